/*
 * Holds shared constants used across the app: request-argument key names, single-letter status and
 * message-type codes, layout fractions, timeouts, format patterns, module indices and codes. The
 * class has only fields and no methods. Several short codes reuse the same text in different
 * groups ("S", "N", "V", "M"), so a value only has meaning within its own group.
 */
package com.lorlatec.constants;

/**
 * Holds all the constants related to views.
 */
public class ViewConstants {
    /**
     * Each ARG_ value is the literal key text. Renaming the Java constant changes nothing at
     * runtime, but changing its string changes the key itself.
     */
    public static final String ARG_NOTES = "notes";
    public static final String ARG_ACTIVITY_CODE = "act_code";
    public static final String ARG_SEQ_CODE = "seq_code";
    /**
     * ARG_MOBILE_NO and RMN_NO hold the same text "rmn_no", so both name one key; a map filled
     * through both ends up with a single entry.
     */
    public static final String ARG_MOBILE_NO = "rmn_no";
    public static final String RMN_NO = "rmn_no";
    public static final String ARG_DEVICE_REF = "dev_ref";
    public static final String ARG_PAY_AMOUNT = "pay_amt";
    public static final String ARG_PAY_DATE = "pay_dat";
    public static final String ARG_PAY_TYPE = "pay_type";
    public static final String ARG_DATE = "dat";
    public static final String ARG_ALERT_ID = "alert_id";
    public static final String ARG_ALERT_STAT = "alert_stat";
    public static final String ARG_CONTACT_QUERY = "cont_qry";
    public static final String APP_KEY = "APP_KEY_PLACEHOLDER";
    public static final String ARG_APP_KEY = "app_key";
    public static final String ARG_INSTALLATION_KEY = "inst_key";
    public static final String ARG_REP_ID = "rep_id";
    public static final String ARG_TEC_ARR = "tec_arr";
    public static final String ARG_API_NAME = "api_name";
    public static final String ARG_ADD_EMAIL = "aemail";
    public static final String ARG_DEAFULT_EMAIL = "demail";
    public static final String ARG_DEVICE_ID = "dev_id";
    public static final String ARG_PERIOD_ARR ="per_arr";
    public static final String ARG_ABS_TYPE = "abs_typ";
    public static final String ARG_ABS_DATE = "abs_dat";
    public static final String ARG_CLASSID = "class_id";
    public static final String ARG_DEVICE_MODEL_REF = "mob_model";
    public static final String ABSENT_LATE = "ABSENT";
    public static final String CURRENT_MONTH_ABSENT_LATE_DATA = "current_month";
    public static final String PREVIOUS_THREE_ABSENT_LATE_DATA = "previous_three";
    public static final String OTHER_ABSENT_LATE_DATA = "other_data";
    /**
     * ARG_STEACH_ID is "teach_id", ARG_TEACH_ID is "tech_id" and ARG_TEACHER_ID is "teacher_id".
     * These are three distinct keys, so choose by value rather than by how the name reads.
     */
    public static final String ARG_STEACH_ID = "teach_id";
    public static final String ARG_SCHOOL_ID = "sch_id";
    public static final String ARG_TEACH_ID = "tech_id";
    public static final String ARG_LOUNGE_ID = "loung_id";
    public static final String ARG_SUBS_ID ="sub_id";
    public static final String ARG_LEAVE_TYPE = "lev_typ";
    public static final String ARG_OFF_TYPE = "off_type";
    public static final String ARG_FEED_CAT = "fed_cat";
    public static final String ARG_FEED_TITLE = "fed_til";
    public static final String ARG_FEED_MSG = "com_mag";
    public static final String ARG_ALERT_TYPE = "alert_type";
    public static final String ARG_ALERT_TIME = "alert_time";
    public static final String ARG_SELDATE = "sel_dat";
    public static final String ARG_SUBDATE = "sub_dat";
    public static final String ARG_STUD_ID = "stu_id";
    public static final String ARG_TEACHER_ID = "teacher_id";
    public static final String ARG_SEARCH_STRING = "ser_str";
    public static final String ARG_ROUTE_ID = "rout_id";
    public static final String ARG_DAY_TYPE = "day_type";
    public static final String ARG_DAY_ID = "day_id";
    public static final String ARG_PERIOD_ID = "per_id";
    public static final String ACC_TOKEN = "accessToken";
    public static final String ARG_ROUTE_MAP_ID = "route_map_id";
    public static final String ARG_MAPPED_ROUTE = "mapped_route";
    public static final String ARG_VECHICLE_ID = "vehicle_id";
    public static final String USER_PROFILE_BASE_URL = "user_profile_base_url";

