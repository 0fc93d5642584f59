/*
 * Binds the home screen's menu list: each HomeStatusListData becomes one row showing its name, an
 * icon and up to two value boxes filled from its getMen_dat() items. getView inflates a
 * density-specific row layout once and caches its child views in a ViewHolder stored as the view's
 * tag. On every call it resets the right box's click state, then switches on getMen_code() to
 * decide which boxes show and what they hold. Only the "TT" row calls back into the owning
 * HomeActivity, when its right box is tapped. Row views are reused by the list, so each case must
 * set every property it relies on.
 */
package com.lorlatec.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorlatec.R;
import com.lorlatec.activities.HomeActivity;
import com.lorlatec.constants.ViewConstants;
import com.lorlatec.model.homestatus.HomeStatusListData;
import com.lorlatec.model.homestatus.HomeStatusListMenuData;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ListView adapter over a list handed in by reference, so the row count and contents follow
 * nameList as it stands at each call.
 */
public class HomeActivityListAdapter extends BaseAdapter {

    HashMap<String, Integer> map;
    private static final String TAG = "LIST_HOMEMENU";
    /**
     * Held as HomeActivity rather than Activity so the "TT" row can call loadAssignTimetable; it
     * also supplies the inflater, the screen density and the colours.
     */
    private HomeActivity activity;
    private ArrayList<HomeStatusListData> nameList;

    /**
     * The cast makes construction fail with ClassCastException unless the activity is a
     * HomeActivity. nameList is stored, not copied, so later edits to that list are seen by
     * getCount and getView.
     */
    public HomeActivityListAdapter(Activity activity, ArrayList<HomeStatusListData> nameList, HashMap<String, Integer> map) {
        this.activity = (HomeActivity) activity;
        this.nameList = nameList;
        this.map = map;
    }

    @Override
    public int getCount() {
        return nameList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the HomeStatusListData at that position; an out-of-range position throws
        // IndexOutOfBoundsException from ArrayList.
        return nameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows can only be told apart by position.
        return 0;
    }

