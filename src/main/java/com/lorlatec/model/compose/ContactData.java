/*
 * Parcelable entry for a contact or group, holding a name, id, subtitle and group flag. Its
 * identity for equals and hashCode is con_id alone. So two entries with the same id count as one
 * in sets, maps and list lookups, whatever their other fields.
 */
package com.lorlatec.model.compose;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactData implements Parcelable{

    String cname;
    String con_id;
    String subtitle;
    boolean isGroup;

    public ContactData (){

    }

    public String getCname() {
        return cname;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getConId() {
        return con_id;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setConId(String con_id) {
        this.con_id = con_id;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }


    /**
     * Reads fields in the same order writeToParcel writes them: name, subtitle, id, flag. Changing
     * one order without the other mixes up the values.
     */
    protected ContactData(Parcel in) {
        cname = in.readString();
        subtitle = in.readString();
        con_id = in.readString();
        // The flag travels as a byte; writeToParcel writes 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        isGroup = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cname);
        dest.writeString(subtitle);
        dest.writeString(con_id);
        dest.writeByte((byte) (isGroup ? 1 : 0));
    }

    /**
     * Android calls CREATOR to rebuild instances from a Parcel, e.g. when a ContactData is passed
     * in an Intent or Bundle.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ContactData> CREATOR = new Parcelable.Creator<ContactData>() {
        @Override
        public ContactData createFromParcel(Parcel in) {
            return new ContactData(in);
        }

        @Override
        public ContactData[] newArray(int size) {
            return new ContactData[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        boolean equals;
        if (o == this)
            equals = true;
        else
            equals = o instanceof ContactData &&
                                    ((ContactData) o).getConId().equals(con_id);
        return equals;
    }

    @Override
    public int hashCode() {
        // Hashes only con_id to stay consistent with equals, giving 0 when con_id is null.
        return con_id != null ? con_id.hashCode() : 0;
    }
}
