/*
 * Keeps a static, process-wide stack of activities so that groups of them can be finished
 * together. Activities are pushed by addActivity and taken out by removeActivity. The exit methods
 * walk the stack with an iterator, finish matching activities with no transition animation, and
 * drop entries through that iterator so the walk is not broken. Matching is by object identity or
 * by exact runtime class name, so subclasses of a given class never match. Every method that
 * changes the stack holds the class lock.
 */
package com.zaltatra.commonlib.ui.activity;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

public final class ActivityStack {
	// 应用堆栈
	private static Stack<Activity> activityList = new Stack<Activity>();

	public static int getActivityStackSize() {
		return activityList.size();
	}

	public synchronized static void addActivity(Activity activity) {
		// The contains check keeps an activity from being listed twice, so one removeActivity call
		// fully unregisters it.
		if (activity != null && !activityList.contains(activity))
			activityList.add(activity);
	}

	public synchronized static void removeActivity(Activity activity) {
		if (activity != null && activityList.contains(activity))
			activityList.remove(activity);
	}

	protected synchronized static void removeAllActivity() {
		activityList.clear();
	}

	// 结束并移除栈中所有activity
	public synchronized static void exitAllActivity() {
		// Entries already finishing are not finished again, but every entry, null ones included,
		// is removed, so the stack is empty afterwards.
		Iterator<Activity> it = activityList.iterator();
		while (it.hasNext()) {
			Activity activity = it.next();
			if (activity != null) {
				if (!activity.isFinishing()) {
					activity.finish();
					activity.overridePendingTransition(0, 0);
				}
			}

			it.remove();
		}
	}

	// 结束并移除除saveBaseActivity以外的所有activity
	public synchronized static void exitAllActivity(Activity saveBaseActivity) {
		Iterator<Activity> it = activityList.iterator();
		while (it.hasNext()) {
			Activity activity = it.next();

			// Identity test: only the exact instance passed in stays; any other entry is removed,
			// and it is finished only if it was not finishing already.
			if (activity != saveBaseActivity) {
				if (!activity.isFinishing()) {
					activity.finish();
					activity.overridePendingTransition(0, 0);
				}
				it.remove();
			}
		}
	}
	public synchronized static void exitAllActivity(Class<? extends Activity> saveBaseActivity) {
		Iterator<Activity> it = activityList.iterator();
		while (it.hasNext()) {
			Activity activity = it.next();
			// An entry stays only if it is live and its class name equals saveBaseActivity's
			// exactly; null and finishing entries are removed whatever their class.
			if (activity != null) {
				if (!activity.isFinishing()) {
					String className = activity.getClass().getName();
					if (!className.equals(saveBaseActivity.getName())) {
						activity.finish();
						activity.overridePendingTransition(0, 0);
						it.remove();
					}
				} else {
					it.remove();
				}

			} else
				it.remove();

		}
	}

	/**
	 * 结束指定class的activity
	 * 
	 * @param clazz
	 *            要退出的activity class
	 * @param saveBaseActivity
	 *            要保存的activity
	 */
	public synchronized static void exitActivity(Class<? extends Activity> clazz, Activity saveBaseActivity) {
		Iterator<Activity> it = activityList.iterator();
		while (it.hasNext()) {
			Activity activity = it.next();
			// The saved instance is skipped before the class test, so it survives even when it is
			// of clazz.
			if (activity != saveBaseActivity) {
				removeActivity(it, activity, clazz);
			}
		}
	}

	/**
	 * Shared by both exitActivity overloads. It removes through the caller's iterator so the loop
	 * can go on. Null and already finishing entries are removed whatever their class, while a live
	 * entry is finished and removed only on an exact class-name match.
	 */
	private static synchronized void removeActivity(Iterator<Activity> it, Activity activity, Class<? extends Activity> clazz) {
		if (activity != null) {
			if (!activity.isFinishing()) {
				String className = activity.getClass().getName();
				if (className.equals(clazz.getName())) {
					activity.finish();
					activity.overridePendingTransition(0, 0);
					it.remove();
				}
			} else {
				it.remove();
			}

		} else
			it.remove();
	}

	/**
	 * 结束指定class的activity
	 * 
	 * @param clazz
	 *            传进来的activity class
	 */
	public synchronized static void exitActivity(Class<? extends Activity> clazz) {
		Iterator<Activity> it = activityList.iterator();
		while (it.hasNext()) {
			Activity activity = it.next();
			removeActivity(it, activity, clazz);
		}
	}

	/**
	 * 堆栈中是否包含传进来的对象
	 * 
	 * @param clazz
	 *            要查找的activity class
	 * @return 包含未结束的该class的activity时为true
	 */
	public synchronized static boolean containsActivity(Class<? extends Activity> clazz) {
		// Null and finishing entries are ignored, so a class whose only instance is closing
		// reports false.
		for (Activity activity : activityList) {
			if (activity == null) {
				continue;
			}
			if (!activity.isFinishing()) {
				String className = activity.getClass().getName();
				if (className.equals(clazz.getName())) {
					return true;
				}
			}
		}
		return false;
	}

}
