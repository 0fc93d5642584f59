/*
 * Drives a timetable screen with three tabs (substitutions, teachers, classes) and a slide-out
 * menu. onCreate binds the views, reads the launch extras, builds the toolbar, the helper and the
 * listeners, then asks for substitution data. Tab switches, date picks, the selection dialogs and
 * onResume all send further requests through TimetableHelper. The public update methods read
 * results held in the helper or in this activity's public lists. When nothing is chosen yet they
 * pick a default selection, request the detail rows, and then fill a list view or show an
 * empty-state layout. tabSelectionID, the selected IDs and indexes, and date are the shared state
 * that decides what each reload fetches.
 */
package com.lorlatec.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.lorlatec.R;
import com.lorlatec.adapter.DrawerListAdapter;
import com.lorlatec.adapter.TimetableClassPeriodAdapter;
import com.lorlatec.adapter.TimetableSubPeriodAdapter;
import com.lorlatec.adapter.TimetableTeacherPeriodAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.fragments.ClassDataSelectFragment;
import com.lorlatec.fragments.DatePickerFragment;
import com.lorlatec.fragments.PeriodSubDataSelectFragment;
import com.lorlatec.fragments.TeacherDataSelectFragment;
import com.lorlatec.fragments.TeacherSubDataSelectFragment;
import com.lorlatec.helpers.TimetableHelper;
import com.lorlatec.imagecaching.MenorImageView;
import com.lorlatec.model.homestatus.HomeStatusList;
import com.lorlatec.model.homestatus.HomeStatusListData;
import com.lorlatec.model.homestatus.HomeStatusListMenuData;
import com.lorlatec.model.timetable.TTClassMasterDataBean;
import com.lorlatec.model.timetable.TTClassSecificListData;
import com.lorlatec.model.timetable.TTSubPeriodListData;
import com.lorlatec.model.timetable.TTSubSepcificDataBean;
import com.lorlatec.model.timetable.TTSubTeacherListData;
import com.lorlatec.model.timetable.TTTeacherData;
import com.lorlatec.model.timetable.TTTeacherSepcificListData;
import com.lorlatec.utils.Navigator;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.TextViewWithFont;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Hands itself to the date picker and to each selection dialog it opens, so the choices made there
 * come back to this instance.
 */
public class TimetableActivity extends AppCompatActivity implements DatePickerFragment.DateSetListener,TeacherDataSelectFragment.SelectListener,ClassDataSelectFragment.SelectListener,TeacherSubDataSelectFragment.SelectListener,PeriodSubDataSelectFragment.SelectListener{

	private ListView mDrawerListListView;
	private DrawerLayout mSlideMenuDrawerLayout;
	private FrameLayout mContentFrameLayout;
	private TextView mTitle;
	private RadioGroup mainTab;
	private MenorImageView schoolImageIV;
	@InjectView(R.id.messageBackArrowBtn)
	ImageView messageBackArrowBtn;
	@InjectView(R.id.subs_tab_selectionLL)
	LinearLayout subs_tab_selectionLL;
	@InjectView(R.id.teachers_tab_selectionLL)
	LinearLayout teachers_tab_selectionLL;
	@InjectView(R.id.class_tab_selectionLL)
	LinearLayout class_tab_selectionLL;
	@InjectView(R.id.selected_teacher)
	public TextViewWithFont selected_teacher;
	@InjectView(R.id.selected_class)
	public TextViewWithFont selected_class;
	@InjectView(R.id.selected_teacher_periods)
	public TextViewWithFont selected_teacher_periods;
	@InjectView(R.id.teacher_img)
	public MenorImageView teacher_img;
	@InjectView(R.id.addLeaveTeacher_btn)
	FloatingActionButton addLeaveTeacher_btn;
	@InjectView(R.id.timetbl_teacher_cnt_ll)
	LinearLayout timetbl_teacher_cnt_ll;

