/*
 * Runs a four-box passcode screen in one of three modes, chosen by the status and pass_status
 * extras: it checks an existing PIN, records a new one, or confirms a re-entered one. onCreate
 * reads the extras, builds the toolbar, views and helper, then fills a side drawer whose items
 * open other screens and close this one. Each digit box appends its text to the shared passCode
 * buffer and passes focus to the next box. The fourth box triggers the mode's action through
 * CreatePinActivityHelper. Delete keys and resetPassFields roll back both the boxes and the
 * buffer, and server results arrive in onReceivedResponse.
 */
package com.lorlatec.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.lorlatec.R;
import com.lorlatec.adapter.DrawerListAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.helpers.CreatePinActivityHelper;
import com.lorlatec.imagecaching.MenorImageView;
import com.lorlatec.model.adminfee.PinStatus;
import com.lorlatec.model.homestatus.HomeStatusList;
import com.lorlatec.model.homestatus.HomeStatusListData;
import com.lorlatec.utils.Navigator;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.EditTextWithFont;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements the helper's listener so that PIN check and reset results come back to this screen
 * through onReceivedResponse, keyed by request id.
 */
public class PassCodeActivity extends AppCompatActivity implements CreatePinActivityHelper.ResponseListener {

    @InjectView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    /**
     * Each passN box is an input paired with a passNTV box, which is shown in its place once a
     * digit is typed; the TV boxes are the ones animateViews shakes.
     */
    private EditTextWithFont pass1, pass2, pass3, pass4, pass1TV, pass2TV, pass3TV, pass4TV;
    private TextViewWithFont enterTV, forgotPass;
    /**
     * Holds the digits typed so far, in order. The onTextChanged callbacks fill it,
     * popFromPassCodeString trims it and resetPassFields clears it. For example, typing 1, 2, 3, 4
     * in turn builds "1234".
     */
    private StringBuilder passCode;
    private CreatePinActivityHelper helper;
    public String schoolId, socketUrl;
    private String schoolName, startMonth, showSchListFlag;
    /**
     * With both flags false the screen verifies an existing PIN. With status alone set, it sets a
     * new PIN. With isReenter set, it confirms the entry against enteredValue.
     */
    private boolean status, isReenter;
    /**
     * The passcode from the previous screen, which a re-entry must match.
     */
    private String enteredValue;
    /**
     * Intent extra key for the status flag; true means a new passcode is being set.
     */
    public static final String STATUS = "status";

    public HashMap<String, Integer> map;


    private TextView mTitle;
    private ListView mDrawerListListView;
    private FrameLayout mContentFrameLayout;
    private DrawerLayout mSlideMenuDrawerLayout;
    private DrawerListAdapter adapter;


    /**
     * Order matters here. setUpToolbar must run before initViews, because initViews writes to
     * mTitle in set mode. initViews must run before setUpSlideMenu and setUpLeftMenu, which use
     * the drawer, list and logo views it looks up. clickListeners only touches the drawer when the
     * arrow is tapped, so it can run earlier.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_pass_code);
        ButterKnife.inject(this);
        getIntentValues();
        setUpToolbar();
        clickListeners();
        initHelper();
        initViews();
        setUpSlideMenu();
        setUpLeftMenu();

    }


    /**
     * Shifts the content frame sideways as the drawer opens, and hides the soft keyboard once the
     * drawer is open so it does not sit over the menu.
     */
    private void setUpSlideMenu() {
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout,
                null, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(PassCodeActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Moves the content by the same fraction of the drawer's width. With a 300 px
                // drawer at offset 0.5, the content sits at x = 150.
                float xPositionOpenDrawer = drawerView.getWidth();
                float xPositionContentLayout = slideOffset * xPositionOpenDrawer;
                mContentFrameLayout.setX(xPositionContentLayout);
            }
        };


        mSlideMenuDrawerLayout.addDrawerListener(drawerToggle);
        mSlideMenuDrawerLayout.closeDrawer(GravityCompat.START);
        // An alpha of 1 out of 255 leaves the scrim nearly transparent, so the shifted content
        // stays visible.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }


