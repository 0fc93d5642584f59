/*
 * Shows one school's attendance for a chosen day as student and staff lists of absent and late
 * entries, inside a slide-out navigation drawer. onCreate reads the intent extras, binds the
 * views, wires the toolbar and drawer toggle, then asks the helper for today's data. The date
 * picker calls setDate, which requests another day through the same helper. The drawer menu is
 * built from home-menu JSON kept in preferences, and the tapped item's code picks the next screen.
 * loadStaffdata and loadStudentdata switch which half of the screen is visible.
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
import com.lorlatec.fragments.DatePickerFragment;
import com.lorlatec.helpers.AttendanceActivityHelper;
import com.lorlatec.imagecaching.MenorImageView;
import com.lorlatec.model.homestatus.HomeStatusList;
import com.lorlatec.model.homestatus.HomeStatusListData;
import com.lorlatec.model.homestatus.HomeStatusListMenuData;
import com.lorlatec.utils.Navigator;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class AttendanceActivity extends AppCompatActivity implements DatePickerFragment.DateSetListener{

    private TextView mTitle;
    @InjectView(R.id.messageBackArrowBtn)ImageView messageBackArrowBtn;
    private MenorImageView schoolImageIV;
    public HashMap<String,Integer> map;
    private DrawerLayout mSlideMenuDrawerLayout;
    private ListView mDrawerListListView;
    private FrameLayout mContentFrameLayout;
    private DrawerListAdapter adapter;
    /**
     * schoolId comes from the intent and socketUrl from the stored home menu; both are forwarded
     * to the screens the drawer opens.
     */
    public String schoolId,socketUrl;
    private String schoolName,showSchListFlag;
    private TextViewWithFont dateTV;
    private AttendanceActivityHelper helper;
    @InjectView(R.id.stu_title_header)LinearLayout stu_title_header;
    @InjectView(R.id.student_absent_LL)LinearLayout student_absent_LL;
    @InjectView(R.id.student_late_LL)LinearLayout student_late_LL;
    @InjectView(R.id.staff_absent_LL)LinearLayout staff_absent_LL;
    @InjectView(R.id.staff_late_LL)LinearLayout staff_late_LL;
    @InjectView(R.id.stu_att_listView)ListView stu_att_listView;
    @InjectView(R.id.stu_late_listView)ListView stu_late_listView;
    @InjectView(R.id.staff_absent_listView)ListView staff_absent_listView;
    @InjectView(R.id.staff_late_listView)ListView staff_late_listView;
    @InjectView(R.id.imagebtnstu)ImageView imagebtnstu;
    @InjectView(R.id.imagebtnstaff)ImageView imagebtnstaff;
    /**
     * First read from the intent, then overwritten in setUpLeftMenu by the menu's start month, so
     * the menu value is the one the CR item passes on.
     */
    private String startMonth;

    /**
     * The call order matters. inject must run before clickListeners because the listener is
     * attached to the injected back arrow. initViews must run before setLatestData, which needs
     * dateTV, and before the menu setup, which needs the drawer views. getIntentValues must come
     * before setUpLeftMenu so schoolId reaches the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_attendence);
        ButterKnife.inject(this);
        getIntentValues();
        setUpToolbar();

        clickListeners();
        initHelper();
        initViews();

        setLatestData();


        setUpLeftMenu();
        setUpSlideMenu();
    }



    /**
     * A toggle with a null toolbar is used only as a drawer listener. It hides the keyboard on
     * open and slides the content along with the drawer.
     */
    private void setUpSlideMenu() {
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this,
                mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(AttendanceActivity.this);
            }

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            /**Called when a drawer is sliding **/
            @Override
            public void onDrawerSlide(View drawerView,float slideOffset) {
                super.onDrawerSlide(drawerView,slideOffset);
                float xPositionOpenDrawer = drawerView.getWidth();
                // The content moves right by the part of the drawer already shown. For example, a
                // 300px drawer at slideOffset 0.5 puts the content at x = 150.
                float xPositionContentLayout = slideOffset * xPositionOpenDrawer;

                mContentFrameLayout.setX(xPositionContentLayout);

            }


        };
        // Set the drawer toggle as the DrawerListener
        mSlideMenuDrawerLayout.addDrawerListener(drawerToggle);
        // The drawer starts closed.
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);

        //Changing background color of drawer Overlay
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));


    }

    /**
     * These views are not injected, so they are looked up here. A tap on the date text opens the
     * date picker.
     */
    private void initViews() {
        dateTV = (TextViewWithFont) this.findViewById(R.id.date);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout)findViewById(R.id.dashboard_DrawerLayout);
        dateTV.setOnClickListener(new AdapterView.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

    }

    private void initHelper() {
        helper = new AttendanceActivityHelper(this);
    }

    /**
     * The fragment reports the chosen day back through setDate, because this activity registers
     * itself as its listener.
     */
    private void showDatePicker() {

        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.setListener(this);
        newFragment.show(getFragmentManager(), "datePicker");

    }
    /**
     * Loads today's attendance. One format of the current time is shown on screen and the other is
     * sent in the request. When offline, only an alert is shown, but the date text is still set.
     */
    private void setLatestData(){
        Calendar calendar = Calendar.getInstance();
        String date = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(calendar.getTimeInMillis());
        String dateString = Utils.getDateStringFromLongDate(calendar.getTimeInMillis());
        dateTV.setText(date);
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.getAttendanceData(dateString);
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }
    /**Gives values which was sent in the intent
     *
     */
    private void getIntentValues() {
        // This needs the launching intent to carry extras, because getExtras() returns null when
        // there are none and these calls would then throw.
        schoolId = this.getIntent().getExtras().getString("school_id");
        schoolName = this.getIntent().getExtras().getString("school_name");
        startMonth = this.getIntent().getExtras().getString("start_month");
        showSchListFlag = this.getIntent().getExtras().getString("schlist_flag");

    }

    private void setUpToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        //this line hides app name

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The title view lives inside the toolbar, so it is found through the toolbar rather than
        // the activity.
        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText(getResources().getString(R.string.attendance_activity_header));

    }

    private void clickListeners() {
        backArrowPressed();
    }




    /**
     * Despite its name, this method makes the back arrow toggle the start drawer: a tap closes it
     * if open and opens it otherwise.
     */
    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)){
                    //close
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                }else{
                    //open
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);
                }

            }
        });
    }

    /**
     * Sets up the left menu for this activity
     */
    private void setUpLeftMenu() {
        // Builds the drawer from the home-menu JSON saved in preferences, so that JSON must
        // already be stored and hold res_data. Otherwise the parse gives null and the getters
        // below throw.
        Gson g = new Gson();
        String response = NeverSkipSchoolPreferences.getHomeMenu();
        HomeStatusList menuList = g.fromJson(response, HomeStatusList.class);
        schoolImageIV.setImageUrl(menuList.getRes_data().getSch_logo(), false);
        // This replaces the school name read from the intent, so the drawer items pass on the
        // menu's name.
        schoolName = menuList.getRes_data().getSch_name();
        // This local variable shadows the mTitle field, so the toolbar title set earlier stays as
        // it is.
        TextView mTitle = (TextView) findViewById(R.id.school_name_BarTitle);
        mTitle.setText(schoolName);
        setupHomeStatusListViews(menuList.getRes_data().getMenu_list());
        socketUrl = menuList.getRes_data().getSocket_url();
        startMonth = menuList.getRes_data().getStart_month();
    }

    /**
     * The adapter gets the menu rows, the map field and schoolId. Item taps go to
     * onParentItemClickListener.
     */
    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menu_list) {
        adapter = new DrawerListAdapter(this,menu_list,map,schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }
    /**
     * Takes the tapped row's menu code and, for most codes, opens the matching screen and finishes
     * this one.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final HomeStatusListData content = (HomeStatusListData) mDrawerListListView
                    .getItemAtPosition(position);

            String code = content.getMen_code();
            String fee_flag = "";

            // For FA, the fee flag is the first entry of the item's menu data, so that list must
            // not be empty.
            if (code.equals("FA")) {
                fee_flag = ((HomeStatusListMenuData) content.getMen_dat().get(0)).getData_value();
            }
            if (code.equals("WS")) {
                ((HomeStatusListMenuData) content.getMen_dat().get(0)).getData_value();
            }

            // Codes with no case, and WS and RS, leave this screen open and do nothing. SL only
            // finishes this activity.
            switch (code) {
                case "DN":

                    Navigator.startDailyNoticesActivity(AttendanceActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "CR":
                    Navigator.startClassRoomNoticesActivity(AttendanceActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "CL":
                    Navigator.startCalendarActivity(AttendanceActivity.this,schoolId,schoolName);
                    finish();
                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(AttendanceActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "LN":
                    Navigator.startLoungeActivity(AttendanceActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "TP":
                    Navigator.startTransportActivity(AttendanceActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case "FA":
                    // The menu's fee flag is stored only while the saved flag is "0". If the saved
                    // flag is "0" and the menu has "1", it becomes "1". If the saved flag is "1"
                    // and the menu has "0", it stays "1".
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")) {
                        NeverSkipSchoolPreferences.setFeeFlagStatus(fee_flag);
                    }
                    Navigator.startFeeActivity(AttendanceActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
                case "AD":
                    Navigator.startAdmissionActivity(AttendanceActivity.this, schoolId);
                    finish();
                    break;
                case "AT":
                    // AT starts the attendance screen again with only schoolId and then finishes
                    // this one.
                    Navigator.startAttendanceActivity(AttendanceActivity.this, schoolId);
                    finish();
                    break;
                case "SS":
                    Navigator.startSchoolStrengthActivity(AttendanceActivity.this, schoolId);
                    finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(AttendanceActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
                case "SL":
                    finish();
                    break;
                case "NT":

                    Navigator.startNotificationActivity(AttendanceActivity.this, schoolId);
                    finish();
                    break;
                case "WS":

                    break;

                case "DR":
                    Navigator.startDocumentActivity(AttendanceActivity.this,schoolId);
                    finish();
                    break;
                case "RS":

                    break;
            }
        }
    };
    /**
     * Called by DatePickerFragment with the chosen day. It runs the same request as setLatestData,
     * and the date text is updated after the request whether or not the network was available.
     */
    @Override
    public void setDate(Calendar calendar){

        String date = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(calendar.getTimeInMillis());
        String dateString = Utils.getDateStringFromLongDate(calendar.getTimeInMillis());
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.getAttendanceData(dateString);
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
        dateTV.setText(date);
    }
    /**
     * This has the public (View) signature that a layout's android:onClick needs. It hides the
     * student header and lists, shows the staff sections, and shows imagebtnstu so the user can
     * switch back.
     */
    public void loadStaffdata(View v)
    {
        stu_title_header.setVisibility(View.GONE);student_absent_LL.setVisibility(View.GONE);
        student_late_LL.setVisibility(View.GONE);
        stu_att_listView.setVisibility(View.GONE);stu_late_listView.setVisibility(View.GONE);
        staff_absent_LL.setVisibility(View.VISIBLE);
        staff_late_LL.setVisibility(View.VISIBLE);
        staff_absent_listView.setVisibility(View.VISIBLE);
        staff_late_listView.setVisibility(View.VISIBLE);
        imagebtnstu.setVisibility(View.VISIBLE);
        imagebtnstaff.setVisibility(View.GONE);}

    /**
     * This is the mirror of loadStaffdata. It shows the student sections, hides the staff ones,
     * and leaves imagebtnstaff as the visible switch.
     */
    public void loadStudentdata(View v){

        stu_title_header.setVisibility(View.VISIBLE);student_absent_LL.setVisibility(View.VISIBLE);
        student_late_LL.setVisibility(View.VISIBLE);
        stu_att_listView.setVisibility(View.VISIBLE);stu_late_listView.setVisibility(View.VISIBLE);
        staff_absent_LL.setVisibility(View.GONE);
        staff_late_LL.setVisibility(View.GONE);
        staff_absent_listView.setVisibility(View.GONE);
        staff_late_listView.setVisibility(View.GONE);
        imagebtnstu.setVisibility(View.GONE);
        imagebtnstaff.setVisibility(View.VISIBLE);

    }
}
