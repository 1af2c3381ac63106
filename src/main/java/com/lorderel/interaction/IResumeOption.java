package com.lorderel.interaction;

/**
 * A resume entry that can be listed as a resume option. An option list holds parent items
 * (a whole resume) and the child items below them; IsParentItem tells the two apart.
 */
public interface IResumeOption {
    boolean IsParentItem();
}
