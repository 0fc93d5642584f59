package com.lorlatec.model.admission;

/**
 * <b>Model class for Admission Class List</b>
 */
public class AdmissionClassList {

    private String class_name;

    public String getClass_name() {
        return class_name;
    }
}