	@InjectView(R.id.subs_timetable_lv)
	ListView subs_timetable_lv;
	@InjectView(R.id.teacher_timetable_lv)
	ListView teacher_timetable_lv;
	@InjectView(R.id.class_timetable_lv)
	ListView class_timetable_lv;
	@InjectView(R.id.No_information_tt)
	LinearLayout No_information_tt;
	@InjectView(R.id.class_No_information_tt)
	LinearLayout class_No_information_tt;
	@InjectView(R.id.subs_No_information_tt)
	public LinearLayout subs_No_information_tt;
	@InjectView(R.id.timetbl_subst_cnt_ll)
	LinearLayout timetbl_subst_cnt_ll;
	@InjectView(R.id.timetbl_class_cnt_ll)
	LinearLayout timetbl_class_cnt_ll;


	private DrawerListAdapter adapter;
	private String showSchListFlag;

	@InjectView(R.id.sub_teacher_headerRL)
	RelativeLayout sub_teacher_headerRL;
	@InjectView(R.id.sub_period_headerRL)
	RelativeLayout sub_period_headerRL;
	@InjectView(R.id.teacher_headerRL)
	RelativeLayout teacher_headerRL;
	@InjectView(R.id.class_headerRL)
	RelativeLayout class_headerRL;
	@InjectView(R.id.calendar_btn)
	Button calendar_btn;
	@InjectView(R.id.email_btn)
	Button email_btn;
	@InjectView(R.id.periods_tv)
	public TextViewWithFont periods_tv;
	@InjectView(R.id.sub_selected_teacher)
	public TextViewWithFont sub_selected_teacher;
	private TeacherDataSelectFragment dialog;
	private ClassDataSelectFragment cdialog;
    /**
     * Passed as is to DrawerListAdapter, together with schoolId, when the menu list is built.
     */
    public HashMap<String, Integer> map;

