/*
 * Screen for the SMS alert and route settings of one school on a chosen day. onCreate reads the
 * school from the intent and wires the toolbar, views and listeners. It then asks
 * TransportAlertSettingsHelper to load the settings for today. The date picker, the time picker
 * and the two master checkboxes send further requests through the same helper. Each request first
 * checks network availability and shows a loading dialog, or shows an offline error dialog
 * instead. The date, the selected alert and route ids and the alert time are kept in public fields
 * that code outside this class can read and set.
 */
package com.lorlatec.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorlatec.R;
import com.lorlatec.fragments.DatePickerFragment;
import com.lorlatec.fragments.SettingVehicleRouteSelectFragment;
import com.lorlatec.fragments.TimePickerFragment;
import com.lorlatec.helpers.TransportAlertSettingsHelper;
import com.lorlatec.helpers.TransportTripDataActivitityHelper;
import com.lorlatec.model.tripdata.SettingVehicleRouteListData;
import com.lorlatec.model.tripdata.VehicleRouteListData;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.EditTextWithFont;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Implements the listener interfaces of the date picker, time picker and route-select fragment so
 * it can receive their callbacks. It also implements View.OnClickListener so the two master
 * checkboxes share one onClick.
 */
public class TransportAlertSettings extends AppCompatActivity implements DatePickerFragment.DateSetListener,View.OnClickListener,TimePickerFragment.TimeSetListener,SettingVehicleRouteSelectFragment.SelectListener{

    public String schoolId;
    /**
     * Tags expected on the first and second tab buttons. A tab change only swaps panels when the
     * tapped tab's tag equals the matching constant.
     */
    private static final String MAPPED="mapped";
    private static final String UNMAPPED="unmapped";
    public ArrayList<VehicleRouteListData> vehicleRouteDataBeans;
    public ArrayList<SettingVehicleRouteListData> settingVehicleRouteListData;

    @InjectView(R.id.messageBackArrowBtn)
    Button messageBackArrowBtn;

    @InjectView(R.id.all_alert_switch)
    public CheckBox all_alert_switch;
    @InjectView(R.id.all_route_switch)
    public CheckBox all_route_switch;

    @InjectView(R.id.calendar_btn)
    Button calendar_btn;

    private TextView mTitle;
    /**
     * Currently shown day as formatted by Utils. It is set to today in initviews, setLatestData
     * and setLatestUpdatedData, and to the picked day in setDate.
     */
    public String date;

    private String schoolName;
    private RadioButton firstTab,secondTab;
    private RadioGroup subTab;
    /**
     * Ids of the alert and route being edited. setTime sends selected_Alert_id,
     * selected_mapped_route and selected_route_map_id, so they must be set before the time picker
     * is used. With the empty-string defaults, a request sent before any selection carries empty
     * values.
     */
    public String selected_Alert_id;
    public String selected_vech_id="";
    public String selected_mapped_route="";
    public String selected_route_map_id="";
    public String selected_vech_route_id;
    private String selected_vech_route_flag;
    /**
     * Last time picked in setTime, stored as hour:minute:00.
     */
    public String alertTime;

    private String weekDay;

    @InjectView(R.id.all_alert_route_LL)
    LinearLayout all_alert_route_LL;
    @InjectView(R.id.mappedListLL)
    LinearLayout mappedListLL;
    @InjectView(R.id.unmappedListLL)
    LinearLayout unmappedListLL;

    @InjectView(R.id.groupSearchET)
    public EditTextWithFont groupSearchET ;
    @InjectView(R.id.alertList)
    public RecyclerView alertList ;

    /**
     * Created in initviews with this activity, the alert list and the search box. Every network
     * request on this screen goes through it.
     */
    private TransportAlertSettingsHelper helper;

