/*
 * Shows unpaid fee data for one date. It starts with today and lets the user pick another date
 * through a date picker. onCreate creates the helper, then finds the date label, and then loads
 * today's data. setLatestData needs both to exist. Both setLatestData and the picker callback
 * setDate turn a Calendar into two strings. One is a display date for the label, the other a
 * request date, and both go to the helper.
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
import com.lorlatec.helpers.FeeUnPaidActivityHelper;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.TextViewWithFont;

import java.util.Calendar;

public class FeeUnpaidActivity extends AppCompatActivity implements DatePickerFragment.DateSetListener{

    private FeeUnPaidActivityHelper helper;

    public String schoolId ;

    @InjectView(R.id.messageBackArrowBtn)
    Button messageBackArrowBtn;

    private TextView mTitle;
    /**
     * Shows the selected date. Tapping it opens the date picker, and setDate updates it.
     */
    private TextViewWithFont dateTV ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_unpaid);
        ButterKnife.inject(this);
        getIntentValues();
        setUpToolbar();
        clickListeners();
        initHelper();
        initViews();
        setLatestData();
    }

    /**
     * The label is set to today before the request, so it shows the date even when offline and
     * nothing is fetched.
     */
    private void setLatestData() {
        Calendar calendar = Calendar.getInstance();
        // Two formats of the same instant: dispDate for the label, and dateStr for the request.
        // The helper receives both.
        String dispDate = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(calendar.getTimeInMillis());
        String dateStr = Utils.getDateStringFromLongDate(calendar.getTimeInMillis());
        dateTV.setText(dispDate);

        if(Utils.isNetworkAvailable(this)){
            Utils.showProgressDialog(this,false,getResources().getString(R.string.loading_message));
            helper.getFeeDailyCollectionData(dateStr,dispDate);
        }
        else{
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }

    }

    private void initHelper() {
        helper = new FeeUnPaidActivityHelper(this);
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
     * Registers this activity as the listener, so the picked date comes back through setDate.
     */
    private void showDatePicker() {
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.setListener(this);
        newFragment.show(getFragmentManager(), "datePicker");
    }

    /**
     * Called by DatePickerFragment with the chosen date. It requests data for that date when
     * online. It updates the label after the network check, so the label changes even when no
     * request is sent.
     */
    @Override
    public void setDate(Calendar calendar) {
        String dispDate = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(calendar.getTimeInMillis());
        String dateStr = Utils.getDateStringFromLongDate(calendar.getTimeInMillis());

        if(Utils.isNetworkAvailable(this)){
            Utils.showProgressDialog(this,false,getResources().getString(R.string.loading_message));
            helper.getFeeDailyCollectionData(dateStr,dispDate);
        }
        else{
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
        dateTV.setText(dispDate);
    }

    /**
     * Requires extras on the launching intent. A missing school_id leaves schoolId null.
     */
    private void getIntentValues() {
        schoolId = getIntent().getExtras().getString("school_id");
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText(getResources().getString(R.string.unpaid_header));
    }

    private void clickListeners() {
        backArrowPressed();
    }

    /**
     * The arrow leaves this screen through onBackPressed.
     */
    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
