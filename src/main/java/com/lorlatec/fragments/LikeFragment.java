/*
 * Shows who liked one noticeboard message and keeps that list up to date with pull-to-refresh.
 * getInstance puts the message into the arguments and onCreate reads it back; the message id is
 * later sent in the request. onViewCreated finds the views first and then builds an adapter over
 * the empty list, so the title reads zero likes. Only after that does it ask GetLikeServiceProxy
 * for the like list. A successful response replaces mLikedUserArrayList, rebuilds the adapter and
 * updates the title count. A swipe reruns the same request, and swiping is enabled only while the
 * list is scrolled to its top.
 */
package com.lorlatec.fragments;

import android.app.Activity;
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
import com.lorlatec.activities.NoticeboardActivity;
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

public class LikeFragment extends Fragment {
    /**
     * Argument key shared by getInstance, which writes the message, and onCreate, which reads it.
     */
    public static final String MESSAGE = "message";

    private String mAccToken, mInstKey;
    private MessageList mMessage;
    private ArrayList<MessageList> mMessages;
    /**
     * Starts empty so the title and adapter have something to show before the first response.
     */
    private ArrayList<LikeListData> mLikedUserArrayList = new ArrayList<>();
    private RecyclerView mLikedUserListRecyclerView;
    private TextView mEmptyTextView;
    private TextView mTitleTextView;
    private TextView mBackTextView;
    private Context mContext;
    private SharedPreferences.Editor mSharedPreferencesEditor;
    private SwipeRefreshLayout mSwipeToRefreshLayout;
    private NoticeboardActivity activity;

