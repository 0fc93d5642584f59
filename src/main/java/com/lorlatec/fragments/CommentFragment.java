/*
 * Shows the comment thread for one noticeboard message and lets the user post a new comment to it.
 * The message arrives in the fragment arguments, and its comment count is parsed in onCreate.
 * Loading goes through CommentLoadServiceProxy, whose callbacks replace the whole list, rebuild
 * the adapter and update the title. A successful post through PostCommentServiceProxy triggers a
 * reload and bumps the local count. In onStop the count is compared with its starting value to
 * decide what DataStorage receives, and then the host activity's closed listener is told whether
 * the last post succeeded.
 */
package com.lorlatec.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.lorlatec.activities.NoticeboardActivity;
import com.lorlatec.adapter.CommentListAdapter;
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

public class CommentFragment extends BaseFragment {


    /**
     * Bundle key under which getInstance stores the message parcelable and onCreate reads it back.
     */
    public static final String MESSAGE = "message";


    /**
     * Starts empty, so the first title reads 0 comments. Each successful load replaces this
     * reference with the response's list rather than adding to it.
     */
    public ArrayList<CommentListData> mCommentArrayList = new ArrayList<>();

    /**
     * Set only when the host is a NoticeboardActivity. Its schoolId is copied into both the load
     * request and the post request.
     */
    private NoticeboardActivity activity;

    private String mAccToken;
    private String mInstKey;
    private String mBaseUrl;
    private String mComId;
    private boolean mCommentEditable;
    /**
     * Set true by a successful post and back to false by a failed one, so onStop reports the
     * outcome of the most recent attempt.
     */
    private boolean mCommentSuccessFlag = false;
    /**
     * Incremented once per successful post. onStop compares it with mCommentCountInit to find out
     * whether the message's stored count must change.
     */
    private int mCommentCount;
    private int mCommentCountInit = 0;

    private ListView mCommentsListListView;
    private EditText mCommentEditText;
    private ImageButton mSendButton;
    private CommentListAdapter mCommentListAdapter;

    private TextView mBackTextView;
    private TextView mTitleTextView;

    private SharedPreferences.Editor mSharedPreferenceEditor;

    /**
     * Assigned only if the host activity implements OnFragmentClosedListener. onStop calls it
     * unconditionally.
     */
    private OnFragmentClosedListener mCommentClosedListener;
    private MessageList mMessage;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mEmptyTextView;

    public CommentFragment() {
    }

    /**
     * The message is put into the arguments Bundle rather than a field, so onCreate can read it
     * back from getArguments().
     */
    public static CommentFragment getInstance(MessageList message){
        CommentFragment commentFragment = new CommentFragment();
        Bundle msgBundle = new Bundle();
        msgBundle.putParcelable(MESSAGE, message);
        commentFragment.setArguments(msgBundle);
        return commentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMessage = getArguments().getParcelable(MESSAGE);
        // getComCnt must hold a decimal integer string, because Integer.parseInt throws otherwise.
        // A null message counts as "0". For example, "3" gives 3 for both the live count and the
        // initial count.
        mCommentCount = Integer.parseInt(mMessage != null ? mMessage.getComCnt() : "0");
        mCommentCountInit = mCommentCount;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if(getActivity() instanceof NoticeboardActivity){
            activity = (NoticeboardActivity)getActivity();
        }

        // ADJUST_RESIZE shrinks the activity window when the soft keyboard opens, so the comment
        // box and send button are not hidden under it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews must run first, because every later step here uses the view fields it assigns.
        initViews(view);
        setUpTitle();
        invokeLoadCommentRequest();
        // mCommentCountInit, which onStop compares against mCommentCount, is recorded in onCreate.
        setUpCommentsList();
        setOnClickListeners();
        setUpCommentClosedListener();
        setOnSwipeToRefreshListener();
        setOnScrollListener();
        setOnTouchListener();
    }

