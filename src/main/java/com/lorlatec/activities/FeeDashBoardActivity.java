/*
 * Runs the fee dashboard screen. It has three tiles that open detail screens for the current
 * school, and a left slide-out menu built from the home menu JSON kept in preferences. onCreate
 * must keep its order. Injection fills the back arrow and graph label. The intent extras supply
 * schoolId before the drawer adapter uses it. initviews finds the drawer views before
 * setUpSlideMenu and setUpLeftMenu touch them. Picking a menu entry opens the matching screen and
 * finishes this one. Picking a tile opens a screen on top of this one, so back returns here.
 */
package com.lorlatec.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.lorlatec.R;
import com.lorlatec.adapter.DrawerListAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.helpers.FeeDashBoardActivityHelper;
import com.lorlatec.imagecaching.MenorImageView;
import com.lorlatec.model.homestatus.HomeStatusList;
import com.lorlatec.model.homestatus.HomeStatusListData;
import com.lorlatec.utils.Navigator;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.HashMap;

public class FeeDashBoardActivity extends AppCompatActivity implements View.OnClickListener{

    private FeeDashBoardActivityHelper helper;

    /**
     * Set from the intent extra and passed unchanged to every screen launched from here.
     */
    public String schoolId ;
    /**
     * First set from the intent. setUpLeftMenu runs later and replaces it with the name from the
     * stored menu JSON.
     */
    private String schoolName ;
    private String startMonth ;
    /**
     * Like schoolName, setUpLeftMenu replaces the intent value with the stored menu's socket URL.
     * That replaced value is what the transport entry passes on.
     */
    public String socketUrl ;
    public HashMap<String,Integer> map;

    private RelativeLayout dailyCollectionRl ;
    private RelativeLayout unpaidRl ;
    private RelativeLayout feeForcastingRl ;

    /* Left Menu components */
    private FrameLayout mContentFrameLayout;
    /**
     * Both the back arrow and onDrawerSlide depend on this layout, so initviews must assign it
     * before either runs.
     */
    private DrawerLayout mSlideMenuDrawerLayout;
    private ListView mDrawerListListView;
    private String showSchListFlag;
    private MenorImageView schoolImageIV;
    private DrawerListAdapter madapter;

    @InjectView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;

    @InjectView(R.id.graphValueTV)
    TextViewWithFont graphValueTV;

    private TextView mTitle;