    /**
     * Create the fragment through this factory; a fragment built without these arguments would
     * fail in onCreate when it reads the message.
     */
    public static LikeFragment getInstance(MessageList message) {
        LikeFragment likeFragment = new LikeFragment();
        Bundle msgBundle = new Bundle();
        msgBundle.putParcelable(MESSAGE, message);
        likeFragment.setArguments(msgBundle);
        return likeFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for resource lookups and for the back button, which calls onBackPressed on it when
        // it is an Activity.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // createGetLikeRequest needs this message's id, so it must be set before invokeRequest
        // runs.
        mMessage = getArguments().getParcelable(MESSAGE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set only under a NoticeboardActivity host. createGetLikeRequest reads the school from the
        // host's "school_id" extra, which both hosts carry.
        if (getActivity() instanceof NoticeboardActivity) {
            activity = (NoticeboardActivity) getActivity();
        }
        return inflater.inflate(R.layout.fragment_like, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs first because every later step in this method uses the view fields it sets.
        initViews(view);
        intiSharedPreference();

        setUpRecyclerView();
        setUpTitle();

        // The request goes out after the adapter and title are set, so "0" likes shows until the
        // response arrives.
        invokeRequest();

        setOnClickListeners();
        setOnSwipeListener();
        setOnScrollListener();
    }

    /**
     * Each call builds a new adapter over the current list object instead of updating the old one.
     * When the fragment is detached and getContext() is null, nothing happens. A non-empty list
     * shows the RecyclerView and hides the empty text; an empty list only shows the empty text.
     */
    private void setUpRecyclerView() {
        if (mLikedUserArrayList == null) {
            mLikedUserArrayList = new ArrayList<>();
        }
        if (getContext() != null) {
            LikedUserAdapter mLikedUserAdapter = new LikedUserAdapter(getActivity(), mLikedUserArrayList);
            mLikedUserListRecyclerView.setAdapter(mLikedUserAdapter);
            mLikedUserListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            if (mLikedUserArrayList.size() != 0) {
                mLikedUserListRecyclerView.setVisibility(View.VISIBLE);
                mEmptyTextView.setVisibility(View.GONE);
            } else {
                mEmptyTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void intiSharedPreference() {

        SharedPreferences mSharedPreferences = getContext().getSharedPreferences("management_app", Context.MODE_PRIVATE);
        mSharedPreferencesEditor = mSharedPreferences.edit();
    }

    private void initViews(View view) {

        mTitleTextView = view.findViewById(R.id.titleLayout_main_TextView);
        mBackTextView = view.findViewById(R.id.titleLayout_left_TextView);
        mLikedUserListRecyclerView = view.findViewById(R.id.frag_like_LikedUserList_RecyclerView);
        mEmptyTextView = view.findViewById(R.id.frag_like_EmptyView_TextView);
        mSwipeToRefreshLayout = view.findViewById(R.id.frag_like_Refresh_SwipeToRefresh);

    }

    private void setUpTitle() {

        setUpTitleTextView(mLikedUserArrayList.size());

        mBackTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back_button_selector, 0, 0, 0);
        // Converts 8dp to pixels for the current screen density.
        mBackTextView.setCompoundDrawablePadding(Utils.dpToPixels(8, mContext.getResources()));
    }

    private void setUpTitleTextView(int size) {

        // Zero and one take the R.string.like text and any other count takes R.string.likes. For
        // example, 0 gives "0 " plus the like string and 3 gives "3 " plus the likes string.
        if ((size == 1) || (size == 0)) {
            mTitleTextView.setText(String.format("%d %s", size, getContext().getString(R.string.like)));
        } else {
            mTitleTextView.setText(String.format("%d %s", size, getContext().getString(R.string.likes)));
        }
    }

    private void invokeRequest() {

        // When offline, no request is sent. The swipe spinner stops and both the empty text and a
        // toast show the network error.
        if (Utils.isNetworkAvailable(getContext())) {

            // Resets the empty text, so an earlier network-error message does not remain after a
            // successful request.
            mEmptyTextView.setText(mContext.getResources().getString(R.string.no_likes));

            GetLikeRequest getLikeRequest = createGetLikeRequest();

            // During a swipe the layout already shows its own spinner, so the progress dialog is
            // shown only for requests that are not swipes.
            if (!mSwipeToRefreshLayout.isRefreshing()) {
                Utils.showProgressDialog(getContext(), false, mContext.getResources().getString(R.string.loading_likes));
            }

            GetLikeServiceProxy getLikeServiceProxy = new GetLikeServiceProxy(getActivity(), new GetLikeResponseListener() {
                @Override
                public void onGetLikeResponseSuccess(GetLikeResponse getLikeResponse) {

                    // The field is replaced before the response is checked. If the response, its
                    // data or its like list is null, the field stays a new empty list. The adapter
                    // and title are then not rebuilt, so the screen keeps its earlier rows and
                    // count.
                    mLikedUserArrayList = new ArrayList<>();
                    mSwipeToRefreshLayout.setRefreshing(false);
                    if (getLikeResponse != null) {
                        if (getLikeResponse.getRes_data() != null) {
                            if (getLikeResponse.getRes_data().getLike_list() != null) {
                                if (mLikedUserArrayList.size() != 0) {
                                    mLikedUserArrayList.clear();
                                }

                                // The server's list object becomes the field directly, and
                                // setUpRecyclerView builds a new adapter over it.
                                mLikedUserArrayList = getLikeResponse.getRes_data().getLike_list();
                                setUpRecyclerView();

                                // setUpTitleTextView calls getContext() to read string resources,
                                // so it only runs while the fragment is still attached.
                                if (getContext() != null) {
                                    setUpTitleTextView(mLikedUserArrayList.size());
                                }
                            } else {
                                Log.e(getClass().getName(), "Like List empty");
                            }
                        } else {
                            Log.e(getClass().getName(), "Response data empty");
                        }
                    } else {
                        Log.e(getClass().getName(), "Response empty");
                    }
                    // Every success path reaches this point, so the dialog opened in invokeRequest
                    // is always closed.
                    Utils.dismissProgressDialog();
                }

                @Override
                public void onGetLikeResponseFailure(String errorMessage) {
                    // On failure the list is emptied and rebuilt, so the empty text shows, and the
                    // error message from the proxy appears in an alert.
                    mLikedUserArrayList = new ArrayList<>();
                    setUpRecyclerView();
                    mSwipeToRefreshLayout.setRefreshing(false);
                    Utils.dismissProgressDialog();
                    Utils.showAlertDialog(getActivity(), mContext.getResources().getString(R.string.error), errorMessage);
                }
            });
            getLikeServiceProxy.getLike(getLikeRequest);

        } else {
            mSwipeToRefreshLayout.setRefreshing(false);
            mEmptyTextView.setText(mContext.getResources().getString(R.string.network_error));
            Toast.makeText(getContext(), mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }

    }

    private GetLikeRequest createGetLikeRequest() {

        GetLikeRequest getLikeRequest = new GetLikeRequest();
        // The API name and app key are fixed values. The school comes from the host activity's
        // "school_id" intent extra and the message id comes from the argument message.
        getLikeRequest.setApi_name("loadNblikeList");
        getLikeRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        getLikeRequest.setApp_key("ATRA001");
        getLikeRequest.setSch_id(getActivity().getIntent().getStringExtra("school_id"));
        getLikeRequest.setMsg_id(mMessage.getMsgId());
        return getLikeRequest;
    }

    private void setOnClickListeners() {

        mBackTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof Activity) {
                    ((Activity) mContext).onBackPressed();
                }
            }
        });
    }

    private void setOnSwipeListener() {

        mSwipeToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The layout is already refreshing at this point, so invokeRequest skips the
                // progress dialog.
                invokeRequest();
            }
        });
    }

    private void setOnScrollListener() {

        mLikedUserListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Only allow pull-to-refresh while the list is scrolled to the top
                int topRowVerticalPosition = (mLikedUserListRecyclerView == null || mLikedUserListRecyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                // The first visible row's top is 0 or more only when the list sits at its top. A
                // top of -40 (the row partly scrolled off) disables the swipe, and an empty list
                // counts as 0, so the swipe stays on.
                mSwipeToRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
}
