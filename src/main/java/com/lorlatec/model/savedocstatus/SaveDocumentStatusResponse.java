/*
 * Result type for the document-status POST. res_data is typed Object, so callers must check and
 * cast whatever value it holds.
 */
package com.lorlatec.model.savedocstatus;

public class SaveDocumentStatusResponse {

    private String res_stat;
    private Object res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }

    public Object getRes_data() {
        return res_data;
    }

    public void setRes_data(Object res_data) {
        this.res_data = res_data;
    }
}
