/*
 * Shows one noticeboard post in a list. onCreate binds the views, reads the post and school ids
 * from the intent, builds the adapter and requests that post through a service proxy whose
 * callbacks fill the list. The adapter calls back here for scrolling, playing, downloading and
 * reloading. Playing and downloading first pass a storage-permission check that remembers in
 * shared preferences whether it already asked. Comment and like taps add a fragment on the back
 * stack and retitle the toolbar. A second, paged noticeboard request keeps a sequence code that
 * advances with each response and drives further pages on scroll end.
 */
package com.lorlatec.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorlatec.R;
import com.lorlatec.adapter.SpecificNoticeboardAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.events.ClearBadgeEvent;
import com.lorlatec.fragments.BaseFragment;
import com.lorlatec.fragments.NoticeboardFragment;
import com.lorlatec.fragments.SpecificCommentFragment;
import com.lorlatec.fragments.SpecificLikeFragment;
import com.lorlatec.helpers.DataStorage;
import com.lorlatec.helpers.DownLoadManager;
import com.lorlatec.interfaces.NoticeBoardResponseListener;
import com.lorlatec.interfaces.NoticeboardScrollListener;
import com.lorlatec.interfaces.OnCommentImageClickListener;
import com.lorlatec.interfaces.OnFragmentClosedListener;
import com.lorlatec.interfaces.OnItemClickedListener;
import com.lorlatec.interfaces.OnLikeCountClickListener;
import com.lorlatec.interfaces.OnShareClickListener;
import com.lorlatec.interfaces.ReloadNoticeboardListener;
import com.lorlatec.interfaces.SpecificFileCreationRequestListener;
import com.lorlatec.interfaces.SpecificPlayFileListener;
import com.lorlatec.model.LikeListData;
import com.lorlatec.model.noticeboard.MessageList;
import com.lorlatec.model.noticeboard.NoticeboardRequest;
import com.lorlatec.model.noticeboard.NoticeboardResponse;
import com.lorlatec.model.noticeboard.NoticeboardServiceProxy;
import com.lorlatec.model.specificnotification.SpecificNotificationListener;
import com.lorlatec.model.specificnotification.SpecificNotificationRequest;
import com.lorlatec.model.specificnotification.SpecificNotificationResponse;
import com.lorlatec.model.specificnotification.SpecificNotificationServiceProxy;
import com.lorlatec.utils.SmoothScrollLayoutManager;
import com.lorlatec.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

public class SpecificNoticeBoardActivity extends AppCompatActivity implements NoticeboardScrollListener, OnShareClickListener, SpecificPlayFileListener, OnItemClickedListener, ReloadNoticeboardListener, SpecificFileCreationRequestListener, NoticeBoardResponseListener, SpecificNotificationListener, OnCommentImageClickListener, OnLikeCountClickListener, OnFragmentClosedListener{


    private static String SPECIFIC_NB_ID = "specificNoticeBoardId";
    @InjectView(R.id.frag_noticeboard_Title_LinearLayout)
    LinearLayout getmNoticeBoardTitlelayout;
    /**
     * init assigns both static fields to the same toolbar title view, so both refer to one
     * TextView.
     */
    public static TextView mMessagesListtoolbarcomment;
    public static TextView mMessagesListtoolbarlike;

    public SpecificNoticeBoardActivity() {
    }

