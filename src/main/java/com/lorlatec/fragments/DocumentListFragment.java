/*
 * Lists documents from a paged server API, with a search box, a date picker, filter choices and
 * bookmarking. Every load goes through invokeDocumentListApi, which builds its request from shared
 * state: search string, selected date, the paging cursor mSeqCode and the filter flags.
 * documentResponseSuccess either replaces the list, when mMessages is null, or appends a later
 * page. Actions that start a new query (search key, date set or cleared, saved filters, resume, a
 * bookmark change) set mMessages to null and mSeqCode to "0" first, while scrolling to the end and
 * pull-to-refresh keep both. The host activity supplies the school id used in every request.
 */
package com.lorlatec.fragments;

import android.content.Context;
import android.os.Bundle;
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
import com.lorlatec.activities.DocumentListSuperActivity;
import com.lorlatec.adapter.DocumentAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.helpers.DocumentFilter;
import com.lorlatec.imagecaching.MenorImageView;
import com.lorlatec.interfaces.NoticeboardScrollListener;
import com.lorlatec.interfaces.OnSlidingMenuClick;
import com.lorlatec.interfaces.ReloadNoticeboardListener;
import com.lorlatec.model.bookmark.BookMarkRequest;
import com.lorlatec.model.bookmark.BookMarkResponse;
import com.lorlatec.model.bookmark.BookMarkResponseListener;
import com.lorlatec.model.bookmark.BookMarkServiceProxy;
import com.lorlatec.model.documentList.DocumentDataDetails;
import com.lorlatec.model.documentList.DocumentDetails;
import com.lorlatec.model.documentList.DocumentListResponse;
import com.lorlatec.model.documentList.DocumentResponseListener;
import com.lorlatec.model.documentList.DocumentServiceProxy;
import com.lorlatec.model.documentList.FilterListRequest;
import com.lorlatec.model.documentList.GetDocumentListRequest;
import com.lorlatec.model.documentList.StatusListData;
import com.lorlatec.utils.SmoothScrollLayoutManager;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.TextViewWithFont;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The fragment for listing documents, with search, date selection, filters
 * and bookmarks.
 */
