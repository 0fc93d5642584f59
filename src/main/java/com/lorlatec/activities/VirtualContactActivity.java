/*
 * Shows a school's staff list from the server so the user can pick contacts for the role named by
 * the selection_flag extra: A1, A2, or any other value for watcher. onCreate reads the school id
 * and flag, posts a getStaffList request, and builds the list once with no data; a successful
 * reply rebuilds it with the fetched staff. Typing in the search box filters the current adapter
 * and switches the empty message on or off. Picks live in the shared DataStorage singleton: Done
 * copies the role's pending list into its committed list and returns that list to the caller under
 * selected_contacts.
 */
package com.lorlatec.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.adapter.ContactViewPagerAdapter;
import com.lorlatec.adapter.SpecificStaffListAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.events.UpdateContactFragmentEvent;
import com.lorlatec.helpers.DataStorage;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.model.virtualContactList.StaffListData;
import com.lorlatec.model.virtualContactList.StaffListDataResponse;
import com.lorlatec.model.virtualContactList.StaffListResponse;
import com.lorlatec.utils.Utils;
import com.lorlatec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Lets the user pick staff contacts as approver 1, approver 2 or watcher
 */
public class VirtualContactActivity extends AppCompatActivity {

    /* Request codes for Share Post */
    public static final int REQ_SHARE_WITH_RELOAD = 0;
    public static final int REQ_SHARE = 1;
    /* Request types */
    public static final String SHARE_WITH_RELOAD = "share with reload";
    public static final String SHARE = "share";
    /**
     * Default for mTypeOfRequest when the intent carries no request type.
     */
    public static final String POST = "post"; // Post module
    public static final String EVENT_TARGET_LIST = "event target list";
    /* String constants to share data with other fragments */
    public static final String EVENT_TARGET = "event target selection";
    /* Used in intent to specify the request type*/
    public static final String REQ_TYPE_EXTRA = "shareExtra";
    /* Request type taken from the intent */
    private String mTypeOfRequest;
    private TextView mBackTextView;
    private TextView mDoneTextView;
    private TextView mTitleTextView;
    private TextView mEmptyTextView;
    /**
     * A new instance is created on every setUpRecyclerView call; the search watcher filters
     * whichever instance is current and does nothing while this is null.
     */
    private SpecificStaffListAdapter mAdapter;
    /* Context */
    private Context mContext;
    private boolean mIsRefresh;
    /* Adapter */
    private ContactViewPagerAdapter mContactViewPagerAdapter;
    /*SwipeRefreshLayout for Contact list*/
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /*RecyclerView for Contact list*/
    private RecyclerView mContactListRecyclerView;
    /* SearchView */
    private EditText mSearchEditText;
    /* Flag set after the first list setup, so the empty message is only shown afterwards */
    private boolean mEmptyViewFlag=false;
    /* Flag to hold whether contact search is blocked or not*/
    private boolean mBlockSearch;
    /* RadioButton to load specific staff list*/
    private RadioButton mSpecificRadioButton;

    /**
     * Read from the school_id extra and sent as sch_id in the staff list request.
     */
    private String schoolId;
    /**
     * Role selector from the selection_flag extra: A1 and A2 choose the approver lists, and any
     * other value chooses the watcher list. It is compared with equals, so it must be non-null.
     */
    private String flag;
    /**
     * Starts empty, so the first setUpRecyclerView call, made before any reply, gets an empty
     * adapter; a successful reply replaces it with the server's staff_details.
     */
    private ArrayList<StaffListData> staffListData = new ArrayList<>();
    /**
     * Last successful reply, kept so updateSpecificView can tell "no staff at all" apart from "no
     * match for the search".
     */
    private StaffListResponse staffListResponse;

