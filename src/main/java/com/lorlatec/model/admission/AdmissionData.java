package com.lorlatec.model.admission;

/**
 * <b>Model class for Admission Data</b>
 */
public class AdmissionData {

    private AdmissionDataBean res_data;

    public AdmissionDataBean getRes_data() {
        return res_data;
    }
}
