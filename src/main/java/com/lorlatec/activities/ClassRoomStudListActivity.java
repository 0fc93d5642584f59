/*
 * Shows a searchable list of a school's students next to a slide-out menu that leads to the
 * school's other screens. onCreate wires everything in a fixed order: it finds the views, reads
 * the school id, name, start month and flags from the intent, and asks the helper to load the
 * list. It then hooks up the search box and clear button, and last sets up the drawer and its
 * menu, which is built from a menu response stored in preferences. Picking a menu item usually
 * opens another screen and finishes this one, while requestClassRoomActivity opens the classroom
 * screen for a given student id.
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
import android.view.Gravity;
import android.view.View;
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
import com.lorlatec.helpers.ClassRoomStudListActivityHelper;
import com.lorlatec.imagecaching.MenorImageView;
import com.lorlatec.model.homestatus.HomeStatusList;
import com.lorlatec.model.homestatus.HomeStatusListData;
import com.lorlatec.utils.Navigator;
import com.lorlatec.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class ClassRoomStudListActivity extends AppCompatActivity {

    @InjectView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;

    @InjectView(R.id.contactLV)
    RecyclerView contactLV;

    @InjectView(R.id.contactSearchET)
    EditText contactSearchET;

    @InjectView(R.id.clearMessage)
    Button clearMessage;

    /**
     * socketUrl starts as the intent extra but is replaced by the stored menu's value once
     * setUpLeftMenu runs, and the transport entry uses whichever value is current.
     */
    public String schoolId, startMonth, socketUrl;
    private String schoolName, showSchListFlag;

    private ClassRoomStudListActivityHelper classRoomStudListActivityHelper;

    private MenorImageView schoolImageIV;
    private ListView mDrawerListListView;
    public HashMap<String,Integer> map;

    private DrawerListAdapter adapter;
    private DrawerLayout mSlideMenuDrawerLayout;//Whole Content View of Slide Menu
    private FrameLayout mContentFrameLayout;//Whole Content Frame Layout of Slide Menu

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_class_room_stud_list);
        ButterKnife.inject(this);
        // Must run first, because it creates the helper and looks up the drawer, menu list and
        // logo views that later steps use.
        initListView();
        getIntentValues();
        setUpToolbar();
        clickListeners();
        // Needs schoolId, so it has to come after getIntentValues.
        getContactListApiCall();
        clearMessageClickListener();
        searchMessage();
        setUpSlideMenu();
        // Runs last because it reads schoolName and schoolId from the extras and then overrides
        // socketUrl.
        setUpLeftMenu();
    }

    private void setUpSlideMenu() {
        // The toggle is used here only as a drawer listener, to hide the keyboard on open and to
        // move the content along with the drawer.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this,
                mSlideMenuDrawerLayout,
                null,
                R.string.drawer_open,
                R.string.drawer_close){
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(ClassRoomStudListActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // The content is shifted by the open fraction of the drawer's width, e.g. a 300 px
                // drawer at offset 0.5 puts the content at x = 150, so content and drawer move
                // together.
                float xPositionOpenDrawer = drawerView.getWidth();
                float xPositionContentLayout = slideOffset * xPositionOpenDrawer;
                //Moves the position of mContentFrameLayout
                mContentFrameLayout.setX(xPositionContentLayout);
            }
        };

        mSlideMenuDrawerLayout.addDrawerListener(drawerToggle);
        //Start off with "Close" Navigation Drawer
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // An alpha of 1 out of 255 keeps the scrim almost fully transparent, so the shifted
        // content stays visible beside the open drawer.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    private void clickListeners() {
        backArrowPressed();
    }

    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow doubles as the menu button and toggles the drawer rather than
                // leaving the screen.
                if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }


    private void setUpLeftMenu() {
        Gson gson = new Gson();
        String response = NeverSkipSchoolPreferences.getHomeMenu();
        // The drawer menu, school logo and socket URL all come from the home menu JSON saved in
        // preferences, not from a network call made here.
        HomeStatusList menuList = gson.fromJson(response, HomeStatusList.class);
        schoolImageIV.setImageUrl(menuList.getRes_data().getSch_logo(), false);
        TextView mTitle = (TextView) findViewById(R.id.school_name_BarTitle);
        mTitle.setText(schoolName);
        setupHomeStatusListViews(menuList.getRes_data().getMenu_list());
        socketUrl = menuList.getRes_data().getSocket_url();
    }

    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menu_list) {
        adapter = new DrawerListAdapter(this,menu_list,map,schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }


    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item's menu code decides the destination, and for FA the first entry of the
            // item's data carries the fee flag used further down.
            HomeStatusListData content = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String code = content.getMen_code();
            String fee_flag = "";
            if(code.equals("FA")) {
                fee_flag = content.getMen_dat().get(0).getData_value();
            }
            if(code.equals("WS")) {
                String ws_name = content.getMen_dat().get(0).getData_value();
            }
            // Each navigating case starts its screen and then calls finish, so this screen does
            // not stay on the back stack. CR also passes startMonth, TP passes socketUrl, and FA
            // and TT pass showSchListFlag. SL only finishes, and WS and RS do nothing.
            switch (code) {
                case "DN":
                    Navigator.startDailyNoticesActivity(ClassRoomStudListActivity.this,schoolId,schoolName);
                    finish();
                    break;
                case "CR":
                    Navigator.startClassRoomNoticesActivity(ClassRoomStudListActivity.this, schoolId,
                            schoolName,startMonth);
                    finish();
                    break;
                case "CL":
                    Navigator.startCalendarActivity(ClassRoomStudListActivity.this, schoolId,
                            schoolName);
                    finish();
                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(ClassRoomStudListActivity.this,schoolId,schoolName);
                    finish();
                    break;
                case "LN":
                    Navigator.startLoungeActivity(ClassRoomStudListActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "TP":
                    Navigator.startTransportActivity(ClassRoomStudListActivity.this, schoolId,
                            schoolName, socketUrl);
                    finish();
                    break;
                case "FA":
                    // The stored fee flag is replaced only while it still equals "0", so a
                    // non-zero value saved earlier is kept.
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0"))
                    {
                        NeverSkipSchoolPreferences.setFeeFlagStatus(fee_flag);
                    }
                    Navigator.startFeeActivity(ClassRoomStudListActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
                case "AD":
                    Navigator.startAdmissionActivity(ClassRoomStudListActivity.this, schoolId);
                    finish();
                    break;
                case "AT":
                    Navigator.startAttendanceActivity(ClassRoomStudListActivity.this, schoolId);
                    finish();
                    break;
                case "SS":
                    Navigator.startSchoolStrengthActivity(ClassRoomStudListActivity.this,schoolId);
                    finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(ClassRoomStudListActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
                case "SL":
                    finish();
                    break;
                case "NT":
                    Navigator.startNotificationActivity(ClassRoomStudListActivity.this, schoolId);
                    finish();
                    break;
                case "DR":
                    Navigator.startDocumentActivity(ClassRoomStudListActivity.this, schoolId);
                    finish();
                    break;
                case "WS":
                    break;
                case "RS":
                    break;
            }
        }
    };

    private void getIntentValues() {
        // The extras are read under these keys, so the launching intent must put them under the
        // same names.
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
        startMonth = getIntent().getExtras().getString("start_month");
        showSchListFlag = getIntent().getExtras().getString("schlist_flag");
        socketUrl = getIntent().getExtras().getString("socket_url");
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden so that the custom title view in the toolbar shows the
        // student list header instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText(getResources().getString(R.string.header_student_list));
    }

    private void initListView() {
        // The helper gets the RecyclerView and the search box, and it is created before any step
        // that calls it.
        contactLV.setLayoutManager(new LinearLayoutManager(this));
        classRoomStudListActivityHelper = new ClassRoomStudListActivityHelper(this,contactLV
                ,contactSearchET);
        schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
    }

    private void searchMessage() {
        // Hands the search behaviour to the helper in the "specific" mode, along with the clear
        // button.
        classRoomStudListActivityHelper.ListFilterSearch("specific",clearMessage);
    }

    private void clearMessageClickListener() {
        clearMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empties the search box, which is the same EditText that was given to the
                // helper.
                contactSearchET.setText("");
            }
        });
    }

    private void getContactListApiCall() {
        // Without a network only a toast is shown and no request is made. Otherwise a progress
        // dialog appears and the helper requests the list for schoolId.
        if(Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            classRoomStudListActivityHelper.requestForContctList(schoolId);
        } else {
            Utils.makeToast(this, "Please check your network connectivity and try again.");
        }
    }

    /**
     * Public entry that opens the classroom screen for one student, passing the given id as stu_id
     * together with the current schoolId and startMonth. Unlike the menu entries it does not
     * finish this activity, so going back returns to the list.
     */
    public void requestClassRoomActivity(String con_id) {
        Intent intent = new Intent(this,ClassroomActivity.class);
        intent.putExtra("school_id",schoolId);
        intent.putExtra("stu_id",con_id);
        intent.putExtra("start_month",startMonth);
        startActivity(intent);
    }
}
