/*
 * Shows a school's vehicles and the school itself as markers on a Google map, moves vehicle
 * markers as positions arrive over Socket.IO, and offers a drawer menu that leads to other school
 * screens. onCreate reads intent extras, binds views, builds the toolbar and drawer, and fills the
 * menu from a home-menu JSON kept in preferences. When the map is ready a helper is asked for live
 * track data. setLiveTransData then draws one marker per vehicle plus the school, frames them and
 * subscribes to the first vehicle's node key. Each socket message redraws the map through remove
 * unless isStopEmitter is "Y", using the options kept in mMarkers and the camera data in
 * allMarkersMap.
 */
package com.lorlatec.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.lorlatec.R;
import com.lorlatec.adapter.DrawerListAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.constants.ViewConstants;
import com.lorlatec.fragments.SettingVehicleRouteSelectFragment;
import com.lorlatec.helpers.TransportLiveViewActivityHelper;
import com.lorlatec.imagecaching.MenorImageView;
import com.lorlatec.model.homestatus.HomeStatusList;
import com.lorlatec.model.homestatus.HomeStatusListData;
import com.lorlatec.model.homestatus.HomeStatusListMenuData;
import com.lorlatec.model.livetrack.TransLiveViewDataBean;
import com.lorlatec.model.livetrack.TransLiveViewInfoData;
import com.lorlatec.model.livetrack.TransLiveViewSchoolData;
import com.lorlatec.model.livetrack.TransLiveViewVechList;
import com.lorlatec.model.tripdata.LiveVehicleRouteListData;
import com.lorlatec.model.tripdata.MyCustData;
import com.lorlatec.utils.Navigator;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.TextViewWithFont;
import com.squareup.picasso.Picasso;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TransportLiveViewActivity extends AppCompatActivity implements OnMapReadyCallback
        , SettingVehicleRouteSelectFragment.SelectListener{

    public HashMap<String, Integer> map;
    /*This is for slide menu*/
    private DrawerLayout mSlideMenuDrawerLayout;
    private FrameLayout mContentFrameLayout;
    private MenorImageView schoolImageIV;
    private ListView mDrawerListListView;
    private DrawerListAdapter adapter;
    private ProgressDialog mProgressDialog;
    /**
     * Forwarded from the "schlist_flag" extra to the fee and timetable screens.
     */
    private String showSchListFlag ;
    SupportMapFragment mapFragment;
    private GoogleMap googleMap;
    /**
     * socketURL comes from the "socket_url" extra and is the address the socket opens. It is
     * separate from the public socketUrl, which setUpLeftMenu reads from the stored menu and
     * passes on to the transport screen.
     */
    private String schoolName,startMonth,socketURL;
    public String schoolId;
    public String socketUrl;
    private TransportLiveViewActivityHelper helper;
    /**
     * Vehicle list from the last setLiveTransData call. add reads camera fields from it by index
     * and zoomLiveVech searches it, so both need it set first.
     */
    private ArrayList<TransLiveViewVechList> transLiveViewVechLists;
    private View view;
    /**
     * Gate for socket updates: "N" lets onNewMessage redraw, and "Y" makes it drop the update. The
     * info-window timer in add switches it.
     */
    public String isStopEmitter = "N";
    /**
     * School position from the last loaded data.
     */
    public LatLng latLngPosition = null;

    public ArrayList<LiveVehicleRouteListData> liveVehicleRouteListData;
    /**
     * Handles of the markers currently drawn. setLiveTransData and zoomLiveVech build camera
     * bounds from them, and remove rebuilds the list after clearing the map.
     */
    ArrayList<Marker> markers;

    /**
     * Keyed by marker title, that is the vehicle number or the school name, so the info-window
     * adapter and click listener can find camera status, thumbnail and URL from marker.getTitle().
     * A repeated title keeps only the last entry.
     */
    private Map<String, MyCustData> allMarkersMap = new HashMap<String, MyCustData>();

    /**
     * Options to redraw after the map is cleared. They are keyed by vehicle id for vehicles and
     * "S" for the school, and remove also writes under the socket message key. remove iterates its
     * values inside a posted runnable.
     */
    public final Map<String,MarkerOptions> mMarkers = new ConcurrentHashMap<>();


    /**
     * These four fields are assigned by the generated injector when onCreate calls
     * ButterKnife.inject. They stay null before that call and cannot be private.
     */
    @InjectView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;

    @InjectView(R.id.veh_upt)
    TextViewWithFont veh_upt;

    @InjectView(R.id.veh_location)
    TextViewWithFont veh_location;

    @InjectView(R.id.live_camera)
    Button live_camera;

    private static final String LAT = "lat";
    private static final String LNG = "lng";

    /**
     * School coordinates as strings, empty until setLiveTransData runs. showHistoryView passes
     * them on as they are at the time of the click.
     */
    private String sch_lat="";
    private String sch_lng="";
    /**
     * Overwritten on each pass of the vehicle loop, so it ends up holding the last vehicle's id.
     */
    private String vech_id = "";

    private ImageView exo_fullscreen_icon;
    private Dialog mFullScreenDialog;
    public boolean mExoPlayerFullscreen = false;
    public FrameLayout mFullScreenButton;
    public FrameLayout mFullScreenExitButton;

    /**
     * Maps a vehicle number to a map whose "full_name" entry is the number followed by the update
     * time in brackets, e.g. "V1 (10:05) ". The info-window adapter prefers this text over the
     * plain title.
     */
    HashMap<String,HashMap> extraMarkerInfo = new HashMap<String, HashMap>();

    private SimpleExoPlayerView simpleExoPlayerView;
    private PlayerView playerView;

    private SimpleExoPlayerView mvideoDragLayout;

    private Socket mSocket;
    private ViewGroup playerViewRoot;

    /**
     * Each recognised menu code opens its screen through Navigator and then finishes this
     * activity. "SL" only finishes, while "WS", "RS" and any unknown code leave the user here.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HomeStatusListData content = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String code = content.getMen_code();
            String fee_flag = "";
            // The fee flag is read from the first data entry of the "FA" item before the switch,
            // because the "FA" case stores it.
            if (code.equals("FA")) {
                fee_flag = ((HomeStatusListMenuData) content.getMen_dat().get(0)).getData_value();
            }
            if (code.equals("WS")) {
                ((HomeStatusListMenuData) content.getMen_dat().get(0)).getData_value();
            }
            switch (code) {
                case "DN":
                    Navigator.startDailyNoticesActivity(TransportLiveViewActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "CR":
                    Navigator.startClassRoomNoticesActivity(TransportLiveViewActivity.this, schoolId, schoolName,
                            startMonth);
                    finish();
                    break;
                case "CL":
                    Navigator.startCalendarActivity(TransportLiveViewActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(TransportLiveViewActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "LN":
                    Navigator.startLoungeActivity(TransportLiveViewActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "TP":
                    Navigator.startTransportActivity(TransportLiveViewActivity.this, schoolId, schoolName,
                            socketUrl);
                    finish();
                    break;
                case "FA":
                    // The stored flag is replaced only while it is "0". With "0" stored and
                    // fee_flag "1" it becomes "1", but a stored "1" is kept whatever fee_flag
                    // says.
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")) {
                        NeverSkipSchoolPreferences.setFeeFlagStatus(fee_flag);
                    }
                    Navigator.startFeeActivity(TransportLiveViewActivity.this, schoolId, schoolName,
                            showSchListFlag);
                    finish();
                    break;
                case "AD":
                    Navigator.startAdmissionActivity(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case "AT":
                    Navigator.startAttendanceActivity(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case "SS":
                    Navigator.startSchoolStrengthActivity(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(TransportLiveViewActivity.this, schoolId, schoolName,
                            showSchListFlag);
                    finish();
                    break;
                case "SL":
                    finish();
                    break;
                case "NT":
                    Navigator.startNotificationActivity(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case "DR":
                    Navigator.startDocumentActivity(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case "WS":
                case "RS":
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_transport_live_view);
        // Injection has to come before clickListeners, which attaches a listener to
        // messageBackArrowBtn.
        ButterKnife.inject(this);
        getIntentValues();
        // setUpToolbar caches the drawer, content frame, list and logo views that setUpSlideMenu
        // and setUpLeftMenu use, so it must run before them. getIntentValues runs earlier because
        // setUpLeftMenu shows schoolName.
        setUpToolbar();
        initviews();
        clickListeners();
        setUpSlideMenu();
        setUpLeftMenu();
        OnClickListenerImp();
        initFullscreenDialog();

        try {
            // A malformed socketURL is caught and ignored, leaving mSocket unchanged.
            // setLiveTransData creates the socket again before subscribing.
            mSocket = IO.socket(socketURL);
        } catch (URISyntaxException e) {}


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void clickListeners() {
        backArrowPressed();
    }

    /**
     * Fullscreen-themed dialog that later hosts the video player. Its back key first moves the
     * player back into the activity when mExoPlayerFullscreen is set, then lets the dialog close
     * normally.
     */
    private void initFullscreenDialog() {

        mFullScreenDialog = new Dialog(TransportLiveViewActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            public void onBackPressed() {
                if (mExoPlayerFullscreen)
                    closeFullscreenDialog();
                super.onBackPressed();
            }
        };
    }

    /**
     * The arrow toggles the drawer: it closes the drawer when it is open on the start side and
     * opens it otherwise.
     */
    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START | Gravity.LEFT)){
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START | Gravity.LEFT);
                }else {
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START | Gravity.LEFT);
                }
            }
        });
    }

    //Get Intent Values:
    private void getIntentValues() {
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
        socketURL = getIntent().getExtras().getString("socket_url");
        startMonth = getIntent().getExtras().getString("start_month");
        showSchListFlag = getIntent().getExtras().getString("schlist_flag");
    }

    /**
     * The toggle is built without a toolbar, so here it only supplies drawer callbacks. Opening
     * the drawer hides the keyboard.
     */
    private void setUpSlideMenu() {
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open,
                R.string.drawer_close) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(TransportLiveViewActivity.this);
            }

            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Pushes the content sideways with the drawer instead of letting the drawer cover
                // it. A 600 px drawer at slideOffset 0.5 puts the content at x = 300, and fully
                // open at x = 600.
                float xPositionOpenDrawer = drawerView.getWidth();
                float xPositionContentLayout = slideOffset * xPositionOpenDrawer;
                mContentFrameLayout.setX(xPositionContentLayout);
            }
        };

        mSlideMenuDrawerLayout.addDrawerListener(drawerToggle);
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START | Gravity.LEFT);
        // Alpha 1 out of 255 makes the scrim almost fully transparent, so the content behind the
        // drawer is barely dimmed.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }
    //Set up Slide Menu:
    private void setUpLeftMenu() {
        // Parses the home-menu JSON kept in preferences with Gson and takes the logo, menu items,
        // socket URL and start month from it. The start month read here replaces the one from the
        // intent.
        Gson g = new Gson();
        String response  = NeverSkipSchoolPreferences.getHomeMenu();
        HomeStatusList menuList = g.fromJson(response, HomeStatusList.class);
        schoolImageIV.setImageUrl(menuList.getRes_data().getSch_logo(), false);
        TextView mTitle = (TextView) findViewById(R.id.school_name_BarTitle);
        mTitle.setText(schoolName);
        setupHomeStatusListViews(menuList.getRes_data().getMenu_list());
        socketUrl = menuList.getRes_data().getSocket_url();
        startMonth = menuList.getRes_data().getStart_month();

    }

    //Set up Home Status List views:
    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menu_list) {
        adapter = new DrawerListAdapter(this, menu_list, map,schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }

    /**
     * Besides setting up the toolbar, this caches the views that the drawer and menu setup depend
     * on. The default action bar title is hidden so the custom title view shows the transport
     * text.
     */
    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText(getResources().getString(R.string.transport_live));
    }

    /**
     * getMapAsync leads to onMapReady, which uses helper to request the live data.
     */
    private void initviews() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.trackmap);
        mapFragment.getMapAsync(this);
        helper = new TransportLiveViewActivityHelper(this);

    }

    /**
     * Opens trip history with the school coordinates loaded by setLiveTransData. Before that load
     * they are empty strings.
     */
    public void showHistoryView(View v){
        Intent intent = new Intent(this, TransportTripDataActivitity.class);
        intent.putExtra("school_id", schoolId);
        intent.putExtra("school_name", schoolName);
        intent.putExtra("sch_lat", sch_lat);
        intent.putExtra("sch_lng", sch_lng);
        startActivity(intent);
    }

    /**
     * Like showLivecameraView below, this takes a View so it can serve as a click handler and
     * passes only the school id and name.
     */
    public void showAlertView(View view){
        Intent intent = new Intent(this, TransportAlertSettings.class);
        intent.putExtra("school_id", schoolId);
        intent.putExtra("school_name", schoolName);
        startActivity(intent);
    }

    public void showLivecameraView(View view){
        Intent intent = new Intent(this, TransportCameraView.class);
        intent.putExtra("school_id", schoolId);
        intent.putExtra("school_name", schoolName);
        startActivity(intent);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (Utils.isNetworkAvailable(this))
        {
            Utils.showProgressDialog(this, false,
                    getResources().getString(R.string.loading_message));
            // setLiveTransData dereferences googleMap, so the data it receives can only be applied
            // once the assignment below has run. When offline, googleMap stays unset and nothing
            // loads.
            helper.getLiveTrackData();
            this.googleMap = googleMap;
        }
        else
        {
            Utils.showAlertDialog(this, "Error",
                    "The internet connection appears to be offline");
        }


    }

    /**
     * Rebuilds the map from a full snapshot in order: one marker per vehicle, the school marker,
     * camera framing, then a live subscription. googleMap must already be set, and the bean must
     * carry school location and info data.
     */
    public void setLiveTransData(TransLiveViewDataBean newtransLiveViewDataBean) {
        TransLiveViewDataBean transLiveViewDataBean;
        transLiveViewDataBean = newtransLiveViewDataBean;
        TransLiveViewSchoolData transLiveViewSchoolData = transLiveViewDataBean.getSchool_location();
        TransLiveViewInfoData transLiveViewInfoData;
        transLiveViewVechLists = transLiveViewDataBean.getVech_list();

        String sch_name;

        transLiveViewInfoData= transLiveViewDataBean.getInfo_win();

        markers = new ArrayList<Marker>();
        this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        String lat,lng,vno,updTime,locaddr,rid,route_stat;

        for (int i = 0; i < transLiveViewVechLists.size(); i++) {


            lat = transLiveViewVechLists.get(i).getLat();
            lng = transLiveViewVechLists.get(i).getLng();
            rid = transLiveViewVechLists.get(i).getVehicle_id();

            vno = transLiveViewVechLists.get(i).getVno();
            updTime = transLiveViewVechLists.get(i).getUpd_tim();
            vech_id = transLiveViewVechLists.get(i).getVehicle_id();
            locaddr = transLiveViewVechLists.get(i).getLoc_addr();
            route_stat = transLiveViewVechLists.get(i).getRoute_sta();

            // "12.97" becomes 12.97. A non-numeric coordinate string makes Double.valueOf throw
            // NumberFormatException, which ends this method before any later marker is added.
            double lat1 = Double.valueOf(lat);
            double lon1 = Double.valueOf(lng);

            LatLng mLatLng = new LatLng(lat1, lon1);

            Log.d("Latitude & Longitude : ", lat1 + "," + lon1);

            // Builds the label used by the info-window adapter: vno "V1" with updTime "10:05"
            // gives "V1 (10:05) ".
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("full_name", vno + " (" + updTime+") ");
            extraMarkerInfo.put(vno, data);

            // The vehicle id becomes the mMarkers key, and i lets add read this entry's camera
            // fields.
            add(rid, mLatLng, vno, locaddr,route_stat,i);


        }
        sch_lat = transLiveViewSchoolData.getLat();
        sch_lng = transLiveViewSchoolData.getLng();
        sch_name = transLiveViewSchoolData.getSch_name();
        double slat1 = Double.valueOf(sch_lat);
        double slon1 = Double.valueOf(sch_lng);

        LatLng mLatLng = new LatLng(slat1, slon1);
        latLngPosition = new LatLng(slat1, slon1);

        // The name "S" selects the school icon and the placeholder camera data in add, so a
        // vehicle id of "S" would be treated as the school. The index 0 is not read for the
        // school.
        add("S", mLatLng, sch_name, "" ,"N",0);


        // An error status shows its message in the popup text views, replacing the school name
        // that add left there.
        if (transLiveViewInfoData.getStat().equals("E")) {

            showPopupMessage(transLiveViewInfoData.getMsg(),"");
        }

        //zoom
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // runOnUiThread runs add's marker additions at once when already on the UI thread, so in
        // that case markers is filled by this point. build() throws IllegalStateException if no
        // point was included.
        for(Marker marker : markers){
            builder.include(marker.getPosition());
        }

        LatLngBounds bounds = builder.build();
        // Padding in pixels kept free around the framed markers.
        int padding = 150;
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds,  padding);
        this.googleMap.moveCamera(cu);
        this.googleMap.animateCamera(cu);

        // Returning false keeps the default marker click behaviour of centring the camera and
        // showing the info window.
        this.googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return false;
            }
        });
        try {
            // A new socket is created for each data load, using the same URL as in onCreate.
            mSocket = IO.socket(socketURL);
        } catch (URISyntaxException e) {}
        String node_key;
        // Only the node key of the first vehicle is listened to. With an empty list the socket is
        // neither subscribed nor connected.
        if (transLiveViewVechLists.size() > 0) {
            node_key = transLiveViewVechLists.get(0).getNode_key();
            mSocket.on(node_key, onNewMessage);
            mSocket.connect();
        }
    }

    /**
     * Builds the marker options for one map entry, records them in mMarkers and allMarkersMap, and
     * draws the marker. name is the vehicle id or "S" for the school, vno becomes the title and
     * lastupd the snippet, and ival indexes transLiveViewVechLists.
     */
    private void add(String name, LatLng ll, String vno, String lastupd, String route_stat, final int ival) {

        MarkerOptions marker;

        // Icon choice: the school gets school_icon, a vehicle with route_stat "Y" gets green_bus,
        // and any other status gets the plain bus.
        if (name.equals("S")) {

            marker = new MarkerOptions().position(ll).title(vno).snippet(lastupd)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.school_icon));

        }else {
                if (route_stat.equals("Y")) {
                    marker = new MarkerOptions().position(ll).title(vno).snippet(lastupd)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.green_bus));

                } else {
                    marker = new MarkerOptions().position(ll).title(vno).snippet(lastupd)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus));
                }
            }
        MyCustData myCustData;
        // Placeholder camera data for the school. Its status "S" sends it to the stop layout in
        // the info-window adapter.
        MyCustData emptymyCustData = new MyCustData();


        emptymyCustData.setLive_cam_sta("S");
        emptymyCustData.setLive_cam_thumb("");
        emptymyCustData.setLive_cam_url("");

        // Each call overwrites the popup text, so after setLiveTransData it shows the school name
        // with an empty location.
        showPopupMessage(vno,lastupd);

        // These map-wide listeners are set again on every call, and only the last one set is in
        // effect. Each call installs the same behaviour.
        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Only markers whose camera status is "Y" open the stream URL.
                if (allMarkersMap.get(marker.getTitle()) != null && allMarkersMap.get(marker.getTitle()).getLive_cam_sta().equals("Y")) {
                    setUpCamView(allMarkersMap.get(marker.getTitle()).getLive_cam_url());
                }
                    }
        });



        // When getInfoWindow returns null the map falls back to getInfoContents. That also returns
        // null, so the default window is used, which happens for titles not found in
        // allMarkersMap.
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                View v = null;
                // Pauses live position updates for ten seconds while an info window is shown
                new CountDownTimer(10000, 100) {

                    public void onTick(long millisUntilFinished) {

                        isStopEmitter = "Y";
                    }
                    public void onFinish() {
                        isStopEmitter = "N";
                    }
                }.start();
                Log.e("allMarkersMap.get(arg0.getTitle()", String.valueOf(allMarkersMap.get(marker.getTitle())));

                // Layout is chosen by camera status. "Y" uses the camera layout with the
                // thumbnail, "N" the plain layout with the thumbnail, and anything else, such as
                // the school's "S", the stop layout with title and snippet.
                if(allMarkersMap.get(marker.getTitle()) != null) {

                    if (allMarkersMap.get(marker.getTitle()).getLive_cam_sta() != null && allMarkersMap.get(marker.getTitle()).getLive_cam_sta().equals("Y") && allMarkersMap.get(marker.getTitle()).getLive_cam_sta().length() > 0  ) {
                    v = getLayoutInflater().inflate(R.layout.info_window_cam_view_layout, null);
                    ImageView stu_cir_profile_img = (ImageView) v.findViewById(R.id.stu_cir_profile_img);

                    boolean not_first_time_showing_info_window = true;

                    if (not_first_time_showing_info_window) {
                        // load image here
                        Picasso.with(TransportLiveViewActivity.this)
                                .load(allMarkersMap.get(marker.getTitle()).getLive_cam_thumb())
                                .into(stu_cir_profile_img);
                    }


                } else if (allMarkersMap.get(marker.getTitle()).getLive_cam_sta() != null && allMarkersMap.get(marker.getTitle()).getLive_cam_sta().equals("N") && allMarkersMap.get(marker.getTitle()).getLive_cam_sta().length() > 0 ) {
                        v = getLayoutInflater().inflate(R.layout.info_window_layout, null);
                        ImageView stu_cir_profile_img = (ImageView) v.findViewById(R.id.stu_cir_profile_img);

                        boolean not_first_time_showing_info_window = true;

                        if (not_first_time_showing_info_window) {
                            // load image here
                            Picasso.with(TransportLiveViewActivity.this)
                                    .load(allMarkersMap.get(marker.getTitle()).getLive_cam_thumb())
                                    .into(stu_cir_profile_img);
                        }
                    }
                    else{
                        v = getLayoutInflater().inflate(R.layout.info_window_layout_stop, null);

                        marker.getPosition();

                        TextView tvLat = (TextView) v.findViewById(R.id.v_no);
                        TextView tvLng = (TextView) v.findViewById(R.id.upd_time);

                        tvLat.setText(marker.getTitle());
                        tvLng.setText(marker.getSnippet());

                    }
                }
                // Vehicle markers show the "full_name" label. Titles without an entry, such as the
                // school, fall back to title and snippet.
                if(extraMarkerInfo.get(marker.getTitle()) != null) {
                    HashMap marker_data = extraMarkerInfo.get(marker.getTitle());
                    showPopupMessage((String) marker_data.get("full_name"), marker.getSnippet());
                } else{
                    showPopupMessage(marker.getTitle(), marker.getSnippet());
                }
                return v;

            }
        });

        // Storing the options lets remove redraw this marker after the map is cleared.
        mMarkers.put(name, marker);
        if(name.equals("S")) {
            allMarkersMap.put(vno, emptymyCustData);
        } else{
            myCustData = new MyCustData();
            // ival must point at the list entry this marker was built from, or the wrong camera
            // data is attached.
            myCustData.setLive_cam_sta(transLiveViewVechLists.get(ival).getLive_cam_sta());
            myCustData.setLive_cam_thumb(transLiveViewVechLists.get(ival).getLive_cam_thumb());
            myCustData.setLive_cam_url(transLiveViewVechLists.get(ival).getLive_cam_url());
            allMarkersMap.put(vno, myCustData);

        }


        final MarkerOptions options = marker;
        // Adding a marker changes the map, which has to happen on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Marker myMarker = googleMap.addMarker(options);
                markers.add(myMarker);
            }
        });

    }

    /**
     * The first argument goes to veh_upt and the second to veh_location.
     */
    private void showPopupMessage(String title, String update_location) {
        veh_upt.setText(title);
        veh_location.setText(update_location);
    }


    /**
     * Moves a marker by rebuilding the options for key name, clearing the map and drawing
     * everything again. For mMarkers holding S, 7 and 9, an update for 7 draws the new 7 at once
     * and S and 9 in the posted runnable. A key not yet present is simply added.
     */
    public void remove(String name, LatLng ll,String vno,String lastUpd,String route_stat) {


        mMarkers.remove(name);
        MarkerOptions markerOptions;
        Log.e("value",name);
        // A key of "S" gets the bus_stop icon here rather than the school_icon used in add.
        // Vehicles follow the same route_stat rule as in add.
        if (name.equals("S")) {

            markerOptions = new MarkerOptions().position(ll).title(vno).snippet(lastUpd)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus_stop));

        }else {
            if (route_stat.equals("Y")) {
                markerOptions = new MarkerOptions().position(ll).title(vno).snippet(lastUpd)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.green_bus));

            } else {
                markerOptions = new MarkerOptions().position(ll).title(vno).snippet(lastUpd)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus));
            }
        }
        // clear() removes every marker drawn on the map, including the school marker. So the
        // updated marker is drawn here and the rest of mMarkers again in the posted runnable.
        googleMap.clear();
        markers.clear();

        Marker tmpMarker = googleMap.addMarker(markerOptions);
        markers.add(tmpMarker);
        mMarkers.put(name, markerOptions);
        final MarkerOptions drawnOptions = markerOptions;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            for (MarkerOptions item : mMarkers.values()) {
                // Compared by identity to skip the options already drawn above, so the updated
                // marker is not added twice.
                if (item == drawnOptions) {
                    continue;
                }
                Marker myMarker = googleMap.addMarker(item);
                markers.add(myMarker);
            }
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disconnects the socket used for live updates when the activity is destroyed.
        mSocket.disconnect();

    }

    /**
     * Socket.IO calls listeners off the Android main thread, so the handling is posted to the UI
     * thread, where the map and views may be changed.
     */
    Emitter.Listener onNewMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            TransportLiveViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("GPSNode", args[0].toString());
                    JSONObject updData,nodeVehData;
                    String vno ;
                    String lat,lng,last_datetime,locaddr,schedule_trip;
                    double vlat1=-1.0;
                    double vlon1=-1.0;
                    vno="";
                    locaddr="";
                    schedule_trip="N";
                    try {
                        // Expects a JSON string with one top-level key, the vehicle key, whose
                        // value holds lat, lng, vno, last_datetime, loc_addr and stats. Only the
                        // first key is read. An empty object makes keys().next() throw
                        // NoSuchElementException, which this catch does not handle.
                        updData = new JSONObject((String) args[0]);
                        String shorts =String.valueOf(updData.keys().next());
                        nodeVehData=  updData.getJSONObject(shorts);
                        // Without a usable lat the defaults stay, so remove still runs with
                        // position (-1, -1), an empty title and status "N". Only lat is checked: a
                        // missing lng or other field throws JSONException, and the update is
                        // skipped.
                        if(nodeVehData.has(LAT) && !nodeVehData.isNull(LAT)  )
                        {

                            lat= nodeVehData.getString("lat");
                            lng = nodeVehData.getString("lng");
                            vno = nodeVehData.getString("vno").toString();
                            last_datetime = nodeVehData.getString("last_datetime").toString();
                            locaddr = nodeVehData.getString("loc_addr").toString();
                            schedule_trip = nodeVehData.getString("stats").toString();
                            vlat1 = Double.valueOf(lat);
                            vlon1 = Double.valueOf(lng);
                        }

                        LatLng vlatLng = new LatLng(vlat1, vlon1);

                        // Updates that arrive while the info-window timer holds "Y" are dropped,
                        // not queued. The first message after the timer ends redraws with fresh
                        // data.
                        if(isStopEmitter.equals("N")) {

                            remove(shorts, vlatLng, vno, locaddr, schedule_trip);
                            Log.e("remove", shorts);
                            }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * The floating button requests the vehicle list through the helper when online, and otherwise
     * shows an offline alert.
     */
    private void OnClickListenerImp() {
        FloatingActionButton addvirbtn = (FloatingActionButton) findViewById(R.id.addvirbtn);
        addvirbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(Utils.isNetworkAvailable(TransportLiveViewActivity.this)) {
                    Utils.showProgressDialog(TransportLiveViewActivity.this, false,
                            getResources().getString(R.string.loading_message));
                    helper.getLiveVehicleList();
                } else {

                    Utils.showAlertDialog(TransportLiveViewActivity.this, "Error",
                            "The internet connection appears to be offline");
                }
            }
        });

    }

    /**
     * Only stores the list for later use.
     */
    public void setFargementVehicleList(ArrayList<LiveVehicleRouteListData> vehicleRouteList) {

        liveVehicleRouteListData = vehicleRouteList;

    }

    @Override
    public void onSelectCompleteListener() {

    }

    /**
     * Refreshes the "full_name" labels for every vehicle. For the entry whose id matches, it shows
     * that vehicle's number, time and address and frames the markers titled with its number.
     * Because the bounds come from drawn markers, a position moved by socket updates is used
     * rather than the listed coordinates, and the latLng argument is not read.
     */
    public void zoomLiveVech(String id,LatLng latLng) {
        String locaddr,vno,updTime,rid,lat,lng;

        for (int i = 0; i < transLiveViewVechLists.size(); i++) {

            rid = transLiveViewVechLists.get(i).getVehicle_id();
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("full_name", transLiveViewVechLists.get(i).getVno() + " (" + transLiveViewVechLists.get(i).getUpd_tim() +") ");
            extraMarkerInfo.put(transLiveViewVechLists.get(i).getVno(), data);

            if(id.equals(rid)) {

                locaddr = transLiveViewVechLists.get(i).getLoc_addr();
                vno = transLiveViewVechLists.get(i).getVno();
                updTime = transLiveViewVechLists.get(i).getUpd_tim();

                showPopupMessage(vno + " (" + updTime+") ",locaddr);

                lat = transLiveViewVechLists.get(i).getLat();
                lng = transLiveViewVechLists.get(i).getLng();

                new LatLng(Double.valueOf(lat), Double.valueOf(lng));

                LatLngBounds.Builder builder = new LatLngBounds.Builder();

                for(Marker marker : markers){
                    if(vno.equals(marker.getTitle())) {
                        builder.include(marker.getPosition());
                    }
                }

                // build() throws IllegalStateException when no drawn marker carries this vehicle
                // number.
                LatLngBounds bounds = builder.build();
                int padding = 150;
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds,  padding);
                this.googleMap.moveCamera(cu);
                this.googleMap.animateCamera(cu);

            }
        }
    }

    /**
     * Opens the stream URL in a Custom Tab rather than inside this activity.
     */
    void setUpCamView(String Video_url){

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        CustomTabsIntent customTabsIntent = builder.build();

        builder.enableUrlBarHiding();

        customTabsIntent.launchUrl(this, Uri.parse(Video_url));

    }

    /**
     * Sizes the video view in pixels by screen density. At or above X_HIGH_LEVEL it gets 950x500.
     * Strictly between HIGH_LEVEL and X_HIGH_LEVEL it gets 700x400 up to density 2 and 950x500
     * above that. Anything else, including exactly HIGH_LEVEL, gets 450x300.
     */
    private void openlayout() {
        float density = Utils.getScreenDensity(this);

        if (density >= ViewConstants.X_HIGH_LEVEL) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(950, 500);
            mvideoDragLayout.setLayoutParams(layoutParams);
        } else if ((density > ViewConstants.HIGH_LEVEL && density < ViewConstants.X_HIGH_LEVEL)) {
            if (density <= 2) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(700, 400);
                mvideoDragLayout.setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(950, 500);
                mvideoDragLayout.setLayoutParams(layoutParams);
            }
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(450, 300);
            mvideoDragLayout.setLayoutParams(layoutParams);
        }

    }

    /**
     * The player must be detached from its parent before it is added to the dialog, because a view
     * can have only one parent. In fullscreen the close button and text row of the controls are
     * hidden.
     */
    private void openFullscreenDialog() {

        ((ViewGroup) simpleExoPlayerView.getParent()).removeView(simpleExoPlayerView);
        mFullScreenDialog.addContentView(simpleExoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        exo_fullscreen_icon.setImageResource(R.mipmap.ic_fullscreen_exit_white_36dp);
        mExoPlayerFullscreen = true;
        mFullScreenDialog.show();

        PlaybackControlView controlView = simpleExoPlayerView.findViewById(R.id.exo_controller);
        ImageView vidClose = controlView.findViewById(R.id.vidClose);
        vidClose.setVisibility(View.INVISIBLE);

        LinearLayout text_view =  controlView.findViewById(R.id.text_view);
        text_view.setVisibility(View.INVISIBLE);

    }

    /**
     * Reverses openFullscreenDialog: puts the player back into the root layout, resizes it with
     * openlayout, returns to sensor portrait, and shows the close button and text row again.
     */
    private void closeFullscreenDialog() {

        ((ViewGroup) simpleExoPlayerView.getParent()).removeView(simpleExoPlayerView);
        ((RelativeLayout) findViewById(R.id.root)).addView(simpleExoPlayerView);
        mExoPlayerFullscreen = false;
        mFullScreenDialog.dismiss();
        exo_fullscreen_icon.setImageResource(R.mipmap.ic_fullscreen_expand);
        openlayout();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        PlaybackControlView controlView = simpleExoPlayerView.findViewById(R.id.exo_controller);
        ImageView vidClose = controlView.findViewById(R.id.vidClose);
        vidClose.setVisibility(View.VISIBLE);
        LinearLayout text_view =  controlView.findViewById(R.id.text_view);
        text_view.setVisibility(View.VISIBLE);
    }
}
