/*
 * Integer request codes for runtime permission requests, one per permission plus a code for
 * requesting them all, so a result callback can tell which request it answers. Each value from 0
 * to 25 is used by exactly one constant.
 */
package com.zaltatra.commonlib;

/**
 * 请求权限的code 码
 */
public class PermissionRequestCode {

    /**
     * Code 0 stands for a request covering every permission at once rather than a single one.
     */
    public static final int ALL_PERMISSIONS      = 0;
    /**
     * The single-permission codes run upward from 1 in the order of the permission groups noted
     * below, so a code's value places it within its group.
     */
    public static final int READ_CALENDAR        = 1;
    public static final int WRITE_CALENDAR       = 2;
    public static final int CAMERA               = 3;
    public static final int READ_CONTACTS        = 4;
    public static final int WRITE_CONTACTS       = 5;
    public static final int GET_ACCOUNTS         = 6;
    // Group:android.permission-group.LOCATION
    public static final int ACCESS_FINE_LOCATION = 7;
    public static final int ACCESS_COARSE_LOCATION = 8;
    // Group:android.permission-group.MICROPHONE
    public static final int RECORD_AUDIO         = 9;
    // Group:android.permission-group.PHONE
    public static final int READ_PHONE_STATE     = 10;
    public static final int CALL_PHONE           = 11;
    public static final int READ_CALL_LOG        = 12;
    public static final int WRITE_CALL_LOG       = 13;
    public static final int ADD_VOICEMAIL        = 14;
    public static final int USE_SIP              = 15;
    public static final int PROCESS_OUTGOING_CALLS= 16;
    // Group:android.permission-group.SENSORS
    public static final int BODY_SENSORS         = 17;
    // Group:android.permission-group.SMS
    public static final int SEND_SMS             = 18;

    public static final int RECEIVE_SMS          = 19;
    public static final int READ_SMS             = 20;
    public static final int RECEIVE_WAP_PUSH     = 21;
    public static final int RECEIVE_MMS          = 22;

    // Group:android.permission-group.STORAGE
    public static final int READ_EXTERNAL_STORAGE= 23;
    public static final int WRITE_EXTERNAL_STORAGE = 24;
    /**
     * Both read and write storage in one request, separate from the single-permission codes 23 and
     * 24. Highest code in use; a new code should take 26 or above to avoid clashing.
     */
    public static final int READ_WRITE_EXTERNAL_STORAGE = 25;


}
