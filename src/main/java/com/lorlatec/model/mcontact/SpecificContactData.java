/*
 * One individual contact: cname, subtitle, con_id and a usr_img string. The Parcel constructor and
 * writeToParcel both use the order cname, subtitle, con_id, usr_img, which is not the declaration
 * order. Both must keep the same order, or values land in the wrong fields.
 */
package com.lorlatec.model.mcontact;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecificContactData implements Parcelable {
    String subtitle;
    String con_id;
    String usr_img;
    String cname;

    /**
     * Since this is the only constructor, every instance starts from a Parcel; the setters allow
     * changing fields afterwards.
     */
    protected SpecificContactData(Parcel in) {
         cname = in.readString();
         subtitle = in.readString();
         con_id = in.readString();
         usr_img = in.readString();
    }

    public static final Creator<SpecificContactData> CREATOR = new Creator<SpecificContactData>() {
        @Override
        public SpecificContactData createFromParcel(Parcel in) {
            return new SpecificContactData(in);
        }

        @Override
        public SpecificContactData[] newArray(int size) {
            return new SpecificContactData[size];
        }
    };

    public String getCname() {
        return cname;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getConId() {
        return con_id;
    }

    public String getUsrImg() {
        return usr_img;
    }

    public void setCname(String cname){
        this.cname = cname;
    }

    public void setSubtitle(String subtitle){
        this.subtitle = subtitle;
    }

    public void setConId(String con_id){
        this.con_id = con_id;
    }

    public void setUsrImg(String usr_img){
        this.usr_img = usr_img;
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cname);
        dest.writeString(subtitle);
        dest.writeString(con_id);
        dest.writeString(usr_img);
    }
}
