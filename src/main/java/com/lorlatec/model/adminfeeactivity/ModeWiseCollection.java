/*
 * Carries one payment mode's amount together with the date and total of its day. All four values
 * are unchecked strings that callers fill through the setters.
 */
package com.lorlatec.model.adminfeeactivity;

/**
 * A payment mode row of the daily collection, with its day's date and total.
 */
public class ModeWiseCollection {
    private String mode;
    private String amount;
    private String date;
    /**
     * The day's total, which is separate from this mode's own figure in amount.
     */
    private String total;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
