package com.lorlatec.model.noticeboard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user or staff entry carried inside the noticeboard MessageList's tar_users list. It is
 * Parcelable so that it can travel with that list. The four strings are written and read in the
 * fixed order con_id, cname, staff_id, staff_name. The only constructor takes a Parcel, so
 * instances come from CREATOR.
 */
public class TargetUsers implements Parcelable {


    String con_id;
    String cname;
    String staff_id;
    String staff_name;


    /**
     * Must mirror the order in writeToParcel; adding a field means adding it at the same position
     * in both methods.
     */
    protected TargetUsers(Parcel in) {
        con_id = in.readString();
        cname = in.readString();
        staff_id = in.readString();
        staff_name = in.readString();
    }

    /**
     * Used by MessageList's createTypedArrayList call to rebuild each target user.
     */
    public static final Creator<TargetUsers> CREATOR = new Creator<TargetUsers>() {
        @Override
        public TargetUsers createFromParcel(Parcel in) {
            return new TargetUsers(in);
        }

        @Override
        public TargetUsers[] newArray(int size) {
            return new TargetUsers[size];
        }
    };

    public String getCon_id() {
        return con_id;
    }

    public void setCon_id(String con_id) {
        this.con_id = con_id;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel format that the Parcel constructor reads back.
        dest.writeString(con_id);
        dest.writeString(cname);
        dest.writeString(staff_id);
        dest.writeString(staff_name);
    }


    /**
     * staff_id and staff_name have getters but no setters, so they can only be filled by reading
     * them from a Parcel.
     */
    public String getStaff_id() {
        return staff_id;
    }

    public String getStaff_name() {
        return staff_name;
    }
}
