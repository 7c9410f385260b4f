/*
 * Turns text into pinyin with pinyin4j. Contact names first get a fixed reading from a static
 * surname table for their first one or two characters. Characters with no pinyin are kept as they
 * are. Every reading of a character with several readings is appended, not just the first, and the
 * readings are joined with no separator.
 */
package com.sellelor.currencytrade.util.sort;

import com.zaltatra.commonlib.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;

public class PinyinUtil {

    private static final Map<String, String> CONTACT_PIN_MAP = new HashMap<String, String>();
    /**
     * The number of surname prefix lengths tried: prefixes of one and two characters only.
     */
    private static final int CONTACT_NAME_MAX_INDEX = 2;

    static {
        CONTACT_PIN_MAP.put("区", "ou");
        CONTACT_PIN_MAP.put("黑", "he");
        CONTACT_PIN_MAP.put("盖", "ge");
        CONTACT_PIN_MAP.put("查", "zha");
        CONTACT_PIN_MAP.put("曾", "zeng");
        CONTACT_PIN_MAP.put("缪", "miao");
        CONTACT_PIN_MAP.put("单", "shan");
        CONTACT_PIN_MAP.put("乐", "yue");
        CONTACT_PIN_MAP.put("仇", "qiu");
        CONTACT_PIN_MAP.put("尉迟", "yuchi");
        CONTACT_PIN_MAP.put("万俟", "moqi");
    }

    /**
     * 获取联系人姓名的拼音（姓氏多音字及复姓按映射表取读音）
     *
     * @param name 联系人姓名
     */
    public static String getContactPinYinHeadChar(String name) {

        String pinYinHeadChar = "";
        if (StringUtil.isEmpty(name)) {
            return pinYinHeadChar;
        }
        int startIndex = 0;
        int size = name.length();
        if (size > 0) {
            // Longer prefixes win. If a name starts with a two-character key, the pass with i=1
            // overwrites any one-character match and sets startIndex to 2, so both characters are
            // skipped in the per-character loop below.
            for (int i = 0; i < CONTACT_NAME_MAX_INDEX; i++) {
                String subName = name.substring(0, i + 1);
                if (CONTACT_PIN_MAP.containsKey(subName)) {
                    startIndex = i + 1;
                    pinYinHeadChar = CONTACT_PIN_MAP.get(subName);
                }
                // Stops after the whole name has been tried, so a one-character name never asks
                // substring for two characters.
                if (i + 1 >= size) {
                    break;
                }
            }
        }
        // Starts after the matched surname. With no match, startIndex stays 0 and the whole name
        // is converted.
        for (int i = startIndex; i < size; i++) {
            char hzchar = name.charAt(i);
            String[] charPinYinList = PinyinHelper.toHanyuPinyinStringArray(hzchar);
            if (charPinYinList != null) {
                for (String charPinYin : charPinYinList) {
                    pinYinHeadChar += charPinYin;
                }
            } else {
                pinYinHeadChar += hzchar;
            }
        }
        return pinYinHeadChar;
    }

    /**
     * 获取字符串的拼音
     *
     * @param str 字符串
     */
    public static String getPinYinHeadChar(String str) {
        // str must be non-null. An empty string returns an empty result. There is no surname table
        // lookup here.
        String converted = "";
        for (int j = 0; j < str.length(); j++) {
            char word = str.charAt(j);
            String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(word);
            if (pinyinArray != null) {
                for (String aPinyinArray : pinyinArray) {
                    converted += aPinyinArray;
                }
            } else {
                converted += word;
            }
        }
        return converted;
    }
}
