/*
 * Fetches a school's student and staff attendance for one date from the web service and fills
 * AttendanceActivity's count labels and four lists with it. getAttendanceData posts the body built
 * by prepareAttendanceRequest, which combines activity.schoolId with the given date string. The
 * async handler parses a successful reply into AttendanceData and hands it to setData. setData
 * writes total, boys, girls and dashboard counts into text views. It then binds each of the four
 * lists to its own adapter and calls setListViewHeightBasedOnItems on each, so all rows are shown
 * at full height.
 */
package com.lorlatec.helpers;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.activities.AttendanceActivity;
import com.lorlatec.adapter.AttendanceActivityListAdapter;
import com.lorlatec.adapter.AttendanceStaffActivityListAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.model.attendance.AttendanceData;
import com.lorlatec.model.attendance.AttendanceDataBean;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.TextViewWithFont;
import com.lorlatec.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceActivityHelper {

	private final AttendanceActivity activity;
	private AttendanceActivityListAdapter adapter;
	private AttendanceStaffActivityListAdapter staffAdapter;

	public AttendanceActivityHelper(AttendanceActivity activity) {
		this.activity = activity;

	}

	/**
	 * dateString is sent unchanged as the dat field; no format is checked here.
	 */
	public void getAttendanceData(String dateString) {
		RequestParams params = new RequestParams();
		params.put("data", prepareAttendanceRequest(dateString).toString());
		AbstractWebServiceClient.post("https://api.example/api/mapp8.php", params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {
						Utils.dismissProgressDialog(activity);
						// The network state is read at failure time to choose between the
						// network-error alert and the server-error alert.
						if (!Utils.isNetworkAvailable(activity)) {
							Utils.showAlertDialog(activity,
									"",
									activity.getResources().getString(
											R.string.network_error_message));
						} else {
							Utils.showAlertDialog(activity,"",activity.getResources().getString(R.string.server_error));
						}
						
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String response) {
						if (response != null && response.trim().length() > 0) {
							Gson g = new Gson();
							BaseResponseBean tempResponseBean = g.fromJson(response, BaseResponseBean.class);
							Utils.dismissProgressDialog(activity);
							
							Log.d(TAG, response);
							
							// The first parse reads only res_stat; for "S" the same text is parsed
							// again into the full AttendanceData model. "E" toasts err_desc when
							// the service sends one, "N" only closes the progress dialog, and any
							// other code leaves the screen unchanged.
							if(tempResponseBean.getRes_stat().equals("S")){
								AttendanceData attData = g.fromJson(response, AttendanceData.class);
								setData(attData);
								
							}else if(tempResponseBean.getRes_stat().equals("E")){
								com.lorlatec.model.error.Error error = g.fromJson(response, com.lorlatec.model.error.Error.class);
								if (error.getRes_data().getErr_desc()!= null) {
									Utils.makeToast(activity,error.getRes_data().getErr_desc());
								}
							}else if(tempResponseBean.getRes_stat().equals("N")){
								Utils.dismissProgressDialog(activity);
							}
						
							
						}else {
							Utils.dismissProgressDialog(activity);
							Utils.makeToast(activity, activity	.getResources().getString(R.string.server_error)); 
						}
						
						
					}
				});
	}
	
	

	private void setData(AttendanceData attendanceData) {
		
		// setData reads stud_abs, stud_lte, staff_abs and staff_lte from res_data. The staff
		// groups supply only total and dashboard counts, while the student groups also carry boys
		// and girls counts.
		AttendanceDataBean attendanceDataBean = attendanceData.getRes_data();
		ListView stu_absent_listView = (ListView)activity.findViewById(R.id.stu_att_listView);
		ListView stu_late_listView = (ListView)activity.findViewById(R.id.stu_late_listView);
		ListView staff_absent_listView = (ListView)activity.findViewById(R.id.staff_absent_listView);
		ListView staff_late_listView = (ListView)activity.findViewById(R.id.staff_late_listView);
		
		
		TextViewWithFont stu_absent_total_cnt = (TextViewWithFont) activity.findViewById(R.id.stu_absent_total_cnt);
		
		TextViewWithFont stu_absent_boys_cnt = (TextViewWithFont) activity.findViewById(R.id.stu_absent_boys_cnt);
		
		TextViewWithFont stu_absent_girls_cnt = (TextViewWithFont) activity.findViewById(R.id.stu_absent_girls_cnt);
		
		TextViewWithFont stu_late_total_cnt = (TextViewWithFont) activity.findViewById(R.id.stu_late_total_cnt);
		
		TextViewWithFont stu_late_boys_cnt = (TextViewWithFont) activity.findViewById(R.id.stu_late_boys_cnt);
		
		TextViewWithFont stu_late_girls_cnt = (TextViewWithFont) activity.findViewById(R.id.stu_late_girls_cnt);
		
		TextViewWithFont staff_absent_total_cnt = (TextViewWithFont) activity.findViewById(R.id.staff_absent_total_cnt);
		
		TextViewWithFont staff_late_total_cnt = (TextViewWithFont) activity.findViewById(R.id.staff_late_total_cnt);
		
		
		TextViewWithFont stu_absent_dash_cnt = (TextViewWithFont) activity.findViewById(R.id.stu_absent_count);
		TextViewWithFont stu_late_dash_cnt = (TextViewWithFont) activity.findViewById(R.id.stu_late_count);
		TextViewWithFont staff_absent_dash_cnt = (TextViewWithFont) activity.findViewById(R.id.staff_absent_count);
		TextViewWithFont staff_late_dash_cnt = (TextViewWithFont) activity.findViewById(R.id.staff_late_count);
		
		
		
	//for setting the values
		stu_absent_total_cnt.setText(attendanceDataBean.getStud_abs().getTot());
		stu_absent_boys_cnt.setText(attendanceDataBean.getStud_abs().getBoys());
		stu_absent_girls_cnt.setText(attendanceDataBean.getStud_abs().getGirls());
		
		stu_late_total_cnt.setText(attendanceDataBean.getStud_lte().getTot());
		stu_late_boys_cnt.setText(attendanceDataBean.getStud_lte().getBoys());
		stu_late_girls_cnt.setText(attendanceDataBean.getStud_lte().getGirls());
		
		// The dashboard counts go to separate summary views, apart from the detailed total labels
		// set above and below.
		stu_absent_dash_cnt.setText(attendanceDataBean.getStud_abs().getDashbrd());
		stu_late_dash_cnt.setText(attendanceDataBean.getStud_lte().getDashbrd());
		staff_absent_dash_cnt.setText(attendanceDataBean.getStaff_abs().getDashbrd());
		staff_late_dash_cnt.setText(attendanceDataBean.getStaff_lte().getDashbrd());
		
		staff_absent_total_cnt.setText(attendanceDataBean.getStaff_abs().getTot());
		staff_late_total_cnt.setText(attendanceDataBean.getStaff_lte().getTot());
			
			// adapter and staffAdapter are each reassigned, so the fields keep only the last adapter
			// built. Each ListView still holds its own adapter.
			adapter	=	new AttendanceActivityListAdapter(activity, attendanceDataBean.getStud_abs().getList_data());
			stu_absent_listView.setAdapter(adapter);
			// Sizing runs right after setAdapter because the method measures rows through the
			// list's current adapter. Called before it, it would measure the previous adapter or
			// return false.
			setListViewHeightBasedOnItems(stu_absent_listView);
			
			
			adapter	=	new AttendanceActivityListAdapter(activity, attendanceDataBean.getStud_lte().getList_data());
			stu_late_listView.setAdapter(adapter);
			setListViewHeightBasedOnItems(stu_late_listView);
			
			
			// Staff rows use AttendanceStaffActivityListAdapter, while student rows use
			// AttendanceActivityListAdapter. Each list gets a fresh adapter on every setData call,
			// so a new date replaces the old rows.
			staffAdapter	=	new AttendanceStaffActivityListAdapter(activity, attendanceDataBean.getStaff_abs().getList_data());
			staff_absent_listView.setAdapter(staffAdapter);
			setListViewHeightBasedOnItems(staff_absent_listView);
			
			
			staffAdapter	=	new AttendanceStaffActivityListAdapter(activity, attendanceDataBean.getStaff_lte().getList_data());
			staff_late_listView.setAdapter(staffAdapter);
			setListViewHeightBasedOnItems(staff_late_listView);
		
		
		
	}
	
	/**
	 * Computes the list's height from its adapter so the whole list is laid out at once. Each row
	 * is inflated with a null convertView and measured with measure(0, 0), an unspecified spec
	 * that yields its preferred height.
	 */
	public  static  boolean setListViewHeightBasedOnItems(ListView listView) {

	    ListAdapter listAdapter = listView.getAdapter();
	    if (listAdapter != null) {

	        int numberOfItems = listAdapter.getCount();
	        // Get total height of all items.
	        int totalItemsHeight = 0;
	        for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
	            View item = listAdapter.getView(itemPos, null, listView);
	            item.measure(0, 0);
	            totalItemsHeight += item.getMeasuredHeight();
	        }

	        // Get total height of all item dividers.
	        int totalDividersHeight = listView.getDividerHeight() * Math.max(0, numberOfItems - 1);

	        // Set list height.
	        ViewGroup.LayoutParams params = listView.getLayoutParams();
	        // For example, 4 rows of 60 px with a 1 px divider give 240 + 1 × 3 = 243 px. An
	        // adapter with 0 rows gives 0 + 0, because Math.max stops the divider count from going
	        // negative.
	        params.height = totalItemsHeight + totalDividersHeight;
	        listView.setLayoutParams(params);
	        listView.requestLayout();

	        // true means the height was set; false, below, means no adapter was attached and the
	        // layout params were left alone.
	        return true;

	    } else {
	        return false;
	    }

	}

	private JSONObject prepareAttendanceRequest(String dateString) {
		JSONObject data = new JSONObject();
		
		
		try {
			data.put("api_name", "getAttendanceDetails");
			data.put("app_key", "YOUR_APP_KEY");
			data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			data.put("sch_id", activity.schoolId);
			data.put("dat", dateString);
			
		} catch (JSONException e) {
			// A JSONException is only printed; the partly filled object is still returned and
			// posted.
			e.printStackTrace();
		}
		return data;
	}
	
	private static final String TAG = "FEE_HOME";



}
