package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.LinkAttachmentItem;

/**
 * One no-argument call to get links, and three calls that each pass a single LinkAttachmentItem to
 * open, edit or delete.
 */
public interface CollectionLinkListener {
    void getLinkListener();

    void openLinkListener(LinkAttachmentItem linkAttachmentItem);

    void editLinkListener(LinkAttachmentItem linkAttachmentItem);

    void deleteLinkListener(LinkAttachmentItem linkAttachmentItem);
}
