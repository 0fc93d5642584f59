/*
 * Renders the home menu list, where each row shows a menu name, an icon and up to two value/label
 * boxes. The item's two-letter menu code decides what the boxes contain and whether they are
 * visible. getView reuses rows through a ViewHolder stored as the view tag and picks one of three
 * row layouts by screen density on first inflation. One switch case then sets boxes, texts, colors
 * and icon for the code, reading values from the item's menu data list; most cases show only its
 * first entry. Only the timetable row gets a click handler on its right box, which opens timetable
 * assignment for the stored school id.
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
import com.lorlatec.constants.ViewConstants;
import com.lorlatec.model.homestatus.HomeStatusListData;
import com.lorlatec.model.homestatus.HomeStatusListMenuData;
import com.lorlatec.utils.Navigator;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.HashMap;

public class DrawerListAdapter extends BaseAdapter{

    private Activity activity;
    private ArrayList<HomeStatusListData> nameList;
    /**
     * Passed unchanged to Navigator when the right box of the TT row is tapped.
     */
    public String schoolId;
    private static final String TAG="LIST_HOMEMENU";


    /**
     * The list is kept by reference, so the caller's changes appear once the host refreshes the
     * list.
     */
    public DrawerListAdapter(Activity activity,ArrayList<HomeStatusListData> nameList,HashMap<String,Integer> map, String schoolId) {
        this.activity = activity;
        this.nameList = nameList;
        this.map = map;
        this.schoolId  = schoolId;
    }


    HashMap<String,Integer> map;

    @Override
    public int getCount() {
        return nameList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the HomeStatusListData object itself, which callers have to cast.
        return nameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        // A new row is built only when the ListView offers no recycled view. Otherwise the holder
        // saved in the tag supplies the child views, so the findViewById lookups run once per row
        // view.
        if(convertView==null){
            holder = new ViewHolder();

            // The layout is chosen by density only at inflation time. A density at or above
            // X_HIGH_LEVEL gives the xlarge row, one strictly between HIGH_LEVEL and X_HIGH_LEVEL
            // gives the large row, and anything else uses the base row, including a density
            // exactly equal to HIGH_LEVEL. All three layouts need every id looked up below.
            float density = Utils.getScreenDensity(activity);
            if (density >= ViewConstants.X_HIGH_LEVEL){
                convertView = inflater.inflate(R.layout.home_single_row_xlarge, null);
            } else if (density > ViewConstants.HIGH_LEVEL && density < ViewConstants.X_HIGH_LEVEL){
                convertView = inflater.inflate(R.layout.home_single_row_large, null);
            } else {
                convertView = inflater.inflate(R.layout.home_single_row, null);
            }


            holder.rightBoxRL =(RelativeLayout)convertView.findViewById(R.id.rightBoxRL);
            holder.leftBoxRL =(RelativeLayout)convertView.findViewById(R.id.leftBoxRL);

            holder.leftTopTV = (TextViewWithFont) convertView.findViewById(R.id.leftTopTV);
            holder.rightTopTV = (TextViewWithFont)convertView.findViewById(R.id.rightTopTV);
            holder.leftBottomTV = (TextViewWithFont)convertView.findViewById(R.id.leftBottomTV);
            holder.rightBottomTV = (TextViewWithFont)convertView.findViewById(R.id.rightBottomTV);
            holder.cellNameTV = (TextViewWithFont)convertView.findViewById(R.id.nameTV);
            holder.imageView = (ImageView)convertView.findViewById(R.id.imageView);
            holder.imageviewAddtimetable = (ImageView)convertView.findViewById(R.id.rightBoxRLTimetableAdd);
            convertView.setTag(holder);

        } else{
            holder = (ViewHolder) convertView.getTag();
        }
        // The name is set before the switch, so it is right even for a code that has no case.
        String menuName = nameList.get(position).getMen_name();
        holder.cellNameTV.setText(menuName);
        // Removes any listener that a recycled TT row left on the right box. setOnClickListener
        // makes the view clickable even when given null, which is why clickable is turned off on
        // the next line.
        holder.rightBoxRL.setOnClickListener(null);
        holder.rightBoxRL.setClickable(false);

        // Each case resets only the views it relies on, while rows are recycled across codes. A
        // new case must set visibility, texts, colors and icon itself, or it inherits the last
        // row's state. A code with no case keeps all of that state apart from name and click, and
        // a null code throws NullPointerException from the string switch.
        switch ((nameList.get(position).getMen_code()))
        {
            case "DN":
                holder.rightBoxRL.setVisibility(View.VISIBLE);
                holder.leftBoxRL.setVisibility(View.INVISIBLE);
                holder.imageviewAddtimetable.setVisibility(View.GONE);
                holder.rightBoxRL.setBackgroundResource(0);

                holder.rightTopTV.setVisibility(View.VISIBLE);
                holder.rightBottomTV.setVisibility(View.VISIBLE);

                // Both boxes' texts are reset to "-" and an empty label before the data is read.
                // An empty data list therefore leaves the right box showing "-" with no label.
                holder.rightTopTV.setText(String.valueOf("-"));
                holder.rightBottomTV.setText("");
                holder.leftTopTV.setText(String.valueOf("-"));
                holder.leftBottomTV.setText("");

                // getMen_dat must return a list; null here throws when its size is read.
                ArrayList<HomeStatusListMenuData> DNlistData = nameList.get(position).getMen_dat();
                for(int i=0;i<DNlistData.size();i++){
                    // Only entry 0 is shown and later entries are skipped. A value of "0" is shown
                    // as "-": entries ("0","K") then ("5","L") display "-" over "K".
                    if (i==0) {
                        // Colors are set only when an entry exists, so with no data the texts keep
                        // whatever color the layout or an earlier row gave them.
                        holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));
                        if(DNlistData.get(i).getData_value().equals("0")){
                            holder.rightTopTV.setText(String.valueOf("-"));
                        } else {
                            holder.rightTopTV.setText(DNlistData.get(i).getData_value());
                        }
                        holder.rightBottomTV.setText(DNlistData.get(i).getData_key());
                        holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
                    }
                }
                holder.imageView.setBackgroundResource(R.mipmap.dailynotice);
                break;
            case "CR":
                holder.rightBoxRL.setVisibility(View.VISIBLE);
                holder.leftBoxRL.setVisibility(View.INVISIBLE);
                holder.imageviewAddtimetable.setVisibility(View.GONE);
                holder.rightBoxRL.setBackgroundResource(0);

                holder.rightTopTV.setVisibility(View.VISIBLE);
                holder.rightBottomTV.setVisibility(View.VISIBLE);

                holder.rightTopTV.setText(String.valueOf("-"));
                holder.rightBottomTV.setText("");
                holder.leftTopTV.setText(String.valueOf("-"));
                holder.leftBottomTV.setText("");

                ArrayList<HomeStatusListMenuData> CRlistData = nameList.get(position).getMen_dat();
                // Unlike DN, every entry is written in turn, so the last one wins, and "0" is
                // shown as is. Entries ("2","a") then ("7","b") end as "7" over "b".
                for(int i=0;i<CRlistData.size();i++) {
                    holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));
                    holder.rightTopTV.setText(CRlistData.get(i).getData_value());
                    holder.rightBottomTV.setText(CRlistData.get(i).getData_key());
                    holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
                }

                holder.imageView.setBackgroundResource(R.mipmap.classroom);
                break;
            case "CL":
                holder.rightBoxRL.setVisibility(View.VISIBLE);
                holder.leftBoxRL.setVisibility(View.INVISIBLE);
                holder.imageviewAddtimetable.setVisibility(View.GONE);
                holder.rightBoxRL.setBackgroundResource(0);

                holder.rightTopTV.setVisibility(View.VISIBLE);
                holder.rightBottomTV.setVisibility(View.VISIBLE);

                holder.rightTopTV.setText(String.valueOf("-"));
                holder.rightBottomTV.setText("");
                holder.leftTopTV.setText(String.valueOf("-"));
                holder.leftBottomTV.setText("");

                ArrayList<HomeStatusListMenuData> CLlistData = nameList.get(position).getMen_dat();
                for(int i=0;i<CLlistData.size();i++){
                    // Same first-entry rule as DN, with a value of "0" replaced by "-"; only the
                    // icon differs.
                    if (i==0){

                        holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));
                        if(CLlistData.get(i).getData_value().equals("0")){
                            holder.rightTopTV.setText(String.valueOf("-"));
                        } else {
                            holder.rightTopTV.setText(CLlistData.get(i).getData_value());
                        }
                        holder.rightBottomTV.setText(CLlistData.get(i).getData_key());
                        holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
                        }
                }
                holder.imageView.setBackgroundResource(R.mipmap.calender);
                break;
            case "LN":
                holder.rightBoxRL.setVisibility(View.VISIBLE);
                holder.leftBoxRL.setVisibility(View.INVISIBLE);
                holder.imageviewAddtimetable.setVisibility(View.GONE);
                holder.rightBoxRL.setBackgroundResource(0);

                holder.rightTopTV.setVisibility(View.VISIBLE);
                holder.rightBottomTV.setVisibility(View.VISIBLE);

                holder.rightTopTV.setText(String.valueOf("-"));
                holder.rightBottomTV.setText("");
                holder.leftTopTV.setText(String.valueOf("-"));
                holder.leftBottomTV.setText("");

                ArrayList<HomeStatusListMenuData> LNlistData = nameList.get(position).getMen_dat();
                for(int i=0;i<LNlistData.size();i++) {
                    // Again only entry 0 reaches the screen, and "0" becomes "-".
                    if (i==0){

                        holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));
                        if(LNlistData.get(i).getData_value().equals("0")){
                            holder.rightTopTV.setText(String.valueOf("-"));
                        } else {
                            holder.rightTopTV.setText(LNlistData.get(i).getData_value());
                        }
                        holder.rightBottomTV.setText(LNlistData.get(i).getData_key());
                        holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
                        }
                }
                holder.imageView.setBackgroundResource(R.mipmap.lounge);
                break;
            // Same first-entry and "0" rule as DN. The left texts are not reset in this case. RS has
            // no icon of its own, so it gets the generic "others" one.
            case "RS":
                holder.rightBoxRL.setVisibility(View.VISIBLE);
                holder.rightTopTV.setVisibility(View.VISIBLE);
                holder.imageviewAddtimetable.setVisibility(View.GONE);
                holder.rightBoxRL.setBackgroundResource(0);
                holder.rightBottomTV.setVisibility(View.VISIBLE);
                holder.leftBoxRL.setVisibility(View.INVISIBLE);

                ArrayList<HomeStatusListMenuData> RSlistData = nameList.get(position).getMen_dat();
                holder.rightTopTV.setText(String.valueOf("-"));
                holder.rightBottomTV.setText("");
                for(int i=0;i<RSlistData.size();i++) {
                    if (i==0){
                        holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));
                        if(RSlistData.get(i).getData_value().equals("0")){
                            holder.rightTopTV.setText(String.valueOf("-"));
                        } else {
                            holder.rightTopTV.setText(RSlistData.get(i).getData_value());
                        }
                        holder.rightBottomTV.setText(RSlistData.get(i).getData_key());
                        holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
                        }
                }
                holder.imageView.setBackgroundResource(R.mipmap.others);
                break;
            case "CD":
                holder.rightBoxRL.setVisibility(View.VISIBLE);
                holder.rightTopTV.setVisibility(View.VISIBLE);
                holder.imageviewAddtimetable.setVisibility(View.GONE);
                holder.rightBoxRL.setBackgroundResource(0);
                holder.rightBottomTV.setVisibility(View.VISIBLE);
                holder.leftBoxRL.setVisibility(View.INVISIBLE);

                ArrayList<HomeStatusListMenuData> CTlistData = nameList.get(position).getMen_dat();

                // Only the right texts are reset here, and the left box is hidden. The first entry
                // is shown without the "0" rule, so a value of "0" appears as "0".
                holder.rightTopTV.setText(String.valueOf("-"));
                holder.rightBottomTV.setText("");
                for(int i=0;i<CTlistData.size();i++) {
                    if (i==0){
                        holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));
                        holder.rightTopTV.setText(CTlistData.get(i).getData_value());
                        holder.rightBottomTV.setText(CTlistData.get(i).getData_key());
                        holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
                        }
                }
                holder.imageView.setBackgroundResource(R.mipmap.contact);
                break;
            case "WS":
                // Both boxes are hidden and no texts or colors are touched, so texts left by a
                // recycled row stay inside the hidden boxes. Only the icon changes.
                holder.rightBoxRL.setVisibility(View.INVISIBLE);
                holder.leftBoxRL.setVisibility(View.INVISIBLE);
                holder.imageviewAddtimetable.setVisibility(View.GONE);
                holder.imageView.setBackgroundResource(R.mipmap.school_web);
                break;
            case "TP":
                holder.rightBoxRL.setVisibility(View.VISIBLE);
                // Both boxes are made visible, but only the right texts receive data. The left box
                // keeps the reset "-" with an empty label.
                holder.leftBoxRL.setVisibility(View.VISIBLE);
                holder.imageviewAddtimetable.setVisibility(View.GONE);
                holder.rightBoxRL.setBackgroundResource(0);
                holder.rightTopTV.setVisibility(View.VISIBLE);
                holder.rightBottomTV.setVisibility(View.VISIBLE);
                holder.rightTopTV.setText(String.valueOf("-"));
                holder.rightBottomTV.setText("");
                holder.leftTopTV.setText(String.valueOf("-"));
                holder.leftBottomTV.setText("");

                ArrayList<HomeStatusListMenuData> TPlistData = nameList.get(position).getMen_dat();
                for(int i=0;i<TPlistData.size();i++) {
                    if (i==0){
                        holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));
                        holder.rightTopTV.setText(TPlistData.get(i).getData_value());
                        holder.rightBottomTV.setText(TPlistData.get(i).getData_key());
                        holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
                    }
                }
                holder.imageView.setBackgroundResource(R.mipmap.transport);
                break;
            case "AD":
                holder.rightBoxRL.setVisibility(View.VISIBLE);
                holder.leftBoxRL.setVisibility(View.VISIBLE);
                holder.imageviewAddtimetable.setVisibility(View.GONE);
                holder.rightBoxRL.setBackgroundResource(0);

                holder.rightTopTV.setVisibility(View.VISIBLE);
                holder.rightBottomTV.setVisibility(View.VISIBLE);

                holder.rightTopTV.setText(String.valueOf("-"));
                holder.rightBottomTV.setText("");
                holder.leftTopTV.setText(String.valueOf("-"));
                holder.leftBottomTV.setText("");

                ArrayList<HomeStatusListMenuData> ADlistData = nameList.get(position).getMen_dat();
                // Entry 0 fills the left box, and each later entry overwrites the right box, so
                // the right box shows the last one. For example, ("4","x"), ("9","y"), ("1","z")
                // give left 4 over x and right 1 over z. With a single entry the right box keeps
                // "-".
                for(int i=0;i<ADlistData.size();i++) {
                    if (i==0){
                        holder.leftTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));
                        holder.leftTopTV.setText(ADlistData.get(i).getData_value());
                        holder.leftBottomTV.setText(ADlistData.get(i).getData_key());
                        holder.leftBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
                    } else {
                        holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));
                        holder.rightTopTV.setText(ADlistData.get(i).getData_value());
                        holder.rightBottomTV.setText(ADlistData.get(i).getData_key());
                        holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
                    }
                }
                holder.imageView.setBackgroundResource(R.mipmap.admi_icon);
                break;
            case "AT":
                holder.rightBoxRL.setVisibility(View.VISIBLE);
                holder.leftBoxRL.setVisibility(View.INVISIBLE);
                holder.imageviewAddtimetable.setVisibility(View.GONE);
                holder.rightBoxRL.setBackgroundResource(0);
                holder.rightTopTV.setVisibility(View.VISIBLE);
                holder.rightBottomTV.setVisibility(View.VISIBLE);
                holder.rightTopTV.setText(String.valueOf("-"));
                holder.rightBottomTV.setText("");
                holder.leftTopTV.setText(String.valueOf("-"));
                holder.leftBottomTV.setText("");

                ArrayList<HomeStatusListMenuData> ATlistData = nameList.get(position).getMen_dat();
                // The first entry goes to the right box, with no "0" rule.
                for(int i=0;i<ATlistData.size();i++) {
                    if (i==0){
                        holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));
                        holder.rightTopTV.setText(ATlistData.get(i).getData_value());
                        holder.rightBottomTV.setText(ATlistData.get(i).getData_key());
                        holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
                    }
                }
                holder.imageView.setBackgroundResource(R.mipmap.att_icon);
                break;
            case "SS":
                holder.rightBoxRL.setVisibility(View.VISIBLE);
                holder.leftBoxRL.setVisibility(View.INVISIBLE);
                holder.imageviewAddtimetable.setVisibility(View.GONE);
                holder.rightBoxRL.setBackgroundResource(0);
                ArrayList<HomeStatusListMenuData> SSlistData = nameList.get(position).getMen_dat();
                holder.rightTopTV.setVisibility(View.VISIBLE);
                holder.rightBottomTV.setVisibility(View.VISIBLE);
                holder.rightTopTV.setText(String.valueOf("-"));
                holder.rightBottomTV.setText("");
                // Same display as AT, except that the left texts are not reset. The left box is
                // hidden above.
                for(int i=0;i<SSlistData.size();i++) {
                    if (i==0){
                        holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));
                        holder.rightTopTV.setText(SSlistData.get(i).getData_value());
                        holder.rightBottomTV.setText(SSlistData.get(i).getData_key());
                        holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
                    }
                }
                holder.imageView.setBackgroundResource(R.mipmap.strength_icon);
                break;
            case "FA":
                holder.rightBoxRL.setVisibility(View.VISIBLE);
                // The right box stays visible only to show the lock drawable as its background.
                // Both right texts are hidden and no data is read. Cases that later reset the
                // background to 0 and make the texts visible again undo this on recycled rows.
                holder.rightTopTV.setVisibility(View.INVISIBLE);
                holder.imageviewAddtimetable.setVisibility(View.GONE);
                holder.rightBottomTV.setVisibility(View.INVISIBLE);
                holder.rightBoxRL.setBackgroundResource(R.mipmap.lock);
                holder.leftBoxRL.setVisibility(View.INVISIBLE);
                holder.imageView.setBackgroundResource(R.mipmap.fee_icon);
                break;
            case "TT":
                holder.rightBoxRL.setVisibility(View.VISIBLE);
                holder.leftBoxRL.setVisibility(View.INVISIBLE);
                // TT is the only case that makes the add-timetable image visible; every other case
                // that sets it hides it.
                holder.imageviewAddtimetable.setVisibility(View.VISIBLE);
                holder.rightBoxRL.setBackgroundResource(0);
                holder.rightTopTV.setVisibility(View.VISIBLE);
                holder.rightBottomTV.setVisibility(View.VISIBLE);
                holder.rightTopTV.setText(String.valueOf("-"));
                holder.rightBottomTV.setText("");
                // This overrides the VISIBLE set a few lines above, so the right top text ends up
                // GONE. The bottom text stays visible with an empty label.
                holder.rightTopTV.setVisibility(View.GONE);
                ArrayList<HomeStatusListMenuData> TTlistData = nameList.get(position).getMen_dat();
                // Every entry is written to the left texts, with the last one winning. The left
                // box was set INVISIBLE above, so these values are not on screen.
                for(int i=0;i<TTlistData.size();i++) {
                    holder.leftTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));
                    holder.leftTopTV.setText(TTlistData.get(i).getData_value());
                    holder.leftBottomTV.setText(TTlistData.get(i).getData_key());
                    holder.leftBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
                    }
                // The listener is attached on each bind using the adapter's schoolId. The reset
                // before the switch removes it again when this row view is reused for another
                // code.
                holder.rightBoxRL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Navigator.loadAssignTimetable(activity, schoolId);
                    }
                });
                holder.imageView.setBackgroundResource(R.mipmap.timetable_icon);
                break;
            case "SL":
                // SL, NT and DR differ only in their icon. Both boxes and the right texts are
                // hidden, the right box background is cleared, and no data is read.
                holder.rightBoxRL.setVisibility(View.INVISIBLE);
                holder.leftBoxRL.setVisibility(View.INVISIBLE);
                holder.imageviewAddtimetable.setVisibility(View.GONE);
                holder.rightBoxRL.setBackgroundResource(0);
                holder.rightTopTV.setVisibility(View.INVISIBLE);
                holder.rightBottomTV.setVisibility(View.INVISIBLE);
                holder.imageView.setBackgroundResource(R.mipmap.school_list_icon);
                break;
            case "NT":
                holder.rightBoxRL.setVisibility(View.INVISIBLE);
                holder.leftBoxRL.setVisibility(View.INVISIBLE);
                holder.imageviewAddtimetable.setVisibility(View.GONE);
                holder.rightBoxRL.setBackgroundResource(0);
                holder.rightTopTV.setVisibility(View.INVISIBLE);
                holder.rightBottomTV.setVisibility(View.INVISIBLE);
                holder.imageView.setBackgroundResource(R.mipmap.notification);
                break;
            case "DR":
                holder.rightBoxRL.setVisibility(View.INVISIBLE);
                holder.leftBoxRL.setVisibility(View.INVISIBLE);
                holder.imageviewAddtimetable.setVisibility(View.GONE);
                holder.rightBoxRL.setBackgroundResource(0);
                holder.rightTopTV.setVisibility(View.INVISIBLE);
                holder.rightBottomTV.setVisibility(View.INVISIBLE);
                holder.imageView.setBackgroundResource(R.mipmap.document);
                break;


        }
        
       
        // The same convertView is returned whether it is new or recycled. Any view that the chosen
        // case did not touch keeps what the row last displayed.
        return convertView;
    }

    /**
     * Holds the child views found once at inflation, so rebinding a recycled row skips the
     * lookups. The same fields serve all three density layouts.
     */
    public class ViewHolder
    {
        RelativeLayout rightBoxRL,leftBoxRL;
        TextViewWithFont leftBottomTV,rightBottomTV;
        TextViewWithFont rightTopTV,leftTopTV;
        TextViewWithFont cellNameTV;
        ImageView imageView,imageviewAddtimetable;
    }

}