    /**
     * Parses the cached home-menu JSON from preferences with Gson. The school name, socket URL and
     * start month from it replace the values taken from the intent, and its menu list feeds the
     * drawer.
     */
    private void setUpLeftMenu() {
        Gson g = new Gson();
        String response = NeverSkipSchoolPreferences.getHomeMenu();
        HomeStatusList menuList = g.fromJson(response, HomeStatusList.class);
        schoolImageIV.setImageUrl(menuList.getRes_data().getSch_logo(), false);
        schoolName = menuList.getRes_data().getSch_name();
        TextView mTitle = (TextView) findViewById(R.id.school_name_BarTitle);
        mTitle.setText(schoolName);
        setupHomeStatusListViews(menuList.getRes_data().getMenu_list());
        socketUrl = menuList.getRes_data().getSocket_url();
        startMonth = menuList.getRes_data().getStart_month();
    }

    /**
     * Passes map and schoolId to the adapter and routes item taps to onParentItemClickListener.
     */
    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menu_list) {
        adapter = new DrawerListAdapter(this, menu_list, map, schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }


    /**
     * Maps the tapped item's menu code to a target screen and starts it through Navigator with the
     * school details. It then finishes this activity so that back does not return to the passcode
     * screen. SL only finishes.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
            HomeStatusListData content = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String code = content.getMen_code();
            // For FA, the item's first data value is taken as the fee flag before the switch uses
            // it.
            String fee_flag="";
            if(code.equals("FA"))
            {
                fee_flag= content.getMen_dat().get(0).getData_value();
            }

            if(code.equals("WS"))
            {
                content.getMen_dat().get(0).getData_value();
            }


            switch (code) {
                case "DN":
                    Navigator.startDailyNoticesActivity(PassCodeActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "CR":
                    Navigator.startClassRoomNoticesActivity(PassCodeActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "CL":
                    Navigator.startCalendarActivity(PassCodeActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(PassCodeActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "LN":
                    Navigator.startLoungeActivity(PassCodeActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "TP":
                    Navigator.startTransportActivity(PassCodeActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case "FA":
                    // The stored fee flag is overwritten only while it is still "0"; any other
                    // stored value is kept.
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")) {
                        NeverSkipSchoolPreferences.setFeeFlagStatus(fee_flag);
                    }
                    Navigator.startFeeActivity(PassCodeActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
                case "AD":
                    Navigator.startAdmissionActivity(PassCodeActivity.this, schoolId);
                    finish();
                    break;
                case "AT":
                    Navigator.startAttendanceActivity(PassCodeActivity.this, schoolId);
                    finish();
                    break;
                case "SS":
                    Navigator.startSchoolStrengthActivity(PassCodeActivity.this, schoolId);
                    finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(PassCodeActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
                case "SL":
                    finish();
                    break;
                case "NT":
                    Navigator.startNotificationActivity(PassCodeActivity.this, schoolId);
                    finish();
                    break;
                case "WS":
                    break;
                case "DR":
                    Navigator.startDocumentActivity(PassCodeActivity.this, schoolId);
                    finish();
                    break;
                case "RS":
                    break;
            }
        }
    };


    /**
     * Expects an intent that carries extras, because getExtras() returns null when none were put
     * and the chained getString calls would then throw. The two booleans default to false when
     * absent, which selects PIN checking.
     */
    private void getIntentValues() {
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
        startMonth = getIntent().getExtras().getString("start_month");
        showSchListFlag = getIntent().getExtras().getString("schlist_flag");
        socketUrl = getIntent().getExtras().getString("socket_url");
        status = getIntent().getBooleanExtra(STATUS, false);
        isReenter = getIntent().getBooleanExtra("pass_status", false);
        enteredValue = getIntent().getStringExtra(CreatePinActivityHelper.ENTERED_VALUE);
    }

    /**
     * Hides the default action bar title so the custom toolbar title view shows the passcode
     * header instead.
     */
    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText(getResources().getString(R.string.passcode_header));
    }

    private void clickListeners() {
        backArrowPressed();
    }


    /**
     * The back arrow acts as a menu toggle: it closes the drawer when open and opens it otherwise.
     */
    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( mSlideMenuDrawerLayout.isDrawerOpen(GravityCompat.START)){
                    mSlideMenuDrawerLayout.closeDrawer(GravityCompat.START);
                }
                else
                {
                    mSlideMenuDrawerLayout.openDrawer(GravityCompat.START);
                }

            }
        });
    }

    private void initHelper() {
        helper = new CreatePinActivityHelper(this);
    }

    /**
     * Logo view in the drawer header. initViews must find it before setUpLeftMenu loads the logo
     * URL into it.
     */
    private MenorImageView schoolImageIV;
    /**
     * Looks up the views and picks the header and prompt texts for the current mode. It then wires
     * the text watchers, the delete keys and the forgot link.
     */
    private void initViews() {
        schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        pass1 = (EditTextWithFont) findViewById(R.id.pass1);
        pass2 = (EditTextWithFont) findViewById(R.id.pass2);
        pass3 = (EditTextWithFont) findViewById(R.id.pass3);
        pass4 = (EditTextWithFont) findViewById(R.id.pass4);
        pass1TV = (EditTextWithFont) findViewById(R.id.pass1TV);
        pass2TV = (EditTextWithFont) findViewById(R.id.pass2TV);
        pass3TV = (EditTextWithFont) findViewById(R.id.pass3TV);
        pass4TV = (EditTextWithFont) findViewById(R.id.pass4TV);
        enterTV = (TextViewWithFont) findViewById(R.id.enterTextTV);
        forgotPass = (TextViewWithFont) findViewById(R.id.forgotTV);
        forgotPass.setPaintFlags(forgotPass.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The forgot link is offered only when checking an existing PIN. Both set modes hide it
        // and switch the toolbar title, which relies on mTitle from setUpToolbar.
        if (!status && !isReenter) {
            forgotPass.setVisibility(View.VISIBLE);
        } else {
            forgotPass.setVisibility(View.GONE);
            mTitle.setText(getResources().getString(R.string.set_passcode_header));
        }

        if (isReenter) {
            enterTV.setText(getResources().getString(R.string.re_enter_pass_code));
        }

        // Created before the watchers are attached, so their callbacks never see a null buffer.
        passCode = new StringBuilder();

        pass1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Appends the box's whole current text; with one digit per box, this adds that
                // digit.
                passCode.append(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // After a change, the box is swapped for its masked twin and focus moves on to the
                // next box.
                pass1.setVisibility(View.GONE);
                pass1TV.setVisibility(View.VISIBLE);
                pass2.requestFocus();
            }
        });


        pass4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passCode.append(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing this box, as resetPassFields and the delete handling do, also fires
                // this callback; the empty check stops that from submitting.
                if (s.length() == 0) return;
                pass4.setVisibility(View.GONE);
                pass4TV.setVisibility(View.VISIBLE);
                helper.hideKeyBoard(pass4);
                String code;

                // In check mode, sends the buffered code with schoolId to the server check and
                // shows a progress dialog; the result arrives in onReceivedResponse under
                // CHECK_PIN.
                if (!status && !isReenter) {
                    if (!passCode.toString().isEmpty()) {
                        Utils.showProgressDialog(PassCodeActivity.this, false, PassCodeActivity.this.getResources().getString(R.string.loading_message));
                        helper.checkPin(passCode.toString(), schoolId);
                    }
                } else if (isReenter) {
                    code = passCode.toString();
                    String code1 = enteredValue;
                    // Confirm mode compares case-insensitively with the first entry. A match moves
                    // on to the security-question step; a mismatch shows an alert and clears all
                    // four boxes.
                    if (passCode.toString().equalsIgnoreCase(enteredValue)) {
                        helper.startSetSecurityQuestionActivity(enteredValue, schoolId);
                    } else {
                        Utils.showAlertDialog(PassCodeActivity.this, "Error", "Passcode Mismatch");
                        resetPassFields();

                    }
                } else {
                    // In set mode, passes the new code to the re-entry screen, where it becomes
                    // enteredValue.
                    if (!passCode.toString().isEmpty()) {
                        helper.startReEnterPassCodeActivity(passCode.toString(), schoolId);
                    }
                }
            }
        });


        pass2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passCode.append(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                pass2.setVisibility(View.GONE);
                pass2TV.setVisibility(View.VISIBLE);
                pass3.requestFocus();
            }
        });


        pass3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passCode.append(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                pass3.setVisibility(View.GONE);
                pass3TV.setVisibility(View.VISIBLE);
                pass4.requestFocus();
            }
        });


        // Delete in box two steps back into box one: it clears that box, shows it again, drops the
        // last buffered digit and moves focus there. Returning true consumes the key. Boxes three
        // and four do the same for their previous box.
        pass2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DEL)) {
                    pass1.setText("");
                    pass1.setVisibility(View.VISIBLE);
                    pass1TV.setVisibility(View.GONE);
                    popFromPassCodeString();
                    pass1.requestFocus();
                    return true;
                }
                return false;
            }
        });


        pass3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DEL)) {
                    pass2.setText("");
                    pass2.setVisibility(View.VISIBLE);
                    pass2TV.setVisibility(View.GONE);
                    popFromPassCodeString();
                    pass2.requestFocus();
                    return true;
                }
                return false;
            }
        });


        pass4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DEL)) {
                    pass3.setText("");
                    pass3.setVisibility(View.VISIBLE);
                    pass3TV.setVisibility(View.GONE);
                    popFromPassCodeString();
                    pass3.requestFocus();
                    return true;
                }
                return false;
            }
        });

        // Opens ResetPassCodeActivity with only the school id; this activity stays on the stack.
        forgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(PassCodeActivity.this, ResetPassCodeActivity.class);
                intent.putExtra("school_id", schoolId);
                startActivity(intent);
            }
        });
    }

    /**
     * Attaches one shared shake animation to the four masked boxes to signal a rejected code.
     */
    private void animateViews() {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        pass1TV.setAnimation(shake);
        pass2TV.setAnimation(shake);
        pass3TV.setAnimation(shake);
        pass4TV.setAnimation(shake);
    }

    /**
     * Any exception while building or showing the dialog is printed and not rethrown.
     */
    public void showOkDialog(String message) {

        try {
            Dialog dlg = new AlertDialog.Builder(this).setTitle("Error").setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            }).create();
            dlg.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Handles helper results by request id; the status parameter shadows the boolean field here. A
     * successful reset starts the reset screen, while a failed reset shakes the boxes and alerts.
     * A failed check shakes, alerts and clears the entry, and a successful check takes no action
     * here.
     */
    @Override
    public void onReceivedResponse(PinStatus status, int requestId) {
        switch (requestId) {
            case CreatePinActivityHelper.RESET_PIN:
                if (status.isSuccess()) {
                    helper.startResetPasscodeActivity();
                } else {
                    animateViews();
                    Utils.showAlertDialog(PassCodeActivity.this, "", "Failed to reset pin");
                }
                break;
            case CreatePinActivityHelper.CHECK_PIN:
                if (!status.isSuccess()) {
                    animateViews();
                    Utils.showAlertDialog(PassCodeActivity.this, "", "You have entered a wrong pin");
                    resetPassFields();
                }
                break;

        }
    }


    /**
     * Returns every box to its empty input state, empties the buffer and focuses box one, so the
     * next four digits start a fresh code.
     */
    private void resetPassFields() {
        pass1.setText("");
        pass2.setText("");
        pass3.setText("");
        pass4.setText("");
        pass1.setVisibility(View.VISIBLE);
        pass2.setVisibility(View.VISIBLE);
        pass3.setVisibility(View.VISIBLE);
        pass4.setVisibility(View.VISIBLE);
        pass1TV.setVisibility(View.GONE);
        pass2TV.setVisibility(View.GONE);
        pass3TV.setVisibility(View.GONE);
        pass4TV.setVisibility(View.GONE);
        passCode.setLength(0);
        pass1.requestFocus();
    }

    /**
     * Drops the last buffered digit, so "123" becomes "12". An empty buffer is left unchanged, so
     * extra deletes cannot throw.
     */
    private void popFromPassCodeString() {
        if (passCode.length() > 0) {
            passCode.deleteCharAt(passCode.length() - 1);
        }
    }

}
