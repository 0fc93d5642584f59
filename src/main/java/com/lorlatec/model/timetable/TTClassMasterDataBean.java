/*
 * Holds one class entry of the picker: an id, a display name and cls_key, all stored as given.
 */
package com.lorlatec.model.timetable;

/**
 * A class (and section) in the class picker.
 */
public class TTClassMasterDataBean {
    private String class_id;
    private String class_nm;
    /**
     * A separate string beside class_id, and nothing here ties the two together.
     */
    private String cls_key;

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_nm() {
        return class_nm;
    }

    public void setClass_nm(String class_nm) {
        this.class_nm = class_nm;
    }

    public String getCls_key() {
        return cls_key;
    }

    public void setCls_key(String cls_key) {
        this.cls_key = cls_key;
    }
}
