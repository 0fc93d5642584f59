/*
 * Fetches a school's fee forecast for a given date from the web service and shows it in
 * FeeForcastingActivity as formatted amounts and a doughnut chart. getFeeForcastData posts the
 * JSON built by prepareFeeForecastRequest. On an "S" status, the response is parsed into a
 * ForeCastDataBean and passed to setData. setData turns the string amounts into a five-slot list
 * through getValues and fills the text views. It then builds the chart with createIntent, which
 * converts the amounts to percentages of the total and styles them through buildCategoryRenderer
 * and getTextSizeForView. CustomPieChart draws labels, legend and title in a font loaded from the
 * app assets.
 */
package com.lorlatec.helpers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.activities.FeeForcastingActivity;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.model.adminfeeactivity.ForeCastData;
import com.lorlatec.model.adminfeeactivity.ForeCastDataBean;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.TextViewWithFont;
import com.lorlatec.webservices.AbstractWebServiceClient;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.achartengine.GraphicalView;
import org.achartengine.chart.DoughnutChart;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view lookup, resource, asset and the schoolId sent in requests come through the one
 * activity reference passed to the constructor.
 */
public class FeeForcastActivityHelper {

	/**
	 * Tag for logging the raw response body on each successful call.
	 */
	private static final String TAG = "FORECAST";
	private final FeeForcastingActivity activity;
	/**
	 * Keys that tell getPercentage which slot of the amounts list to divide by the total; they are
	 * compared ignoring case.
	 */
	private static final String CONCESSION = "concession";
	private static final String PAID = "paid";
	private static final String UNPAID = "unpaid";

	// Display density thresholds
	private static final double LDPI_DENSITY = 1.0;
	private static final double MDPI_DENSITY = 1.5;
	private static final double HDPI_DENSITY = 2.0;
	private static final double XXHDPI_DENSITY = 3.0;
	private static final double HIGHEST_DENSITY = 4.0;

	/**
	 * Every non-empty amount is shown as PREFIX + Utils.makePretty(value) + POSTFIX.
	 */
	protected static final String PREFIX = "Rs. ";
	protected static final String POSTFIX = "/-";

	public FeeForcastActivityHelper(FeeForcastingActivity activity) {
		this.activity = activity;

	}

	/**
	 * The date is sent as pay_dat, and the reply is handled later in the callbacks below. Each
	 * path dismisses the progress dialog through Utils before any message or data is shown.
	 */
	public void getFeeForcastData(String currentDate) {
		RequestParams params = new RequestParams();
		// The whole request travels as one form field, "data", holding the serialized JSON text.
		params.put("data", prepareFeeForecastRequest(currentDate).toString());
		AbstractWebServiceClient.post("https://api.example/api/mapp8.php", params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Utils.dismissProgressDialog(activity);
						// The message depends on connectivity at the time of failure, not on
						// statusCode: no network gives the network message, anything else the
						// server error.
						if (!Utils.isNetworkAvailable(activity)) {
							Utils.showAlertDialog(
									activity,
									"",
									activity.getResources().getString(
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
							// BaseResponseBean is parsed only to read res_stat; the same text is
							// then parsed again into the type that matches that status.
							BaseResponseBean baseResponse = g.fromJson(
									response, BaseResponseBean.class);
							Utils.dismissProgressDialog(activity);
							Log.d(TAG, response);
							if (baseResponse.getRes_stat().equals("S")) {
								ForeCastData foreCastData = g.fromJson(
										response, ForeCastData.class);
								ForeCastDataBean foreCastDataBean = foreCastData
										.getRes_data();
								setData(foreCastDataBean);
							} else if (baseResponse.getRes_stat().equals("E")) {
								// Error replies show a toast only when err_desc is present; a null
								// description leaves the screen silent.
								com.lorlatec.model.error.Error error = g.fromJson(response,
										com.lorlatec.model.error.Error.class);
								if (error.getRes_data().getErr_desc() != null) {
									Utils.makeToast(activity, error
											.getRes_data().getErr_desc());
								}
							} else if (baseResponse.getRes_stat().equals("N")) {
								// "N" only dismisses the dialog again and changes nothing on
								// screen; any other status does nothing after the dismissal above.
								Utils.dismissProgressDialog(activity);
							}
						} else {
							// A null body counts as a server error and is shown as a toast rather
							// than an alert.
							Utils.dismissProgressDialog(activity);
							Utils.makeToast(
									activity,
									activity.getResources().getString(
											R.string.server_error));
						}
					}
				});
	}

