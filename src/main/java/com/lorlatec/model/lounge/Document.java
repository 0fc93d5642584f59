/*
 * Holds one lon_dat entry: reference, name, type, content type, date, time and thumbnail strings,
 * each with a getter and setter, plus a doc_data list of DocumentData items. doc_data has no
 * setter, so code here never replaces it. getDoc_data returns the list object itself, so callers
 * that change its contents change this Document.
 */
package com.lorlatec.model.lounge;

import java.io.Serializable;
import java.util.ArrayList;

public class Document implements Serializable {
    private String doc_ref;
    private String doc_date;
    private String doc_name;
    private String doc_time;
    private String doc_typ;
    private String con_typ;

    public String getDoc_ref() {
        return doc_ref;
    }

    public void setDoc_ref(String doc_ref) {
        this.doc_ref = doc_ref;
    }

    public String getDoc_name() {
        return doc_name;
    }

    public void setDoc_name(String doc_name) {
        this.doc_name = doc_name;
    }

    public String getDoc_typ() {
        return doc_typ;
    }

    public void setDoc_typ(String doc_typ) {
        this.doc_typ = doc_typ;
    }

    public String getCon_typ() {
        return con_typ;
    }

    public void setCon_typ(String con_typ) {
        this.con_typ = con_typ;
    }

    /**
     * Date and time are two independent strings; setting one leaves the other unchanged.
     */
    public String getDoc_date() {
        return doc_date;
    }

    public void setDoc_date(String doc_date) {
        this.doc_date = doc_date;
    }

    public String getDoc_time() {
        return doc_time;
    }

    public void setDoc_time(String doc_time) {
        this.doc_time = doc_time;
    }

    public String getDoc_thumb() {
        return doc_thumb;
    }

    public void setDoc_thumb(String doc_thumb) {
        this.doc_thumb = doc_thumb;
    }

    private String doc_thumb;

    public ArrayList<DocumentData> getDoc_data() {
        return doc_data;
    }

    private ArrayList<DocumentData> doc_data;
}
