/*
 * Shows a school's home screen and launches the school's feature screens from it. onCreate reads
 * the school id, name and list flag from the launching intent and binds the views. It then creates
 * the helper, asks the helper for home status data when the network is up, and wires the two back
 * controls. The start methods open the other screens, passing the school id and, for most of them,
 * the school name plus any extra value that screen reads. The fee and website routes also decide
 * which screen opens, or whether any screen opens at all.
 */
package com.lorlatec.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorlatec.R;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.helpers.HomeActivityHelper;
import com.lorlatec.imagecaching.MenorImageView;
import com.lorlatec.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeActivity extends Activity {
    /**
     * Created in initViews and used by setUpParentView, so initViews must run first.
     */
    private HomeActivityHelper helper;
    public ListView homeListView;
    public HashMap<String, Integer> map;
    private ArrayList<String> nameList;
    public String schoolId;
    public MenorImageView schoolImageIV;
    public String schoolName;
    public String showSchListFlag;
    /**
     * socketUrl, like startMonth below, is not assigned in this class. It is passed as it stands
     * to TransportLiveViewActivity, so it is null unless other code sets it first.
     */
    public String socketUrl;
    /**
     * Stored fee flag values that startFeeActivity compares against, ignoring case.
     */
    private static final String FIRST_TIME = "F";
    private static final String RESET = "R";
    /**
     * Package-visible so the generated injector can assign it directly; it is filled by
     * ButterKnife.inject in onCreate.
     */
    @InjectView(R.id.messageBackArrowBtn)
    Button messageBackArrowBtn;
    @InjectView(R.id.backButtonRL)
    LinearLayout backButtonRL;
    public String feestatusFlag;
    public String startMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must run before initViews and backArrowPressed, which use the injected fields.
        // getIntentValues must also come before initViews, because the list flag decides whether
        // the back row is visible.
        ButterKnife.inject(this);
        getIntentValues();
        initViews();
        setUpParentView();
        clickListeners();
    }

    private void clickListeners() {
        backArrowPressed();
    }

    private void backArrowPressed() {
        this.messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HomeActivity.this.onBackPressed();
            }
        });
        this.backButtonRL.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HomeActivity.this.onBackPressed();
            }
        });
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setUpParentView() {
        // When offline, only an alert is shown: no request is made and no progress dialog opens.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            this.helper.requestHomeStatusData();
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    private void initViews() {
        this.helper = new HomeActivityHelper(this);
        this.homeListView = (ListView) findViewById(R.id.homeListView);
        this.schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);
        LinearLayout.LayoutParams btnLayoutParm = new LinearLayout.LayoutParams(-1, -2);
        // The schlist_flag extra must be present, because equals on a null flag throws. Only
        // exactly "Y" shows the back row; any other value, including "y", hides it.
        if (this.showSchListFlag.equals("Y")) {
            this.backButtonRL.setVisibility(View.VISIBLE);
        } else {
            this.backButtonRL.setVisibility(View.GONE);
        }
    }

    private void getIntentValues() {
        // getExtras returns null when the intent carries no extras, so this activity must be
        // started with a bundle that holds these keys.
        this.schoolId = getIntent().getExtras().getString("school_id");
        this.schoolName = getIntent().getExtras().getString("school_name");
        this.showSchListFlag = getIntent().getExtras().getString("schlist_flag");
    }

    public void startDailyNoticesActivity() {
        Intent intent = new Intent(this, DailyNoticeActivity.class);
        intent.putExtra("school_id", this.schoolId);
        intent.putExtra("school_name", this.schoolName);
        startActivity(intent);
    }

    public void startClassRoomNoticesActivity() {
        Intent intent = new Intent(this, ClassRoomStudListActivity.class);
        intent.putExtra("school_id", this.schoolId);
        intent.putExtra("school_name", this.schoolName);
        // startMonth is not set in this class, so this passes whatever other code stored in the
        // public field, or null.
        intent.putExtra("start_month", this.startMonth);
        startActivity(intent);
    }

    public void startCalendarActivity() {
        Intent intent = new Intent(this, CalendarActivity.class);
        intent.putExtra("school_id", this.schoolId);
        intent.putExtra("school_name", this.schoolName);
        startActivity(intent);
    }

    public void startContactDirectoryActivity() {
        Intent intent = new Intent(this, ContactDirectoryActivity.class);
        intent.putExtra("school_id", this.schoolId);
        intent.putExtra("school_name", this.schoolName);
        startActivity(intent);
    }

    public void startTransportActivity() {
        Intent intent = new Intent(this, TransportLiveViewActivity.class);
        intent.putExtra("school_id", this.schoolId);
        intent.putExtra("school_name", this.schoolName);
        intent.putExtra("socket_url", this.socketUrl);
        startActivity(intent);
    }

    public void startLoungeActivity() {
        Intent intent = new Intent(this, LoungeActivity.class);
        intent.putExtra("school_id", this.schoolId);
        intent.putExtra("school_name", this.schoolName);
        startActivity(intent);
    }

    public void startResourcesActivity() {
    }

    /**
     * The feeStatus argument is not read; the route depends only on the stored flag.
     */
    public void startFeeActivity(String feeStatus) {
        Intent intent = new Intent();
        intent.putExtra("school_id", this.schoolId);
        intent.putExtra("school_name", this.schoolName);
        this.feestatusFlag = NeverSkipSchoolPreferences.getFeeFlagStatus();
        // A flag of "F" or "f" opens PassCodeActivity with status true. "R" or "r" opens
        // ResetPassCodeActivity with status false. Null or any other value, such as "0", opens
        // PassCodeActivity with status false.
        if (this.feestatusFlag == null || !this.feestatusFlag.equalsIgnoreCase(FIRST_TIME)) {
            if (this.feestatusFlag == null || !this.feestatusFlag.equalsIgnoreCase(RESET)) {
                intent.putExtra("status", false);
                intent.setClass(this, PassCodeActivity.class);
            } else {
                intent.putExtra("status", false);
                intent.setClass(this, ResetPassCodeActivity.class);
            }
        } else {
            intent.putExtra("status", true);
            intent.setClass(this, PassCodeActivity.class);
        }
        startActivity(intent);
    }

    public void startSchoolWebsiteActivity(String url) {
        // A null or empty address shows a toast and opens nothing.
        if (url == null || url.equalsIgnoreCase("")) {
            Toast.makeText(this, getResources().getString(R.string.no_website_url), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        Intent i = new Intent("android.intent.action.VIEW");
        i.setData(Uri.parse(url));
        PackageManager packageManager = getPackageManager();
        // Checks that some installed app can handle the VIEW intent before starting it, because
        // startActivity throws ActivityNotFoundException when none can. With no match, a toast is
        // shown instead.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(i, 0);
        boolean isIntentSafe = activities.size() > 0;
        if (isIntentSafe) {
            startActivity(i);
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_activity_found), Toast.LENGTH_SHORT).show();
        }
    }

    public void startAdmissionActivity() {
        Intent intent = new Intent(this, AdmissionActivity.class);
        intent.putExtra("school_id", this.schoolId);
        startActivity(intent);
    }

    public void startAttendanceActivity() {
        Intent intent = new Intent(this, AttendanceActivity.class);
        intent.putExtra("school_id", this.schoolId);
        startActivity(intent);
    }

    public void startSchoolStrengthActivity() {
        Intent intent = new Intent(this, SchoolStrengthActivity.class);
        intent.putExtra("school_id", this.schoolId);
        startActivity(intent);
    }

    public void startTimetableActivity() {
        Intent intent = new Intent(this, TimetableActivity.class);
        intent.putExtra("school_id", this.schoolId);
        intent.putExtra("school_name", this.schoolName);
        // Only this route forwards the list flag along with the id and name.
        intent.putExtra("schlist_flag", this.showSchListFlag);
        startActivity(intent);
    }

    public void loadAssignTimetable() {
        Intent intent = new Intent(this, TimetableAssignDayActivity.class);
        intent.putExtra("school_id", this.schoolId);
        startActivity(intent);
    }
}
