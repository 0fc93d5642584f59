/*
 * BaseAdapter that shows one row per student, with the student's name and profile image. getView
 * inflates the row layout only when no recycled view is passed in, and keeps the row's two child
 * views in a ViewHolder stored as the view's tag, so recycled rows skip the findViewById lookups.
 */
package com.lorlatec.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorlatec.R;
import com.lorlatec.helpers.ClassroomActivityHelper;
import com.lorlatec.imagecaching.MenorImageView;
import com.lorlatec.model.studentlist.StudentProfileListData;
import com.lorlatec.views.TextViewWithFont;

import java.util.List;

public class StudentListAdapter extends BaseAdapter {

	private Activity activity;
	ClassroomActivityHelper helper;
	/**
	 * Held by reference, so changes the caller makes to this list appear once the AdapterView
	 * refreshes.
	 */
	List<StudentProfileListData> studentIdList;

	public StudentListAdapter(Activity activity, List<StudentProfileListData> studentIdList) {
		this.activity = activity;
		this.studentIdList = studentIdList;
	}

	@Override
	public int getCount() {
		return studentIdList.size();
	}

	@Override
	public Object getItem(int position) {
		return studentIdList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Always 0, so item ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		LayoutInflater inflater = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

		// A fresh holder is created on every call but kept only when a new row is inflated; for a
		// recycled row it is replaced by the holder in the view's tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.student_id_list_single_row, null);
			holder.student_id = (TextViewWithFont) convertView.findViewById(R.id.student_id);
			holder.profile_img = (MenorImageView) convertView.findViewById(R.id.student_profile);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Rows with a null or empty name show an empty name, so a reused view does not keep
		// whatever it showed before.
		if (studentIdList.get(position).getStu_name() != null && studentIdList.get(position).getStu_name().length() > 0) {
			holder.student_id.setText(studentIdList.get(position).getStu_name());
			holder.profile_img.setImageUrl(studentIdList.get(position).getStu_image(), true);
		} else {
			holder.student_id.setText("");
			holder.profile_img.setImageUrl(studentIdList.get(position).getStu_image(), true);
		}

		return convertView;
	}

	public class ViewHolder {
		TextViewWithFont student_id;
		MenorImageView profile_img;
	}

}
