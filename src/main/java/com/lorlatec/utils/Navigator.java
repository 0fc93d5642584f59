/*
 * Static helpers that open screens of the app. Each builds an explicit Intent for one activity,
 * puts the caller's values in as string extras and starts it at once. Receiving activities must
 * read the same keys: every helper sets "school_id", and several also set "school_name" or one
 * extra of their own. No helper adds FLAG_ACTIVITY_NEW_TASK, so the context passed in must be able
 * to start activities without it, such as an Activity. startFeeActivity alone chooses its target
 * at run time, from a flag kept in preferences.
 */
package com.lorlatec.utils;

import android.content.Context;
import android.content.Intent;

import com.lorlatec.activities.AdmissionActivity;
import com.lorlatec.activities.AttendanceActivity;
import com.lorlatec.activities.CalendarActivity;
import com.lorlatec.activities.ClassRoomStudListActivity;
import com.lorlatec.activities.ContactDirectoryActivity;
import com.lorlatec.activities.DocumentListSuperActivity;
import com.lorlatec.activities.LoungeActivity;
import com.lorlatec.activities.NoticeboardActivity;
import com.lorlatec.activities.NotificationActivity;
import com.lorlatec.activities.PassCodeActivity;
import com.lorlatec.activities.ResetPassCodeActivity;
import com.lorlatec.activities.SchoolStrengthActivity;
import com.lorlatec.activities.SpecificNoticeBoardActivity;
import com.lorlatec.activities.TimetableActivity;
import com.lorlatec.activities.TimetableAssignDayActivity;
import com.lorlatec.activities.TransportLiveViewActivity;
import com.lorlatec.app.NeverSkipSchoolPreferences;

public class Navigator {
    /**
     * Public and static; each startFeeActivity call overwrites it with the stored flag, so it
     * holds the value read by the latest call.
     */
    public static String feestatusFlag;
    /**
     * Compared case-insensitively in startFeeActivity: F sends status true to PassCodeActivity,
     * and R goes to ResetPassCodeActivity.
     */
    private static final String FIRST_TIME = "F";
    private static final String RESET = "R";

    public static void startDailyNoticesActivity(Context context, String schoolId, String schoolName){
        Intent intent = new Intent(context, NoticeboardActivity.class);
        intent.putExtra("school_id", schoolId);
        intent.putExtra("school_name", schoolName);
        context.startActivity(intent);
    }

    public static void  startAttendanceActivity(Context context, String schoolId){
        Intent intent = new Intent(context, AttendanceActivity.class);
        intent.putExtra("school_id",schoolId);
        context.startActivity(intent);
    }

    /**
     * The start month goes in under "start_month", next to the school id and name.
     */
    public static void startClassRoomNoticesActivity(Context context, String schoolId, String schoolName, String startMonth){
        Intent intent = new Intent(context, ClassRoomStudListActivity.class);
        intent.putExtra("school_id",schoolId);
        intent.putExtra("school_name", schoolName);
        intent.putExtra("start_month", startMonth);
        context.startActivity(intent);
    }

    /**
     * The flag travels as the string extra "schlist_flag"; how it is used is up to
     * TimetableActivity.
     */
    public static void startTimetableActivity(Context context, String schoolId, String schoolName, String showSchListFlag){
        Intent intent = new Intent(context, TimetableActivity.class);
        intent.putExtra("school_id",schoolId);
        intent.putExtra("school_name", schoolName);
        intent.putExtra("schlist_flag",showSchListFlag);
        context.startActivity(intent);
    }

    public static void startCalendarActivity(Context context, String schoolId, String schoolName){
        Intent intent = new Intent(context, CalendarActivity.class);
        intent.putExtra("school_id", schoolId);
        intent.putExtra("school_name", schoolName);
        context.startActivity(intent);
    }

    public static void startContactDirectoryActivity(Context context, String schoolId, String schoolName){
        Intent intent = new Intent(context, ContactDirectoryActivity.class);
        intent.putExtra("school_id", schoolId);
        intent.putExtra("school_name", schoolName);
        context.startActivity(intent);
    }

    public static void startLoungeActivity(Context context, String schoolId, String schoolName){
        Intent intent = new Intent(context, LoungeActivity.class);
        intent.putExtra("school_id",schoolId);
        intent.putExtra("school_name", schoolName);
        context.startActivity(intent);
    }

    /**
     * The socket address is passed through unchanged as "socket_url".
     */
    public static void startTransportActivity(Context context, String schoolId, String schoolName,
                                              String socketUrl){
        Intent intent = new Intent(context, TransportLiveViewActivity.class);
        intent.putExtra("school_id",schoolId);
        intent.putExtra("school_name", schoolName);
        intent.putExtra("socket_url",socketUrl);
        context.startActivity(intent);
    }

    public static void  startAdmissionActivity(Context context, String schoolId){
        Intent intent = new Intent(context, AdmissionActivity.class);
        intent.putExtra("school_id",schoolId);
        context.startActivity(intent);
    }

    public static void  startSchoolStrengthActivity(Context context, String schoolId){
        Intent intent = new Intent(context, SchoolStrengthActivity.class);
        intent.putExtra("school_id",schoolId);
        context.startActivity(intent);
    }

    /**
     * The Intent has no target class when it is built; one is set below. A null flag, or any value
     * other than F or R, falls through to PassCodeActivity with status false, while "f" gives
     * status true and "r" opens the reset screen.
     */
    public static void  startFeeActivity(Context context, String schoolId, String schoolName, String status){
        Intent intent = new Intent();
        intent.putExtra("school_id",schoolId);
        intent.putExtra("school_name", schoolName);
        feestatusFlag = NeverSkipSchoolPreferences.getFeeFlagStatus();
        // Checked for null first, because equalsIgnoreCase cannot be called on a missing flag.
        if (feestatusFlag != null && feestatusFlag.equalsIgnoreCase(FIRST_TIME)) {
            intent.putExtra("status",true);
            intent.setClass(context, PassCodeActivity.class);
        } else if (feestatusFlag != null && feestatusFlag.equalsIgnoreCase(RESET)) {
            intent.putExtra("status",false);
            intent.setClass(context, ResetPassCodeActivity.class);
        } else {
            intent.putExtra("status",false);
            intent.setClass(context, PassCodeActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * Passes only the school id, like the notification, document and specific notice board helpers
     * below.
     */
    public static void  loadAssignTimetable(Context context, String schoolId){
        Intent intent = new Intent(context, TimetableAssignDayActivity.class);
        intent.putExtra("school_id", schoolId);
        context.startActivity(intent);
    }

    public static void startNotificationActivity(Context context, String schoolId){
        Intent intent = new Intent(context, NotificationActivity.class);
        intent.putExtra("school_id",schoolId);
        context.startActivity(intent);
    }
    public static void startDocumentActivity(Context context, String schoolId){
        Intent intent = new Intent(context, DocumentListSuperActivity.class);
        intent.putExtra("school_id",schoolId);
        context.startActivity(intent);
    }
    /**
     * A static helper despite its class-like name; it passes only the school id.
     */
    public static void SpecificNoticeboardActivity(Context context, String schoolId){
        Intent intent = new Intent(context, SpecificNoticeBoardActivity.class);
        intent.putExtra("school_id",schoolId);
        context.startActivity(intent);
    }
}
