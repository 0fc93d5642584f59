/*
 * Shows a paged, searchable noticeboard list. onCreateView wires the views and listeners and then
 * calls setUpNoticeboard, which resets paging and search state and asks invokeNoticeboardApi to
 * send a request carrying mSeqCode and mSearchString. noticeboardResponseSuccess either builds a
 * fresh adapter around a first page (when mMessages is null) or appends a later page, then stores
 * the server's sequence code so onScrollEnd can ask for the next one. A filter dialog is loaded
 * from and saved to the server through separate proxies, and a successful save reloads the list.
 * Storage permission gates file download and playback, and DataStorage singleton values read in
 * onResume and onCommentFragmentClosed carry message edits and reload requests back from other
 * screens.
 */
package com.lorlatec.fragments;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorlatec.R;
import com.lorlatec.activities.NoticeboardActivity;
import com.lorlatec.adapter.NoticeboardAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.events.ClearBadgeEvent;
import com.lorlatec.helpers.DataStorage;
import com.lorlatec.helpers.DownLoadManager;
import com.lorlatec.helpers.Filter;
import com.lorlatec.interfaces.FileCreationRequestListener;
import com.lorlatec.interfaces.NoticeBoardResponseListener;
import com.lorlatec.interfaces.NoticeboardScrollListener;
import com.lorlatec.interfaces.OnAddPostClickListener;
import com.lorlatec.interfaces.OnFragmentClosedListener;
import com.lorlatec.interfaces.OnItemClickedListener;
import com.lorlatec.interfaces.OnShareClickListener;
import com.lorlatec.interfaces.OnSlidingMenuClick;
import com.lorlatec.interfaces.PlayFileListener;
import com.lorlatec.interfaces.ReloadNoticeboardListener;
import com.lorlatec.model.filter.FilterRequest;
import com.lorlatec.model.filter.FilterResponse;
import com.lorlatec.model.filter.FilterResponseData;
import com.lorlatec.model.filter.FilterResponseListener;
import com.lorlatec.model.filter.FilterServiceProxy;
import com.lorlatec.model.noticeboard.MessageList;
import com.lorlatec.model.noticeboard.NoticeboardRequest;
import com.lorlatec.model.noticeboard.NoticeboardResponse;
import com.lorlatec.model.noticeboard.NoticeboardServiceProxy;
import com.lorlatec.model.savefilter.SaveFilterRequest;
import com.lorlatec.model.savefilter.SaveFilterResponse;
import com.lorlatec.model.savefilter.SaveFilterResponseListener;
import com.lorlatec.model.savefilter.SaveFilterServiceProxy;
import com.lorlatec.utils.SmoothScrollLayoutManager;
import com.lorlatec.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Serves as the callback target for the adapter, the noticeboard, filter and save-filter proxies
 * and the comment screen, so their responses and events arrive on the methods below and all work
 * on the same mutable paging fields.
 */
