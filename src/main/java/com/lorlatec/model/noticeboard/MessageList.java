/*
 * Noticeboard message model that moves between Android components as a Parcelable, carrying text
 * fields, counters, state flags and two nested Parcelable lists (MediaContent and TargetUsers).
 * Only the first fifteen package-private strings and the two lists are written to a Parcel. The
 * sixteen private fields declared after them are not written to a Parcel, so an instance rebuilt
 * through CREATOR has all of those null. The Parcel constructor is the only constructor, and it
 * must read values in exactly the order writeToParcel writes them.
 */
package com.lorlatec.model.noticeboard;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MessageList implements Parcelable{


    /**
     * The fifteen package-private strings from msg_id to sta_msg are the values that survive a
     * parcel round trip, in this declaration order.
     */
    String msg_id;
    String msg_tit;
    String msg_stit;
    String msg_time;
    String msg_img;
    String msg_text;
    /**
     * Counters and status flags are kept as strings, so callers parse or compare them as text; a
     * null string here means the value was never set.
     */
    String com_cnt;
    String like_cnt;
    String msg_typ;
    String like_stat;
    String edi_stat;
    String del_stat;
    String shr_stat;
    String con_cat;
    String sta_msg;
    /**
     * Written with writeTypedList and rebuilt through MediaContent.CREATOR; a null list is written
     * as a null marker and comes back as null rather than as an empty list.
     */
    ArrayList<MediaContent> media_cont;
    /**
     * Parcelled after media_cont, using TargetUsers.CREATOR to rebuild each element.
     */
    ArrayList<TargetUsers> tar_users;

    /**
     * From here to tot_cnt, none of the private fields are written by writeToParcel; they only
     * live on this instance and reset to null in any copy made from a Parcel.
     */
    private String tit_txt;
    private String stat;

    private String msg_con_time;

    private String tit_name;

    private String lang_id;

    private String cont_cat_id;

    private String msg_src;

    private String edi_name;

    private String sch_dt;

    private String sch_tm;

    private String del_name;

    private String cont_size;

    private String moreTx;

    private String rsnd_flg;


    /**
     * Counts are held as strings like the others, so they need parsing before arithmetic; like the
     * other private fields they are lost when the object is parcelled.
     */
    private String del_cnt;

    private String tot_cnt;

    /**
     * Accessor names do not follow one style (camel case here, underscores further down), so look
     * up the field a getter returns rather than going by its name.
     */
    public String getShareStatus() {
        return shr_stat;
    }

    public void setShareStatus(String shr_stat) {
        this.shr_stat = shr_stat;
    }

    public String getLikeStat() {
        return like_stat;
    }

    public void setLikeStat(String like_stat) {
        this.like_stat = like_stat;
    }

    public String getMsgId() {
        return msg_id;
    }

    public void setMsgId(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getMsgTit() {
        return msg_tit;
    }

    public void setMsgTit(String msg_tit) {
        this.msg_tit = msg_tit;
    }

    public String getMsgStit() {
        return msg_stit;
    }

    public void setMsgStit(String msg_stit) {
        this.msg_stit = msg_stit;
    }

    public String getMsgTime() {
        return msg_time;
    }

    public void setMsgTime(String msg_time) {
        this.msg_time = msg_time;
    }

    public String getMsgImg() {
        return msg_img;
    }

    public void setMsgImg(String msg_img) {
        this.msg_img = msg_img;
    }

    public String getMsgText() {
        return msg_text;
    }

    public void setMsgText(String msg_text) {
        this.msg_text = msg_text;
    }

    public String getComCnt() {
        return com_cnt;
    }

    public void setComCnt(String com_cnt) {
        this.com_cnt = com_cnt;
    }

    public String getLikeCnt() {
        return like_cnt;
    }

    public void setLikeCnt(String like_cnt) {
        this.like_cnt = like_cnt;
    }

    public String getMsgTyp() {
        return msg_typ;
    }

    public void setMsgTyp(String msg_typ) {
        this.msg_typ = msg_typ;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it also change this message.
     */
    public ArrayList<MediaContent> getMediaCont() {
        return media_cont;
    }

    public void setMediaCont(ArrayList<MediaContent> media_cont) {
        this.media_cont = media_cont;
    }

    public String getEdiStat() {
        return edi_stat;
    }

    public void setEdiStat(String edi_stat) {
        this.edi_stat = edi_stat;
    }

    public String getDelStat() {
        return del_stat;
    }

    public void setDelStat(String del_stat) {
        this.del_stat = del_stat;
    }

    /**
     * Reads the fifteen strings and then the two typed lists in the exact sequence written by
     * writeToParcel. A mismatch would shift every following value into the wrong field or fail
     * while reading the lists.
     */
    protected MessageList(Parcel in) {
        msg_id = in.readString();
        msg_tit = in.readString();
        msg_stit = in.readString();
        msg_time = in.readString();
        msg_img = in.readString();
        msg_text = in.readString();
        com_cnt = in.readString();
        like_cnt = in.readString();
        msg_typ = in.readString();
        like_stat = in.readString();
        edi_stat = in.readString();
        del_stat = in.readString();
        shr_stat = in.readString();
        con_cat = in.readString();
        sta_msg = in.readString();
        // Rebuilds media items with MediaContent.CREATOR; this must come before tar_users because
        // writeToParcel writes media_cont first.
        media_cont = in.createTypedArrayList(MediaContent.CREATOR);
        tar_users = in.createTypedArrayList(TargetUsers.CREATOR);
    }

    /**
     * Used by the platform, or by Parcel.createTypedArrayList in an enclosing object, to rebuild
     * MessageList instances from a Parcel.
     */
    public static final Creator<MessageList> CREATOR = new Creator<MessageList>() {
        @Override
        public MessageList createFromParcel(Parcel in) {
            return new MessageList(in);
        }

        @Override
        public MessageList[] newArray(int size) {
            return new MessageList[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the parcel format: msg_id first, then the remaining strings down to
        // sta_msg, then media_cont, then tar_users; the Parcel constructor depends on this exact
        // sequence.
        dest.writeString(msg_id);
        dest.writeString(msg_tit);
        dest.writeString(msg_stit);
        dest.writeString(msg_time);
        dest.writeString(msg_img);
        dest.writeString(msg_text);
        dest.writeString(com_cnt);
        dest.writeString(like_cnt);
        dest.writeString(msg_typ);
        dest.writeString(like_stat);
        dest.writeString(edi_stat);
        dest.writeString(del_stat);
        dest.writeString(shr_stat);
        dest.writeString(con_cat);
        dest.writeString(sta_msg);
        // Each MediaContent writes its own three strings through its writeToParcel.
        dest.writeTypedList(media_cont);
        dest.writeTypedList(tar_users);
    }



    /**
     * Returns the stored list itself, so edits by the caller show up in this message.
     */
    public ArrayList<TargetUsers> getTar_users() {
        return tar_users;
    }

    public void setTar_users(ArrayList<TargetUsers> tar_users) {
        this.tar_users = tar_users;
    }

    public String getCon_cat() {
        return con_cat;

    }

    public void setCon_cat(String con_cat) {
        this.con_cat = con_cat;
    }

    public String getSta_msg() {
        return sta_msg;

    }

    public void setSta_msg(String sta_msg) {
        this.sta_msg = sta_msg;
    }

    public String getTit_name() {
        return tit_name;
    }

    public void setTit_name(String tit_name) {
        this.tit_name = tit_name;
    }


    public String getMsg_con_time() {
        return msg_con_time;
    }

    public void setMsg_con_time(String msg_con_time) {
        this.msg_con_time = msg_con_time;
    }

    public String getLang_id() {
        return lang_id;
    }

    public void setLang_id(String lang_id) {
        this.lang_id = lang_id;
    }

    public String getCont_cat_id() {
        return cont_cat_id;
    }

    public void setCont_cat_id(String cont_cat_id) {
        this.cont_cat_id = cont_cat_id;
    }

    public String getMsg_src() {
        return msg_src;
    }

    public void setMsg_src(String msg_src) {
        this.msg_src = msg_src;
    }

    public String getDel_cnt() {
        return del_cnt;
    }

    public void setDel_cnt(String del_cnt) {
        this.del_cnt = del_cnt;
    }

    public String getTot_cnt() {
        return tot_cnt;
    }

    public void setTot_cnt(String tot_cnt) {
        this.tot_cnt = tot_cnt;
    }

    public String getSch_dt() {
        return sch_dt;
    }

    public void setSch_dt(String sch_dt) {
        this.sch_dt = sch_dt;
    }

    public String getSch_tm() {
        return sch_tm;
    }

    public void setSch_tm(String sch_tm) {
        this.sch_tm = sch_tm;
    }

    public String getCont_size() {
        return cont_size;
    }

    public void setCont_size(String cont_size) {
        this.cont_size = cont_size;
    }

    public String getRsnd_flg() {
        return rsnd_flg;
    }

    public void setRsnd_flg(String rsnd_flg) {
        this.rsnd_flg = rsnd_flg;
    }

    public String getEdi_name() {
        return edi_name;
    }

    public void setEdi_name(String edi_name) {
        this.edi_name = edi_name;
    }


    public String getDel_name() {
        return del_name;
    }

    public void setDel_name(String del_name) {
        this.del_name = del_name;
    }

    public String getMoreTx() {
        return moreTx;
    }

    public void setMoreTx(String moreTx) {
        this.moreTx = moreTx;
    }

    public String getTit_txt() {
        return tit_txt;
    }

    public void setTit_txt(String tit_txt) {
        this.tit_txt = tit_txt;
    }

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }
}
