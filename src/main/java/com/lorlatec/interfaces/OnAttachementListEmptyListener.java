package com.lorlatec.interfaces;

/**
 * The method name starts with a capital letter, and implementers must match it exactly.
 */
public interface OnAttachementListEmptyListener {
    /**Callback interface used when the attachment list becomes empty.**/
    void OnAttachmentListEmpty();
}
