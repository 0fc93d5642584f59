/*
 * Shows candidate teachers for the substitution named by subs_id and saves the one chosen.
 * onCreate reads the slot details from the launching intent, fills the header and asks
 * Timetable_TeacherAssignHelper to load the teachers. Four tabs (class, all, any, subject) each
 * own a RecyclerView and an adapter over one array of helper.ttSubLoadTeachersDataBean, and
 * loadTeachersDataList rebuilds whichever tab tabSelectionID names. Done reads the teacher id from
 * the shared temp contact collection in DataStorage and sends it through
 * helper.requestSaveSubstitution; cancel, back and every tab rebuild clear that collection.
 */
package com.lorlatec.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorlatec.R;
import com.lorlatec.adapter.TimetableSubjListAdapter;
import com.lorlatec.adapter.TimetableTeacherAllListAdapter;
import com.lorlatec.adapter.TimetableTeacherAnyListAdapter;
import com.lorlatec.adapter.TimetableTeacherListAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.helpers.DataStorage;
import com.lorlatec.helpers.Timetable_TeacherAssignHelper;
import com.lorlatec.model.ContactDataStorage;
import com.lorlatec.model.timetable.TTSubLeaveTeacherAllList;
import com.lorlatec.model.timetable.TTSubLeaveTeacherAnyList;
import com.lorlatec.model.timetable.TTSubLeaveTeacherClassList;
import com.lorlatec.model.timetable.TTSubLeaveTeacherSubList;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.ButtonWithCustomFont;
import com.lorlatec.views.EditTextWithFont;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;

public class Timetable_TeacherAssign extends AppCompatActivity {
	
	@InjectView(R.id.classListView)
	RecyclerView classListView;

	@InjectView(R.id.allListView)
	RecyclerView allListView;
	
	@InjectView(R.id.anyListView)
	RecyclerView anyListView;
	
	@InjectView(R.id.subListView)
	RecyclerView subListView;
	
	@InjectView(R.id.class_sec_content)
	TextViewWithFont class_sec_content;
	
	@InjectView(R.id.subj_content)
	TextViewWithFont subj_content;
	
	@InjectView(R.id.main_tab)
	RadioGroup mainTab;
	
	@InjectView(R.id.assigned_teacher)
	TextViewWithFont assigned_teacher;
	
	@InjectView(R.id.teacherSearchET)
	EditTextWithFont teacherSearchET;
	
	@InjectView(R.id.contactDoneButton)
	ButtonWithCustomFont contactDoneButton;
	
	@InjectView(R.id.contactCancelButton)
	ButtonWithCustomFont contactCancelButton;
	
	@InjectView(R.id.assign_No_information_tt)
	LinearLayout assign_No_information_tt;
	
	/**
	 * Each adapter is replaced by a new instance whenever its tab is rebuilt from a non-empty
	 * list, and the search watchers read these fields at the moment the text changes.
	 */
	public TimetableTeacherListAdapter tadapter;
	public TimetableTeacherAllListAdapter alladapter;
	public TimetableTeacherAnyListAdapter aadapter;
	public TimetableSubjListAdapter sadapter;
	
	public String schoolId;
	public String date;
	public String schoolName;
	public String per_nm;
	private String subj_nm;
	private String class_nm;
	private String leave_tech_name;
	/**
	 * Code of the visible tab: "CL" class, "AL" all, "AN" any, "SB" subject. It starts at "CL" to
	 * match classListView, which initviews shows first.
	 */
	private String tabSelectionID = "CL";
	public String schSwchFlag;
	public String subs_id;
	private String recom_teach_name;
	private String recom_teach_id;
	private TextView mTitle;
	/**
	 * Created in initviews; its ttSubLoadTeachersDataBean supplies the arrays that every tab
	 * builder reads, so no tab can be built until that bean has been loaded.
	 */
	private Timetable_TeacherAssignHelper helper;
	
