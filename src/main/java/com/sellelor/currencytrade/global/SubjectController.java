/*
 * Turns a JSON array of subjects into tab titles and matching fragments, one for each array entry
 * and in the same order, so tab i lines up with fragment i. It also builds a fixed default list of
 * subjects as JSON and holds endpoint URL constants and a channel id.
 */
package com.sellelor.currencytrade.global;

import android.support.v4.app.Fragment;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.Subject;
import com.sellelor.currencytrade.fragment.HealthFragment;
import com.zaltatra.commonlib.utils.XGsonUtil;
import com.zaltatra.commonlib.widget.tabstrip.Tab;
import com.zaltatra.commonlib.widget.tabstrip.TabText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SubjectController {
    public static final int CHANNEL_ID = 143;

    public static final String URL_CATEGORY_LIST = "http://api.yi18.net/lore/loreclass";
    public static final String URL_INFO_LIST = "http://api.yi18.net/lore/list";
    public static final String URL_INFO_DETAIL = "http://api.yi18.net/lore/show";
    public static final String URL_IMAGE_BASE = "http://www.yi18.net/";

    public static void requestInfoList(int page, int category) {
    }

    /**
     * 初始化频道栏名称
     *
     * @param subjectArray
     * @return
     */
    public static List<Tab> getSubjectTabs(JSONArray subjectArray) throws JSONException {

        // The result stays null rather than empty when the array is null or has no entries, so
        // callers must check for null.
        List<Tab> tabs = null;

        if (subjectArray != null && subjectArray.length() != 0) {
            tabs = new ArrayList<>();
            TabText tabText;
            for (int i = 0; i < subjectArray.length(); i++) {
                // Each entry needs a "name" string. If it is missing, getString throws a
                // JSONException, which this method passes on to the caller.
                tabText = new TabText(R.color.text_gray, R.color.red_main, 16, 16,
                        subjectArray.getJSONObject(i).getString("name"));
                tabs.add(tabText);
            }
        }
        return tabs;
    }

    /**
     * 设置主题内容
     *
     * @param subjectArray
     * @return
     */
    public static List<Fragment> getSubjectFragment(JSONArray subjectArray) throws JSONException {

        List<Fragment> fragments = null;

        if (subjectArray != null && subjectArray.length() != 0) {
            fragments = new ArrayList<>();
            HealthFragment fragment;
            for (int i = 0; i < subjectArray.length(); i++) {
                // Each fragment gets its whole entry as a JSON string, not only the name the tab
                // shows.
                fragment = new HealthFragment(subjectArray.getJSONObject(i).toString());
                fragments.add(fragment);
            }
        }
        return fragments;
    }

    public static String getDefaultSubject() {
        // Six subjects are built with ids 1 to 6, and the list order here is the order they appear
        // in the JSON.
        List<Subject> subs = new ArrayList<>();

        Subject sub1 = new Subject();
        sub1.setId(1L);
        sub1.setName("全部");

        Subject sub2 = new Subject();
        sub2.setId(2L);
        sub2.setName("南京");

        Subject sub3 = new Subject();
        sub3.setId(3L);
        sub3.setName("上海");

        Subject sub4 = new Subject();
        sub4.setId(4L);
        sub4.setName("南方");

        Subject sub5 = new Subject();
        sub5.setId(5L);
        sub5.setName("京马福");

        Subject sub6 = new Subject();
        sub6.setId(6L);
        sub6.setName("福利特");

        subs.add(sub1);
        subs.add(sub2);
        subs.add(sub3);
        subs.add(sub4);
        subs.add(sub5);
        subs.add(sub6);

        return XGsonUtil.getJsonFromList(true, subs);
    }
}