    private void setOnSwipeToRefreshListener(){
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                invokeLoadCommentRequest();
            }
        });
    }

    private void setOnTouchListener(){
        mSwipeRefreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial finger-down hides the keyboard. Returning false leaves the
                // event unconsumed, so refresh and scrolling still work.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    View view = getActivity().getCurrentFocus();
                    if(view != null){
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                return false;
            }
        });

        // Same keyboard dismissal for touches that land on the list itself.
        mCommentsListListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    View view = getActivity().getCurrentFocus();
                    if(view != null){
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                return false;
            }
        });
    }

    private void setOnScrollListener(){
        mCommentsListListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Pull-to-refresh is only allowed while the list is scrolled to the top
                int topRowVerticalPosition = (mCommentsListListView == null || mCommentsListListView.getChildCount() == 0) ? 0 : mCommentsListListView.getChildAt(0).getTop();
                // For example, if the first visible row's top is at -40 px, refresh is disabled.
                // At 0 it is enabled again. With no rows at all, the value counts as 0, so refresh
                // stays enabled.
                mSwipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void initViews(View view){
        mCommentsListListView = (ListView)view.findViewById(R.id.frag_comment_CommentsList_ListView);
        mCommentEditText = (EditText)view.findViewById(R.id.frag_comment_Comments_EditText);
        mSendButton = (ImageButton)view.findViewById(R.id.frag_comment_Send_Button);
        mBackTextView = (TextView)view.findViewById(R.id.titleLayout_left_TextView);
        mTitleTextView = (TextView)view.findViewById(R.id.titleLayout_main_TextView);
        mSwipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.frag_comment_Refresh_SwipeToRefresh);
        mEmptyTextView = (TextView)view.findViewById(R.id.frag_comment_Empty_TextView);
    }

    @Override
    public void onStop() {
        super.onStop();
        // For example, starting at 3 with two successful posts gives 5, which is written back as
        // "5". If nothing was posted, the stored message is cleared and the update position is
        // reset to -1.
        if(mCommentCountInit != mCommentCount){
            mMessage.setComCnt(String.valueOf(mCommentCount));
            DataStorage.getInstance().setUpdatedMessage(mMessage);
            DataStorage.getInstance().setShouldUpdateMessageFlag(true);
        }
        else{
            DataStorage.getInstance().setUpdatedMessage(null);
            DataStorage.getInstance().setUpdatePosition(-1);
        }
        // Called on every stop, passing whether the latest post attempt succeeded.
        mCommentClosedListener.onCommentFragmentClosed(mCommentSuccessFlag);

        // Hides the keyboard if any view still has focus, so it does not stay open after leaving
        // the screen.
        View view = getActivity().getCurrentFocus();
        if(view != null){
            InputMethodManager imm = (InputMethodManager)getContext().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    private void setUpTitle(){
        // Called before any load completes, so the list is empty and the title shows the count 0.
        setUpTitleText(mCommentArrayList.size());
        mBackTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back_button_selector, 0, 0, 0);
        mBackTextView.setCompoundDrawablePadding(Utils.dpToPixels(8, mContext.getResources()));
    }

    private void setUpTitleText(int count){

        if(getActivity() != null){
            // Both 0 and 1 use the singular string. For example, 1 gives "1 " plus the comment
            // string, and 2 gives "2 " plus the comments string.
            if(count == 0 || count == 1){
                mTitleTextView.setText(String.format("%d %s", count, mContext.getResources().getString(R.string.comment)));
            }
            else {
                mTitleTextView.setText(String.format("%d %s", count, mContext.getResources().getString(R.string.comments)));
            }
        }
        else{
            // Without an activity, only the plural string is shown, with no number.
            mTitleTextView.setText(R.string.comments);
        }
    }

    public void invokeLoadCommentRequest() {

        // Without a network no request is sent, and the swipe spinner and any dialog are cleared.
        if(Utils.isNetworkAvailable(getContext())){

            // The empty text is reset to the no-comments string and hidden while loading.
            // setUpCommentsList decides whether it shows again.
            mEmptyTextView.setText(mContext.getResources().getString(R.string.no_comments));
            mEmptyTextView.setVisibility(View.GONE);

            CommentLoadRequest commentLoadRequest = createCommentLoadRequest();

            // No second dialog is opened if one is already up, such as the posting dialog. None is
            // opened during a swipe refresh, whose own spinner already shows progress.
            if(!Utils.isProgressDialogShowing()){
                if(!mSwipeRefreshLayout.isRefreshing()){
                    Utils.showProgressDialog(mContext, false, mContext.getResources().getString(R.string.loading_comments));
                }
            }

            CommentLoadServiceProxy commentLoadServiceProxy = new CommentLoadServiceProxy(getActivity(), new CommentLoadResponseListener() {
                @Override
                public void commentLoadResponseSuccess(CommentLoadResponse commentLoadResponse) {

                    // Whichever indicator was used for this load, both are cleared here.
                    mSwipeRefreshLayout.setRefreshing(false);
                    Utils.dismissProgressDialog();

                    if(commentLoadResponse != null){
                        if(commentLoadResponse.getRes_data() != null){
                            if(commentLoadResponse.getRes_data().getCom_list() != null){

                                // A response whose list is null logs an error and leaves the
                                // current list and title unchanged.
                                mCommentArrayList = commentLoadResponse.getRes_data().getCom_list();
                                setUpCommentsList();
                                setUpTitleText(mCommentArrayList.size());
                            }
                            else{
                                Log.e("management_app", "cannot obtain comment list");
                            }
                        }
                        else{
                            Log.e("management_app","Cannot obtain comment load response data");
                        }
                    }
                }

                @Override
                public void commentLoadResponseFailure(String errorMessage) {

                    mSwipeRefreshLayout.setRefreshing(false);
                    Utils.dismissProgressDialog();
                    // A failed load shows the server's error message in an alert and leaves the
                    // current list as it is.
                    Utils.showAlertDialog(getActivity(), mContext.getResources().getString(R.string.error), errorMessage);
                }
            });

            commentLoadServiceProxy.loadCommentList(commentLoadRequest);
        }
        else{
            mSwipeRefreshLayout.setRefreshing(false);
            Utils.dismissProgressDialog();
        }
    }

    private void setUpCommentsList(){

        // Skipped without an activity, for example if a response arrives after detaching.
        if(mCommentArrayList != null && getActivity() != null){

            // A new adapter is built for each new list instead of updating the existing one.
            mCommentListAdapter = new CommentListAdapter(getActivity(), mCommentArrayList, mBaseUrl);
            mCommentsListListView.setAdapter(mCommentListAdapter);
            if(mCommentArrayList.size() > 0){
                mEmptyTextView.setVisibility(View.GONE);
            }
            else{
                mEmptyTextView.setVisibility(View.VISIBLE);
            }


        }
        else{
            // Reached when the list is null or there is no activity.
            mEmptyTextView.setVisibility(View.VISIBLE);
        }

    }

    private CommentLoadRequest createCommentLoadRequest(){

        CommentLoadRequest commentLoadRequest = new CommentLoadRequest();
        // Both requests use the same installation key and app key. Only the API name and the
        // payload differ.
        commentLoadRequest.setApi_name("loadNbComments");
        commentLoadRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        commentLoadRequest.setApp_key("ATRA001");
        commentLoadRequest.setSch_id(activity.schoolId);
        commentLoadRequest.setMsg_id(mMessage.getMsgId());

        return commentLoadRequest;
    }

    private void setOnClickListeners(){
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so repeated taps cannot send duplicate posts. Every branch
                // below re-enables it.
                mSendButton.setEnabled(false);
                // The text is trimmed, so input of only spaces, such as "   ", shows the hint
                // alert instead of posting.
                if(!mCommentEditText.getText().toString().trim().isEmpty()){

                    if(Utils.isNetworkAvailable(getContext())){

                        // On success this dialog is not dismissed here. The reload started in the
                        // success callback dismisses it, or its no-network branch does.
                        Utils.showProgressDialog(getContext(), false, mContext.getResources().getString(R.string.posting_comment));

                        PostCommentRequest postCommentRequest = createPostCommentRequest();
                        PostCommentServiceProxy postCommentServiceProxy = new PostCommentServiceProxy(getActivity(), new PostCommentResponseListener() {
                            @Override
                            public void postCommentResponseSuccess(Object response) {
                                // Reloading fetches the server's full list, which includes the new
                                // comment, instead of inserting it locally.
                                invokeLoadCommentRequest();
                                mCommentEditText.setEnabled(true);
                                mSendButton.setEnabled(true);
                                mCommentEditText.setText("");
                                mCommentSuccessFlag = true;
                                // Counted as soon as the post succeeds, independent of whether the
                                // reload succeeds.
                                mCommentCount++;
                            }

                            @Override
                            public void postCommentResponseFailure(String errorMessage) {
                                Utils.dismissProgressDialog();
                                Utils.showAlertDialog(getActivity(), mContext.getResources().getString(R.string.error), errorMessage);
                                mCommentSuccessFlag = false;
                                mCommentEditText.setEnabled(true);
                                mSendButton.setEnabled(true);
                            }
                        });

                        postCommentServiceProxy.postComment(postCommentRequest);
                    }
                    else{
                        // Without a network nothing is sent, and the input is re-enabled for
                        // another try.
                        Toast.makeText(getContext(), mContext.getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                        mCommentEditText.setEnabled(true);
                        mSendButton.setEnabled(true);
                    }
                }
                else{
                    Utils.showAlertDialog(getActivity(), "", mContext.getResources().getString(R.string.comment_hint));
                    mSendButton.setEnabled(true);
                }
            }
        });

        mBackTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops this fragment off the back stack right away, which leads on to onStop and
                // its DataStorage update.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });
    }

    private PostCommentRequest createPostCommentRequest(){

        PostCommentRequest postCommentRequest = new PostCommentRequest();
        postCommentRequest.setApi_name("postNbComments");
        postCommentRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        postCommentRequest.setApp_key("ATRA001");
        postCommentRequest.setSch_id(activity.schoolId);
        // The untrimmed text is sent. Trimming is used only for the empty check.
        postCommentRequest.setCom_cont(mCommentEditText.getText().toString());
        postCommentRequest.setMsg_id(mMessage.getMsgId());

        return postCommentRequest;
    }

    private void setUpCommentClosedListener(){
        // If the host does not implement the interface, the field stays null.
        if(getActivity() instanceof OnFragmentClosedListener){
            mCommentClosedListener = (OnFragmentClosedListener)(getActivity());
        }
    }
}
