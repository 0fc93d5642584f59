/*
 * Shows the contacts handed to the fragment as a parcelable argument in a filterable list, with
 * pull-to-refresh and an empty-state message. onCreate reads the argument before onCreateView
 * builds the views, so setUpRecyclerView can rely on mContactResponse. Typing in the search box
 * runs the adapter's Filter, and its result count decides whether the empty text shows. A refresh
 * clears the search box and posts a ContactRefreshEvent on the EventBus; the spinner stays until
 * an UpdateContactFragmentEvent arrives with refreshFlag false.
 */
package com.lorlatec.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlatec.R;
import com.lorlatec.adapter.SpecificContactAdapter;
import com.lorlatec.events.ContactRefreshEvent;
import com.lorlatec.events.UpdateContactFragmentEvent;
import com.lorlatec.model.mcontact.ContactResponse;
import com.lorlatec.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ContactSpecificFragment extends BaseFragment {

    /**
     * Bundle key under which getNewInstance stores the ContactResponse and onCreate reads it back.
     */
    private static final String CONTACT_RESPONSE = "contactResponse";
    private static final String KEY_POSITION = "key_position";
    private RecyclerView mContactListRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ContactResponse mContactResponse;
    private SpecificContactAdapter mAdapter;
    private EditText mSearchEditText;
    private TextView mEmptyTextView;
    /**
     * False until setUpRecyclerView has run once, so the first build never shows the empty text;
     * any later call on the same instance does check for an empty list.
     */
    private boolean mEmptyViewFlag = false;
    private Context mContext;
    /**
     * True only while a refresh clears the search box, so the text watcher does not start a filter
     * pass for that change.
     */
    private boolean mBlockSearch;

    /**
     * Factory that puts the response into the arguments, so onCreate can find it when the system
     * recreates the fragment.
     */
    public static ContactSpecificFragment getNewInstance(ContactResponse
                                                                 contactResponse) {
        ContactSpecificFragment fragment = new ContactSpecificFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(CONTACT_RESPONSE, contactResponse);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must come before inflation and the setup calls, since all of them use mContext.
        init();

        View view = LayoutInflater.from(mContext).inflate(R.layout.contact_viewpager, container, false);
        initViews(view);
        addTextWatchers();
        setUpSwipeRefresh();
        setUpRecyclerView();

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only fragments built through getNewInstance carry the response argument.
        if (getArguments() != null) {
            mContactResponse = getArguments().getParcelable(CONTACT_RESPONSE);
        }
    }

    private void init() {
        mContext = getContext();
    }

    private void initViews(View view) {
        mContactListRecyclerView = (RecyclerView) view
                .findViewById(R.id.contact_viewpager_ContactList_RecyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.contact_viewpager_Refresh_SwipeRefreshLayout);
        mEmptyTextView = (TextView) view
                .findViewById(R.id.contact_viewpager_Empty_TextView);
        mSearchEditText = (EditText) view
                .findViewById(R.id.act_contact_Search_EditText);

    }

    private void setUpSwipeRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (Utils.isNetworkAvailable(mContext)) {
                    // The flag brackets setText because setText calls afterTextChanged at once;
                    // without it, clearing the box would filter the list again during the refresh.
                    mBlockSearch = true;
                    mSearchEditText.setText("");
                    mBlockSearch = false;
                    // The spinner keeps running here; onEvent stops it once the refresh is
                    // reported as finished.
                    EventBus.getDefault().post(new ContactRefreshEvent());
                } else {
                    Toast.makeText(mContext, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                    // No event will arrive without a network request, so the spinner is stopped at
                    // once.
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        mContactListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Uses the top of the first laid-out child: 0 at the very top keeps refresh
                // enabled, while a row scrolled partly off screen gives a negative top (say -40)
                // and disables it, so a downward drag scrolls the list instead of refreshing.
                int offset = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    offset = recyclerView.getChildAt(0).getTop();
                }
                mSwipeRefreshLayout.setEnabled(offset >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void setUpRecyclerView() {

        // A null response body or person list still gets an adapter, backed by an empty list.
        if (mContactResponse.getResData() != null && mContactResponse.getResData().getPerson() != null) {
            mAdapter = new SpecificContactAdapter(mContext, mContactResponse.getResData().getPerson());
        } else {
            mAdapter = new SpecificContactAdapter(mContext, new ArrayList<>());
        }

        mContactListRecyclerView.setAdapter(mAdapter);
        mContactListRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mContactListRecyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard when a touch starts; returning false leaves the event to the
                // list, so scrolling still works.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Utils.hideKeyboard(mContext);
                }
                return false;
            }
        });

        //check for empty list not in case when its refreshing
        if (mEmptyViewFlag) {
            // Empty means no response data, no person list, or a list of size 0.
            boolean isEmpty = mContactResponse.getResData() == null
                    || mContactResponse.getResData().getPerson() == null
                    || mContactResponse.getResData().getPerson().size() == 0;
            if (isEmpty) {
                mEmptyTextView.setVisibility(View.VISIBLE);
                mEmptyTextView.setText(R.string.no_specific_contacts);
            }
        }

        mEmptyViewFlag = true;
    }

    private void addTextWatchers() {

        mSearchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs asynchronously; onFilterComplete reports how many rows match.
                if (mAdapter != null && !mBlockSearch) {
                    mAdapter.getFilter().filter(s.toString(), new Filter.FilterListener() {

                        @Override
                        public void onFilterComplete(int count) {
                            updateSpecificView(count);
                        }
                    });
                }
            }
        });
    }

    /**
     * With 0 matches the empty text shows; the text becomes no_match_found only when the full list
     * has people, otherwise it keeps its earlier text such as no_specific_contacts. Example: 5
     * contacts and a search matching none gives no_match_found; any match hides the text.
     */
    public void updateSpecificView(int count) {
        if (count == 0) {
            mEmptyTextView.setVisibility(View.VISIBLE);
            if (mContactResponse.getResData() != null
                    && mContactResponse.getResData().getPerson() != null
                    && mContactResponse.getResData().getPerson().size() != 0) {
                mEmptyTextView.setText(mContext.getResources().getString(R.string.no_match_found));
            }

        } else {
            mEmptyTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Stops the refresh indicator once the {@link UpdateContactFragmentEvent}
     * reports that refreshing is finished.
     */
    public void onEvent(UpdateContactFragmentEvent event) {
        // A false refreshFlag means the refresh is done, so the spinner is stopped.
        if (!event.refreshFlag) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