    private TransportTripDataActivitityHelper helper1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_alert_settings);
        ButterKnife.inject(this);

        // Order matters here. setUpToolbar assigns mTitle, which initviews writes to. initviews
        // creates helper and finds subTab, which setLatestData and clickListeners then use.
        // Injection must come first because these steps read the injected views.
        getIntentValues();
        setUpToolbar();
        initviews();
        clickListeners();
        setLatestData();


    }

    private void initviews() {
        helper=new TransportAlertSettingsHelper(this,alertList,groupSearchET);
        Calendar calendar=Calendar.getInstance();
        date= Utils.getDateStringFromLongDateInDDMMYYYYFOormat(calendar.getTimeInMillis());
        // The US locale keeps the day name in English whatever the device language; a Wednesday
        // formats as "Wednesday".
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE",Locale.US); // the day of the week spelled out completely
        weekDay = simpleDateformat.format(calendar.getTime());

        // The tab views are looked up by hand because they are not injected fields.
        subTab=(RadioGroup)findViewById(R.id.sub_tab);
        firstTab=(RadioButton)findViewById(R.id.first_tab);
        secondTab=(RadioButton)findViewById(R.id.second_tab);
        // The title is the weekday followed by the date in parentheses, e.g. "Friday ( " + date +
        // " )".
        mTitle.setText(weekDay + " ( " +date+ " )");
        // Both checkboxes route to this activity's onClick, which tells them apart by view id.
        all_alert_switch.setOnClickListener(this);
        all_route_switch.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    private void clickListeners() {
        calendar_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();


            }
        });
        backArrowPressed();
        // Only a change of the checked button fires this, so tapping the tab that is already
        // checked does nothing. The first tab shows the mapped list together with the master
        // switches; the second shows only the unmapped list.
        subTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
                // This will get the radiobutton that has changed in its check state
                RadioButton checkedRadioButton = (RadioButton)rGroup.findViewById(checkedId);

                int checkedMain = checkedRadioButton.getId();
                switch(checkedMain) {
                    case R.id.first_tab:
                        // When first tab is active
                        if(firstTab.getTag().equals(MAPPED))
                        {

                            showMappedFragment();
                        }
                        break;
                    case R.id.second_tab:
                        // When second tab is active
                        if(secondTab.getTag().equals(UNMAPPED))
                        {
                            showUnMappedFragment();
                        }
                        break;


                }
            }
        });
    }

    /**
     * Hides the master switch row and the mapped list, and shows the unmapped list.
     * showMappedFragment does the exact opposite, so after either call exactly one of the two
     * lists is visible.
     */
    private void showUnMappedFragment() {
        all_alert_route_LL.setVisibility(View.GONE);
        mappedListLL.setVisibility(View.GONE);
        unmappedListLL.setVisibility(View.VISIBLE);

    }

    private void showMappedFragment() {
        all_alert_route_LL.setVisibility(View.VISIBLE);
        mappedListLL.setVisibility(View.VISIBLE);
        unmappedListLL.setVisibility(View.GONE);
    }

    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
    }

    /**
     * Requires the launching intent to carry extras with school_id and school_name. A missing key
     * leaves the field null.
     */
    private void getIntentValues() {
        schoolId=getIntent().getExtras().getString("school_id");
        schoolName=getIntent().getExtras().getString("school_name");

    }

    private void setUpToolbar() {

        // The default title display is turned off so the toolbar's own TextView, kept in mTitle,
        // shows the weekday and date instead.
        Toolbar mToolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = (TextView) mToolbar.findViewById(R.id.messageListToolBarTitle);
    }


    /**
     * Loads settings for today at start-up. The progress dialog is shown before the helper call.
     * When offline, only an error dialog appears and no request is made.
     */
    private void setLatestData() {

        Calendar calendar=Calendar.getInstance();
        date= Utils.getDateStringFromLongDateInDDMMYYYYFOormat(calendar.getTimeInMillis());
        Utils.getDateStringFromLongDate(calendar.getTimeInMillis());

        if (Utils.isNetworkAvailable(TransportAlertSettings.this)) {
            Utils.showProgressDialog(TransportAlertSettings.this, false, getResources().getString(R.string.loading_message));
            helper.getAlertSettingData(date);
        } else {
            Utils.showAlertDialog(TransportAlertSettings.this, "Error", "The internet connection appears to be offline");}



    }

    private void showDatePicker() {

        // Registering this activity as the listener makes the fragment call setDate with the
        // chosen day.
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.setListener(TransportAlertSettings.this);
        newFragment.show(getFragmentManager(), "datePicker");
    }
    @Override
    public void setDate(Calendar c) {
        date= Utils.getDateStringFromLongDateInDDMMYYYYFOormat(c.getTimeInMillis());
        Utils.getDateStringFromLongDate(c.getTimeInMillis());
        weekDay = new SimpleDateFormat("EEEE",Locale.US).format(c.getTime());

        if (Utils.isNetworkAvailable(TransportAlertSettings.this)) {
            Utils.showProgressDialog(TransportAlertSettings.this, false, getResources().getString(R.string.loading_message));
            helper.getAlertSettingData(date);
        } else {
            Utils.showAlertDialog(TransportAlertSettings.this, "Error", "The internet connection appears to be offline");}
        mTitle.setText(weekDay+" ( " +date+ " )");
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.all_alert_switch:
                if (((CheckBox) v).isChecked()) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(TransportAlertSettings.this, R.style.alertDialogTheme);
                    builder.setTitle("Warning");
                    builder.setMessage("SMS Alerts will be enable for all parents?");
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (Utils.isNetworkAvailable(TransportAlertSettings.this)) {
                                Utils.showProgressDialog(TransportAlertSettings.this, false, getResources().getString(R.string.loading_message));
                                // The all-alerts switch sends "A" with "Y" to enable. The three
                                // middle arguments are empty and the last is "A".
                                helper.getAlertStatus("A","Y","","","","A");

                            } else {
                                // When offline, undo the toggle so the checkbox shows its state
                                // from before the tap.
                                all_alert_switch.setChecked(false);
                                Utils.showAlertDialog(TransportAlertSettings.this, "Error", "The internet connection appears to be offline");}
                        }
                    });

                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            all_alert_switch.setChecked(false);
                        }
                    });
                    // Pressing back or tapping outside the dialog is handled the same as NO.
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            all_alert_switch.setChecked(false);
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                else
                {

                    AlertDialog.Builder builder = new AlertDialog.Builder(TransportAlertSettings.this, R.style.alertDialogTheme);
                    builder.setTitle("Warning");
                    builder.setMessage("SMS Alerts will be disabled for all parents?");
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (Utils.isNetworkAvailable(TransportAlertSettings.this)) {
                                Utils.showProgressDialog(TransportAlertSettings.this, false, getResources().getString(R.string.loading_message));
                                // Same request as enabling, with "N" in place of "Y".
                                helper.getAlertStatus("A","N","","","","A");

                            } else {
                                // Disabling reverts the checkbox to checked, the mirror of the
                                // enable branch.
                                all_alert_switch.setChecked(true);
                                Utils.showAlertDialog(TransportAlertSettings.this, "Error", "The internet connection appears to be offline");}
                        }
                    });

                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            all_alert_switch.setChecked(true);
                        }
                    });
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            all_alert_switch.setChecked(true);
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();

                }
                break;
            
            // Same confirm-and-revert flow as the alert switch, but the request's first argument
            // is "V" instead of "A".
            case R.id.all_route_switch:
                Log.i("all_route_switch", "");

                if(((CheckBox)v).isChecked()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TransportAlertSettings.this, R.style.alertDialogTheme);
                    builder.setTitle("Warning");
                    builder.setMessage("All routes will be activated?");
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (Utils.isNetworkAvailable(TransportAlertSettings.this)) {
                                Utils.showProgressDialog(TransportAlertSettings.this, false, getResources().getString(R.string.loading_message));
                                helper.getAlertStatus("V","Y","","","","A");

                            } else {
                                all_route_switch.setChecked(false);
                                Utils.showAlertDialog(TransportAlertSettings.this, "Error", "The internet connection appears to be offline");
                            }

                        }
                    });

                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            all_route_switch.setChecked(false);
                        }
                    });
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            all_route_switch.setChecked(false);
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }

                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TransportAlertSettings.this, R.style.alertDialogTheme);
                    builder.setTitle("Warning");
                    builder.setMessage("All routes will be deactivated?");
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (Utils.isNetworkAvailable(TransportAlertSettings.this)) {
                                Utils.showProgressDialog(TransportAlertSettings.this, false, getResources().getString(R.string.loading_message));
                                helper.getAlertStatus("V","N","","","","A");

                            } else {
                                all_route_switch.setChecked(true);
                                Utils.showAlertDialog(TransportAlertSettings.this, "Error", "The internet connection appears to be offline");
                            }

                        }
                    });

                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            all_route_switch.setChecked(true);
                        }
                    });
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            all_route_switch.setChecked(true);
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                break;
            default:

                break;

        }

    }

    /**
     * No method of this class calls this, so the caller must set the selected ids before showing
     * the picker.
     */
    public void showTimePickerDialog() {
        TimePickerFragment newFragment = new TimePickerFragment();
        newFragment.show(getFragmentManager(), "timePicker");
    }
    @Override
    public void setTime(Calendar c) {

        // HOUR_OF_DAY gives 0 to 23. Neither part is zero-padded, so 14:30 gives "14:30:00" and
        // 9:05 gives "9:5:00".
        int h=c.get(Calendar.HOUR_OF_DAY);
        int m=c.get(Calendar.MINUTE);
        alertTime=h+":"+m+":00";

        if (Utils.isNetworkAvailable(TransportAlertSettings.this)) {
            Utils.showProgressDialog(TransportAlertSettings.this, false, getResources().getString(R.string.loading_message));
            // Per-alert update: the first two arguments are empty, the selected ids come next, and
            // the last argument is "P". alertTime is not passed and is left in its public field.
            helper.getAlertStatus("","",selected_Alert_id,selected_mapped_route,selected_route_map_id,"P");

        } else {
            Utils.showAlertDialog(TransportAlertSettings.this, "Error", "The internet connection appears to be offline");
        }
    }

    /**
     * Runs helper.upateAlertSettingData behind the same network check and loading dialog as the
     * other requests.
     */
    public void getTripData() {
        if (Utils.isNetworkAvailable(TransportAlertSettings.this)) {
            Utils.showProgressDialog(TransportAlertSettings.this, false, getResources().getString(R.string.loading_message));

            helper.upateAlertSettingData();

        } else {
            Utils.showAlertDialog(TransportAlertSettings.this, "Error", "The internet connection appears to be offline");}
    }

    public void setFargementVehicleList(ArrayList<SettingVehicleRouteListData> settingVehicleRouteListData) {
        // Replaces the stored route list with the one given.
        this.settingVehicleRouteListData=settingVehicleRouteListData;

    }

    @Override
    public void onSelectCompleteListener() {

    }

    /**
     * Resets to today rather than the last picked day and updates the title first. It reloads
     * without showing a progress dialog, unlike setLatestData.
     */
    public void setLatestUpdatedData() {
        Calendar calendar=Calendar.getInstance();
        date= Utils.getDateStringFromLongDateInDDMMYYYYFOormat(calendar.getTimeInMillis());
        weekDay = new SimpleDateFormat("EEEE",Locale.US).format(calendar.getTime());
        mTitle.setText(weekDay+" ( " +date+ " )");
        Utils.getDateStringFromLongDate(calendar.getTimeInMillis());

        if (Utils.isNetworkAvailable(TransportAlertSettings.this)) {
            helper.getAlertSettingData(date);



        } else {
            Utils.showAlertDialog(TransportAlertSettings.this, "Error", "The internet connection appears to be offline");}


    }
}
