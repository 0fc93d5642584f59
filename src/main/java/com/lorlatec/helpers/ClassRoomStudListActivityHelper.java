/*
 * Loads a school's student list from the web service into a RecyclerView and lets the user filter
 * it by typing in a search field. requestForContctList posts the JSON body from
 * prepareContactListRequest. On an S status, setupContactViews builds a new
 * ClassRoomStudListAdapter and attaches it. ListFilterSearch installs a TextWatcher that filters
 * whichever adapter the classRoomStudListAdapter field holds at each keystroke, so the watcher can
 * be registered before or after the data arrives.
 */
package com.lorlatec.helpers;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.activities.ClassRoomStudListActivity;
import com.lorlatec.adapter.ClassRoomStudListAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.model.contactlist.ContactList;
import com.lorlatec.model.contactlist.ContactListData;
import com.lorlatec.utils.Utils;
import com.lorlatec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassRoomStudListActivityHelper{
    private static final String TAG = "API_CLASSROOMSTU";
    private ClassRoomStudListActivity activity;
    private RecyclerView listView;
    private EditText searchET;
    /**
     * Null until the first successful load and replaced on each later one; the search watcher
     * reads it on every text change.
     */
    private ClassRoomStudListAdapter classRoomStudListAdapter;
    public ClassRoomStudListActivityHelper(ClassRoomStudListActivity activity,RecyclerView listView,EditText searchET){
        this.activity = activity;
        this.listView = listView;
        this.searchET = searchET;
    }

    public void requestForContctList(String schoolId){
        RequestParams params = new RequestParams();
        // The body is built from the schoolId argument rather than from a field of the activity.
        params.put("data", prepareContactListRequest(schoolId).toString());
        AbstractWebServiceClient.post("https://service.example/api/mapp8.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));

                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if(response!=null){
                    Gson gson = new Gson();
                    BaseResponseBean brb = gson.fromJson(response, BaseResponseBean.class);

                    // The dialog is closed before branching, so every parsed status ends with it
                    // dismissed.
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG,response);
                    if(brb.getRes_stat().equals("S")){
                        ContactList contactList = gson.fromJson(response,ContactList.class);
                        // The adapter gets the list straight from the parsed response; text
                        // already typed in the search field is not reapplied to the new adapter.
                        setupContactViews(contactList.getRes_data().getCon_list());

                    }else if(brb.getRes_stat().equals("E")){
                        com.lorlatec.model.error.Error err = gson.fromJson(response,com.lorlatec.model.error.Error.class);
                        if(err.getRes_data().getErr_desc()!=null){
                            Utils.makeToast(activity, err.getRes_data().getErr_desc());
                        }
                    }else if(brb.getRes_stat().equals("N")){
                        Utils.dismissProgressDialog(activity);
                    }
                }
                else{
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity,activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    private JSONObject prepareContactListRequest(String schoolId){
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("api_name", "getStudentList");
            jsonobject.put("app_key", "APP_KEY_PLACEHOLDER");
            jsonobject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonobject.put("sch_id",schoolId);
            // The query and sequence code are always sent as an empty string and 0; callers cannot
            // vary them.
            jsonobject.put("cont_qry", "");
            jsonobject.put("seq_code",0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonobject;
    }
     /**
      * A fresh adapter is created on every call, so any filter state is dropped along with the old
      * adapter.
      */
     private void setupContactViews(ArrayList<ContactListData> contactList) {

         classRoomStudListAdapter = new ClassRoomStudListAdapter(activity, contactList);
         listView.setAdapter(classRoomStudListAdapter);
       }

    /**
     * Call once per search field: each call adds another watcher, and each added watcher runs the
     * filter again on every change.
     */
    public void ListFilterSearch(final String listName, final Button clearMessage) {

        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing before the list has loaded leaves the list unchanged, but the clear
                // button still toggles below.
                if (classRoomStudListAdapter != null) {
                    classRoomStudListAdapter.getFilter().filter(s.toString());
                }
                // The clear button is shown only while the field has text: hidden at length 0,
                // shown at length 1 or more.
                if (s.length() == 0) {
                    clearMessage.setVisibility(View.GONE);

                } else {
                    clearMessage.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}
