/*
 * Lists timetable days in a RecyclerView and lets exactly one day be chosen at a time, storing the
 * chosen day's id and name in DataStorage's temporary contact collection. Each bind reads that
 * collection to set the row's checkbox. Both a checkbox click and a row click replace the
 * collection's contents with the clicked day and then rebind every row, so the previously chosen
 * row clears. Rows that have a day name get a colored circle holding the day id, and rows
 * alternate between two background colors.
 */
package com.lorlatec.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlatec.R;
import com.lorlatec.activities.TimetableAssignDayActivity;
import com.lorlatec.helpers.DataStorage;
import com.lorlatec.model.ContactDataStorage;
import com.lorlatec.model.timetable.TTDayMasterListData;
import com.lorlatec.utils.Utils;
import com.lorlatec.viewholder.TTHolidayDataRowHolder;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.List;

/**
 * Timetable Holiday List Adapter
 */
public class HolidayListAdapter extends RecyclerView.Adapter<TTHolidayDataRowHolder> {

 	/**
 	 * The days to display; getItemCount treats null as an empty list.
 	 */
 	List<TTDayMasterListData> ttDayMasterListDatas;
 	private TimetableAssignDayActivity activity;

    /**
     * Color strings read from the circle_color resource array and indexed by row position in
     * drawCircle.
     */
    private final String[] circleColor;
    
	public HolidayListAdapter(Activity activity, ArrayList<TTDayMasterListData> ttDayMasterListDatas) {
		// The activity must be a TimetableAssignDayActivity, or this cast throws a
		// ClassCastException.
		this.activity = (TimetableAssignDayActivity) activity;
		this.ttDayMasterListDatas = ttDayMasterListDatas;
	    circleColor = activity.getResources().getStringArray(R.array.circle_color);
	}
   
	@Override
	public TTHolidayDataRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holiday_list_single_row, viewGroup, false);
		TTHolidayDataRowHolder mh = new TTHolidayDataRowHolder(v);
		return mh;
	}

    @Override
    public void onBindViewHolder(TTHolidayDataRowHolder holder, int i) {
		final TTDayMasterListData ttDayMasterListData = ttDayMasterListDatas.get(i);

        // Rows with a null or empty day name show no text and no circle.
        if(ttDayMasterListData.getDay_nam()!=null && ttDayMasterListData.getDay_nam().length()>0){
            holder.class_name. setText(ttDayMasterListData.getDay_nam());
            // The day id is the text drawn inside the colored circle.
            holder.current_month_lbl_txt. setText(ttDayMasterListData.getDay_id());
            drawCircle(holder.current_month_lbl_txt, i);
        } else {
            holder.class_name.setText("");
            holder.current_month_lbl_txt.setText("");
            // Clearing the background removes a circle a recycled view may still carry from its
            // previous row.
            holder.current_month_lbl_txt.setBackgroundResource(0);
        }

		// Even positions get a white background and odd ones gray, so row 0 is white and row 1 is
		// gray.
		if(i%2==0) {
			Utils.setBackgroundImage(holder.contactRawRL, activity.getResources().getDrawable(R.color.white));
		}else{
			Utils.setBackgroundImage(holder.contactRawRL, activity.getResources().getDrawable(R.color.bg_list_gray));
		}
		holder.contactCB.setVisibility(View.VISIBLE);
        // The id and name together form the lookup key, so the row is checked only when both match
        // the stored day.
        if(getContactCheckBoxStatus(ttDayMasterListData.getDay_id(),ttDayMasterListData.getDay_nam())){
            holder.contactCB.setChecked(true);
        } else {
            holder.contactCB.setChecked(false);
        }
		checkBoxClickListener(holder, ttDayMasterListData);
		rawClickListener(holder, ttDayMasterListData);
    }

    /**
     * Builds a ContactDataStorage from the id and name and reports whether the temporary
     * collection contains it; this depends on how ContactDataStorage defines equality.
     */
    public boolean getContactCheckBoxStatus(String TID,String TNAM) {
        boolean status = false;
        ContactDataStorage contactData = new ContactDataStorage();
        contactData.setId(TID);
        contactData.setName(TNAM);
        if (DataStorage.getInstance().getTempContactCollection().contains(contactData)) {
            status = true;
        }
        return status;
    }

	private void rawClickListener(final TTHolidayDataRowHolder contactListRawHolder, final TTDayMasterListData contactDetails) {
		
		contactListRawHolder.contactRawRL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // A row click only ever checks the box and never unchecks it, so tapping the
                // selected row keeps it selected.
                if (!contactListRawHolder.contactCB.isChecked()) {
                    contactListRawHolder.contactCB.setChecked(true);
                }
                keepContactCheckBoxStatus(contactDetails.getDay_id(),contactDetails.getDay_nam());
			}
		});
    }
	
	private void checkBoxClickListener(final TTHolidayDataRowHolder contactListRawHolder,final TTDayMasterListData contactDetails) {
		contactListRawHolder.contactCB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Even when the tap unchecks the box, the day is stored again, and the rebind that
                // follows shows it checked.
                keepContactCheckBoxStatus(contactDetails.getDay_id(),contactDetails.getDay_nam());
			}
		});
	}
	
	public void keepContactCheckBoxStatus(String TID,String TNAM) {
        // Clearing before adding keeps at most one day in the temporary collection, which makes
        // this a single choice.
        DataStorage.getInstance().getTempContactCollection().clear();
        ContactDataStorage contactData = new ContactDataStorage();
        contactData.setId(TID);
        contactData.setName(TNAM);
        DataStorage.getInstance().getTempContactCollection().add(contactData);
        // Every row is rebound so the row chosen before reads the new collection and shows as
        // unchecked.
        notifyDataSetChanged();
	}
	@Override
	public int getItemCount() {
		return (null != ttDayMasterListDatas ? ttDayMasterListDatas.size() : 0);
	}

    //Warning suppressed due to fall back method
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void drawCircle(final TextViewWithFont circleView, int position) {
		// The color index wraps every nine rows, so position 12 uses circleColor[3]; the array
		// needs at least nine entries.
		int color = position % 9;
		int h = circleView.getHeight();
		ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());
		// The gradient starts and ends on the same color, so the oval is filled with a single
		// solid color.
		mDrawable.getPaint().setShader(new LinearGradient(0, 0, 0, h,
                Color.parseColor(circleColor[color]), Color.parseColor(circleColor[color]), Shader.TileMode.REPEAT));
		// setBackground exists only from Jelly Bean on, so older versions fall back to the
		// deprecated setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
//            noinspection deprecation
			circleView.setBackgroundDrawable(mDrawable);
		} else {
			circleView.setBackground(mDrawable);
		}
	}
}