    public static final String SEC_QUES = "sec_ques";
    public static final String SEC_ANSWER = "sec_ans";
    /**
     * These are fractions, so 0.45 means 45 percent. The _FOR_SYNC set further down gives larger
     * fractions (0.55 to 0.7) for the same density buckets.
     */
    public static final double PERCENTAGE_SPACE_FOR_ONE_INCH_DENSITY_DEVICE = 0.45;
    public static final double PERCENTAGE_SPACE_FOR_ONE_AND_HALF_INCH_DENSITY_DEVICE = 0.47;
    public static final double PERCENTAGE_SPACE_FOR_TWO_INCH_DENSITY_DEVICE = 0.45;
    public static final double PERCENTAGE_SPACE_FOR_THREE_INCH_DENSITY_DEVICE = 0.45;
    public static final double PERCENTAGE_SPACE_FOR_FOUR_INCH_DENSITY_DEVICE = 0.58;
    /**
     * Response status codes are "S" success, "N" success with no data and "E" error. SUCCESS and
     * ERROR below repeat "S" and "E", so either constant of each pair compares equal.
     */
    public static final String RESPONSE_SUCESS_WITH_NO_DATA = "N";
    public static final String RESPONSE_SUCCESS = "S";
    public static final String ERR_ACTION_RELOAD = "R";
    public static final String ERR_ACTION_ALERT = "A";
    public static final String ERR_NO_RESPONSE = "No response data";
    /**
     * Computed in int arithmetic: 1000*60*20 = 1,200,000, well inside int range, then widened to
     * long. Read as milliseconds, that is 20 minutes.
     */
    public static final long SYNC_TIME_LIMIT = 1000*60*20;
    public static final String RESPONSE_ERROR = "E";
    public static final String IS_FROM_DAILY_NOTICES_ACTIVITY = "is_from_daily_notices";
    public static final int IMAGE_SLIDE_UP_TIME = 600;
    public static final float IMAGE_MAX_HEIGHT = 1000;
    public static final float IMAGE_MAX_WIDTH = 1000;
    public static final int SPLASH_TIMEOUT = 500;
    public static final double PERCENTAGE_SPACE_FOR_THREE_INCH_DENSITY_DEVICE_FOR_SYNC = 0.65;
    public static final double PERCENTAGE_SPACE_FOR_TWO_INCH_DENSITY_DEVICE_FOR_SYNC = 0.60;
    public static final double PERCENTAGE_SPACE_FOR_ONE_AND_HALF_INCH_DENSITY_DEVICE_FOR_SYNC = 0.55;
    public static final double PERCENTAGE_SPACE_FOR_ONE_INCH_DENSITY_DEVICE_FOR_SYNC = 0.55;
    public static final double PERCENTAGE_SPACE_FOR_FOUR_INCH_DENSITY_DEVICE_FOR_SYNC = 0.7;
    public static final String INTENT_LOGOUT_ACTION = "logout_action";
    /**
     * Both timeouts evaluate to 60 * 1000 = 60,000, which is one minute in milliseconds.
     */
    public static final int TIME_OUT = 60 * 1000;
    public static final int CONNECTION_TIME_OUT = 60 * 1000;
    /**
     * Count codes are single letters that collide with other groups ("S" also means success, "N"
     * no data, "M" also MEDIA), so compare them only against other count codes.
     */
    public static final String URGENT_COUNT = "U";
    public static final String TODAY_COUNT = "T";
    public static final String SOON_COUNT = "S";
    public static final String NEW_COUNT = "N";
    public static final String RES_COUNT = "R";
    public static final String DOC_COUNT = "D";
    public static final String MEDIA_COUNT = "M";
    public static final String CLASSROOM_COUNT = "C";
    /**
     * Colour strings use #RRGGBB form with six hex digits and no alpha channel.
     */
    public static final String BG_LIST_GREY ="#f8f8f8";
    public static final String BG_LIST_BLUE = "#e6f7ff";
    public static final String SUCCESS = "S";
    public static final String ERROR = "E";
    public static final String NEW = "NEW";
    public static final String URGENT = "URGENT";
    public static final String MESSAGE = "MESSAGES";
    public static final String EXAM = "EXAM";
    public static final String MESSAGE_CLASSROOM = "MESSAGE";
    public static final String NOTIFICATION = "NT";
    public static final String FEE = "FEE";
    public static final String FEE_ACTIVITY = "FA";
    public static final String PIN_VALUE = "pin_val";
    //Content Type Accepted
    public static final String METHOD_POST = "POST";
    public static final String CONTENT_TYPE = "content_type";
    public static final String IS_ACTIVATION = "is_activation";
    public static final String IS_FROM_ACTIVITY = "activity";
    public static final String IS_FROM_CLASSROOM = "class_room";
    public static final String IS_FROM_LOUNGE = "lounge";
    public static final String IS_FROM_SCHOOL_WEBSITE = "school_website";
    public static final String IS_FROM_SERVER = "server";
    public static final String IS_FROM_DB = "db";

