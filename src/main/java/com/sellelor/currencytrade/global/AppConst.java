/*
 * Holds app-wide constants in nested groups: request codes, event bus tag strings, preference key
 * strings, like and follow flag values, open and closed states for DianziPan, and a helper that
 * reads an int flag as a boolean.
 */
package com.sellelor.currencytrade.global;

public class AppConst {
    public static final String DEVICE_TYPE = "android";

    // 红包一块钱是100
    public static final int RED_PK_RATE = 100;

    public static final int RED_PK_NO_ERROR = 30000;

    /**
     * 请求码
     */
    public static final class RequestCode {
        /**
         * The request codes run from 201 to 204 and are all distinct, so a new code should not
         * reuse one of these values.
         */
        public final static int CODE_LOGIN = 201;

        public final static int CODE_CHANGE_PWD = 202;

        // 删除图片
        public final static int CODE_DELETE_IMAGE = 203;

        // 邀请成员
        public final static int CODE_ADD_GROUP_MEMBER = 204;
    }

    public static final class EventBusTag {
        public final static String HX_NEW_MSG = "hx_new_msg";

        public static final String HX_NOTICE_LOGIN_RESULT = "hx_notice_login_result";

        public static final String HX_CONTACT_AGREED = "hx_contact_agreed";
        public static final String HX_CONTACT_REFUSED = "hx_contact_refused";
        public static final String HX_CONTACT_INVITED = "hx_contact_invited";
        public static final String HX_CONTACT_DELETED = "hx_contact_deleted";
        public static final String HX_CONTACT_ADDED = "hx_contact_added";

        public static final String HX_NOTICE_NEW_MSG = "hx_notice_new_msg";
        public static final String RE_CONNECT_RESULT = "hx_re_connect_result";

        public static final String LEFT_MENU = "left_menu";

        public static final String PUBLISH_MSG = "publish_msg";
    }

    public static final class SpKey {
        public static final String USER_INFO = "_user_info";
        public static final String USER_INFO_MAP = "_user_info_map_";
        public static final String ELECTRON_LIST = "_electron_list";
        public static final String USER_LAST_LOGINER = "_user_last_loginer";
        public static final String IS_FIRST_START = "_is_first_start";
    }


    public static final class FriendCircle {
        public final static int IS_LIKED = 1;
        public final static int UN_LIKED = 0;

        public final static int IS_FOLLOWED = 1;
        public final static int UN_FOLLOWED = 0;
    }

    /**
     * 电子盘状态
     */
    public static final class DianziPan {
        public final static int IS_FOLLOWED = 1;
        public final static int UN_FOLLOWED = 0;

        public final static int UN_CLOSED = 1;
        public final static int IS_CLOSED = 2;
    }

    /**
     * boolean的逻辑判断
     */
    public static final class BooleanCheck {

        private final static int TRUE = 1;
        private final static int FALSE = 0;

        /**
         * Only an exact match with 1 counts as true, so 0, 2 or -1 all return false.
         */
        public static boolean isTrue(int i) {
            return i == TRUE;
        }
    }

}
