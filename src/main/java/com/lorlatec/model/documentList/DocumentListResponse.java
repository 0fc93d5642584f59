/*
 * Result type of the document-list call: a res_stat string beside a DocumentDataDetails payload in
 * res_data, both settable and readable.
 */
package com.lorlatec.model.documentList;

public class DocumentListResponse {
    private String res_stat;
    private DocumentDataDetails res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }

    public DocumentDataDetails getRes_data() {
        return res_data;
    }

    public void setRes_data(DocumentDataDetails res_data) {
        this.res_data = res_data;
    }
}
