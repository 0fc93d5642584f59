/*
 * Holds a day's fee figures in display form: a total and a date as strings, an unpaid-group label,
 * and four row lists for category, class, mode and overdue group. Each setter stores the reference
 * it is given and each getter returns it, so nulls pass through unchanged and callers share the
 * same list objects.
 */
package com.lorlatec.model.adminfeeactivity;

import java.util.ArrayList;

/**
 * One day's fee figures as the screens list them.
 */
public class FeeCollection {
    /**
     * Kept as a string, so any number formatting is left to whoever sets it.
     */
    private String totalCollectionAmount;
    private String date;
    /**
     * A single label, kept apart from the per-group rows in unpaidGroupCollectionList.
     */
    private String unpaidGroup;
    /**
     * Each row repeats its day's date and total, so a row can be shown without this object.
     */
    private ArrayList<CategoryWiseCollection> categoryWiseCollectionAmount;
    private ArrayList<ClassWiseCollection> classWiseCollectionAmount;
    private ArrayList<ModeWiseCollection> modeWiseCollectionAmount;
    private ArrayList<FeeUnpaidGroup> unpaidGroupCollectionList;

    public String getTotalCollectionAmount() {
        return totalCollectionAmount;
    }

    public void setTotalCollectionAmount(String totalCollectionAmount) {
        this.totalCollectionAmount = totalCollectionAmount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUnpaidGroup() {
        return unpaidGroup;
    }

    public void setUnpaidGroup(String unpaidGroup) {
        this.unpaidGroup = unpaidGroup;
    }

    public ArrayList<CategoryWiseCollection> getCategoryWiseCollectionAmount() {
        return categoryWiseCollectionAmount;
    }

    /**
     * Stores the list itself, not a copy, so later changes the caller makes to it show here too.
     */
    public void setCategoryWiseCollectionAmount(ArrayList<CategoryWiseCollection> categoryWiseCollectionAmount) {
        this.categoryWiseCollectionAmount = categoryWiseCollectionAmount;
    }

    public ArrayList<ClassWiseCollection> getClassWiseCollectionAmount() {
        return classWiseCollectionAmount;
    }

    public void setClassWiseCollectionAmount(ArrayList<ClassWiseCollection> classWiseCollectionAmount) {
        this.classWiseCollectionAmount = classWiseCollectionAmount;
    }

    public ArrayList<ModeWiseCollection> getModeWiseCollectionAmount() {
        return modeWiseCollectionAmount;
    }

    public void setModeWiseCollectionAmount(ArrayList<ModeWiseCollection> modeWiseCollectionAmount) {
        this.modeWiseCollectionAmount = modeWiseCollectionAmount;
    }

    public ArrayList<FeeUnpaidGroup> getUnpaidGroupCollectionList() {
        return unpaidGroupCollectionList;
    }

    public void setUnpaidGroupCollectionList(ArrayList<FeeUnpaidGroup> unpaidGroupCollectionList) {
        this.unpaidGroupCollectionList = unpaidGroupCollectionList;
    }
}
