package com.lorderel.function.connect;

/**
 * Receives the result of one HttpConnect request, on the UI thread.
 */
public interface ConnectListener {
	void onResult(ResultHttpData data);
}