    // Previous Year Months
    public static final String JUN = "Jun";
    public static final String JUL = "Jul";
    public static final String AUG = "Aug";
    public static final String SEP = "Sep";
    public static final String OCT = "Oct";
    public static final String NOV = "Nov";
    public static final String DEC = "Dec";

    // Current Year Months
    public static final String JAN = "Jan";
    public static final String FEB = "Feb";
    public static final String MAR = "Mar";
    public static final String APR = "Apr";
    public static final String MAY = "May";

    //Default Sec code
    public static String defaultSecCode = "0";
    public static final String YES = "Y";
    public static final String NONE = "N";
    public static final String DATA = "data";
    //Ratio For High resolution
    public static float HIGH_LEVEL = 1.5f;
    /**
     * HIGH_LEVEL, X_HIGH_LEVEL and defaultSecCode above are not final. Any code may reassign them,
     * and every later reader sees the new value.
     */
    public static float X_HIGH_LEVEL = 3f;
    /**
     * These are String.format patterns with one %s per argument. FEE_DUE_DATE_FORMAT with "X"
     * gives "(X)". AMOUNT_FORMAT with "1500" gives "Rs 1500/-". FY_FORMAT needs two arguments,
     * e.g. "A","B" gives "( A - B )", and passing fewer throws MissingFormatArgumentException.
     */
    public static final String FEE_DUE_DATE_FORMAT = "(%s)";
    public static final String FEE_LAST_PAYMENT_FORMAT = "(On %s)";
    public static final String FY_FORMAT = "( %s - %s )";
    public static final String AMOUNT_FORMAT = "Rs %s/-";

    //Message Types
    public static final String MESSAGE_TYPE = "messagetype";
    /**
     * Message-type codes are "T" text, "R" regional text, "V" voice and "FV" forwarded voice.
     * CountDownDialog compares its messageType with MESSAGE_TEXT and MESSAGE_AUDIO to label the
     * send option.
     */
    public static final String MESSAGE_TEXT = "T";
    public static final String MESSAGE_TEXT_REGIONAL ="R";
    public static final String MESSAGE_AUDIO = "V";
    public static final String MESSAGE_FORWARD_AUDIO = "FV";
    public static final String PAGE_SPECIFIC = "specific";


    //Error Message
    public static final String NETWORK_ERROR = "Please check your network connectivity and try again.";

