package com.lorlatec.model.documentList;

import java.io.Serializable;

/**
 * One attachment of a listed document: a URL string and an image string. Serializable, so a
 * parcelled DocumentDetails can carry its attachments.
 */
public class DocumentAttributes implements Serializable {
    private String d_url;
    private String d_img;

    public String getD_img() {
        return d_img;
    }

    public void setD_img(String d_img) {
        this.d_img = d_img;
    }

    public String getD_url() {
        return d_url;
    }

    public void setD_url(String d_url) {
        this.d_url = d_url;
    }
}