    /**
     * This method will be called when the activity is started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_contact);
        initViews();
        // Must run before setTitleView and sendContactRequest, which read flag and schoolId.
        getInentValues();
        setTitleView();
        addTextWatchers();
        setOnClickListeners();
        // The reply arrives later through the response handler, which calls setUpRecyclerView
        // again with the fetched staff.
        sendContactRequest();
        setUpRecyclerView();
        initTypeOfRequest();
    }

    private void getInentValues() {
        // The launching intent must carry extras; both values are read without a null check.
        schoolId = getIntent().getExtras().getString("school_id");
        flag = getIntent().getExtras().getString("selection_flag");
    }

    private void initViews() {
        mBackTextView = (TextView) findViewById(R.id.titleLayout_left_TextView);
        mDoneTextView = (TextView) findViewById(R.id.titleLayout_right_TextView);
        mTitleTextView = (TextView) findViewById(R.id.titleLayout_main_TextView);
        mContactListRecyclerView = (RecyclerView) findViewById(R.id.contact_viewpager_ContactList_RecyclerView);
        mEmptyTextView = (TextView) findViewById(R.id.contact_viewpager_Empty_TextView);
        mSearchEditText = (EditText) findViewById(R.id.contact_Search_EditText);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.contact_viewpager_Refresh_SwipeRefreshLayout);
        mContext = this;

    }

    private void setTitleView() {
        // Example: flag "A2" gives APPROVER 2, while "B", or any value other than A1 and A2, gives
        // WATCHER.
        if (flag.equals("A1")) {
            mTitleTextView.setText("APPROVER 1");
        } else if(flag.equals("A2")) {
            mTitleTextView.setText("APPROVER 2");
        }else {
            mTitleTextView.setText("WATCHER");
        }
        mBackTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_button, 0, 0, 0);
        // Sets the gap between the back arrow and its text to 8 dp, converted to pixels for this
        // screen's density.
        mBackTextView.setCompoundDrawablePadding(Utils.dpToPixels(8, getResources()));
        mDoneTextView.setText("DONE");
    }

    private void setOnClickListeners() {
        mDoneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            /**
             * This method will be called when done button is clicked
             */
            public void onClick(View v) {
                // Filled with the committed list only on the non-empty paths; the empty paths
                // never attach it.
                Intent selectedContactsIntent = new Intent();
                // Each branch first overwrites the role's committed collection with its pending
                // BeforeDone list, so an empty pending list also empties the committed one.
                if (flag.equals("A1")) {
                        /* User has not selected any contact*/
                    if (DataStorage.getInstance().getApproverCollectionListBeforeDone().size() == 0) {
                        DataStorage.getInstance().getmApproverCollection().clear();
                        DataStorage.getInstance().getmApproverCollection().addAll(DataStorage.getInstance().getApproverCollectionListBeforeDone());
                        // The RESULT_CANCELED set below stays the result unless the dialog's Exit
                        // button replaces it; the screen stays open while the dialog is shown.
                        showAlertDialog(getResources().getString(R.string.no_contacts_selected_alert), getResources().getString(R.string.no_contacts_selected_msg));
                        setResult(RESULT_CANCELED);
                    } else {
                        DataStorage.getInstance().getmApproverCollection().clear();
                        DataStorage.getInstance().getmApproverCollection().addAll(DataStorage.getInstance().getApproverCollectionListBeforeDone());
                        // Example: two pending approver-1 contacts replace the committed list,
                        // which is returned under selected_contacts with RESULT_OK before the
                        // screen closes.
                        selectedContactsIntent.putParcelableArrayListExtra("selected_contacts", DataStorage.getInstance().getmApproverCollection());
                        setResult(RESULT_OK, selectedContactsIntent);
                        finish();
                    }
                } else if (flag.equals("A2")) {
                        /* User has not selected any contact*/
                    if (DataStorage.getInstance().getGetmApprover2CollectionBeforeDone().size() == 0) {
                        // Same steps as the A1 branch, using the approver-2 pending and committed
                        // lists.
                        DataStorage.getInstance().getmApprover2Collection().clear();
                        DataStorage.getInstance().getmApprover2Collection().addAll(DataStorage.getInstance().getGetmApprover2CollectionBeforeDone());
                        showAlertDialog(getResources().getString(R.string.no_contacts_selected_alert), getResources().getString(R.string.no_contacts_selected_msg));
                        setResult(RESULT_CANCELED);
                    } else {
                        DataStorage.getInstance().getmApprover2Collection().clear();
                        DataStorage.getInstance().getmApprover2Collection().addAll(DataStorage.getInstance().getGetmApprover2CollectionBeforeDone());
                        selectedContactsIntent.putParcelableArrayListExtra("selected_contacts", DataStorage.getInstance().getmApprover2Collection());
                        setResult(RESULT_OK, selectedContactsIntent);
                        finish();
                    }
                } else {
                        /* User has not selected any contact*/
                    if (DataStorage.getInstance().getGetmWatcherCollectionBeforeDone().size() == 0) {
                        // Watcher branch, taken for every flag other than A1 and A2.
                        DataStorage.getInstance().getmWatcherCollection().clear();
                        DataStorage.getInstance().getmWatcherCollection().addAll(DataStorage.getInstance().getGetmWatcherCollectionBeforeDone());
                        showAlertDialog(getResources().getString(R.string.no_contacts_selected_alert), getResources().getString(R.string.no_contacts_selected_msg));
                        setResult(RESULT_CANCELED);
                    } else {
                        DataStorage.getInstance().getmWatcherCollection().clear();
                        DataStorage.getInstance().getmWatcherCollection().addAll(DataStorage.getInstance().getGetmWatcherCollectionBeforeDone());
                        selectedContactsIntent.putParcelableArrayListExtra("selected_contacts", DataStorage.getInstance().getmWatcherCollection());
                        setResult(RESULT_OK, selectedContactsIntent);
                        finish();
                    }
                }
            }
        });


        // Close the screen when back is tapped
        mBackTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            /**
             * This method will be called when back button is clicked.
             */
            public void onClick(View v) {
                // Leaves without calling setResult, so the caller gets the default canceled result
                // and the committed lists in DataStorage keep their earlier contents.
                finish();
            }
        });
    }

    private void sendContactRequest() {
        RequestParams params = new RequestParams();
        // The whole request goes as one JSON string in the data form field.
        params.put("data", prepareStaffListRequest().toString());
        AbstractWebServiceClient.post("https://app.example/api/mapp8.php", params, new TextHttpResponseHandler() {

            /* Constants */
            public static final String TAG = "VSL";

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(VirtualContactActivity.this);
                // The network is checked only after the request has failed, to tell a missing
                // connection apart from a failing server.
                if (!Utils.isNetworkAvailable(VirtualContactActivity.this)) {
                    Utils.showAlertDialog(VirtualContactActivity.this, "", getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(VirtualContactActivity.this, "", getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

                if (response != null) {
                    Gson g = new Gson();
                    // The reply is parsed twice: first as the common envelope to read res_stat,
                    // then as the type that status implies.
                    BaseResponseBean baseResponse = g.fromJson(response, BaseResponseBean.class);
                    // The progress dialog is closed here for every parsed reply, whatever its
                    // status.
                    Utils.dismissProgressDialog(VirtualContactActivity.this);
                    Log.d(TAG, response);
                    if (baseResponse.getRes_stat().equals("S")) {
                        // S: the staff details replace staffListData and setUpRecyclerView builds
                        // a new adapter from them. The empty message can now appear, because
                        // mEmptyViewFlag was set by the first call.
                        staffListResponse = g.fromJson(response, StaffListResponse.class);
                        StaffListDataResponse staffListDataResponse = staffListResponse.getRes_data();
                        staffListData = staffListDataResponse.getStaff_details();
                        setUpRecyclerView();
                    } else if (baseResponse.getRes_stat().equals("E")) {
                        // E: the reply is parsed again as an error, and its description, if
                        // present, is shown as a toast.
                        com.lorlatec.model.error.Error error = g.fromJson(response, com.lorlatec.model.error.Error.class);
                        /* Display error message */
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(VirtualContactActivity.this, error.getRes_data().getErr_desc());
                        }
                    } else if (baseResponse.getRes_stat().equals("N")) {
                        // N: nothing is done beyond closing the dialog, and the list is left as it
                        // was; any other status is ignored.
                        Utils.dismissProgressDialog(VirtualContactActivity.this);
                    }
                } else {
                    // A null body is treated as a server error.
                    Utils.dismissProgressDialog(VirtualContactActivity.this);
                    Utils.makeToast(VirtualContactActivity.this, getResources().getString(R.string.server_error));
                }

            }
        });

    }

    private void setUpRecyclerView() {
        // A null or empty list still gets a fresh empty list, so the adapter is never given null.
        if (staffListData==null || staffListData.size() == 0) {
            mAdapter = new SpecificStaffListAdapter(mContext, new ArrayList<StaffListData>(), flag);
        } else {
            mAdapter = new SpecificStaffListAdapter(mContext, staffListData, flag);
        }
        // Each call installs a new adapter and layout manager in place of the previous ones.
        mContactListRecyclerView.setAdapter(mAdapter);
        mContactListRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mContactListRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard when a touch starts on the list. Returning false leaves the
                // event to the RecyclerView, so scrolling and clicks work as usual.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Utils.hideKeyboard(mContext);
                }
                return false;
            }
        });


        /*
          The empty message is skipped on the first call,
          which runs before the server has replied
         */
        if (mEmptyViewFlag) {
            // From the second call on, an empty list shows the no-specific-contacts message.
            if (staffListData==null || staffListData.size() == 0) {
                mEmptyTextView.setVisibility(View.VISIBLE);
                mEmptyTextView.setText(R.string.no_specific_contacts);
            }
        }
        mEmptyViewFlag = true;
    }

    /**
     * This method is used to add TextWatchers to the SearchView
     */
    private void addTextWatchers() {

        mSearchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skipped while no adapter exists or mBlockSearch is set. Filtering runs
                // asynchronously, and the number of results comes back through the listener.
                if ((mAdapter != null) && !mBlockSearch) {
                    mAdapter.getFilter().filter(s.toString(), new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            updateSpecificView(count);
                        }
                    });
                }
            }

        });

    }

    /**
     * This method is used to set empty views after filter
     *
     * @param count Number of filtered results
     */
    public void updateSpecificView(int count) {
        // Example: with 5 staff loaded and a query that matches none, count is 0 and the text
        // becomes no-match. With no staff loaded, the view is shown with the text it already had,
        // such as no-specific-contacts.
        if (count == 0) {
            mEmptyTextView.setVisibility(View.VISIBLE);
            if(staffListResponse!=null && staffListResponse.getRes_data()!=null && staffListResponse.getRes_data().getStaff_details()!=null && staffListResponse.getRes_data().getStaff_details().size()!=0) {
                mEmptyTextView.setText(mContext.getResources().getString(R.string.no_match_found));
            }
        } else {
            // Any match hides the message again.
            mEmptyTextView.setVisibility(View.GONE);
        }
    }

    private void invokeShareRequest(ArrayList<StaffListData> approver1DataArrayList) {

    }

    private void initTypeOfRequest() {
        Bundle data = getIntent().getExtras();
        // With no extras at all, the request type is also POST.
        if (data != null) {
            /* Falls back to a post request when no request type was passed */
            if (data.getString(REQ_TYPE_EXTRA) != null) {
                mTypeOfRequest = data.getString(REQ_TYPE_EXTRA);
            } else {
                mTypeOfRequest = POST;
            }
        } else {
            mTypeOfRequest = POST;
        }
    }

    /**
     * Event handler for UpdateContactFragmentEvent
     */
    public void onEvent(UpdateContactFragmentEvent event) {
        // Only a false refreshFlag stops the pull-to-refresh spinner; a true one leaves it as it
        // is.
        if (!event.refreshFlag) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * This method is used to show No contacts alert
     */
    private void showAlertDialog(String title, String message) {
        final AlertDialog noContactsAlertDialog = new AlertDialog.Builder(this, R.style.AppTheme_Dialog_Alert).setTitle(title).
                setMessage(message).
                setPositiveButton(getResources().getString(R.string.exit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Exit replaces the canceled result set by the Done handler with
                        // RESULT_OK, without selected_contacts data, and closes the screen.
                        setResult(RESULT_OK);
                        finish();
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog, so the user can pick contacts and tap
                        // Done again.
                        dialog.dismiss();
                    }
                }).create();

        noContactsAlertDialog.show();
    }

    private JSONObject prepareStaffListRequest(){
        // Fields of the getStaffList call: the API name, the app key, the installation key from
        // preferences and the school id.
        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "getStaffList");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", schoolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

}
