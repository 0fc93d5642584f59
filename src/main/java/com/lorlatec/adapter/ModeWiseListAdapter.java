/*
 * Feeds a pinned-section list with one section per key of a LinkedHashMap and one row per
 * ModeWiseCollection under that key. Section order follows the map's insertion order, through a
 * key list built once in the constructor. Both view methods turn a section index into a key
 * through that list and then read the map. Item and header views reuse convertView through tagged
 * holder objects, and each header shows the first entry's total and date on a colour chosen by
 * section index.
 */
package com.lorlatec.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorlatec.R;
import com.lorlatec.model.adminfeeactivity.ModeWiseCollection;
import com.lorlatec.pinnedsectionheader.SectionedBaseAdapter;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ModeWiseListAdapter extends SectionedBaseAdapter {

	private LinkedHashMap<Long, ArrayList<ModeWiseCollection>> map;
	/**
	 * Snapshot of the map's keys taken in the constructor. Keys added to the map later get no
	 * section, and a removed key makes map.get return null for its section.
	 */
	private ArrayList<Long> sectionList;
	private Activity activity;

	public ModeWiseListAdapter(LinkedHashMap<Long, ArrayList<ModeWiseCollection>> map, Activity activity) {
		this.map = map;
		this.activity = activity;
		createSectionList();
	}

	private void createSectionList() {
		sectionList = new ArrayList<Long>();
		sectionList.addAll(map.keySet());
	}

	@Override
	public Object getItem(int section, int position) {
		return null;
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public int getSectionCount() {
		return sectionList.size();
	}

	@Override
	public int getCountForSection(int section) {
		// The key comes from sectionList, so the sections keep the map's insertion order.
		return map.get(sectionList.get(section)).size();
	}

	@Override
	public View getItemView(int section, int position, View convertView,
							ViewGroup parent) {
		ContentViewHolder holder;
		// Views are inflated only when the list has none to recycle. A recycled view's holder is
		// taken back from its tag, which avoids repeated findViewById calls.
		if (convertView == null) {
			holder = new ContentViewHolder();
			LayoutInflater inflator = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflator.inflate(
					R.layout.daily_collection_adapter_content_header_view, parent,
					false);
			holder.amountTV = (TextViewWithFont) convertView
					.findViewById(R.id.catAmount);
			holder.numberTV = (TextViewWithFont) convertView
					.findViewById(R.id.count);
			holder.categoryTV = (TextViewWithFont) convertView
					.findViewById(R.id.catText);

			convertView.setTag(holder);
		} else {
			holder = (ContentViewHolder) convertView.getTag();
		}

		ModeWiseCollection collection = map.get(sectionList.get(section)).get(position);
		// A total of null, the text "null", an empty string or "0" counts as missing, and the
		// whole row is hidden. The row still takes its position, so the numbering of the rows
		// after it does not close up.
		if(collection.getTotal() != null && !collection.getTotal().equalsIgnoreCase("null") && !collection.getTotal().equalsIgnoreCase("") && !collection.getTotal().equalsIgnoreCase("0")){
			holder.amountTV.setVisibility(View.VISIBLE);
			holder.categoryTV.setVisibility(View.VISIBLE);
			holder.numberTV.setVisibility(View.VISIBLE);
			// The amount uses the same four tests, then Double.parseDouble. A value like "12a"
			// would throw NumberFormatException at this point.
			if(collection.getAmount() != null && !collection.getAmount().equalsIgnoreCase("null") && !collection.getAmount().equalsIgnoreCase("") && !collection.getAmount().equalsIgnoreCase("0"))
				holder.amountTV.setText("Rs. "+Utils.makePretty(Double.parseDouble(collection.getAmount()))+"/-");
			else
				holder.amountTV.setText("-");
			// The number shown is one-based: position 0 shows "1".
			holder.numberTV.setText((position + 1)+"");
			holder.categoryTV.setText(collection.getMode());
		} else {
				// All three views are set back to GONE explicitly, because a recycled row may
				// still be VISIBLE from its last use.
				holder.amountTV.setVisibility(View.GONE);
				holder.categoryTV.setVisibility(View.GONE);
				holder.numberTV.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		HeaderHolder headerHolder;
		if (convertView == null) {
			headerHolder = new HeaderHolder();
			LayoutInflater inflator = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflator.inflate(
					R.layout.daily_collection_adapter_content_view, parent,
					false);
			headerHolder.amountTV= (TextViewWithFont) convertView
					.findViewById(R.id.catAmount);
			headerHolder.dateTV = (TextViewWithFont) convertView
					.findViewById(R.id.catDate);
			headerHolder.view = (ImageView) convertView
					.findViewById(R.id.calendar);

			convertView.setTag(headerHolder);
		} else {
			headerHolder = (HeaderHolder) convertView.getTag();
		}

		// The header takes its total and date from the section's first entry, so each section list
		// must have at least one element or get(0) throws.
		ModeWiseCollection collection = map.get(sectionList.get(section)).get(0);

		if(collection.getTotal() != null && !collection.getTotal().equalsIgnoreCase("null") && !collection.getTotal().equalsIgnoreCase("") && !collection.getTotal().equalsIgnoreCase("0"))
			headerHolder.amountTV.setText("Rs. "+Utils.makePretty(Double.parseDouble(collection.getTotal()))+"/-");
		else
			headerHolder.amountTV.setText("-");
		headerHolder.dateTV.setText(collection.getDate());
		headerHolder.view.setImageResource(R.mipmap.daily_collection_calendar);
		// Seven section colours are used in turn, so section 7 and above reuse them from the start.
		switch (section % 7) {
		case 0:
			convertView.setBackgroundColor(activity.getResources().getColor(R.color.section1));
			break;
		case 1:
			convertView.setBackgroundColor(activity.getResources().getColor(R.color.section2));
			break;
		case 2:
			convertView.setBackgroundColor(activity.getResources().getColor(R.color.section3));
			break;
		case 3:
			convertView.setBackgroundColor(activity.getResources().getColor(R.color.section4));
			break;
		case 4:
			convertView.setBackgroundColor(activity.getResources().getColor(R.color.section5));
			break;
		case 5:
			convertView.setBackgroundColor(activity.getResources().getColor(R.color.section6));
			break;
		case 6:
			convertView.setBackgroundColor(activity.getResources().getColor(R.color.section7));
			break;

		default:
			break;
		}
		return convertView;
	}

	private class HeaderHolder {
		TextViewWithFont amountTV,dateTV;
		ImageView view;
	}

	private class ContentViewHolder {
		TextViewWithFont amountTV, numberTV, categoryTV;
	}

}
