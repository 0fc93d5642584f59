/*
 * Fetches one day's fee collection for the activity's school from the web service and turns each
 * returned day into a FeeCollection holding category-wise, class-wise and mode-wise rows. Those
 * rows are indexed into three date-keyed maps, and the pinned-header list shows one map at a time.
 * The three radio tabs choose which map is shown. The constructor wires the tabs, so it must run
 * after the activity's layout is set. Each getFeeDailyCollectionData call replaces the list and
 * maps asynchronously when its response arrives, and setToView then resets the view to the
 * category tab.
 */
package com.lorlatec.helpers;

import android.util.Log;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.activities.FeeDailyCollectionActivity;
import com.lorlatec.adapter.CategoryListAdapter;
import com.lorlatec.adapter.ClassListAdater;
import com.lorlatec.adapter.ModeWiseListAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.model.adminfeeactivity.CategoryWiseCollection;
import com.lorlatec.model.adminfeeactivity.ClassWiseCollection;
import com.lorlatec.model.adminfeeactivity.DailyColCatColList;
import com.lorlatec.model.adminfeeactivity.DailyColClsColList;
import com.lorlatec.model.adminfeeactivity.DailyColData;
import com.lorlatec.model.adminfeeactivity.DailyColDataList;
import com.lorlatec.model.adminfeeactivity.DailyColModColList;
import com.lorlatec.model.adminfeeactivity.FeeCollection;
import com.lorlatec.model.adminfeeactivity.ModeWiseCollection;
import com.lorlatec.pinnedsectionheader.PinnedHeaderListView;
import com.lorlatec.utils.Utils;
import com.lorlatec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the checked-change listener of the three tab buttons, so one instance both loads the
 * data and swaps the list adapter when the tab changes.
 */
public class FeeDailyCollectionActivityHelper implements CompoundButton.OnCheckedChangeListener {

    /**
     * Log tag under which each non-null success response body is written in full.
     */
    private static final String TAG = "DAILY_COL";
    private final FeeDailyCollectionActivity activity;

    /**
     * One entry per day of the latest "S" response; replaced by a new list on each such response
     * and read only while the maps are filled.
     */
    private ArrayList<FeeCollection> feeCollectionList = new ArrayList<FeeCollection>();
    /**
     * The three maps are keyed by each day's date in milliseconds. LinkedHashMap keeps the
     * server's day order, and a repeated date replaces the earlier entry. They are null until a
     * successful response with at least one day, and again after one with none.
     */
    private LinkedHashMap<Long, ArrayList<CategoryWiseCollection>> categoryMap;
    private LinkedHashMap<Long, ArrayList<ClassWiseCollection>> classMap;
    private LinkedHashMap<Long, ArrayList<ModeWiseCollection>> modeMap;
    private PinnedHeaderListView listView;

    /**
     * Views are looked up in the activity right away, so the activity's content view must already
     * contain the list and the three tabs, or findViewById returns null and initView throws.
     */
    public FeeDailyCollectionActivityHelper(FeeDailyCollectionActivity activity) {
        this.activity = activity;
        initView();
    }

    private void initView() {
        
       listView = (PinnedHeaderListView) activity.findViewById(R.id.pinnedListView);
        
        RadioButton category = (RadioButton) activity
                .findViewById(R.id.categoryTab);

        RadioButton classTab = (RadioButton) activity
                .findViewById(R.id.classTab);

        RadioButton mode = (RadioButton) activity.findViewById(R.id.modeTab);
        // The listener fires for a button being unchecked as well as for one being checked, which
        // is why onCheckedChanged also tests the checked state.
        category.setOnCheckedChangeListener(this);
        classTab.setOnCheckedChangeListener(this);
        mode.setOnCheckedChangeListener(this);

    }

    

