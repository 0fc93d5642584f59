/*
 * Carries one class's amount together with the date and total of its day. All four values are
 * unchecked strings that callers fill one by one through the setters.
 */
package com.lorlatec.model.adminfeeactivity;

/**
 * A class row of the fee lists, with its day's date and total.
 */
public class ClassWiseCollection {
    /**
     * The class is kept in a field named section, so the getter and setter use that name.
     */
    private String section;
    private String amount;
    private String date;
    private String total;

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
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
