/*
 * Screen for assigning timetable days: one tab lists the days already assigned, and the other lets
 * the user pick a day from a holiday list, a date and a day part (full day, forenoon or afternoon)
 * and save it. Each load, save or removal first checks the network and shows a progress dialog,
 * then calls TimetableAssignDayActivityHelper. showHolidayList and loadAssignList draw whatever
 * the public list fields hold when they are called. The chosen day is read from the shared
 * DataStorage temporary contact collection, which this screen clears when it is left.
 */
package com.lorlatec.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorlatec.R;
import com.lorlatec.adapter.AssignHolidayListAdapter;
import com.lorlatec.adapter.HolidayListAdapter;
import com.lorlatec.fragments.DatePickerFragment;
import com.lorlatec.helpers.DataStorage;
import com.lorlatec.helpers.TimetableAssignDayActivityHelper;
import com.lorlatec.model.ContactDataStorage;
import com.lorlatec.model.timetable.TTDayAssignListData;
import com.lorlatec.model.timetable.TTDayMasterListData;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.ButtonWithCustomFont;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The activity for assigning days in the timetable.
 * Displays the assigned days and lets new ones be assigned.
 */

public class TimetableAssignDayActivity extends AppCompatActivity implements DatePickerFragment.DateSetListener {

    /**
     * Id of the day to assign. It starts empty, which refreshHolidayList treats as no selection,
     * and is filled from the temporary collection when Done is pressed.
     */
    public String dayID = "";
    /*
     * DayType FN-ForeNoon AN-AfterNoon FD-FullDay
     */
    public String dayType = "";
    /**
     * Toolbar title view. setUpToolbar fills it, and this must happen before initViews writes the
     * title into it.
     */
    private TextView mTitle;
    private AssignHolidayListAdapter sadapter;
    private HolidayListAdapter hadapter;
    /**
     * Created in initViews with this activity. Every network request on this screen goes through
     * it, so it must exist before setupListview triggers the first load.
     */
    private TimetableAssignDayActivityHelper helper;
    @InjectView(R.id.holidayListView)
    RecyclerView holidayListView;
    @InjectView(R.id.assignlist_tab)
    public RadioButton assignlist_tab;
    @InjectView(R.id.contactDoneButton)
    ButtonWithCustomFont contactDoneButton;

    @InjectView(R.id.contactCancelButton)
    ButtonWithCustomFont contactCancelButton;
    @InjectView(R.id.date)
    TextViewWithFont assign_date;
    @InjectView(R.id.assign_timetable_lv)
    ListView assign_timetable_lv;
    @InjectView(R.id.timetbl_assignlist_cnt_ll)
    LinearLayout timetbl_assignlist_cnt_ll;
    @InjectView(R.id.timetbl_assignday_cnt_ll)
    LinearLayout timetbl_assignday_cnt_ll;