    /**
     * Sends the request without blocking; the result is applied later in the handler callbacks,
     * and every callback path dismisses the activity's progress dialog through Utils.
     */
    public void getFeeDailyCollectionData(final String date) {
        RequestParams params = new RequestParams();
        // The whole request travels as a JSON string in a single form field named "data".
        params.put("data", prepareDailyCollectionRequest(date).toString());

        AbstractWebServiceClient.post("https://fees.example/api/mapp8.php",
                params, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            String responseString, Throwable throwable) {
                        Utils.dismissProgressDialog(activity);
                        if (!Utils.isNetworkAvailable(activity)) {
                            Utils.showAlertDialog(activity, "", activity
                                    .getResources().getString(
                                            R.string.network_error_message));
                        } else {
                            Utils.showAlertDialog(activity, "", activity
                                    .getResources().getString(
                                            R.string.server_error));
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            String response) {
                        if (response != null) {
                            Gson g = new Gson();
                            // The body is parsed twice: first into the common envelope to read
                            // res_stat, then again into the type that status implies.
                            BaseResponseBean result = g.fromJson(response,
                                    BaseResponseBean.class);
                            // Dismissing here, before the status branch, covers the "S" and "E"
                            // paths; the "N" branch dismisses again.
                            Utils.dismissProgressDialog(activity);
                            Log.d(TAG, response);

                            if (result.getRes_stat().equals("S")) {
                                DailyColData dailCollectiondata = g.fromJson(
                                        response, DailyColData.class);

                                ArrayList<DailyColDataList> dailyCollectionList = dailCollectiondata
                                        .getRes_data();
                                // A fresh list, so days from an earlier request never mix with
                                // this one.
                                feeCollectionList = new ArrayList<FeeCollection>();

                                // For each day the raw date and day total go into a FeeCollection.
                                // Then the three inner loops copy the day's breakdown entries,
                                // stamping every row with the reformatted day date and the day
                                // total, so each row carries its section-header data.
                                for (int i = 0; i < dailyCollectionList.size(); i++) {

                                    FeeCollection dailyCollectionBean = new FeeCollection();
                                    dailyCollectionBean
                                            .setTotalCollectionAmount(dailyCollectionList
                                                    .get(i).getDay_col());
                                    dailyCollectionBean
                                            .setDate(dailyCollectionList.get(i)
                                                    .getDat_col());

                                    ArrayList<CategoryWiseCollection> catCollectionList = new ArrayList<CategoryWiseCollection>();
                                    ArrayList<DailyColCatColList> collist = dailyCollectionList
                                            .get(i).getCat_cols();

                                    for (int j = 0; j < collist.size(); j++) {

                                        CategoryWiseCollection col = new CategoryWiseCollection();

                                        col.setCategory(collist.get(j)
                                                .getCat_val());
                                        col.setAmount(collist.get(j)
                                                .getCat_amt());
                                        // The same day date is reformatted by Utils for every row.
                                        // For example, a day with three category entries yields
                                        // three rows with identical date and total.
                                        col.setDate(Utils
                                                .getDateStringFromStringFormat(dailyCollectionBean
                                                        .getDate()));
                                        col.setTotal(dailyCollectionBean
                                                .getTotalCollectionAmount());
                                        catCollectionList.add(col);
                                    }
                                    dailyCollectionBean
                                            .setCategoryWiseCollectionAmount(catCollectionList);

                                    ArrayList<ClassWiseCollection> claslist = new ArrayList<ClassWiseCollection>();
                                    ArrayList<DailyColClsColList> classwiseclist = dailyCollectionList
                                            .get(i).getCls_cols();
                                    for (int k = 0; k < classwiseclist.size(); k++) {
                                        ClassWiseCollection col = new ClassWiseCollection();

                                        // Class entries carry their section name and amount in the
                                        // cat_val and cat_amt fields, the same names the category
                                        // entries use.
                                        col.setSection(classwiseclist.get(k)
                                                .getCat_val());
                                        col.setAmount(classwiseclist.get(k)
                                                .getCat_amt());
                                        col.setDate(Utils
                                                .getDateStringFromStringFormat(dailyCollectionBean
                                                        .getDate()));
                                        col.setTotal(dailyCollectionBean
                                                .getTotalCollectionAmount());
                                        claslist.add(col);
                                    }
                                    dailyCollectionBean
                                            .setClassWiseCollectionAmount(claslist);

                                    ArrayList<ModeWiseCollection> modelist = new ArrayList<ModeWiseCollection>();
                                    ArrayList<DailyColModColList> modewiselist = dailyCollectionList
                                            .get(i).getMod_cols();

                                    for (int l = 0; l < modewiselist.size(); l++) {
                                        ModeWiseCollection col = new ModeWiseCollection();
                                        col.setMode(modewiselist.get(l)
                                                .getMod_val());
                                        col.setAmount(modewiselist.get(l)
                                                .getMod_amt());
                                        col.setDate(Utils
                                                .getDateStringFromStringFormat(dailyCollectionBean
                                                        .getDate()));
                                        col.setTotal(dailyCollectionBean
                                                .getTotalCollectionAmount());
                                        modelist.add(col);

                                    }
                                    dailyCollectionBean
                                            .setModeWiseCollectionAmount(modelist);
                                    feeCollectionList.add(dailyCollectionBean);
                                }
                                // With no days, the maps are dropped and the list is emptied, so
                                // nothing from an earlier date stays in place.
                                if (feeCollectionList != null
                                        && feeCollectionList.size() > 0) {

                                    // New maps on each non-empty response, so a date key from an
                                    // earlier request cannot survive into this one.
                                    categoryMap = new LinkedHashMap<Long, ArrayList<CategoryWiseCollection>>();
                                    classMap = new LinkedHashMap<Long, ArrayList<ClassWiseCollection>>();
                                    modeMap = new LinkedHashMap<Long, ArrayList<ModeWiseCollection>>();

                                    for (FeeCollection category : feeCollectionList) {
                                        Long date = Utils
                                                .getLongDateFromDateString(category
                                                        .getDate());

                                        categoryMap.put(date,
                                                category.getCategoryWiseCollectionAmount());
                                        classMap.put(date,
                                                category.getClassWiseCollectionAmount());
                                        modeMap.put(date,
                                                category.getModeWiseCollectionAmount());
                                    }
                                    // Shown only after all three maps are filled, because the tab
                                    // switch triggered there may read any of them.
                                    setToView();
                                } else {
                                    categoryMap = null;
                                    classMap = null;
                                    modeMap = null;
                                    // Clears the list so the previous date's rows are not left on
                                    // screen.
                                    listView.setAdapter(null);
                                }
                            } else if (result.getRes_stat().equals("E")) {
                                // Fully qualified so it does not resolve to java.lang.Error.
                                com.lorlatec.model.error.Error error = g.fromJson(response,
                                        com.lorlatec.model.error.Error.class);
                                // The toast is shown only when the server supplied an error
                                // description; otherwise the "E" response ends silently after the
                                // dialog is dismissed.
                                if (error.getRes_data().getErr_desc() != null) {
                                    Utils.makeToast(activity, error.getRes_data().getErr_desc());

                                }
                            } else if (result.getRes_stat().equals("N")) {
                                Utils.dismissProgressDialog(activity);

                            }
                        } else {
                            Utils.dismissProgressDialog(activity);
                            Utils.makeToast(activity, activity.getResources()
                                    .getString(R.string.server_error));
                        }

                    }
                });
    }

    /**
     * Builds the request body: API name, app key, installation key, the activity's school id and
     * the date passed in unchanged as pay_dat. If put throws, the exception is printed and the
     * partly filled object is still returned.
     */
    private JSONObject prepareDailyCollectionRequest(String date) {
        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "getDailyCollection");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", activity.schoolId);
            data.put("pay_dat", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Checking the category tab fires onCheckedChanged only when the tab was not already checked.
     * The adapter is therefore set again here, so new category data still appears when the tab was
     * checked before the response arrived.
     */
    private void setToView() {
        ((RadioButton) activity.findViewById(R.id.categoryTab)).setChecked(true);

       
            if (categoryMap != null && categoryMap.size() > 0) {
                CategoryListAdapter listAdapter = new CategoryListAdapter(
                        categoryMap, activity);
                listView.setAdapter(listAdapter);
            }
        
    }

    /**
     * Each checked tab gets a newly built adapter over its map. A null or empty map leaves the
     * current adapter in place, which after a response with no days is the null adapter set in
     * onSuccess.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (buttonView.getId() == R.id.categoryTab && buttonView.isChecked()) {

            if (categoryMap != null && categoryMap.size() > 0) {
                CategoryListAdapter listAdapter = new CategoryListAdapter(
                        categoryMap, activity);
                listView.setAdapter(listAdapter);
            }
        } else if (buttonView.getId() == R.id.classTab && buttonView.isChecked()) {

            if (classMap != null && classMap.size() > 0) {
                ClassListAdater listAdapter = new ClassListAdater(
                        classMap, activity);
                listView.setAdapter(listAdapter);
            }
        } else if (buttonView.getId() == R.id.modeTab && buttonView.isChecked()) {

            if (modeMap != null && modeMap.size() > 0) {
                ModeWiseListAdapter listAdapter = new ModeWiseListAdapter(
                        modeMap, activity);
                listView.setAdapter(listAdapter);
            }
        }

    }

}
