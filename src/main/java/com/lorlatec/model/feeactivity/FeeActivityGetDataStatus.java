/*
 * Holds one set of fee status values, all kept as raw strings. Amounts and dates must be parsed by
 * callers before arithmetic or comparison.
 */
package com.lorlatec.model.feeactivity;

public class FeeActivityGetDataStatus {
    private String fees_lpaydt;
    private String fees_ddat;
    /**
     * fees_due and fee_dues are separate fields with separate getters, so read the intended one.
     */
    private String fees_due;
    private String fees_tdue;
    private String fee_paid;
    private String online_pay;
    private String fee_dues;

    public String getFee_paid() {
        return fee_paid;
    }

 public String getFees_lpaydt() {
     return fees_lpaydt;
 }

    public String getFees_due() {
        return fees_due;
    }
    public String getFees_ddat() {
        return fees_ddat;
    }
    public String getFees_tdue() {
        return fees_tdue;
    }
public String getOnline_pay(){
        return online_pay;
}
    public String getFee_dues(){
        return fee_dues;
    }
}