    /**
     * Each step relies on the one before it. For example, clickListeners and initviews use the
     * injected views, and setUpLeftMenu needs schoolId and the drawer list view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_fee_dash_board);
        ButterKnife.inject(this);
        getIntentValues();
        setUpToolbar();
        clickListeners();
        initviews();
        initHelper();
        setUpSlideMenu();
        setUpLeftMenu();
    }

    private void initviews() {
        dailyCollectionRl = (RelativeLayout)findViewById(R.id.dailyCollectionRL);
        dailyCollectionRl.setOnClickListener(this);

        unpaidRl = (RelativeLayout)findViewById(R.id.unPaidRL);
        unpaidRl.setOnClickListener(this);

        feeForcastingRl = (RelativeLayout)findViewById(R.id.feeForcastingRL);
        feeForcastingRl.setOnClickListener(this);

        // Keeps the label's current typeface and only adds italic style.
        graphValueTV.setTypeface(graphValueTV.getTypeface(), Typeface.ITALIC);

        mDrawerListListView = (ListView)findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout)findViewById(R.id.dashboard_DrawerLayout);

        schoolImageIV = (MenorImageView)findViewById(R.id.schoolImageIV);

    }

    /**
     * Attaches a drawer listener. It hides the keyboard when the menu opens and slides the content
     * along with the drawer.
     */
    private void setUpSlideMenu() {
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close){
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(FeeDashBoardActivity.this);
            }

            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // The content moves by the visible part of the drawer. With a 300 px drawer at
                // slideOffset 0.5, the content sits at x = 150. Fully open it sits at 300, and
                // closed at 0.
                float xPositionOpenDrawer = drawerView.getWidth();
                float xPositionContentLayout = slideOffset * xPositionOpenDrawer;
                mContentFrameLayout.setX(xPositionContentLayout);
            }
        };

        mSlideMenuDrawerLayout.addDrawerListener(drawerToggle);
        //left menu starts closed
        mSlideMenuDrawerLayout.closeDrawer(GravityCompat.START);
        // An alpha of 1 out of 255 makes the scrim over the content almost invisible.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1,255,255,255));
    }

    /**
     * Precondition: the stored home menu string must parse to an object whose res_data is present.
     * Every value read below comes from it.
     */
    private void setUpLeftMenu() {
        Gson gson = new Gson();
        String response = NeverSkipSchoolPreferences.getHomeMenu();
        HomeStatusList menuList = gson.fromJson(response,HomeStatusList.class);

        schoolImageIV.setImageUrl(menuList.getRes_data().getSch_logo(), false);
        schoolName = menuList.getRes_data().getSch_name();

        // Puts the school name from the stored menu in the drawer header, separate from the
        // toolbar title set in setUpToolbar.
        TextView mTitle = (TextView) findViewById(R.id.school_name_BarTitle);
        mTitle.setText(schoolName);

        setupHomeStatusListViews(menuList.getRes_data().getMenu_list());
        socketUrl = menuList.getRes_data().getSocket_url();
        startMonth = menuList.getRes_data().getStart_month();
    }

    /**
     * The adapter receives the map field and the schoolId read from the intent.
     */
    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menu_list) {
        madapter = new DrawerListAdapter(FeeDashBoardActivity.this,menu_list,map,schoolId);
        mDrawerListListView.setAdapter(madapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);

    }

    /**
     * Dispatches on the menu code of the tapped entry. Most codes open a screen with this school's
     * id, and often its name too, and then finish this activity so it is not left on the back
     * stack.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HomeStatusListData content = (HomeStatusListData)mDrawerListListView.getItemAtPosition(position);
            String code = content.getMen_code();
            // Stays empty unless the entry is FA. For FA it takes the first data value, which
            // requires at least one men_dat item.
            String fee_flag = "";
            if (code.equals("FA"))
                fee_flag = content.getMen_dat().get(0).getData_value();
            if (code.equals("WS"))
                content.getMen_dat().get(0).getData_value();


            switch (code){
                case "CL":
                    Navigator.startCalendarActivity(FeeDashBoardActivity.this,schoolId,schoolName);
                    finish();
                    break;
                case "DR":
                    Navigator.startDocumentActivity(FeeDashBoardActivity.this, schoolId);
                    finish();
                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(FeeDashBoardActivity.this,schoolId,schoolName);
                    finish();
                    break;
                case "CR":
                    Navigator.startClassRoomNoticesActivity(FeeDashBoardActivity.this,schoolId,schoolName,startMonth);
                    finish();
                    break;
                case "DN":
                    Navigator.startDailyNoticesActivity(FeeDashBoardActivity.this,schoolId,schoolName);
                    finish();
                    break;
                // The stored fee flag is overwritten only while it still reads "0". Once it holds
                // any other value, later taps leave it unchanged.
                case "FA":
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0"))
                        NeverSkipSchoolPreferences.setFeeFlagStatus(fee_flag);
                    Navigator.startFeeActivity(FeeDashBoardActivity.this,schoolId,schoolName,showSchListFlag);
                   finish();
                    break;
                case "LN":

                    Navigator.startLoungeActivity(FeeDashBoardActivity.this,schoolId,schoolName);
                    finish();
                    break;
                // Only finishes, returning to whatever screen lies beneath.
                case "SL":
                    finish();
                    break;
                case "TP":
                    Navigator.startTransportActivity(FeeDashBoardActivity.this,schoolId,schoolName, socketUrl);
                 finish();
                    break;
                // WS and RS do nothing, so the drawer and this screen stay as they are.
                case "WS":

                    break;
                case "AD":
                    Navigator.startAdmissionActivity(FeeDashBoardActivity.this,schoolId);
                    finish();
                    break;
                case "AT":
                    Navigator.startAttendanceActivity(FeeDashBoardActivity.this, schoolId);
                    finish();
                    break;
                case "RS":
                    break;
                case "SS":
                    Navigator.startSchoolStrengthActivity(FeeDashBoardActivity.this,schoolId);
                    finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(FeeDashBoardActivity.this, schoolId,schoolName,showSchListFlag);
                    finish();
                    break;
            }
        }
    };

    /**
     * The helper must exist before the request. Without a network, only the alert is shown and no
     * data is fetched.
     */
    private void initHelper() {
        helper = new FeeDashBoardActivityHelper(this);
        if(Utils.isNetworkAvailable(this)){
            Utils.showProgressDialog(this,false,getResources().getString(R.string.loading_message));
            helper.getFeeDashBoardData();
        }
        else{
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }

    }

    /**
     * Requires the launching intent to carry extras. A missing key makes Bundle.getString return
     * null for that field.
     */
    private void getIntentValues() {
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
        socketUrl = getIntent().getExtras().getString("socket_url");
    }

    /**
     * Hides the default title and writes the fee header into the toolbar's own title view instead.
     */
    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText(getResources().getString(R.string.fee_activity_header));
    }

    private void clickListeners() {
        backArrowPressed();
    }

    /**
     * On this screen the arrow toggles the left menu, opening it when closed and closing it when
     * open, rather than going back.
     */
    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSlideMenuDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(GravityCompat.START);
                }            }
        });
    }

    /**
     * Handles only the three tiles registered in initviews. Each opens its screen without
     * finishing this one.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dailyCollectionRL :
                startDailyCollectionActivity();
                break;
            case R.id.unPaidRL :
                startUnpaidActivity();
                break;
            case R.id.feeForcastingRL :
                startForcastActivity();
                break;
        }
    }

    /**
     * Each of the three starters passes only school_id, which the target screens read in their
     * getIntentValues.
     */
    private void startDailyCollectionActivity() {

        Intent intent  = new Intent();
        intent.setClass(this,FeeDailyCollectionActivity.class);
        intent.putExtra("school_id",schoolId);
        startActivity(intent);
    }

    private void startUnpaidActivity() {
        Intent intent  = new Intent();
        intent.setClass(this,FeeUnpaidActivity.class);
        intent.putExtra("school_id",schoolId);
        startActivity(intent);
    }

    private void startForcastActivity() {

        Intent intent  = new Intent();
        intent.setClass(this,FeeForcastingActivity.class);
        intent.putExtra("school_id",schoolId);
        startActivity(intent);
    }
}
