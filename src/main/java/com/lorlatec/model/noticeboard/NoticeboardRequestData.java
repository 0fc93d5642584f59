package com.lorlatec.model.noticeboard;

/**
 * Holds the id, search text and sequence code for a noticeboard request as three strings.
 */
public class NoticeboardRequestData {

    String nb_id;
    String ser_string;
    String seq_code;


    public String getNb_id() {
        return nb_id;
    }

    public void setNb_id(String nb_id) {
        this.nb_id = nb_id;
    }

    /**
     * Accessor names use SearchString, but they read and write the ser_string field.
     */
    public String getSearchString() {
        return ser_string;
    }

    public void setSearchString(String searchString) {
        this.ser_string = searchString;
    }

    public String getSeqCode() {
        return seq_code;
    }

    public void setSeqCode(String seq_code) {
        this.seq_code = seq_code;
    }


}
