/*
 * Shows the users who liked one notice board message, which getInstance passes in as a parcelable
 * argument. onViewCreated wires the views, builds the adapter from the current list and sets the
 * toolbar like count. It then sends a loadNblikeList request, and the success callback replaces
 * mLikedUserArrayList, rebuilds the adapter and updates the count. Swipe-to-refresh sends the same
 * request again, and the scroll listener enables the swipe gesture only while the first visible
 * row is at or below the top edge. The request takes the school id from the hosting
 * SpecificNoticeBoardActivity, and the count is written into that activity's static toolbar text
 * view.
 */
package com.lorlatec.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlatec.R;
import com.lorlatec.activities.SpecificNoticeBoardActivity;
import com.lorlatec.adapter.LikedUserAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.GetLikeRequestNotice.GetLikeRequest;
import com.lorlatec.model.GetLikeRequestNotice.GetLikeResponse;
import com.lorlatec.model.GetLikeRequestNotice.GetLikeResponseListener;
import com.lorlatec.model.GetLikeRequestNotice.GetLikeServiceProxy;
import com.lorlatec.model.LikeListData;
import com.lorlatec.model.noticeboard.MessageList;
import com.lorlatec.utils.Utils;

import java.util.ArrayList;

/**
 * <h>LikeFragment</h>
 * <p>
 * This fragment is used to display the users who liked a notice board message, fetched from the loadNblikeList webservice
 */

public class SpecificLikeFragment extends Fragment {

    /**
     * The success and failure callbacks give this field a new list rather than changing the old
     * one, so the current adapter keeps the old reference until setUpRecyclerView builds a new
     * adapter.
     */
    public ArrayList<LikeListData> mLikedUserArrayList = new ArrayList<>();
    public static final String MESSAGE = "message";
    private Context mContext;
    private TextView mEmptyTextView;
    private ArrayList<MessageList> mMessages;
    private SharedPreferences.Editor mSharedPreferencesEditor;
    private String mInstKey;
    private String mAccToken;
    private RecyclerView mLikedUserListRecyclerView;
    private SwipeRefreshLayout mSwipeToRefreshLayout;
    public TextView mTitleTextViewLikes;
    private MessageList mMessage;
    /**
     * Set only when the host is a SpecificNoticeBoardActivity; createGetLikeRequest reads schoolId
     * from it, so the request needs that host.
     */
    private SpecificNoticeBoardActivity activity;
    private TextView mBackTextView;

