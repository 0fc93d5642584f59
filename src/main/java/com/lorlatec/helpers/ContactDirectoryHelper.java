/*
 * Fetches a school's contact directory, shows it in the activity's contactListView and opens
 * ContactDetailsActivity for a tapped entry. requestContactDirectoryData posts the JSON body from
 * prepareContactDirectoryRequest. On an S status, the parsed cont_data is stored in the activity's
 * contactDirectoryListDataArrayList, and the same list is given to a new
 * ContactDirectoryListAdapter. The click listener later looks entries up in that activity field by
 * row position. The field and the adapter must therefore keep holding the same list in the same
 * order.
 */
package com.lorlatec.helpers;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.activities.ContactDetailsActivity;
import com.lorlatec.activities.ContactDirectoryActivity;
import com.lorlatec.adapter.ContactDirectoryListAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.model.contact.ContactDirectoryList;
import com.lorlatec.model.contact.ContactDirectoryListData;
import com.lorlatec.utils.Utils;
import com.lorlatec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactDirectoryHelper {
    private final ContactDirectoryActivity activity;
    private static final String TAG = "CD_API";

    /**
     * Copies the tapped contact's fields into named extras, adds the school id and starts the
     * details screen. The position indexes activity.contactDirectoryListDataArrayList, so tapping
     * the third row reads element 2.
     */
    AdapterView.OnItemClickListener onitemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Intent intent = new Intent(activity, ContactDetailsActivity.class);
            intent.putExtra("name", activity.contactDirectoryListDataArrayList.get(position).getCon_name());
            intent.putExtra("address", activity.contactDirectoryListDataArrayList.get(position).getCon_addr());
            intent.putExtra("home", activity.contactDirectoryListDataArrayList.get(position).getCon_lphb());
            intent.putExtra("fax", activity.contactDirectoryListDataArrayList.get(position).getCon_fax());
            intent.putExtra("mobile", activity.contactDirectoryListDataArrayList.get(position).getCon_dphn());
            intent.putExtra("office", activity.contactDirectoryListDataArrayList.get(position).getCon_aphn());
            intent.putExtra("email", activity.contactDirectoryListDataArrayList.get(position).getCon_email());
            intent.putExtra("schoolId",activity.schoolId);
            activity.startActivity(intent);
        }
    };


    public ContactDirectoryHelper(ContactDirectoryActivity activity){
        this.activity = activity;

    }

    public void requestContactDirectoryData() {
        RequestParams params = new RequestParams();
        params.put("data", prepareContactDirectoryRequest().toString());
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

                if (response != null) {
                    Gson gson = new Gson();
                    BaseResponseBean brb = gson.fromJson(response, BaseResponseBean.class);

                    // The dialog is closed before branching, so every parsed status ends with it
                    // dismissed.
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG,response);
                    if (brb.getRes_stat().equals("S")) {

                        ContactDirectoryList contdirlist = gson.fromJson(response, ContactDirectoryList.class);
                        // Stored on the activity first, because the click listener reads contacts
                        // from this field rather than from the adapter.
                        activity.contactDirectoryListDataArrayList = contdirlist.getRes_data().getCont_data();
                        setUpContactDirectionListViews(activity.contactDirectoryListDataArrayList);
                    } else if (brb.getRes_stat().equals("E")) {
                        com.lorlatec.model.error.Error err = gson.fromJson(response, com.lorlatec.model.error.Error.class);
                        if (err.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, err.getRes_data().getErr_desc());
                        }

                    } else if (brb.getRes_stat().equals("N")) {
                        // An N status leaves the list, adapter and empty-state view as they were.
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }

            }
        });

    }

    private void setUpContactDirectionListViews(ArrayList<ContactDirectoryListData> cont_data){
        // The adapter receives this helper as well as the activity and the list.
        ContactDirectoryListAdapter adapter = new ContactDirectoryListAdapter(activity, cont_data, this);
        activity.contactListView.setAdapter(adapter);
        // Attached again on each load; setting an item click listener replaces the previous one,
        // so taps never fire twice.
        activity.contactListView.setOnItemClickListener(onitemClickListener);

        // The empty-state view follows the adapter's count: a count of 0 shows noInformation, and
        // any other count hides it. This runs only after an S response, so after a failure or an E
        // status the view keeps its previous visibility.
        if(activity.contactListView.getAdapter().getCount()==0){
            activity.noInformation.setVisibility(View.VISIBLE);
        }else{
            activity.noInformation.setVisibility(View.GONE);
        }
    }
    private JSONObject prepareContactDirectoryRequest(){
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("api_name", "getContactData");
            jsonobject.put("app_key", "APP_KEY_PLACEHOLDER");
            jsonobject.put("inst_key",NeverSkipSchoolPreferences.getInstallationKey());
            // Reads the activity's schoolId when the request is built, so it must be set before
            // requestContactDirectoryData is called.
            jsonobject.put("sch_id",activity.schoolId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonobject;
    }
}
