/*
 * Shows a school's document list screen with a left slide-out menu. onCreate reads the intent
 * extras, binds the views, wires the drawer and the back button, fills the menu from stored JSON,
 * then asks for the first page of documents. Results come back through documentResponseSuccess or
 * documentResponseFailure. onScrollEnd asks for later pages, using mSeqCode as a paging cursor
 * that the request reads and the response handler updates. Choosing a menu entry routes on its
 * menu code to another screen and, for most codes, finishes this one.
 */
package com.lorlatec.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.lorlatec.R;
import com.lorlatec.adapter.DocumentAdapter;
import com.lorlatec.adapter.DrawerListAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.events.ClearBadgeEvent;
import com.lorlatec.imagecaching.MenorImageView;
import com.lorlatec.interfaces.NoticeboardScrollListener;
import com.lorlatec.model.documentList.DocumentDetails;
import com.lorlatec.model.documentList.DocumentListResponse;
import com.lorlatec.model.documentList.DocumentResponseListener;
import com.lorlatec.model.documentList.DocumentServiceProxy;
import com.lorlatec.model.documentList.GetDocumentListRequest;
import com.lorlatec.model.homestatus.HomeStatusList;
import com.lorlatec.model.homestatus.HomeStatusListData;
import com.lorlatec.model.homestatus.HomeStatusListMenuData;
import com.lorlatec.utils.Navigator;
import com.lorlatec.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class DocumentListActivity extends AppCompatActivity implements DocumentResponseListener,NoticeboardScrollListener {


    @InjectView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    private DrawerListAdapter adapter;
    private ListView mDrawerListListView;
    private FrameLayout mContentFrameLayout;
    private DrawerLayout mSlideMenuDrawerLayout;
    protected TextView mErrorTextView;
    private RecyclerView mRecyclerView;
    protected DocumentAdapter mAdapter;
    private android.support.v4.widget.SwipeRefreshLayout mSwipeLayout;
    protected EditText mSearchEditText;
    /**
     * Null means no page has been stored yet, so the next successful response replaces the list
     * instead of appending to it.
     */
    protected ArrayList<DocumentDetails> mMessages;
    protected String mSearchString = "";
    private DocumentListActivity activity;
    private Context mContext;
    private String schoolName,startMonth,showSchListFlag;
    public String schoolId,socketUrl;
    public HashMap<String, Integer> map;
    private TextView mTitle;
    /**
     * Paging cursor sent as seq_id and replaced by the server's seq_id after each successful page;
     * "0" marks the first page.
     */
    protected String mSeqCode;
    private MenorImageView schoolImageIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        mContext = this;

        // Must run before clickListeners, because the back button listener is set on the injected
        // messageBackArrowBtn field.
        ButterKnife.inject(this);

        getIntentValues();
        initViews();
        // setUpToolbar looks up the drawer, content frame, menu list and logo views, so it must
        // run before setUpSlideMenu and setUpLeftMenu, which use them.
        setUpToolbar();
        clickListeners();
        setUpSlideMenu();
        setUpRecyclerView();
        // Runs after getIntentValues because it passes schoolId to the menu adapter; it also
        // overwrites schoolName and socketUrl from the intent with the stored menu values.
        setUpLeftMenu();
        setUpDocumentList();


    }
    private void setUpDocumentList() {
        if (Utils.isNetworkAvailable(this)) {
            // Resets the paging state so the coming response is handled as a fresh first page: the
            // list is replaced, and the badge clear in clearBadgeText sees a cursor of "0".
            mMessages = null;
            mSearchEditText.setText("");
            mSearchString = "";
            mSeqCode = "0";
            invokeDocumentListApi();
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            // The refresh spinner is stopped only if a swipe layout has been assigned.
            if (mSwipeLayout != null) {
                mSwipeLayout.setRefreshing(false);
            }
        }

    }


    private void setUpSwipeToRefresh() {

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Swipe-to-refresh is enabled only while the first visible row's top is at or
                // below the list's top edge. For example, a top of -40 after scrolling disables
                // it, and an empty list counts as 0, which leaves it enabled.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    private void setUpRecyclerView() {


    }

    private void initViews() {
        mSeqCode = "0";
        mRecyclerView = (RecyclerView) findViewById(R.id.document_RecyclerView);
        mSearchEditText = (EditText) findViewById(R.id.document_search_EditText);


    }

    private void setUpLeftMenu() {
        Gson gson = new Gson();
        // Relies on the stored home-menu JSON having res_data, since the logo, name, menu list and
        // socket URL are all read from it without checks.
        String response = NeverSkipSchoolPreferences.getHomeMenu();
        HomeStatusList menuList = gson.fromJson(response, HomeStatusList.class);


        schoolImageIV.setImageUrl(menuList.getRes_data().getSch_logo(), false);
        schoolName=menuList.getRes_data().getSch_name();
        TextView mTitle=(TextView)findViewById(R.id.school_name_BarTitle);
        mTitle.setText(schoolName);
        setupHomeStatusListViews(menuList.getRes_data().getMenu_list());
        socketUrl=menuList.getRes_data().getSocket_url();

    }

    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menu_list) {
        adapter = new DrawerListAdapter(this, menu_list, map, schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);

    }

    private void setUpSlideMenu() {
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null,
                R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                Utils.hideKeyboard(DocumentListActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                // Moves the content frame in step with the drawer. For example, a 300-pixel-wide
                // drawer at slideOffset 0.5 puts the content at x = 150.
                float xPositionOpenDrawer = drawerView.getWidth();
                float xPositionContentLayout = slideOffset * xPositionOpenDrawer;

                mContentFrameLayout.setX(xPositionContentLayout);

            }
        };

        mSlideMenuDrawerLayout.addDrawerListener(drawerToggle);

        /*To render the left slide menu layout on opening*/
        mSlideMenuDrawerLayout.closeDrawer(GravityCompat.START);

        /*Code to remove purple overlay of menu layout*/
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));

    }

    private void setUpToolbar() {
        schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);

        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);

        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);

        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);

    }

    private void getIntentValues() {

        // getExtras must not be null here; any missing key yields a null string for that field.
        schoolId=getIntent().getExtras().getString("school_id");
        schoolName=getIntent().getExtras().getString("school_name");
        startMonth=getIntent().getExtras().getString("start_month");
        showSchListFlag=getIntent().getExtras().getString("schlist_flag");
        socketUrl=getIntent().getExtras().getString("socket_url");

    }

    private void clickListeners() {
        backArrowPressed();
    }
    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow toggles the left drawer instead of leaving the screen.
                if (mSlideMenuDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });



    }

    private void invokeDocumentListApi() {

        // The network is checked again here because onScrollEnd calls this method directly, not
        // through setUpDocumentList.
        if (Utils.isNetworkAvailable(this)) {

            GetDocumentListRequest getDocumentListRequest = new GetDocumentListRequest();
            getDocumentListRequest.setApi_name("getDocList");
            getDocumentListRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            getDocumentListRequest.setApp_key("ATRA001");
            getDocumentListRequest.setSel_dat("");
            // Date, status and search filters are always sent empty, so mSearchString plays no
            // part in the request. Only the cursor and school id vary.
            getDocumentListRequest.setStatus("");
            getDocumentListRequest.setSer_str("");
            getDocumentListRequest.setSeq_id(mSeqCode);
            getDocumentListRequest.setSch_id(schoolId);
            // The activity is both the context and the response listener, so the result arrives in
            // documentResponseSuccess or documentResponseFailure.
            DocumentServiceProxy serviceProxy = new DocumentServiceProxy(this, this);
            serviceProxy.getDocumentList(getDocumentListRequest);
        }

    }

    @Override
    public void documentResponseSuccess(DocumentListResponse responseBean) {
        if(responseBean.getRes_stat().equals("S")) {
            // A null document list returns early without updating mSeqCode, so the next request
            // repeats the same cursor.
            if (responseBean.getRes_data().getDoc_list() == null) {
                Log.e("management_app", "Empty noticeboard message list");
                setUpRecyclerView();
                return;
            }

            if (mMessages == null) {
                mMessages = responseBean.getRes_data().getDoc_list();
                setUpRecyclerView();
                // Runs before mSeqCode is replaced on the following lines, so clearBadgeText still
                // sees the cursor that was sent, which is "0" after setUpDocumentList.
                clearBadgeText();

            } else if (!mSeqCode.equals(responseBean.getRes_data().getSeq_id())) {
                mMessages.addAll(responseBean.getRes_data().getDoc_list());
                mAdapter.notifyDataSetChanged();
            }
            mSeqCode = responseBean.getRes_data().getSeq_id();

        }else
            setUpRecyclerView();
        }

    /**
     * Method is used to clear the badge text of noticeboard
     */
    private void clearBadgeText() {

        try {
            if (mSeqCode != null) {

                // Integer.valueOf throws on a non-numeric cursor. The catch below then logs the
                // raw value and no badge event is posted.
                int seqCode = Integer.valueOf(mSeqCode);
                if (seqCode == 0) {
                    // Posts on the default EventBus so subscribers can clear the noticeboard
                    // badge.
                    EventBus.getDefault().post(new ClearBadgeEvent(ClearBadgeEvent.BOTTOM_MENU.NOTICEBOARD));
                }
            }
        } catch (Exception e) {
            Log.d(this.getClass().getName(), mSeqCode);
        }
    }

    @Override
    public void documentResponseFailure(String errorMsg) {
        // The alert is shown only when a message is given, but the progress dialog is dismissed in
        // every case.
        if(errorMsg!=null)
            Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error), errorMsg);

        if (mMessages == null) {

        }

        Utils.dismissProgressDialog();
    }

    @Override
    public void onScrollEnd() {
        // A cursor of "0" blocks the request. That is also the value before the first response
        // stores a new cursor, so reaching the end of the list during the initial load sends no
        // second request.
        if (!mSeqCode.equals("0")) {
            invokeDocumentListApi();
        }

    }

    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The clicked item's menu code picks the destination. code.equals on the next lines
            // requires that code is not null.
            HomeStatusListData content = ((HomeStatusListData) mDrawerListListView.getItemAtPosition(i));
            String code = content.getMen_code();
            String fee_flag="";
            // For FA and WS, the first men_dat entry's data value is read, so those entries need
            // at least one.
            if (code.equals("FA")) {
                fee_flag = ((HomeStatusListMenuData) content.getMen_dat().get(0)).getData_value();
            }
            String readStatus = "";
            if (code.equals("WS")) {
                readStatus = ((HomeStatusListMenuData) content.getMen_dat().get(0)).getData_value();
            }

            // A code not listed here matches no case and the click does nothing. WS and RS also do
            // nothing, and SL only closes this screen.
            switch (code) {
                case "DN":
                    Navigator.startDailyNoticesActivity(DocumentListActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "CR":
                    Navigator.startClassRoomNoticesActivity(DocumentListActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case "CL":
                    Navigator.startCalendarActivity(DocumentListActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(DocumentListActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "LN":
                    Navigator.startLoungeActivity(DocumentListActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "TP":
                    Navigator.startTransportActivity(DocumentListActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case "FA":
                    // The fee flag from the menu is stored only while the saved status is still
                    // "0", so it never overwrites a status that has already been set.
                    if(NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")){
                        NeverSkipSchoolPreferences.setFeeFlagStatus(fee_flag);
                    }
                    // Each navigating case starts the target screen with this school's id, plus
                    // the name and other extras that screen takes, and then finishes this
                    // activity.
                    Navigator.startFeeActivity(DocumentListActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
                case "WS":
                    break;
                case "RS":
                    break;
                case "AD":
                    Navigator.startAdmissionActivity(DocumentListActivity.this, schoolId);
                    finish();
                    break;
                case "AT":
                    Navigator.startAttendanceActivity(DocumentListActivity.this, schoolId);
                    finish();
                    break;
                case "SS":
                    Navigator.startSchoolStrengthActivity(DocumentListActivity.this, schoolId);
                    finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(DocumentListActivity.this, schoolId,
                            schoolName,showSchListFlag);
                    finish();
                    break;
                case "SL":
                    finish();
                    break;
                case "NT":
                    Navigator.startNotificationActivity(DocumentListActivity.this, schoolId);
                    finish();
                    break;
                case "DR":
                    Navigator.startDocumentActivity(DocumentListActivity.this, schoolId);
                    finish();
                    break;
            }




        }
    };
}
