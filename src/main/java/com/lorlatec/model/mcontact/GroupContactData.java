/*
 * One contact group: name, subtitle, con_id, and grp_cnt and grp_icon strings. Both the Parcel
 * constructor and writeToParcel use the order cname, subtitle, con_id, grp_cnt, grp_icon, which is
 * not the field declaration order. Only the shared parcel order matters, so a new field must go at
 * the same position in both methods.
 */
package com.lorlatec.model.mcontact;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupContactData implements Parcelable{

    String subtitle;
    String con_id;
    /**
     * grp_cnt is a string, so any count arithmetic needs parsing first.
     */
    String grp_cnt;
    String grp_icon;
    String cname;

    /**
     * Since this is the only constructor, every new instance starts from a Parcel; the setters can
     * then change its fields.
     */
    protected GroupContactData(Parcel in) {
        cname = in.readString();
        subtitle = in.readString();
        con_id = in.readString();
        grp_cnt = in.readString();
        grp_icon = in.readString();
    }

    public static final Creator<GroupContactData> CREATOR = new Creator<GroupContactData>() {
        @Override
        public GroupContactData createFromParcel(Parcel in) {
            return new GroupContactData(in);
        }

        @Override
        public GroupContactData[] newArray(int size) {
            return new GroupContactData[size];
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

    public String getGrpCnt() {
        return grp_cnt;
    }

    public String getGrpIcon() {
        return grp_icon;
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

    public void setGrpCnt(String grp_cnt){
        this.grp_cnt = grp_cnt;
    }

    public void setGrpIcon(String grp_icon){
        this.grp_icon = grp_icon;
    }

    /**
     * 0 means no file descriptors are part of the parcelled content.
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
        dest.writeString(grp_cnt);
        dest.writeString(grp_icon);
    }
}
