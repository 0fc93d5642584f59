/*
 * Shows a school's transport trips for a chosen date on a Google map, with markers for the school,
 * stops and start/end points and blue polylines for tracked routes. onCreate fills the views,
 * reads the school extras and starts the asynchronous map load; onMapReady then stores the map and
 * asks the helper for the route list for the current date, and setDate does the same for a date
 * picked later. getTripData, setupTripData and loadSchoolData are public and are not called within
 * this class. They share state: googleMap must be set before anything draws, getTripData must run
 * before setupTripData because it sets selected_vech_route_flag, and setupTripData stores
 * tripDataBean, which both redraw methods read.
 */
package com.lorlatec.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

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
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.lorlatec.R;
import com.lorlatec.fragments.DatePickerFragment;
import com.lorlatec.fragments.VehicleRouteSelectFragment;
import com.lorlatec.helpers.TransportTripDataActivitityHelper;
import com.lorlatec.model.tripdata.SchoolDetails;
import com.lorlatec.model.tripdata.TrackListData;
import com.lorlatec.model.tripdata.TrackListParentData;
import com.lorlatec.model.tripdata.TripData;
import com.lorlatec.model.tripdata.TripDataBean;
import com.lorlatec.model.tripdata.TripDetailsInfoData;
import com.lorlatec.model.tripdata.TripDetailsListData;
import com.lorlatec.model.tripdata.TripEndData;
import com.lorlatec.model.tripdata.TripStartData;
import com.lorlatec.model.tripdata.TripStopData;
import com.lorlatec.model.tripdata.VehicleRouteListData;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.TextViewWithFont;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TransportTripDataActivitity extends AppCompatActivity implements DatePickerFragment.DateSetListener, OnMapReadyCallback, VehicleRouteSelectFragment.SelectListener{

	private TextView mTitle;
	@InjectView(R.id.messageBackArrowBtn)Button messageBackArrowBtn;
	@InjectView(R.id.calendar_btn)Button calendar_btn;
	@InjectView(R.id.msg_blockLL) RelativeLayout msg_blockLL;
	@InjectView(R.id.veh_upt) TextViewWithFont veh_upt;
	@InjectView(R.id.selected_vech_route) public TextViewWithFont selected_vech_route;
	@InjectView(R.id.actionBarIV) public ImageView actionBarIV;

	private RelativeLayout vehicleHeaderRL;
	protected VehicleRouteSelectFragment dialog;
	public String date;
	private String weekDay;

	private TransportTripDataActivitityHelper helper;

	RadioGroup trip_tab;
	private RadioButton firstTab, secondTab;
	RelativeLayout vehcile_display_block;
	ImageView trip_left_btn, trip_right_btn;
	TextViewWithFont veh_name;

	/**
	 * Null until onMapReady runs; every drawing method dereferences it without a check.
	 */
	private GoogleMap googleMap;
	SupportMapFragment mapFragment;
	/**
	 * Holds only the most recently added track segment, because each loop pass overwrites it.
	 */
	private Polyline pline;
	/**
	 * Response payload saved by setupTripData; updateVehicleData and updateTripData read trip and
	 * school details from it.
	 */
	private TripDataBean tripDataBean;
	/**
	 * Index of the trip shown in index-browsing mode, moved by the left/right arrows and reset to
	 * 0 in setupTripData.
	 */
	private int st_index=0;
	private int total_cnt;
	public ArrayList<VehicleRouteListData> vehicleRouteDataBeans;
	/**
	 * First "_"-separated piece of selected_vech_route_id, set in getTripData; setupTripData
	 * chooses tab mode when it is "R" and index mode otherwise.
	 */
	private String selected_vech_route_flag;
	/**
	 * Public and never assigned in this class, so it must be set from outside before getTripData
	 * splits it.
	 */
	public String selected_vech_route_id;
	/**
	 * Background colours from R.array.circle_color, picked by st_index % 9 and parsed with
	 * Color.parseColor.
	 */
	private String[] circleColor;
	/**
	 * Filled from intent extras; schLat and schLng are parsed as doubles in loadSchoolData.
	 */
	public String schoolId;
	public String schoolName;
	public String schLat;
	public String schLng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transport_trip_data_activitity);
		ButterKnife.inject(this);
		getIntentValues();
		setUpToolbar();
        initviews();
        clickListeners();

		OnClickListenerImplimentation();
	}

	/**
	 * The vehicle header reuses the dialog from setUpToolbar, creating one only if it is null, and
	 * re-registers this activity as its listener before each show.
	 */
	public void OnClickListenerImplimentation() {
		calendar_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDatePicker();
			}
		});

		vehicleHeaderRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialog == null) {
					dialog = new VehicleRouteSelectFragment();
				}
				dialog.setListener(TransportTripDataActivitity.this);
				dialog.show(getFragmentManager(), "");
			}
		});
	}

	/**
	 * getMapAsync returns at once, so googleMap stays null until onMapReady; helper is created
	 * after that call but before any callback can use it, because map callbacks run later on the
	 * main thread.
	 */
	private void initviews() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.trackmap);
        mapFragment.getMapAsync(this);
		helper = new TransportTripDataActivitityHelper(this);

		// Title starts at today, e.g. "Monday ( <date> )"; Locale.US keeps the weekday in English
		// whatever the device locale.
		Calendar calendar = Calendar.getInstance();
		date = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(calendar.getTimeInMillis());
		SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.US);
		weekDay = dayFormat.format(calendar.getTime());
		mTitle.setText(weekDay + " ( " + date + " )");

		trip_tab=(RadioGroup) findViewById(R.id.trip_tab);
		firstTab=(RadioButton) findViewById(R.id.first_tab);
		secondTab=(RadioButton) findViewById(R.id.second_tab);
		vehcile_display_block = (RelativeLayout) findViewById(R.id.vehcile_display_block);
		trip_left_btn = (ImageView) findViewById(R.id.trip_left_btn);
		trip_right_btn = (ImageView) findViewById(R.id.trip_right_btn);
		veh_name = (TextViewWithFont) findViewById(R.id.veh_name);
		circleColor = getResources().getStringArray(R.array.circle_color);

	}

	@Override
	public void onBackPressed() {
	super.onBackPressed();

	}

	/**
	 * Arrow clicks step st_index by one and redraw; because updateVehicleData hides the arrow at
	 * each end, the index stays within 0..total_cnt-1.
	 */
	private void clickListeners() {

		backArrowPressed();
		trip_left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				st_index=st_index-1;
				updateVehicleData(st_index);
			}
		});

		trip_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				st_index=st_index+1;
				updateVehicleData(st_index);
			}
		});

		// Each tab shows the progress dialog, which updateTripData dismisses when it finishes; the
		// first tab passes "P" and the second "D", matched against each trip's mode.
		trip_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
				RadioButton checkedRadioButton=(RadioButton) rGroup.findViewById(checkedId);
				int checkedMain=checkedRadioButton.getId();
				switch(checkedMain){
				case R.id.first_tab:
					Utils.showProgressDialog(TransportTripDataActivitity.this, false, getResources().getString(R.string.loading_message));
					firstTab.setButtonDrawable(R.drawable.pickup_tab_selector);
					secondTab.setButtonDrawable(R.drawable.drop_tab_selector);
					firstTab.setChecked(true);
					secondTab.setChecked(false);
					updateTripData("P");
					break;
				case R.id.second_tab:
					Utils.showProgressDialog(TransportTripDataActivitity.this, false, getResources().getString(R.string.loading_message));
					firstTab.setButtonDrawable(R.drawable.pickup_tab_selector);
					secondTab.setButtonDrawable(R.drawable.drop_tab_selector);
					firstTab.setChecked(false);
					secondTab.setChecked(true);
					updateTripData("D");
					break;
				}
			}
		});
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
	 * getExtras() returns null when the intent carries no extras, so this throws unless the
	 * starting intent supplies them under these four keys.
	 */
	private void getIntentValues() {
		schoolId = getIntent().getExtras().getString("school_id");
		schoolName = getIntent().getExtras().getString("school_name");
		schLat = getIntent().getExtras().getString("sch_lat");
		schLng = getIntent().getExtras().getString("sch_lng");
	}

	/**
	 * Creates the route-select dialog up front; the header click listener only builds a new one
	 * when this is null.
	 */
	private void setUpToolbar() {
		Toolbar toolbar = (Toolbar)findViewById(R.id.messageListToolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		mTitle = (TextView)toolbar.findViewById(R.id.messageListToolBarTitle);

		vehicleHeaderRL = (RelativeLayout)findViewById(R.id.vehicle_headerRL);
		dialog = new VehicleRouteSelectFragment();
	}

	/**
	 * DatePickerFragment reports the chosen date back through setDate on this activity.
	 */
	public void showDatePicker() {
		DatePickerFragment newFragment = new DatePickerFragment();
		newFragment.setListener(this);
		newFragment.show(getFragmentManager(), "datePicker");
	}

	@Override
	public void setDate(Calendar c) {
		date =  Utils.getDateStringFromLongDateInDDMMYYYYFOormat(c.getTimeInMillis());
		Utils.getDateStringFromLongDate(c.getTimeInMillis());

		SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.US);
		weekDay = dayFormat.format(c.getTime());
		mTitle.setText(weekDay + " ( " + date + " )");

		if(Utils.isNetworkAvailable(this)){
			Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
			helper.getRouteListData(date);
		}else{
			Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
		}
	}

	@Override
	public void onSelectCompleteListener() {

	}

	/**
	 * Re-enables the vehicle header, then, when online, asks the helper for the selected route's
	 * trips on the current date.
	 */
	public void getTripData(){
		vehicleHeaderRL.setEnabled(true);
		if(Utils.isNetworkAvailable(this)){
			Utils.showProgressDialog(this,  false, getResources().getString(R.string.loading_message));
			// The flag is the text before the first "_"; for an id like "R_12" it is "R", and an
			// id with no "_" becomes the whole flag.
			String[] separated = selected_vech_route_id.split("_");
			selected_vech_route_flag = separated[0];
			helper.getSelectedTripData(date, selected_vech_route_id);
		}else{
			Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
		}
	}

	/**
	 * Must follow getTripData, since selected_vech_route_flag is null until that method has split
	 * the route id.
	 */
	public void setupTripData(TripData body) {
		tripDataBean = body.getRes_data();
		// If the first tab was not already checked, setChecked(true) also fires the trip_tab
		// listener, which draws "P" before the direct call below draws it again.
		if(selected_vech_route_flag.equals("R")){
			firstTab.setButtonDrawable(R.drawable.pickup_tab_selector);
			secondTab.setButtonDrawable(R.drawable.drop_tab_selector);
			firstTab.setChecked(true);
			secondTab.setChecked(false);
			updateTripData("P");
		}else{
			vehcile_display_block.setVisibility(View.VISIBLE);
			trip_tab.setVisibility(View.GONE);
			trip_right_btn.setVisibility(View.INVISIBLE);
			trip_left_btn.setVisibility(View.INVISIBLE);
			st_index=0;
			updateVehicleData(st_index);
		}
	}

	/**
	 * Draws the trip at st_index and shows the vehicle block with the trip name; with an empty
	 * trip list it only dismisses the progress dialog and toggles the blocks.
	 */
	private void updateVehicleData(int st_index) {
		if(pline!=null)
			pline.remove();

		ArrayList<TripDetailsListData> tripDetailsListData=tripDataBean.getTrip_details();
		SchoolDetails tripSchoolData=tripDataBean.getSchool_details();
		// total_cnt is read by the arrow logic below; e.g. with 3 trips, index 0 shows only the
		// right arrow, 1 shows both, and 2 shows only the left.
		total_cnt=tripDetailsListData.size();

		if(tripDetailsListData.size()>0 ){

			//set visibility of left and right arrow
			if(total_cnt==1){
				trip_right_btn.setVisibility(View.INVISIBLE);
				trip_left_btn.setVisibility(View.INVISIBLE);
			}else{
				if(st_index== 0){
					trip_right_btn.setVisibility(View.VISIBLE);
					trip_left_btn.setVisibility(View.INVISIBLE);
				}else if (st_index ==  total_cnt-1){
					trip_right_btn.setVisibility(View.INVISIBLE);
					trip_left_btn.setVisibility(View.VISIBLE);
				}else{
					trip_right_btn.setVisibility(View.VISIBLE);
					trip_left_btn.setVisibility(View.VISIBLE);
				}
			}

			//now get data of mode for selected index
			String trip_name;
			ArrayList<TrackListParentData> trackListParentDatas = null;
			ArrayList<TripStopData> tripStopListDatas = null;
			TripStartData tripStartData = null;
			TripEndData tripEndData = null;

			// Picks the trip whose position equals st_index; if none matches, the stop, track,
			// start and end locals stay null and only the school marker is drawn.
			for (int i=0;i<tripDetailsListData.size();i++){
				if(i==st_index){
					// Trip numbers are 1-based for display, e.g. index 0 becomes "Trip1 - "
					// followed by its trip time.
					trip_name= "Trip"+(i+1)+" - "+tripDetailsListData.get(i).getTrip_time();
					tripDetailsListData.get(i).getTrip_mode();
					tripDetailsListData.get(i).getTrip_id();
					tripDetailsListData.get(i).getTrip_type();
					veh_name.setText(trip_name);
					tripStopListDatas = tripDetailsListData.get(i).getTrip_stop();
					trackListParentDatas = tripDetailsListData.get(i).getTrack_data();
					tripStartData= tripDetailsListData.get(i).getTrip_start();
					tripEndData = tripDetailsListData.get(i).getTrip_end();
					break;
				}
			}

			MarkerOptions marker1;	//clear all previous items
			// Removes every marker and polyline from the previous trip before redrawing.
			googleMap.clear();
			int color;
			// Colours cycle through indices 0..8, e.g. st_index 10 uses circleColor[1].
			color=st_index%9;
			vehcile_display_block.setBackgroundColor(Color.parseColor(circleColor[color]));

			// Double.valueOf throws on a null or non-numeric latitude or longitude, which ends the
			// redraw partway.
			if(tripSchoolData!=null && !tripSchoolData.equals("")) {
				String lat=tripSchoolData.getLat();
				String lng=tripSchoolData.getLng();
				String sname=tripSchoolData.getSname();

				double schlat = Double.valueOf(lat);
				double schlon = Double.valueOf(lng);
				marker1 = new MarkerOptions()
						.position(new LatLng(schlat, schlon))
						.title(sname)
						.snippet("")
						.icon(BitmapDescriptorFactory.fromResource(R.mipmap.school_icon));
				googleMap.addMarker(marker1);
			}

			// Stop markers carry the stop's track time as their snippet, which the info window
			// shows under the name.
			if(tripStopListDatas!=null && tripStopListDatas.size()>0){
				for (int i=0;i<tripStopListDatas.size();i++){
					String stlat = tripStopListDatas.get(i).getLat();
					String stlon = tripStopListDatas.get(i).getLang();
					String stopLL_name = tripStopListDatas.get(i).getSname();
					String stopLL_time = tripStopListDatas.get(i).getTrack_time();

					double stlat_l = Double.valueOf(stlat);
					double stlon_l = Double.valueOf(stlon);

					marker1 = new MarkerOptions()
							.position(new LatLng(stlat_l, stlon_l))
							.title(stopLL_name)
							.snippet(stopLL_time)
							.icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus_stop));
					googleMap.addMarker(marker1);
				}
			}

			// Collects every track point across all segments so the camera can be fitted to the
			// whole route afterwards.
			ArrayList<LatLng> allCoordList = new ArrayList<> ();
			// Start and end markers are added only when the trip has track data.
			if(trackListParentDatas!=null && trackListParentDatas.size()>0){

				if(tripStartData!=null && !tripStartData.equals("")) {
					String lat=tripStartData.getLat();
					String lng=tripStartData.getLang();

					double strlat = Double.valueOf(lat);
					double strlon = Double.valueOf(lng);
					marker1 = new MarkerOptions()
							.position(new LatLng(strlat, strlon))
							.title("Start Location")
							.snippet("")
							.icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus_start_icon));
					googleMap.addMarker(marker1);
				}

				if(tripEndData!=null && !tripEndData.equals("")) {
					String lat=tripEndData.getLat();
					String lng=tripEndData.getLang();

					double endlat = Double.valueOf(lat);
					double endlon = Double.valueOf(lng);
					marker1 = new MarkerOptions()
							.position(new LatLng(endlat, endlon))
							.title("End Location")
							.snippet("")
							.icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus_end_icon));
					googleMap.addMarker(marker1);
				}

				// Each track segment becomes its own 10-px blue polyline, so gaps between segments
				// are not joined.
				for(int j = 0; j<trackListParentDatas.size();j++){
					ArrayList<LatLng> coordList = new ArrayList<LatLng>();
					ArrayList<TrackListData> trackListDatas = trackListParentDatas.get(j).getArr();
					for (int i=0;i<trackListDatas.size();i++){
						String rlatString = trackListDatas.get(i).getLat();
						String rlngString = trackListDatas.get(i).getLang();

						double rlat = Double.valueOf(rlatString);
						double rlng = Double.valueOf(rlngString);

						coordList.add(new LatLng(rlat, rlng));
						allCoordList.add(new LatLng(rlat, rlng));
					}

					PolylineOptions polylineOptions = new PolylineOptions();
					polylineOptions.addAll(coordList);
					polylineOptions.width(10).color(Color.BLUE);
					pline = googleMap.addPolyline(polylineOptions);
				}
			}

            // Without track points the camera stays where it was; otherwise it fits all points
            // with 80 px padding.
            if(allCoordList.size() > 0) {
                PolylineOptions polylineOptions = new PolylineOptions();
                polylineOptions.addAll(allCoordList);
                List<LatLng> points = polylineOptions.getPoints();
                final LatLngBounds.Builder bc = new LatLngBounds.Builder();
                for (final LatLng item : points) {
                    bc.include(item);
                }
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bc.build(), 80));
            }

			// getInfoWindow returns a full custom view, so the map never calls getInfoContents;
			// title goes in v_no and snippet in upd_time.
			googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
				@Override
				public View getInfoWindow(Marker marker) {
					View v = getLayoutInflater().inflate(R.layout.info_window_layout1,
							null);
					marker.getPosition();
					TextView tvLat = (TextView) v.findViewById(R.id.v_no);
					TextView tvLng = (TextView) v.findViewById(R.id.upd_time);

					tvLat.setText(marker.getTitle());
					tvLng.setText(marker.getSnippet());

					return v;
				}

				@Override
				public View getInfoContents(Marker marker) {
					return null;
				}
			});
		}
		// Ends with the message block and tabs hidden and the vehicle block shown, the opposite of
		// updateTripData's final state.
		Utils.dismissProgressDialog(this);
		msg_blockLL.setVisibility(View.GONE);
		trip_tab.setVisibility(View.GONE);
		vehcile_display_block.setVisibility(View.VISIBLE);


	}

	/**
	 * Draws the first trip whose mode equals the given mode, then shows the tabs and hides the
	 * vehicle block.
	 */
	private void updateTripData(String mode) {
		//now get data of mode for selected
		if(pline!=null)
			pline.remove();

		ArrayList<TripDetailsListData> tripDetailsListData=tripDataBean.getTrip_details();
		SchoolDetails tripSchoolData=tripDataBean.getSchool_details();
		if(tripDetailsListData.size()>0 ){
			String trip_mode;
			ArrayList<TrackListParentData> trackListParentDatas = null;
			ArrayList<TripStopData> tripStopListDatas = null;
			TripDetailsInfoData tripDetailsInfoData = null;
			TripStartData tripStartData = null;
			TripEndData tripEndData = null;

			// Info, start and end data are taken from every trip visited, so on a match they
			// belong to that trip; if no trip matches, they hold the last trip's values while
			// stops and track stay null.
			for (int i=0;i<tripDetailsListData.size();i++){
				tripDetailsListData.get(i).getTrip_name();
				trip_mode=tripDetailsListData.get(i).getTrip_mode();
				tripDetailsListData.get(i).getTrip_id();
				tripDetailsListData.get(i).getTrip_type();

				tripDetailsInfoData = tripDetailsListData.get(i).getInfo_win();
				tripStartData= tripDetailsListData.get(i).getTrip_start();
				tripEndData = tripDetailsListData.get(i).getTrip_end();

				// Comparing as trip_mode.equals(mode) throws if a trip has no mode.
				if(trip_mode.equals(mode)) {
					tripStopListDatas = tripDetailsListData.get(i).getTrip_stop();
					trackListParentDatas = tripDetailsListData.get(i).getTrack_data();
					tripDetailsListData.get(i).getTrip_time();
					break;
				}
			}

			MarkerOptions marker1;
			// Clears the map and hides the message block; it is shown again below only when the
			// trip's status is "E".
			googleMap.clear();
			msg_blockLL.setVisibility(View.GONE);

			//add school details
			if(tripSchoolData!=null && !tripSchoolData.equals("")) {
				String lat=tripSchoolData.getLat();
				String lng=tripSchoolData.getLng();
				String sname=tripSchoolData.getSname();

				double schlat = Double.valueOf(lat);
				double schlon = Double.valueOf(lng);
				marker1 = new MarkerOptions()
						.position(new LatLng(schlat, schlon))
						.title(sname)
						.snippet("")
						.icon(BitmapDescriptorFactory.fromResource(R.mipmap.school_icon));
				googleMap.addMarker(marker1);
			}

			//add all stop location
			if(tripStopListDatas!=null && tripStopListDatas.size()>0){
				for (int i=0;i<tripStopListDatas.size();i++){
					String stlat = tripStopListDatas.get(i).getLat();
					String stlon = tripStopListDatas.get(i).getLang();
					String stopLL_name = tripStopListDatas.get(i).getSname();
					String stopLL_time = tripStopListDatas.get(i).getTrack_time();

					double stlat_l = Double.valueOf(stlat);
					double stlon_l = Double.valueOf(stlon);

					marker1 = new MarkerOptions()
							.position(new LatLng(stlat_l, stlon_l))
							.title(stopLL_name)
							.snippet(stopLL_time)
							.icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus_stop));
					googleMap.addMarker(marker1);
				}
			}

			ArrayList<LatLng> allCoordList = new ArrayList<> ();
			//add track location
			if(trackListParentDatas!=null && trackListParentDatas.size()>0){

				if(tripStartData!=null && !tripStartData.equals("")) {
					String lat=tripStartData.getLat();
					String lng=tripStartData.getLang();

					double strlat = Double.valueOf(lat);
					double strlon = Double.valueOf(lng);
					marker1 = new MarkerOptions()
							.position(new LatLng(strlat, strlon))
							.title("Start Location")
							.snippet("")
							.icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus_start_icon));
					googleMap.addMarker(marker1);
				}

				if(tripEndData!=null && !tripEndData.equals("")) {
					String lat=tripEndData.getLat();
					String lng=tripEndData.getLang();

					double endlat = Double.valueOf(lat);
					double endlon = Double.valueOf(lng);
					marker1 = new MarkerOptions()
							.position(new LatLng(endlat, endlon))
							.title("End Location")
							.snippet("")
							.icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus_end_icon));
					googleMap.addMarker(marker1);
				}

				for(int j = 0; j<trackListParentDatas.size();j++){
					ArrayList<LatLng> coordList = new ArrayList<LatLng>();
					ArrayList<TrackListData> trackListDatas = trackListParentDatas.get(j).getArr();

					msg_blockLL.setVisibility(View.GONE);


					for (int i=0;i<trackListDatas.size();i++){
						String rlatString = trackListDatas.get(i).getLat();
						String rlngString = trackListDatas.get(i).getLang();

						double rlat = Double.valueOf(rlatString);
						double rlng = Double.valueOf(rlngString);

						coordList.add(new LatLng(rlat, rlng));
						allCoordList.add(new LatLng(rlat, rlng));
					}

					PolylineOptions polylineOptions = new PolylineOptions();
					polylineOptions.addAll(coordList);
					polylineOptions.width(10).color(Color.BLUE);
					pline = googleMap.addPolyline(polylineOptions);
				}
			}

			// A status of "E" shows the trip's message in veh_upt inside the message block.
			if(tripDetailsInfoData.getStat().equals("E")) {

				msg_blockLL.setVisibility(View.VISIBLE);
				veh_upt.setText(tripDetailsInfoData.getMsg().toString());
			}

			if(allCoordList.size() > 0) {
				PolylineOptions polylineOptions = new PolylineOptions();
				polylineOptions.addAll(allCoordList);
				List<LatLng> points = polylineOptions.getPoints();
				final LatLngBounds.Builder bc = new LatLngBounds.Builder();
				for (final LatLng item : points) {
					bc.include(item);
				}
				googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bc.build(), 80));
			}

			googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
				@Override
				public View getInfoWindow(Marker marker) {
					View v = getLayoutInflater().inflate(R.layout.info_window_layout1,
							null);
					marker.getPosition();
					TextView tvLat = (TextView) v.findViewById(R.id.v_no);
					TextView tvLng = (TextView) v.findViewById(R.id.upd_time);

					tvLat.setText(marker.getTitle());
					tvLng.setText(marker.getSnippet());

					return v;
				}

				@Override
				public View getInfoContents(Marker marker) {
					return null;
				}
			});
		}
		// Runs even when the trip list is empty, so the progress dialog shown by the tab listener
		// or getTripData is always dismissed here.
		Utils.dismissProgressDialog(this);
		trip_tab.setVisibility(View.VISIBLE);
		vehcile_display_block.setVisibility(View.GONE);
	}

	@Override
	public void onMapReady(GoogleMap gMap) {
		googleMap = gMap;
		if(Utils.isNetworkAvailable(this)){
			Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
			// googleMap is assigned above. loadSchoolData, updateVehicleData and
			// updateTripData all draw on it.
			helper.getRouteListData(date);
		}else{
			Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
		}
	}

	/**
	 * Shows just the school from the intent extras, hiding both the tab and vehicle blocks.
	 */
	public void loadSchoolData(){
		googleMap.clear();
		vehcile_display_block.setVisibility(View.GONE);
		trip_tab.setVisibility(View.GONE);
		MarkerOptions marker1;
		// schLat and schLng come straight from the extras; Double.valueOf throws if either is null
		// or not numeric.
		double schlat = Double.valueOf(schLat);
		double schlon = Double.valueOf(schLng);
		LatLng stopLatLng = new LatLng(schlat, schlon);
		marker1 = new MarkerOptions()
				.position(new LatLng(schlat, schlon))
				.title(schoolName)
				.snippet("")
				.icon(BitmapDescriptorFactory.fromResource(R.mipmap.school_icon));
		googleMap.addMarker(marker1);
		// Zoom 17 centres on the school; moveCamera jumps there and animateCamera then targets the
		// same position.
		CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(stopLatLng, 17f);
		googleMap.moveCamera(cu);
		googleMap.animateCamera(cu);

		// Same info window layout as the trip views; the school marker's empty snippet leaves
		// upd_time blank.
		googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
			@Override
			public View getInfoWindow(Marker marker) {
				View v = getLayoutInflater().inflate(R.layout.info_window_layout1,
						null);
				marker.getPosition();
				TextView tvLat = (TextView) v.findViewById(R.id.v_no);
				TextView tvLng = (TextView) v.findViewById(R.id.upd_time);

				tvLat.setText(marker.getTitle());
				tvLng.setText(marker.getSnippet());

				return v;
			}

			@Override
			public View getInfoContents(Marker marker) {
				return null;
			}
		});
	}
}
