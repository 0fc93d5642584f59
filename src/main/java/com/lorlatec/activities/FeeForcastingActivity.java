/*
 * Shows the fee forecast for the current school. onCreate reads school_id and sets the toolbar
 * title. It wires the back arrow, creates the helper, and then asks it for forecast data dated
 * today. getData needs initHelper to have run first.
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
import com.lorlatec.helpers.FeeForcastActivityHelper;
import com.lorlatec.utils.Utils;

import java.util.Calendar;

public class FeeForcastingActivity extends AppCompatActivity{

    private FeeForcastActivityHelper helper;

    public String schoolId ;

    @InjectView(R.id.messageBackArrowBtn)
    Button messageBackArrowBtn;


    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_forcasting);
        ButterKnife.inject(this);
        getIntentValues();
        setUpToolbar();
        clickListeners();
        initHelper();
        getData();
    }

    /**
     * Formats today's date with Utils and sends it to the helper. The progress dialog is shown
     * first. Offline, only an alert appears and no request is made.
     */
    private void getData(){
        Calendar calendar = Calendar.getInstance();
        String dateStr = Utils.getDateStringFromLongDate(calendar.getTimeInMillis());
        if(Utils.isNetworkAvailable(this)){
            Utils.showProgressDialog(this,false,getResources().getString(R.string.loading_message));
            helper.getFeeForcastData(dateStr);
        }
        else{
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }

    }

    private void initHelper() {
        helper = new FeeForcastActivityHelper(this);

    }

    /**
     * Requires the intent to carry extras. A missing key leaves schoolId null.
     */
    private void getIntentValues() {
       schoolId = getIntent().getExtras().getString("school_id");
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText(getResources().getString(R.string.fee_forcast_header));
    }

    private void clickListeners() {
        backArrowPressed();
    }

    /**
     * Unlike the dashboard's arrow, this one simply leaves the screen through onBackPressed.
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