    /**
     * Stores the message under MESSAGE so that onCreate can read it back, including when the
     * fragment is recreated from its arguments.
     */
    public static SpecificLikeFragment getInstance(MessageList messages) {
        SpecificLikeFragment likeFragment = new SpecificLikeFragment();
        Bundle msgBundle = new Bundle();
        msgBundle.putParcelable(MESSAGE, messages);
        likeFragment.setArguments(msgBundle);
        return likeFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so the network callbacks can look up string resources.
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the fragment to have been built through getInstance, because other construction
        // leaves no arguments bundle.
        mMessage = getArguments().getParcelable(MESSAGE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity() instanceof SpecificNoticeBoardActivity) {
            activity = (SpecificNoticeBoardActivity) getActivity();
        }
        return inflater.inflate(R.layout.specificfragment_like, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initViews must run first because every later step uses the views it finds; the adapter
        // and title are set up before the request so an empty list and a zero count show while
        // loading.
        initViews(view);
        intiSharedPreference();
        setUpRecyclerView();
        setUpTitle();
        invokeRequest();
        setOnClickListeners();
        setOnSwipeListener();
        setOnScrollListener();

    }

    /**
     * <h>setUpRecyclerView</h>
     * <p>
     * This method is used to setup the recycler view
     */
    private void setUpRecyclerView() {
        // Guards against the public field having been set to null from outside.
        if (mLikedUserArrayList == null) {
            mLikedUserArrayList = new ArrayList<>();
        }
        // getContext is null once the fragment is detached, for example when a response arrives
        // late, so nothing is touched then.
        if (getContext() != null) {
            // A new adapter is built on every call because the list field is replaced rather than
            // updated in place.
            LikedUserAdapter mLikedUserAdapter = new LikedUserAdapter(getActivity(), mLikedUserArrayList);
            mLikedUserListRecyclerView.setAdapter(mLikedUserAdapter);
            mLikedUserListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            // An empty list shows the empty text view; the recycler view's own visibility is left
            // unchanged in that case.
            if (mLikedUserArrayList.size() != 0) {
                mLikedUserListRecyclerView.setVisibility(View.VISIBLE);
                mEmptyTextView.setVisibility(View.GONE);
            } else {
                mEmptyTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * <h>intiSharedPreference</h>
     * <p>
     * This method is used to initialises the shared preference
     */
    private void intiSharedPreference() {
        // Opens the private "management_app" preferences file and keeps its editor in
        // mSharedPreferencesEditor.
        SharedPreferences mSharedPreferences = getContext().getSharedPreferences("management_app", android.content.Context.MODE_PRIVATE);
        mSharedPreferencesEditor = mSharedPreferences.edit();

    }


    /**
     * <h>initViews</h>
     * <p>
     * This method is used to initialise the Views used in this class
     * <p>
     * </p>
     */

    private void initViews(final View view) {
        mLikedUserListRecyclerView = (RecyclerView) view.findViewById(R.id.frag_like_LikedUserList_RecyclerView);
        mEmptyTextView = (TextView) view.findViewById(R.id.frag_like_EmptyView_TextView);
        mSwipeToRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.frag_like_Refresh_SwipeToRefresh);

    }

    /**
     * <h>setUpTitle</h>
     * <p>
     * This method is used to set up toolbar title
     */
    public void setUpTitle() {

        // At first setup the list is still empty, so the toolbar shows a count of 0.
        setUpTitleTextView(mLikedUserArrayList.size());
    }

    /**
     * <h>setUpTitleTextView</h>
     * <p>
     * This method is used to show up toolbar title according to number of likes
     */
    private void setUpTitleTextView(int size) {
        if (getContext() == null) {
            return;
        }
        // Counts of 0 and 1 use the R.string.like text and all other counts use R.string.likes;
        // for example, 1 gives "1 " followed by like, and 5 gives "5 " followed by likes.
        if (size == 1 || size == 0) {

            SpecificNoticeBoardActivity.mMessagesListtoolbarlike.setText(String.format("%d %s", size, getContext().getString(R.string.like)));
        } else {
            SpecificNoticeBoardActivity.mMessagesListtoolbarlike.setText(String.format("%d %s", size, getContext().getString(R.string.likes)));
        }
    }

    // Invoke the service
    private void invokeRequest() {
        if (Utils.isNetworkAvailable(getContext())) {

            // Resets the empty text, because an earlier offline attempt may have replaced it with
            // the network error.
            mEmptyTextView.setText(mContext.getResources().getString(R.string.no_likes));
            GetLikeRequest getLikeRequest = createGetLikeRequest();

            // A swipe refresh already shows its own spinner, so the blocking dialog appears only
            // on the first load.
            if (!mSwipeToRefreshLayout.isRefreshing()) {
                Utils.showProgressDialog(getContext(), false,mContext.getResources().getString(R.string.loading_likes));
            }

            GetLikeServiceProxy getLikeServiceProxy = new GetLikeServiceProxy(getActivity(), new GetLikeResponseListener() {
                @Override
                public void onGetLikeResponseSuccess(GetLikeResponse getLikeResponse) {
                    mLikedUserArrayList = new ArrayList<>();
                    mSwipeToRefreshLayout.setRefreshing(false);

                    if (getLikeResponse != null) {
                        if (getLikeResponse.getRes_data() != null) {
                            if (getLikeResponse.getRes_data().getLike_list() != null) {
                                if (mLikedUserArrayList.size() != 0) {
                                    mLikedUserArrayList.clear();
                                }
                                // Takes the response's list as the new backing list for the
                                // adapter built next.
                                mLikedUserArrayList = getLikeResponse.getRes_data().getLike_list();

                                setUpRecyclerView();
                                setUpTitleTextView(mLikedUserArrayList.size());
                            } else {
                                Log.e(getClass().getName(), "Like List empty");
                            }

                        } else {
                            Log.e(getClass().getName(), "Response data empty");
                        }
                    } else {
                        Log.e(getClass().getName(), "Response empty");
                    }

                    // Runs after every branch, so the dialog closes even when the response or its
                    // data is null.
                    Utils.dismissProgressDialog();

                }

                @Override
                public void onGetLikeResponseFailure(String errorMessage) {
                    // On failure the list is emptied and the adapter is rebuilt, so the empty view
                    // shows under the error alert.
                    mLikedUserArrayList = new ArrayList<>();
                    setUpRecyclerView();
                    mSwipeToRefreshLayout.setRefreshing(false);
                    Utils.dismissProgressDialog();
                    Utils.showAlertDialog(getActivity(), mContext.getResources().getString(R.string.error), errorMessage);

                }
            });
            getLikeServiceProxy.getLike(getLikeRequest);
        } else {
            // When offline, no request is sent; the refresh spinner is stopped and the network
            // error appears both in the empty view and as a toast.
            mSwipeToRefreshLayout.setRefreshing(false);
            mEmptyTextView.setText(mContext.getResources().getString(R.string.network_error));
            Toast.makeText(getContext(), mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * <h>createGetLikeRequest</h>
     * <p>
     * This method is used to create the object for GetLikeRequest
     *
     * @return GetLikeRequest
     */
    private GetLikeRequest createGetLikeRequest() {
        GetLikeRequest getLikeRequest = new GetLikeRequest();
        // Fixed API name and app key; the installation key comes from stored preferences.
        getLikeRequest.setApi_name("loadNblikeList");
        getLikeRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        getLikeRequest.setApp_key("ATRA001");
        getLikeRequest.setSch_id(activity.schoolId);
        // Identifies which message's likes to load, using the message passed to getInstance.
        getLikeRequest.setMsg_id(mMessage.getMsgId());
        return getLikeRequest;
    }

    /**
     * <h>setOnClickListeners</h>
     * <p>
     * This method is used for handling click events
     * </p>
     */
    private void setOnClickListeners() {


    }

    /**
     * <h>setOnSwipeListener</h>
     * <p>
     * This method is used to Refresh and reload the data when Swiped
     * </p>
     */
    private void setOnSwipeListener() {
        mSwipeToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Because the layout is already refreshing, invokeRequest skips the progress
                // dialog on this path.
                invokeRequest();
            }
        });
    }

    /**
     * <h>setOnScrollListener</h>
     * <p>
     * This method is used to enable Swipe to refresh when scrolling to top
     * <p>
     * </p>
     */
    private void setOnScrollListener() {
        mLikedUserListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Reads the top offset of the first visible child, or 0 when there are none. A top
                // of -40 means the list is scrolled, so the swipe is disabled; a top of 0 enables
                // it.
                int position = (mLikedUserListRecyclerView == null || mLikedUserListRecyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                mSwipeToRefreshLayout.setEnabled(position >= 0);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

}
