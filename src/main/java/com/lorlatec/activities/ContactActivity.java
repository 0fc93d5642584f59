/*
 * Shows a two-page contact picker and hands the chosen contacts back to the calling activity.
 * onCreate wires the views, starts a network fetch of the contact list for the school id passed in
 * the intent, and installs a pager whose adapter is rebuilt from each fetched ContactResponse. Two
 * radio buttons switch the pager between page 0 and page 1 and recolor themselves. The Done button
 * reads the selection held in the DataStorage singleton. Depending on the request type taken from
 * the intent, it puts that selection into the result under one of two keys and then finishes.
 */
package com.lorlatec.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlatec.R;
import com.lorlatec.adapter.ContactViewPagerAdapter;
import com.lorlatec.app.NeverSkipAppController;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.events.UpdateContactFragmentEvent;
import com.lorlatec.helpers.DataStorage;
import com.lorlatec.interfaces.ContactResponseListener;
import com.lorlatec.model.mcontact.ContactRequest;
import com.lorlatec.model.mcontact.ContactResponse;
import com.lorlatec.model.mcontact.ContactServiceProxy;
import com.lorlatec.utils.Utils;

import de.greenrobot.event.EventBus;

public class ContactActivity extends FragmentActivity {

    /**
     * The request-type strings below are compared with the value the caller passes under
     * REQ_TYPE_EXTRA to pick the Done branch.
     */
    public static final String SHARE = "share";
    public static final String POST = "post";
    public static final String SHARE_WITH_RELOAD = "share with reload";
    public static final String EVENT_TARGET = "event target selection";
    /**
     * Result key used only by the EVENT_TARGET branch; every other branch uses
     * "selected_contacts".
     */
    public static final String EVENT_TARGET_LIST = "event target list";
    public static final int REQ_SHARE_WITH_RELOAD = 0;
    public static final int REQ_SHARE = 1;
    /**
     * Intent extra key read by initTypeOfRequest; its value should be one of the request-type
     * strings above.
     */
    public static final String REQ_TYPE_EXTRA = "shareExtra";
    private ViewPager mViewPager;
    private RadioButton mGroupRadioButton, mSpecificRadioButton;
    private TextView mBackTextView, mDoneTextView, mTitleTextView;
    private ContactViewPagerAdapter mContactViewPagerAdapter;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mSharedPreferencesEditor;
    private String mAccToken, mInstKey;
    /**
     * sendContactRequest issues a request only while this is false; the success callback sets it
     * back to false.
     */
    private boolean mIsInvoking;
    /**
     * Starts as an empty response so setUpViewPager can build an adapter before any fetch has
     * answered.
     */
    private ContactResponse mContactResponse = new ContactResponse();
    private NeverSkipAppController mNeverSkipApplication;
    /**
     * Set by initTypeOfRequest during onCreate and never null afterwards, so the Done handler can
     * call equals on it directly.
     */
    private String mTypeOfRequest;
    private boolean mIsRefresh;
    /**
     * Taken from the "schoolId" intent extra and sent as sch_id; it is null when the caller
     * omitted the extra.
     */
    private String schoolId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initApplicationClass();
        setContentView(R.layout.activity_contact);
        initViews();
        // Starting at the root layout, touching any non-text view hides the soft keyboard.
        setUpUi(findViewById(R.id.act_contact_RootLayout));
        initSharedPreference();
        setUpTitleView();
        setUpRadioButtons();
        sendContactRequest();
        setOnClickListeners();
        setUpViewPager();
        initTypeOfRequest();
        setOnTouchListener();
    }

    private void initApplicationClass() {
        mNeverSkipApplication = (NeverSkipAppController) getApplication();
    }

    private void initViews() {
        schoolId = getIntent().getStringExtra("schoolId");
        mViewPager = (ViewPager) findViewById(R.id.act_contact_ViewPager);
        mGroupRadioButton = (RadioButton) findViewById(R.id.act_contact_Group_RadioButton);
        mSpecificRadioButton = (RadioButton) findViewById(R.id.act_contact_Specific_RadioButton);
        mBackTextView = (TextView) findViewById(R.id.titleLayout_left_TextView);
        mDoneTextView = (TextView) findViewById(R.id.titleLayout_right_TextView);
        mTitleTextView = (TextView) findViewById(R.id.titleLayout_main_TextView);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/AndadaSC-Bold.otf");
        mGroupRadioButton.setTypeface(font);
        mSpecificRadioButton.setTypeface(font);
    }

    /**
     * Walks the view tree depth first. Every view that is not an EditText gets the listener,
     * including the root and every container, so a touch anywhere outside a text box hides the
     * keyboard.
     */
    private void setUpUi(View view) {

        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    Utils.hideKeyboard(ContactActivity.this);
                    // Returning false leaves the touch unconsumed, so buttons and scrolling still
                    // receive it.
                    return false;
                }
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setUpUi(innerView);
            }
        }
    }

    private void initSharedPreference() {
        // Private preference file "management_app"; the editor is created once here and kept in a
        // field.
        mSharedPreferences = getSharedPreferences("management_app", MODE_PRIVATE);
        mSharedPreferencesEditor = mSharedPreferences.edit();
    }

    private void setUpTitleView() {
        mTitleTextView.setText(getResources().getString(R.string.contacts));
        mBackTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_button, 0, 0, 0);
        mBackTextView.setCompoundDrawablePadding(Utils.dpToPixels(8, getResources()));
        mDoneTextView.setText(getResources().getString(R.string.done));
    }

    /**
     * The group button starts checked, so the pager opens on page 0. Each click moves the pager
     * and then recolors both buttons, so the newly checked button takes the dark color and the
     * other takes the light one.
     */
    private void setUpRadioButtons() {
        mGroupRadioButton.setChecked(true);
        mGroupRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(0);
                toggleTextColorOfRadioBtn(mGroupRadioButton);
                toggleTextColorOfRadioBtn(mSpecificRadioButton);
            }
        });
        mSpecificRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
                toggleTextColorOfRadioBtn(mGroupRadioButton);
                toggleTextColorOfRadioBtn(mSpecificRadioButton);
            }
        });
    }

    /**
     * Chooses the color from the button's current checked state, not from which button was
     * clicked, so calling it on both buttons after any change keeps them consistent.
     */
    private void toggleTextColorOfRadioBtn(RadioButton radioButton) {
        if (radioButton.isChecked()) {
            radioButton.setTextColor(Color.parseColor("#2D6B8A"));
        } else {
            radioButton.setTextColor(Color.parseColor("#77BFE5"));
        }
    }

    private void sendContactRequest() {
        // While a request is in flight, further calls do nothing.
        if (!mIsInvoking) {
            if (Utils.isNetworkAvailable(this)) {
                // The progress dialog is shown only when mIsRefresh is false, which is its initial
                // value.
                if (!mIsRefresh)
                    Utils.showProgressDialog(this, false, getString(R.string.loading_contacts));
                ContactRequest contactRequest = createContactRequest();
                ContactServiceProxy contactServiceProxy = new ContactServiceProxy(this, new ContactResponseListener() {
                    @Override
                    public void contactresponseSuccess(ContactResponse contactResponse) {
                        mIsInvoking = false;
                        // The fresh response replaces the old one, and the adapter is rebuilt from
                        // it on the next line.
                        mContactResponse = contactResponse;
                        setUpViewPager();
                        // The same UpdateContactFragmentEvent(false) is posted on success, on
                        // failure and when there is no network.
                        EventBus.getDefault().post(new UpdateContactFragmentEvent(false));
                        Utils.dismissProgressDialog();
                    }

                    @Override
                    public void contactResponseFailure(String errorResponse) {
                        mIsInvoking = true;
                        EventBus.getDefault().post(new UpdateContactFragmentEvent(false));
                        Utils.dismissProgressDialog();
                        // The error text supplied by the proxy is shown as the alert message.
                        Utils.showAlertDialog(ContactActivity.this, getResources().getString(R.string.error), errorResponse);
                    }
                });
                contactServiceProxy.getContactList(contactRequest);
            } else {
                // Without a network connection no request is sent and no progress dialog appears;
                // only the event and a toast result.
                EventBus.getDefault().post(new UpdateContactFragmentEvent(false));
                Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The API name and app key are fixed. The installation key comes from
     * NeverSkipSchoolPreferences, and sch_id is the id from the intent.
     */
    private ContactRequest createContactRequest() {
        ContactRequest request = new ContactRequest();
        request.setApi_name("getPostContactList");
        request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        request.setApp_key("ATRA001");
        request.setSch_id(schoolId);
        return request;
    }

    /**
     * Creates a new adapter on every call, discarding the previous pages. It then reselects the
     * page that matches the checked radio button, so a reload keeps the user on the page they were
     * viewing.
     */
    private void setUpViewPager() {
        mContactViewPagerAdapter = new ContactViewPagerAdapter(getSupportFragmentManager(), this,mContactResponse);
        mViewPager.setAdapter(mContactViewPagerAdapter);
        if (mGroupRadioButton.isChecked()) {
            mViewPager.setCurrentItem(0);
            toggleTextColorOfRadioBtn(mGroupRadioButton);
            toggleTextColorOfRadioBtn(mSpecificRadioButton);

        } else {
            mViewPager.setCurrentItem(1);
            toggleTextColorOfRadioBtn(mGroupRadioButton);
            toggleTextColorOfRadioBtn(mSpecificRadioButton);
        }
    }

    private void setOnClickListeners() {
        mDoneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SHARE and SHARE_WITH_RELOAD share this branch and return the selection under
                // "selected_contacts".
                if (mTypeOfRequest.equals(SHARE_WITH_RELOAD) || mTypeOfRequest.equals(SHARE)) {
                    // An empty selection shows the alert instead of finishing, so the picker stays
                    // open unless the user chooses Exit.
                    if (DataStorage.getInstance().getmContactCollection().size() == 0) {
                        showAlertDialog(getResources().getString(R.string.no_contacts_selected_alert), getResources()
                                .getString(R.string.no_contacts_selected_msg));
                    } else {
                        Intent sharedContactsIntent = new Intent();
                        sharedContactsIntent.putParcelableArrayListExtra("selected_contacts", DataStorage.getInstance()
                                .getmContactCollection());
                        setResult(RESULT_OK, sharedContactsIntent);
                        finish();
                    }
                } else if (mTypeOfRequest.equals(EVENT_TARGET)) {
                    Intent eventTargetListIntent = new Intent();
                    if (DataStorage.getInstance().getmContactCollection().size() == 0) {
                        showAlertDialog(getResources().getString(R.string.no_contacts_selected_alert), getResources().getString(R.string.no_contacts_selected_msg));
                        // RESULT_CANCELED is set first; if the user then picks Exit in the alert,
                        // that handler overwrites it with RESULT_OK and no data.
                        setResult(RESULT_CANCELED);
                    } else {
                        eventTargetListIntent.putParcelableArrayListExtra(EVENT_TARGET_LIST, DataStorage.getInstance().getmContactCollection());
                        setResult(RESULT_OK, eventTargetListIntent);
                        finish();
                    }
                } else {
                    Intent selectedContactsIntent = new Intent();
                    if (DataStorage.getInstance().getmContactCollection().size() == 0) {
                        showAlertDialog(getResources().getString(R.string.no_contacts_selected_alert), getResources().getString(R.string.no_contacts_selected_msg));
                        setResult(RESULT_CANCELED);
                    } else {
                        selectedContactsIntent.putParcelableArrayListExtra("selected_contacts", DataStorage.getInstance()
                                .getmContactCollection());
                        setResult(RESULT_OK, selectedContactsIntent);
                        finish();
                    }
                }

            }
        });
        mBackTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setting a result here, so the caller gets whatever was last
                // set, or RESULT_CANCELED if nothing was.
                finish();
            }
        });
    }

    /**
     * The parameters are the dialog title and message. Exit sets RESULT_OK with no data and
     * finishes the picker, while Cancel only dismisses the dialog.
     */
    private void showAlertDialog(String NO_CONTACTS_SELECTED_ALERT, String NO_CONTACTS_SELECTED_MSG) {
        AlertDialog noContactsAlertDialog = new AlertDialog.Builder(this, R.style.AppTheme_Dialog_Alert)
                .setTitle(NO_CONTACTS_SELECTED_ALERT)
                .setMessage(NO_CONTACTS_SELECTED_MSG)
                .setPositiveButton(getResources().getString(R.string.exit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_OK);
                        finish();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        noContactsAlertDialog.show();
    }

    /**
     * Falls back to POST when the intent has no extras or lacks REQ_TYPE_EXTRA; for example, an
     * intent carrying only "schoolId" yields POST.
     */
    private void initTypeOfRequest() {
        Bundle data = getIntent().getExtras();
        if (data != null) {
            if (data.getString(REQ_TYPE_EXTRA) != null){
                mTypeOfRequest = data.getString(REQ_TYPE_EXTRA);
            }
            else {
                mTypeOfRequest = POST;
            }
        } else {
            mTypeOfRequest = POST;
        }
    }

    private void setOnTouchListener() {
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyboard(ContactActivity.this);
                // Returning false lets the pager still handle the touch, so swiping between pages
                // keeps working.
                return false;
            }
        });
    }
}
