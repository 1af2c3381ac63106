package com.lorderel.function.connect;

/**
 * Reports upload progress: the bytes sent so far, and true once the last chunk is written.
 */
public interface ProgressListener {
	void OnDataBytesUpdate(long bytesRead, boolean isDone);
}
