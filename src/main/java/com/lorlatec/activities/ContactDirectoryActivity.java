/*
 * Shows a school's contact directory with a left slide-out menu. onCreate reads the school id,
 * name, list flag, socket URL and start month from the launching intent and binds views. It asks
 * ContactDirectoryHelper to load contacts when the network is up, and builds the drawer from the
 * home menu JSON kept in NeverSkipSchoolPreferences. Fields such as schoolId, socketUrl and
 * startMonth are shared between setup and the menu click handler, which passes them to Navigator
 * when opening another screen. The back arrow toggles the drawer, and the drawer drags the content
 * frame with it as it slides.
 */
package com.lorlatec.activities;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.lorlatec.R;
import com.lorlatec.adapter.DrawerListAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.helpers.ContactDirectoryHelper;
import com.lorlatec.helpers.FeedbackHelper;
import com.lorlatec.imagecaching.MenorImageView;
import com.lorlatec.model.contact.ContactDirectoryListData;
import com.lorlatec.model.homestatus.HomeStatusList;
import com.lorlatec.model.homestatus.HomeStatusListData;
import com.lorlatec.utils.Navigator;
import com.lorlatec.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactDirectoryActivity extends AppCompatActivity {
    public ListView contactListView;
    public ArrayList<ContactDirectoryListData> contactDirectoryListDataArrayList;
    public LinearLayout noInformation;
    /**
     * Filled by ButterKnife.inject in onCreate through this class's injector, and null before that
     * call.
     */
    @InjectView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    private ContactDirectoryHelper helper;
    public String schoolId;
    /**
     * schoolName and showSchListFlag come only from the intent, while startMonth is first read
     * from the intent and then replaced by the stored menu's value in setUpLeftMenu.
     */
    private String schoolName,showSchListFlag,startMonth;
    private ListView mDrawerListListView;
    private FrameLayout mContentFrameLayout;
    private DrawerLayout mSlideMenuDrawerLayout;
    private DrawerListAdapter adapter;
    private MenorImageView schoolImageIV;
    public HashMap<String, Integer> map;
    /**
     * Set from the intent, then overwritten with the stored menu's socket URL, and passed on when
     * the transport screen is opened.
     */
    public String socketUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_contact_directory);
        // Must run right after setContentView, so the annotated view is found in the inflated
        // layout before clickListeners attaches a listener to it.
        ButterKnife.inject(this);

        // The order matters: the intent values are used by the left menu and navigation, and
        // initViews creates the helper and finds the views that setUpListView, setUpSlideMenu and
        // setUpLeftMenu use. setUpLeftMenu runs last, so the stored socket URL and start month
        // replace the intent's values.
        getIntentValues();
        setUpToolbar();
        initViews();
        clickListeners();
        setUpListView();
        setUpSlideMenu();
        setUpLeftMenu();
    }

    /**
     * Method to set up Slide menu view.
     */
    private void setUpSlideMenu() {
        // No toolbar is passed, so the toggle acts only as a drawer listener; opening the drawer
        // also hides the soft keyboard.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(ContactDirectoryActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Moves the content frame along with the drawer: with a drawer 300 px wide and
                // slideOffset 0.5, the content goes to x = 150, while offset 0 puts it back at 0
                // and offset 1 puts its left edge at the drawer's right edge.
                float xPositionOpenDrawer = drawerView.getWidth();
                float xPositionContentLayout = slideOffset * xPositionOpenDrawer;
                mContentFrameLayout.setX(xPositionContentLayout);
            }
        };
        mSlideMenuDrawerLayout.addDrawerListener(drawerToggle);
        // The drawer starts closed; the scrim is white at alpha 1 out of 255, so the content
        // behind the open drawer is barely dimmed.
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    private void setUpLeftMenu() {
        HomeStatusList menuList;

        Gson gson = new Gson();
        // The menu is read as JSON from stored preferences, not requested here, and the logo, menu
        // list, socket URL and start month all come from this one parsed object.
        String response = NeverSkipSchoolPreferences.getHomeMenu();
        menuList = gson.fromJson(response, HomeStatusList.class);

        schoolImageIV.setImageUrl(menuList.getRes_data().getSch_logo(), false);

        TextView mTitle = (TextView) findViewById(R.id.school_name_BarTitle);
        mTitle.setText(schoolName);

        setupHomeStatusListViews(menuList.getRes_data().getMenu_list());

        socketUrl =menuList.getRes_data().getSocket_url();
        startMonth = menuList.getRes_data().getStart_month();

    }

    /**
     * Method to set up the list view data.
     *
     * @param menu_list consist of home status list menu items.
     */
    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menu_list) {

        // The adapter gets the menu items, the map field and schoolId, and row clicks go to
        // onParentItemClickListener below.
        adapter = new DrawerListAdapter(this, menu_list, map,schoolId);

        // Setting customAdapter to the ListView.
        mDrawerListListView.setAdapter(adapter);

        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);

    }

    /**
     * ListView Item Click Listener (Parent) of Slide menu.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each row holds a HomeStatusListData whose men_code picks the target screen in the
            // switch below.
            HomeStatusListData content = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String code = content.getMen_code();
            String fee_flag = "";

            // For the fee entry, the first men_dat entry's data_value is taken as the fee flag;
            // every other code leaves fee_flag empty.
            if (code.equals("FA")) {
                fee_flag = content.getMen_dat().get(0).getData_value();
            }
            if (code.equals("WS")) {
                content.getMen_dat().get(0).getData_value();
            }

            // Each code that opens a screen calls finish afterwards, so this activity is not kept
            // on the back stack. CD opens this same screen again with the same school, SL only
            // finishes, and WS, RS and unknown codes do nothing.
            switch (code) {

                case "DN":
                    Navigator.startDailyNoticesActivity(ContactDirectoryActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "CR":
                    Navigator.startClassRoomNoticesActivity(ContactDirectoryActivity.this, schoolId,schoolName,startMonth);
                    finish();
                    break;

                case "CL":
                    Navigator.startCalendarActivity(ContactDirectoryActivity.this, schoolId,schoolName);
                    finish();
                    break;

                case "CD":
                    Navigator.startContactDirectoryActivity(ContactDirectoryActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "LN":
                    Navigator.startLoungeActivity(ContactDirectoryActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "TP":
                    Navigator.startTransportActivity(ContactDirectoryActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;

                case "FA":
                    // The stored fee flag is replaced only while it is still "0"; a stored "1",
                    // for example, stays "1" whatever the menu entry holds.
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")) {
                        NeverSkipSchoolPreferences.setFeeFlagStatus(fee_flag);
                    }
                    Navigator.startFeeActivity(ContactDirectoryActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;

                case "AD":
                    Navigator.startAdmissionActivity(ContactDirectoryActivity.this, schoolId);
                    finish();
                    break;

                case "AT":
                    Navigator.startAttendanceActivity(ContactDirectoryActivity.this, schoolId);
                    finish();
                    break;

                case "SS":
                    Navigator.startSchoolStrengthActivity(ContactDirectoryActivity.this, schoolId);
                    finish();
                    break;

                case "WS":
                    break;

                case "TT":
                    Navigator.startTimetableActivity(ContactDirectoryActivity.this, schoolId, schoolName,showSchListFlag);
                    finish();
                    break;

                case "SL":
                    finish();
                    break;

                case "NT":
                    Navigator.startNotificationActivity(ContactDirectoryActivity.this, schoolId);
                    finish();
                    break;

                case "DR":
                    Navigator.startDocumentActivity(ContactDirectoryActivity.this, schoolId);
                    finish();
                    break;
                case "RS":
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Method to initialise views.
     */
    private void initViews() {
        // The helper is given this activity, and setUpListView later calls it to load the
        // contacts.
        helper = new ContactDirectoryHelper(this);
        new FeedbackHelper(this);
        contactListView = (ListView) findViewById(R.id.contactListView);
        noInformation = (LinearLayout) findViewById(R.id.No_information);
        schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
    }

    /**
     * Method to set up ListView.
     */
    private void setUpListView() {
        // When offline, only an alert is shown and no request is made, so no contact data is
        // loaded on that visit; when online, a progress dialog is shown before the helper's
        // request starts.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.requestContactDirectoryData();
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    /**
     * Method to get the intent values.
     */
    private void getIntentValues() {
        // Every value comes from the launching intent's extras, which must be present; a missing
        // key gives null.
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
        showSchListFlag = getIntent().getExtras().getString("schlist_flag");
        socketUrl =getIntent().getExtras().getString("socket_url");
        startMonth = getIntent().getExtras().getString("start_month");

    }

    /**
     * Method to handle tool bar values.
     */
    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // The default title is hidden, and the custom TextView inside the toolbar shows the
        // contacts string instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText(getResources().getString(R.string.contacts));
    }


    private void clickListeners() {
        backArrowPressed();
    }

    /**
     * Method to display/hide slide menu on back arrow button pressed.
     */
    private void backArrowPressed() {
        // The back arrow toggles the left drawer instead of leaving the screen: an open drawer is
        // closed and a closed one is opened, while the system back button still goes through
        // onBackPressed.
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }
}
