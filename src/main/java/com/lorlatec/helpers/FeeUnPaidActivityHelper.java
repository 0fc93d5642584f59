/*
 * Loads a school's unpaid-fee summary for one day from the web service and shows it in a
 * pinned-header list that two radio buttons switch between a category view and a class view. The
 * constructor looks up the views and registers this helper as the check listener of both tabs.
 * getFeeDailyCollectionData posts a JSON request, and on a success status turns the response's
 * category, class and unpaid-group lists into one FeeCollection. That FeeCollection is kept in a
 * field shared with onCheckedChanged, which rebuilds the adapter for whichever tab is checked. The
 * date kept from the fetch is handed to every adapter.
 */
package com.lorlatec.helpers;

import android.util.Log;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.activities.FeeUnpaidActivity;
import com.lorlatec.adapter.FeeUnpaidCategoryAdapter;
import com.lorlatec.adapter.FeeUnpaidClassAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.model.adminfeeactivity.CategoryWiseCollection;
import com.lorlatec.model.adminfeeactivity.ClassWiseCollection;
import com.lorlatec.model.adminfeeactivity.FeeCollection;
import com.lorlatec.model.adminfeeactivity.FeeUnPaidData;
import com.lorlatec.model.adminfeeactivity.FeeUnPaidDataBean;
import com.lorlatec.model.adminfeeactivity.FeeUnpaidGroup;
import com.lorlatec.model.adminfeeactivity.UnpaidCatColList;
import com.lorlatec.model.adminfeeactivity.UnpaidClsColList;
import com.lorlatec.model.adminfeeactivity.UnpaidGroupList;
import com.lorlatec.pinnedsectionheader.PinnedHeaderListView;
import com.lorlatec.utils.Utils;
import com.lorlatec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the check listener for both tabs, so the tab state and the list content are driven
 * through onCheckedChanged.
 */
public class FeeUnPaidActivityHelper implements android.widget.CompoundButton.OnCheckedChangeListener {

	private final FeeUnpaidActivity activity;
	/**
	 * Null until the first successful response, and replaced wholesale by each later one; tab
	 * changes do nothing while it is null.
	 */
	private FeeCollection feeCollection;
	private PinnedHeaderListView listView;
	/**
	 * The date given to the adapters, taken from dateForUpdateList rather than from the date sent
	 * in the request.
	 */
	private String date;

	public FeeUnPaidActivityHelper(FeeUnpaidActivity activity) {
		this.activity = activity;
		// Views are found by id, so the activity's layout must already be set when this helper is
		// constructed.
		initView();
	}

	private void initView() {

		listView = (PinnedHeaderListView) activity.findViewById(R.id.pinnedListView);
		RadioButton category = (RadioButton) activity.findViewById(R.id.categoryTab);
		RadioButton classTab = (RadioButton) activity.findViewById(R.id.classTab);

		category.setOnCheckedChangeListener(this);
		classTab.setOnCheckedChangeListener(this);
	}