    /**
     * Request code handed to requestPermissions when a download triggers the storage check.
     */
    private static final int STORAGE_REQUEST = 1;
    public LinearLayout mRootLinearlayout;
    private LinearLayout mRootLayout;
    private String mSpecificNbId;
    private RecyclerView mRecyclerView;
    private ImageView mNewStoryImageView;
    private SwipeRefreshLayout mSwipeLayout;
    private ArrayList<MessageList> mMessages;
    /**
     * Paging cursor for the general noticeboard request. "0" asks for the first page, and each
     * successful response replaces it with the server's code.
     */
    protected String mSeqCode;
    protected EditText mSearchEditText;
    /**
     * An empty string means no search; setSearchListFlag derives mIsSearchList from its length.
     */
    protected String mSearchString = "";
    private LinearLayout mNoticeBoardTitlelayout;
    private TextView mErrorTextView;
    private File mFile;
    private SpecificNoticeboardAdapter.ViewHolder mViewHolder;
    private SharedPreferences mSharedPreferences;
    public SharedPreferences.Editor mSharedPreferencesEditor;
    /**
     * True once the storage permission has been requested. It is loaded from and saved to shared
     * preferences, and together with the rationale check it separates a permanent denial from a
     * first request.
     */
    private boolean mIsNeverAskAgainClickedForStorage;
    private SpecificNoticeBoardActivity specificNoticeBoardActivity;

    /**
     * Last file name passed to onFileCreationRequestHandled.
     */
    private String mFileName;
    /**
     * Records whether the latest permission check came from playback (true) or from a download
     * (false).
     */
    private boolean mIsPlayOnly;
    private SpecificNoticeboardAdapter mAdapter;
    private ArrayList<MessageList> mTempMessagesAL;
    private String mTempSeqCode;
    protected boolean mIsSearchList = false;
    /**
     * Its size supplies the count shown in the like title.
     */
    private ArrayList<LikeListData> mLikedUserArrayList = new ArrayList<>();

    @InjectView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    public BaseFragment baseFragment;


    public String nb_id;
    public String schoolId;





    /**
     * The order matters. init must find the views before setUpRecyclerView uses mRecyclerView.
     * getintentvalues must run before the adapter and the request read schoolId and nb_id.
     * ButterKnife.inject must precede clickListeners, which uses the injected back arrow and title
     * layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_noticeboard_specific_notification);
        ButterKnife.inject(this);
        init();
        getintentvalues();
        initSharedPref();
        setUpRecyclerView();
        setUpToolbar();
        clickListeners();
        invokeGetSpecificNoticeBoardApi();


    }

    /**
     * getExtras returns null when the intent carries no extras, so launching this screen without
     * them throws here.
     */
    private void getintentvalues() {
        nb_id = getIntent().getExtras().getString("NB_ID");
        schoolId = getIntent().getExtras().getString("school_id");
    }


    /**
     * mSeqCode starts at "0" so the first paged request asks for the first page.
     */
    private void init() {
        mSeqCode = "0";
        mRootLinearlayout = (LinearLayout) findViewById(R.id.frag_noticeboard_Root_LinearLayout);
        mNewStoryImageView = (ImageView) findViewById(R.id.fragNb_newStory_ImageView);
        mRecyclerView = (RecyclerView) findViewById(R.id.fragNb_RecyclerView);
        mErrorTextView = (TextView) findViewById(R.id.fragNb_errorTextView);
        mMessagesListtoolbarcomment = (TextView) findViewById(R.id.messageListToolBarTitle);
        mMessagesListtoolbarlike = (TextView) findViewById(R.id.messageListToolBarTitle);
        specificNoticeBoardActivity = new SpecificNoticeBoardActivity();
    }

