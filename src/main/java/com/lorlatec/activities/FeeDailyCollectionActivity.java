/*
 * Shows the daily fee collection for a chosen date. On creation it shows today's date and asks the
 * helper for that day's data; tapping the date opens a picker, and its callback repeats the load
 * for the picked day. Each load shows a progress dialog first and needs a network connection,
 * otherwise an offline alert appears. The back arrow in the toolbar acts like the system back
 * button.
 */
package com.lorlatec.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorlatec.R;
import com.lorlatec.fragments.DatePickerFragment;
import com.lorlatec.helpers.FeeDailyCollectionActivityHelper;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.TextViewWithFont;

import java.util.Calendar;

public class FeeDailyCollectionActivity extends AppCompatActivity implements DatePickerFragment.DateSetListener {


    private TextViewWithFont dateTV;
    private FeeDailyCollectionActivityHelper helper;
    @InjectView(R.id.messageBackArrowBtn)
    Button messageBackArrowBtn;
    public String schoolId;

    // Header Title
    private TextView mTitle;


    /**
     * The order matters: the layout is set before ButterKnife injects the back button, the
     * listener is wired after injection, and the helper and the date view exist before
     * setLatestData uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_daily_collection);
        ButterKnife.inject(this);
        getIntentValues();
        setUpToolbar();
        clickListeners();
        initHelper();
        initViews();
        setLatestData();


    }

    private void initHelper() {
        this.helper = new FeeDailyCollectionActivityHelper(this);
    }

    private void initViews() {
        dateTV = (TextViewWithFont) findViewById(R.id.date);
        dateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

    }

    /**
     * Two formats come from one timestamp: the DD/MM/YYYY text is only displayed, while the second
     * string is what the helper sends for the query.
     */
    private void setLatestData() {
        Calendar calendar = Calendar.getInstance();
        String date = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(calendar.getTimeInMillis());
        String dateString = Utils.getDateStringFromLongDate(calendar.getTimeInMillis());
        dateTV.setText(date);

        if(Utils.isNetworkAvailable(FeeDailyCollectionActivity.this)){
            Utils.showProgressDialog(this , false , getResources().getString(R.string.loading_message));
            helper.getFeeDailyCollectionData(dateString);
        }else{
            Utils.showAlertDialog(FeeDailyCollectionActivity.this , "Error" , "The internet connection appears to be offline");
        }

    }

    /**
     * This activity is the picker's listener, so a chosen date comes back through setDate.
     */
    private void showDatePicker() {
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.setListener(FeeDailyCollectionActivity.this);
        newFragment.show(getFragmentManager(), "datePicker");
    }

    /**
     * Repeats the load from setLatestData for the picked day. The date text is updated even when
     * the device is offline and no data was requested.
     */
    @Override
    public void setDate(Calendar calendar) {
        String date = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(calendar.getTimeInMillis());
        String dateString = Utils.getDateStringFromLongDate(calendar.getTimeInMillis());

        if(Utils.isNetworkAvailable(FeeDailyCollectionActivity.this)){
            Utils.showProgressDialog(this , false , getResources().getString(R.string.loading_message));
            helper.getFeeDailyCollectionData(dateString);
        }else{
            Utils.showAlertDialog(FeeDailyCollectionActivity.this , "Error" , "The internet connection appears to be offline");
        }

        dateTV.setText(date);
    }



    /**
     * The launching intent must carry extras, since getExtras is read without a check.
     */
    private void getIntentValues() {
        schoolId = getIntent().getExtras().getString("school_id");
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // Turns off the default title so the custom TextView inside the toolbar shows the header
        // alone.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText(getResources().getString(R.string.daily_fee_collection_header));
    }

    private void clickListeners() {
        backArrowPressed();
    }

    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
