/*
 * Shows fee detail rows from the fee JSON cached in the app preferences, under a header of four
 * month labels that pages through twelve months. onCreateView reads the ids and start month from
 * the arguments, then calls initViews, createMonthList, setupHeaderMonth and setupListView in that
 * order, since each step uses what the one before set up. buttonStatus holds the page index 0, 1
 * or 2, which picks monthList entries 0 to 3, 4 to 7 or 8 to 11. The next arrow and the fourth
 * label step forward; the previous arrow and the first label step back. Each step rewrites the
 * labels and selectedMonthList, rebuilds the list adapter with the new page index, and updates the
 * arrows.
 */
package com.lorlatec.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorlatec.R;
import com.lorlatec.adapter.FeeDetailListAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.feeactivity.FeeActivityGetData;
import com.lorlatec.model.feeactivity.FeeActivityGetDetaliDataList;
import com.lorlatec.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class FeeDetailsFragment extends Fragment {
    private LinearLayout viewer;
    private String studId;
    private String schoolId;
    private ListView fee_detail_listview;
    /**
     * Page index of the month header, kept between 0 and 2 by the click handlers and passed to
     * FeeDetailListAdapter on each rebuild.
     */
    public  int buttonStatus;
    private TextView firstMonth;
    private TextView secondMonth;
    private TextView thirdMonth;
    private TextView forthMonth;
    private ImageView nextButton;
    private ImageView previousButton;
    private LinearLayout noInformationFee;
    /**
     * The four month labels currently on screen, in display order; rewritten on every page change.
     */
    private ArrayList<String> selectedMonthList;
    /**
     * Twelve month labels starting from the start month, built once by createMonthList and read
     * four at a time by page.
     */
    private ArrayList<String> monthList;
    /**
     * Upper bound of the first loop in createMonthList; monthList keys run from 0 to 11.
     */
    private static final int MAX_MONTH = 12;
    private String startMonth;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        viewer = (LinearLayout) layoutInflater.inflate(R.layout.feedetails_fragement, viewGroup, false);

        Bundle b = getArguments();
        if (b != null) {
            schoolId = b.getString("schoolId", null);
            studId = b.getString("studId", null);
            // Needed by createMonthList, which calls equals on it, and passed to the adapter on
            // each rebuild.
            startMonth = b.getString("start_month", null);
        }
        // initViews resets buttonStatus to 0 and finds the labels before setupHeaderMonth fills
        // them.
        initViews();
        createMonthList();
        setupHeaderMonth();
        setupListView();
        return viewer;
    }

    /**
     * Called on creation and after every header click, so a new FeeDetailListAdapter is built each
     * time with the current buttonStatus and startMonth. The same fee_data list is passed for
     * every page; only the page index given to the adapter changes.
     */
    private void setupListView() {
        Gson g = new Gson();
        // With a null or empty cached string, no adapter is set and the panel is left as the
        // layout sets it.
        if (NeverSkipSchoolPreferences.getFeestatus() != null && !NeverSkipSchoolPreferences.getFeestatus().equals("")) {
            FeeActivityGetData feeActivityGetData = g.fromJson(NeverSkipSchoolPreferences.getFeestatus(),
                    FeeActivityGetData.class);
            ArrayList<FeeActivityGetDetaliDataList> feeActivityGetDetaliDataLists = feeActivityGetData.getRes_data().getFee_data();
            if (feeActivityGetDetaliDataLists != null && feeActivityGetDetaliDataLists.size() > 0) {
                FeeDetailListAdapter feeDetailList = new FeeDetailListAdapter(getActivity(), feeActivityGetDetaliDataLists, buttonStatus, startMonth);
                fee_detail_listview.setAdapter(feeDetailList);
            } else {
                // The panel is only ever made visible here, so once an empty list has shown it,
                // later page changes leave it showing.
                noInformationFee.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Builds monthList by rotation: with startMnth 4 it adds keys 4 through 11, then 0 through 3,
     * so monthList.get(0) is the label for key 4.
     */
    private void createMonthList() {
        HashMap<Integer, String> monthMap = Utils.getMonthMap();
        monthList = new ArrayList<String>();
        // Default start key when the argument is empty; a non-numeric argument makes
        // Integer.parseInt throw NumberFormatException.
        int startMnth = 4;
        if (!startMonth.equals("")){
            startMnth = Integer.parseInt(startMonth);
        }

        // Any start from 0 to 11 gives twelve labels: keys startMnth to 11, then keys 0 to startMnth - 1.
        for (int i = startMnth; i < MAX_MONTH; i++) {
            monthList.add(monthMap.get(i));
        }
        // With startMnth 0, the first loop has already added all twelve keys.
        if (startMnth != 0) {
            for (int j = 0; j < startMnth; j++) {
                monthList.add(monthMap.get(j));
            }
        }
    }

    private void initViews() {
        // Every fresh view starts on page 0, the first four months of monthList.
        buttonStatus = 0;
        selectedMonthList = new ArrayList<String>();
        firstMonth = (TextView) viewer.findViewById(R.id.firstMonth);
        secondMonth = (TextView) viewer.findViewById(R.id.secondMonth);
        thirdMonth = (TextView) viewer.findViewById(R.id.thirdMonth);
        forthMonth = (TextView) viewer.findViewById(R.id.fourMonth);
        nextButton = (ImageView) viewer.findViewById(R.id.nextButton);
        previousButton = (ImageView) viewer.findViewById(R.id.previousButton);
        fee_detail_listview = (ListView) viewer.findViewById(R.id.fee_detail_listview);
        // Hidden at first because page 0 has no earlier page; the click handlers toggle it
        // afterwards.
        previousButton.setVisibility(View.INVISIBLE);
        OnClickListenerImplimentation();
        noInformationFee = (LinearLayout) viewer.findViewById(R.id.No_information_fee_details);
    }

    /**
     * Attaches the four header handlers. The fourth label and the next arrow run the same forward
     * step, and the first label and the previous arrow run the same backward step.
     */
    private void OnClickListenerImplimentation() {

        forthMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At page 2 the increment is skipped, so monthList is never read past index 11;
                // the list is still rebuilt and the arrows refreshed.
                if (buttonStatus < 2) {
                    buttonStatus++;
                    // Example: from page 0, buttonStatus becomes 1 and the labels read monthList
                    // entries 4, 5, 6 and 7.
                    firstMonth.setText(monthList.get(buttonStatus * 4 + 0));
                    secondMonth.setText(monthList.get(buttonStatus * 4 + 1));
                    thirdMonth.setText(monthList.get(buttonStatus * 4 + 2));
                    forthMonth.setText(monthList.get(buttonStatus * 4 + 3));
                    selectedMonthList.clear();
                    selectedMonthList.add(0, monthList.get(buttonStatus * 4 + 0));
                    selectedMonthList.add(1, monthList.get(buttonStatus * 4 + 1));
                    selectedMonthList.add(2, monthList.get(buttonStatus * 4 + 2));
                    selectedMonthList.add(3, monthList.get(buttonStatus * 4 + 3));
                }
                setupListView();
                // Page 2 hides the next arrow, page 0 hides the previous arrow, and page 1 shows
                // both.
                if (buttonStatus == 2) {
                    nextButton.setVisibility(View.INVISIBLE);
                    previousButton.setVisibility(View.VISIBLE);
                } else if (buttonStatus == 0) {
                    previousButton.setVisibility(View.INVISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (buttonStatus > 0 || buttonStatus < 2) {
                    nextButton.setVisibility(View.VISIBLE);
                    previousButton.setVisibility(View.VISIBLE);
                }

            }

        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same forward step as the fourth label's handler.
                if (buttonStatus < 2) {
                    buttonStatus++;
                    firstMonth.setText(monthList.get(buttonStatus * 4 + 0));
                    secondMonth.setText(monthList.get(buttonStatus * 4 + 1));
                    thirdMonth.setText(monthList.get(buttonStatus * 4 + 2));
                    forthMonth.setText(monthList.get(buttonStatus * 4 + 3));
                    selectedMonthList.clear();
                    selectedMonthList.add(0, monthList.get(buttonStatus * 4 + 0));
                    selectedMonthList.add(1, monthList.get(buttonStatus * 4 + 1));
                    selectedMonthList.add(2, monthList.get(buttonStatus * 4 + 2));
                    selectedMonthList.add(3, monthList.get(buttonStatus * 4 + 3));
                }
                setupListView();
                if (buttonStatus == 2) {
                    nextButton.setVisibility(View.INVISIBLE);
                    previousButton.setVisibility(View.VISIBLE);
                } else if (buttonStatus == 0) {
                    previousButton.setVisibility(View.INVISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (buttonStatus > 0 || buttonStatus < 2) {
                    nextButton.setVisibility(View.VISIBLE);
                    previousButton.setVisibility(View.VISIBLE);
                }
            }
        });

        firstMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At page 0 nothing moves, so no negative index is read.
                if (buttonStatus > 0) {
                    // page index before stepping back
                    int i = buttonStatus;
                    // Example: at page 2 the labels become monthList entries 4 to 7, which is page
                    // 1, before buttonStatus drops to 1.
                    firstMonth.setText(monthList.get(buttonStatus * 4 - 4));
                    secondMonth.setText(monthList.get(buttonStatus * 4 - 3));
                    thirdMonth.setText(monthList.get(buttonStatus * 4 - 2));
                    forthMonth.setText(monthList.get(buttonStatus * 4 - 1));
                    buttonStatus--;
                    selectedMonthList.clear();
                    // Uses i, the index saved before the decrement, so these entries match the
                    // labels just set; buttonStatus here would give entries one page earlier.
                    selectedMonthList.add(0, monthList.get(i * 4 - 4));
                    selectedMonthList.add(1, monthList.get(i * 4 - 3));
                    selectedMonthList.add(2, monthList.get(i * 4 - 2));
                    selectedMonthList.add(3, monthList.get(i * 4 - 1));
                }
                setupListView();
                if (buttonStatus == 2) {
                    nextButton.setVisibility(View.INVISIBLE);
                    previousButton.setVisibility(View.VISIBLE);
                } else if (buttonStatus == 0) {
                    previousButton.setVisibility(View.INVISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (buttonStatus > 0 || buttonStatus < 2) {
                    nextButton.setVisibility(View.VISIBLE);
                    previousButton.setVisibility(View.VISIBLE);
                }
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same backward step as the first label's handler.
                if (buttonStatus > 0) {
                    // page index before stepping back
                    int i = buttonStatus;
                    firstMonth.setText(monthList.get(buttonStatus * 4 - 4));
                    secondMonth.setText(monthList.get(buttonStatus * 4 - 3));
                    thirdMonth.setText(monthList.get(buttonStatus * 4 - 2));
                    forthMonth.setText(monthList.get(buttonStatus * 4 - 1));
                    buttonStatus--;
                    selectedMonthList.clear();
                    selectedMonthList.add(0, monthList.get(i * 4 - 4));
                    selectedMonthList.add(1, monthList.get(i * 4 - 3));
                    selectedMonthList.add(2, monthList.get(i * 4 - 2));
                    selectedMonthList.add(3, monthList.get(i * 4 - 1));
                }
                setupListView();
                if (buttonStatus == 2) {
                    nextButton.setVisibility(View.INVISIBLE);
                    previousButton.setVisibility(View.VISIBLE);
                } else if (buttonStatus == 0) {
                    previousButton.setVisibility(View.INVISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (buttonStatus > 0 || buttonStatus < 2) {
                    nextButton.setVisibility(View.VISIBLE);
                    previousButton.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Fills the labels and selectedMonthList for the current buttonStatus; onCreateView calls it
     * right after initViews sets buttonStatus to 0, so page 0 shows first.
     */
    private void setupHeaderMonth() {
        // With a start key between 0 and 11, createMonthList adds twelve entries, so indices 0 to
        // 11 exist for the three pages below.
        if (monthList.size() > 0) {
            if (buttonStatus == 0) {
                firstMonth.setText(monthList.get(0));
                secondMonth.setText(monthList.get(1));
                thirdMonth.setText(monthList.get(2));
                forthMonth.setText(monthList.get(3));
                selectedMonthList.clear();
                selectedMonthList.add(0, monthList.get(0));
                selectedMonthList.add(1, monthList.get(1));
                selectedMonthList.add(2, monthList.get(2));
                selectedMonthList.add(3, monthList.get(3));
            } else if (buttonStatus == 1) {
                firstMonth.setText(monthList.get(4));
                secondMonth.setText(monthList.get(5));
                thirdMonth.setText(monthList.get(6));
                forthMonth.setText(monthList.get(7));
                selectedMonthList.clear();
                selectedMonthList.add(0, monthList.get(4));
                selectedMonthList.add(1, monthList.get(5));
                selectedMonthList.add(2, monthList.get(6));
                selectedMonthList.add(3, monthList.get(7));
            } else if (buttonStatus == 2) {
                firstMonth.setText(monthList.get(8));
                secondMonth.setText(monthList.get(9));
                thirdMonth.setText(monthList.get(10));
                forthMonth.setText(monthList.get(11));
                selectedMonthList.clear();
                selectedMonthList.add(0, monthList.get(8));
                selectedMonthList.add(1, monthList.get(9));
                selectedMonthList.add(2, monthList.get(10));
                selectedMonthList.add(3, monthList.get(11));
            }
        }

    }

}
