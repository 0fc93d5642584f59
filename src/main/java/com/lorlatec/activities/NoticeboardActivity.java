/*
 * Runs the noticeboard screen: it picks a layout by screen density, reads the school extras, asks
 * NoticeboardActivityHelper for home status data when the network is up, sets up a slide-in drawer
 * that pushes the content aside, and shows a NoticeboardFragment in the dashboard fragment frame.
 * As the listener for several fragment callbacks it toggles the drawer, layers comment and like
 * fragments over the content frame, adds other fragments with back stack entries, and starts
 * ComposeActivity for new posts. mNoticeboardFragment, set in loadInitialFragment, is the state
 * that result and comment-closed events are forwarded to.
 */
package com.lorlatec.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorlatec.R;
import com.lorlatec.constants.ViewConstants;
import com.lorlatec.fragments.CommentFragment;
import com.lorlatec.fragments.LikeFragment;
import com.lorlatec.fragments.NoticeboardFragment;
import com.lorlatec.helpers.DataStorage;
import com.lorlatec.helpers.NoticeboardActivityHelper;
import com.lorlatec.imagecaching.MenorImageView;
import com.lorlatec.interfaces.AddFragmentListener;
import com.lorlatec.interfaces.OnAddPostClickListener;
import com.lorlatec.interfaces.OnCommentImageClickListener;
import com.lorlatec.interfaces.OnFragmentClosedListener;
import com.lorlatec.interfaces.OnLikeCountClickListener;
import com.lorlatec.interfaces.OnSlidingMenuClick;
import com.lorlatec.model.noticeboard.MessageList;
import com.lorlatec.utils.Utils;

import java.util.HashMap;

