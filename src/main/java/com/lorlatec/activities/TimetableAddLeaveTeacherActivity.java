/*
 * Lets the user mark teachers absent for one school and date. After injection and setup, onCreate
 * asks the helper for master data; loadLeaveTeacherData then fills a filterable teacher list from
 * ttLeaveTeacherDataBean, which must be set before it runs. The radio tabs set tabSelectionID, and
 * the period tab shows one checkbox row per period, up to eight. Done turns the checked periods
 * into a comma list and the selected teacher ids from DataStorage's temp collection into a
 * JSONArray, and hands both to the helper to save. Cancel and back clear that shared collection.
 */
package com.lorlatec.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorlatec.R;
import com.lorlatec.adapter.TimetableLeaveTeacherListAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.helpers.DataStorage;
import com.lorlatec.helpers.TimetableAddLeaveTeacherActivityHelper;
import com.lorlatec.model.ContactDataStorage;
import com.lorlatec.model.timetable.TTLeaveTeacherDataBean;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.ButtonWithCustomFont;
import com.lorlatec.views.EditTextWithFont;

import org.json.JSONArray;

public class TimetableAddLeaveTeacherActivity extends AppCompatActivity {

    /**
     * tabSelectionID is one of FD, FN, AN or PR, starting at FD; periodSelectionString is rebuilt
     * only when Done is pressed in PR mode.
     */
    public String tabSelectionID = "FD", periodSelectionString = "";
    private TextView mTitle;
    /**
     * Read from the launch intent; date also becomes the toolbar title.
     */
    public String schoolId, date;
    TimetableLeaveTeacherListAdapter adapter;
    private TimetableAddLeaveTeacherActivityHelper helper;
    /**
     * Public and null until set from outside this class; the period tab and Done both check for
     * null before reading it.
     */
    public TTLeaveTeacherDataBean ttLeaveTeacherDataBean;
    private RadioGroup mainTab;
    @InjectView(R.id.teacherListView)
    RecyclerView teacherListView;
    @InjectView(R.id.period_block)
    LinearLayout period_block;
    @InjectView(R.id.teacherSearchET)
    EditTextWithFont teacherSearchET;
    @InjectView(R.id.contactDoneButton)
    ButtonWithCustomFont contactDoneButton;
    @InjectView(R.id.contactCancelButton)
    ButtonWithCustomFont contactCancelButton;

