/*
 * Lists directory contacts with a name, a department, a colored circle behind the call icon and a
 * button that dials the contact's phone number. The row layout is chosen by screen density when a
 * row is first inflated. Circle colors cycle by position through the first nine entries of the
 * circle_color string array. Tapping the call button reads the row position back from the button's
 * tag to find the number to dial.
 */
package com.lorlatec.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlatec.R;
import com.lorlatec.constants.ViewConstants;
import com.lorlatec.helpers.ContactDirectoryHelper;
import com.lorlatec.model.contact.ContactDirectoryListData;
import com.lorlatec.utils.Utils;

import java.util.List;

public class ContactDirectoryListAdapter extends BaseAdapter {

    List<ContactDirectoryListData> contactDirectoryList;
    private Activity activity;
    /**
     * Color strings from R.array.circle_color, parsed with Color.parseColor when drawing; the
     * array needs at least nine entries because drawCircle indexes up to 8.
     */
    private String[] circleColor;

    ContactDirectoryHelper helper;

    public ContactDirectoryListAdapter(Activity activity, List<ContactDirectoryListData> contactDirectoryList, ContactDirectoryHelper helper) {
        this.activity = activity;
        this.contactDirectoryList = contactDirectoryList;
        this.helper = helper;
        this.circleColor = activity.getResources().getStringArray(R.array.circle_color);
    }

    @Override
    public int getCount() {
        return contactDirectoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return contactDirectoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            float scr_density = Utils.getScreenDensity(activity);

            // Density at or above X_HIGH_LEVEL uses the xlarge row, strictly between HIGH_LEVEL
            // and X_HIGH_LEVEL the large row, and anything else, including exactly HIGH_LEVEL, the
            // default row.
            if (scr_density >= ViewConstants.X_HIGH_LEVEL) {
                convertView = layoutInflater.inflate(R.layout.contact_directory_single_row_xlarge, null);
            } else if (scr_density > ViewConstants.HIGH_LEVEL && scr_density < ViewConstants.X_HIGH_LEVEL) {
                convertView = layoutInflater.inflate(R.layout.contact_directory_single_row_large, null);

            } else {
                convertView = layoutInflater.inflate(R.layout.contact_directory_single_row, null);
            }

            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.department = (TextView) convertView.findViewById(R.id.dept_name);
            viewHolder.callButton = (ImageView) convertView.findViewById(R.id.call_button);
            viewHolder.callLL = (LinearLayout) convertView.findViewById(R.id.callLL);

            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(contactDirectoryList.get(position).getCon_name());
        viewHolder.department.setText(contactDirectoryList.get(position).getCon_dept());
        // The position is stored on the button so the click handler finds the right contact even
        // after the row is recycled.
        viewHolder.callButton.setTag(position);
        drawCircle(viewHolder.callLL, position);





        viewHolder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent callIntent = new Intent(Intent.ACTION_CALL);
                // Builds a tel: URI from the contact's phone number; ACTION_CALL dials directly
                // and needs the CALL_PHONE permission.
                callIntent.setData(Uri.parse("tel:" + contactDirectoryList.get((Integer) view.getTag()).getCon_dphn()));
                activity.startActivity(callIntent);
            }
        });

        return convertView;

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void drawCircle(LinearLayout circleView , int position) {
        // Nine colors cycle by position: position 11 gives 11 % 9 = 2, so circleColor[2] is used.
        int type = position%9;
        // The height can be 0 before layout, but both gradient stops use the same color, so the
        // fill is solid either way.
        int h = circleView.getHeight();

        ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());
        mDrawable.getPaint().setShader(new LinearGradient(0, 0, 0, h, Color.parseColor(circleColor[type]),
                Color.parseColor(circleColor[type]), Shader.TileMode.REPEAT));

        // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            circleView.setBackgroundDrawable(mDrawable);
        } else {
            circleView.setBackground(mDrawable);
        }

    }

    public class ViewHolder {
        TextView name;
        TextView department;
        ImageView callButton;
        LinearLayout callLL;

    }

}
