/*
 * Contact list payload: con_group entries of GroupContactData, person entries of
 * SpecificContactData, and a base url string for each kind. The only constructor reads from a
 * Parcel, and writeToParcel writes the same four values in the same order: grp_base_url,
 * pers_base_url, con_group, person. The two methods must be changed together. Each list is stored
 * through its element type's own CREATOR.
 */
package com.lorlatec.model.mcontact;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ContactResponseData implements Parcelable  {

    ArrayList<GroupContactData> con_group;
    ArrayList<SpecificContactData> person;
    String grp_base_url;

    String pers_base_url;

    protected ContactResponseData(Parcel in) {
        grp_base_url = in.readString();
        pers_base_url = in.readString();
        // createTypedArrayList rebuilds each element through GroupContactData.CREATOR. A list
        // written as null by writeTypedList comes back as null rather than empty.
        con_group =  in.createTypedArrayList(GroupContactData.CREATOR);
        person = in.createTypedArrayList(SpecificContactData.CREATOR);
    }

    public static final Creator<ContactResponseData> CREATOR = new Creator<ContactResponseData>() {
        @Override
        public ContactResponseData createFromParcel(Parcel in) {
            return new ContactResponseData(in);
        }

        @Override
        public ContactResponseData[] newArray(int size) {
            return new ContactResponseData[size];
        }
    };

    public ArrayList<GroupContactData> getConGroup() {
        return con_group;
    }

    public ArrayList<SpecificContactData> getPerson() {
        return person;
    }

    /**
     * Stores the caller's list object itself, so later changes to that list show here.
     */
    public void setConGroup(ArrayList<GroupContactData> con_group){
        this.con_group = con_group;
    }

    public void setPerson(ArrayList<SpecificContactData> person){
        this.person = person;
    }

    public String getGrp_base_url() {
        return grp_base_url;
    }

    public String getPers_base_url() {
        return pers_base_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(grp_base_url);
        dest.writeString(pers_base_url);
        dest.writeTypedList(con_group);
        dest.writeTypedList(person);
    }
}
