/*
 * Groups a seq_id string with two lists, doc_list of DocumentDetails and status_list of
 * StatusListData, behind plain getters and setters with no checks.
 */
package com.lorlatec.model.documentList;

import java.util.ArrayList;

public class DocumentDataDetails {
    private String seq_id;
    private ArrayList<DocumentDetails> doc_list;
    private ArrayList<StatusListData> status_list;

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries changes this
     * object; null unless assigned.
     */
    public ArrayList<DocumentDetails> getDoc_list() {
        return doc_list;
    }

    public void setDoc_list(ArrayList<DocumentDetails> doc_list) {
        this.doc_list = doc_list;
    }

    public ArrayList<StatusListData> getStatus_list() {
        return status_list;
    }

    public void setStatus_list(ArrayList<StatusListData> status_list) {
        this.status_list = status_list;
    }

    public String getSeq_id() {
        return seq_id;
    }

    public void setSeq_id(String seq_id) {
        this.seq_id = seq_id;
    }
}
