package com.lorlatec.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;
import com.lorlatec.R;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.helpers.SchoolListActivityHelper;
import com.lorlatec.model.schoollist.SchoolSearchListData;
import com.lorlatec.utils.Utils;

/**
 * Activity to display the list of Schools
 */
public class SchoolListActivity extends AppCompatActivity {

	/** RecycleView to display list of schools **/
	@InjectView(R.id.schoolLV)
	RecyclerView schoolLV;
	
	/** Instance of CleverTapAPI **/
	public CleverTapAPI ct = null;
	
	/** School List Activity helper Instance Variable **/
	private SchoolListActivityHelper schoolListActivityHelper;

	/** School Search Field Instance Variable **/
	@InjectView(R.id.schoolSearchET)
	EditText schoolSearchET;
	
	/** Clear School Search Field Instance Variable **/
	@InjectView(R.id.clearMessage)
	Button clearMessage;
    
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_list);
		ButterKnife.inject(SchoolListActivity.this);
		setUpToolbar();
		// initListView creates schoolListActivityHelper, so it must run before getSchoolList and
		// searchMessage, which both use the helper.
		initListView();
		getSchoolList();
		clearMessageClickListener();
		searchMessage();
	}

	/**
	 * Loads the school list from the cached response if present, otherwise
	 * from the server
	 */
	private void getSchoolList() {

		if (Utils.isNetworkAvailable(SchoolListActivity.this)) {
			Utils.showProgressDialog(SchoolListActivity.this, false,
					getResources().getString(R.string.loading_message));
			// A non-empty cached list is used instead of a server call. A null or empty cache
			// falls back to requestForSchoolList. The cache is only read when the network is
			// available.
			if(NeverSkipSchoolPreferences.getSchoolList() != null && !NeverSkipSchoolPreferences.getSchoolList().isEmpty()) {
				String responseString = NeverSkipSchoolPreferences.getSchoolList();
				schoolListActivityHelper.requestSchoolDataShared(responseString);
			} else {
				schoolListActivityHelper.requestForSchoolList();
			}
		} else {
			Utils.showAlertDialog(SchoolListActivity.this, "Error",
					"The internet connection appears to be offline");
		}
	}

	/**
	 * set the school list header bar title
	 */
	private void setUpToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.school_list_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		TextView mTitle = (TextView) toolbar
				.findViewById(R.id.school_list_toolbar_title);
		mTitle.setText(getResources().getString(R.string.header_school_list));

	}

	/**
	 * method to open the notice board of the chosen school; the school list
	 * activity is closed when status is true
	 */
	public void startDailyNoticeActivity(SchoolSearchListData schoolData,
			boolean status) {
		// When status is true, this list is closed before the notice board opens and "N" is sent.
		// When it is false, the list stays in the back stack and "Y" is sent.
		String schlistflag = "N";
		if (status) {
			finish();
		} else {
			schlistflag = "Y";
		}
		// The fee flag is reset to "0" on every school choice, because the FA menu item only
		// overwrites the flag while it is "0".
		NeverSkipSchoolPreferences.setFeeFlagStatus("0");
		Intent intent = new Intent(SchoolListActivity.this,
				NoticeboardActivity.class);
		intent.putExtra("school_id", schoolData.getSch_id());
		intent.putExtra("school_name", schoolData.getSch_name());
		intent.putExtra("schlist_flag", schlistflag);
		startActivity(intent);
	}

	/** To initialize helper class and to do the view initializations of the item of the listview*/
	private void initListView() {
		try {
			ct = CleverTapAPI.getInstance(getApplicationContext());
		} catch (CleverTapMetaDataNotFoundException e) {
			e.printStackTrace();
		} catch (CleverTapPermissionsNotSatisfied e) {
			e.printStackTrace();
		}
		schoolLV.setLayoutManager(new LinearLayoutManager(SchoolListActivity.this));
		schoolListActivityHelper = new SchoolListActivityHelper(this, schoolSearchET);
	}
	
	/** Clear School Name Click Listener **/
	private void clearMessageClickListener() {
		clearMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				schoolSearchET.setText("");
			}
		});
	}
	

	/**
	 * Search School List
	 */
	private void searchMessage() {
		schoolListActivityHelper.ListFilterSearch(clearMessage);
	}
}
