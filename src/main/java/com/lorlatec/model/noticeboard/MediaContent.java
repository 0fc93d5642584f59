/*
 * One media item (a URL, an image and an id) that can travel inside a Parcel, most notably as the
 * media_cont list of the noticeboard MessageList. writeToParcel and the Parcel constructor must
 * handle the three strings in the same order, url, img, id, or the values land in the wrong
 * fields.
 */
package com.lorlatec.model.noticeboard;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaContent implements Parcelable {

    String m_url;
    String m_img;
    String m_id;


    public String getMUrl() {
        return m_url;
    }

    public void setMUrl(String m_url) {
        this.m_url = m_url;
    }

    public String getMImg() {
        return m_img;
    }

    public void setMImg(String m_img) {
        this.m_img = m_img;
    }

    public String getMId() {
        return m_id;
    }

    public void setMId(String m_id) {
        this.m_id = m_id;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; adding a field means adding it
     * at the same position in both methods.
     */
    protected MediaContent(Parcel in) {
        m_url = in.readString();
        m_img = in.readString();
        m_id = in.readString();
    }

    /**
     * Lets Parcel.createTypedArrayList rebuild MediaContent items, as MessageList does for
     * media_cont.
     */
    public static final Creator<MediaContent> CREATOR = new Creator<MediaContent>() {
        @Override
        public MediaContent createFromParcel(Parcel in) {
            return new MediaContent(in);
        }

        @Override
        public MediaContent[] newArray(int size) {
            return new MediaContent[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(m_url);
        dest.writeString(m_img);
        dest.writeString(m_id);
    }



}