	/**
	 * Builds a flat JSON object: the API name, keys, the installation key from preferences, the
	 * activity's schoolId and the payment date. A JSONException is only printed, so a partly
	 * filled object can still be returned and sent.
	 */
	private JSONObject prepareFeeForecastRequest(String date) {
		JSONObject object = new JSONObject();
		try {
			object.put("api_name", "getFeeForecast");
			object.put("app_key", "YOUR_APP_KEY");
			object.put("inst_key",
					NeverSkipSchoolPreferences.getInstallationKey());
			object.put("sch_id", activity.schoolId);
			object.put("pay_dat", date);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * Fills the five amount views and appends the chart. Values missing or zero are shown as the
	 * large hyphen string instead of an amount.
	 */
	private void setData(ForeCastDataBean feeForcast) {
		TextViewWithFont total = (TextViewWithFont) activity
				.findViewById(R.id.totalTV);
		TextViewWithFont arTV = (TextViewWithFont) activity
				.findViewById(R.id.arTV);
		TextViewWithFont unpaid = (TextViewWithFont) activity
				.findViewById(R.id.unpaidTV);
		TextViewWithFont concession = (TextViewWithFont) activity
				.findViewById(R.id.concessionTV);
		TextViewWithFont paid = (TextViewWithFont) activity
				.findViewById(R.id.paidTV);
		double totalValue = 0;
		// getValues parses tot_col, tot_paid, tot_con and tot_upaid first, so a non-numeric amount
		// throws there before any text view is set.
		ArrayList<Double> values = getValues(feeForcast);
		// Total, concession and paid read the raw strings and treat null, "null", empty and "0" as
		// missing. Unpaid and the sum below read the parsed list instead.
		if (feeForcast.getTot_col() == null
				|| feeForcast.getTot_col().equalsIgnoreCase("null")
				|| feeForcast.getTot_col().equalsIgnoreCase("")
				|| feeForcast.getTot_col().equalsIgnoreCase("0")) {
			total.setText(activity.getResources().getString(
					R.string.large_hyphen));
		} else {
			totalValue = Double.parseDouble(feeForcast.getTot_col());
			total.setText(PREFIX + Utils.makePretty(totalValue) + POSTFIX);
		}

		// Entries are never null because getValues fills all five slots. The Double unboxes
		// against 0, so 0.0 also shows the hyphen.
		if (values.get(3) == null || values.get(3) == 0) {
			unpaid.setText(activity.getResources().getString(
					R.string.large_hyphen));

		} else {
			unpaid.setText(PREFIX + Utils.makePretty(values.get(3)) + POSTFIX);
		}

		// arTV shows slot 4, paid plus unpaid: paid "600" and unpaid "300" give makePretty(900.0).
		if (values.get(4) == null || values.get(4) == 0) {
			arTV.setText(activity.getResources().getString(R.string.large_hyphen));
		} else {
			arTV.setText(PREFIX + Utils.makePretty(values.get(4)) + POSTFIX);
		}

		if (feeForcast.getTot_con() == null
				|| feeForcast.getTot_con().equalsIgnoreCase("null")
				|| feeForcast.getTot_con().equalsIgnoreCase("")
				|| feeForcast.getTot_con().equalsIgnoreCase("0")) {
			concession.setText(activity.getResources().getString(
					R.string.large_hyphen));

		} else {
			concession.setText(PREFIX
					+ Utils.makePretty(Double.parseDouble(feeForcast
							.getTot_con())) + POSTFIX);
		}

		if (feeForcast.getTot_paid() == null
				|| feeForcast.getTot_paid().equalsIgnoreCase("null")
				|| feeForcast.getTot_paid().equalsIgnoreCase("")
				|| feeForcast.getTot_paid().equalsIgnoreCase("0")) {
			paid.setText(activity.getResources().getString(R.string.large_hyphen));
		} else {
			paid.setText(PREFIX
					+ Utils.makePretty(Double.parseDouble(feeForcast
							.getTot_paid())) + POSTFIX);
		}

		List<double[]> values1 = new ArrayList<double[]>();
		values1.add(new double[] { 15, 5 });
		// The chart fills chartLL with weight 1. addView appends, so each call to setData adds one
		// more chart view to the layout.
		LinearLayout layout = (LinearLayout) activity
				.findViewById(R.id.chartLL);
		GraphicalView view = createIntent(values);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		layout.addView(view, params);

	}

	/**
	 * An amount given as the text "null" counts as missing, as in setData. Any other
	 * non-numeric amount throws NumberFormatException here.
	 */
	private ArrayList<Double> getValues(ForeCastDataBean feeForcast) {
		// A fixed size of five keeps every later set(index) call in range.
		ArrayList<Double> values = new ArrayList<Double>(Arrays.asList(0.0, 0.0, 0.0, 0.0, 0.0));
		// Total = 0
		// Paid =1
		// concession = 2
		// unpaid = 3
		// ar = 4

		if (feeForcast.getTot_col() != null
				&& !feeForcast.getTot_col().equalsIgnoreCase("null")
				&& !feeForcast.getTot_col().equalsIgnoreCase("")) {
			// The list starts with a zero at each index, so a skipped amount stays 0.
			values.set(0, Double.parseDouble(feeForcast.getTot_col()));
		}
		// Paid and unpaid start at 0 so slot 4 still sums correctly when either one is missing.
		double paid = 0;
		double unpaid = 0;
		if (feeForcast.getTot_paid() != null
				&& !feeForcast.getTot_paid().equalsIgnoreCase("null")
				&& !feeForcast.getTot_paid().equalsIgnoreCase("")) {
			paid = Double.parseDouble(feeForcast.getTot_paid());
			values.set(1, paid);
		}

		if (feeForcast.getTot_con() != null
				&& !feeForcast.getTot_con().equalsIgnoreCase("null")
				&& !feeForcast.getTot_con().equalsIgnoreCase("")) {
			values.set(2, Double.parseDouble(feeForcast.getTot_con()));
		}

		if (feeForcast.getTot_upaid() != null
				&& !feeForcast.getTot_upaid().equalsIgnoreCase("null")
				&& !feeForcast.getTot_upaid().equalsIgnoreCase("")) {

			unpaid = Double.parseDouble(feeForcast.getTot_upaid());
			values.set(3, unpaid);
		}
		// Example: tot_col "1000", tot_paid "600", tot_con "100", tot_upaid "300" give [1000, 600,
		// 100, 300, 900].
		values.set(4, paid + unpaid);
		return values;

	}

	/**
	 * Returns a GraphicalView holding a one-category doughnut chart of the paid, unpaid and
	 * concession shares of amounts[0]. It returns a view, not an Intent.
	 */
	public GraphicalView createIntent(ArrayList<Double> amounts) {
		double paid = getPercentage(PAID, amounts);
		double unpaid = getPercentage(UNPAID, amounts);
		double concession = getPercentage(CONCESSION, amounts);

		// Labels embed the rounded percentage as Java prints a double: paid 600 of a total of 1000
		// gives "Paid 60.0%".
		String[] title = new String[] { "Paid " + paid + "%",
				"Unpaid " + unpaid + "%",
				"Concession " + concession + "%" };
		List<double[]> values = new ArrayList<double[]>();

		// The slice order, paid then unpaid then concession, must match the order of the colors
		// and titles.
		values.add(new double[] { paid, unpaid, concession });
		List<String[]> titles = new ArrayList<String[]>();
		titles.add(title);

		// Colors match slices by position, because buildCategoryRenderer adds one series renderer
		// per color in array order.
		int[] colors = new int[] {
				activity.getResources().getColor(R.color.pie_green),
				activity.getResources().getColor(R.color.pie_blue),
				activity.getResources().getColor(R.color.pie_yellow) };

		DefaultRenderer renderer = buildCategoryRenderer(colors);

		renderer.setApplyBackgroundColor(true);
		renderer.setShowLegend(false);
		renderer.setShowLabels(true);
		renderer.setClickEnabled(false);
		renderer.setZoomEnabled(false);
		renderer.setPanEnabled(false);
		renderer.setStartAngle(280);
		// The label size follows screen density through getWidth.
		float textSize = getTextSizeForView();
		renderer.setLabelsTextSize(textSize);
		renderer.setBackgroundColor(Color.TRANSPARENT);
		renderer.setLabelsColor(activity.getResources()
				.getColor(R.color.black));
		CustomPieChart piechart = new CustomPieChart(
				buildMultipleCategoryDataset("", titles,
						values), renderer);
		return new GraphicalView(activity, piechart);

	}

	/**
	 * Returns the share of amounts[0] held by the chosen slot, rounded to at most two decimals. An
	 * unmatched item returns 0.0. Example: concession 100 of a total of 1200 gives 8.333…,
	 * formatted "8.33", returned 8.33.
	 */
	private double getPercentage(String item, ArrayList<Double> amounts) {
		Double percentage = 0.0;
		double totalValue = amounts.get(0);
		// A zero total would yield NaN/Infinity, which cannot be parsed back
		if (totalValue == 0) {
			return 0.0;
		}

		if (item.equalsIgnoreCase(PAID)) {
			double paidValue = amounts.get(1);
			percentage = paidValue / totalValue * 100;
		} else if (item.equalsIgnoreCase(UNPAID)) {
			double paidValue = amounts.get(3);
			percentage = paidValue / totalValue * 100;
		} else if (item.equalsIgnoreCase(CONCESSION)) {
			double paidValue = amounts.get(2);
			percentage = paidValue / totalValue * 100;
		}
		// US symbols keep '.' as the decimal separator, so Double.valueOf can parse the formatted
		// text under any device locale. "#.##" drops trailing zeros and rounds half-even.
		DecimalFormat twoDForm = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
		return Double.valueOf(twoDForm.format(percentage));
	}

	/**
	 * Pairs titles and values by index, so titles needs at least as many entries as values. Each
	 * category is named by position, "2007" then "2008"; here only one category exists.
	 */
	protected MultipleCategorySeries buildMultipleCategoryDataset(String title,
			List<String[]> titles, List<double[]> values) {
		MultipleCategorySeries series = new MultipleCategorySeries(title);
		int k = 0;
		for (double[] value : values) {
			series.add("" + (2007 + k), titles.get(k), value);
			k++;
		}
		return series;
	}

	/**
	 * Sets the asset font and margins, then adds one series renderer per color in the given order.
	 */
	protected DefaultRenderer buildCategoryRenderer(int[] colors) {
		DefaultRenderer renderer = new DefaultRenderer();
		renderer.setTextTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Andada-Bold.otf"));
		renderer.setMargins(new int[] { 20, 30, 15, 0 });
		for (int color : colors) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(color);
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}

	/**
	 * Non-static inner class so it can reach the activity's assets. Each override loads the bold
	 * font from assets on every draw call and sets it on the paint before delegating to
	 * DoughnutChart.
	 */
	public class CustomPieChart extends DoughnutChart {
		private static final long serialVersionUID = 1L;

		public CustomPieChart(MultipleCategorySeries dataset,
				DefaultRenderer renderer) {
			super(dataset, renderer);
		}

		@Override
		protected void drawLabel(Canvas canvas, String labelText,
				DefaultRenderer renderer, List<RectF> prevLabelsBounds, int centerX, int centerY,
				float shortRadius, float longRadius, float currentAngle, float angle, int left,
				int right, int color, Paint paint, boolean line, boolean display) {
			paint.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Andada-Bold.otf"));
			super.drawLabel(canvas, labelText, renderer, prevLabelsBounds, centerX, centerY, shortRadius, longRadius,
					currentAngle, angle, left, right, color, paint, line, display);

		}

		@Override
		protected int drawLegend(Canvas canvas, DefaultRenderer renderer,
				String[] titles, int left, int right, int y, int width,
				int height, int legendSize, Paint paint, boolean calculate) {
			paint.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Andada-Bold.otf"));
			return super.drawLegend(canvas, renderer, titles, left, right, y,
					width, height, legendSize, paint, calculate);
		}

		@Override
		public void drawTitle(Canvas canvas, int x, int y, int width,
				Paint paint) {
			paint.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Andada-Bold.otf"));
			super.drawTitle(canvas, x, y, width, paint);
		}

	}

	/**
	 * Reads the density of the default display and maps it to a label text size.
	 */
	private float getTextSizeForView() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		float density = displaymetrics.density;

		return getWidth(density);
	}

	/**
	 * Density of 3.0 or more gives 25, from 1.0 up to under 3.0 gives 13, and below 1.0 keeps the
	 * initial 20. Example: density 2.0 gives 13; 0.75 gives 20.
	 */
	private float getWidth(float density) {
        float width = 20;
		if ((density >= HIGHEST_DENSITY)) {
            width = 25;
		}else if ((density >= XXHDPI_DENSITY)) {
            width = 25;
		} else if (density >= HDPI_DENSITY) {
			width = 13;
		} else if (density >= MDPI_DENSITY) {
            width = 13;
        } else if (density >= LDPI_DENSITY) {
            width = 13;
		} 
		return width;
	}
}
