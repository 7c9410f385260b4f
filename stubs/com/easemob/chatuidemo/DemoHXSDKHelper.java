// Stand-in for the EaseMob demo app's SDK helper subclass (not served by any registry). The app has no
// robot conversations: a message counts as a robot menu only if it carries a "robot_menu" attribute
// (the menu title), which is then its digest.
package com.easemob.chatuidemo;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMMessage;

public class DemoHXSDKHelper extends HXSDKHelper {

    public static DemoHXSDKHelper getInstance() {
        return (DemoHXSDKHelper) HXSDKHelper.getInstance();
    }

    public boolean isRobotMenuMessage(EMMessage message) {
        return message.getStringAttribute("robot_menu", null) != null;
    }

    public String getRobotMenuMessageDigest(EMMessage message) {
        return message.getStringAttribute("robot_menu", "");
    }
}
