/*
 * Parcelable holder for one entry of DocumentDataDetails.doc_list, so a document can be passed
 * between Android components inside a Parcel or Bundle. writeToParcel flattens sixteen strings and
 * the doc_att list in a fixed sequence, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same sequence. The remaining members are plain getters and setters that store
 * values unchanged, with no checks.
 */
package com.lorlatec.model.documentList;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DocumentDetails implements Parcelable {
    private String doc_tit;
    private String doc_des;
    private String doc_id;
    private String usr_nm;
    private String usr_img;
    private String post_dat;
    private String crd_dat;
    private String crd_tm;
    private String cur_stat;
    private String bk_stat;
    private String usr_alo;
    private String roll_img;
    private String user_roll;
    private String edit_alo;
    /**
     * The only non-string field; it crosses the Parcel through Java serialization, which works
     * because ArrayList and DocumentAttributes both implement Serializable.
     */
    private ArrayList<DocumentAttributes> doc_att;
    private String cmt_cnt;
    private String due_date;


    /**
     * Reads fields in exactly the order writeToParcel writes them; Parcel values carry no names,
     * so reordering, adding or removing a field on one side without the other shifts every later
     * value onto the wrong member or breaks the read.
     */
    protected DocumentDetails(Parcel in) {
        doc_tit = in.readString();
        doc_des = in.readString();
        doc_id = in.readString();
        usr_nm = in.readString();
        usr_img = in.readString();
        post_dat = in.readString();
        crd_dat = in.readString();
        crd_tm = in.readString();
        cur_stat = in.readString();
        bk_stat = in.readString();
        usr_alo = in.readString();
        roll_img = in.readString();
        user_roll = in.readString();
        edit_alo = in.readString();
        // Unchecked cast of the deserialized object; a null list written by writeSerializable
        // comes back here as null.
        doc_att = (ArrayList<DocumentAttributes>) in.readSerializable();
        cmt_cnt = in.readString();
        due_date = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances;
     * createFromParcel delegates to the Parcel constructor and newArray returns an array of nulls
     * of the requested size.
     */
    public static final Creator<DocumentDetails> CREATOR = new Creator<DocumentDetails>() {
        @Override
        public DocumentDetails createFromParcel(Parcel in) {
            return new DocumentDetails(in);
        }

        @Override
        public DocumentDetails[] newArray(int size) {
            return new DocumentDetails[size];
        }
    };

    /**
     * Zero declares that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null string field is written as a null marker and readString returns null for it, so unset
     * fields survive the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(doc_tit);
        dest.writeString(doc_des);
        dest.writeString(doc_id);
        dest.writeString(usr_nm);
        dest.writeString(usr_img);
        dest.writeString(post_dat);
        dest.writeString(crd_dat);
        dest.writeString(crd_tm);
        dest.writeString(cur_stat);
        dest.writeString(bk_stat);
        dest.writeString(usr_alo);
        dest.writeString(roll_img);
        dest.writeString(user_roll);
        dest.writeString(edit_alo);
        // Must stay between edit_alo and cmt_cnt to match the constructor's read order.
        dest.writeSerializable(doc_att);
        dest.writeString(cmt_cnt);
        dest.writeString(due_date);
    }

    public String getDoc_tit() {
        return doc_tit;
    }

    public void setDoc_tit(String doc_tit) {
        this.doc_tit = doc_tit;
    }

    public String getDoc_des() {
        return doc_des;
    }

    public void setDoc_des(String doc_des) {
        this.doc_des = doc_des;
    }

    public String getDoc_id() {
        return doc_id;
    }

    public void setDoc_id(String doc_id) {
        this.doc_id = doc_id;
    }

    public String getUsr_nm() {
        return usr_nm;
    }

    public void setUsr_nm(String usr_nm) {
        this.usr_nm = usr_nm;
    }

    public String getUsr_img() {
        return usr_img;
    }

    public void setUsr_img(String usr_img) {
        this.usr_img = usr_img;
    }

    public String getPost_dat() {
        return post_dat;
    }

    public void setPost_dat(String post_dat) {
        this.post_dat = post_dat;
    }

    public String getCrd_dat() {
        return crd_dat;
    }

    public void setCrd_dat(String crd_dat) {
        this.crd_dat = crd_dat;
    }

    public String getCrd_tm() {
        return crd_tm;
    }

    public void setCrd_tm(String crd_tm) {
        this.crd_tm = crd_tm;
    }

    public String getCur_stat() {
        return cur_stat;
    }

    public void setCur_stat(String cur_stat) {
        this.cur_stat = cur_stat;
    }

    public String getBk_stat() {
        return bk_stat;
    }

    public void setBk_stat(String bk_stat) {
        this.bk_stat = bk_stat;
    }

    public String getUsr_alo() {
        return usr_alo;
    }

    public void setUsr_alo(String usr_alo) {
        this.usr_alo = usr_alo;
    }

    /**
     * Returns the stored list, not a copy, so changes made through it alter this object and what a
     * later writeToParcel writes.
     */
    public ArrayList<DocumentAttributes> getDoc_att() {
        return doc_att;
    }

    public void setDoc_att(ArrayList<DocumentAttributes> doc_att) {
        this.doc_att = doc_att;
    }

    public String getCmt_cnt() {
        return cmt_cnt;
    }

    public void setCmt_cnt(String cmt_cnt) {
        this.cmt_cnt = cmt_cnt;
    }

    public String getDue_date() {
        return due_date;
    }

    public void setDue_date(String due_date) {
        this.due_date = due_date;
    }

    public String getRoll_img() {
        return roll_img;
    }

    public void setRoll_img(String roll_img) {
        this.roll_img = roll_img;
    }

    public String getUser_roll() {
        return user_roll;
    }

    public void setUser_roll(String user_roll) {
        this.user_roll = user_roll;
    }

    public String getEdit_alo() {
        return edit_alo;
    }

    public void setEdit_alo(String edit_alo) {
        this.edit_alo = edit_alo;
    }
}
