/*
 * Holds the single server URL, the names of remote operations, and a few other fixed strings such
 * as an app name, like flags, permission labels and a folder label. The class has no methods, and
 * every member is a public static final String, so it serves only as a shared lookup table of
 * literals.
 */
package com.lorlatec.constants;

public class ApiConstants {

	/**
	 * The only URL in the class; none of the other values contains a scheme, host or path.
	 */
	public static final String BASE_URL = "https://schoolapp.campus-portal.example/api/mapp8.php";

	/**
	 * Several identifiers differ from their values, for example GET_MESSAGE_LIST_API holds
	 * "getDailyNotice", so when tracing a request, search by the value and not the constant name.
	 */
	public static final String GET_CONTACT_DIRECTORY_API = "getContactData";
	public static final String GET_FEEDBACK_API = "getFeedBack";
	public static final String GET_LIVE_CAMERA_API = "getLiveViewList";
	public static final String GET_CALENDAR_LIST_API = "getCalendarData";

	public static final String GET_ABSENT_LATE_API = "getAttendanceData";
	public static final String GET_LOUNGE_DETAIL_API = "getLoungeDataById";
	public static final String GET_LOUNGE_LIST_API = "getLoungeData";
	public static final String GET_STUD_LIST_API = "getStudentList";
	public static final String GET_MESSAGE_LIST_API = "getDailyNotice";
	public static final String GET_SPECIFICMSG_API = "getRecentMessages";
	public static final String GET_EXAM_DATA_API = "getMarkReportData";
	public static final String GET_FEE_DATA = "getFeeData";

	public static final String GET_STUDENT_PROFILE_API = "getStudentProfile";

	public static final String GET_VEHICLE_ROUTE_LIST = "getVehicleRouteList";

	public static final String GET_REPORT_DOWN_API = "getReportDownload";
	public static final String GET_TRANS_LIVE_API = "getLiveData";
	public static final String GET_TRANS_TRIP_DATA = "getTripData";

	/**
	 * A separate value from GET_TRANS_TRIP_DATA, not an alias of it; both remain defined, and
	 * changing one leaves the other as it is.
	 */
	public static final String GET_TRANS_TRIP_DATA_V1 = "getTripData_v1";

	public static final String GET_SCHOOl_LIST_API = "getSchoolList";
	public static final String ACTIVATION_API = "appActivation";
	public static final String RESENT_ACTIVATION_API = "resendActivation";
	public static final String REGISTRATION_API = "appRegistration";
	public static final String APP_NAME = "management_app";
	
	public static final String SAVE_DEVICE = "save_device";

	public static final String GET_TIMETABLE_CLASS_MASTER = "getTClassMaster";
	public static final String GET_TIMETABLE_CLASS_SPECIFIC_DATA = "getTClassData";
	/**
	 * The value is spelled "getTTDayaMaster", and that exact spelling must be kept wherever it is
	 * matched.
	 */
	public static final String GET_TIMETABLE_DAYMASTER = "getTTDayaMaster";
	public static final String GET_TIMETABLE_SUB_MASTER = "getTTSubMaster";
	public static final String GET_TIMETABLE_SUB_DATA = "getTTSubData";
	public static final String GET_TIMETABLE_TEACHER_MASTER = "getTTeacherMaster";
	public static final String GET_TIMETABLE_TEACHER_SPECIFIC_DATA = "getTTeacherData";

	public static final String GET_TIMETABLE_HOLIDAYLIST = "getTTHolidayList";
	public static final String REMOVE_HOLIDAY = "removeHoliday";
	public static final String SAVE_TIMETABLE_HOLIDAY = "saveTTHoliday";

	public static final String CREATE_PIN = "createPinLogin";
	public static final String CHECK_PIN = "checkPinLogin";
	public static final String RESET_PIN = "resetPinRequest";
	public static final String SET_PIN = "setPinValue";

	public static final String GET_ALERT_DATA = "getAlertData";
	/**
	 * Like GET_TRANS_TRIP_DATA_V1, this is a distinct value beside the unsuffixed name, not a
	 * replacement for it.
	 */
	public static final String GET_ALERT_DATA_V1 = "getAlertData_v1";

	public static final String SAVE_ALERT_TYPE = "saveAlertType";