    /*Period Container Layouts Initialize*/
    @InjectView(R.id.per_1_ll) LinearLayout per_1_ll;
    /**
     * Together with per_1_ll, these eight rows wrap the period checkboxes and are made visible by
     * showPeriodCounts.
     */
    @InjectView(R.id.per_2_ll) LinearLayout per_2_ll;
    @InjectView(R.id.per_3_ll) LinearLayout per_3_ll;
    @InjectView(R.id.per_4_ll) LinearLayout per_4_ll;
    @InjectView(R.id.per_5_ll) LinearLayout per_5_ll;
    @InjectView(R.id.per_6_ll) LinearLayout per_6_ll;
    @InjectView(R.id.per_7_ll) LinearLayout per_7_ll;
    @InjectView(R.id.per_8_ll) LinearLayout per_8_ll;
    /*Period Check boxes Initialize*/
    @InjectView(R.id.per_1) CheckBox per_1;
    /**
     * With per_1, these eight checkboxes are read by getPeriodSelectionString.
     */
    @InjectView(R.id.per_2) CheckBox per_2;
    @InjectView(R.id.per_3) CheckBox per_3;
    @InjectView(R.id.per_4) CheckBox per_4;
    @InjectView(R.id.per_5) CheckBox per_5;
    @InjectView(R.id.per_6) CheckBox per_6;
    @InjectView(R.id.per_7) CheckBox per_7;
    @InjectView(R.id.per_8) CheckBox per_8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetable_add_leave_teacher);
        // Must run before anything touches the injected views, since later setup and listeners use
        // them.
        ButterKnife.inject(this);
        // Order matters: date is read before initViews sets the title, setUpToolbar finds mTitle
        // before initViews uses it, and initViews creates the helper that setupListview calls.
        getIntentValues();
        setUpToolbar();
        initViews();
        setupListview();
        OnClickListenerImplimentation();
    }

    private void setupListview() {
        // Offline, no request is made and only an error alert is shown, so the list stays empty.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.requestLeaveTeacherMasterData();
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    private void getIntentValues() {
        // Requires the intent to carry extras; getExtras returning null would throw here.
        schoolId = getIntent().getExtras().getString("school_id");
        date = getIntent().getExtras().getString("date");
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden; the toolbar's own TextView shows the date instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
    }

    private void initViews() {
        mainTab = (RadioGroup) findViewById(R.id.main_tab);
        helper = new TimetableAddLeaveTeacherActivityHelper(this);
        mTitle.setText(date);
    }

    @Override
    public void onBackPressed() {
        // Clears the shared temp selection so a later visit starts with no teachers selected.
        DataStorage.getInstance().getTempContactCollection().clear();
        super.onBackPressed();
    }

    public void loadLeaveTeacherData() {
        // Builds the adapter from the teacher array in ttLeaveTeacherDataBean, which must already
        // be set.
        adapter = new TimetableLeaveTeacherListAdapter(this, helper, ttLeaveTeacherDataBean.getTec_arr());
        teacherListView.setAdapter(adapter);
        teacherListView.setLayoutManager(new LinearLayoutManager(this));
        // If the period tab was chosen before the data arrived, its rows are shown now.
        if (tabSelectionID.equals("PR")) {
            showPeriodCounts(ttLeaveTeacherDataBean.getTot_per());
        }

        /*Add filter to the checkbox list*/
        teacherSearchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Each keystroke filters the adapter by the whole current text.
                adapter.getFilter().filter(cs.toString());
            }
        });
    }

    private void OnClickListenerImplimentation() {

        contactCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the selection, sets the timetable reload flag to N, then leaves through
                // onBackPressed, which clears the collection again.
                DataStorage.getInstance().getTempContactCollection().clear();
                NeverSkipSchoolPreferences.setTTReloadFlag("N");
                onBackPressed();
            }
        });

        contactDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshContactList();
            }
        });

        mainTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
                // The checked button's id picks the mode; an id not listed leaves tabSelectionID
                // unchanged.
                RadioButton checkedRadioButton = (RadioButton) rGroup.findViewById(checkedId);
                final int checkedMain = checkedRadioButton.getId();

                switch (checkedMain) {
                    case R.id.fullday_tab:
                        tabSelectionID = "FD";
                        // Hiding the period block does not uncheck its boxes, but they are only
                        // read in PR mode.
                        period_block.setVisibility(View.GONE);
                        break;
                    case R.id.fn_tab:
                        tabSelectionID = "FN";
                        period_block.setVisibility(View.GONE);
                        break;
                    case R.id.an_tab:
                        tabSelectionID = "AN";
                        period_block.setVisibility(View.GONE);
                        break;
                    case R.id.period_tab:
                        tabSelectionID = "PR";
                        period_block.setVisibility(View.VISIBLE);
                        // Shows one checkbox row per period, using the period total from the
                        // fetched data once it has arrived.
                        if (ttLeaveTeacherDataBean != null) {
                            showPeriodCounts(ttLeaveTeacherDataBean.getTot_per());
                        }
                        break;
                }
            }
        });
    }

    private void refreshContactList() {
        // Outside PR mode, or before data arrives, periodSelectionString keeps its previous value,
        // empty at first.
        if (tabSelectionID.equals("PR") && ttLeaveTeacherDataBean != null) {
            periodSelectionString = getPeriodSelectionString();
        }

        /*Change Time table check box selection into JSONArray to send to Server*/
        JSONArray teachSelectionArray = new JSONArray();
        // Each selected entry adds its id, in the collection's iteration order.
        for (ContactDataStorage obj : DataStorage.getInstance().getTempContactCollection()) {
            teachSelectionArray.put(obj.getId()) ;
        }

        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            // The helper gets the period list and the teacher ids; offline, nothing is sent.
            helper.saveAbsentTeacher(periodSelectionString, teachSelectionArray);
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }


    private void showPeriodCounts(String totalnos) {
        // A non-numeric total throws NumberFormatException. A total above 8 shows only eight rows,
        // and zero or less shows none. Rows are only made visible here, never hidden.
        int total = Integer.parseInt(totalnos);
        for(int i=1; i<=total; i++){
            switch (i){
                case 1: per_1_ll.setVisibility(View.VISIBLE);
                    break;
                case 2: per_2_ll.setVisibility(View.VISIBLE);
                    break;
                case 3: per_3_ll.setVisibility(View.VISIBLE);
                    break;
                case 4: per_4_ll.setVisibility(View.VISIBLE);
                    break;
                case 5: per_5_ll.setVisibility(View.VISIBLE);
                    break;
                case 6: per_6_ll.setVisibility(View.VISIBLE);
                    break;
                case 7: per_7_ll.setVisibility(View.VISIBLE);
                    break;
                case 8: per_8_ll.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    public String getPeriodSelectionString() {
        String totalnos = ttLeaveTeacherDataBean.getTot_per();
        // Same parse rule as showPeriodCounts; only periods up to the total are read, so a checked
        // box beyond it is ignored.
        int total = Integer.parseInt(totalnos);

        final StringBuilder result = new StringBuilder();
        // Example: a total of "5" with per_2 and per_4 checked appends "2,4," before the trailing
        // comma is cut.
        for (int i = 1; i <= total; i++) {
            switch (i) {
                case 1:
                    if(per_1.isChecked()){
                        result.append(1);
                        result.append(",");
                    }
                    break;
                case 2:
                    if(per_2.isChecked()){
                        result.append(2);
                        result.append(",");
                    }
                    break;
                case 3:
                    if(per_3.isChecked()){
                        result.append(3);
                        result.append(",");
                    }
                    break;
                case 4:
                    if(per_4.isChecked()){
                        result.append(4);
                        result.append(",");
                    }
                    break;
                case 5:
                    if(per_5.isChecked()){
                        result.append(5);
                        result.append(",");
                    }
                    break;
                case 6:
                    if(per_6.isChecked()){
                        result.append(6);
                        result.append(",");
                    }
                    break;
                case 7:
                    if(per_7.isChecked()){
                        result.append(7);
                        result.append(",");
                    }
                    break;
                case 8:
                    if(per_8.isChecked()){
                        result.append(8);
                        result.append(",");
                    }
                    break;
            }
        }
        // Drops the trailing comma; with no checked period the result is an empty string.
        return result.length() > 0 ? result.substring(0, result.length() - 1) : "";
    }
}
