/*
 * Result type that DocumentViewServiceProxy asks RestHelper for: a res_stat string next to a
 * DocumentViewDetails payload in res_data, both settable.
 */
package com.lorlatec.model.documentView;

public class DocumentViewResponse {
    private String res_stat;
    private DocumentViewDetails res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }

    public DocumentViewDetails getRes_data() {
        return res_data;
    }

    public void setRes_data(DocumentViewDetails res_data) {
        this.res_data = res_data;
    }
}