    @InjectView(R.id.assign_No_information_tt)
    public LinearLayout assign_No_information_tt;
    /**
     * Data for the two lists. showHolidayList and loadAssignList read these fields, so they must
     * be filled before either method is called.
     */
    public ArrayList<TTDayMasterListData> ttDayMasterListData;
    public ArrayList<TTDayAssignListData> ttDayAssignListData;
    /**
     * Holds the selected day formatted by getDateStringFromLongDate. This is separate from the
     * text shown in assign_date, which uses the other Utils formatter.
     */
    public String date;
    public String schoolId;
    /**
     * Found with findViewById in initViews rather than injected. They stay null until then, so
     * their listeners can only be attached afterwards.
     */
    private RadioGroup mainTab;
    private RadioGroup subTab;
    //This method creates the view
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetable_assign_day);
        // Injection must come right after setContentView so the annotated fields exist before the
        // later steps use them. setUpToolbar comes before initViews because initViews writes into
        // mTitle. initViews comes before setupListview and the listener setup because both use
        // helper, mainTab and subTab.
        ButterKnife.inject(this);
        getIntentValues();
        setUpToolbar();
        initViews();
        setupListview();
        OnClickListenerImplimentation();
    }

    //This method clears the temporary selection when going back.
    @Override
    public void onBackPressed() {
        // Clearing the shared temporary selection keeps a chosen day from carrying over to the
        // next screen that reads the collection.
        DataStorage.getInstance().getTempContactCollection().clear();
        super.onBackPressed();
    }

    //This method Implements On Click Listener
    private void OnClickListenerImplimentation() {
        contactCancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DataStorage.getInstance().getTempContactCollection().clear();

                // Goes through onBackPressed, which clears the collection a second time before
                // finishing.
                TimetableAssignDayActivity.this.onBackPressed();

            }
        });
        contactDoneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshHolidayList();
            }
        });
        assign_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });

        // Switching tabs swaps which container is visible and reloads that tab's data from the
        // network each time. On the list tab Done is INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        mainTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup rGroup, int checkedId) {

                RadioButton checkedRadioButton = (RadioButton) rGroup.findViewById(checkedId);
                int checkedMain = checkedRadioButton.getId();
                switch (checkedMain) {
                    case R.id.assign_tab:
                        timetbl_assignlist_cnt_ll.setVisibility(View.GONE);
                        timetbl_assignday_cnt_ll.setVisibility(View.VISIBLE);
                        contactDoneButton.setVisibility(View.VISIBLE);
                        loadAssignHoliday();
                        break;
                    case R.id.assignlist_tab:
                        timetbl_assignlist_cnt_ll.setVisibility(View.VISIBLE);
                        timetbl_assignday_cnt_ll.setVisibility(View.GONE);
                        contactDoneButton.setVisibility(View.INVISIBLE);
                        loadAssignListdata();
                        break;
                }
            }
        });
        // Maps the day-part tab to the code stored in dayType. An id outside the three cases
        // leaves dayType unchanged.
        subTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup rGroup, int checkedId) {

                RadioButton checkedRadioButton = (RadioButton) rGroup.findViewById(checkedId);
                int checkedMain = checkedRadioButton.getId();
                switch (checkedMain) {
                    case R.id.fullday_tab:
                        dayType = "FD";
                        break;
                    case R.id.fn_tab:
                        dayType = "FN";
                        break;
                    case R.id.an_tab:
                        dayType = "AN";
                        break;
                }
            }
        });

    }

    //This method saves the selected assign day when the done button is pressed
    private void refreshHolidayList() {

        // Ends with the id of the last entry in the temporary collection, so with several entries
        // only the last one counts. An empty collection leaves dayID at its earlier value.
        for (ContactDataStorage obj : DataStorage.getInstance().getTempContactCollection()) {
            dayID = obj.getId();
        }

        if (!dayID.equals("")) {

            // The progress dialog is shown before the request is sent; nothing in this class
            // dismisses it.
            if (Utils.isNetworkAvailable(this)) {
                Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
                helper.requestSaveSubstitution();
            } else {
                Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
            }

        } else {

            // With no selected day the user gets a warning that cannot be cancelled. The OK
            // handler is empty because pressing the button alone closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialogTheme);
            builder.setTitle("Warning!")
                    .setMessage("Please select the Assign Day.")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }

    }

    //This method Shows the date picker for the assign date
    private void showDatePicker() {

        DatePickerFragment newFragment = new DatePickerFragment();
        // Registering this activity as the listener makes the picker report the chosen date to
        // setDate.
        newFragment.setListener(this);
        newFragment.show(getFragmentManager(), "datePicker");
    }

    //This method To load list of the assigned days.
    public void loadAssignListdata() {
        // Same pattern as the other loaders. The request is sent only when the network check
        // passes; otherwise an error dialog appears and no progress dialog is shown.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.requestAssignListData();
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    //This method To load Assign the Holidays.
    private void loadAssignHoliday() {
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.getHolidayMasterData();
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    /**
     * This method Remove the Holiday Details by dayid
     */
    public void removeHolidayData(String removeid) {

        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.removeHoliday(removeid);
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    //This method set the listview data.
    private void setupListview() {
        // Starts on the assigned-days view, matching the list tab: the assign container is hidden
        // and Done is invisible before the list is fetched.
        timetbl_assignday_cnt_ll.setVisibility(View.GONE);
        contactDoneButton.setVisibility(View.INVISIBLE);
        loadAssignListdata();
    }

    //This method Initializes the View Item
    private void initViews() {
        // The date defaults to today and is stored in both formats, as setDate does.
        Calendar calendar = Calendar.getInstance();
        String dateString = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(calendar.getTimeInMillis());
        date = Utils.getDateStringFromLongDate(calendar.getTimeInMillis());

        assign_date.setText(dateString);
        mainTab = (RadioGroup) findViewById(R.id.main_tab);
        subTab = (RadioGroup) findViewById(R.id.subTab);
        helper = new TimetableAssignDayActivityHelper(this);
        mTitle.setText(getResources().getString(R.string.timetable_assign_day));
        // Defaults to full day, so dayType has a value before the user touches the day-part tabs.
        dayType = "FD";
    }

    //This method Initializes the toolbar Item
    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden so the custom title view found next is the only title
        // shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
    }

    //This method gets the intent value of string schoolId.
    private void getIntentValues() {
        // The launching intent must carry extras; if the school_id key is missing, schoolId is
        // null.
        schoolId = getIntent().getExtras().getString("school_id");

    }

    //This method set the date
    @Override
    public void setDate(Calendar calendar) {
        // DatePickerFragment calls this after a pick. It updates both the shown text and date, in
        // the same two formats used by initViews.
        String dateString = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(calendar.getTimeInMillis());
        date = Utils.getDateStringFromLongDate(calendar.getTimeInMillis());

        assign_date.setText(dateString);
    }

    //This method Shows the Holiday list
    public void showHolidayList() {
        // Builds a new adapter from ttDayMasterListData and sets a new layout manager on each
        // call, so calling it again replaces the previous list.
        hadapter = new HolidayListAdapter(this, ttDayMasterListData);
        holidayListView.setAdapter(hadapter);
        holidayListView.setLayoutManager(new LinearLayoutManager(this));
    }

    //This method Shows the list of assigned days
    public void loadAssignList() {
        // Replaces the ListView adapter each time with a new one over ttDayAssignListData.
        sadapter = new AssignHolidayListAdapter(this, ttDayAssignListData);
        assign_timetable_lv.setAdapter(sadapter);

    }

}