public class NoticeboardFragment extends BaseFragment implements NoticeBoardResponseListener,
                                                                 NoticeboardScrollListener,
                                                                 OnFragmentClosedListener,
                                                                 ReloadNoticeboardListener,
                                                                 OnItemClickedListener,
                                                                 FileCreationRequestListener,
                                                                 OnShareClickListener,
                                                                 PlayFileListener, FilterResponseListener,SaveFilterResponseListener {
    /**
     * Lets the adapter report which row changed. The implementation in setUpRecyclerView only
     * stores the position in DataStorage, where onResume and onCommentFragmentClosed later read it
     * to swap in the updated message.
     */
    public interface MessageUpdatedListener {
        public void onMessageUpdated(MessageList messageList, int position);
    }

    private static final String SHOWCASE_ID = "Noticeboard_Example";

    /**
     * Request codes passed to requestPermissions. onFileCreationRequestHandled uses
     * STORAGE_REQUEST, while playFile forwards whatever code its caller supplies.
     */
    private static final int STORAGE_REQUEST = 1;
    public static final int AUDIO_STORAGE_REQUEST = 2;
    public static final int VIDEO_STORAGE_REQUEST = 3;

    protected TextView mErrorTextView;
    protected EditText mSearchEditText;
    protected LinearLayout mRootLinearlayout;
    protected ImageView mMenuImageView;
    protected SwipeRefreshLayout mSwipeLayout;
    protected RecyclerView mRecyclerView;
    protected ImageView mAddPostImageView;
    protected ImageView mNewStoryImageView;
    /**
     * Paging cursor sent as seq_code. "0" asks for the first page, and after each successful
     * response it holds the code the server returned. onScrollEnd fetches more only while it
     * differs from "0".
     */
    protected String mSeqCode;
    protected String mAccType;
    public Context mContext;
    protected String mSearchString = "";
    protected boolean mIsSearchList = false; // This flag indicates whether the current message list is SearchList or not.
    /**
     * Backing list shared with the adapter. Null means the next successful response is treated as
     * a fresh first page that replaces the adapter; non-null means the response is appended.
     */
    protected ArrayList<MessageList> mMessages;
    protected NoticeboardAdapter mAdapter;
    protected SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mSharedPreferenceEditor;
    protected ImageView mActionButton;
    private ArrayList<MessageList> mTempMessagesAL;
    private String mTempSeqCode;
    /**
     * Set only when the host is a NoticeboardActivity and stays null otherwise. Its schoolId is
     * read by setUpRecyclerView and by every request builder below.
     */
    private NoticeboardActivity activity;

    /**
     * Hold the arguments of the most recent file request. mIsPlayOnly is rewritten on each
     * isStoragePermissionGranted call to tell a playback request from a download.
     */
    private File mFile;
    private NoticeboardAdapter.ViewHolder mViewHolder;
    private boolean mIsPlayOnly;
    private String mFileName;
    /**
     * Loaded from the "storagePermission" preference and set to true once a runtime request has
     * been made. Together with shouldShowRequestPermissionRationale it decides between requesting
     * again and showing a snackbar.
     */
    private boolean mIsNeverAskAgainClickedForStorage;
    /**
     * Like/comment display setting taken from a first-page response and passed to each new
     * adapter. It is null until a first page with messages arrives.
     */
    private String mMesscommlike;
    /**
     * Filter dialog created in init and reused. onFilterResponseSuccess recreates it if it is
     * null, and onSaveFilterResponseSuccess dismisses it.
     */
    private Filter dialog;
    private ArrayList<FilterResponseData> filterResponses;
    public ImageView mFilterImage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if(getActivity()  instanceof  NoticeboardActivity) {
            activity = (NoticeboardActivity) getActivity();
        }
        View view = inflater.inflate(R.layout.fragment_noticeboard, container, false);

        // Order matters. init sets mContext before initSharedPref and the adapter use it, views
        // are bound before listeners and the adapter are attached, and setUpNoticeboard touches
        // mSearchEditText, mErrorTextView and mSwipeLayout, so it runs only after they are found.
        init();
        initSharedPref();
        initViews(view);
        setUpViews();
        setUpRecyclerView();
        setOnClickListeners();
        setOnFocusChangeListeners();
        setUpNoticeboard();
        setUpSwipeLayout();
        setOnTouchListeners();
        setUpSearchActionInKeyboard();
        setFilterView();
        return view;

    }




    /**
     * Starts paging at "0" so the first request fetches the first page.
     */
    protected void init() {
        mContext = getActivity();
        dialog = new Filter(this);
        mSeqCode = "0";
    }

    private void setFilterView(){
            mFilterImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InvokeApiRequest();
                }
            });
    }


    /**
     * Sends the user's chosen filter set only when online; offline the call does nothing and shows
     * no message. The reply arrives in onSaveFilterResponseSuccess or onSaveFilterResponseFailure.
     */
    public void saveFilterRequest(ArrayList<FilterResponseData> filterResponseDatas){

        if(Utils.isNetworkAvailable(mContext)) {

            SaveFilterRequest filterRequest = new SaveFilterRequest();
            filterRequest.setApi_name("saveNbFilter");
            filterRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            filterRequest.setApp_key("ATRA001");
            filterRequest.setSch_id(activity.schoolId);
            filterRequest.setMn_set(filterResponseDatas);

            SaveFilterServiceProxy serviceProxy = new SaveFilterServiceProxy(mContext, this);
            serviceProxy.saveloadFilter(filterRequest);
        }

    }

    /**
     * Fetches the saved filter options. The progress dialog shown here is dismissed by whichever
     * filter callback runs. Offline the method does nothing.
     */
    private void InvokeApiRequest(){
        if(Utils.isNetworkAvailable(mContext)) {
            Utils.showProgressDialog(mContext,false,getResources().getString(R.string.loading_message));
          FilterRequest  filterRequest = new FilterRequest();
            filterRequest.setApi_name("loadNbFilter");
            filterRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            filterRequest.setApp_key("ATRA001");
            filterRequest.setSch_id(activity.schoolId);

            FilterServiceProxy serviceProxy = new FilterServiceProxy(mContext, this);
            serviceProxy.loadFilter(filterRequest);
        }
    }

    @Override
    public void onFilterResponseSuccess(FilterResponse filterResponse) {
        Utils.dismissProgressDialog();
        // With a null res_data the dialog is not opened, although the progress dialog has already
        // been dismissed.
        if(filterResponse.getRes_data()!=null) {
            filterResponses = filterResponse.getRes_data();


            // The whole response, not just res_data, is serialized to JSON and handed to the
            // dialog through its arguments under "filter_list".
            Gson gson = new Gson();
            String filterJson = gson.toJson( filterResponse ).toString();



            if(dialog==null)
                dialog = new Filter(this);
           Bundle bundle =  new Bundle();
            bundle.putString("filter_list",filterJson);
            dialog.setArguments(bundle);
            dialog.show(getActivity().getFragmentManager(), "");
        }
    }

    @Override
    public void onFilterResponseFailure(String errorMessage) {
        Utils.dismissProgressDialog();
        if(errorMessage != null){
            Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error), errorMessage);
    }
    }

    protected void initSharedPref() {
        // Uses the private "management_app" preferences file, the same file
        // isStoragePermissionGranted writes the permission flag back to.
        mSharedPreferences = mContext.getSharedPreferences("management_app", Context.MODE_PRIVATE);
        mIsNeverAskAgainClickedForStorage = mSharedPreferences.getBoolean("storagePermission", false);
    }

    protected void initViews(View view) {

        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragNb_SwipeRefreshLayout);
        mMenuImageView = (ImageView) view.findViewById(R.id.fragNb_menu_ImageView);
        mAddPostImageView = (ImageView) view.findViewById(R.id.fragNb_addPost_ImageView);
        mSearchEditText = (EditText) view.findViewById(R.id.fragNb_search_EditText);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.fragNb_RecyclerView);
        mErrorTextView = (TextView) view.findViewById(R.id.fragNb_errorTextView);
        mActionButton = (ImageView) view.findViewById(R.id.fragNb_actionButton_ImageView);
        mNewStoryImageView = (ImageView) view.findViewById(R.id.fragNb_newStory_ImageView);
        mRootLinearlayout = (LinearLayout) view.findViewById(R.id.frag_noticeboard_Root_LinearLayout);
        mFilterImage  = (ImageView) view.findViewById(R.id.fragNb_filter_ImageView);
    }

    protected void setUpViews() {

        setUpActionButton();
    }

    /**
     * Subclasses can override this. The default hides the action button and shows the add-post
     * button.
     */
    protected void setUpActionButton() {

        mActionButton.setVisibility(View.GONE);
        mAddPostImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new adapter around the current mMessages on every call, so calling it after a first
     * page or an empty response replaces the whole displayed list rather than appending. It
     * reattaches all adapter listeners and chooses the empty-state text. A null mMessages is first
     * replaced with an empty list, so the adapter always receives one.
     */
    public void setUpRecyclerView() {

        if (mMessages == null) {
            mMessages = new ArrayList<>();
        }

        mAdapter = new NoticeboardAdapter(mContext, mMesscommlike, mMessages,activity.schoolId,activity);
        mAdapter.setNbScrollListener(this);
        mAdapter.setOnShareClicklistener(this);
        mAdapter.setmPlayFileListener(this);
        mAdapter.setMessageUpdateListener(new MessageUpdatedListener() {
            @Override
            public void onMessageUpdated(MessageList messageList, int position) {
                DataStorage.getInstance().setUpdatePosition(position);
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickedListener(this);
        mAdapter.setOnNBReloadListener(this);
        mAdapter.setFileCreationRequestListener(this);
        mRecyclerView.setLayoutManager(new SmoothScrollLayoutManager(mContext));

        // An empty list shows nb_empty. This replaces any network error text set earlier by
        // setUpNoticeboard.
        if (mMessages.size() > 0) {
            mErrorTextView.setVisibility(View.GONE);
        } else {
            mErrorTextView.setVisibility(View.VISIBLE);
            mErrorTextView.setText(R.string.nb_empty);
        }
    }

    @Override
    public void onSaveFilterResponseSuccess(SaveFilterResponse filterResponse) {
        // saveFilterRequest shows no progress dialog, so success only closes the filter dialog and
        // reloads from the first page. The reload discards the current search text.
        dialog.dismiss();
        setUpNoticeboard();
    }

    @Override
    public void onSaveFilterResponseFailure(String errorMessage) {
        Utils.dismissProgressDialog();
        if (errorMessage != null) {
            Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error), errorMessage);
        }
    }

    protected void setOnClickListeners() {

        // The host context must implement OnSlidingMenuClick, or this cast throws
        // ClassCastException on tap.
        mMenuImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnSlidingMenuClick) mContext).onMenuClick();
            }
        });

        mAddPostImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remove all bitmaps from memory as we're going to add new post.
                DataStorage.getInstance().getBitmapHasMap().clear();
                // Adding a post is handed to the host only when it is a NoticeboardActivity. Under
                // any other host the tap just clears the bitmap cache.
                if (getActivity()  instanceof  NoticeboardActivity) {
                    OnAddPostClickListener onAddPostClickListener = (NoticeboardActivity)getActivity();
                    onAddPostClickListener.onAddPostClicked();
                }
            }
        });

    }

    public void setOnFocusChangeListeners() {

        // Pans the window while the search box has focus so the keyboard does not resize the list,
        // and restores resize mode when focus leaves.
        mSearchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if(getActivity() !=null){
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    }

                } else {
                    if(getActivity() !=null){
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);}
                }
            }
        });

    }

    private void setUpSwipeLayout() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is enabled only while the topmost laid-out child's top edge is
                // at or below the list's top. For example, a top of -40 after a partial scroll
                // disables it, a top of 0 enables it, and an empty list counts as 0.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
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
                // Hide the new story indicator and drop any pending messages before reloading.
                mNewStoryImageView.setVisibility(View.GONE);
                mTempSeqCode = null;
                if (mTempMessagesAL != null) {
                    mTempMessagesAL.clear();
                }
                setUpNoticeboard();
            }

        });

    }

    protected void setOnTouchListeners() {

        // A touch-down anywhere on the list hides the keyboard and returns true, consuming that
        // down event. All other actions return false and pass through.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager inputManager = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

    }

    private void setUpSearchActionInKeyboard() {

        mSearchEditText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Starting a search restarts paging. mSeqCode goes back to "0" and mMessages to
                // null, so the response is treated as a fresh first page with the typed query sent
                // as ser_key. Unlike setUpNoticeboard, this keeps the search text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH &&
                    mSearchEditText.getText() != null) {
                    mSearchString = mSearchEditText.getText().toString();
                    mSeqCode = "0";
                    mMessages = null;
                    Utils.hideKeyboard(mContext);
                    invokeNoticeboardApi();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Online, clears the search box and query, resets paging and requests the first page;
     * DataStorage's reload flag is cleared because this reload satisfies it. Offline, it keeps
     * whatever list is shown and shows the network error text only when there is nothing to show.
     */
    protected void setUpNoticeboard() {

        if (Utils.isNetworkAvailable(mContext)) {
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
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error),
                           Toast.LENGTH_SHORT).show();
            mSwipeLayout.setRefreshing(false);
        }

    }

    /**
     * Shared by first-page loads, searches and scroll-end paging. It sends the current mSeqCode
     * and mSearchString, so callers set those before calling.
     */
    private void invokeNoticeboardApi() {

        if (Utils.isNetworkAvailable(mContext)) {

            // Skips the progress dialog while the swipe spinner is already showing, so a
            // pull-to-refresh does not show two indicators. The isAdded check avoids showing it
            // for a detached fragment.
            if (isAdded() && !mSwipeLayout.isRefreshing()) {
                Utils.showProgressDialog(mContext, false, mContext.getResources().getString(R.string.loading_nb));
            }

            NoticeboardRequest request = new NoticeboardRequest();
            request.setApi_name("getNoticeBoard");
            request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            request.setApp_key("ATRA001");
            request.setSch_id(activity.schoolId);
            request.setSeq_code(mSeqCode);
            request.setSer_key(mSearchString);
            // Set at request time, so mIsSearchList reflects the query behind the list being
            // loaded.
            setSearchListFlag();
            NoticeboardServiceProxy serviceProxy = new NoticeboardServiceProxy(mContext, this);
            serviceProxy.getNoticeboard(request);

            // Clear the noticeboard badge when the first page is requested.
            try {
                // Integer.valueOf throws for a non-numeric code. The catch only logs it, and the
                // request already sent above is unaffected.
                if (mSeqCode != null &&
                    Integer.valueOf(mSeqCode) == 0) {

                    EventBus.getDefault()
                            .post(new ClearBadgeEvent(ClearBadgeEvent.BOTTOM_MENU.NOTICEBOARD));
                }
            } catch (Exception e) {
                Log.d(getClass().getName(), mSeqCode);
            }

        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error),
                           Toast.LENGTH_SHORT).show();
            mSwipeLayout.setRefreshing(false);
        }

    }

    @Override
    public void onFileCreationRequestHandled(String audioFileName,
                                             NoticeboardAdapter.ViewHolder viewHolder,
                                             DownLoadManager downLoadManager,
                                             boolean isPlayable) {
        // Request Storage permission at runtime.
        mFileName = audioFileName;
        // When permission is not granted yet, no download is started here; mFileName still keeps
        // the requested name.
        if (isStoragePermissionGranted(STORAGE_REQUEST, false)) {
            // Files go into a management_app folder at the root of external storage. If mkdirs
            // fails, only an error is logged and the method continues.
            String path = File.separator + "management_app";
            File mDirectory = new File(Environment.getExternalStorageDirectory(), path);
            if (!mDirectory.exists()) {
                if (!mDirectory.mkdirs()) {
                    Log.e(getClass().getName(), "File Creation Failed");
                }
            }
            if(audioFileName!=null && !audioFileName.equals(""))
            {
                // Example: for "lesson.mp3" the last dot is at index 6, giving "lesson" and
                // ".mp3". For "notes" the index becomes 5, giving "notes" and "". Either way,
                // joining the two parts rebuilds the original name.
                int indexOfLastDot =  audioFileName.lastIndexOf(".");
                // A name without an extension is used as it is.
                if (indexOfLastDot < 0) {
                    indexOfLastDot = audioFileName.length();
                }
                String nameOfFile  =  audioFileName.substring(0,indexOfLastDot);
                String fileExtension = audioFileName.substring(indexOfLastDot);

                // The name comes from the adapter, so a value containing ".." segments could
                // resolve outside the folder. The check below rejects such a name with a toast.
                File mFile = new File(mDirectory.getAbsolutePath() + "/" + nameOfFile + fileExtension);
                if (!isInsideDirectory(mDirectory, mFile)) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(),R.string.invalid_file_name, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // A file that already exists is not downloaded again, and this method neither
                // plays nor opens it.
                if (!mFile.exists() && mAdapter != null) {
                    mAdapter.startDownload(mFile);
                }

            }else
            {
                if (getContext() != null) {
                    Toast.makeText(getContext(),R.string.invalid_file_name, Toast.LENGTH_SHORT).show();
                }
            }


        }
    }

    /**
     * Compares canonical paths, which resolve ".." segments and symbolic links. The trailing
     * separator stops a sibling such as management_app2 from passing as inside management_app. Any
     * IOException counts as outside.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns true only when writing to storage can go ahead now: the permission is held, the API
     * level is below 23, or there is no activity. A false return means either a permission request
     * was issued or showSnackBar was called instead.
     */
    public boolean isStoragePermissionGranted(int permissionRequest, boolean isPlayable) {
        mIsPlayOnly = isPlayable;
        if (Build.VERSION.SDK_INT >= 23 && getActivity() != null) {
            if (getActivity().checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
                Log.v(getClass().getName(), "Permission is granted");
                return true;
            } else {
                Log.v(getClass().getName(), "Permission is revoked");
                // When the system would show no rationale and a request has already been made
                // once, the denial is treated as final and a snackbar is shown. Otherwise the
                // permission is requested and the flag records that a request was made.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && mIsNeverAskAgainClickedForStorage) {
                    super.showSnackBar(mRootLinearlayout, getString(R.string.storage));
                } else {

                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                       permissionRequest);
                    mIsNeverAskAgainClickedForStorage = true;
                    // commit writes synchronously, so the flag is persisted before this method
                    // returns.
                    mSharedPreferences.edit().putBoolean("storagePermission",
                                                       mIsNeverAskAgainClickedForStorage)
                                           .commit();
                }

                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(getClass().getName(), "Permission is granted");
            return true;
        }
    }

    @Override
    public void noticeboardResponseSuccess(NoticeboardResponse noticeboardResponse) {

        // Only status "S" counts as success. Any other status rebuilds the adapter around the
        // current list, which is empty after a first-page or search request.
        if (noticeboardResponse.getResStat().equals("S")) {

            if (noticeboardResponse.getResData().getMsgList() == null) {
                Log.e("management_app", "Empty noticeboard message list");
                setUpRecyclerView();
            } else {
                // A null list marks a first-page or search load: the page becomes the list and a
                // new adapter is built. Otherwise a page is appended only when its returned code
                // differs from the one sent. For example, with mSeqCode "25", a response carrying
                // "50" is appended and one carrying "25" is dropped.
                if (mMessages == null) {
                    mMessages = noticeboardResponse.getResData().getMsgList();
                    mMesscommlike = noticeboardResponse.getResData().getShow_like_com();
                    setUpRecyclerView();
                    // Runs before mSeqCode is overwritten below, so it still sees the "0" that was
                    // sent for a first page.
                    clearBadgeText();
                } else if (!mSeqCode.equals(noticeboardResponse.getResData().getSeqCode())) {
                    mMessages.addAll(noticeboardResponse.getResData().getMsgList());
                    mAdapter.notifyDataSetChanged();
                }

                // Stored for every page, including the first, so the next onScrollEnd sends the
                // server's cursor. A returned "0" stops further paging.
                mSeqCode = noticeboardResponse.getResData().getSeqCode();
            }
        } else {
            setUpRecyclerView();
        }
        mSwipeLayout.setRefreshing(false);
        Utils.dismissProgressDialog();
    }

    /**
     * Posts the same ClearBadgeEvent as invokeNoticeboardApi when the cursor is "0". A non-numeric
     * cursor is only logged.
     */
    private void clearBadgeText() {

        try {
            if (mSeqCode != null &&
                Integer.valueOf(mSeqCode) == 0) {

                EventBus.getDefault()
                        .post(new ClearBadgeEvent(ClearBadgeEvent.BOTTOM_MENU.NOTICEBOARD));
            }
        } catch (Exception e) {
            Log.d(getClass().getName(), mSeqCode);
        }

    }

    /**
     * Keeps any existing list on screen. Only when no list exists yet does it build an empty
     * adapter and show nb_empty.
     */
    @Override
    public void noticeboardResponseFailure(String errorMessage) {

        if (errorMessage != null) {
            Utils.showAlertDialog(mContext,
                                  mContext.getResources().getString(R.string.error),
                                  errorMessage);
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
     * Called by the adapter when the end of the list is reached. It loads the next page only when
     * online and holding a cursor other than "0", so a first page that returned "0", or a load
     * still in flight at "0", requests nothing.
     */
    @Override
    public void onScrollEnd() {

        if (Utils.isNetworkAvailable(mContext) && !mSeqCode.equals("0")) {
            invokeNoticeboardApi();
            DataStorage.getInstance().setReloadNbFlag(false);
        } else {
            if (mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Restores the pan mode the search box uses. If a comment was posted, the updated message
     * replaces the row at the stored position only when that row's message id still matches, so a
     * list reloaded in the meantime is not given the wrong item.
     */
    @Override
    public void onCommentFragmentClosed(boolean isCommented) {

        if(isAdded()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        if (isCommented) {
            MessageList message = DataStorage.getInstance().getUpdatedMessage();
            int position = DataStorage.getInstance().getUpdatePosition();
            if (message != null &&
                mMessages != null &&
                position >= 0 &&
                position < mMessages.size() &&
                mMessages.get(position).getMsgId().equals(message.getMsgId())) {
                mMessages.set(position, message);
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onItemClicked(int position, View imageView) {
    }

    @Override
    public void onShareClicked(MessageList messageList) {
    }

    /**
     * Plays immediately only when storage permission is already granted. Otherwise the file and
     * row stay in mFile and mViewHolder, with mIsPlayOnly set to true by the permission check.
     */
    @Override
    public void playFile(File file, NoticeboardAdapter.ViewHolder viewHolder, int videoStorageRequest) {

        mFile = file;
        mViewHolder = viewHolder;
        if (isStoragePermissionGranted(videoStorageRequest, true) && mAdapter != null) {
            mAdapter.playFile(mFile, mViewHolder);
        }

    }

    @Override
    public void onReloadNB() {
        setUpNoticeboard();
    }

    private void setSearchListFlag() {

        if (mSearchString.length() > 0) {
            mIsSearchList = true;
        } else {
            mIsSearchList = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replace the updated message in place if it still matches the item at the stored position.
        MessageList message = DataStorage.getInstance().getUpdatedMessage();
        int position = DataStorage.getInstance().getUpdatePosition();
        // The update is applied only when the should-update flag is set, the position is in range
        // and the message id there still matches. For example, with position 3 and a two-row list
        // nothing changes. The flag is cleared afterwards in every case, while the stored message
        // and position are reset only when applied.
        if (DataStorage.getInstance().getShouldUpdateMessageFlag() &&
            message != null &&
            mMessages != null &&
            position != -1 &&
            position < mMessages.size() &&
            mMessages.get(position) != null &&
            mMessages.get(position).getMsgId().equals(message.getMsgId())) {
            mMessages.set(position, message);
            // Rebinds only the changed row, which keeps the scroll position and the other rows
            // untouched.
            mAdapter.notifyItemChanged(position);

            DataStorage.getInstance().setUpdatedMessage(null);
            DataStorage.getInstance().setUpdatePosition(-1);
        }
        DataStorage.getInstance().setShouldUpdateMessageFlag(false);

        // Either reload flag triggers a full first-page reload through setUpNoticeboard, and each
        // flag is cleared after its call.
        if (DataStorage.getInstance().isReloadNbFlag()) {
            onReloadNB();
            DataStorage.getInstance().setReloadNbFlag(false);
        }

        if (DataStorage.getInstance().isReloadNbAfterShare()) {
            onReloadNB();
            DataStorage.getInstance().setReloadNbAfterShare(false);
        }

    }

    /**
     * Dismisses any progress dialog still showing from a pending request so it does not outlive
     * the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Utils.dismissProgressDialog();
    }

}
