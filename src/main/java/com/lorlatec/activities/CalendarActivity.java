/*
 * Shows a month grid of school calendar dates with a list below of one day's events, or of today's
 * events followed by upcoming ones, plus a slide-out menu that opens other school screens.
 * onCreate picks the layout by screen density, reads the intent extras, finds the views, starts
 * the calendar data request through CalendarActivityHelper and then wires the listeners. The
 * public eventDates and eventNext lists are filled from outside, after which setUpCalendarDataLoad
 * must be called. The one shared month calendar drives the grid adapter and the title, and the
 * previous, next and grid-tap handlers move it and redraw.
 */
package com.lorlatec.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.lorlatec.R;
import com.lorlatec.adapter.CalendarAdapter;
import com.lorlatec.adapter.CalendarEventAdapter;
import com.lorlatec.adapter.DrawerListAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.constants.ViewConstants;
import com.lorlatec.helpers.CalendarActivityHelper;
import com.lorlatec.imagecaching.MenorImageView;
import com.lorlatec.model.calendar.CalendarData;
import com.lorlatec.model.homestatus.HomeStatusList;
import com.lorlatec.model.homestatus.HomeStatusListData;
import com.lorlatec.model.homestatus.HomeStatusListMenuData;
import com.lorlatec.utils.Navigator;
import com.lorlatec.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CalendarActivity extends AppCompatActivity {

    //region Variables

    public LinearLayout no_events;
    /**
     * The one calendar that the title and the previous/next steps read and change in place; it is
     * also handed to CalendarAdapter at setup.
     */
    private GregorianCalendar month;
    private CalendarAdapter adapter;

    @InjectView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;

    private GridView gridView;
    private ListView calendarEventListView;
    private ListView calendarEventUPListView;

    private CalendarEventAdapter calendarEventAdapter;
    /**
     * Reused for every day or upcoming listing: setUpCalendarEventsListView clears and refills
     * this same list object and hands it to each new CalendarEventAdapter.
     */
    public List<CalendarData> calendarEvents = new ArrayList<>();

    private RelativeLayout next;
    private RelativeLayout previous;

    /**
     * Public so code outside this class can fill them; both stay null until then, and
     * setUpCalendarDataLoad and the "F" listing loop over them, so they must be set first.
     */
    public List<CalendarData> eventDates;
    public List<CalendarData> eventNext;

    /**
     * Date strings handed to the grid adapter; setUpCalendarDataLoad only appends, so a second
     * call adds every date again.
     */
    private ArrayList<String> dates;

    private CalendarActivityHelper calendarActivityHelper;
    public String socketUrl;
    public String schoolId;
    public String schoolName;
    private String showSchListFlag;
    private String startMonth;

    //navigation vars
    private DrawerLayout mSlideMenuDrawerLayout;
    private ListView mDrawerListListView;
    private DrawerListAdapter madapter;
    private FrameLayout mContentFrameLayout;
    private MenorImageView schoolImageIV;

    public HashMap<String, Integer> map;

    //endregion

    //region Life cycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.inject and every findViewById, since
        // they look views up in it; the US default locale is set before setupViews creates the
        // calendar and formats dates.
        super.onCreate(savedInstanceState);
        checkScreenSizeAndSetView();
        ButterKnife.inject(this);
        getIntentValues();
        Locale.setDefault(Locale.US);
        setUpToolbar();
        intiViews();
        setupViews();
        clickListeners();
        onClickListeners();
        setUpSlideMenu();
        setUpLeftMenu();
    }
    // endregion

    //region Screen orientation and View initialization

    private void checkScreenSizeAndSetView() {
        float density = Utils.getScreenDensity(this);
        // A density at or above X_HIGH_LEVEL, or strictly between the two levels, gets the large
        // layout, since both of the first branches pick it; any other density gets the regular
        // one.
        if (density >= ViewConstants.X_HIGH_LEVEL) {
            setContentView(R.layout.activity_super_calendar_large);
        } else if (density > ViewConstants.HIGH_LEVEL && density < ViewConstants.X_HIGH_LEVEL) {
            setContentView(R.layout.activity_super_calendar_large);
        } else {
            setContentView(R.layout.activity_super_calendar);
        }
    }

    //endregion

    //region Intent extras
    private void getIntentValues() {
        // Assumes the intent carries extras, since getExtras() is null otherwise and this throws;
        // an absent key just leaves the field null. setUpLeftMenu later replaces socketUrl and
        // startMonth with values from the stored menu.
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
        showSchListFlag = getIntent().getExtras().getString("schlist_flag");
        socketUrl = getIntent().getExtras().getString("socket_url");
        startMonth = getIntent().getExtras().getString("start_month");
    }
    // endregion

    private void intiViews() {
        // Every id looked up here must exist in whichever layout checkScreenSizeAndSetView chose,
        // or the field stays null and the later listener setup fails.
        next = (RelativeLayout) findViewById(R.id.next);
        previous = (RelativeLayout) findViewById(R.id.previous);
        gridView = (GridView) findViewById(R.id.gridview);
        calendarEventListView = (ListView) findViewById(R.id.calendarEventListView);
        calendarEventUPListView = (ListView) findViewById(R.id.calendarEventUPListView);
        no_events = (LinearLayout) findViewById(R.id.no_events);

        schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);

        //navigation views
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
    }

    private void setupViews() {
        calendarActivityHelper = new CalendarActivityHelper(this);
        // The cast holds because the default locale was set to US just before, and for that locale
        // getInstance returns a GregorianCalendar for the current moment.
        month = (GregorianCalendar) GregorianCalendar.getInstance();
        dates = new ArrayList<String>();

        adapter = new CalendarAdapter(this, month);

        gridView.setAdapter(adapter);

        // Without a connection no request is made, so eventDates and eventNext stay unset and only
        // the alert is shown.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            calendarActivityHelper.requesthForCalendarData();
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }


    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText(getResources().getString(R.string.calendar_item));
    }

    /**
     * Marks each eventDates date on the grid, sets the title to the full month name and four-digit
     * year, then lists events for the current moment with flag "F" so eventNext is appended after
     * them.
     */
    public void setUpCalendarDataLoad() {
        for (CalendarData clData : eventDates) {
            dates.add(clData.getCal_dat());
        }
        adapter.setItems(dates);
        adapter.notifyDataSetChanged();
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
        setUpCalendarEventsListView(new Date().getTime(), "F");
    }

    //region Click Listeners

    private void clickListeners() {
        backArrowPressed();
    }

    private void backArrowPressed() {
        // Despite the field's name, the button toggles the start-side drawer: it closes it when
        // open and opens it otherwise.
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    private void onClickListeners() {
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves back a month and redraws the grid, then empties the day list;
                // checkForEvent reads the grid's day strings, so it runs after the refresh, and
                // today's events are listed again only when today's cell is in the new grid.
                setPreviousMonth();
                refreshCalendar();
                refreshCalendarEventsListView();
                if (checkForEvent()) {
                    setUpCalendarEventsListView(new Date().getTime(), "C");
                }
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as previous, one month forward.
                setNextMonth();
                refreshCalendar();
                refreshCalendarEventsListView();
                if (checkForEvent()) {
                    setUpCalendarEventsListView(new Date().getTime(), "C");
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // CalendarAdapter.dayString is static and indexed like the grid cells, so position
                // maps straight to that cell's "yyyy-MM-dd" string; the list is set for the tapped
                // day before any month change below.
                String selectedGridDate = CalendarAdapter.dayString.get(position);
                ((CalendarAdapter) parent.getAdapter()).setSelected(v, selectedGridDate);
                long eventDate = Utils.getLongDateFromDateString(selectedGridDate);
                setUpCalendarEventsListView(eventDate, "C");

                // day part of "yyyy-MM-dd" without leading zeros
                String gridvalueString = selectedGridDate.split("-")[2].replaceFirst("^0*", "");
                int gridvalue = Integer.parseInt(gridvalueString);
                // Cells from a neighbouring month pull the grid there: a day above 10 in the first
                // eight cells, say 30 at position 2, belongs to the previous month, and a day
                // below 7 past cell 28, say 3 at position 35, belongs to the next one.
                if ((gridvalue > 10) && (position < 8)) {
                    setPreviousMonth();
                    refreshCalendar();
                } else if ((gridvalue < 7) && (position > 28)) {
                    setNextMonth();
                    refreshCalendar();
                }
            }
        });
    }
    // endregion

    //region Overridden Methods

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //endregion

    //region Helper methods

    protected void refreshCalendarEventsListView() {
        // The local adapter shadows the grid adapter field; only the day list is emptied, and its
        // visibility and that of no_events are left as they were.
        CalendarEventAdapter adapter = new CalendarEventAdapter(this, new ArrayList<CalendarData>());
        calendarEventListView.setAdapter(adapter);
    }

    protected void setNextMonth() {
        // At the last month (11, December) the date jumps to day 1 of the first month of the next
        // year; otherwise only MONTH is increased and the day-of-month is left as it is.
        if (month.get(GregorianCalendar.MONTH) == month.getActualMaximum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) + 1), month.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            month.set(GregorianCalendar.MONTH, month.get(GregorianCalendar.MONTH) + 1);
        }

    }

    protected void setPreviousMonth() {
        // At the first month (0, January) the date jumps to day 1 of the last month of the
        // previous year; otherwise only MONTH is decreased.
        if (month.get(GregorianCalendar.MONTH) == month.getActualMinimum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) - 1), month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            month.set(GregorianCalendar.MONTH, month.get(GregorianCalendar.MONTH) - 1);
        }

    }

    /**
     * Asks the grid adapter to rebuild its days, redraws it and rewrites the title from the shared
     * month.
     */
    public void refreshCalendar() {
        TextView title = (TextView) findViewById(R.id.title);

        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));

    }

    private boolean checkForEvent() {
        // Despite the name, this only tests whether today's date, formatted like the grid's day
        // strings, is one of the current grid cells, which can include the leading or trailing
        // days of neighbouring months; no event list is checked.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String curentDateString = df.format(new Date().getTime());
        return CalendarAdapter.dayString.contains(curentDateString);
    }

    /**
     * Flag "F" adds every eventNext item after the events on eventDate and shows them in the
     * upcoming list. Any other flag hides the upcoming list and shows only that day's events.
     * eventNext must be non-null for "F", or the loop throws.
     */
    private void setUpCalendarEventsListView(long eventDate, String flag) {
        // The list object is kept and emptied rather than replaced, since earlier adapters were
        // given this same instance.
        if (calendarEvents != null && calendarEvents.size() > 0)
            calendarEvents.clear();
        // With eventDates still null no day events are added, so the "C" path ends showing
        // no_events.
        if (eventDates != null)
        for (CalendarData calendarData : eventDates) {
            // Matches when the chosen timestamp lies within the calendar day of the event's date,
            // e.g. the current moment from setUpCalendarDataLoad matches every event dated today.
            if (compareEventDate(eventDate, Utils.getLongDateFromDateString(calendarData.getCal_dat())))
                calendarEvents.add(calendarData);
        }


        // Callers in this file pass "F" only from setUpCalendarDataLoad and "C" from grid taps and
        // month changes.
        if (flag.equals("F")) {
            for (CalendarData calendarData : eventNext) {
                calendarEvents.add(calendarData);
            }
            if (calendarEvents != null && calendarEvents.size() > 0) {
                calendarEventUPListView.setVisibility(View.VISIBLE);
                calendarEventAdapter = new CalendarEventAdapter(this, calendarEvents);
                calendarEventUPListView.setAdapter(calendarEventAdapter);
            } else if (calendarEvents.size() == 0) {
                calendarEventListView.setVisibility(View.GONE);
                no_events.setVisibility(View.VISIBLE);
            }
        } else {
            // The day listing always hides the upcoming list, then shows either the matched events
            // or the no_events panel.
            calendarEventUPListView.setVisibility(View.GONE);
            if (calendarEvents != null && calendarEvents.size() > 0) {
                no_events.setVisibility(View.GONE);
                calendarEventListView.setVisibility(View.VISIBLE);
                calendarEventAdapter = new CalendarEventAdapter(this, calendarEvents);
                calendarEventListView.setAdapter(calendarEventAdapter);
            } else if (calendarEvents != null && calendarEvents.size() == 0) {
                calendarEventListView.setVisibility(View.GONE);
                no_events.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean getUpComingDates(long eventDate, long date) {
        long startOfDay = Utils.getStartOfDay(date);
        return eventDate >= startOfDay;
    }

    /**
     * Both ends are inclusive, so a timestamp exactly at the start or end of the event's day still
     * counts as that day.
     */
    private boolean compareEventDate(long eventDate, long date) {
        long startOfDay = Utils.getStartOfDay(date);
        long endOfDay = Utils.getEndOfDay(date);
        return (eventDate >= startOfDay && eventDate <= endOfDay);
    }

    //endregion

    //region Left navigation menu handling

    private void setUpSlideMenu() {

        // No toolbar is passed, so the toggle is used only as a drawer listener.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(CalendarActivity.this,
                mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Hides the soft keyboard whenever the drawer finishes opening.
                Utils.hideKeyboard(CalendarActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Moves the content by the open fraction of the drawer's width, e.g. offset 0.5 on
                // a 300-pixel drawer puts the content at x = 150, so the drawer pushes the content
                // aside instead of covering it.
                float xPositionOpenDrawer = drawerView.getWidth();
                float xPositionContentLayout = slideOffset * xPositionOpenDrawer;
                mContentFrameLayout.setX(xPositionContentLayout);
            }
        };

        mSlideMenuDrawerLayout.addDrawerListener(drawerToggle);

        // Starts with the drawer shut whatever the layout's initial state.
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // Alpha 1 out of 255 makes the scrim almost fully transparent, so the content is barely
        // dimmed while the drawer is open.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    private void setUpLeftMenu() {
        // Requires the home menu JSON to be stored in preferences already; Gson returns null for a
        // null string and the getRes_data call then throws.
        Gson g = new Gson();
        String response = NeverSkipSchoolPreferences.getHomeMenu();
        HomeStatusList menuList = g.fromJson(response, HomeStatusList.class);
        schoolImageIV.setImageUrl(menuList.getRes_data().getSch_logo(), false);
        TextView mTitle = (TextView) findViewById(R.id.school_name_BarTitle);

        mTitle.setText(schoolName);
        setupHomeStatusListViews(menuList.getRes_data().getMenu_list());
        // These replace the intent values, so the transport and class-room entries use the stored
        // menu's socket URL and start month.
        socketUrl = menuList.getRes_data().getSocket_url();
        startMonth = menuList.getRes_data().getStart_month();

    }

    private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menu_list) {
        madapter = new DrawerListAdapter(this, menu_list, map, schoolId);
        mDrawerListListView.setAdapter(madapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }

    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Each menu code opens its screen with this school's id and then finishes this
            // activity so it does not stay on the back stack; "CL" reopens the calendar itself,
            // "SL" only finishes, and unknown codes do nothing.
            HomeStatusListData content = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String code = content.getMen_code();
            String fee_flag = "";
            // For "FA" the fee flag is the data value of the first men_dat entry, so that list
            // must have at least one item.
            if (code.equals("FA"))
                fee_flag = ((HomeStatusListMenuData) content.getMen_dat().get(0)).getData_value();
            if (code.equals("WS")) {
                ((HomeStatusListMenuData) content.getMen_dat().get(0)).getData_value();
            }
            switch (code) {
                case "LN":
                    Navigator.startLoungeActivity(CalendarActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "AT":
                    Navigator.startAttendanceActivity(CalendarActivity.this, schoolId);
                    finish();
                    break;
                case "TP":
                    Navigator.startTransportActivity(CalendarActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case "FA":
                    // The stored flag is replaced only while it is "0": with "0" stored and a menu
                    // value of "1", "1" is saved, and later taps leave it unchanged.
                    if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")) {
                        NeverSkipSchoolPreferences.setFeeFlagStatus(fee_flag);
                    }
                    Navigator.startFeeActivity(CalendarActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
                case "TT":
                    Navigator.startTimetableActivity(CalendarActivity.this, schoolId, schoolName, showSchListFlag);
                    finish();
                    break;
                case "AD":
                    Navigator.startAdmissionActivity(CalendarActivity.this, schoolId);
                    finish();
                    break;

                case "NT":
                    Navigator.startNotificationActivity(CalendarActivity.this, schoolId);
                    finish();
                    break;

                case "DN":
                    Navigator.startDailyNoticesActivity(CalendarActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "CR":
                    Navigator.startClassRoomNoticesActivity(CalendarActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;

                case "CL":
                    Navigator.startCalendarActivity(CalendarActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(CalendarActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case "DR":
                    Navigator.startDocumentActivity(CalendarActivity.this, schoolId);
                    finish();
                    break;
                case "SL":
                    finish();
                    break;
                case "SS":
                    Navigator.startSchoolStrengthActivity(CalendarActivity.this, schoolId);
                    finish();
                    break;
            }
        }
    };
    //endregion
}
