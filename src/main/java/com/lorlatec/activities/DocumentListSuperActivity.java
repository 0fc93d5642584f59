/*
 * Shows a document list beside a left slide-out menu. onCreate runs a fixed sequence: choose the
 * layout by screen density, read the launch extras, find the views, set up the drawer, fill the
 * menu from a stored JSON home menu, then show a DocumentListFragment in the fragment container
 * and wire the add button. Tapping a menu entry maps its menu code to another screen through
 * Navigator and usually finishes this one. Public methods open a document's details, a blank add
 * form or an edit form, each passing the school id as an extra.
 */
package com.lorlatec.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlatec.R;
import com.lorlatec.adapter.DrawerListAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.constants.ViewConstants;
import com.lorlatec.fragments.DocumentListFragment;
import com.lorlatec.imagecaching.MenorImageView;
import com.lorlatec.interfaces.OnSlidingMenuClick;
import com.lorlatec.model.homestatus.HomeStatusList;
import com.lorlatec.model.homestatus.HomeStatusListData;
import com.lorlatec.model.homestatus.HomeStatusListMenuData;
import com.lorlatec.utils.Navigator;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.HashMap;

public class DocumentListSuperActivity  extends  AppCompatActivity implements OnSlidingMenuClick{

    private FrameLayout mContentFrameLayout;
    private DrawerLayout mSlideMenuDrawerLayout;
    private ListView mDrawerListListView;
    private DocumentListFragment mdocumentListFragment;