	/**
	 * Two dates are taken: date is sent as pay_dat, while dateForUpdateList is stored for the
	 * adapters; results arrive later through the handler callbacks, not as a return value.
	 */
	public void getFeeDailyCollectionData(String date, final String dateForUpdateList) {
		this.date = dateForUpdateList;

		RequestParams params = new RequestParams();
		params.put("data", prepareUnpaidRequest(date).toString());

		AbstractWebServiceClient.post("https://api.school-portal.example/api/mapp8.php", params, new TextHttpResponseHandler() {

			public static final String TAG = "FEE_HOME";

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// The progress dialog is closed first, then the message is picked by connectivity:
				// no network gives the network error text, otherwise the server error text.
				Utils.dismissProgressDialog(activity);
				if (!Utils.isNetworkAvailable(activity)) {
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
				} else {
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {

				if (response != null) {

					Gson g = new Gson();
					// The body is parsed once only to read res_stat, then parsed again into the
					// type that matches that status.
					BaseResponseBean baseResponse = g.fromJson(response, BaseResponseBean.class);

					Utils.dismissProgressDialog(activity);
					Log.d(TAG, response);

					// S carries the fee data, E carries an error description, N carries nothing;
					// any other status takes no further action after the progress dialog is
					// closed.
					if (baseResponse.getRes_stat().equals("S")) {

						FeeUnPaidData feeUnPaidData = g.fromJson(response, FeeUnPaidData.class);
						FeeUnPaidDataBean feeUnPaidDataBean = feeUnPaidData.getRes_data();

						feeCollection = new FeeCollection();

						FeeCollection dailyCollection = new FeeCollection();
						// The day's total and the unpaid count are stored once here and then
						// copied into each row built below.
						dailyCollection.setTotalCollectionAmount(feeUnPaidDataBean.getDay_col());
						dailyCollection.setUnpaidGroup(feeUnPaidDataBean.getFunp_cnt());

						ArrayList<CategoryWiseCollection> categoryList = new ArrayList<CategoryWiseCollection>();
						ArrayList<UnpaidCatColList> dailyColCatColLists = feeUnPaidDataBean.getCat_cols();

						// Each category row carries the day's total as its own total; for example,
						// two categories on a day whose total is 500 both get 500.
						for (int j = 0; j < dailyColCatColLists.size(); j++) {
							CategoryWiseCollection category = new CategoryWiseCollection();
							category.setCategory(dailyColCatColLists.get(j).getCat_val());
							category.setAmount(dailyColCatColLists.get(j).getCat_amt());
							category.setDate(Utils.getDateStringFromStringFormat(dailyCollection.getDate()));
							category.setTotal(dailyCollection.getTotalCollectionAmount());
							categoryList.add(category);
						}
						dailyCollection.setCategoryWiseCollectionAmount(categoryList);

						ArrayList<ClassWiseCollection> classList = new ArrayList<ClassWiseCollection>();
						ArrayList<UnpaidClsColList> dailyColClsColLists = feeUnPaidDataBean.getCls_cols();

						for (int k = 0; k < dailyColClsColLists.size(); k++) {
							ClassWiseCollection category = new ClassWiseCollection();
							// Class entries reuse the cat_val and cat_amt fields; cat_val becomes
							// the section name.
							category.setSection(dailyColClsColLists.get(k).getCat_val());
							category.setAmount(dailyColClsColLists.get(k).getCat_amt());
							category.setDate(Utils.getDateStringFromStringFormat(dailyCollection.getDate()));
							category.setTotal(dailyCollection.getTotalCollectionAmount());
							classList.add(category);
						}
						dailyCollection.setClassWiseCollectionAmount(classList);

						ArrayList<FeeUnpaidGroup> unpaidList = new ArrayList<FeeUnpaidGroup>();
						ArrayList<UnpaidGroupList> UnpaidGroupListArrayLIst = feeUnPaidDataBean.getUnp_grp();

						for (int l = 0; l < UnpaidGroupListArrayLIst.size(); l++) {

							FeeUnpaidGroup group = new FeeUnpaidGroup();
							group.setGroupName(UnpaidGroupListArrayLIst.get(l).getUgrp_nam());
							group.setGroupValue(UnpaidGroupListArrayLIst.get(l).getUgrp_val());
							// Each unpaid group row carries the overall unpaid count as its total.
							group.setTotal(dailyCollection.getUnpaidGroup());
							unpaidList.add(group);

						}
						dailyCollection.setUnpaidGroupCollectionList(unpaidList);

						feeCollection = dailyCollection;
						// check the collection data is not null
						if (feeCollection != null)
							// display the values in home screen now
							setToView();

					} else if (baseResponse.getRes_stat().equals("E")) {

						// An E response is parsed into the error model, and a toast appears only
						// when it has a non-null description.
						com.lorlatec.model.error.Error error = g.fromJson(response, com.lorlatec.model.error.Error.class);
						if (error.getRes_data().getErr_desc() != null) {
							Utils.makeToast(activity, error.getRes_data().getErr_desc());

						}
					} else if (baseResponse.getRes_stat().equals("N")) {

						Utils.dismissProgressDialog(activity);

					}

				} else {
					// A null body is treated as a server error.
					Utils.dismissProgressDialog(activity);
					Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
				}

			}
		});

	}

	/**
	 * Checking the category tab may already trigger onCheckedChanged and set the category adapter,
	 * which is then set again below; if the category list or the unpaid-group list is empty, no
	 * adapter is set.
	 */
	private void setToView() {

		// set defaultly collection as visible in category wise
		RadioButton category = (RadioButton) activity.findViewById(R.id.categoryTab);
		category.setChecked(true);

		if (feeCollection.getCategoryWiseCollectionAmount() != null &&
				feeCollection.getCategoryWiseCollectionAmount().size() > 0) {

			if (feeCollection.getUnpaidGroupCollectionList() != null && feeCollection.getUnpaidGroupCollectionList().size() > 0) {
				FeeUnpaidCategoryAdapter adapter = new FeeUnpaidCategoryAdapter(feeCollection.getCategoryWiseCollectionAmount(),
						feeCollection.getUnpaidGroupCollectionList(), activity, date);
				listView.setAdapter(adapter);
			}

		}

	}

	/**
	 * Builds the request body with the field names the service expects; a JSONException is only
	 * printed, so the object is returned as far as it was filled.
	 */
	private JSONObject prepareUnpaidRequest(String Date) {
		JSONObject data = new JSONObject();
		try {
			data.put("api_name", "getFeeUnpaid");
			data.put("app_key", "YOUR_APP_KEY");
			data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			// The school id is read from the activity at request time, not when the helper is
			// constructed.
			data.put("sch_id", activity.schoolId);
			data.put("pay_dat", Date);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * Fires for both the button being checked and the one being unchecked; only the checked one
	 * acts, so each switch builds one adapter.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// nothing to show until the data has been loaded
		if (feeCollection == null) {
			return;
		}

		if ((buttonView.getId() == R.id.categoryTab) && buttonView.isChecked()) {

			if (feeCollection.getCategoryWiseCollectionAmount() != null &&
					feeCollection.getCategoryWiseCollectionAmount().size() > 0) {

				if (feeCollection.getUnpaidGroupCollectionList() != null && feeCollection.getUnpaidGroupCollectionList().size() > 0) {
					FeeUnpaidCategoryAdapter adapter = new FeeUnpaidCategoryAdapter(feeCollection.getCategoryWiseCollectionAmount(),
							feeCollection.getUnpaidGroupCollectionList(), activity, date);
					listView.setAdapter(adapter);
				}

			}

		} else if ((buttonView.getId() == R.id.classTab) && buttonView.isChecked()) {

			// The class view also needs unpaid groups; when either list is empty the previous
			// adapter stays in place.
			if (feeCollection.getClassWiseCollectionAmount() != null &&
					feeCollection.getClassWiseCollectionAmount().size() > 0) {
				if (feeCollection.getUnpaidGroupCollectionList() != null && feeCollection.getUnpaidGroupCollectionList().size() > 0) {
					FeeUnpaidClassAdapter adapter = new FeeUnpaidClassAdapter(feeCollection.getClassWiseCollectionAmount(), feeCollection.getUnpaidGroupCollectionList(),
							activity, date);
					listView.setAdapter(adapter);
				}
			}

		}

	}
}