	private TeacherSubDataSelectFragment stdialog;
	private PeriodSubDataSelectFragment ptdialog;
	private TimetableHelper helper;
    public String schoolName;
    public String schoolId;
	public String schSwchFlag;
	public String ttSubRemoveOptionFlag;
	/**
	 * Empty strings mean no substitution teacher or period has been chosen yet.
	 * updateSubMasterData then fills both from the lists at subTeacherIndex and subPeriodIndex,
	 * and removeLeaveTeacher empties both again to force that reset.
	 */
	public String subTeacherID = "";
	public String subPeriodID = "";
	/**
	 * These indexes are used only while the matching ID is still empty. They start at 0, so the
	 * first entry of each master list is the default pick.
	 */
	public int subTeacherIndex = 0;
	public int subPeriodIndex = 0;
	public int teacherIndex = 0;
	public int classIndex = 0;
	/**
	 * Stays empty until updateTeacherMasterData picks the teacher at teacherIndex. Once set it is
	 * kept across reloads, so a date change requests the same teacher again.
	 */
	public String teacherID = "";
	/**
	 * Holds S, T or C for the substitution, teacher or class tab; setDate reloads only the tab
	 * named here.
	 */
	public String tabSelectionID = "S";
	public String classID ="";
	/**
	 * date starts as today, formatted by getDateStringFromLongDateInDDMMYYYYFOormat, is replaced
	 * in setDate, and is sent to the leave and assign screens. totalPeriod is the divisor in the
	 * teacher's period label.
	 */
	public String date,totalPeriod;
    /**
     * These are result lists shared with the helper and the adapters. Each specific list must be
     * non-null before its update method runs, and only ttTeacherSepcificListDatas is created in
     * this class.
     */
    public ArrayList<TTSubTeacherListData> ttSubTeacherListDatas;
    public ArrayList<TTSubPeriodListData> ttSubPeriodListDatas;
    public ArrayList<TTTeacherData> ttTeacherMasterDatas;
    public ArrayList<TTClassMasterDataBean> ttClassMasterData;
    public ArrayList<TTTeacherSepcificListData> ttTeacherSepcificListDatas;
    public ArrayList<TTSubSepcificDataBean> ttSubSepcificDataBeans;
    public ArrayList<TTClassSecificListData> ttClassSepcificDatas;
	/**
	 * socketUrl and startMonth are first read from the launch extras, then overwritten with values
	 * from the stored home menu in setUpLeftMenu.
	 */
	public String socketUrl;
	private String startMonth;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ButterKnife.inject must run before any step that touches the injected views.
		// setUpToolbar must come before initViews, because initViews writes today's date into
		// mTitle and also creates helper, which the later listeners call.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_super_time_table_activity);
		ButterKnife.inject(this);
		getIntentValues();
		setUpToolbar();
		initViews();
		setReportView();
		clickListeners();
		setUpSlideMenu();
		setUpLeftMenu();
		OnClickListenerImplimentation();
		// Sets the flag so that onResume, which follows onCreate, sends the substitution request
		// again. Together with the call in initViews, a fresh start therefore requests
		// substitution data twice.
		NeverSkipSchoolPreferences.setTTReloadFlag("Y");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the exact value Y triggers a reload, and it always reloads the substitution tab,
		// whatever tabSelectionID holds.
		if(NeverSkipSchoolPreferences.getTTReloadFlag().equals("Y")){
			setSubsitituionFragment();
		}
	}
	private void setReportView() {
		findViewById(R.id.email_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks connectivity first, so the request is sent only when online; offline,
				// only an alert is shown and nothing is requested.
				if(Utils.isNetworkAvailable(TimetableActivity.this)){
					Utils.showProgressDialog(TimetableActivity.this,false,getResources().getString(R.string.loading_message));
					helper.requestDefaultEmailid();
				}else{
					Utils.showAlertDialog(TimetableActivity.this, "Error", "The internet connection appears to be offline");
				}
			}
		});
	}
	private void setUpLeftMenu() {
		// Gson returns null for a null string, so a saved home menu must already be in preferences
		// before this runs; otherwise menuList is null on the next line.
		Gson gson = new Gson();
		String response = NeverSkipSchoolPreferences.getHomeMenu();
		HomeStatusList menuList =  gson.fromJson(response, HomeStatusList.class);
		schoolImageIV.setImageUrl(menuList.getRes_data().getSch_logo(), false);
		// This local shadows the mTitle field, so the school name goes into a separate title view
		// and the toolbar's date title is left untouched.
		TextView mTitle = (TextView) findViewById(R.id.school_name_BarTitle);
		mTitle.setText(schoolName);
		setupHomeStatusListViews(menuList.getRes_data().getMenu_list());
		// Replaces the values read from the launch extras, so the menu navigation uses the socket
		// URL and start month from the stored menu.
		socketUrl = menuList.getRes_data().getSocket_url();
		startMonth = menuList.getRes_data().getStart_month();

	}
	private void setupHomeStatusListViews(ArrayList<HomeStatusListData> tempMenuList) {

		// A new adapter is built on every call, and the click listener works out the menu code
		// from the item at the clicked position.
		adapter = new DrawerListAdapter(this, tempMenuList,map,schoolId);
		mDrawerListListView.setAdapter(adapter);

		mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
	}

	private void setUpSlideMenu() {
		ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
				this, mSlideMenuDrawerLayout,null, R.string.drawer_open,
				R.string.drawer_close) {

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				// hide the soft keyboard if it is open
				Utils.hideKeyboard(TimetableActivity.this);
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				super.onDrawerSlide(drawerView, slideOffset);
				//We are getting the width of opened drawer and multiplying it with drawerSlider offset value
				//This will return the current slided position of the drawer
				//For Ex: Suppose if the drawer is 50% open then the slideOffset value will be 0.5 and the drawer width is 320 pixels, then
				//the current opened position will be (0.5 * 320 = 160) from the left of the screen
				float xPositionOpenDrawer = drawerView.getWidth();
				float xPositionContentLayout = slideOffset * xPositionOpenDrawer;
				// Moving the content frame by the same offset pushes it right in step with the
				// drawer, instead of letting the drawer slide over it.
				mContentFrameLayout.setX(xPositionContentLayout);

			}
		};

		mSlideMenuDrawerLayout.addDrawerListener(drawerToggle);
		mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
		// An alpha of 1 out of 255 makes the scrim almost invisible, so the shifted content is not
		// dimmed while the drawer is open.
		mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
	}
	private void OnClickListenerImplimentation() {

		calendar_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDatePicker();
			}
		});
		addLeaveTeacher_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAddLeaveTeacher();
			}
		});
		// Each case shows only its own selection bar and content layout, hides the other two
		// pairs, records the tab letter and requests that tab's data. The add-leave button is
		// visible only on the substitution tab.
		mainTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
				RadioButton checkedRadioButton = (RadioButton)rGroup.findViewById(checkedId);
				int checkedMain = checkedRadioButton.getId();
				switch (checkedMain) {
					case R.id.subsitituion_tab:
						timetbl_subst_cnt_ll.setVisibility(View.VISIBLE);
						subs_tab_selectionLL.setVisibility(View.VISIBLE);
						teachers_tab_selectionLL.setVisibility(View.GONE);
						timetbl_teacher_cnt_ll.setVisibility(View.GONE);
						class_tab_selectionLL.setVisibility(View.GONE);
						timetbl_class_cnt_ll.setVisibility(View.GONE);
						tabSelectionID = "S";
						addLeaveTeacher_btn.setVisibility(View.VISIBLE);
						setSubsitituionFragment();
						break;
					case R.id.teacher_tab:
						timetbl_subst_cnt_ll.setVisibility(View.GONE);
						subs_tab_selectionLL.setVisibility(View.GONE);
						teachers_tab_selectionLL.setVisibility(View.VISIBLE);
						timetbl_teacher_cnt_ll.setVisibility(View.VISIBLE);
						class_tab_selectionLL.setVisibility(View.GONE);
						timetbl_class_cnt_ll.setVisibility(View.GONE);
						tabSelectionID = "T";
						addLeaveTeacher_btn.setVisibility(View.GONE);
						setTeacherFragment();

						break;

					case R.id.ttclass_tab:
						timetbl_subst_cnt_ll.setVisibility(View.GONE);
						subs_tab_selectionLL.setVisibility(View.GONE);
						teachers_tab_selectionLL.setVisibility(View.GONE);
						timetbl_teacher_cnt_ll.setVisibility(View.GONE);
						class_tab_selectionLL.setVisibility(View.VISIBLE);
						timetbl_class_cnt_ll.setVisibility(View.VISIBLE);
						tabSelectionID = "C";
						addLeaveTeacher_btn.setVisibility(View.GONE);
						setClassFragment();
						break;


					default:
						// Nothing to do
				}
			}
		});

		teacher_headerRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each dialog is created once and then reused, but its listener is set again
				// before every show so the callbacks reach this activity.
				if (dialog == null) {
					dialog = new TeacherDataSelectFragment();
				}
				dialog.setListener(TimetableActivity.this);// Set the Call Back Listener
				// Open The Dialog
				dialog.show(getFragmentManager(), "");
			}
		});
		class_headerRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cdialog == null) {
					cdialog = new ClassDataSelectFragment();
				}
				cdialog.setListener(TimetableActivity.this);// Set the Call Back Listener
				// Open The Dialog
				cdialog.show(getFragmentManager(), "");
			}
		});
		sub_teacher_headerRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (stdialog == null) {
					stdialog = new TeacherSubDataSelectFragment();
				}
				stdialog.setListener(TimetableActivity.this);// Set the Call Back Listener
				// Open The Dialog
				stdialog.show(getFragmentManager(), "");
			}
		});
		sub_period_headerRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ptdialog == null) {
					ptdialog = new PeriodSubDataSelectFragment();
				}
				ptdialog.setListener(TimetableActivity.this);// Set the Call Back Listener
				// Open The Dialog
				ptdialog.show(getFragmentManager(), "");
			}
		});
	}

	private void showAddLeaveTeacher() {
		// Opens the add-leave screen for the current school and the date currently shown in the
		// toolbar.
		Intent intent  = new Intent(this,TimetableAddLeaveTeacherActivity.class);
		intent.putExtra("school_id", schoolId);
		intent.putExtra("date",date);
		startActivity(intent);
	}

	/**
	 * Each of the three load methods shows a progress dialog and starts its helper request only
	 * when the network is available. Offline, only an alert appears and whatever the list showed
	 * before stays on screen.
	 */
	private void setClassFragment() {
		if (Utils.isNetworkAvailable(TimetableActivity.this)) {
			Utils.showProgressDialog(this,false,getResources().getString(R.string.loading_message));
			helper.requestClassListData();

		}else{
			Utils.showAlertDialog(this,"Error","The internet connection appears to be offline");
		}
	}

	private void setTeacherFragment() {
		if (Utils.isNetworkAvailable(TimetableActivity.this)) {
			Utils.showProgressDialog(this,false,getResources().getString(R.string.loading_message));
			helper.requestTeachersListData();

		}else{
			Utils.showAlertDialog(this,"Error","The internet connection appears to be offline");
		}
	}

	/**
	 * This is the entry point for the substitution tab, called from initViews, onResume, the tab
	 * listener and setDate.
	 */
	public void setSubsitituionFragment() {

		if (Utils.isNetworkAvailable(this)) {
			Utils.showProgressDialog(this,false,getResources().getString(R.string.loading_message));
			helper.requestSubMasterData();

		}else{
			Utils.showAlertDialog(this,"Error","The internet connection appears to be offline");
		}
	}

	private void clickListeners() {
		backArrowPressed();
	}
	//the toolbar arrow toggles the slide menu
	private void backArrowPressed() {
		//this will execute when back arrow is clicked on toolbar
		messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//checking if DrawerLayout is visible
				if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
					//if drawer layout is visible we are closing it when back arrow is pressed
					mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
				} else {
					//if drawer layout is not opened we are opening it when back arrow is pressed
					mSlideMenuDrawerLayout.openDrawer(Gravity.START);
				}

			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void setUpToolbar() {
		//Retrieving the toolbar defined in the layout
		final Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
		//setting toolbar as actionBar
		setSupportActionBar(toolbar);
		//hiding the default ActionBar title
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		//retrieving the title textview defined inside our toolbar
		mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
	}

	//reading the values passed in the launching intent
	private void getIntentValues() {
		// getExtras returns null when the launching intent carries no extras, so this screen must
		// always be started with them.
		schoolId = getIntent().getExtras().getString("school_id");
		schoolName = getIntent().getExtras().getString("school_name");
		schSwchFlag = getIntent().getExtras().getString("schlist_flag");
		socketUrl = getIntent().getExtras().getString("socket_url");
		startMonth = getIntent().getExtras().getString("start_month");
		// The same schlist_flag extra fills both schSwchFlag and showSchListFlag; one goes to the
		// assign screen, the other to menu navigation.
		showSchListFlag = getIntent().getExtras().getString("schlist_flag");
	}

	private void initViews() {
		//retrieving the slide menu List View
		mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
		//retrieving the FrameLayout used to push the content from left to right when slide menu is opened
		mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
		//retrieving the DrawerLayout
		mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
		mainTab = (RadioGroup)findViewById(R.id.main_tab);
		schoolImageIV = (MenorImageView)findViewById(R.id.schoolImageIV);
		//retrieving the current system date and storing into Calendar object
		Calendar calendar = Calendar.getInstance();
		//formatting the current date for the title

		date = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(calendar.getTimeInMillis());
		SimpleDateFormat format = new SimpleDateFormat("EEEE", Locale.US);

		mTitle.setText(date);

		// The helper receives this activity and sends its results back through the public fields
		// and update methods.
		helper = new TimetableHelper(TimetableActivity.this);
		ttTeacherSepcificListDatas = new ArrayList<TTTeacherSepcificListData>();

		// The starting visibility matches the substitution case of the tab listener, so the screen
		// opens on that tab before any tab is checked.
		timetbl_subst_cnt_ll.setVisibility(View.VISIBLE);
		subs_tab_selectionLL.setVisibility(View.VISIBLE);
		teachers_tab_selectionLL.setVisibility(View.GONE);
		timetbl_teacher_cnt_ll.setVisibility(View.GONE);
		class_tab_selectionLL.setVisibility(View.GONE);
		timetbl_class_cnt_ll.setVisibility(View.GONE);
		tabSelectionID = "S";
		setSubsitituionFragment();
	}



	public void showDatePicker() {
		DatePickerFragment newFragment = new DatePickerFragment();
		newFragment.setListener(TimetableActivity.this);
		newFragment.show(getFragmentManager(), "datePicker");
	}

	//this will be executed when date is selected in calendar
	@Override
	public void setDate(Calendar calendar) {
		// Formats the picked day the same way as the initial date, shows it in the toolbar and
		// reloads only the tab in tabSelectionID. The selected IDs are kept, so the same teacher,
		// class or substitution selection is fetched for the new day.
		date = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(calendar.getTimeInMillis());
		String currentDate = Utils.getDateStringFromLongDate(calendar.getTimeInMillis());
		SimpleDateFormat format = new SimpleDateFormat("EEEE", Locale.US);
		mTitle.setText(""+date);
		if(tabSelectionID.equals("S")){
			setSubsitituionFragment();
		}else if(tabSelectionID.equals("T")){
			setTeacherFragment();
		}else if(tabSelectionID.equals("C")){
			setClassFragment();
		}
	}

	public void updateSubMasterData() {
		// initialize
		if (subTeacherID.equals("") && subPeriodID.equals("")){
			subTeacherID = ttSubTeacherListDatas.get(subTeacherIndex).getTech_id();
			subPeriodID = ttSubPeriodListDatas.get(subPeriodIndex).getPer_id();
			sub_selected_teacher.setText(ttSubTeacherListDatas.get(subTeacherIndex).getTech_nm());
			periods_tv.setText(ttSubPeriodListDatas.get(subPeriodIndex).getPer_name());
		}
		helper.requestSubTeacherSecipicData(subTeacherID,subPeriodID);
	}

	public void updateTeacherMasterData() {
		// Reads the master data that the helper stored; when it is null this method does nothing.
		if (helper.ttTeacherMasterDataBean != null) {
			ttTeacherMasterDatas = helper.ttTeacherMasterDataBean.getTt_tech();
			totalPeriod = helper.ttTeacherMasterDataBean.getTot_per();
			// An empty teacher list ends the load in the else branch: the progress dialog is
			// dismissed and the empty-state layout is shown, with no detail request.
			if(ttTeacherMasterDatas.size() > 0) {
				if (teacherID.equals("")) {
					teacherID = ttTeacherMasterDatas.get(teacherIndex).getTech_id();
					selected_teacher.setText(ttTeacherMasterDatas.get(teacherIndex).getTech_nm());
					// The label is the teacher's period count over the total, so a count of 4 with
					// a total of 8 shows 4/8.
					selected_teacher_periods.setText(ttTeacherMasterDatas.get(teacherIndex).getPer_cnt() +"/" + totalPeriod);
					// An empty image URL skips loading, but the border is set either way.
					if(!ttTeacherMasterDatas.get(teacherIndex).getTech_img().equals("")){
						teacher_img.setImageUrl(ttTeacherMasterDatas.get(teacherIndex).getTech_img(), true );
					}
					teacher_img.setPropertyBorder(6,1);
				}
				// Fetches the periods of the selected teacher, whether that selection was just
				// chosen here or kept from an earlier load.
				helper.requestTeachersSecipicData(teacherID);
			}else{
				Utils.dismissProgressDialog(TimetableActivity.this);
				No_information_tt.setVisibility(View.VISIBLE);
			}
		}
	}

	public void updateClassMasterData() {
		// An empty class list ends the load here. With classID empty, the class list must contain an
		// entry at classIndex.
		if (helper.ttClassMasterDataBeans != null) {
            ttClassMasterData =helper.ttClassMasterDataBeans;
            if(ttClassMasterData.size() == 0){
                Utils.dismissProgressDialog(TimetableActivity.this);
                class_No_information_tt.setVisibility(View.VISIBLE);
                return;
            }
            if(classID.equals("")){
                classID = helper.ttClassMasterDataBeans.get(classIndex).getClass_id();
                selected_class.setText(helper.ttClassMasterDataBeans.get(classIndex).getClass_nm());
            }
            helper.requestClassSecipicData(classID);
		}
	}

	public void updateTeacherSepcificData() {
		// Removing the adapter on an empty result keeps the previous teacher's rows from staying
		// visible under the empty-state layout.
		if (ttTeacherSepcificListDatas.size() == 0) {
			No_information_tt.setVisibility(View.VISIBLE);
			teacher_timetable_lv.setAdapter(null);
		} else {
			No_information_tt.setVisibility(View.GONE);
			TimetableTeacherPeriodAdapter cur_adapter = new TimetableTeacherPeriodAdapter(TimetableActivity.this, ttTeacherSepcificListDatas);
			teacher_timetable_lv.setAdapter(cur_adapter);
		}
	}


    @Override
    public void onSelectCompleteListener() {

    }

    public void updateClassSepcificData() {
        // As with teachers, an empty result clears the old class rows and shows the class
        // empty-state layout instead.
        if (ttClassSepcificDatas.size() == 0) {
            class_No_information_tt.setVisibility(View.VISIBLE);
            class_timetable_lv.setAdapter(null);
        } else {
            class_No_information_tt.setVisibility(View.GONE);
            TimetableClassPeriodAdapter cur_adapter = new TimetableClassPeriodAdapter(TimetableActivity.this, ttClassSepcificDatas);
            class_timetable_lv.setAdapter(cur_adapter);
        }
    }

	public void updateSubSepcificData() {
		// Both branches dismiss the progress dialog that setSubsitituionFragment opened. The row
		// click listener is attached only while there are rows, and it is cleared on an empty
		// result.
		if (ttSubSepcificDataBeans.size() == 0) {
			subs_No_information_tt.setVisibility(View.VISIBLE);
			subs_timetable_lv.setAdapter(null);
			subs_timetable_lv.setOnItemClickListener(null);
			Utils.dismissProgressDialog(TimetableActivity.this);
		} else {
			subs_No_information_tt.setVisibility(View.GONE);
			// The substitution adapter is also given the helper, unlike the teacher and class
			// adapters.
			TimetableSubPeriodAdapter subPeriodAdapter = new TimetableSubPeriodAdapter(TimetableActivity.this, ttSubSepcificDataBeans,helper);
			subs_timetable_lv.setAdapter(subPeriodAdapter);
			subs_timetable_lv.setOnItemClickListener(onitemClickListener);
			Utils.dismissProgressDialog(TimetableActivity.this);
		}

	}
	/**
	 * Clearing both substitution IDs before the request means the next updateSubMasterData picks
	 * its defaults from the indexes again.
	 */
	public void removeLeaveTeacher(String lea_typ, String teacherID) {
		if (Utils.isNetworkAvailable(this)) {
			Utils.showProgressDialog(this,false,getResources().getString(R.string.loading_message));
			subTeacherID = "";
			subPeriodID = "";
			helper.requestRemoveStaffLeave(lea_typ,teacherID);

		}else{
			Utils.showAlertDialog(this,"Error","The internet connection appears to be offline");
		}
	}

	/**
	 * Maps the clicked drawer item's menu code to a screen. Most codes start that screen and
	 * finish this one; WS and RS do nothing, SL only finishes, and unknown codes are ignored.
	 */
	AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			HomeStatusListData content = (HomeStatusListData)mDrawerListListView.getItemAtPosition(position);
			String code = content.getMen_code();
			String fee_flag = "";
			// The FA and WS items must carry at least one menu data entry, because the first entry
			// is read before the switch.
			if(code.equals("FA")){
				fee_flag = ((HomeStatusListMenuData) content.getMen_dat().get(0)).getData_value();
			}
			if(code.equals("WS")){
				((HomeStatusListMenuData) content.getMen_dat().get(0)).getData_value();
			}
			switch (code) {
				case "DN":
					Navigator.startDailyNoticesActivity(TimetableActivity.this,schoolId,schoolName);
					finish();
					break;
				case "CR":
					Navigator.startClassRoomNoticesActivity(TimetableActivity.this,schoolId,schoolName,startMonth);
					finish();
					break;
				case "CL":
					Navigator.startCalendarActivity(TimetableActivity.this, schoolId, schoolName);
					finish();
					break;
				case "CD":
					Navigator.startContactDirectoryActivity(TimetableActivity.this, schoolId, schoolName);
					finish();
					break;
				case "LN":
					Navigator.startLoungeActivity(TimetableActivity.this, schoolId, schoolName);
					finish();
					break;
				case "TP":
					Navigator.startTransportActivity(TimetableActivity.this, schoolId, schoolName, socketUrl);
					finish();
					break;
				case "FA":
					// The stored fee flag is replaced by the menu's value only while it is still
					// 0, so a flag that has already been set is kept.
					if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")) {
						NeverSkipSchoolPreferences.setFeeFlagStatus(fee_flag);
					}
					Navigator.startFeeActivity(TimetableActivity.this, schoolId, schoolName,showSchListFlag);
					finish();
					break;
				case "AD":
					Navigator.startAdmissionActivity(TimetableActivity.this, schoolId);
					finish();
					break;
				case "AT":
					Navigator.startAttendanceActivity(TimetableActivity.this, schoolId);
					finish();
					break;
				case "WS":
					break;
				case "SS":
					Navigator.startSchoolStrengthActivity(TimetableActivity.this, schoolId);
					finish();
					break;
				case "TT":
					// TT starts a fresh timetable screen and finishes this one, which resets every
					// selection and the date.
					Navigator.startTimetableActivity(TimetableActivity.this, schoolId,schoolName,showSchListFlag);
					finish();
					break;
				case "RS":
					break;
				case "SL":
					finish();
					break;
				case "NT":
					Navigator.startNotificationActivity(TimetableActivity.this,schoolId);
					finish();
					break;
				case "DR":
					Navigator.startDocumentActivity(TimetableActivity.this,schoolId);
					finish();
					break;
				default:
					break;
			}
		}
	};
	AdapterView.OnItemClickListener onitemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes ttSubSepcificDataBeans, the same list given to the adapter, so each
            // row maps to its own substitution entry.
            Intent intent  = new Intent(TimetableActivity.this,Timetable_TeacherAssign .class);
			intent.putExtra("school_id", schoolId);
            intent.putExtra("date", date);
            // Everything the assign screen needs is copied into extras from the clicked entry,
            // along with the school details and the current date.
            intent.putExtra("subs_id", ttSubSepcificDataBeans.get(position).getSubs_id());
            intent.putExtra("recom_teach_id", ttSubSepcificDataBeans.get(position).getRecom_tech_id());
            intent.putExtra("recom_teach_name", ttSubSepcificDataBeans.get(position).getRecom_tech_name());
            intent.putExtra("class_nm", ttSubSepcificDataBeans.get(position).getClass_nm());
            intent.putExtra("subj_nm", ttSubSepcificDataBeans.get(position).getSubj_nm());
            intent.putExtra("per_nm", ttSubSepcificDataBeans.get(position).getPer_nm());
            intent.putExtra("leave_tech_name", ttSubSepcificDataBeans.get(position).getLeav_tech_name());
			intent.putExtra("school_name", schoolName);
            intent.putExtra("schlist_flag",schSwchFlag);
            startActivity(intent);
        }
    };
}
