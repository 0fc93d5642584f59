/*
 * Result of the contact list call: a res_stat string and a ContactResponseData payload. It is
 * Parcelable, and writeToParcel and the Parcel constructor must both handle res_stat first and
 * res_data second.
 */
package com.lorlatec.model.mcontact;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactResponse implements Parcelable {


    String res_stat;
    ContactResponseData res_data;

    public ContactResponse() {
    }

    public ContactResponseData getResData() {
        return res_data;
    }

    public String getResStat() {
        return res_stat;
    }

    public void setResData(ContactResponseData res_data) {
        this.res_data = res_data;
    }

    public void setResStat(String res_stat) {
        this.res_stat = res_stat;
    }

    public ContactResponse(Parcel in) {
        res_stat = in.readString();
        // readValue uses ContactResponseData's class loader to find its CREATOR. A null res_data
        // written by writeValue reads back as null.
        res_data = (ContactResponseData) in.readValue(ContactResponseData.class.getClassLoader());
    }

    public static final Creator<ContactResponse> CREATOR = new Creator<ContactResponse>() {
        @Override
        public ContactResponse createFromParcel(Parcel in) {
            return new ContactResponse(in);
        }

        @Override
        public ContactResponse[] newArray(int size) {
            return new ContactResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(res_stat);
        dest.writeValue(res_data);
    }
}
