/*
 * Shows the school strength screen inside a left slide-out menu built from the home menu JSON
 * cached in preferences. onCreate reads the intent extras, binds and finds the views, and starts
 * the strength request through the helper when a network is available. It then wires the drawer
 * and parses the cached menu. Menu clicks switch on the item's code, start another screen through
 * Navigator with the shared school fields, and usually finish this screen.
 */
package com.lorlatec.activities;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.lorlatec.R;
import com.lorlatec.adapter.DrawerListAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.helpers.SchoolStrengthActivityHelper;
import com.lorlatec.imagecaching.MenorImageView;
import com.lorlatec.model.homestatus.HomeStatusList;
import com.lorlatec.model.homestatus.HomeStatusListData;
import com.lorlatec.model.homestatus.HomeStatusListMenuData;
import com.lorlatec.utils.Navigator;
import com.lorlatec.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity to display the school strength
 */
public class SchoolStrengthActivity extends AppCompatActivity {

	/**
	 * Handed to DrawerListAdapter together with the menu list and schoolId when the left menu is
	 * built.
	 */
	public HashMap<String, Integer> map;

	/** Socket url passed on to the transport screen **/
	public String socketUrl;
	
	/** Helper class instance which handles the server call and action to be
	 * performed to update UI **/
	private SchoolStrengthActivityHelper helper;

	/** Widgets of the side drawer layout */
	private ListView mDrawerListListView;
	/**
	 * Shows the school logo URL read from the cached home menu in setUpLeftMenu.
	 */
	private MenorImageView schoolImageIV;
	private TextView mTitle;
	/**
	 * Moved sideways in onDrawerSlide so the content follows the drawer as it opens.
	 */
	private FrameLayout mContentFrameLayout;
	private DrawerLayout mSlideMenuDrawerLayout;
	
	/** Back arrow in the tool bar for side menu**/
	@InjectView(R.id.messageBackArrowBtn)
	ImageView messageBackArrowBtn;
	
	/** School id */
	public String schoolId;
	
	/** var to hold school name*/
	private String schoolName;
	
	/** var to hold flag*/
	private String showSchListFlag;

	/** Start Month */
	private String startMonth;

