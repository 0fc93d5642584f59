/*
 * One monthly entry in a fee category, holding month, fee amount, paid amount and concession as
 * read-only strings.
 */
package com.lorlatec.model.feeactivity;

public class FeeCategoryArrayList {
    private String fee_mon;
    private String fee_amt;
    /**
     * Spelled paid_amd, and its getter is getPaid_amd.
     */
    private String paid_amd;
    private String fee_conces;

    public String getFee_mon() {
        return fee_mon;
    }

    public String getFee_amt() {
        return fee_amt;
    }

    public String getPaid_amd() {
        return paid_amd;
    }

    public String getFee_conces() {
        return fee_conces;
    }
}