public class DocumentListFragment extends BaseFragment implements
        DocumentResponseListener, BookMarkResponseListener, DatePickerFragment.DateSetListener, NoticeboardScrollListener, ReloadNoticeboardListener {

    /**
     * Selected day as sent in the request and shown beside the calendar icon; null means no date
     * is sent.
     */
    public String date;
    public String month;
    public int year;
    private DocumentDataDetails mDocumentListResponse;
    private DocumentFilter dialog;
    public Context mContext;
    protected SwipeRefreshLayout mSwipeLayout;
    /**
     * Paging cursor: "0" asks for the first page, and each successful response replaces it with
     * the server's seq_id.
     */
    protected String mSeqCode;
    /**
     * Null signals that the next successful response starts a fresh list instead of appending to
     * this one.
     */
    protected ArrayList<DocumentDetails> mMessages;
    protected DocumentAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected LinearLayout mRootLinearlayout;
    protected TextView mErrorTextView;
    protected ImageView mActionButton;
    protected ImageView mMenuImageView;
    protected ImageView mNewStoryImageView;
    protected ImageView mAddPostImageView;
    private ImageView mCalenderImage;
    protected EditText mSearchEditText;
    public ImageView mFilterImage;
    private ImageView mDocumentFilter;
    private MenorImageView mrollImage;
    private TextViewWithFont mCalendarTextView;
    private ImageView mClearTextImage;
    /**
     * Filter choices, empty by default, sent with every document request and handed to the filter
     * dialog so it reopens with the current choices.
     */
    private String mBookMarkFlag = "";
    private String[] mList_name = {};
    private String mApproverOneFlag = "";
    private String mapproverTwoflag = "";
    private String mWatchFlag = "";
    /**
     * Search text sent with each request; it changes only on the keyboard search action and is
     * cleared by setUpDocumentList.
     */
    protected String mSearchString = "";
    /**
     * True when the last request carried a non-empty search string.
     */
    protected boolean mIsSearchList = false;
    /**
     * Stays null unless the host is a DocumentListSuperActivity; its schoolId is read for every
     * request and for the adapter.
     */
    private DocumentListSuperActivity activity;
    protected ArrayList<StatusListData> mStatusList;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Must run before setUpRecyclerView and setUpDocumentList, which both read
        // activity.schoolId.
        if (getActivity() instanceof DocumentListSuperActivity) {
            this.activity = (DocumentListSuperActivity) getActivity();
        }

        View view = inflater.inflate(R.layout.activity_document, container, false);

        // Order matters: init sets mContext and the cursor, initViews finds the views, and
        // setUpRecyclerView has to create the adapter and lists before setUpDocumentList starts a
        // load that fills them.
        init();
        initViews(view);
        setUpRecyclerView();
        setOnFocusChangeListeners();
        setUpDocumentList();
        setOnClickListeners();
        setUpSwipeLayout();
        setUpSearchActionInKeyboard();
        setOnTouchListeners();

        return view;
    }


    private void setUpSearchActionInKeyboard() {
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a new search; other editor actions
                // return false and fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && mSearchEditText.getText() != null) {
                    mSearchString = mSearchEditText.getText().toString();
                    // Nulling the list and resetting the cursor makes the response replace the
                    // current results instead of appending to them.
                    mMessages = null;
                    mSeqCode = "0";
                    Utils.hideKeyboard(mContext);
                    invokeDocumentListApi();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Derived from the search string just placed in the request, so it describes the list that
     * request will return.
     */
    private void setSearchListFlag() {
        if (mSearchString.length() > 0) {
            mIsSearchList = true;
        } else {
            mIsSearchList = false;
        }
    }

    protected void setOnTouchListeners() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On each new touch, hides the keyboard for whichever view currently has focus in
                // the activity.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View view = getActivity().getCurrentFocus();
                    if(view != null) {
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

    }

    private void setUpSwipeLayout() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Same guard as in the contacts list: refresh is enabled only when the first
                // laid-out row's top is at 0 or below it, that is, the list is scrolled to the
                // top.
                int offset = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    offset = recyclerView.getChildAt(0).getTop();
                }
                mSwipeLayout.setEnabled(offset >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads without resetting the list or cursor, so the request uses the current
                // mSeqCode.
                invokeDocumentListApi();
            }
        });
    }

    private void setOnClickListeners() {

        // The cast requires the host context to implement OnSlidingMenuClick.
        mMenuImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((OnSlidingMenuClick) mContext).onMenuClick();
            }
        });

        mDocumentFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                documentFilter();
            }
        });

        mCalenderImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        mClearTextImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the date hides its label and reloads from the first page with no date
                // in the request.
                mCalendarTextView.setVisibility(View.GONE);
                mClearTextImage.setVisibility(View.GONE);
                date = null;
                mMessages = null;
                mSeqCode = "0";
                invokeDocumentListApi();
            }
        });
    }

    private void showDatePicker() {
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.setListener(this);
        newFragment.show(getActivity().getFragmentManager(), "datePicker");
    }

    /**
     * The dialog gets the filter data from the last first-page response as JSON, plus the current
     * flags; saveFilterRequest stores the chosen values and reloads.
     */
    private void documentFilter() {

        Gson g = new Gson();
        String gson = g.toJson(mDocumentListResponse).toString();
        // The dialog created in init is reused, so a new one is built only if it is missing.
        if (dialog == null) {
            dialog = new DocumentFilter(this);
        }

        Bundle bundle = new Bundle();
        bundle.putString("filter_list", gson);
        bundle.putString("BookMark", mBookMarkFlag);
        bundle.putString("ApproverOne", mApproverOneFlag);
        bundle.putString("ApproverTwo", mapproverTwoflag);
        bundle.putString("WatchFlag", mWatchFlag);
        bundle.putStringArray("StatusArray", mList_name);
        dialog.setArguments(bundle);

        //Get a reference to fragment manager and show the dialog.
        dialog.show(getActivity().getFragmentManager(), "");
    }

    public void setOnFocusChangeListeners() {

        mSearchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Pans the window while the search box has focus and resizes it otherwise,
                // changing how the layout reacts to the keyboard.
                if (hasFocus) {
                    if (getActivity() != null) {
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.
                                SOFT_INPUT_ADJUST_PAN);
                    }
                } else {
                    if (getActivity() != null) {
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.
                                SOFT_INPUT_ADJUST_RESIZE);
                    }
                }
            }
        });
    }

    /**
     * With a network, clears the search and reloads from the first page; without one, the network
     * error text shows only when nothing is listed, so loaded documents stay visible.
     */
    private void setUpDocumentList() {
        if (Utils.isNetworkAvailable(mContext)) {
            mMessages = null;
            mSearchEditText.setText("");
            mSearchString = "";
            mSeqCode = "0";
            mErrorTextView.setVisibility(View.GONE);
            mErrorTextView.setText(R.string.nb_empty);
            invokeDocumentListApi();
        } else {
            if (mMessages == null || mMessages.size() == 0) {
                mErrorTextView.setText(R.string.network_error);
                mErrorTextView.setVisibility(View.VISIBLE);
            }
            Toast.makeText(
                    mContext,
                    mContext.getResources().getString(R.string.network_error),
                    Toast.LENGTH_SHORT)
                    .show();
            mSwipeLayout.setRefreshing(false);
        }
    }

    /**
     * This method invokes Document List api with the current search string,
     * date, sequence id and filters.
     */
    private void invokeDocumentListApi() {
        if (Utils.isNetworkAvailable(mContext)) {
            // The progress dialog is skipped during pull-to-refresh, since the swipe spinner
            // already shows progress, and when the fragment is not attached.
            if (isAdded() && !mSwipeLayout.isRefreshing()) {
                Utils.showProgressDialog(mContext, false, mContext.getResources().getString(R.string.loading_document));
            }

            GetDocumentListRequest getDocumentListRequest = new GetDocumentListRequest();
            FilterListRequest filterListRequest = new FilterListRequest();

            //set data in request and filter
            getDocumentListRequest.setApi_name("getDocList");
            // Fixed API name and app key, plus the stored installation key, identify the call to
            // the server.
            getDocumentListRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            getDocumentListRequest.setApp_key("ATRA001");
            getDocumentListRequest.setSel_dat(date);
            getDocumentListRequest.setSer_str(mSearchString);
            getDocumentListRequest.setSeq_id(mSeqCode);
            // Needs the DocumentListSuperActivity host; schoolId is read from it.
            getDocumentListRequest.setSch_id(activity.schoolId);
            filterListRequest.setStatus_list(mList_name);
            filterListRequest.setBk_stat(mBookMarkFlag);
            filterListRequest.setA1(mApproverOneFlag);
            filterListRequest.setA2(mapproverTwoflag);
            filterListRequest.setW(mWatchFlag);

            // Filter flags travel inside the request as a nested object.
            getDocumentListRequest.setFilters(filterListRequest);

            setSearchListFlag();

            // A new proxy per call; the response arrives through documentResponseSuccess or
            // documentResponseFailure on this fragment.
            DocumentServiceProxy serviceProxy = new DocumentServiceProxy(mContext, this);

            serviceProxy.getDocumentList(getDocumentListRequest);

        } else {
            Toast.makeText(
                    mContext,
                    mContext.getResources().getString(R.string.network_error),
                    Toast.LENGTH_SHORT)
                    .show();
            mSwipeLayout.setRefreshing(false);
        }
    }

    private void initViews(View view) {
        mMenuImageView = (ImageView) view
                .findViewById(R.id.messageBackArrowBtn);
        mSearchEditText = (EditText) view
                .findViewById(R.id.fragNb_search_EditText);
        mErrorTextView = (TextView) view
                .findViewById(R.id.document_errorTextView);
        mRootLinearlayout = (LinearLayout) view
                .findViewById(R.id.frag_noticeboard_Root_LinearLayout);
        mFilterImage = (ImageView) view
                .findViewById(R.id.fragNb_filter_ImageView);
        mRecyclerView = (RecyclerView) view
                .findViewById(R.id.document_RecyclerView);

        mSearchEditText = (EditText) view
                .findViewById(R.id.document_search_EditText);


        mDocumentFilter = (ImageView) view
                .findViewById(R.id.document_filter_ImageView);
        mCalenderImage = (ImageView) view
                .findViewById(R.id.docment_calendar_ImageView);
        mCalendarTextView = (TextViewWithFont) view
                .findViewById(R.id.calendar_Text_TextView);
        mClearTextImage = (ImageView) view
                .findViewById(R.id.clear_dateText);

        mSwipeLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.fragNb_SwipeRefreshLayout);
    }

    private void init() {
        mContext = getActivity();
        dialog = new DocumentFilter(DocumentListFragment.this);
        mSeqCode = "0";
    }

    private void setUpRecyclerView() {

        // Creates both lists only when mMessages is null, so a rebuild keeps any loaded documents
        // and status list.
        if (mMessages == null) {
            mMessages = new ArrayList<>();
            mStatusList = new ArrayList<>();
        }

        // A new adapter each call, bound to the current list objects; later appends to mMessages
        // need notifyDataSetChanged on it.
        mAdapter = new DocumentAdapter(mContext, mMessages, activity.schoolId, activity, mStatusList, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setNbScrollListener(this);
        mRecyclerView.setLayoutManager(new SmoothScrollLayoutManager(mContext));
        // Empty-state text follows the list size at the time of the rebuild.
        if (mMessages.size() > 0) {
            mErrorTextView.setVisibility(View.GONE);
        } else {
            mErrorTextView.setVisibility(View.VISIBLE);
            mErrorTextView.setText(R.string.nb_empty);
        }
    }

    @Override
    public void documentResponseSuccess(DocumentListResponse response) {
        // Only a status of "S" is handled as data; any other status just rebuilds the list with
        // what it already holds.
        if (response.getRes_stat().equals("S")) {
            // A null document list keeps the current state and cursor and rebuilds the view with
            // them.
            if (response.getRes_data().getDoc_list() == null) {
                Log.e("management_app", "Empty noticeboard message list");
                setUpRecyclerView();
            } else {

                // Both lists present means a later page. It is appended only when the returned
                // seq_id differs from the cursor that was sent: with cursor "20" a reply carrying
                // "40" is added, one carrying "20" again is dropped.
                if (mMessages != null && mStatusList != null) {
                    // A later page: appended when its cursor moved on.
                    if (mMessages != null && mStatusList != null) {
                        if (!mSeqCode.equals(response.getRes_data().getSeq_id())) {
                            mMessages.addAll(response.getRes_data().getDoc_list());
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        setUpRecyclerView();
                    }
                } else {
                    // First page after a reset: the response's lists become the adapter's data,
                    // and its data object is kept for the filter dialog.
                    mMessages = response.getRes_data().getDoc_list();
                    mStatusList = response.getRes_data().getStatus_list();
                    mDocumentListResponse = response.getRes_data();
                    setUpRecyclerView();
                }


                // Stored after both branches, so the next scroll-end request asks for the page
                // after this one.
                mSeqCode = response.getRes_data().getSeq_id();
            }
        } else {
            setUpRecyclerView();
        }
        Utils.dismissProgressDialog();
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void documentResponseFailure(String error) {
        if (error != null) {
            Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error), error);
        }
        // The empty text shows only when no list exists; an earlier list stays on screen after a
        // failed load.
        if (mMessages == null) {
            mErrorTextView.setVisibility(View.VISIBLE);
            mErrorTextView.setText(R.string.nb_empty);
        }
        Utils.dismissProgressDialog();
        mSwipeLayout.setRefreshing(false);
    }

    /**
     * Toggles a bookmark on one document; the request carries the current cursor and the school id
     * from the host.
     */
    public void bookmarkRequest(String doc_id) {
        if (Utils.isNetworkAvailable(mContext)) {
            Utils.showProgressDialog(mContext, false,
                    getString(R.string.bm_loading_message));


            // Create the request parameters
            BookMarkRequest bookMarkRequest = new BookMarkRequest();

            bookMarkRequest.setApi_name("manageBkMark");
            bookMarkRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            bookMarkRequest.setApp_key("ATRA001");
            bookMarkRequest.setSeq_id(mSeqCode);
            bookMarkRequest.setDoc_id(doc_id);
            bookMarkRequest.setSch_id(activity.schoolId);
            BookMarkServiceProxy serviceProxy = new BookMarkServiceProxy(mContext, this);

            serviceProxy.bookmark(bookMarkRequest);

        } else {
            Toast.makeText(
                    mContext,
                    mContext.getResources().getString(R.string.network_error),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void bookmarkResponseSuccess(BookMarkResponse response) {
        Utils.dismissProgressDialog();
        // Only a status of "N" shows the toast and reloads the list from the first page.
        if (response.getRes_stat().equals("N")) {
            Toast.makeText(getActivity(), "Bookmarked Updated",
                    Toast.LENGTH_LONG).show();
            setUpDocumentList();
        }
    }

    @Override
    public void bookmarkResponseFailure(String error) {
        Utils.dismissProgressDialog();
        if (error != null) {
            Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error), error);
        }
    }

    /**
     * Stores the chosen filters and reloads from the first page, which also clears the search box
     * and search string.
     */
    public void saveFilterRequest(String bookMarkFlag, String[] filterstatus, String approverOneFlag, String approverTwoFlag, String watcherFlag) {
        mBookMarkFlag = bookMarkFlag;
        mList_name = filterstatus;
        mApproverOneFlag = approverOneFlag;
        mapproverTwoflag = approverTwoFlag;
        mWatchFlag = watcherFlag;
        setUpDocumentList();
    }

    public void saveDocumentFilter() {

    }

    @Override
    public void setDate(final Calendar calendar) {
        // The DD-MM-YYYY style string from Utils is both sent as the selected date and shown in
        // the label.
        date = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(calendar
                .getTimeInMillis());
        String dateInMonth = Utils.getDateStringFromLongDate(calendar.getTimeInMillis());

        SimpleDateFormat simpledateformat = new SimpleDateFormat("EEEE", Locale.US);
        mCalendarTextView.setVisibility(View.VISIBLE);
        mClearTextImage.setVisibility(View.VISIBLE);
        mCalendarTextView.setText(date);
        // Like a search, the picked day's documents replace the list.
        mMessages = null;
        mSeqCode = "0";
        invokeDocumentListApi();

    }

    @Override
    public void onScrollEnd() {
        if (Utils.isNetworkAvailable(mContext)) {
            // A cursor of "0" means no page has loaded since the last reset, or the server
            // returned "0", so no further page is requested.
            if (!mSeqCode.equals("0")) {
                invokeDocumentListApi();
            }
        }
    }

    @Override
    public void onReloadNB() {
        // Reloads with the current cursor and list, like pull-to-refresh.
        invokeDocumentListApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets search, cursor and list and loads the first page again.
        setUpDocumentList();
    }
}