	/**
	 * The identifier spells VEHICALE while the value spells Vehicle; search by either spelling
	 * when tracing uses.
	 */
	public static final String GET_SETTING_VEHICALE_ROUT_LIST="getSettingVehicleRouteList";
	public static final String SAVE_SETTING_ALERT_DATA_LIST="updateSettingAlertDataList";


	public static final String GET_HOME_STATUS = "getHomeStatus";

	public static final String GET_FEE_DAILY_COLLECTION="getDailyCollection";
	public static final String GET_FEE_TRANSACTION_API = "getFeeTransaction";

	public static final String GET_FEE_FORCAST = "getFeeForecast";
	public static final String GET_FEE_UNPAID = "getFeeUnpaid";
	public static final String GET_FEE_ACTIVITY_API="getFeeActivity";
	public static final String GET_LIVE_VEHICALE_LIST="getLiveVehicleList";
	public static final String GET_FEE_DASHBOARD="getFeeHomeMenu";

	public static final String GET_NOTICEBOARD="getNoticeBoard";
	public static final String LOAD_NB_FILTER="loadNbFilter";
	public static final String GET_SPECIFIC_NOTICEBOARD="getSpecificNB";
	public static final String MODIFY_NOTICEBOARD="modifyNoticeBoard";
	public static final String POST_NOTICEBOARD="postNoticeBoard";
	public static final String SAVE_NB_FILTER="saveNbFilter";
	public static final String REMOVE_NOTICEBOARD_POST="removeNoticeBoard";
	/**
	 * The identifier reads SUBSITITION but the value is "loadSubTeacher"; SAVE_SUBSITITION_DATA
	 * likewise holds "saveSubstitution".
	 */
	public static final String LOAD_SUBSITITION_TEACHER="loadSubTeacher";

	public static final String NOTIFICATION_LIST="notificationList";
	public static final String GET_NB_LIKE="loadNblikeList";
	public static final String POST_NB_LIKE="postNblike";

	public static final String POST_LOAD_COMMENT="postNbComments";
	public static final String LOAD_COMMENT ="loadNbComments";


	public static final String SEND_SUB_EMAIL="sendSubEmail";

	public static final String LOAD_SUBMAIL="loadSubEmail";
	public static final String SAVE_UNMAP_DATA="saveUnmapData";
	public static final String SAVE_SUBSITITION_DATA="saveSubstitution";

	public static final String LOAD_TEACHERATT_LIST ="loadTeachAttList";
	public static final String SAVE_TEACHER_ATTENDANCE="saveTeacherAttendance";
	public static final String CANCEL_TEACHER_LEAVE ="cancelTeachLeave";



	/**
	 * The identifier uses a lowercase l in DOCUMENT_lIST, so a search for DOCUMENT_LIST will not
	 * find it.
	 */
	public static final String DOCUMENT_lIST="getDocList";
	public static final String SAVEDOCVAULT="saveDocVault";
	public static final String GET_DOCUMENT_VIEW="getDocView";
	public static final String POST_DOCUMENT_COMMENT="postDocComments";
	public static final String SAVE_DOCUMENT_STATUS="saveDocStatus";

	public static final String GET_APPLICATION_DATA="getApplicationDetails";
	public static final String GET_DOC_VAULT_STAFF_LIST="getStaffList";

	public static final String GET_DOC_VAULT_BY_ID="getDocVaultbyId";

	/**
	 * Despite the identifier, the value contains no scheme or host.
	 */
	public static final String LIKED_USR_BASE_URL="likeduserbaseurl";
	/**
	 * The two like flags are one-character strings, so compare them with equals against "Y" and
	 * "N" rather than as chars.
	 */
	public static final String MSG_LIKE_YES="Y";
	public static final String MSG_LIKE_NO="N";

	public static final String GET_ATTENDANCE_DETAILS="getAttendanceDetails";
	public static final String GET_SCHOOL_STRENGTH="getSchoolStrength";
	public static final String GET_POSTCONTACTLIST="getPostContactList";

	public static final String MANAGE_MARK="manageBkMark";

	/**
	 * These values are plain labels, not android.permission names, and they do not request or
	 * grant anything themselves.
	 */
	public static final String STORAGE_PERMISSION="storagePermission";
	public static final String MICRO_PHONE_PERMISSION="microPhonePermission";

	public static final String preAuthInstKey="preAuth";

	/**
	 * The value repeats APP_NAME's text with a "_temp" suffix but is a separate literal, so
	 * editing APP_NAME does not change it.
	 */
	public static final String TEMP_GALLERY="management_app_temp";






}
