/*
 * Shows the comments of one notice-board message and lets the user post new ones. The message
 * arrives as a Parcelable argument, and onCreate reads it together with its starting comment
 * count. onViewCreated binds the views and sends a load request. A successful load replaces the
 * shared static list, rebuilds the adapter and rewrites the comment count in the hosting
 * activity's toolbar. Each successful post triggers a fresh load and raises the local count. On
 * stop, that count decides whether the message with its new count goes to DataStorage with the
 * update flag set.
 */
package com.lorlatec.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlatec.R;
import com.lorlatec.activities.SpecificNoticeBoardActivity;
import com.lorlatec.adapter.SpecificCommentListAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.helpers.DataStorage;
import com.lorlatec.interfaces.OnFragmentClosedListener;
import com.lorlatec.model.comment.CommentListData;
import com.lorlatec.model.comment.CommentLoadRequest;
import com.lorlatec.model.comment.CommentLoadResponse;
import com.lorlatec.model.comment.CommentLoadResponseListener;
import com.lorlatec.model.comment.CommentLoadServiceProxy;
import com.lorlatec.model.comment.PostCommentRequest;
import com.lorlatec.model.comment.PostCommentResponseListener;
import com.lorlatec.model.comment.PostCommentServiceProxy;
import com.lorlatec.model.noticeboard.MessageList;
import com.lorlatec.utils.Utils;

import java.util.ArrayList;

public class SpecificCommentFragment extends BaseFragment {

    /**
     * Static, so every instance shares it. A load response replaces the whole list. Each new
     * fragment starts it empty until its own load replaces it.
     */
    public static ArrayList<CommentListData> mCommentArrayList = new ArrayList<>();
    /**
     * Bundle key under which getInstance stores the message and onCreate reads it back.
     */
    public static final String MESSAGE = "message";


    /**
     * Views
     */
    private SpecificCommentListAdapter mCommentListAdapter;
    private ListView mCommentsListListView;
    private EditText mCommentEditText;
    private ImageButton mSendButton;
    private TextView mTitleTextView;

    /**
     * Empty TextView
     */
    private TextView mEmptyTextView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Back textView
     */
    private TextView mBackTextView;

    private String mBaseUrl;
    private String mAccToken;
    private SharedPreferences.Editor mSharedPreferenceEditor;

    private String mComId;
    private String mInstKey;
    private boolean mCommentEditable;
    /**
     * Starts at the message's comment count and rises by one per successful post.
     */
    private int mCommentCount;

    private MessageList mMessage;

    /**
     * Listeners
     */
    private OnFragmentClosedListener mCommentClosedListener;
    /**
     * Set only when the host is a SpecificNoticeBoardActivity; both request builders read schoolId
     * from it, so they need this host.
     */
    private SpecificNoticeBoardActivity activity;

    /**
     * Successful comments
     */
    private boolean mCommentSuccessFlag = false;
    /**
     * Snapshot of the count taken in onCreate; onStop compares mCommentCount against it.
     */
    private int mCommentCountInit = 0;


    /**
     * Used by the framework when it recreates the fragment; callers go through getInstance,
     * because onCreate reads the arguments Bundle without checking it for null.
     */
    public SpecificCommentFragment() {
    }

    /**
     * The message goes into the arguments Bundle rather than a field, so the framework hands it
     * back when it recreates the fragment.
     */
    public static SpecificCommentFragment getInstance(MessageList message) {
        SpecificCommentFragment commentFragment = new SpecificCommentFragment();
        Bundle msgBundle = new Bundle();
        msgBundle.putParcelable(MESSAGE, message);
        commentFragment.setArguments(msgBundle);
        return commentFragment;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMessage = getArguments().getParcelable(MESSAGE);
        mCommentArrayList = new ArrayList<>();
        // The count is held as a String and parsed here: a missing message gives 0, and "3" gives
        // 3 for both counters; a non-numeric string throws NumberFormatException.
        mCommentCount = Integer.parseInt(mMessage != null ? mMessage.getComCnt() : "0");
        mCommentCountInit = mCommentCount;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getActivity() instanceof SpecificNoticeBoardActivity) {
            activity = (SpecificNoticeBoardActivity) getActivity();
        }
        // ADJUST_RESIZE shrinks the window to the area the keyboard leaves free, so the comment
        // input is not covered while typing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Inflates with the activity's context; attachToRoot is false because the fragment manager
        // adds the returned view to the container itself.
        return LayoutInflater.from(getActivity()).inflate(R.layout.specific_fragment_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews must run first, since every later step uses the view fields. The title shows
        // the still-empty static list until the asynchronous load's callback rebuilds the list and
        // the title.
        initViews(view);
        setUpTitle();
        invokeLoadCommentRequest();
        setUpCommentsList();
        setOnClickListeners();
        setUpCommentClosedListener();
        setOnSwipeToRefreshListener();
        setOnScrollListener();
        setOnTouchListener();

    }

    private void setOnSwipeToRefreshListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull re-runs the same load; because the spinner is already showing, the load
                // skips its own progress dialog.
                invokeLoadCommentRequest();
            }
        });

    }

    private void setOnTouchListener() {
        mSwipeRefreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger-down the keyboard is hidden for whichever view holds focus, so tapping
                // the list area closes it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View view = getActivity().getCurrentFocus();

                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                // Returning false leaves the event unconsumed, so scrolling and pull-to-refresh
                // still receive it.
                return false;
            }
        });

        // The list gets the same handling, so touches that land on the list also hide the
        // keyboard.
        mCommentsListListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View view = getActivity().getCurrentFocus();

                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                return false;
            }
        });

    }

    private void setOnScrollListener() {
        mCommentsListListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The top of the first visible child is negative once the list has scrolled
                // part-way past it. For example, a top of -40 disables refresh, while 0 or an
                // empty list enables it, so a pull only refreshes at the very top.
                int topRowVerticalPosition =
                        (mCommentsListListView == null || mCommentsListListView.getChildCount() == 0) ?
                                0 : mCommentsListListView.getChildAt(0).getTop();
                mSwipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void initViews(View rootView) {
        mCommentsListListView = (ListView) rootView.findViewById(R.id.frag_comment_CommentsList_ListView);
        mCommentEditText = (EditText) rootView.findViewById(R.id.frag_comment_Comments_EditText);
        mSendButton = (ImageButton) rootView.findViewById(R.id.frag_comment_Send_Button);
        mBackTextView = (TextView) rootView.findViewById(R.id.titleLayout_left_TextView);
        mTitleTextView = (TextView) rootView.findViewById(R.id.titleLayout_main_TextView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.frag_comment_Refresh_SwipeToRefresh);
        mEmptyTextView = (TextView) rootView.findViewById(R.id.frag_comment_Empty_TextView);
    }

    @Override
    public void onStop() {
        super.onStop();
        // mCommentCountInit is the message's count when the fragment was created, and mCommentCount
        // grows by one per successful post. For example, with a count of "3" and two posts, the
        // message is saved with "5" and flagged for update. With no change, the stored message is
        // cleared and the position is reset to -1.
        if (mCommentCountInit != mCommentCount) {
            mMessage.setComCnt(String.valueOf(mCommentCount));
            DataStorage.getInstance().setUpdatedMessage(mMessage);
            DataStorage.getInstance().setShouldUpdateMessageFlag(true);
        } else {
            DataStorage.getInstance().setUpdatedMessage(null);
            DataStorage.getInstance().setUpdatePosition(-1);
        }

        // Hides the keyboard on stop so it does not stay open over the next screen.
        View view = getActivity().getCurrentFocus();

        if (view != null) {
            InputMethodManager imm = (InputMethodManager) (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    private void setUpTitle() {
        setUpTitleText(mCommentArrayList.size());
    }

    /**
     * Writes to the activity's static toolbar TextView: 0 and 1 use the singular string, and any
     * other count uses the plural, e.g. 5 becomes "5 " plus the plural label.
     */
    private void setUpTitleText(int comCnt) {
        if (getActivity() != null) {
            if (comCnt == 0 || comCnt == 1)
                SpecificNoticeBoardActivity.mMessagesListtoolbarcomment.setText(String.format("%d %s", comCnt, mContext.getResources().getString(R.string.comment)));
            else
                SpecificNoticeBoardActivity.mMessagesListtoolbarcomment.setText(String.format("%d %s", comCnt, mContext.getResources().getString(R.string.comments)));
        } else {
            // Without an attached activity only the plural label is set, with no number.
            SpecificNoticeBoardActivity.mMessagesListtoolbarcomment.setText(R.string.comments);
        }
    }



    private void invokeLoadCommentRequest() {

        // Without a network nothing is requested, and the swipe spinner and any dialog are cleared.
        if (Utils.isNetworkAvailable(getContext())) {
            // The empty-state view is hidden while the request runs; setUpCommentsList shows it
            // again if the result is empty.
            mEmptyTextView.setText(mContext.getResources().getString(R.string.no_comments));
            mEmptyTextView.setVisibility(View.GONE);
            CommentLoadRequest commentLoadRequest = createCommentLoadRequest();

            // The dialog is shown only when neither a dialog nor the swipe spinner is already
            // running. This keeps a pull-to-refresh, or the reload after a post (which already
            // shows the posting dialog), from stacking a second indicator.
            if (!Utils.isProgressDialogShowing()) {
                if (!mSwipeRefreshLayout.isRefreshing())
                    Utils.showProgressDialog(mContext, false, mContext.getResources().getString(R.string.loading_comments));
            }

            CommentLoadServiceProxy commentLoadServiceProxy = new CommentLoadServiceProxy(getActivity(), new CommentLoadResponseListener() {
                @Override
                public void commentLoadResponseSuccess(CommentLoadResponse commentLoadResponse) {
                    // Both indicators are cleared on every response, including one whose body is
                    // null.
                    mSwipeRefreshLayout.setRefreshing(false);
                    Utils.dismissProgressDialog();
                    // A null response or a missing list leaves the current list and title
                    // unchanged.
                    if (commentLoadResponse != null) {
                        if (commentLoadResponse.getRes_data() != null) {
                            if (commentLoadResponse.getRes_data().getCom_list() != null) {
                                // The static reference now points to the response's list. The
                                // adapter is rebuilt because the old adapter still holds the
                                // previous list.
                                mCommentArrayList = commentLoadResponse.getRes_data().getCom_list();
                                setUpCommentsList();
                                setUpTitleText(mCommentArrayList.size());
                            } else {
                                Log.e("management_app", "cannot obtain comment list");
                            }
                        } else {
                            Log.e("management_app", "Cannot obtain comment load response data");
                        }
                    }
                }

                @Override
                public void commentLoadResponseFailure(String errorMessage) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    Utils.dismissProgressDialog();
                    Utils.showAlertDialog(getActivity(), mContext.getResources().getString(R.string.error), errorMessage);
                }
            });
            // The result arrives through one of the two callbacks above.
            commentLoadServiceProxy.loadCommentList(commentLoadRequest);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Utils.dismissProgressDialog();
        }
    }

    /**
     * Builds a new adapter on each call from the current list; the empty text shows when the list
     * is null or empty.
     */
    private void setUpCommentsList() {
        if (mCommentArrayList != null) {
            mCommentListAdapter = new SpecificCommentListAdapter(getActivity(), mCommentArrayList, mBaseUrl);
            mCommentsListListView.setAdapter(mCommentListAdapter);

            if (mCommentArrayList.size() > 0)
                mEmptyTextView.setVisibility(View.GONE);
            else
                mEmptyTextView.setVisibility(View.VISIBLE);
        } else {
            mEmptyTextView.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("WrongConstant")
    private CommentLoadRequest createCommentLoadRequest() {
        // Combines a fixed API name and app key, the installation key from preferences, the host
        // activity's schoolId and the message id.
        CommentLoadRequest commentLoadRequest = new CommentLoadRequest();

        commentLoadRequest.setApi_name("loadNbComments");
        commentLoadRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        commentLoadRequest.setApp_key("ATRA001");
        commentLoadRequest.setSch_id(activity.schoolId);
        commentLoadRequest.setMsg_id(mMessage.getMsgId());

        return commentLoadRequest;

    }

    /**
     * Setting OnClickListeners
     */
    private void setOnClickListeners() {
        // Send Button
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so a second tap cannot send a duplicate post; each branch below
                // enables it again.
                mSendButton.setEnabled(false);

                // Text made only of whitespace counts as empty, and the hint alert is shown
                // instead.
                if (!mCommentEditText.getText().toString().trim().isEmpty()) {

                    if (Utils.isNetworkAvailable(getContext())) {
                        Utils.showProgressDialog(getContext(), false, mContext.getResources().getString(R.string.posting_comment));
                        PostCommentRequest postCommentRequest = createPostCommentRequest();

                        // Api call for Posting comment
                        PostCommentServiceProxy postCommentServiceProxy = new PostCommentServiceProxy(getActivity(), new PostCommentResponseListener() {
                            @Override
                            public void postCommentResponseSuccess(Object object) {
                                // The posting dialog stays up, so the reload does not open another
                                // one; the reload's callback or its no-network path dismisses it.
                                invokeLoadCommentRequest();
                                mCommentEditText.setEnabled(true);
                                mSendButton.setEnabled(true);
                                mCommentEditText.setText("");
                                mCommentSuccessFlag = true;
                                // The count rises only after the server confirms the post.
                                mCommentCount++;
                            }

                            @Override
                            public void postCommentResponseFailure(String object) {
                                Utils.dismissProgressDialog();
                                Utils.showAlertDialog(getActivity(), mContext.getResources().getString(R.string.error), object);
                                mCommentSuccessFlag = false;
                                mCommentEditText.setEnabled(true);
                                mSendButton.setEnabled(true);
                            }
                        });

                        postCommentServiceProxy.postComment(postCommentRequest);
                    } else {
                        Toast.makeText(getContext(), mContext.getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                        mCommentEditText.setEnabled(true);
                        mSendButton.setEnabled(true);
                    }
                } else {
                    Utils.showAlertDialog(getActivity(), "", mContext.getResources().getString(R.string.comment_hint));
                    mSendButton.setEnabled(true);
                }
            }
        });
    }

    /**
     * Posting Comments
     */

    @SuppressLint("WrongConstant")
    private PostCommentRequest createPostCommentRequest() {
        PostCommentRequest postCommentRequest = new PostCommentRequest();

        postCommentRequest.setApi_name("postNbComments");
        postCommentRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        postCommentRequest.setApp_key("ATRA001");
        postCommentRequest.setSch_id(activity.schoolId);
        // Sends the untrimmed text, so leading and trailing spaces go as typed even though the
        // empty check trimmed them.
        postCommentRequest.setCom_cont(mCommentEditText.getText().toString());
        postCommentRequest.setMsg_id(mMessage.getMsgId());

        return postCommentRequest;
    }

    /**
     * Stored only when the host implements OnFragmentClosedListener.
     */
    private void setUpCommentClosedListener() {
        if (getActivity() instanceof OnFragmentClosedListener) {
            mCommentClosedListener = (OnFragmentClosedListener) getActivity();
        }
    }

}