    // Header Title
    private TextView mTitleTextView;
    /**
     * Handed as it stands to the drawer adapter together with the menu list and school id.
     */
    public  HashMap<String, Integer>  map;
    /**
     * Set first from the launch extras, then replaced by the stored menu's start month; passed on
     * only when the classroom notices screen opens.
     */
    private String startMonth;
    public String schoolId ;
    public String schoolName;
    public String socketUrl;
    public MenorImageView schoolImageIV;
    private DrawerListAdapter adapter;
    public TextViewWithFont mtitle;
    public String showSchListFlag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        checkScreenSizeAndSetView();
        getIntentValues();
        initViews();
        setUpSlideMenu();
        setUpLeftMenu();
        loadInitialFragment();
        OnClickListenerImp();
    }
    /**
     * Parses the home menu JSON saved in preferences with Gson, so it must already be stored: a
     * null parse result would fail at getRes_data. This runs after getIntentValues, so the school
     * name, socket URL and start month from the stored menu replace the ones from the intent.
     */
    private void setUpLeftMenu() {

        Gson g = new Gson();
        String response = NeverSkipSchoolPreferences.getHomeMenu();
        HomeStatusList menuList = g.fromJson(response, HomeStatusList.class);
        schoolImageIV.setImageUrl(menuList.getRes_data().getSch_logo(), false);
        schoolName = menuList.getRes_data().getSch_name();
        TextView mTitle = (TextView)findViewById(R.id.school_name_BarTitle);

        mTitle.setText(schoolName);
        setupHomeStatusListViews(menuList.getRes_data().getMenu_list());
        socketUrl = menuList.getRes_data().getSocket_url();
        startMonth = menuList.getRes_data().getStart_month();
    }
    /**
     * The list shows this adapter's items, so the click listener can read each entry back by
     * position as a HomeStatusListData.
     */
    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menu_list) {
        adapter = new DrawerListAdapter(DocumentListSuperActivity.this, menu_list, map, schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }
    /**
     * Reuses a DocumentListFragment already in the container, for example after the activity is
     * recreated, or else makes a new one.
     */
    private void loadInitialFragment() {
        mdocumentListFragment = (DocumentListFragment) getSupportFragmentManager().findFragmentById(R.id.dashboard_fragment_FrameLayout);
        if (mdocumentListFragment != null) {
            // Already Initialized
            if (mdocumentListFragment.isAdded()) {
                // executePendingTransactions runs the removal at once, so isAdded is false by the
                // time loadFragment checks it; without it the replace there would be skipped.
                getSupportFragmentManager().beginTransaction().remove(mdocumentListFragment).commit();
                getSupportFragmentManager().executePendingTransactions();
            }
        } else {
            // new instance
            mdocumentListFragment = new DocumentListFragment();
        }
        loadFragment(mdocumentListFragment);


    }

    /**
     * Clears the whole back stack, then swaps the fragment into the container with replace. A
     * fragment that is already attached is left alone, so passing the same instance twice adds it
     * only once.
     */
    public void loadFragment(Fragment fragment) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);

        if(!fragment.isAdded()){

            Log.e(this.getClass().getName(),"Fragment loading"+String.valueOf(fragment.getClass()));
            fragmentManager.beginTransaction()
                    .replace(R.id.dashboard_fragment_FrameLayout, fragment)
                    .commit();
        }


    }

    private void setUpSlideMenu() {

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(DocumentListSuperActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            // Moves the content frame along with the drawer: with a 300 px wide drawer at
            // slideOffset 0.5, the content sits at x = 150.
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                float xPositionOpenDrawer = drawerView.getWidth();
                float xPositionContentLayout = slideOffset * xPositionOpenDrawer;
                mContentFrameLayout.setX(xPositionContentLayout);
            }
        };

        mSlideMenuDrawerLayout.addDrawerListener(drawerToggle);
        // Starts with the drawer shut, so the first onMenuClick opens it.
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // An alpha of 1 out of 255 makes the scrim over the content almost invisible.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));

    }
    private void initViews() {
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        schoolImageIV = (MenorImageView)findViewById(R.id.schoolImageIV);
    }
    /**
     * Any density above HIGH_LEVEL gets the regular layout, since both of the first two branches
     * pick it. A density equal to HIGH_LEVEL, or below it, falls to the small layout.
     */
    private void checkScreenSizeAndSetView() {

        float density = Utils.getScreenDensity(this);
        if (density >= ViewConstants.X_HIGH_LEVEL) {
            setContentView(R.layout.activity_document_list);
        } else if (density > ViewConstants.HIGH_LEVEL && density < ViewConstants.X_HIGH_LEVEL) {
            setContentView(R.layout.activity_document_list);
        } else {
            setContentView(R.layout.small_activity_document_list);
        }

    }

    /**
     * The launching intent must carry extras. school_id is kept as given, while the name, start
     * month and socket URL are later replaced by setUpLeftMenu.
     */
    private void getIntentValues() {
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName= getIntent().getExtras().getString("school_name");
        startMonth= getIntent().getExtras().getString("start_month");
        showSchListFlag = getIntent().getExtras().getString("schlist_flag");
        socketUrl = getIntent().getExtras().getString("socket_url");
    }

    @Override
    public void onMenuClick() {

        if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
            mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        } else {
            mSlideMenuDrawerLayout.openDrawer(Gravity.START);
        }

    }





    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener(){

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            // The men_code of the tapped entry picks the action in the switch below.
            HomeStatusListData content = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String code = content.getMen_code();

            String fee_flag = "";
            if(code.equals("FA"))
            {
                // For the fee entry, the value of its first menu data item becomes the fee flag
                // used in case FA.
                fee_flag = ((HomeStatusListMenuData) content.getMen_dat().get(0)).getData_value();
            }
            if(code.equals("WS"))
            {
                ((HomeStatusListMenuData) content.getMen_dat().get(0)).getData_value();
            }

            // Most codes open their screen through Navigator and then finish this activity, so the
            // back button does not come back here. WS and RS do nothing, SL only finishes, and
            // unknown codes are ignored.
            switch (code)
            {
                case "DN":
                    Navigator.startDailyNoticesActivity(DocumentListSuperActivity.this,schoolId,schoolName);
                    finish();
                    break;

                case "CR":
                    Navigator.startClassRoomNoticesActivity(DocumentListSuperActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;

                case "CL":
                    Navigator.startCalendarActivity(DocumentListSuperActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "CD":
                    Navigator.startContactDirectoryActivity(DocumentListSuperActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "LN":
                    Navigator.startLoungeActivity(DocumentListSuperActivity.this, schoolId, schoolName);
                   finish();
                    break;

                case "TP":

                    Navigator.startTransportActivity(DocumentListSuperActivity.this, schoolId,schoolName,socketUrl);
                    finish();
                    break;

                case "FA":
                    // The fee flag is stored only while the saved status is "0", so a status
                    // already set is kept.
                    if(NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0"))
                    {
                        NeverSkipSchoolPreferences.setFeeFlagStatus(fee_flag);
                    }
                    Navigator.startFeeActivity(DocumentListSuperActivity.this, schoolId,schoolName, showSchListFlag);
                    finish();
                    break;

                case "AD":
                    Navigator.startAdmissionActivity(DocumentListSuperActivity.this, schoolId);
                    finish();
                    break;

                case "AT":

                    Navigator.startAttendanceActivity(DocumentListSuperActivity.this, schoolId);
                    finish();
                    break;

                case "SS":

                    Navigator.startSchoolStrengthActivity(DocumentListSuperActivity.this, schoolId);
                    finish();
                    break;

                case "WS":

                    break;

                case "NT":
                    Navigator.startNotificationActivity(DocumentListSuperActivity.this, schoolId);
                    finish();
                    break;

                case "TT":
                    Navigator.startTimetableActivity(DocumentListSuperActivity.this, schoolId,schoolName, showSchListFlag);
                    finish();
                    break;

                case "DR":

                    Navigator.startDocumentActivity(DocumentListSuperActivity.this, schoolId);
                    finish();
                    break;

                case "RS":

                    break;

                case "SL":
                    finish();
                    break;

                default:
                    break;
            }

        }
    };


     /**
      * The floating button opens the add form for the current school.
      */
     private void OnClickListenerImp()
     {
         FloatingActionButton addvirbtn = (FloatingActionButton)findViewById(R.id.addvirbtn);
         addvirbtn.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                 AddDocumetActiviity();
             }
         });
     }

    /**
     * Opens the details screen for one document, passing its id as NB_ID along with the school id.
     */
    public void ListViewDataActiviity(String doc_id) {

        Intent intent = new Intent();
        intent.setClass(DocumentListSuperActivity.this, DocListViewDetailsActivity.class);
        intent.putExtra("NB_ID",doc_id);
        intent.putExtra("school_id",schoolId);
        startActivity(intent);

    }
    public void AddDocumetActiviity() {

        Intent intent = new Intent();
        intent.setClass(DocumentListSuperActivity.this, AddDocument.class);
        intent.putExtra("school_id", schoolId);
        startActivity(intent);
    }
    /**
     * Opens the same AddDocument screen as the add path; the NB_ID extra is the only difference
     * between the two intents.
     */
    public void EditDocumetActiviity(String doc_id) {

        Intent intent = new Intent();
        intent.setClass(DocumentListSuperActivity.this, AddDocument.class);
        intent.putExtra("NB_ID", doc_id);
        intent.putExtra("school_id", schoolId);
        startActivity(intent);
    }



}
