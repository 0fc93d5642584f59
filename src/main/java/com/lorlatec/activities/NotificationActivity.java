/*
 * Shows a paged, pull-to-refresh list of notifications for one school, inside a screen with a
 * slide-out menu. onCreate wires the views, reads the school from the intent extras, builds the
 * drawer from the stored home-menu JSON and requests the first page. Paging is driven by mSeqCode:
 * "0" asks for the first page, each successful response stores the server's next code, and
 * onScrollEnd fetches more only while that code is not "0". A refresh sets the list to null and
 * the code to "0", so the next success replaces the list rather than appending to it. Drawer items
 * start another screen and finish this one.
 */
package com.lorlatec.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.lorlatec.R;
import com.lorlatec.adapter.DrawerListAdapter;
import com.lorlatec.adapter.NotificationListAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.events.ClearBadgeEvent;
import com.lorlatec.imagecaching.MenorImageView;
import com.lorlatec.interfaces.NoticeboardScrollListener;
import com.lorlatec.model.homestatus.HomeStatusList;
import com.lorlatec.model.homestatus.HomeStatusListData;
import com.lorlatec.model.notification.NotificationListListener;
import com.lorlatec.model.notification.NotificationListServiceProxy;
import com.lorlatec.model.notification.NotificationRequest;
import com.lorlatec.model.notification.NotificationResponse;
import com.lorlatec.model.notification.NotificationResponseDatas;
import com.lorlatec.utils.Navigator;
import com.lorlatec.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationActivity extends AppCompatActivity implements NoticeboardScrollListener {

    private RecyclerView mRecyclerView;
    private TextView mEmptyTextView;
    private NotificationListAdapter mAdapter;
    /**
     * Backing list shared with mAdapter. A refresh sets it to null, so the next successful
     * response replaces it instead of appending to it.
     */
    private ArrayList<NotificationResponseDatas> mNotifications = new ArrayList<>();
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Paging cursor sent as seq_code. "0" asks for the first page; after each response that has
     * data it holds the server's seq_code for the next request.
     */
    private String mSeqCode = "0";
    /**
     * Read from the "school_id" extra, sent with every request and passed on to each screen this
     * one starts.
     */
    public String schoolId;
    private FrameLayout mContentFrameLayout;
    private DrawerLayout mSlideMenuDrawerLayout;
    private ListView mDrawerListListView;
    private MenorImageView schoolImageIV;
    private String schoolName;
    private DrawerListAdapter adapter;
    public HashMap<String, Integer> map;
    private String showSchListFlag;
    private String startMonth;
    private NotificationActivity activity;
    private ImageView mMenuImageView;
    private TextView mTitleTextView;

    /**
     * Bound by ButterKnife.inject in onCreate, so it is null before that call.
     */
    @InjectView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    public String socketUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_notification);
        // Must come after setContentView, since the injector looks the button up in the inflated
        // layout, and before clickListeners, which attaches its click listener.
        ButterKnife.inject(this);
        initViews();
        setUpToolbar();
        // Sets schoolId before setUpLeftMenu and the first request, which both use it; a launch
        // with no extras fails here because getExtras() then returns null.
        getIntentValues();
        clickListeners();
        setUpSlideMenu();
        // Runs after getIntentValues, so the stored menu's school name and start month overwrite
        // the values taken from the intent.
        setUpLeftMenu();
        setUpRecyclerView();

        // At this point the list is empty, so a successful response takes the replace branch and
        // rebuilds the adapter around the server data.
        invokeNotificationsListApi();
        setUpSwipeToRefresh();

    }

    /**
     * Has to run first, because every later setup step uses these views.
     */
    private void initViews() {
        mTitleTextView = (TextView) findViewById(R.id.titleLayout_main_TextView);
        mRecyclerView = (RecyclerView) findViewById(R.id.fragNotifications_RecyclerView);
        mEmptyTextView = (TextView) findViewById(R.id.fragNotifications_empty_TextView);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.fragNotifications_SwipeRefreshLayout);
        schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText(getResources().getString(R.string.notification));
    }

    /**
     * Rebuilds the adapter around the current mNotifications and replaces any earlier one. A null
     * list becomes an empty one, so the empty text shows. It is called at start, after a
     * first-page success and after a failure while nothing is loaded.
     */
    private void setUpRecyclerView() {
        if (mNotifications == null) {
            mNotifications = new ArrayList<>();
        }

        if (mNotifications.size() > 0) {
            setEmptyView(false);
        } else {
            setEmptyView(true);
        }

        mAdapter = new NotificationListAdapter(this, mNotifications, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    private void setUpSwipeToRefresh() {
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the list and cursor makes the success path replace the data and rebuild
                // the adapter, and the badge-clearing event is posted again.
                if (Utils.isNetworkAvailable(NotificationActivity.this)) {
                    mNotifications = null;
                    mSeqCode = "0";
                    invokeNotificationsListApi();
                } else {
                    // No request is made offline, so no callback would stop the spinner; it is
                    // stopped here.
                    mSwipeLayout.setRefreshing(false);
                    Toast.makeText(NotificationActivity.this, NotificationActivity.this.getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pull-to-refresh is only allowed while the list is scrolled to the top
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0)
                        ? 0 : recyclerView.getChildAt(0).getTop();
                // For example, a first row with top -40 (partly scrolled past) disables the swipe,
                // while a top of 0 or an empty list enables it.
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Opens SpecificNoticeBoardActivity for one notice, passing its id as NB_ID and the current
     * schoolId as school_id.
     */
    public void loadSpecificActiviity(String nb_id) {
        Intent intent = new Intent();
        intent.setClass(NotificationActivity.this, SpecificNoticeBoardActivity.class);
        intent.putExtra("NB_ID", nb_id);
        intent.putExtra("school_id", schoolId);
        startActivity(intent);
    }

    private void setEmptyView(boolean isEmpty) {
        if (isEmpty) {
            mEmptyTextView.setVisibility(View.VISIBLE);
        } else {
            mEmptyTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the page named by mSeqCode. The progress dialog appears only when the swipe spinner
     * is not already showing, and both callbacks clear the dialog and the spinner.
     */
    private void invokeNotificationsListApi() {
        if (Utils.isNetworkAvailable(this)) {

            if (!mSwipeLayout.isRefreshing()) {
                Utils.showProgressDialog(NotificationActivity.this, false, getString(R.string.loading_notifications));
            }

            NotificationRequest getNotificationRequest = createNotificationRequest();
            if (!mSwipeLayout.isRefreshing()) {
                Utils.showProgressDialog(NotificationActivity.this, false, getResources().getString(R.string.loading_notifications));
            }

            NotificationListServiceProxy notificationListServiceProxy =
                    new NotificationListServiceProxy(this,
                            new NotificationListListener() {
                                @Override
                                public void onNotificationListSuccess(NotificationResponse response) {

                                    // A response without res_data leaves both the list and the
                                    // cursor unchanged, so the same cursor is sent on the next
                                    // request.
                                    if (response.getRes_data() != null) {
                                        // A non-empty list means this is a later page, so items
                                        // are appended in place. Otherwise, on the first load or
                                        // after a refresh nulled the list, the list is replaced
                                        // and the adapter rebuilt, which also updates the empty
                                        // view.
                                        if (mNotifications != null && mNotifications.size() > 0) {
                                            mNotifications.addAll(response.getRes_data().getNot_list());
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            mNotifications = response.getRes_data().getNot_list();
                                            setUpRecyclerView();
                                        }
                                        // Storing the server's code is what moves paging forward;
                                        // once it is "0", onScrollEnd stops asking for more.
                                        mSeqCode = response.getRes_data().getSeq_code();
                                    }
                                    Utils.dismissProgressDialog();
                                    mSwipeLayout.setRefreshing(false);
                                }

                                @Override
                                public void onNotificationListFailure(String error) {
                                    // Rebuilds only when nothing is shown: a failed later page
                                    // keeps the items already loaded, while an empty screen gets
                                    // the empty text.
                                    if (mNotifications == null
                                            || mNotifications.size() == 0) {
                                        setUpRecyclerView();
                                    }
                                    mSwipeLayout.setRefreshing(false);
                                    Utils.dismissProgressDialog();
                                    Utils.showAlertDialog(NotificationActivity.this, "", error);
                                }
                            });
            // Posted only for a first-page or refreshed request, before the call, so subscribers
            // are told to clear the notifications badge when the list reloads from the start and
            // not on later pages.
            if (mSeqCode != null && mSeqCode.equals("0")) {
                EventBus.getDefault().post(new ClearBadgeEvent(ClearBadgeEvent.BOTTOM_MENU.NOTIFICATIONS));
            }
            notificationListServiceProxy.getNotificationList(getNotificationRequest);
        } else {
            // Ends any refresh spinner; nothing is requested, and the list and cursor stay as they
            // are.
            mSwipeLayout.setRefreshing(false);
            Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Built before the call, so the request carries the cursor in effect at that moment along with
     * the stored installation key and the current schoolId.
     */
    private NotificationRequest createNotificationRequest() {
        NotificationRequest notificationRequest = new NotificationRequest();
        notificationRequest.setApi_name("notificationList");
        notificationRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        notificationRequest.setApp_key("ATRA001");
        notificationRequest.setSch_id(schoolId);
        notificationRequest.setSeq_code(mSeqCode);
        return notificationRequest;
    }

    @Override
    public void onScrollEnd() {
        // A cursor of "0" means either the first request has not returned yet or the server
        // reported no further page, so nothing is requested; this also stops a duplicate call
        // while the first page loads.
        if (!mSeqCode.equals("0")) {
            invokeNotificationsListApi();
        }
    }

    private void setUpSlideMenu() {
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(NotificationActivity.this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(NotificationActivity.this);
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

            }

            @Override
            public void onDrawerSlide(android.view.View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                // Shift the content along with the opening drawer
                float xPositionOpenDrawer = drawerView.getWidth();
                // For example, a 300-pixel drawer at slideOffset 0.5 moves the content to x = 150,
                // and at 1.0 to x = 300, keeping it beside the drawer.
                float xPositionContentLayout = slideOffset * xPositionOpenDrawer;

                mContentFrameLayout.setX(xPositionContentLayout);
            }
        };

        mSlideMenuDrawerLayout.addDrawerListener(drawerToggle);
        // The screen always starts with the menu closed.
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // An alpha of 1 out of 255 leaves the scrim almost fully transparent, so the shifted
        // content is not visibly dimmed.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    /**
     * Parses the home-menu JSON cached in preferences. That JSON must contain res_data, because
     * each value below is read from it.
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
        // Kept so that the transport menu item can pass it on.
        socketUrl = menuList.getRes_data().getSocket_url();
        startMonth = menuList.getRes_data().getStart_month();
    }

    private void setupHomeStatusListViews(
            ArrayList<HomeStatusListData> menu_list) {
        // schoolId must already be set here, which is why getIntentValues runs earlier in
        // onCreate.
        adapter = new DrawerListAdapter(NotificationActivity.this, menu_list, map, schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }

    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position,
                                long arg3) {
            // Opens the screen that matches the tapped entry's men_code, then finishes this one so
            // the screens do not stack. "SL" only finishes, "NT" reopens a notification screen,
            // and an unlisted code does nothing.
            HomeStatusListData content = (HomeStatusListData) mDrawerListListView
                    .getItemAtPosition(position);
            String code = content.getMen_code();
            String fee_flag = "";
            // For "FA", the first men_dat entry's data_value is read before the switch, so an FA
            // item with an empty men_dat list fails here.
            if (code.equals("FA")) {
                fee_flag = content.getMen_dat().get(0).getData_value();
            }
            if (code.equals("WS")) {
                content.getMen_dat().get(0).getData_value();
            }
            switch (code) {
                case "DN":
                    Navigator.startDailyNoticesActivity(NotificationActivity.this, schoolId, schoolName);
                    NotificationActivity.this.finish();
                    break;
                case "CR":
                    Navigator.startClassRoomNoticesActivity(NotificationActivity.this, schoolId, schoolName, startMonth);
                    NotificationActivity.this.finish();
                    break;
                case "CL":
                    Navigator.startCalendarActivity(NotificationActivity.this, schoolId, schoolName);
                    NotificationActivity.this.finish();
                    break;
                case "SL":
                    NotificationActivity.this.finish();
                    break;
                case "CD":

                    Navigator.startContactDirectoryActivity(NotificationActivity.this, schoolId, schoolName);
                    NotificationActivity.this.finish();
                    break;
                case "LN":
                    Navigator.startLoungeActivity(NotificationActivity.this, schoolId, schoolName);
                    NotificationActivity.this.finish();
                    break;
                case "TP":
                    Navigator.startTransportActivity(NotificationActivity.this, schoolId, schoolName, socketUrl);
                    NotificationActivity.this.finish();
                    break;
                case "FA":
                    // The stored fee flag is replaced only while it is still "0", so a non-zero
                    // value, once stored, survives later taps.
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")) {
                        NeverSkipSchoolPreferences.setFeeFlagStatus(fee_flag);
                    }

                    // showSchListFlag comes from the "schlist_flag" extra and is passed on
                    // unchanged to the fee and timetable screens.
                    Navigator.startFeeActivity(NotificationActivity.this, schoolId, schoolName, showSchListFlag);
                    NotificationActivity.this.finish();
                    break;
                case "AD":
                    Navigator.startAdmissionActivity(NotificationActivity.this, schoolId);
                    NotificationActivity.this.finish();
                    break;
                case "AT":
                    Navigator.startAttendanceActivity(NotificationActivity.this, schoolId);
                    NotificationActivity.this.finish();
                    break;
                case "SS":
                    Navigator.startSchoolStrengthActivity(NotificationActivity.this, schoolId);
                    NotificationActivity.this.finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(NotificationActivity.this, schoolId, schoolName, showSchListFlag);
                    NotificationActivity.this.finish();
                    break;
                case "NT":
                    Navigator.startNotificationActivity(NotificationActivity.this, schoolId);
                    NotificationActivity.this.finish();
                    break;
                case "DR":
                    Navigator.startDocumentActivity(NotificationActivity.this, schoolId);
                    NotificationActivity.this.finish();
                    break;
            }
        }
    };

    private void getIntentValues() {
        // Bundle.getString returns null for a missing key, so any absent extra leaves its field
        // null.
        schoolId = getIntent().getExtras().getString("school_id");
        showSchListFlag = getIntent().getExtras().getString("schlist_flag");
        startMonth = getIntent().getExtras().getString("start_month");
        schoolName = getIntent().getExtras().getString("school_name");
    }
    private void clickListeners(){
       backArrowPressed();
    }
    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Despite the method name, a tap toggles the slide menu: it closes the drawer when
                // it is open and opens it otherwise.
                if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }
}
