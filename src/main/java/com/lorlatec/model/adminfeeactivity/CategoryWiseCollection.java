/*
 * Carries one fee category's amount together with the date and total of the day it belongs to. All
 * four values are unchecked strings that callers fill one by one through the setters.
 */
package com.lorlatec.model.adminfeeactivity;

/**
 * A category row of the fee lists, with its day's date and total.
 */
public class CategoryWiseCollection {
    private String category;
    private String amount;
    private String date;
    /**
     * This is the day's total, not this row's own figure, which is kept in amount.
     */
    private String total;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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
