/*
 * Reads phone numbers from the device contacts provider and keeps only those that normalize to an
 * eleven-digit number starting with 1. getContacts passes each raw number to getPhoneNumber, which
 * strips spaces, trims the length and checks the result with isMobileNo. The map that getContacts
 * returns is the input getContactsJsonValue turns into a JSON array string.
 */
package com.sellelor.currencytrade.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;

import com.sellelor.currencytrade.bean.Contact;
import com.zaltatra.commonlib.utils.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取当前联系人
 */
@SuppressWarnings("deprecation")

public class ContactsUtils {

    /**
     * Used with Matcher.matches, so the whole string must be a 1 followed by exactly ten digits,
     * for example 12345678901.
     */
    public static final String MATCHER_PHONE_STR = "1\\d{10}$";
    
    /**
     * 取出电话簿中的所有手机联系人信息
     *
     * @param mContext
     */
    public static Map<String, Contact> getContacts(Context mContext) {
    	// Keyed by the normalized number, so when two contacts share a number only the row read
    	// last is kept.
    	Map<String, Contact> contacts = new HashMap<String, Contact>();
    	Cursor phoneCursor = null;
    	try {
    		ContentResolver resolver = mContext.getContentResolver();
    		
    		// 获取手机联系人
    		phoneCursor = resolver.query(Phone.CONTENT_URI, null, null, null,Phone.SORT_KEY_PRIMARY+" COLLATE LOCALIZED asc");

    		if (phoneCursor != null) {
    			while (phoneCursor.moveToNext()) {
    				// 得到手机号码
    				Long contactid = phoneCursor.getLong(phoneCursor.getColumnIndex(Phone.CONTACT_ID));

    				String contactMobile = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.NUMBER));
    				contactMobile = getPhoneNumber(contactMobile);
    				// A number that fails normalization comes back as an empty string, and that
    				// row is skipped.
    				if (StringUtil.isEmpty(contactMobile)) {// 非法电话号码
    					continue;
    				}

    				// 得到联系人名称
    				String contactName = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.DISPLAY_NAME));

    				Contact contact = new Contact(contactid, contactName, contactMobile);
    				contacts.put(contactMobile, contact);
    			}
    		}

    	} catch (Exception e) {
    		// Any failure is logged, and the contacts read up to that point are still returned.
    		Log.d("ContactsUtils","ContactsUtils getContacts() e | " + e.toString(), e);
    	} finally {
    		if (phoneCursor != null) {
    			phoneCursor.close();
    		}
    	}

    	return contacts;
    }
    
    public static String getContactsJsonValue(Map<String, Contact> contacts) {
    	String params = "";
    	// A null or empty map yields an empty string rather than "[]".
    	if (contacts != null && !(contacts.size() == 0)) {
    		JSONArray jsa = new JSONArray();

    		try {
    			Iterator<Entry<String, Contact>> iter = contacts.entrySet().iterator();
    			while (iter.hasNext()) {
    				JSONObject jsOjbect = new JSONObject();
    				Entry<String, Contact> entry = (Entry<String, Contact>) iter.next();
    				
    				Contact c = entry.getValue();
    				jsOjbect.put("name", c.getName());
    				jsOjbect.put("mobile", c.getPhone());
    				
    				jsa.put(jsOjbect);
    			}
    			if (jsa.length() > 0) {
    				params = jsa.toString();
    			}
    		} catch (Exception e) {
    		}
    	}
    	return params;
    }

	/**
	 * Null or empty input returns false before the pattern is compiled.
	 */
	public static boolean isMobileNo(String mobile){
		boolean flag = false;
		
		if (StringUtil.isEmpty(mobile)) {
			return false;
		}
		
		try {
			Pattern p = Pattern.compile(MATCHER_PHONE_STR);
			Matcher m = p.matcher(mobile);
			flag = m.matches();
		} catch (Exception e) {
			Log.d("ContactsUtils","ContactsUtils isMobileNo(...) e | " + e.toString(), e);
			flag = true;
		}
		
		return flag;
	}
	
    public static String getPhoneNumber(String phoneNum) {
    	String result = "";
    	if (StringUtil.isEmpty(phoneNum)) {
    		return result;
    	}
    	
    	try {
    		// Only plain spaces are removed; other characters such as dashes remain and make the
    		// match fail.
    		phoneNum = phoneNum.replace(" ", "");
    		
    		int mLen = phoneNum.length();
    		// Longer input keeps its last 11 characters, so "+8612345678901" (14 characters)
    		// becomes "12345678901".
    		if (mLen > 11) {
    			phoneNum = phoneNum.substring(mLen - 11);
    		}
    		
    		if (isMobileNo(phoneNum)) {
    			result = phoneNum;
    		}
    	} catch (Exception e) {
    		Log.d("ContactsUtils","ContactsUtils getPhoneNumber(...) e | " + e.toString(), e);
    	}
    	
    	return result;
    } 
}
