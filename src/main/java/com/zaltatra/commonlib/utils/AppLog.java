/*
 * Static wrappers over android.util.Log. Each level has a tagless form using DEFAULT_TAG and a
 * tagged form that passes a numeric level to the private Log. LogD is written as a warning. Log
 * skips null info, prefixes a level banner, and writes only while isDebug is true.
 */
package com.zaltatra.commonlib.utils;

import android.util.Log;

/**
 * 自定义log工具
 */
public class AppLog {
	/**
	 * Static and shared process-wide, so setDebug affects every caller.
	 */
	private static boolean isDebug = true;  // 默认为调试模式，输出log
	private static String DEFAULT_TAG = "xyw";
	
	public static void LogV(Object info){
		LogV(DEFAULT_TAG, info);
	}

	public static void LogD(Object info){
		LogD(DEFAULT_TAG, info);
	}

	public static void LogI(Object info){
		LogI(DEFAULT_TAG, info);
	}

	public static void LogW(Object info){
		LogW(DEFAULT_TAG, info);
	}

	public static void LogE(Object info){
		LogE(DEFAULT_TAG, info);
	}

	public static void LogV(String tag, Object info){
		Log(0, tag, info);
	}

	public static void LogD(String tag, Object info){
		/*加上此句，统一debug日志为warn日志*/
		LogW(tag, info);
	}

	public static void LogI(String tag, Object info){
		Log(2, tag, info);
	}

	public static void LogW(String tag, Object info){
		Log(3, tag, info);
	}

	public static void LogE(String tag, Object info){
		Log(4, tag, info);
	}

	/**
	 * Levels map as 0 verbose, 2 info, 3 warn and 4 error. LogE("x") writes
	 * "=======LOG_ERROR======>x" under DEFAULT_TAG.
	 */
	private static void Log(int infoType, String tag, Object objectInfo){
		if(objectInfo==null)return;//当 info 为null时，程序将跳过
		// toString runs even when logging is disabled.
		String info = objectInfo.toString();
		if(isDebug){
			switch(infoType){
				case 0:
					info = "======LOG_VERBOSE=====>" + info;
					android.util.Log.v(tag,info);
					break;
				case 1:
					info = "=======LOG_DEBUG======>" + info;
					android.util.Log.d(tag,info);
					break;
				case 2:
					info = "=======LOG_INFO=======>" + info;
					android.util.Log.i(tag,info);
					break;
				case 3:
					info = "======LOG_WARNING=====>" + info;
					android.util.Log.w(tag,info);
					break;
				case 4:
					info = "=======LOG_ERROR======>" + info;
					android.util.Log.e(tag,info);
					break;
			}
		}
	}

	public static boolean isDebug() {
		return isDebug;
	}

	public static void setDebug(boolean isDebug) {
		AppLog.isDebug = isDebug;
	}

}
