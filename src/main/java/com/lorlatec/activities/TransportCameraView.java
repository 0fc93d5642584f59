/*
 * Screen that shows a school's live vehicle cameras in a grid and can open a stream URL in a
 * browser tab. onCreate sets the title, finds the grid, injects the back button and reads the
 * school from the intent. It then creates TransportCameraViewHelper and asks it for live data.
 * setLiveTransData takes the resulting TransLiveCameraData, filters the cameras and fills the grid
 * through an adapter. newLiveActivity opens a given URL.
 */
package com.lorlatec.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorlatec.R;
import com.lorlatec.helpers.TransportCameraViewHelper;
import com.lorlatec.model.livetrack.TransLiveCameraData;
import com.lorlatec.model.livetrack.TransLiveViewList;
import com.lorlatec.model.livetrack.TransLiveViewVechList;
import com.lorlatec.model.tripdata.SettingVehicleRouteListData;
import com.lorlatec.model.tripdata.VehicleRouteListData;
import com.lorlatec.utils.Utils;

import java.util.ArrayList;

public class TransportCameraView extends AppCompatActivity {

    public String schoolId;
    @InjectView(R.id.messageBackArrowBtn)
    Button messageBackArrowBtn;

    private TextView mTitle;
    public String date;
    private static final String MAPPED="mapped";
    private static final String UNMAPPED="unmapped";
    public ArrayList<VehicleRouteListData> vehicleRouteDataBeans;
    public ArrayList<SettingVehicleRouteListData> settingVehicleRouteListData;
    public String schoolName;
    private String startMonth;
    private RadioButton firstTab,secondTab;
    private RadioGroup subTab;
    public String selected_Alert_id;
    public String selected_vech_id="";
    public String selected_mapped_route="";
    public String selected_route_map_id="";
    public String selected_vech_route_id;
    private String showSchListFlag;
    private String selected_vech_route_flag;
    public String alertTime;
    private TransportCameraViewHelper helper;
    private String weekDay,socketURL;
    GridView simpleList ;
    private ArrayList<TransLiveViewVechList> transLiveViewVechLists;
    private ArrayList<TransLiveViewList> transLiveViewLists;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_camera);
        TextView mTitle = (TextView) findViewById(R.id.messageListToolBarTitle);
        // The title is fixed to the transport_live string.
        mTitle.setText(getResources().getString(R.string.transport_live));
        simpleList = (GridView) findViewById(R.id.simpleGridView);
        // Injection must come before clickListeners, which sets a listener on the injected back
        // button.
        ButterKnife.inject(this);
        getIntentValues();
        initviews();
        // initviews must run before this call because it creates the helper the request goes
        // through.
        getCameraViewApiCall();
        clickListeners();

    }

    private void initviews() {
        helper=new TransportCameraViewHelper(TransportCameraView.this);
    }

    private void getIntentValues() {
        schoolId=getIntent().getExtras().getString("school_id");
        schoolName=getIntent().getExtras().getString("school_name");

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

    /**
     * When offline, a toast is shown and no request is made. When online, the loading dialog
     * appears before the helper call.
     */
    private void getCameraViewApiCall() {
        if (Utils.isNetworkAvailable(TransportCameraView.this)) {
            Utils.showProgressDialog(TransportCameraView.this, false, getResources().getString(R.string.loading_message));
            helper.getLiveTrackData();
        } else {
            Utils.makeToast(TransportCameraView.this, "Please check your network connectivity and try again.");
        }
    }

    /**
     * Rebuilds the grid from scratch on each call. For example, a list of five cameras where two
     * have broadcast key "0" gives a three-cell grid, in the list's original order.
     */
    public void setLiveTransData(TransLiveCameraData transLiveCameraViewData) {

        transLiveViewLists= transLiveCameraViewData.getCam_list();

        // Only cameras with a broadcast key are shown
        ArrayList<TransLiveViewList> fileList=new ArrayList<>();
        for(int i=0;i<transLiveViewLists.size();i++)
        {
            if(!transLiveViewLists.get(i).getBroadcast_key().equals("0"))
            {
                fileList.add(transLiveViewLists.get(i));
            }

        }

        // Each cell uses the activity_gridview layout. The adapter gets only the filtered list, so
        // grid positions index fileList, not transLiveViewLists.
        MyAdapter customAdapter = new MyAdapter(TransportCameraView.this, R.layout.activity_gridview, fileList);
        simpleList.setAdapter(customAdapter);
    }
    public void newLiveActivity(String url,String vno) {
        // Opens url in a Custom Tab, the support library's in-app browser view.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.build();
        builder.enableUrlBarHiding();
        customTabsIntent.launchUrl(this, Uri.parse(url));
    }
}