public class NoticeboardActivity extends FragmentActivity implements
        OnSlidingMenuClick, OnCommentImageClickListener,OnLikeCountClickListener, AddFragmentListener,OnAddPostClickListener,OnFragmentClosedListener {

    private DrawerLayout mSlideMenuDrawerLayout;
    private FrameLayout mContentFrameLayout;
    public ListView mDrawerListListView;
    private SpecificNoticeBoardActivity specificNoticeBoardActivity;
    private static final String FIRST_TIME = "F";
    private static final String RESET = "R";

    public HashMap<String, Integer> map;
    public String schoolId,schoolName;
    public MenorImageView schoolImageIV;
    private ImageView fragUser_menu_ImageView;
    private Object context;
    public String feestatusFlag;
    public String socketUrl,showSchListFlag,startMonth;
    private NoticeboardActivityHelper helper;
    private NoticeboardFragment mNoticeboardFragment;

    /**
     * Order matters: the layout is set before initViews looks up views, initViews creates the
     * helper before invokeListViewData uses it and finds the drawer and content frame that
     * setUpSlideMenu needs, and the fragment is loaded last.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkScreenSizeAndSetView();
        getIntentValues();
        initViews();
        invokeListViewData();
        setUpSlideMenu();
        loadInitialFragment();
    }

    /**
     * Only a density up to and including HIGH_LEVEL gets the small layout; both higher bands use
     * the same full layout.
     */
    private void checkScreenSizeAndSetView() {
        float density = Utils.getScreenDensity(this);
        if (density >= ViewConstants.X_HIGH_LEVEL) {
            setContentView(R.layout.activity_notice_board);
        } else if((density > ViewConstants.HIGH_LEVEL) && (density < ViewConstants.X_HIGH_LEVEL)) {
            setContentView(R.layout.activity_notice_board);
        } else{
            setContentView(R.layout.small_activity_notice_board);
        }
    }

    private void loadInitialFragment() {
        // A restored noticeboard fragment in its frame is removed at once and then reused. The
        // frame may also hold the full screen player, so a fragment of another type is not reused.
        // Otherwise a new one is created.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.dashboard_fragment_FrameLayout);
        mNoticeboardFragment = restored instanceof NoticeboardFragment ? (NoticeboardFragment) restored : null;
        if (mNoticeboardFragment != null) {
            if (mNoticeboardFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(mNoticeboardFragment).commit();
                // Makes the removal take effect at once, so isAdded is false when loadFragment
                // checks it and the restored fragment gets put back.
                getSupportFragmentManager().executePendingTransactions();
            }
        } else {
            mNoticeboardFragment = new NoticeboardFragment();
        }
        loadFragment(mNoticeboardFragment);
    }


    /**
     * Pops back stack entries before the swap, then replaces the fragment frame's content unless
     * the fragment is already added, in which case the frame is left as it is.
     */
    public void loadFragment(Fragment fragment) {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (!fragment.isAdded()) {
            Log.e(getClass().getName(), "Fragment loading" + fragment.getClass());
            getSupportFragmentManager().beginTransaction().replace(R.id.dashboard_fragment_FrameLayout, fragment).commit();
        }
    }

    /**
     * The starting intent must carry extras; keys missing from them leave the matching field null.
     */
    private void getIntentValues() {
        schoolId=getIntent().getExtras().getString("school_id");
        schoolName=getIntent().getExtras().getString("school_name");
        showSchListFlag=getIntent().getExtras().getString("schlist_flag");
    }

    private void initViews() {
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);
        helper=new NoticeboardActivityHelper(this);
    }

    private void setUpSlideMenu() {
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(NoticeboardActivity.this);
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Shift the content along with the opening drawer
                float x = drawerView.getWidth();
                // The content frame follows the drawer edge: a 600 pixel wide drawer at
                // slideOffset 0.25 moves it to x 150, and at 1.0 to x 600.
                float w = slideOffset * x;
                mContentFrameLayout.setX(w);
            }
        };
        mSlideMenuDrawerLayout.addDrawerListener(drawerToggle);
        // Starts with the drawer shut; onMenuClick toggles it from then on.
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);

        // An alpha of 1 out of 255 makes the scrim almost fully transparent, so the content is not
        // dimmed while the drawer is open.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1,255,255,255));

    }

    @Override
    public void onMenuClick() {
        if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
            mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        } else {
            mSlideMenuDrawerLayout.openDrawer(Gravity.START);
        }
    }

    private void setOnClickListeners() {
    }


    private void invokeListViewData() {
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.requestHomeStatusData();
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    @Override
    public void onCommentImageClicked(MessageList messageList) {

        // Comment and like fragments go over the content frame, not the fragment frame, and join
        // the back stack so pressing back removes them.
        getSupportFragmentManager().beginTransaction().add(R.id.dashboard_content_FrameLayout, CommentFragment.getInstance(messageList)).addToBackStack(null).commit();
    }

    public void onLikeCountClicked(MessageList messageList) {
        getSupportFragmentManager().beginTransaction().add(R.id.dashboard_content_FrameLayout, LikeFragment.getInstance(messageList)).addToBackStack(null).commit();
    }

    @Override
    public void addFragment(Fragment frag) {
        if (!frag.isAdded()) {
            // Pushes onto the fragment frame with a back stack entry; a fragment already added is
            // skipped so it is not added twice.
            getSupportFragmentManager().beginTransaction().add(R.id.dashboard_fragment_FrameLayout, frag).addToBackStack(null).commit();
        }
    }

    @Override
    public void onAddPostClicked() {
        // The shared attachment and contact lists in DataStorage are emptied first so the new post
        // does not start with earlier selections.
        DataStorage.getInstance().getAttachmentPathArrayList().clear();
        DataStorage.getInstance().getmContactCollection().clear();
        Intent createPost = new Intent(NoticeboardActivity.this, ComposeActivity.class);
        createPost.putExtra("schoolId", schoolId);
        startActivity(createPost);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request code 0 with RESULT_OK, and only while the noticeboard fragment
        // is visible; other results are ignored here.
        if(resultCode == RESULT_OK) {
            if (requestCode == 0) {
                if(mNoticeboardFragment!=null && mNoticeboardFragment.isVisible()){
                    mNoticeboardFragment.onReloadNB();
                }
            }
        }
    }

    @Override
    public void onCommentFragmentClosed(boolean isCommented) {
        // Relies on loadInitialFragment having set mNoticeboardFragment during onCreate.
        mNoticeboardFragment.onCommentFragmentClosed(isCommented);
    }
}
