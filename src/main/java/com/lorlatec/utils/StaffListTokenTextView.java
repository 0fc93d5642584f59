/*
 * A token-style autocomplete field that shows each chosen staff entry as an inflated chip holding
 * the staff name. When the field saves its state, each token becomes a serializable value. On
 * restore, string values are resolved back into staff entries through the shared data store, and
 * every other value is cast back directly.
 */
package com.lorlatec.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorlatec.R;
import com.lorlatec.helpers.DataStorage;
import com.lorlatec.model.virtualContactList.StaffListData;
import com.tokenautocomplete.TokenCompleteTextView;

import java.io.Serializable;
import java.util.ArrayList;

public class StaffListTokenTextView extends TokenCompleteTextView<StaffListData> {
    public StaffListTokenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getViewForObject(StaffListData object) {
        LayoutInflater staffLayoutInflater = LayoutInflater.from(getContext());
        // Inflating with a null parent means the chip layout's root layout parameters are not
        // applied; the token view is sized by the parent field instead.
        View token = staffLayoutInflater.inflate(R.layout.stafflist_token, null);
        TextView t = (TextView) token.findViewById(R.id.staff_token_name_TextView);
        t.setText(object.getStaff_name());
        return token;
    }

    @Override
    protected StaffListData defaultObject(String completionText) {

        return null;
    }


    @Override
    protected ArrayList<Serializable> getSerializableObjects() {
        ArrayList<Serializable> s = new ArrayList<>();
        for (Object obj : getObjects())
        {
            // Tokens that are already serializable are stored as they are. Any other token is
            // stored as its staff id, which the restore step below can look up again.
            if(obj instanceof Serializable)
            {
                s.add((Serializable)obj);
            }
            else {
                s.add(((StaffListData) obj).getStaff_id());
            }
        }
        return s;
    }

    @Override
    protected ArrayList<StaffListData> convertSerializableArrayToObjectArray(ArrayList<Serializable> sers) {
        ArrayList<StaffListData> objs = new ArrayList<>();
        for(Serializable s : sers)
        {
            // A String is taken to be a staff id saved by getSerializableObjects and is resolved
            // through DataStorage. Whatever that lookup returns, null included, is added to the
            // list.
            if(s instanceof  String)
            {
                StaffListData c = DataStorage.getInstance().getStaffListFromId((String) s);
                objs.add(c);
            }
            else {
                objs.add(((StaffListData) s));
            }
        }
        return objs;
    }



    @Override
    public void setTokenClickStyle(TokenClickStyle cStyle) {
        super.setTokenClickStyle(cStyle);

    }
}