	/** adapter to set the Left side menu **/
	private DrawerListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_super_school_strength);
		// Must run after setContentView so the ids resolve in the inflated layout, and before
		// clickListeners, which uses messageBackArrowBtn.
		ButterKnife.inject(this);
		// getExtras returns null for an intent without extras, so callers must pass at least
		// school_id; schoolId is needed later by the menu adapter.
		getIntentValues();

		setUpToolbar();
		// The drawer views found here are used by setUpSlideMenu and setUpLeftMenu, so this call
		// must come before both.
		initListView();
		clickListeners();
		initHelper();
		setUpSlideMenu();
		// Runs last and overwrites the schoolName, socketUrl and startMonth taken from the intent with values
		// from the cached home menu.
		setUpLeftMenu();

	
	}

	/** To do the views initialization of the ListView including the slide menu */
	private void initListView() {
		schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);
		mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
		mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
		mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
	}

	/** To set up the slide menu in the left */
	private void setUpSlideMenu() {

		ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this,
				mSlideMenuDrawerLayout, null, R.string.drawer_open,
				R.string.drawer_close) {
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				Utils.hideKeyboard(SchoolStrengthActivity.this);
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				super.onDrawerSlide(drawerView, slideOffset);
				// The content offset is the drawer width scaled by the slide fraction. For
				// example, a 300 px drawer at slideOffset 0.5 puts the content at x = 150, and at
				// 1.0 the content starts right at the drawer's edge.
				float xPositionOpenDrawer = drawerView.getWidth();
				float xPositionContentLayout = slideOffset
						* xPositionOpenDrawer;
				mContentFrameLayout.setX(xPositionContentLayout);
			}
		};
		mSlideMenuDrawerLayout.addDrawerListener(drawerToggle);
		// The screen opens with the drawer shut, so the content is visible first.
		mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
		// An ARGB colour with alpha 1 out of 255, so the content beside the open drawer is barely
		// dimmed.
		mSlideMenuDrawerLayout.setScrimColor(0x01ffffff);
	}

	/** To set up the left menu list with all the menu items */
	private void setUpLeftMenu() {
		Gson gson = new Gson();
		String response = NeverSkipSchoolPreferences.getHomeMenu();
		// A cached home menu must already be stored. If the response is null, Gson returns null
		// and the next line cannot read res_data.
		HomeStatusList menuList = gson.fromJson(response, HomeStatusList.class);
		schoolImageIV.setImageUrl(menuList.getRes_data().getSch_logo(),false);
		schoolName = menuList.getRes_data().getSch_name();
		// This local TextView is a different view from the toolbar title field, so the toolbar
		// keeps its header while the school name goes to school_name_BarTitle.
		TextView mTitle = (TextView) findViewById(R.id.school_name_BarTitle);
		mTitle.setText(schoolName);
		setupHomeStatusListViews(menuList.getRes_data().getMenu_list());
		socketUrl = menuList.getRes_data().getSocket_url();
		startMonth = menuList.getRes_data().getStart_month();
	}

	/** To set up the left menu list items with the data */
	private void setupHomeStatusListViews(
			ArrayList<HomeStatusListData> menu_list) {

		// Uses the schoolId taken from the intent, which getIntentValues has already set.
		adapter = new DrawerListAdapter(SchoolStrengthActivity.this, menu_list,
				map, schoolId);
		mDrawerListListView.setAdapter(adapter);
		mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
	}

	/** Initialize the helper class instance */
	private void initHelper() {
		helper = new SchoolStrengthActivityHelper(SchoolStrengthActivity.this);

		// When offline, only an alert is shown and no request is made, so the screen shows no
		// strength data.
		if (Utils.isNetworkAvailable(SchoolStrengthActivity.this)) {
			Utils.showProgressDialog(SchoolStrengthActivity.this, false,
					getResources().getString(R.string.loading_message));
			// get the school strength
			helper.getSchoolStengthData();
		} else {
			Utils.showAlertDialog(SchoolStrengthActivity.this, "Error",
					"The internet connection appears to be offline");
		}
	}

	/** Getting the values passed in the intent */
	private void getIntentValues() {
		schoolId = getIntent().getExtras().getString("school_id");
		schoolName = getIntent().getExtras().getString("school_name");
		startMonth = getIntent().getExtras().getString("start_month");
		showSchListFlag = getIntent().getExtras().getString("schlist_flag");
		socketUrl = getIntent().getExtras().getString("socket_url");
	}

	/** Set up the header bar */
	private void setUpToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
		mTitle.setText(getResources().getString(
				R.string.schoolstrength_activity_header));
	}

	/** Onclicks of Views are handled here */
	private void clickListeners() {
		backArrowPressed();
	}

	/** Toggles the side menu on back arrow click */
	private void backArrowPressed() {
		messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back-arrow button toggles the drawer instead of leaving the screen.
				if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
					mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
				} else {
					mSlideMenuDrawerLayout.openDrawer(Gravity.START);
				}
			}
		});
	}

	/** Left menu item click listener */
	AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			HomeStatusListData content = (HomeStatusListData) mDrawerListListView
					.getItemAtPosition(position);
			String code = content.getMen_code();
			String fee_flag = "";
			// For FA, the first entry of the item's menu data supplies the fee flag used in the FA
			// case below, so that list must not be empty.
			if (code.equals("FA")) {
				fee_flag = ((HomeStatusListMenuData) content.getMen_dat().get(0)).getData_value();
			}
			if (code.equals("WS")) {
				((HomeStatusListMenuData) content.getMen_dat().get(0)).getData_value();
			}
			// A String switch compares codes with equals. Codes not listed here, like WS and RS,
			// leave this screen and the drawer as they are.
			switch (code) {

			case "SL":
				// SL only finishes this screen, returning to whatever screen is below it.
				finish();
				break;

			case "SS":
				// Starts a fresh copy of this screen with only the school id, then finishes the
				// current one.
				Navigator.startSchoolStrengthActivity(
						SchoolStrengthActivity.this, schoolId);
				finish();
				break;

			case "TT":
				Navigator.startTimetableActivity(SchoolStrengthActivity.this,
						schoolId, schoolName, showSchListFlag);
				finish();
				break;

			case "DN":
				Navigator.startDailyNoticesActivity(
						SchoolStrengthActivity.this, schoolId, schoolName);
				finish();
				break;

			case "LN":
				Navigator.startLoungeActivity(SchoolStrengthActivity.this,
						schoolId, schoolName);
				finish();
				break;

			case "CL":
				Navigator.startCalendarActivity(SchoolStrengthActivity.this,
						schoolId, schoolName);
				finish();
				break;

			case "FA":
				// The flag is written only while it is "0"; SchoolListActivity resets it to "0"
				// when a school is chosen. For example, with status "0" and fee_flag "1" it
				// becomes "1", and a later FA click keeps "1".
				if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0") ) {
					NeverSkipSchoolPreferences.setFeeFlagStatus(fee_flag);
				}
				Navigator.startFeeActivity(SchoolStrengthActivity.this,
						schoolId, schoolName, showSchListFlag);
				finish();
				break;

			case "CD":
				Navigator.startContactDirectoryActivity(
						SchoolStrengthActivity.this, schoolId, schoolName);
				finish();
				break;

			case "CR":
				// startMonth here is the value from the cached menu, since setUpLeftMenu replaced
				// the intent value in onCreate.
				Navigator.startClassRoomNoticesActivity(
						SchoolStrengthActivity.this, schoolId, schoolName,
						startMonth);
				finish();
				break;
				
			case "NT":
				Navigator.startNotificationActivity(
						SchoolStrengthActivity.this, schoolId);
				finish();
				break;

			case "AT":
				Navigator.startAttendanceActivity(SchoolStrengthActivity.this,
						schoolId);
				finish();
				break;

			case "TP":
				// socketUrl, like startMonth, comes from the cached menu by the time a click can
				// happen.
				Navigator.startTransportActivity(SchoolStrengthActivity.this,
						schoolId, schoolName, socketUrl);
				finish();
				break;

			case "AD":
				Navigator.startAdmissionActivity(SchoolStrengthActivity.this,
						schoolId);
				finish();
				break;
				
			case "DR":
				Navigator.startDocumentActivity(SchoolStrengthActivity.this,
						schoolId);
				finish();
				break;

			// WS only reads its first data value above; nothing else happens for it.
			case "WS":
				break;

			case "RS":
				break;
			}
		}
	};

}
