/*
 * Hosts the lounge screen inside a slide-out menu of the school's features. onCreate reads the
 * intent extras, finds the views, sets up the toolbar and wires the menu button. It then creates
 * the helper, asks it for lounge data, and builds the drawer from the home menu JSON cached in
 * preferences. That cached menu also supplies the school logo, name, socket URL and start month,
 * replacing the values taken from the intent. Tapping a drawer entry maps its menu code to a
 * Navigator route, and most routes finish this screen.
 */
package com.lorlatec.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.lorlatec.R;
import com.lorlatec.adapter.DrawerListAdapter;
import com.lorlatec.adapter.ViewPagerAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.helpers.LoungeActivityHelper;
import com.lorlatec.imagecaching.MenorImageView;
import com.lorlatec.model.homestatus.HomeStatusList;
import com.lorlatec.model.homestatus.HomeStatusListData;
import com.lorlatec.model.homestatus.HomeStatusListMenuData;
import com.lorlatec.utils.Navigator;
import com.lorlatec.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class LoungeActivity extends AppCompatActivity {
    private ViewPagerAdapter adapter;
    private Button indicaterOne;
    private Button indicaterThree;
    private Button indicaterTwo;
    /**
     * Created in onCreate just before loadLoungeData, which needs it.
     */
    LoungeActivityHelper helper;

    /**
     * Not assigned in this class; it is passed as it stands to DrawerListAdapter.
     */
    public HashMap<String, Integer> map;
    @InjectView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    private ViewPager mViewPager;
    private DrawerLayout mSlideMenuDrawerLayout;
    private ListView mDrawerListListView;
    private FrameLayout mContentFrameLayout;
    public String schoolId;
    private String schoolName;
    private MenorImageView schoolImageIV;
    private DrawerListAdapter madapter;
    private String startMonth;
    private String showSchListFlag;

    public String socketUrl;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_lounge);
        ButterKnife.inject(this);
        getIntentValues();
        initViews();
        setUpToolbar();
        clickListeners();
        // The helper must exist before loadLoungeData runs. setUpLeftMenu runs last, so the cached
        // menu's name, socket URL and start month replace the intent values.
        helper=new LoungeActivityHelper(this);
        loadLoungeData();
        setFeedbackView();
        setUpSlideMenu();
        setUpLeftMenu();
    }


    private void initViews() {
        this.schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
    }

    private void setUpSlideMenu() {
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, this.mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(LoungeActivity.this);
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            // Moves the content along with the drawer as it slides open
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Places the content at the opened fraction of the drawer width. With a 300 px
                // drawer at slideOffset 0.5, the content sits at x = 150; at 1.0 it sits fully
                // beside the drawer.
                float xPositionOpenDrawer = (float) drawerView.getWidth();
                float xPositionContentLayout = slideOffset * xPositionOpenDrawer;
                LoungeActivity.this.mContentFrameLayout.setX(xPositionContentLayout);
            }
        };
        this.mSlideMenuDrawerLayout.addDrawerListener(drawerToggle);
        // Starts with the drawer closed. The toggle is only registered as a listener here; the
        // menu button in backArrowPressed is what opens and closes the drawer.
        this.mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // An alpha of 1 out of 255 makes the scrim over the content an almost fully transparent
        // white.
        this.mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    private void setUpLeftMenu() {

        Gson g =new Gson();
        // Requires the home menu JSON to be cached in preferences already; its res_data supplies
        // the logo, name, menu list, socket URL and start month.
        String response=NeverSkipSchoolPreferences.getHomeMenu();
        HomeStatusList menuList=g.fromJson(response,HomeStatusList.class);


        this.schoolImageIV.setImageUrl(menuList.getRes_data().getSch_logo(),false);
        schoolName=menuList.getRes_data().getSch_name();
        TextView mTitle = (TextView) findViewById(R.id.school_name_BarTitle);
        mTitle.setText(schoolName);
        setupHomeStatusListViews(menuList.getRes_data().getMenu_list());
        // These replace the intent values. The click listener reads these fields when an entry is
        // tapped, so it uses these values.
        socketUrl  = menuList.getRes_data().getSocket_url();
        startMonth = menuList.getRes_data().getStart_month();

    }



    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menu_list) {

        // schoolId comes from the intent, and map is whatever the field holds at this point.
        madapter = new DrawerListAdapter(this, menu_list,map,schoolId);
        mDrawerListListView.setAdapter(madapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);

    }


    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position,
                                long arg3) {
            String fee_flag = "";
            String subscriber_flag="";
            // Items are the HomeStatusListData entries given to the adapter. men_code must be
            // non-null, because equals and the switch would throw on null.
            HomeStatusListData content=(HomeStatusListData)mDrawerListListView.getItemAtPosition(position);
            String code=content.getMen_code();
            // For FA and WS, the first men_dat entry's value is read before the switch, so those
            // entries need a non-empty men_dat list.
            if(code.equals("FA")) {
                fee_flag=((HomeStatusListMenuData) content.getMen_dat().get(0)).getData_value();

            }

            if(code.equals("WS")) {
                subscriber_flag=((HomeStatusListMenuData) content.getMen_dat().get(0)).getData_value();
            }

            // Most codes start their screen through Navigator and then finish this activity, so it
            // does not stay on the back stack. LN starts a new lounge the same way and SL only
            // finishes. RS, WS and unknown codes do nothing.
            switch (code) {
                case "DN":
                    Navigator.startDailyNoticesActivity(LoungeActivity.this, schoolId, schoolName);
                    LoungeActivity.this.finish();

                    break;
                case "CR":
                    Navigator.startClassRoomNoticesActivity(LoungeActivity.this, schoolId, schoolName, startMonth);
                    LoungeActivity.this.finish();

                    break;
                case "CL":
                    Navigator.startCalendarActivity(LoungeActivity.this, schoolId, schoolName);
                    LoungeActivity.this.finish();

                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(LoungeActivity.this, schoolId, schoolName);
                    LoungeActivity.this.finish();

                    break;
                case "LN":
                    Navigator.startLoungeActivity(LoungeActivity.this, schoolId, schoolName);
                    LoungeActivity.this.finish();

                    break;
                case "TP":
                    Navigator.startTransportActivity(LoungeActivity.this, schoolId, schoolName, socketUrl);
                    LoungeActivity.this.finish();

                    break;
                case "RS":
                    break;
                case "FA":
                    String feestatusFlag= NeverSkipSchoolPreferences.getFeeFlagStatus();
                    // The stored flag is replaced by the menu's value only while it equals "0";
                    // any other stored value is kept. The stored value must be non-null here.
                    if (feestatusFlag.equals("0")) {
                        NeverSkipSchoolPreferences.setFeeFlagStatus(fee_flag);
                    }

                    Navigator.startFeeActivity(LoungeActivity.this, schoolId, schoolName,showSchListFlag);
                    LoungeActivity.this.finish();

                    break;
                case "AD":
                    Navigator.startAdmissionActivity(LoungeActivity.this, schoolId);
                    LoungeActivity.this.finish();

                    break;
                case "AT":
                    Navigator.startAttendanceActivity(LoungeActivity.this, schoolId);
                    LoungeActivity.this.finish();

                    break;

                case "SS":
                    Navigator.startSchoolStrengthActivity(LoungeActivity.this, schoolId);
                    LoungeActivity.this.finish();

                    break;
                case "TT":
                    Navigator.startTimetableActivity(LoungeActivity.this, schoolId, schoolName,showSchListFlag);
                    LoungeActivity.this.finish();

                    break;
                case "SL":
                    LoungeActivity.this.finish();

                    break;
                case "NT":
                    Navigator.startNotificationActivity(LoungeActivity.this, schoolId);
                    LoungeActivity.this.finish();
                    break;

                case "DR":
                    Navigator.startDocumentActivity(LoungeActivity.this, schoolId);
                    LoungeActivity.this.finish();

                    break;


                case "WS":
                    break;
            }
        }

    };



    private void loadLoungeData() {
        // When offline, only an alert is shown and no lounge request is made.
        if (Utils.isNetworkAvailable(this)) {

            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.requestLoungListData();
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setFeedbackView() {
    }

    private void getIntentValues() {
        // These extras must be present in a bundle. schoolName, startMonth and socketUrl are later
        // replaced by setUpLeftMenu.
        this.schoolId = getIntent().getExtras().getString("school_id");
        this.schoolName = getIntent().getExtras().getString("school_name");
        this.startMonth = getIntent().getExtras().getString("start_month");
        this.showSchListFlag = getIntent().getExtras().getString("schlist_flag");
        this.socketUrl = getIntent().getExtras().getString("socket_url");
    }


    private void clickListeners() {
        backArrowPressed();
    }


    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The back arrow acts as the menu button: it toggles the start drawer instead of
                // leaving the screen.
                if (LoungeActivity.this.mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
                    LoungeActivity.this.mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    LoungeActivity.this.mSlideMenuDrawerLayout.openDrawer(Gravity.START);
                }

            }
        });
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        // The toolbar title is always the lounge string; the school name goes to the separate
        // school_name_BarTitle view in setUpLeftMenu.
        mTitle.setText(getResources().getString(R.string.lounge));
    }

}
