/*
 * Type that DocumentRequestServiceProxy casts the RestHelper result to: a status string and a
 * DocumentResponseData payload, each with a plain getter and setter.
 */
package com.lorlatec.model.addvirtualdoc;

public class DocumentResponse {
    private String res_stat;
    private DocumentResponseData res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }

    public DocumentResponseData getRes_data() {
        return res_data;
    }

    public void setRes_data(DocumentResponseData res_data) {
        this.res_data = res_data;
    }
}