    /**
     * Builds or refreshes one row. A null convertView gets a freshly inflated layout and a new
     * ViewHolder. A reused one brings back its holder from the tag, along with whatever state the
     * previous row left on its views.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {

        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is chosen only at inflation; a reused view keeps the layout it was built
        // with, which matches as long as the screen density stays the same.
        if (convertView == null) {
            holder = new ViewHolder();

            float pixelscreen = Utils.getScreenDensity(activity);

            // pick the row layout matching the screen density
            if (pixelscreen >= ViewConstants.X_HIGH_LEVEL) {

                convertView = inflater.inflate(R.layout.home_single_row_xlarge, null);
            }
            else if (pixelscreen > ViewConstants.HIGH_LEVEL &&  pixelscreen < ViewConstants.X_HIGH_LEVEL) {

                // A density exactly equal to HIGH_LEVEL fails this strict test and falls through
                // to the plain layout, as does anything lower.
                convertView = inflater.inflate(R.layout.home_single_row_large, null);
            }
            else {

                convertView = inflater.inflate(R.layout.home_single_row, null);
            }
            // The lookups run once per inflated view. Every layout variant must define these ids,
            // or the holder fields are null and the setters below throw.
            holder.rightBoxRL = (RelativeLayout) convertView.findViewById(R.id.rightBoxRL);
            holder.leftBoxRL = (RelativeLayout) convertView.findViewById(R.id.leftBoxRL);
            holder.leftTopTV = (TextViewWithFont) convertView.findViewById(R.id.leftTopTV);
            holder.rightTopTV = (TextViewWithFont) convertView.findViewById(R.id.rightTopTV);
            holder.leftBottomTV = (TextViewWithFont) convertView.findViewById(R.id.leftBottomTV);
            holder.rightBottomTV = (TextViewWithFont) convertView.findViewById(R.id.rightBottomTV);
            holder.cellNameTV = (TextViewWithFont) convertView.findViewById(R.id.nameTV);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            // The holder is stored as the view's tag so that the reuse branch can skip the
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set before the switch, so even a row with an unmatched code shows its own name.
        holder.cellNameTV.setText(nameList.get(position).getMen_name());
        // Clears any listener a reused "TT" row left behind. setOnClickListener marks the view
        // clickable even when given null, so setClickable(false) has to come after it. Only the
        // "TT" case turns the box back into a tap target.
        holder.rightBoxRL.setOnClickListener(null);
        holder.rightBoxRL.setClickable(false);
        // A code that matches no case changes nothing below, so the row keeps the boxes, texts and
        // icon of whatever row last used this view. A null code throws NullPointerException from
        // the String switch.
        switch (nameList.get(position).getMen_code()) {
            // DN, CL and LN share one pattern. Both boxes show with "-" over "" as defaults. Item
            // 0 fills the left box, and every later item overwrites the right box, so the last one
            // wins. A value of "0" shows as "-". Example: values "5", "0", "7" give left "5", then
            // right "-", which is replaced by "7".
            case "DN":

                holder.rightBoxRL.setVisibility(View.VISIBLE);
                holder.leftBoxRL.setVisibility(View.VISIBLE);
                // Resource 0 removes any background, clearing the lock or timetable_add image that
                // a reused FA or TT row may have set.
                holder.rightBoxRL.setBackgroundResource(0);
                // Visibility is set again because FA hides these texts and TT sets the top one to
                // GONE.
                holder.rightTopTV.setVisibility(View.VISIBLE);
                holder.rightBottomTV.setVisibility(View.VISIBLE);
                // These defaults cover an empty getMen_dat() list and wipe text left by the
                // previous row bound to this view.
                holder.rightTopTV.setText(String.valueOf("-"));
                holder.rightBottomTV.setText("");
                holder.leftTopTV.setText(String.valueOf("-"));
                holder.leftBottomTV.setText("");
                ArrayList<HomeStatusListMenuData> DNlistData = nameList.get(position).getMen_dat();
                // With a single item only the left box is filled, and the right box keeps its "-"
                // default.
                for (int i = 0; i < DNlistData.size(); i++) {
                    if(i == 0) {
                        holder.leftTopTV.setTextColor(activity.getResources()
                                .getColor(R.color.home_header));
                        if(DNlistData.get(i).getData_value().equals("0"))
                            holder.leftTopTV.setText(String.valueOf("-"));
                        else
                            holder.leftTopTV.setText(DNlistData.get(i).getData_value());
                        holder.leftBottomTV.setText(DNlistData.get(i).getData_key());
                        holder.leftBottomTV.setTextColor(activity.getResources()
                                .getColor(R.color.home_header));
                    }
                    else {
                        holder.rightTopTV.setTextColor(activity.getResources()
                                .getColor(R.color.home_header));
                        if(DNlistData.get(i).getData_value().equals("0"))
                            holder.rightTopTV.setText(String.valueOf("-"));
                        else
                            holder.rightTopTV.setText(DNlistData.get(i).getData_value());
                        holder.rightBottomTV.setText(DNlistData.get(i).getData_key());
                        holder.rightBottomTV.setTextColor(activity.getResources()
                                .getColor(R.color.home_header));
                    }
                }
                holder.imageView.setBackgroundResource(R.mipmap.dailynotice);

                break;
            // CR hides the left box and writes every item into the right box in turn, so only the
            // last item remains. Its value is shown as is, without the "0" to "-" substitution.
            case "CR":

                holder.rightBoxRL.setVisibility(View.VISIBLE);
                holder.leftBoxRL.setVisibility(View.INVISIBLE);
                holder.rightBoxRL.setBackgroundResource(0);
                holder.rightTopTV.setVisibility(View.VISIBLE);
                holder.rightBottomTV.setVisibility(View.VISIBLE);
                holder.rightTopTV.setText(String.valueOf("-"));
                holder.rightBottomTV.setText("");
                holder.leftTopTV.setText(String.valueOf("-"));
                holder.leftBottomTV.setText("");
                ArrayList<HomeStatusListMenuData> CRlistData = nameList.get(position)
                        .getMen_dat();
                for (int i = 0; i < CRlistData.size(); i++) {
                    holder.rightTopTV
                            .setTextColor(activity.getResources().getColor(R.color.home_header));
                    holder.rightTopTV.setText(CRlistData.get(i).getData_value());
                    holder.rightBottomTV.setText(CRlistData.get(i).getData_key());
                    holder.rightBottomTV
                            .setTextColor(activity.getResources().getColor(R.color.home_header));
                }
                holder.imageView.setBackgroundResource(R.mipmap.classroom);

                break;
            // CL repeats the DN handling exactly; only the icon differs.
            case "CL":

                holder.rightBoxRL.setVisibility(View.VISIBLE);
                holder.leftBoxRL.setVisibility(View.VISIBLE);
                holder.rightBoxRL.setBackgroundResource(0);
                holder.rightTopTV.setVisibility(View.VISIBLE);
                holder.rightBottomTV.setVisibility(View.VISIBLE);
                holder.rightTopTV.setText(String.valueOf("-"));
                holder.rightBottomTV.setText("");
                holder.leftTopTV.setText(String.valueOf("-"));
                holder.leftBottomTV.setText("");
                ArrayList<HomeStatusListMenuData> CLlistData = nameList.get(position)
                        .getMen_dat();
                for (int i = 0; i < CLlistData.size(); i++) {
                    if(i == 0) {
                        holder.leftTopTV.setTextColor(activity.getResources()
                                .getColor(R.color.home_header));
                        if(CLlistData.get(i).getData_value().equals("0"))
                            holder.leftTopTV.setText(String.valueOf("-"));
                        else
                            holder.leftTopTV.setText(CLlistData.get(i).getData_value());
                        holder.leftBottomTV.setText(CLlistData.get(i).getData_key());
                        holder.leftBottomTV.setTextColor(activity.getResources()
                                .getColor(R.color.home_header));
                    }
                    else {
                        holder.rightTopTV.setTextColor(activity.getResources()
                                .getColor(R.color.home_header));
                        if(CLlistData.get(i).getData_value().equals("0"))
                            holder.rightTopTV.setText(String.valueOf("-"));
                        else
                            holder.rightTopTV.setText(CLlistData.get(i).getData_value());
                        holder.rightBottomTV.setText(CLlistData.get(i).getData_key());
                        holder.rightBottomTV.setTextColor(activity.getResources()
                                .getColor(R.color.home_header));
                    }
                }
                holder.imageView.setBackgroundResource(R.mipmap.calender);

                break;
            // LN is handled the same as DN and CL apart from its icon.
            case "LN":

                holder.rightBoxRL.setVisibility(View.VISIBLE);
                holder.leftBoxRL.setVisibility(View.VISIBLE);
                holder.rightBoxRL.setBackgroundResource(0);
                holder.rightTopTV.setVisibility(View.VISIBLE);
                holder.rightBottomTV.setVisibility(View.VISIBLE);
                holder.rightTopTV.setText(String.valueOf("-"));
                holder.rightBottomTV.setText("");
                holder.leftTopTV.setText(String.valueOf("-"));
                holder.leftBottomTV.setText("");
                ArrayList<HomeStatusListMenuData> LNlistData = nameList.get(position)
                        .getMen_dat();
                for (int i = 0; i < LNlistData.size(); i++) {
                    if(i == 0) {
                        holder.leftTopTV.setTextColor(activity.getResources()
                                .getColor(R.color.home_header));
                        if(LNlistData.get(i).getData_value().equals("0"))
                            holder.leftTopTV.setText(String.valueOf("-"));
                        else
                            holder.leftTopTV.setText(LNlistData.get(i).getData_value());
                        holder.leftBottomTV.setText(LNlistData.get(i).getData_key());
                        holder.leftBottomTV.setTextColor(activity.getResources()
                                .getColor(R.color.home_header));
                    }
                    else {
                        holder.rightTopTV.setTextColor(activity.getResources()
                                .getColor(R.color.home_header));
                        if(LNlistData.get(i).getData_value().equals("0"))
                            holder.rightTopTV.setText(String.valueOf("-"));
                        else
                            holder.rightTopTV.setText(LNlistData.get(i).getData_value());
                        holder.rightBottomTV.setText(LNlistData.get(i).getData_key());
                        holder.rightBottomTV.setTextColor(activity.getResources()
                                .getColor(R.color.home_header));
                    }
                }
                holder.imageView.setBackgroundResource(R.mipmap.lounge);

                break;

            // RS reads only item 0, into the right box, and shows a "0" value as "-". Later items
            // are ignored. RS has no icon of its own, so it gets the generic "others" one.
            case "RS":

                holder.rightBoxRL.setVisibility(View.VISIBLE);
                holder.rightTopTV.setVisibility(View.VISIBLE);
                holder.rightBoxRL.setBackgroundResource(0);
                holder.rightBottomTV.setVisibility(View.VISIBLE);
                holder.leftBoxRL.setVisibility(View.INVISIBLE);
                ArrayList<HomeStatusListMenuData> RSlistData = nameList.get(position)
                        .getMen_dat();

                holder.rightTopTV.setText(String.valueOf("-"));
                holder.rightBottomTV.setText("");
                for (int i = 0; i < RSlistData.size(); i++) {
                    if (i == 0) {
                        holder.rightTopTV.setTextColor(activity.getResources()
                                .getColor(R.color.home_header));
                        if(RSlistData.get(i).getData_value().equals("0"))
                            holder.rightTopTV.setText(String.valueOf("-"));
                        else
                            holder.rightTopTV.setText(RSlistData.get(i).getData_value());
                        holder.rightBottomTV.setText(RSlistData.get(i).getData_key());
                        holder.rightBottomTV.setTextColor(activity.getResources()
                                .getColor(R.color.home_header));

                    }
                }
                holder.imageView.setBackgroundResource(R.mipmap.others);
                break;
            // CD takes only item 0 into the right box, like RS, but prints its value unchanged,
            // "0" included. The left box is hidden and its texts are not touched.
            case "CD":

                holder.rightBoxRL.setVisibility(View.VISIBLE);
                holder.rightTopTV.setVisibility(View.VISIBLE);
                holder.rightBoxRL.setBackgroundResource(0);
                holder.rightBottomTV.setVisibility(View.VISIBLE);
                holder.leftBoxRL.setVisibility(View.INVISIBLE);
                ArrayList<HomeStatusListMenuData> CTlistData = nameList.get(position)
                        .getMen_dat();
                holder.rightTopTV.setText(String.valueOf("-"));
                holder.rightBottomTV.setText("");
                for (int i = 0; i < CTlistData.size(); i++) {
                    if (i == 0) {
                        holder.rightTopTV.setTextColor(activity.getResources()
                                .getColor(R.color.home_header));

                        holder.rightTopTV.setText(CTlistData.get(i).getData_value());
                        holder.rightBottomTV.setText(CTlistData.get(i).getData_key());
                        holder.rightBottomTV.setTextColor(activity.getResources()
                                .getColor(R.color.home_header));
                    }
                }
                holder.imageView.setBackgroundResource(R.mipmap.contact);

                break;
            // WS hides both boxes and sets no text, so the hidden views keep what a previous row
            // wrote; only the name and icon are visible.
            case "WS":
                holder.rightBoxRL.setVisibility(View.INVISIBLE);
                holder.leftBoxRL.setVisibility(View.INVISIBLE);
                holder.imageView.setBackgroundResource(R.mipmap.school_web);
                break;
            // TP, AD and AT follow the DN split: item 0 goes left, the last later item goes right,
            // and "-" is the default. They skip the "0" to "-" substitution, so a zero value is
            // printed as "0".
            case "TP":
                holder.rightBoxRL.setVisibility(View.VISIBLE);
                holder.leftBoxRL.setVisibility(View.VISIBLE);
                holder.rightBoxRL.setBackgroundResource(0);
                holder.rightTopTV.setVisibility(View.VISIBLE);
                holder.rightBottomTV.setVisibility(View.VISIBLE);
                holder.rightTopTV.setText(String.valueOf("-"));
                holder.rightBottomTV.setText("");
                holder.leftTopTV.setText(String.valueOf("-"));
                holder.leftBottomTV.setText("");
                ArrayList<HomeStatusListMenuData> TPlistData = nameList.get(position)
                        .getMen_dat();
                for (int i = 0; i < TPlistData.size(); i++) {
                    if(i == 0) {
                        holder.leftTopTV.setTextColor(activity.getResources()
                                .getColor(R.color.home_header));
                        holder.leftTopTV.setText(TPlistData.get(i).getData_value());
                        holder.leftBottomTV.setText(TPlistData.get(i).getData_key());
                        holder.leftBottomTV.setTextColor(activity.getResources()
                                .getColor(R.color.home_header));
                    }
                    else {
                        holder.rightTopTV.setTextColor(activity.getResources()
                                .getColor(R.color.home_header));
                        holder.rightTopTV.setText(TPlistData.get(i).getData_value());
                        holder.rightBottomTV.setText(TPlistData.get(i).getData_key());
                        holder.rightBottomTV.setTextColor(activity.getResources()
                                .getColor(R.color.home_header));
                    }
                }
                holder.imageView.setBackgroundResource(R.mipmap.transport);

                break;
            // Same handling as TP; only the icon differs.
            case "AD":

                holder.rightBoxRL.setVisibility(View.VISIBLE);
                holder.leftBoxRL.setVisibility(View.VISIBLE);
                holder.rightBoxRL.setBackgroundResource(0);
                holder.rightTopTV.setVisibility(View.VISIBLE);
                holder.rightBottomTV.setVisibility(View.VISIBLE);
                holder.rightTopTV.setText(String.valueOf("-"));
                holder.rightBottomTV.setText("");
                holder.leftTopTV.setText(String.valueOf("-"));
                holder.leftBottomTV.setText("");
                ArrayList<HomeStatusListMenuData> ADlistData = nameList.get(position)
                        .getMen_dat();
                for (int i = 0; i < ADlistData.size(); i++) {
                    if(i == 0) {
                        holder.leftTopTV.setTextColor(activity.getResources()
                                .getColor(R.color.home_header));
                        holder.leftTopTV.setText(ADlistData.get(i).getData_value());
                        holder.leftBottomTV.setText(ADlistData.get(i).getData_key());
                        holder.leftBottomTV.setTextColor(activity.getResources()
                                .getColor(R.color.home_header));
                    }
                    else {
                        holder.rightTopTV.setTextColor(activity.getResources()
                                .getColor(R.color.home_header));
                        holder.rightTopTV.setText(ADlistData.get(i).getData_value());
                        holder.rightBottomTV.setText(ADlistData.get(i).getData_key());
                        holder.rightBottomTV.setTextColor(activity.getResources()
                                .getColor(R.color.home_header));
                    }
                }
                holder.imageView.setBackgroundResource(R.mipmap.admi_icon);

                break;
            // Same handling as TP and AD; only the icon differs.
            case "AT":

                holder.rightBoxRL.setVisibility(View.VISIBLE);
                holder.leftBoxRL.setVisibility(View.VISIBLE);
                holder.rightBoxRL.setBackgroundResource(0);
                holder.rightTopTV.setVisibility(View.VISIBLE);
                holder.rightBottomTV.setVisibility(View.VISIBLE);
                holder.rightTopTV.setText(String.valueOf("-"));
                holder.rightBottomTV.setText("");
                holder.leftTopTV.setText(String.valueOf("-"));
                holder.leftBottomTV.setText("");
                ArrayList<HomeStatusListMenuData> ATlistData = nameList.get(position)
                        .getMen_dat();
                for (int i = 0; i < ATlistData.size(); i++) {
                    if(i == 0) {
                        holder.leftTopTV.setTextColor(activity.getResources()
                                .getColor(R.color.home_header));
                        holder.leftTopTV.setText(ATlistData.get(i).getData_value());
                        holder.leftBottomTV.setText(ATlistData.get(i).getData_key());
                        holder.leftBottomTV.setTextColor(activity.getResources()
                                .getColor(R.color.home_header));
                    }
                    else {
                        holder.rightTopTV.setTextColor(activity.getResources()
                                .getColor(R.color.home_header));
                        holder.rightTopTV.setText(ATlistData.get(i).getData_value());
                        holder.rightBottomTV.setText(ATlistData.get(i).getData_key());
                        holder.rightBottomTV.setTextColor(activity.getResources()
                                .getColor(R.color.home_header));
                    }
                }
                holder.imageView.setBackgroundResource(R.mipmap.att_icon);

                break;
            // SS reads only item 0 into the right box and prints its value as is. Later items are
            // ignored and the left box is hidden.
            case "SS":

                holder.rightBoxRL.setVisibility(View.VISIBLE);
                holder.leftBoxRL.setVisibility(View.INVISIBLE);
                holder.rightBoxRL.setBackgroundResource(0);
                ArrayList<HomeStatusListMenuData> SSlistData = nameList.get(position)
                        .getMen_dat();
                holder.rightTopTV.setVisibility(View.VISIBLE);
                holder.rightBottomTV.setVisibility(View.VISIBLE);
                holder.rightTopTV.setText(String.valueOf("-"));
                holder.rightBottomTV.setText("");
                for (int i = 0; i < SSlistData.size(); i++) {
                    if(i == 0) {
                        holder.rightTopTV.setTextColor(activity.getResources()
                                .getColor(R.color.home_header));
                        holder.rightTopTV.setText(SSlistData.get(i).getData_value());
                        holder.rightBottomTV.setText(SSlistData.get(i).getData_key());
                        holder.rightBottomTV.setTextColor(activity.getResources()
                                .getColor(R.color.home_header));
                    }
                }
                holder.imageView.setBackgroundResource(R.mipmap.strength_icon);

                break;
            // FA shows the right box only as a lock image. Its texts are made invisible but not
            // changed, and getMen_dat() is not read.
            case "FA":

                holder.rightBoxRL.setVisibility(View.VISIBLE);
                holder.rightTopTV.setVisibility(View.INVISIBLE);
                holder.rightBottomTV.setVisibility(View.INVISIBLE);
                holder.rightBoxRL.setBackgroundResource(R.mipmap.lock);
                holder.leftBoxRL.setVisibility(View.INVISIBLE);
                holder.imageView.setBackgroundResource(R.mipmap.fee_icon);

                break;

            // TT turns the right box into a tappable add button: the top text is GONE, the bottom
            // text stays "", and timetable_add is the background. Every item overwrites the left
            // box in turn, so the last item's value and key remain.
            case "TT":

                holder.rightBoxRL.setVisibility(View.VISIBLE);
                holder.leftBoxRL.setVisibility(View.VISIBLE);
                holder.rightBoxRL.setBackgroundResource(0);
                holder.rightTopTV.setVisibility(View.VISIBLE);
                holder.rightBottomTV.setVisibility(View.VISIBLE);
                holder.rightTopTV.setText(String.valueOf("-"));
                holder.rightBottomTV.setText("");
                holder.leftTopTV.setText(String.valueOf("-"));
                holder.leftBottomTV.setText("");
                // These two lines override the generic setup just above: the top text drops out of
                // the box's layout, and the cleared background is replaced.
                holder.rightTopTV.setVisibility(View.GONE);
                holder.rightBoxRL.setBackgroundResource(R.mipmap.timetable_add);
                ArrayList<HomeStatusListMenuData> TTlistData = nameList.get(position)
                        .getMen_dat();
                for (int i = 0; i < TTlistData.size(); i++) {
                    holder.leftTopTV.setTextColor(activity.getResources()
                            .getColor(R.color.home_header));
                    holder.leftTopTV.setText(TTlistData.get(i).getData_value());
                    holder.leftBottomTV.setText(TTlistData.get(i).getData_key());
                    holder.leftBottomTV.setTextColor(activity.getResources()
                            .getColor(R.color.home_header));
                }
                // This is set after the reset at the top of getView, so TT is the only row whose
                // right box responds. It also makes the box clickable again, and the tap is
                // forwarded to the HomeActivity held in activity.
                holder.rightBoxRL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.loadAssignTimetable();
                    }
                });

                holder.imageView.setBackgroundResource(R.mipmap.timetable_icon);


                break;
        }

        // Returns the passed-in view when it was reused; otherwise returns the newly inflated one.
        return convertView;
    }


    /**
     * Field holder with no logic, one instance per inflated row and reached through the row's tag.
     * As a non-static inner class, each holder also keeps a reference to its adapter.
     */
    public class ViewHolder {
        TextViewWithFont leftTopTV, rightTopTV, leftBottomTV, rightBottomTV, cellNameTV;
        ImageView imageView;
        RelativeLayout leftBoxRL, rightBoxRL;
    }

}
