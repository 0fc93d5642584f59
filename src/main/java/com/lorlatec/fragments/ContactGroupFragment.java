/*
 * Shows one list of contact groups, taken from a ContactResponse passed in the fragment arguments,
 * with a search box that filters it through the adapter's Filter. Swipe to refresh clears the
 * search and posts a ContactRefreshEvent on the default EventBus. An UpdateContactFragmentEvent,
 * delivered to onEvent by EventBus's naming convention, stops the spinner. Filter results drive
 * the empty text through updateGroupView.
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
import com.lorlatec.adapter.GroupContactAdapter;
import com.lorlatec.events.ContactRefreshEvent;
import com.lorlatec.events.UpdateContactFragmentEvent;
import com.lorlatec.model.mcontact.ContactResponse;
import com.lorlatec.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ContactGroupFragment extends BaseFragment {

    private static final String KEY_POSITION = "key_position";
    private static final String CONTACT_RESPONSE = "contactResponse";

    private Context mContext;
    private RecyclerView mContactListRecyclerView;
    private GroupContactAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EditText mSearchEditText;
    private TextView mEmptyTextView;
    /**
     * False during the first setUpRecyclerView call and true afterwards, so the no-contacts text
     * is only applied when the view is built again for the same fragment instance.
     */
    private boolean mEmptyViewFlag = false;
    /**
     * Keeps this empty default when there are no arguments.
     */
    private ContactResponse mContactResponse = new ContactResponse();
    /**
     * True only while a refresh clears the search box, so the text watcher skips filtering during
     * that programmatic change.
     */
    private boolean mBlockSearch;

    /**
     * The response goes into the arguments Bundle, so onCreate can read it back with
     * getArguments().
     */
    public static ContactGroupFragment getNewInstance(ContactResponse contactResponse){
        ContactGroupFragment contactGroupFragment = new ContactGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(CONTACT_RESPONSE, contactResponse);
        contactGroupFragment.setArguments(bundle);
        return  contactGroupFragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext has to be set first, because inflation, the adapter and the listeners all use
        // it.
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
        if(getArguments() != null){
            mContactResponse = getArguments().getParcelable(CONTACT_RESPONSE);
        }
    }

    private void init() {
        mContext = getContext();
    }

    private void initViews(View view) {
        mContactListRecyclerView = (RecyclerView) view.findViewById(R.id.contact_viewpager_ContactList_RecyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.contact_viewpager_Refresh_SwipeRefreshLayout);
        mEmptyTextView = (TextView) view.findViewById(R.id.contact_viewpager_Empty_TextView);
        mSearchEditText = (EditText) view.findViewById(R.id.act_contact_Search_EditText);
    }

    private void setUpSwipeRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isNetworkAvailable(mContext)) {
                    // setText fires the watcher synchronously, so the flag is raised around it and
                    // the empty string is never sent to the filter. The flag is dropped before the
                    // refresh event is posted.
                    mBlockSearch = true;
                    mSearchEditText.setText("");
                    mBlockSearch = false;
                    EventBus.getDefault().post(new ContactRefreshEvent());
                } else {
                    // Without a network, no event is posted, so the spinner is stopped here
                    // because no event will arrive to stop it.
                    Toast.makeText(mContext, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        mContactListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is only allowed while the list is scrolled to the top
                int topRowVerticalPos = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                // For example, a first visible child with its top at -25 px disables refresh, and
                // a top of 0 enables it.
                mSwipeRefreshLayout.setEnabled(topRowVerticalPos >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void setUpRecyclerView() {

        // A missing response body or a missing group list produces an adapter over an empty list,
        // never a null adapter.
        if (mContactResponse.getResData() != null && mContactResponse.getResData().getConGroup() != null) {
            mAdapter = new GroupContactAdapter(mContext, mContactResponse.getResData().getConGroup());
        } else {
            mAdapter = new GroupContactAdapter(mContext, new ArrayList<>());
        }

        // Even on a rebuild, the text is shown only when there are no groups at all.
        if (mEmptyViewFlag) {
            if (mContactResponse.getResData() == null ||
                    mContactResponse.getResData().getConGroup() == null ||
                    mContactResponse.getResData().getConGroup().size() == 0) {
                mEmptyTextView.setText(R.string.no_contacts);
                mEmptyTextView.setVisibility(View.VISIBLE);
            }
        }

        mContactListRecyclerView.setAdapter(mAdapter);
        mContactListRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mContactListRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The keyboard is hidden on finger-down, and returning false still lets the
                    // list scroll.
                    Utils.hideKeyboard(mContext);
                }
                return false;
            }
        });

        // Set last, so only later calls see true.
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

                // A null adapter, or a change made while mBlockSearch is true, leaves the list
                // unfiltered.
                if (!mBlockSearch) {
                    if (mAdapter != null) {
                        mAdapter.getFilter().filter(s.toString(), new Filter.FilterListener() {
                            @Override
                            public void onFilterComplete(int count) {
                                // count is the number of groups left after filtering. It decides
                                // whether the empty text shows.
                                updateGroupView(count);
                            }
                        });
                    }
                }
            }
        });
    }

    public void updateGroupView(int count) {
        // With no matches, the text is set to no-match only when the unfiltered list is non-empty.
        // Otherwise it keeps whatever text it already had.
        if (count == 0) {
            mEmptyTextView.setVisibility(View.VISIBLE);
            if (mContactResponse.getResData() != null &&
                    mContactResponse.getResData().getConGroup() != null &&
                    mContactResponse.getResData().getConGroup().size() != 0) {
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
     * Does nothing when refreshFlag is true, so the spinner keeps running until an event with
     * refreshFlag false arrives.
     */
    public void onEvent(UpdateContactFragmentEvent event) {
        if (!event.refreshFlag) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
