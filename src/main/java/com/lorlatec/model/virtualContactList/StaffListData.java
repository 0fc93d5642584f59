/*
 * Holds one staff member as four strings and is Parcelable, so staff entries can pass between
 * Android components inside a Bundle or Intent. Equality and hashing use staff_id alone, so two
 * entries with the same id count as one in sets and in List.contains or remove.
 */
package com.lorlatec.model.virtualContactList;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A staff member who can approve or watch a document (getStaffList, getDocVaultbyId).
 */
public class StaffListData implements Parcelable {
    private String staff_id;
    private String staff_name;
    private String staff_role;
    private String staff_img;

    public String getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    public String getStaff_role() {
        return staff_role;
    }

    public void setStaff_role(String staff_role) {
        this.staff_role = staff_role;
    }

    public String getStaff_img() {
        return staff_img;
    }

    public void setStaff_img(String staff_img) {
        this.staff_img = staff_img;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. Changing either order alone
     * would swap values between fields.
     */
    protected StaffListData(Parcel in) {
        staff_id = in.readString();
        staff_name = in.readString();
        staff_role = in.readString();
        staff_img = in.readString();
    }

    public StaffListData() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(staff_id);
        dest.writeString(staff_name);
        dest.writeString(staff_role);
        dest.writeString(staff_img);
    }

    /**
     * Lets Android rebuild instances from a Parcel; the field must be public, static and named
     * CREATOR.
     */
    public static final Creator<StaffListData> CREATOR = new Creator<StaffListData>() {
        @Override
        public StaffListData createFromParcel(Parcel in) {
            return new StaffListData(in);
        }

        @Override
        public StaffListData[] newArray(int size) {
            return new StaffListData[size];
        }
    };

    /** Two entries are the same staff member when their staff_id matches. */
    @Override
    public boolean equals(Object o) {
        // An entry whose staff_id is null equals nothing, not even itself.
        return o instanceof StaffListData && staff_id != null && staff_id.equals(((StaffListData) o).staff_id);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal ids give equal hashes, and a null id hashes to 0.
        return staff_id == null ? 0 : staff_id.hashCode();
    }
}
