/*
 * Loads the fee dashboard summary for the activity's school and shows it in two ways. Three
 * headline amounts go into text views, and the day-wise collections become a static bar chart.
 * getFeeDashBoardData posts the request; on an "S" response, setData fills the amounts and
 * openChart sorts the days, builds the bars and reconfigures the chart through createChart. No
 * data is kept between calls: views are looked up again and the chart is rebuilt from each
 * response.
 */
package com.lorlatec.helpers;

import android.graphics.Typeface;
import android.util.Log;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.XLabels;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.activities.FeeDashBoardActivity;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.model.adminfeeactivity.FeeHomeData;
import com.lorlatec.model.adminfeeactivity.FeeHomeDataBean;
import com.lorlatec.model.adminfeeactivity.FeeHomeDayColList;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.TextViewWithFont;
import com.lorlatec.webservices.AbstractWebServiceClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class FeeDashBoardActivityHelper {

    private final FeeDashBoardActivity activity;

    /**
     * Pattern for the day labels. It has no year, so SimpleDateFormat places every parsed label in
     * 1970; "05-Mar" becomes 5 March 1970 in the default time zone, and sorting therefore follows
     * month and day only.
     */
    private static final String dateFormat = "dd-MMM";

    /**
     * Amounts are shown as PREFIX + formatted number + POSTFIX, e.g. "Rs. " + value + "/-".
     */
    private static final String PREFIX = "Rs. ";
    private static final String POSTFIX = "/-";

    public FeeDashBoardActivityHelper(FeeDashBoardActivity activity) {
        this.activity = activity;

    }

    /**
     * Same request and response flow as the daily screen, but the request has no date, and only
     * the "S" branch touches the views.
     */
    public void getFeeDashBoardData() {
        RequestParams params = new RequestParams();
        params.put("data", prepareFeeDashRequest().toString());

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
                            BaseResponseBean result = g.fromJson(response,
                                    BaseResponseBean.class);
                            Utils.dismissProgressDialog(activity);
                            // TAG here resolves to the "FEE_HOME" constant declared inside this
                            // anonymous handler.
                            Log.d(TAG, response);

                            if (result.getRes_stat().equals("S")) {
                                FeeHomeData homeData = g.fromJson(response,
                                        FeeHomeData.class);
                                // Both calls read res_data of the same parsed object; setData
                                // fills the text views and openChart draws the bars.
                                setData(homeData);
                                openChart(homeData);

                            } else if (result.getRes_stat().equals("E")) {
                                com.lorlatec.model.error.Error error = g.fromJson(response,
                                        com.lorlatec.model.error.Error.class);
                                if (error.getRes_data().getErr_desc() != null) {
                                    Utils.makeToast(activity, error
                                            .getRes_data().getErr_desc());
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

                    // A static field is allowed in this anonymous class only because it is a
                    // compile-time constant.
                    public static final String TAG = "FEE_HOME";

                });
    }

    /**
     * Each day becomes one bar at x index i, with its dat_val as the x label, after the list has
     * been put in date order.
     */
    private void openChart(FeeHomeData homeData) {

        BarChart mChart = createChart();

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<String> xVals = new ArrayList<String>();

        ArrayList<FeeHomeDayColList> collectionList = homeData.getRes_data()
                .getDay_cols();

        // Sorts the list in place before the loop reads entries by index, so the bars run in date
        // order.
        sort(collectionList);

        for (int i = 0; i < collectionList.size(); i++) {

            FeeHomeDayColList collection = homeData.getRes_data().getDay_cols()
                    .get(i);

            String value = collection.getDay_col();
            // A null or empty day total draws as a zero-height bar instead of being skipped, so
            // bar indexes stay aligned with the labels.
            if (value == null || value.equalsIgnoreCase("0")
                    || value.equalsIgnoreCase("")) {
                value = "0";
            }
            // The value must be numeric. Something like "abc" makes
            // Float.parseFloat throw NumberFormatException.
            yVals1.add(new BarEntry(Float.parseFloat(value), i));
            xVals.add(collection.getDat_val());

        }

        BarDataSet set1 = new BarDataSet(yVals1, "");
        set1.setColors(ColorTemplate.VORDIPLOM_COLORS);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);

        // BarData pairs label i with entry i, which is why both lists are filled in the same loop.
        BarData data = new BarData(xVals, dataSets);
        mChart.setData(data);
        mChart.invalidate();

    }

    /**
     * Each of the three amounts is shown only if it is not null, the literal "null", empty or
     * exactly "0"; otherwise a large hyphen appears. A value like "0.00" passes the test and is
     * formatted as a number.
     */
    private void setData(FeeHomeData homeData) {
        FeeHomeDataBean menu = homeData.getRes_data();

        TextViewWithFont dailyCollection = (TextViewWithFont) activity
                .findViewById(R.id.dailyCollectionAmountTV);

        TextViewWithFont unPaidAmountTV = (TextViewWithFont) activity
                .findViewById(R.id.unPaidAmountTV);

        TextViewWithFont feeForcastingAmountTV = (TextViewWithFont) activity
                .findViewById(R.id.feeForCastingAmountTV);

        if (menu.getTod_col() != null
                && !menu.getTod_col().equalsIgnoreCase("null")
                && !menu.getTod_col().equalsIgnoreCase("")
                && !menu.getTod_col().equalsIgnoreCase("0")) {
            // Double.valueOf throws NumberFormatException for non-numeric text, and
            // Utils.makePretty does the display formatting.
            double value = Double.valueOf(menu.getTod_col());
            String finalValue = Utils.makePretty(value);
            dailyCollection.setText(PREFIX + finalValue + POSTFIX);

        } else {
            dailyCollection.setText(activity.getResources().getString(
                    R.string.large_hyphen));
        }

        if (menu.getTot_upd() != null
                && !menu.getTot_upd().equalsIgnoreCase("null")
                && !menu.getTot_upd().equalsIgnoreCase("")
                && !menu.getTot_upd().equalsIgnoreCase("0")) {
            double value = Double.valueOf(menu.getTot_upd());
            String finalValue = Utils.makePretty(value);
            unPaidAmountTV.setText(PREFIX + finalValue + POSTFIX);

        } else {
            unPaidAmountTV.setText(activity.getResources().getString(
                    R.string.large_hyphen));
        }

        if (menu.getFee_for() != null
                && !menu.getFee_for().equalsIgnoreCase("null")
                && !menu.getFee_for().equalsIgnoreCase("")
                && !menu.getFee_for().equalsIgnoreCase("0")) {
            double value = Double.valueOf(menu.getFee_for());
            String finalValue = Utils.makePretty(value);
            feeForcastingAmountTV.setText(PREFIX + finalValue + POSTFIX);

        } else {
            feeForcastingAmountTV.setText(activity.getResources().getString(
                    R.string.large_hyphen));
        }

    }

    /**
     * Builds the dashboard request from the API name, app key, installation key and the activity's
     * school id.
     */
    private JSONObject prepareFeeDashRequest() {
        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "getFeeHomeMenu");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", activity.schoolId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Configures the chart view from the layout for display only. Touch, drag, zoom, clicks and
     * focus are all turned off, and the Y labels and legend are hidden.
     */
    private BarChart createChart() {
        BarChart mChart = (BarChart) activity.findViewById(R.id.chart);
        mChart.setDrawYValues(false);
        mChart.setDescription("");
        mChart.setDrawYValues(true);
        // In MPAndroidChart, value labels above bars are drawn only while fewer than this many
        // entries are visible.
        mChart.setMaxVisibleValueCount(60);
        mChart.set3DEnabled(true);
        mChart.setPinchZoom(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawVerticalGrid(false);
        mChart.setDrawHorizontalGrid(false);
        mChart.setDrawGridBackground(false);
        mChart.setClickable(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setDragEnabled(false);
        mChart.setEnabled(false);
        mChart.setFocusable(false);
        mChart.setTouchEnabled(false);
        mChart.setScaleEnabled(false);
        XLabels xl = mChart.getXLabels();
        xl.setPosition(XLabels.XLabelPosition.BOTTOM);
        xl.setCenterXLabelText(true);
        xl.setSpaceBetweenLabels(0);
        xl.setTextColor(activity.getResources().getColor(R.color.black));

        // Loads the font from the app's assets; createFromAsset throws if the file is missing.
        Typeface andadaRegular = Typeface.createFromAsset(
                activity.getAssets(), String.format("fonts/%s",
                        "Andada-Regular.otf"));
        xl.setTypeface(andadaRegular);

        mChart.setDrawYLabels(false);
        mChart.setDrawLegend(false);

        mChart.setValueTypeface(Typeface.createFromAsset(activity.getAssets(),
                String.format("fonts/%s", "Andada-Regular.otf")));

        // The bars grow upward over 2500 ms when the chart is shown.
        mChart.animateY(2500);
        return mChart;
    }

    // Orders the day collections by their "dd-MMM" date label; unparsable dates count as 0
    private void sort(ArrayList<FeeHomeDayColList> collectionList) {
        Collections.sort(collectionList, new Comparator<FeeHomeDayColList>() {

            @Override
            public int compare(FeeHomeDayColList d3,
                    FeeHomeDayColList d4) {
                // Both keys start at 0, so a null, empty or unparsable label compares as 0
                // milliseconds.
                Long day3 = 0L;
                String datesplit;
                Long day4 = 0L;

                // A new formatter per comparison, so no formatter state is shared between
                // comparisons.
                SimpleDateFormat format = new SimpleDateFormat(dateFormat,
                        Locale.getDefault());

                Calendar cal3 = Calendar.getInstance();
                if (d3.getDat_val() != null
                        && !d3.getDat_val().equalsIgnoreCase("")) {

                    try {
                        Date date;

                        date = format.parse(d3.getDat_val());

                        cal3.setTime(date);

                        day3 = cal3.getTimeInMillis();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

                if (d4.getDat_val() != null
                        && !d4.getDat_val().equalsIgnoreCase("")) {
                    datesplit = d4.getDat_val();
                    String[] val = datesplit.split("-");
                    // A label starting with "-", such as "-Mar", splits into an empty first part
                    // and is not parsed, leaving day4 at 0.
                    if (val[0] != null && !val[0].equalsIgnoreCase("")) {
                        try {
                            Date date;

                            date = format.parse(d4.getDat_val());

                            // Reuses cal3; day3 was already read out, so overwriting the calendar
                            // does not affect it.
                            cal3.setTime(date);

                            day4 = cal3.getTimeInMillis();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                }

                // Ascending order by the parsed milliseconds.
                return day3.compareTo(day4);

            }
        });

    }

}