	/**
	 * Order matters: views must be injected before setUpToolbar and initviews touch them, and
	 * setUpToolbar must run before initviews because it assigns mTitle, which initviews writes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timetable__teacher_assign);
		ButterKnife.inject(this);
		getIntentValues();
		setUpToolbar();
		initviews();
		OnClickListenerImplimentation();
	}
	private void OnClickListenerImplimentation() {
		contactCancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Drops any pending selection and records "N" in the reload flag, the opposite of
				// what Done records, before leaving; onBackPressed clears the collection once
				// more.
				DataStorage.getInstance().getTempContactCollection().clear();
				NeverSkipSchoolPreferences.setTTReloadFlag("N");
				onBackPressed();
				
			}
		});
		contactDoneButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				refreshContactList();
			}

		});
		// Only one list is visible at a time: each case shows its own RecyclerView, hides the
		// other three, records the tab code and rebuilds that tab from the loaded data. An id that
		// matches no case changes nothing.
		mainTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
				// The button found by checkedId carries that same id, so checkedMain always equals
				// checkedId.
				RadioButton checkedRadioButton = (RadioButton) rGroup.findViewById(checkedId);
				int checkedMain = checkedRadioButton.getId();
				switch (checkedMain) {
				case R.id.ttclass_tab:
					classListView.setVisibility(View.VISIBLE);
					allListView.setVisibility(View.GONE);
					anyListView.setVisibility(View.GONE);
					subListView.setVisibility(View.GONE);
					tabSelectionID = "CL";
					setClasswiseFragment();
					break;
				case R.id.ttall_tab:
					classListView.setVisibility(View.GONE);
					allListView.setVisibility(View.VISIBLE);
					anyListView.setVisibility(View.GONE);
					subListView.setVisibility(View.GONE);
					tabSelectionID = "AL";
					setAllFragment();
					break;
				case R.id.ttany_tab:
					classListView.setVisibility(View.GONE);
					allListView.setVisibility(View.GONE);
					anyListView.setVisibility(View.VISIBLE);
					subListView.setVisibility(View.GONE);
					tabSelectionID = "AN";
					setAnyFragment();
					break;
				case R.id.ttsub_tab:
					classListView.setVisibility(View.GONE);
					allListView.setVisibility(View.GONE);
					anyListView.setVisibility(View.GONE);
					subListView.setVisibility(View.VISIBLE);
					tabSelectionID = "SB";
					setSubjwiseFragment();
					break;
				}
			}
		});
	}
	/**
	 * The reload flag is set to "Y" first, even when the device is offline and no save request
	 * goes out.
	 */
	private void refreshContactList(){
		NeverSkipSchoolPreferences.setTTReloadFlag("Y");
		String teacherId = "";
		// Only the id of the last entry is kept, so with several selections the last one wins;
		// with none, teacherId stays "" and that empty id is what is sent.
		for (ContactDataStorage obj : DataStorage.getInstance().getTempContactCollection()) {
			teacherId = obj.getId();
		}
		// Offline, an alert is shown and nothing is saved. Online, a progress dialog is shown
		// before the helper request starts.
		if (Utils.isNetworkAvailable(this)) {
			Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
			helper.requestSaveSubstitution(subs_id, teacherId);
		}else{
			Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
		}
		// Cleared whether or not a request was sent, so a retry needs a fresh selection.
		DataStorage.getInstance().getTempContactCollection().clear();
	}

	/**
	 * Clears pending selections so that none survives into a later use of the shared DataStorage
	 * collection.
	 */
	@Override
	public void onBackPressed() {
		DataStorage.getInstance().getTempContactCollection().clear();
		super.onBackPressed();
	}

	/**
	 * Fills the header from intent values: class_nm "6B" and subj_nm "Science" show as "6B -
	 * Science", and a missing value shows as "null" through string concatenation. The teacher load
	 * is requested only when a network is available; offline, an alert is shown instead.
	 */
	private void initviews() {
		mTitle.setText(getResources().getString(R.string.timetable_substitution));
		// The helper must exist before requestLoadSubTeacher and before any tab is built, since
		// both use it.
		helper = new Timetable_TeacherAssignHelper(this);
		class_sec_content.setText(per_nm);
		subj_content.setText(class_nm+" - "+subj_nm);
		assigned_teacher.setText(leave_tech_name);
		classListView.setVisibility(View.VISIBLE);
		if (Utils.isNetworkAvailable(this)) {
			Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
			helper.requestLoadSubTeacher();
		}else{
			Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
		}
	}
	
