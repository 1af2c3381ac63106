/*
 * Passes a single FileAttachmentData for collection or deletion; updateData instead delivers the
 * link info and the whole file-attachment list together in one call.
 */
package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.FileAttachmentData;
import com.lorderel.api.data.JobData.LinkAttachmentDataResponse;

import java.util.ArrayList;

public interface CollectionListener {
    void collectionListener(FileAttachmentData fileAttachmentData);

    void updateData(LinkAttachmentDataResponse linkInfo, ArrayList<FileAttachmentData> fileAttachment);

    void deleteListener(FileAttachmentData fileAttachmentData);
}
