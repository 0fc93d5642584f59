/*
 * Fetches a school's admission application summary from the web service and fills
 * AdmissionActivity's views with it. getAdmissionData posts the body built by
 * prepareAdmissionRequest, which reads activity.schoolId. The async handler parses a successful
 * reply into AdmissionData and passes it to setData. setData shows either the total panel with a
 * title list or the no-information layout, and setListViewHeightBasedOnItems sizes that list to
 * fit all its rows.
 */
package com.lorlatec.helpers;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.activities.AdmissionActivity;
import com.lorlatec.adapter.AdmissionClassListAdapter;
import com.lorlatec.adapter.AdmissionTitleListAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.model.admission.AdmissionData;
import com.lorlatec.model.admission.AdmissionDataBean;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.TextViewWithFont;
import com.lorlatec.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AdmissionActivityHelper {

	private final AdmissionActivity activity;
	private AdmissionClassListAdapter adapter;
	private AdmissionTitleListAdapter titleAdapter;

	public AdmissionActivityHelper(AdmissionActivity activity) {
		this.activity = activity;

	}

	public void getAdmissionData() {
		RequestParams params = new RequestParams();
		params.put("data", prepareAdmissionRequest().toString());
		AbstractWebServiceClient.post("https://api.example/api/mapp8.php", params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {
						Utils.dismissProgressDialog(activity);
						// Connectivity is checked only when the failure arrives: with no network
						// the network-error alert is shown, otherwise the server-error alert.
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
							
							// Only the "S" status is parsed again, into AdmissionData. "E" is
							// parsed as an error whose err_desc, when present, is toasted, and "N"
							// just closes the progress dialog.
							if(tempResponseBean.getRes_stat().equals("S")){
								AdmissionData admdata = g.fromJson(response, AdmissionData.class);
								setData(admdata);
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
	
	

	private void setData(AdmissionData admdata) {
		
		AdmissionDataBean admissionDataBean =  admdata.getRes_data();
		ListView admTitleListData = (ListView)activity.findViewById(R.id.admTitleListData);
		TextViewWithFont totalApplicationTV = (TextViewWithFont)activity.findViewById(R.id.totalApplicationTV);
		TextViewWithFont totalApplicationLogoTV = (TextViewWithFont)activity.findViewById(R.id.totalApplicationLogoTV);
		RelativeLayout totalApplicationRL = (RelativeLayout)activity.findViewById(R.id.totalApplicationRL);
		LinearLayout No_information_admission = (LinearLayout)activity.findViewById(R.id.No_information_admission);
		
	 
		// A non-empty tot_arr shows the total panel and the title list. An empty one shows only
		// the no-information layout, and the list gets no new adapter.
		if (admissionDataBean.getTot_arr().size() >0) {
			totalApplicationRL.setVisibility(View.VISIBLE);
			// The count is shown only when it is not null and is not the text "null", an empty
			// string or "0". For example, "0" shows the large hyphen instead, and in that case the
			// title text is not set.
			if (admissionDataBean.getTot_cnt() !=null && !admissionDataBean.getTot_cnt().equalsIgnoreCase("null") && !admissionDataBean.getTot_cnt().equalsIgnoreCase("") && !admissionDataBean.getTot_cnt().equalsIgnoreCase("0")) {
				totalApplicationTV.setText(admissionDataBean.getTot_cnt());
				totalApplicationLogoTV.setText(admissionDataBean.getTitle());
			}else {
				totalApplicationTV.setText(activity.getResources().getString(R.string.large_hyphen));
			}
			 
			titleAdapter  = new AdmissionTitleListAdapter(activity, admissionDataBean.getTot_arr());
			admTitleListData.setAdapter(titleAdapter);
			setListViewHeightBasedOnItems(admTitleListData);
			
		} else {
			No_information_admission.setVisibility(View.VISIBLE);
		}
		
		
	}
	
	
	/**
	 * Sets the ListView's height to the sum of its rows' measured heights plus the dividers
	 * between them, so every row fits without scrolling inside the list. Returns false and changes
	 * nothing when no adapter is set.
	 */
	public  static  boolean setListViewHeightBasedOnItems(ListView listView) {

	    ListAdapter listAdapter = listView.getAdapter();
	    if (listAdapter != null) {

	        int numberOfItems = listAdapter.getCount();
	        // Get total height of all items.
	        int totalItemsHeight = 0;
	        for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
	            // Passing null as convertView inflates a fresh view for each row, and measure(0,
	            // 0) is an unspecified spec, so each row reports its own preferred height.
	            View item = listAdapter.getView(itemPos, null, listView);
	            item.measure(0, 0);
	            totalItemsHeight += item.getMeasuredHeight();
	        }

	        // Get total height of all item dividers.
	        int totalDividersHeight = listView.getDividerHeight() * Math.max(0, numberOfItems - 1);

	        // Set list height.
	        ViewGroup.LayoutParams params = listView.getLayoutParams();
	        // Dividers sit only between rows. For example, 3 rows of 100 px with a 2 px divider
	        // give 300 + 2 × 2 = 304. With 0 rows, Math.max keeps the divider term at 0 and the
	        // height becomes 0.
	        params.height = totalItemsHeight + totalDividersHeight;
	        listView.setLayoutParams(params);
	        listView.requestLayout();

	        return true;

	    } else {
	        return false;
	    }

	}

	

	private JSONObject prepareAdmissionRequest() {
		JSONObject data = new JSONObject();
		
		
		try {
			data.put("api_name", "getApplicationDetails");
			data.put("app_key", "YOUR_APP_KEY");
			data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			data.put("sch_id", activity.schoolId);
			
		} catch (JSONException e) {
			// A JSONException leaves the object with only the keys added before it, and the object
			// is still returned and posted.
			e.printStackTrace();
		}
		return data;
	}
	
	private static final String TAG = "ADMISSION";
}
