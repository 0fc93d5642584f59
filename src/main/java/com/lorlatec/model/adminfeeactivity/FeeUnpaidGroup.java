package com.lorlatec.model.adminfeeactivity;

/**
 * An overdue group row of the unpaid list; total is the count of all unpaid dues.
 */
public class FeeUnpaidGroup {
    private String groupName;
    private String groupValue;
    private String total;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupValue() {
        return groupValue;
    }

    public void setGroupValue(String groupValue) {
        this.groupValue = groupValue;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