	private void setUpToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
		setSupportActionBar(toolbar);
		// Hides the built-in title so that the custom title view mTitle, looked up below, shows
		// the screen name instead.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
		
	}
	/**
	 * A missing key leaves its field null. The intent must carry extras at all, because
	 * getExtras() is used directly for every read.
	 */
	private void getIntentValues() {
		schoolId = getIntent().getExtras().getString("school_id");
		date = getIntent().getExtras().getString("date");
		schoolName = getIntent().getExtras().getString("school_name");
		schSwchFlag = getIntent().getExtras().getString("schlist_flag");
		subs_id = getIntent().getExtras().getString("subs_id");
		recom_teach_id = getIntent().getExtras().getString("recom_teach_id");
		recom_teach_name = getIntent().getExtras().getString("recom_teach_name");
		class_nm = getIntent().getExtras().getString("class_nm");
		subj_nm = getIntent().getExtras().getString("subj_nm");
		per_nm = getIntent().getExtras().getString("per_nm");
		leave_tech_name = getIntent().getExtras().getString("leave_tech_name");
	}
	/**
	 * Rebuilds only the tab recorded in tabSelectionID, and an unknown code rebuilds nothing. It
	 * is public, unlike the four builders it picks between.
	 */
	public void loadTeachersDataList(){
		if(tabSelectionID.equals("CL")){
			setClasswiseFragment();
		}else if(tabSelectionID.equals("AL")){
			setAllFragment();
		}else if(tabSelectionID.equals("AN")){
			setAnyFragment();
		}else if(tabSelectionID.equals("SB")){
			setSubjwiseFragment();
		}
	}

	/**
	 * Clears pending selections first so that none carries over from another tab, then builds the
	 * any tab from the bean's any array.
	 */
	private void setAnyFragment(){
		DataStorage.getInstance().getTempContactCollection().clear();
		ArrayList<TTSubLeaveTeacherAnyList> ttSubLeaveTeacherAnyLists = helper.ttSubLoadTeachersDataBean.getAny_arr();
		// An empty array shows the no-information panel and leaves anyListView with whatever
		// adapter it already had.
		if (ttSubLeaveTeacherAnyLists.size() == 0) {
			assign_No_information_tt.setVisibility(View.VISIBLE);
		}else{
			assign_No_information_tt.setVisibility(View.GONE);
			aadapter = new TimetableTeacherAnyListAdapter(Timetable_TeacherAssign.this, helper, ttSubLeaveTeacherAnyLists);
			anyListView.setAdapter(aadapter);
			anyListView.setLayoutManager(new LinearLayoutManager(this));
			// Typed text goes to the filter of whatever adapter aadapter holds when the text
			// changes, which read the field at that moment.
			teacherSearchET.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
					// When user changed the Text
					Timetable_TeacherAssign.this.aadapter.getFilter().filter(cs.toString());
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {
				}

				@Override
				public void afterTextChanged(Editable arg0) {
				}
			});
		}
	}
	
	/**
	 * Follows the same steps as setAnyFragment, over the all array, allListView and alladapter.
	 */
	private void setAllFragment(){
		DataStorage.getInstance().getTempContactCollection().clear();
		ArrayList<TTSubLeaveTeacherAllList> ttSubLeaveTeacherAllLists = helper.ttSubLoadTeachersDataBean.getAll_arr();
		if (ttSubLeaveTeacherAllLists.size() == 0) {
			assign_No_information_tt.setVisibility(View.VISIBLE);
		}else{
			assign_No_information_tt.setVisibility(View.GONE);
			alladapter = new TimetableTeacherAllListAdapter(Timetable_TeacherAssign.this, helper, ttSubLeaveTeacherAllLists);
			allListView.setAdapter(alladapter);
			allListView.setLayoutManager(new LinearLayoutManager(this));
			teacherSearchET.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
					// When user changed the Text
					Timetable_TeacherAssign.this.alladapter.getFilter().filter(cs.toString());
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {
				}

				@Override
				public void afterTextChanged(Editable arg0) {
				}
			});
		}
	}

	/**
	 * Follows the same steps over the class array, classListView and tadapter; this is the tab
	 * shown first.
	 */
	private void setClasswiseFragment(){
		DataStorage.getInstance().getTempContactCollection().clear();
		ArrayList<TTSubLeaveTeacherClassList> ttSubLeaveTeacherClassList = helper.ttSubLoadTeachersDataBean.getCls_arr();
		if (ttSubLeaveTeacherClassList.size() == 0) {
			assign_No_information_tt.setVisibility(View.VISIBLE);
		}else{
			assign_No_information_tt.setVisibility(View.GONE);
			tadapter = new TimetableTeacherListAdapter(Timetable_TeacherAssign.this, helper, ttSubLeaveTeacherClassList);
			classListView.setAdapter(tadapter);
			classListView.setLayoutManager(new LinearLayoutManager(this));
			teacherSearchET.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
					// When user changed the Text
					Timetable_TeacherAssign.this.tadapter.getFilter().filter(cs.toString());
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {
						
				}

				@Override
				public void afterTextChanged(Editable arg0) {
				}
			});
		}
	}

	/**
	 * Follows the same steps over the subject array, subListView and sadapter.
	 */
	private void setSubjwiseFragment(){
		DataStorage.getInstance().getTempContactCollection().clear();
		ArrayList<TTSubLeaveTeacherSubList> ttSubLeaveTeacherSubLists = helper.ttSubLoadTeachersDataBean.getSubj_arr();
		if (ttSubLeaveTeacherSubLists.size() == 0) {
			assign_No_information_tt.setVisibility(View.VISIBLE);
		}else{
			assign_No_information_tt.setVisibility(View.GONE);
			// Unlike the other three adapters, this one is built without the helper.
			sadapter = new TimetableSubjListAdapter(Timetable_TeacherAssign.this, ttSubLeaveTeacherSubLists);
			subListView.setAdapter(sadapter);
			subListView.setLayoutManager(new LinearLayoutManager(this));
			teacherSearchET.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
					// When user changed the Text
					Timetable_TeacherAssign.this.sadapter.getFilter().filter(cs.toString());
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
										  int arg3) {
				}

				@Override
				public void afterTextChanged(Editable arg0) {
				}
			});
		}
	}
}
