package com.lorlatec.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorlatec.R;
import com.lorlatec.helpers.DataStorage;
import com.lorlatec.model.compose.ContactData;
import com.tokenautocomplete.TokenCompleteTextView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Token field whose tokens are ContactData. To restore state, tokens are saved as Serializable
 * values and rebuilt in convertSerializableArrayToObjectArray.
 */
public class ContactsTokenTextView extends TokenCompleteTextView<ContactData> {

    public ContactsTokenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getViewForObject(ContactData object) {

        LayoutInflater l = LayoutInflater.from(getContext());
        // Inflated without a parent, so the view is returned detached for the token field to
        // place.
        View view = l.inflate(R.layout.contact_token, null);
        TextView tv = (TextView) view.findViewById(R.id.contact_token_name_TextView);
        tv.setText(object.getCname());
        return view;
    }

    @Override
    protected ContactData defaultObject(String completionText) {
        // Free text never becomes a token here, because no ContactData is built from completion
        // text alone.
        return null;
    }

    /**
     * Handle the support for allowing Serializable objects to be readded when restoring state.
     *
     * @return List of objects that can be Serializable to store the state of objects in the view
     */
    @Override
    protected ArrayList<Serializable> getSerializableObjects() {
        ArrayList<Serializable> sers = new ArrayList<Serializable>();
        for (Object obj : getObjects()) {
            if (obj instanceof Serializable) {
                sers.add((Serializable)obj);
            } else {
                // A contact that is not Serializable is stored by its id. Restore expects that id
                // to be a String so it can be looked up again.
                sers.add(((ContactData) obj).getConId());
            }
        }
        return sers;
    }

    /**
     * Rebuild the completion objects from the stored Serializable objects
     *
     * @param serializables Stored serializable objects
     * @return List of actual objects to be tokenized
     */
    @Override
    protected ArrayList<ContactData> convertSerializableArrayToObjectArray(ArrayList<Serializable> serializables) {
        ArrayList<ContactData> objs = new ArrayList<>();
        for (Serializable ser : serializables) {
            // A String entry is read as a contact id saved above, and whatever the lookup returns
            // is added. Any other entry is taken to be the ContactData itself.
            if (ser instanceof String) {
                ContactData contact = DataStorage.getInstance().getContactsFromId((String)ser);
                objs.add(contact);
            } else {
                objs.add((ContactData) ser);
            }
        }
        return objs;
    }

    @Override
    public void setTokenClickStyle(TokenClickStyle cStyle) {
        super.setTokenClickStyle(cStyle);
    }
}
