/*
 * Built by the caller through setters and sent as the list filters. status_list holds several
 * status codes, while each other field holds one string.
 */
package com.lorlatec.model.documentList;

/**
 * The filters of getDocList: the status codes picked, bookmarked only, and the roles (a1, a2, w).
 */
public class FilterListRequest {
    /**
     * The array is stored as given, not copied, so edits to it after setting still show here.
     */
    private String[] status_list;
    private String bk_stat;
    private String a1;
    private String a2;
    /**
     * a1, a2 and w are kept as separate strings, one per role.
     */
    private String w;

    public String[] getStatus_list() {
        return status_list;
    }

    public void setStatus_list(String[] status_list) {
        this.status_list = status_list;
    }

    public String getBk_stat() {
        return bk_stat;
    }

    public void setBk_stat(String bk_stat) {
        this.bk_stat = bk_stat;
    }

    public String getA1() {
        return a1;
    }

    public void setA1(String a1) {
        this.a1 = a1;
    }

    public String getA2() {
        return a2;
    }

    public void setA2(String a2) {
        this.a2 = a2;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }
}
