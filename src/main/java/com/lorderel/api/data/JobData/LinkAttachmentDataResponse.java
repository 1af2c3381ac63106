/*
 * Wraps a list of LinkAttachmentItem entries; the list is null until filled.
 */
package com.lorderel.api.data.JobData;

import java.util.ArrayList;

public class LinkAttachmentDataResponse {
    private ArrayList<LinkAttachmentItem> linkAttachmentItem;

    public ArrayList<LinkAttachmentItem> getLinkAttachmentItem() {
        return linkAttachmentItem;
    }
}
