/*
 * Shows the admission screen inside a slide-out drawer that lists the school's menu sections. On
 * creation it reads school details from the launching intent and wires the toolbar and drawer
 * views. When online, it starts the admission data fetch through a helper. It then fills the
 * drawer from a home menu JSON cached in preferences. Tapping a drawer item maps its two-letter
 * code to a Navigator call that opens the matching screen and then finishes this activity, while
 * the toolbar's arrow button toggles the drawer.
 */
package com.lorlatec.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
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
import com.lorlatec.helpers.AdmissionActivityHelper;
import com.lorlatec.imagecaching.MenorImageView;
import com.lorlatec.model.homestatus.HomeStatusList;
import com.lorlatec.model.homestatus.HomeStatusListData;
import com.lorlatec.model.homestatus.HomeStatusListMenuData;
import com.lorlatec.utils.Navigator;
import com.lorlatec.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class AdmissionActivity extends AppCompatActivity {

    private DrawerLayout mSlideMenuDrawerLayout;
    private Context mContext;
    private TextView mTitle;
    private MenorImageView schoolImageIV;
    private DrawerListAdapter adapter;
    private FrameLayout mContentFrameLayout;
    private ListView mDrawerListListView;
    private AdmissionActivityHelper helper;
    /**
     * Bound by ButterKnife.inject in onCreate, so it is null before that call.
     */
    @InjectView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;

    /**
     * Handed to the drawer adapter as it stands when setUpLeftMenu runs.
     */
    public HashMap<String, Integer> map;

    public String schoolId;
    /**
     * startMonth starts as the intent's start_month and is replaced by the cached menu's value in
     * setUpLeftMenu.
     */
    private String schoolName,startMonth,showSchListFlag;
    /**
     * Starts as the intent's socket_url and is replaced by the cached menu's value in
     * setUpLeftMenu; it is later passed on to the transport screen.
     */
    public String socketUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject and the findViewById calls in
        // setUpToolbar, or those lookups find nothing.
        setContentView(R.layout.activity_super_admission);
        ButterKnife.inject(this);
        // Intent values are read first because setUpLeftMenu and the click handler read schoolId
        // and schoolName.
        getIntentValues();
        // Also looks up the drawer, list, content frame and logo views, so it must run before
        // setUpSlideMenu and setUpLeftMenu, which use them.
        setUpToolbar();
        clickListeners();
        initHelper();
        setUpSlideMenu();
        setUpLeftMenu();
    }


    private void setUpSlideMenu() {
        // The toggle listens for drawer events, hiding the keyboard on open and sliding the
        // content along with the drawer.
        final ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this,                    /* activity */
                mSlideMenuDrawerLayout,           /* layout object */
                null,
                R.string.drawer_open, /* "open drawer" description for accessibility */
                R.string.drawer_close  /* "close drawer" description for accessibility */
        ) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(AdmissionActivity.this);
            }

            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Moves the content frame by the open fraction of the drawer width: a 300 px
                // drawer at slideOffset 0.5 puts the content at x = 150, and at 1.0 at x = 300, so
                // the content stays beside the drawer.
                final float xPositionOpenDrawer = drawerView.getWidth();
                final float xPositionContentLayout = (slideOffset * xPositionOpenDrawer);
                mContentFrameLayout.setX(xPositionContentLayout);
            }
        };
        mSlideMenuDrawerLayout.addDrawerListener(drawerToggle);
        // Start with the drawer shut.
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // An alpha of 1 out of 255 makes the scrim nearly transparent, so the content is barely
        // dimmed while the drawer is open.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }


    private void setUpLeftMenu() {
        Gson g = new Gson();
        // The cached JSON must hold res_data, since every following line reads from it.
        String response = NeverSkipSchoolPreferences.getHomeMenu();
        HomeStatusList menuList = g.fromJson(response, HomeStatusList.class);
        schoolImageIV.setImageUrl(menuList.getRes_data().getSch_logo(), false);
        TextView mTitle = (TextView) findViewById(R.id.school_name_BarTitle);
        mTitle.setText(schoolName);
        setupHomeStatusListViews(menuList.getRes_data().getMenu_list());
        // These overwrite the values read from the intent, so later navigation uses the cached
        // menu's socket URL and start month.
        socketUrl =  menuList.getRes_data().getSocket_url();
        startMonth = menuList.getRes_data().getStart_month();
    }

    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menu_list) {
        // The adapter also gets the school id and the current map along with the menu items.
        adapter = new DrawerListAdapter(this, menu_list,map,schoolId);
        mDrawerListListView.setAdapter(adapter);
        // onParentItemClickListener is a field set up with the instance, so it already exists when
        // this runs.
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }


    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
            // Items come from the adapter built over the menu list, so each one is a
            // HomeStatusListData.
            HomeStatusListData content = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String code = content.getMen_code();
            String fee_flag = "";
            // For fee items, the first men_dat entry carries the fee flag; it is read before the
            // switch so case FA can store it.
            if (code.equals("FA"))
                fee_flag = content.getMen_dat().get(0).getData_value();
            if (code.equals("WS"))
                content.getMen_dat().get(0).getData_value();


            // Each navigating case finishes this activity after starting the next screen, so
            // moving through the drawer replaces screens instead of stacking them.
            switch (code) {
                case "DN":
                    Navigator.startDailyNoticesActivity(AdmissionActivity.this,schoolId,schoolName);
                    AdmissionActivity.this.finish();
                    break;
                case "CR":
                    Navigator.startClassRoomNoticesActivity(AdmissionActivity.this,schoolId,schoolName,startMonth);
                    AdmissionActivity.this.finish();
                    break;
                case "CL":
                    Navigator.startCalendarActivity(AdmissionActivity.this,schoolId,schoolName);
                    AdmissionActivity.this.finish();
                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(AdmissionActivity.this,schoolId,schoolName);
                    AdmissionActivity.this.finish();
                    break;
                case "LN":
                    Navigator.startLoungeActivity(AdmissionActivity.this,schoolId,schoolName);
                    AdmissionActivity.this.finish();
                    break;
                case "TP":
                    Navigator.startTransportActivity(AdmissionActivity.this,schoolId,schoolName,socketUrl);
                    AdmissionActivity.this.finish();
                    break;
                case "FA":
                    // The flag is stored only while the saved value is "0": a saved "0" with menu
                    // value "1" becomes "1", while a saved "1" is left as it is.
                    if(NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0"))
                        NeverSkipSchoolPreferences.setFeeFlagStatus(fee_flag);
                    Navigator.startFeeActivity(AdmissionActivity.this,schoolId,schoolName,showSchListFlag);
                    AdmissionActivity.this.finish();
                    break;
                case "AD":
                    // Starts a fresh admission screen with only the school id, then finishes this
                    // instance.
                    Navigator.startAdmissionActivity(AdmissionActivity.this,schoolId);
                    AdmissionActivity.this.finish();
                    break;
                case "AT":
                    Navigator.startAttendanceActivity(AdmissionActivity.this,schoolId);
                    AdmissionActivity.this.finish();
                    break;
                case "SS":
                    Navigator.startSchoolStrengthActivity(AdmissionActivity.this,schoolId);
                    AdmissionActivity.this.finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(AdmissionActivity.this,schoolId,schoolName,showSchListFlag);
                    AdmissionActivity.this.finish();
                    break;
                case "SL":
                    // Only finishes this screen, which returns to whatever activity lies beneath
                    // it.
                    AdmissionActivity.this.finish();
                    break;
                case "NT":
                    Navigator.startNotificationActivity(AdmissionActivity.this,schoolId);
                    AdmissionActivity.this.finish();
                    break;
                case "DR":
                    Navigator.startDocumentActivity(AdmissionActivity.this,schoolId);
                    AdmissionActivity.this.finish();
                    break;
                case "WS":
                    break;
                case"RS":
                    break;
            }
        }
    };



    private void initHelper() {
        helper = new AdmissionActivityHelper(this);
        if(Utils.isNetworkAvailable(this))
        {
            // The progress dialog goes up before the fetch starts; when offline, no fetch runs and
            // only an error alert is shown.
            Utils.showProgressDialog(this,false,getResources().getString(R.string.loading_message));
            helper.getAdmissionData();
        }else {
            Utils.showAlertDialog(this,"Error","The internet connection appears to be offline");
        }
    }

    private void getIntentValues() {
        // The launching intent must carry extras; a missing key leaves that field null.
        schoolId        = getIntent().getExtras().getString("school_id");
        schoolName      = getIntent().getExtras().getString("school_name");
        startMonth      = getIntent().getExtras().getString("start_month");
        showSchListFlag = getIntent().getExtras().getString("schlist_flag");
        socketUrl       = getIntent().getExtras().getString("socket_url");
    }


    private void setUpToolbar() {
        //Initializing our toolbar widget
        Toolbar toolbar = (Toolbar)findViewById(R.id.messageListToolbar);
        schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        setSupportActionBar(toolbar);
        // The default title is hidden because a TextView inside the toolbar shows the screen title
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mTitle = (TextView ) toolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText(getResources().getString(R.string.admission_activity_header));
    }

    private void clickListeners() {
        backArrowPressed();
    }

    private void backArrowPressed()
    {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Toggles the start-side drawer, closing it when open and opening it otherwise, so
                // this arrow works as a menu button.
                if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START))
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                else
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);
            }
        });
    }

}