    /**
     * RESOURCES and ADMIN_CONTACT_DIRECTORY are both 4, and CONTACT_DIRECTORY and ADMIN_SCHOOL are
     * both 5. One switch cannot list both of a pair as case labels, since duplicate labels do not
     * compile, and an index alone cannot tell which of the pair is meant.
     */
    public static final int DAILY_NOTICE = 0;
    public static final int CLASSROOM = 1;
    public static final int CALENDAR = 2;
    public static final int LOUNGE = 3;
    public static final int RESOURCES = 4;
    public static final int ADMIN_CONTACT_DIRECTORY = 4;
    public static final int CONTACT_DIRECTORY = 5;
    public static final int ADMIN_SCHOOL = 5;
    public static final int SCHOOL_WEBSITE = 6;


    public static final int ASYNC_REQUEST_POOL_SIZE = 4;
    /**
     * MSG_TYPE_TEXT "T" and MSG_TYPE_AUDIO "V" equal MESSAGE_TEXT and MESSAGE_AUDIO. "M" here
     * means video, while MEDIA below is also "M".
     */
    public static final String MSG_TYPE_TEXT = "T";
    public static final String MSG_TYPE_IMAGE = "I";
    public static final String MSG_TYPE_VIDEO = "M";
    public static final String MSG_TYPE_AUDIO = "V";
    public static final String MSG_TYPE_LINK = "L";
    public static final String IMAGE = "image";
    public static final String VIDEO = "video";
    public static final String AUDIO = "audio";
    public static final String IMAGE_URL = "image_url";
    public static final String VIDEO_URL = "video_url";
    public static final String AUDIO_URL = "audio_url";
    public static final String MSG_LIKE_YES = "Y";
    public static final String MSG_LIKE_NO = "N";
    /**
     * This is "N", the same text as RESPONSE_SUCESS_WITH_NO_DATA, not RESPONSE_SUCCESS "S".
     */
    public static final String BOOK_MARK_RESPONSE_SUCCESS = "N";
    public static final String AUDIO_TYPE = "A";
    public static final String VIDEO_TYPE = "V";
    public static final String IMAGE_TYPE = "I";
    public static final String DOCUMENTS = "DR";
    public static final String DOCUMENT_ID = "document_id";
    public static final String RESOURCE_ID = "resource_id";
    /**
     * The ten codes from DAILY_NOTICE_CODE to TRANSPORT_CODE are pairwise distinct, so any one of
     * them identifies a single module.
     */
    public static final String DAILY_NOTICE_CODE = "DN";
    public static final String ADMISSION_CODE = "AD";
    public static final String ATTENDANCE_CODE = "AT";
    public static final String CALENDAR_CODE = "CL";
    public static final String CLASSROOM_CODE = "CR";
    public static final String CONTACT_DIRECTORY_CODE = "CD";
    public static final String LOUNGE_CODE = "LN";
    public static final String RESOURCES_CODE = "RS";
    public static final String SCHOOL_WEBSITE_CODE = "WS";
    public static final String TRANSPORT_CODE = "TP";
    public static final String ADMIN_HOMEWORK= "Home Work";
    public static final String MICRO_PHONE_PERMISSION = "microPhonePermission";
    public static final String CAMERA_PERMISSION = "cameraPermission";
    public static final String STORAGE_PERMISSION = "storagePermission";
    public static final String SCHOOL_LIST = "SL";
    public static final String HOMEWORK = "H";
    public static final String MEDIA = "M";
    public static final String DOC = "D";
    public static final String SELECTED_CONTACTS="selected_contacts";
    /**
     * The Java text is \|\|, a regex that matches a literal "||", because an unescaped | means
     * alternation. It suits regex APIs such as String.split: "a||b".split(SEPERATOR) gives "a" and
     * "b". A plain-text method such as String.contains would instead search for the backslashes
     * themselves.
     */
    public static final String SEPERATOR = "\\|\\|";
    public static final String TIMETABLE = "TT";
    public static final String SCHOOLSTRENGTH_CODE = "SS";
    public static final String SET_AS_READ = "set_as_read";

    /**
     * The string ends with "url=", so the document address is appended directly after it.
     */
    public static final String GOOGLE_DOCS_URL = "http://docs.google.com/gview?embedded=true&url=";
}
