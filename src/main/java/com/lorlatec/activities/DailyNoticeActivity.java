/*
 * Screen that shows a school's daily notices in a RecyclerView, with a search box and a slide-out
 * left menu. onCreate runs a fixed sequence: bind views, read the intent extras, build the list
 * and its helper, request the full list, wire the buttons and search box, then set up the drawer
 * and fill its menu from the stored home-menu JSON. Search text, an empty search box, a new intent
 * and the back key all work through the shared DataStorage singleton, clearing its cached messages
 * and sequence code before a new request. Choosing a menu entry starts the matching screen through
 * Navigator and usually finishes this one.
 */
package com.lorlatec.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.lorlatec.constants.ViewConstants;
import com.lorlatec.helpers.DailyNoticeActivityHelper;
import com.lorlatec.helpers.DataStorage;
import com.lorlatec.imagecaching.MenorImageView;
import com.lorlatec.model.homestatus.HomeStatusList;
import com.lorlatec.model.homestatus.HomeStatusListData;
import com.lorlatec.utils.Navigator;
import com.lorlatec.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class DailyNoticeActivity extends AppCompatActivity {

    private DailyNoticeActivityHelper dailyNoticeActivityHelper;
    /**
     * Filled from the intent extras in getIntentValues and passed on to the helper and to the
     * screens started from the menu.
     */
    private String schoolId, schoolName, startMonth, showSchListFlag;
    @InjectView(R.id.messageLV)
    RecyclerView messageLV;
    @InjectView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    @InjectView(R.id.messageSearchET)
    EditText messageSearchET;
    @InjectView(R.id.clearMessage)
    Button clearMessage;
    /**
     * Handed unchanged to DrawerListAdapter; this class never assigns it.
     */
    public HashMap<String, Integer> map;
    /**
     * Set first from the intent, then overwritten by setUpLeftMenu with the stored menu's socket
     * URL, which is the value the "TP" entry passes on.
     */
    public String socketUrl;

    private MenorImageView schoolImageIV;
    private ListView mDrawerListListView;
    private FrameLayout mContentFrameLayout;
    private DrawerLayout mSlideMenuDrawerLayout;
    private DrawerListAdapter adapter;

    DailyNoticeActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_daily_notice);
        // Must run before any @InjectView field is used; the steps after it depend on the bound
        // views.
        ButterKnife.inject(this);
        // getIntentValues must come before initListView, because the helper is built with
        // schoolId.
        getIntentValues();
        setUpToolbar();
        initListView();
        // The helper only exists after initListView, so this first fetch cannot move above it; an
        // empty string requests the unfiltered list.
        getMessageList("");
        clickListeners();
        searchMessage();
        // setUpSlideMenu and setUpLeftMenu rely on the drawer, content frame, list and logo views
        // that initListView looks up.
        setUpSlideMenu();
        setUpLeftMenu();
    }

    private void setUpSlideMenu() {
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this,
                mSlideMenuDrawerLayout, null,
                R.string.drawer_open,
                R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Hides the soft keyboard left open by the search box so it does not cover the
                // menu.
                Utils.hideKeyboard(DailyNoticeActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {

                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Moves the content frame by the same distance the drawer has opened, e.g. a
                // 300px-wide drawer at slideOffset 0.5 puts the content at x = 150, so it slides
                // alongside the drawer instead of being covered.
                float xPositionOpenDrawer = drawerView.getWidth();
                float xPositionContentLayout = slideOffset * xPositionOpenDrawer;
                mContentFrameLayout.setX(xPositionContentLayout);
            }
        };

        mSlideMenuDrawerLayout.addDrawerListener(drawerToggle);
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // Alpha 1 of 255 leaves the scrim almost fully transparent, so the content behind the open
        // drawer is not visibly dimmed.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    //Left Menu & its Submenu data
    private void setUpLeftMenu() {

        Gson gson = new Gson();
        String response = NeverSkipSchoolPreferences.getHomeMenu();
        // The menu comes from JSON saved in preferences rather than from a network call; the
        // school logo, the menu entries and the socket URL below all read from its res_data.
        HomeStatusList menuList = gson.fromJson(response, HomeStatusList.class);

        schoolImageIV.setImageUrl(menuList.getRes_data().getSch_logo(), false);
        TextView mTitle = (TextView) findViewById(R.id.school_name_BarTitle);
        mTitle.setText(schoolName);

        setupHomeStatusListViews(menuList.getRes_data().getMenu_list());
        socketUrl = menuList.getRes_data().getSocket_url();
    }

    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menu_list) {
        // The adapter receives the menu entries together with map and schoolId, and the list's
        // items are these HomeStatusListData objects, which is why the click listener can cast
        // them back.
        adapter = new DrawerListAdapter(this, menu_list, map, schoolId);
        mDrawerListListView.setAdapter(adapter);

        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }

    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The entry's men_code decides which screen opens; codes not listed in the switch do
            // nothing.
            HomeStatusListData content = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String code = content.getMen_code();
            String fee_flag = "";
            if (code.equals("FA")) {
                // For "FA" the fee flag is the data_value of the first men_dat entry, read before
                // the switch so the FA case can store it.
                fee_flag = content.getMen_dat().get(0).getData_value();
            }
            if (code.equals("WS")) {
                content.getMen_dat().get(0).getData_value();
            }
            switch (code) {
                case "DN":
                    Navigator.startDailyNoticesActivity(
                            DailyNoticeActivity.this,
                            schoolId,
                            schoolName);
                    // Each branch that navigates also finishes this activity, so going back does
                    // not return to the notices screen.
                    finish();
                    break;

                case "CR":
                    Navigator.startClassRoomNoticesActivity(
                            DailyNoticeActivity.this,
                            schoolId,
                            schoolName,
                            startMonth);
                    finish();
                    break;

                case "CL":
                    Navigator.startCalendarActivity(
                            DailyNoticeActivity.this,
                            schoolId,
                            schoolName);
                    finish();
                    break;

                case "CD":
                    Navigator.startContactDirectoryActivity(
                            DailyNoticeActivity.this,
                            schoolId,
                            schoolName);
                    finish();
                    break;

                case "LN":
                    Navigator.startLoungeActivity(
                            DailyNoticeActivity.this,
                            schoolId,
                            schoolName);
                    finish();
                    break;

                case "TP":
                    Navigator.startTransportActivity(
                            DailyNoticeActivity.this,
                            schoolId,
                            schoolName,
                            socketUrl);
                    finish();
                    break;

                case "FA":
                    // The stored fee flag is replaced only while it is "0"; e.g. a stored "0" and
                    // a menu value "1" store "1", whereas a stored "1" stays as it is.
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0"))
                        NeverSkipSchoolPreferences.setFeeFlagStatus(fee_flag);
                    Navigator.startFeeActivity(
                            DailyNoticeActivity.this,
                            schoolId,
                            schoolName,
                            showSchListFlag);
                    finish();
                    break;

                case "AD":
                    Navigator.startAdmissionActivity(
                            DailyNoticeActivity.this,
                            schoolId
                    );
                    finish();
                    break;

                case "AT":
                    Navigator.startAttendanceActivity(
                            DailyNoticeActivity.this,
                            schoolId
                    );
                    finish();
                    break;

                case "SS":
                    Navigator.startSchoolStrengthActivity(
                            DailyNoticeActivity.this,
                            schoolId
                    );
                    finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(
                            DailyNoticeActivity.this,
                            schoolId,
                            schoolName,
                            showSchListFlag
                    );
                    finish();
                    break;
                case "SL":
                    // "SL" only closes this screen without starting another one.
                    finish();
                    break;

                case "NT":
                    Navigator.startNotificationActivity(
                            DailyNoticeActivity.this,
                            schoolId
                    );
                    finish();
                    break;

                case "WS":

                    break;

                case "RS":

                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // The cached message list and sequence code are reset before leaving, so the next screen
        // that uses DataStorage starts from an empty list.
        clearDataStorage();
        super.onBackPressed();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls see the new one.
        this.setIntent(intent);
        // Clears the cache before reloading, so the new full list does not build on the old
        // results.
        clearDataStorage();
        getMessageList("");
    }

    private void initListView() {
        messageLV.setLayoutManager(new LinearLayoutManager(this));
        // The helper keeps the RecyclerView and schoolId and performs the request that
        // getMessageList starts.
        dailyNoticeActivityHelper = new DailyNoticeActivityHelper(this, schoolId, messageLV);
        schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
    }

    private void getIntentValues() {
        // getExtras() is called without a null check, so starting this activity without any extras
        // fails here.
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
        startMonth = getIntent().getExtras().getString("start_month");
        showSchListFlag = getIntent().getExtras().getString("schlist_flag");
        socketUrl = getIntent().getExtras().getString("socket_url");

    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText(getResources().getString(R.string.header_daily_notices));
    }

    /**
     * A message of "" asks for the whole list and any other text filters it; without a network
     * only a toast is shown and no request is made.
     */
    private void getMessageList(String message) {
        if (Utils.isNetworkAvailable(this)) {
            // The progress dialog is opened here, before the request starts.
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            dailyNoticeActivityHelper.requestForMessageList(schoolId, message);
        } else
            Utils.makeToast(this, "Please check your network connectivity and try again.");
    }

    private void clickListeners() {
        backArrowPressed();
        clearMessageClickListener();
    }

    private void clearMessageClickListener() {
        clearMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field triggers the TextWatcher below, which resets the cache, hides
                // this button and reloads the full list.
                messageSearchET.setText("");
            }
        });
    }

    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back-arrow button toggles the left drawer rather than leaving the screen.
                if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    private void searchMessage() {
        messageSearchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action runs a query; resetting the sequence code
                // first makes the search start from the default code.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    DataStorage.getInstance().setSeqCode(ViewConstants.defaultSecCode);
                    getMessageList(messageSearchET.getText().toString());
                    handled = true;
                }
                // Returning false for other actions lets the system handle them in its usual way.
                return handled;
            }
        });

        messageSearchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whenever the text becomes empty the full list is reloaded; otherwise the clear
                // button stays visible and no request is made until the search action.
                if (s.length() == 0) {
                    clearDataStorage();
                    clearMessage.setVisibility(View.GONE);
                    getMessageList("");
                } else
                    clearMessage.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Clears the message list held in the shared DataStorage singleton and sets its sequence code
     * back to ViewConstants.defaultSecCode; every reload in this class except the first in
     * onCreate follows this reset or a sequence-code reset.
     */
    private void clearDataStorage() {
        DataStorage.getInstance().getMessageList().clear();
        DataStorage.getInstance().setSeqCode(ViewConstants.defaultSecCode);
    }
}
