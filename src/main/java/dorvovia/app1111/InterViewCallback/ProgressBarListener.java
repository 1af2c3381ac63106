/*
 * Single callback that delivers the current list of FileAttachmentData entries to the implementer.
 */
package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.FileAttachmentData;

import java.util.ArrayList;

public interface ProgressBarListener {
    void progressBarListener(ArrayList<FileAttachmentData> fileAttachment);
}