    /**
     * Hides the default action-bar title and writes the notification string into the custom
     * toolbar title view instead.
     */
    private void setUpToolbar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText(getResources().getString(R.string.notification));
    }

    private void setUpTitle() {
        setUpTitleTextView(mLikedUserArrayList.size());

    }

    private void setUpTitleComment() {
        setUpTitleTextComment(SpecificCommentFragment.mCommentArrayList.size());
    }

    /**
     * Uses the singular word for 0 or 1 and the plural otherwise, e.g. 0 gives "0 comment" and 3
     * gives "3 comments". The count is read from the comment fragment's static list at the moment
     * the fragment is added.
     */
    private void setUpTitleTextComment(int size) {

        TextView mTitle = (TextView) findViewById(R.id.messageListToolBarTitle);

        if (this != null) {
            if (size == 1 || size == 0)
                mTitle.setText(String.format("%d %s", size, getResources().getString(R.string.comment)));
            else
                mTitle.setText(String.format("%d %s", size, getResources().getString(R.string.comments)));
        } else
            mTitle.setText(R.string.comments);

        // Replaces the back-arrow listener set in backArrowPressed, so the arrow now restores the
        // notification title before going back.
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTitle();

            }
        });

        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTitle();

            }
        });


    }

    /**
     * Applies the same singular/plural rule to likes: size 1 gives "1 like", size 2 gives "2
     * likes".
     */
    private void setUpTitleTextView(int size) {

        final Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);


        if (this != null) {
            if (size == 1 || size == 0)
                mTitle.setText(String.format("%d %s", size, getResources().getString(R.string.like)));
            else
                mTitle.setText(String.format("%d %s", size, getResources().getString(R.string.likes)));
        }

        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTitle();

            }
        });


    }

    /**
     * Restores the notification title and then calls onBackPressed, which pops the comment or like
     * fragment that was added with addToBackStack.
     */
    private void setTitle() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText(getResources().getString(R.string.notification));
        onBackPressed();
    }

    /**
     * The editor is kept in a field so isStoragePermissionGranted can save the permission flag
     * later.
     */
    protected void initSharedPref() {
        mSharedPreferences = getSharedPreferences("management_app", Context.MODE_PRIVATE);
        mSharedPreferencesEditor = mSharedPreferences.edit();
        mIsNeverAskAgainClickedForStorage = mSharedPreferences.getBoolean("storagePermission", false);
    }

    /**
     * Creates the list only when it is missing, so earlier messages survive. Each call builds a
     * new adapter over the same list and reattaches every listener, which is how responses refresh
     * the display.
     */
    private void setUpRecyclerView() {
        if (mMessages == null) {
            mMessages = new ArrayList<>();

        }

        mAdapter = new SpecificNoticeboardAdapter(this, mMessages, schoolId,com.lorlatec.activities.SpecificNoticeBoardActivity.this);
        mAdapter.setNbScrollListener(this);
        mAdapter.setOnShareClicklistener(this);
        mAdapter.setmPlayFileListener(this);
        // Stores the position of an updated message in the shared DataStorage singleton.
        mAdapter.setMessageUpdateListener(new NoticeboardFragment.MessageUpdatedListener() {
            @Override
            public void onMessageUpdated(MessageList message, int position) {
                DataStorage.getInstance().setUpdatePosition(position);
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickedListener(this);
        mAdapter.setOnNBReloadListener(this);
        mAdapter.setFileCreationRequestListener(this);
        mRecyclerView.setLayoutManager(new SmoothScrollLayoutManager(this));
    }
    /**
     * Sends the getSpecificNB request only when the network is available; offline, nothing is sent
     * and the list stays empty. The proxy answers through onSpecificNoticeBoardResponseSuccess or
     * onSpecificNoticeBoardResponseFailure on this activity.
     */
    private void invokeGetSpecificNoticeBoardApi() {

        if (Utils.isNetworkAvailable(this)) {
            SpecificNotificationRequest request = new SpecificNotificationRequest();
            request.setApi_name("getSpecificNB");
            request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            request.setApp_key("ATRA001");
            request.setSch_id(schoolId);
            request.setNb_id(nb_id);


            SpecificNotificationServiceProxy specificNotificationServiceProxy = new SpecificNotificationServiceProxy(this, this);
            specificNotificationServiceProxy.getSpecificNoticeBoardPost(request);


        }
    }

    @Override
    public void onSpecificNoticeBoardResponseSuccess(SpecificNotificationResponse specificNoticeBoardResponse) {
        Utils.dismissProgressDialog();
        // Only an "S" status is handled. A null payload shows the empty-noticeboard text;
        // otherwise the returned messages are appended to mMessages and a fresh adapter is built.
        // Any other status only dismisses the dialog.
        if (specificNoticeBoardResponse.getRes_stat().equals("S")) {
            if (specificNoticeBoardResponse.getRes_data() == null) {
                mErrorTextView.setVisibility(View.VISIBLE);
                mErrorTextView.setText(R.string.nb_empty);

                Log.e("management_app", "Empty noticeboard message list");
            } else {
                mMessages.addAll(specificNoticeBoardResponse.getRes_data().getMsg_list());
                setUpRecyclerView();
            }
        }
    }

    @Override
    public void onSpecificNoticeBoardResponseFailure(String errorMessage) {
        // The alert appears only when a message is given. The empty-state text appears only if
        // mMessages is still null, and the swipe layout is null-checked before use.
        if (errorMessage != null) {
            Utils.showAlertDialog(this, getResources().getString(R.string.error), errorMessage);
        }
        if (mMessages == null) {
            setUpRecyclerView();
            mErrorTextView.setVisibility(View.VISIBLE);
            mErrorTextView.setText(R.string.nb_empty);
        }
        if (mSwipeLayout != null)
            mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
    }

    @Override
    public void onCommentImageClicked(MessageList message) {
        // Adds the comment fragment over the root layout on the back stack so Back removes it,
        // then shows the comment count in the toolbar.
        getSupportFragmentManager().beginTransaction().add(R.id.frag_specificNoticeboard_Root_LinearLayout, SpecificCommentFragment.getInstance(message)).addToBackStack(null).commit();
        setUpTitleComment();
    }

    @Override
    public void onLikeCountClicked(MessageList message) {
        // Adds the like fragment on the back stack the same way, then shows the like count in the
        // toolbar.
        getSupportFragmentManager().beginTransaction().add(R.id.frag_specificNoticeboard_Root_LinearLayout, SpecificLikeFragment.getInstance(message)).addToBackStack(null).commit();
        setUpTitle();
    }

    private void setUpSwipeLayout() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Allow pull-to-refresh only while the list is scrolled to the top
                final int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ?
                        0 : recyclerView.getChildAt(0).getTop();
                // The first child's getTop turns negative once it scrolls partly off screen, so
                // -40 disables refresh while 0 enables it. An empty list counts as 0.
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
    }

    /**
     * Resets paging to the first page. Nulling mMessages makes the next success replace the list
     * rather than append, and "0" requests page one. Offline, the error text appears only when
     * nothing is shown yet.
     */
    protected void setUpNoticeboard() {
        if (Utils.isNetworkAvailable(this)) {

            mMessages = null;
            mSearchEditText.setText("");
            mSearchString = "";
            mSeqCode = "0";
            mErrorTextView.setVisibility(View.GONE);
            mErrorTextView.setText(R.string.nb_empty);
            invokeNoticeboardApi();

            DataStorage.getInstance().setReloadNbFlag(false);
        } else {
            if (mMessages == null || mMessages.size() == 0) {
                mErrorTextView.setText(R.string.network_error);
                mErrorTextView.setVisibility(View.VISIBLE);
            }
            Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mSwipeLayout.setRefreshing(false);

        }
    }


    private void clickListeners() {

        backArrowPressed();
    }


    /**
     * Both the back arrow and the title layout leave the screen through onBackPressed; the title
     * methods later replace the arrow's listener.
     */
    private void backArrowPressed() {

        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getmNoticeBoardTitlelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Sends the paged request with the current mSeqCode. setSearchListFlag runs first so
     * mIsSearchList matches the current search string.
     */
    private void invokeNoticeboardApi() {
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_nb));
            NoticeboardRequest request = new NoticeboardRequest();
            request.setApi_name("getNoticeBoard");
            request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            request.setApp_key("ATRA001");
            request.setSch_id(schoolId);
            request.setSeq_code(mSeqCode);
            setSearchListFlag();
            NoticeboardServiceProxy serviceProxy = new NoticeboardServiceProxy(this, this);
            serviceProxy.getNoticeboard(request);

            try {
                // A non-numeric sequence code makes Integer.valueOf throw; the catch logs the code
                // and skips the badge event. Only a code of 0 posts ClearBadgeEvent.
                if (mSeqCode != null && Integer.valueOf(mSeqCode) == 0) {
                    EventBus.getDefault().post(new ClearBadgeEvent(ClearBadgeEvent.BOTTOM_MENU.NOTICEBOARD));
                }
            }catch (Exception e){
                Log.d(getClass().getName(), mSeqCode);
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mSwipeLayout.setRefreshing(false);

        }
    }

    @Override
    public void noticeboardResponseSuccess(NoticeboardResponse response) {
        // With "S", a null list only rebuilds the adapter. A null mMessages takes the returned
        // list. Otherwise items are appended only when the server's code differs from the current
        // one. For example, current "0" and server "20" appends the page and stores "20", while a
        // repeated "20" response adds nothing.
        if (response.getResStat().equals("S")) {
            if (response.getResData().getMsgList() == null) {
                Log.e("management_app", "Empty noticeboard message list");
                setUpRecyclerView();
            } else {
                if (mMessages == null) {
                    mMessages = response.getResData().getMsgList();
                    setUpRecyclerView();
                    // Runs before mSeqCode is overwritten below, so the badge check sees the code
                    // that was requested.
                    clearBadgeText();
                } else if (!mSeqCode.equals(response.getResData().getSeqCode())) {
                    mMessages.addAll(response.getResData().getMsgList());
                    mAdapter.notifyDataSetChanged();
                }
                // Stored after both branches so the next onScrollEnd asks for the page after this
                // one.
                mSeqCode = response.getResData().getSeqCode();
            }
        } else {
            setUpRecyclerView();
        }
        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
    }

    @Override
    public void noticeboardResponseFailure(String error) {
        // The alert appears only when an error text is given. The empty-state text appears only
        // when no list exists yet.
        if (error != null) {
            Utils.showAlertDialog(this, getResources().getString(R.string.error), error);
        }
        if (mMessages == null) {
            setUpRecyclerView();
            mErrorTextView.setVisibility(View.VISIBLE);
            mErrorTextView.setText(R.string.nb_empty);
        }
        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
    }

    /**
     * Clears the noticeboard badge when the first page is shown.
     */
    private void clearBadgeText() {
        try {
            // "0" posts the event, while a code such as "15" does not.
            if (mSeqCode != null && Integer.valueOf(mSeqCode) == 0) {
                EventBus.getDefault().post(new ClearBadgeEvent(ClearBadgeEvent.BOTTOM_MENU.NOTICEBOARD));
            }
        }catch (Exception e){
            Log.d(getClass().getName(), mSeqCode);
        }

    }

    @Override
    public void onScrollEnd() {
        // Loads the next page only when online and mSeqCode is not "0". Since "0" is the starting
        // value, paging begins only after a response has stored another code. Otherwise it just
        // stops the refresh spinner.
        if (Utils.isNetworkAvailable(this) && !mSeqCode.equals("0")) {
            invokeNoticeboardApi();

            DataStorage.getInstance().setReloadNbFlag(false);

        } else {
            if (mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(false);
            }
        }
    }


    @Override
    public void onShareClicked(MessageList MessageList) {

    }


    @Override
    public void playFile(File file, SpecificNoticeboardAdapter.ViewHolder viewHolder, int requestCode) {
        // File and holder are kept in fields before the check. Playback starts only if the
        // permission is already granted; otherwise a request or a settings prompt is shown and
        // nothing plays.
        mFile = file;
        mViewHolder = viewHolder;
        if (isStoragePermissionGranted(requestCode, true)) {
            if (mAdapter != null)
                mAdapter.playFile(mFile, mViewHolder);
        }
    }

    /**
     * Returns true below API 23, where storage permission is granted at install, and when the
     * permission is held. In both denial paths it returns false, so the caller's action does not
     * run this time.
     */
    public boolean isStoragePermissionGranted(int permissionRequest, boolean isPlayable) {
        mIsPlayOnly = isPlayable;
        if (Build.VERSION.SDK_INT >= 23 && this != null) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(getClass().getName(), "Permission is granted");
                return true;
            } else {
                Log.v(getClass().getName(), "Permission is revoked");
                // shouldShowRequestPermissionRationale is false both before the first request and
                // after the user picks "don't ask again". The stored flag separates these two
                // cases, so only the second one gets the settings Snackbar.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) && mIsNeverAskAgainClickedForStorage) {
                    Snackbar.make(mRootLinearlayout, getString(R.string.storage) + getString(R.string.is_denied), Snackbar.LENGTH_SHORT)
                            .setAction(R.string.Enable, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens this app's system details page, where the user can
                                    // switch the permission on.
                                    startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", getPackageName(), null)), 1111);
                                }
                            }).show();
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequest);
                    // Saved with commit so the flag survives a restart of the app.
                    mIsNeverAskAgainClickedForStorage = true;
                    mSharedPreferencesEditor.putBoolean("storagePermission", true).commit();
                }
                return false;
            }
        } else {
            Log.v(getClass().getName(), "Permission is granted");
            return true;
        }
    }

    @Override
    public void onItemClicked(int position, View v) {

    }

    @Override
    public void onReloadNB() {
        // A reload request from the adapter closes this screen.
        if (this != null) {
            onBackPressed();
        }
    }

    @Override
    public void onFileCreationRequestHandled(String fileName, SpecificNoticeboardAdapter.ViewHolder viewHolder, DownLoadManager downLoadManager, boolean isPlayable) {
        mFileName = fileName;
        // Downloads only with the permission granted. A failed mkdirs is only logged, and the
        // download is still attempted.
        if (isStoragePermissionGranted(STORAGE_REQUEST, false)) {
            // File Directory
            File mDirectory = new File(Environment.getExternalStorageDirectory(),
                    File.separator + "management_app");
            // Create the directory if it is missing
            if (!mDirectory.exists()) {
                if (!mDirectory.mkdirs()) {
                    Log.e(getClass().getName(), "File Creation Failed");
                }
            }
            if (fileName != null && !fileName.equals("")) {
                // The name is split at its last dot and rejoined unchanged: "report.pdf" gives
                // "report" and ".pdf", while "notes" has no dot and gives "notes" and "".
                int indexOfLastDot = fileName.lastIndexOf(".");
                if (indexOfLastDot < 0) {
                    indexOfLastDot = fileName.length();
                }
                String nameOfFile = fileName.substring(0, indexOfLastDot);
                String fileExtension = fileName.substring(indexOfLastDot);
                File mFile = new File(mDirectory.getAbsolutePath() + "/" + nameOfFile + fileExtension);
                // An existing file is never downloaded again.
                if (!mFile.exists()) {
                    if (mAdapter != null) {
                        mAdapter.startDownload(mFile);
                    }
                }
            } else if (this != null) {
                Toast.makeText(this, R.string.invalid_file_name, Toast.LENGTH_SHORT).show();
            }

        }
    }


    private void setSearchListFlag() {
        // mIsSearchList is true only for a non-empty search string.
        if (mSearchString.length() > 0) {
            mIsSearchList = true;
        } else {
            mIsSearchList = false;
        }
    }
    @Override
    public void onCommentFragmentClosed(boolean isCommented) {
        if (specificNoticeBoardActivity != null)
            specificNoticeBoardActivity.onCommentFragmentClosed(isCommented);
    }
}
