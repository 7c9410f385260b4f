/*
 * Helpers for an Android app: reading its own signing key and version, checking, downloading and
 * installing an update APK, screen size and dp/px conversion, top-task checks, toasts and a
 * TextView countdown. In the update path, download writes to SD storage when
 * SDInfo.checkSdcard(10) passes and otherwise to app memory. In the SD branch it reuses an
 * existing file that checkApkCorrect accepts. It reports the saved path through Callback on the UI
 * thread, and that path is the form installApk takes. checkApkCorrect needs an exact version code
 * match and the same signer set as the running app, via hasSameSignatures.
 */
package com.zaltatra.commonlib.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatra.commonlib.common.Callback;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Android平台的一些辅助方法
 */
public class AndroidUtil {

	/**
	 * Upper end of the progress scale handed to Callback.onProgress; progress is the downloaded
	 * fraction times this value.
	 */
	public final static int PROGRESS_MAX_VALUE = 100;

	/**
	 * 获取公钥
	 *
	 * @param pkgName 不传递此参数，默认为应用自己，即签名认证是应用自己
	 * @return
	 */
	private static String getPublicKey(Context applicationContext, String pkgName) {
		String publickKey = null;
		try {

			// A null or empty name falls back to this app's own package, which is how the
			// one-argument overload reads its own key.
			if (TextUtils.isEmpty(pkgName)) {
				pkgName = applicationContext.getPackageName();
			}
			PackageInfo packageInfo = applicationContext.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
			// Only the first signer's certificate is read; any further signatures are ignored.
			Signature sign = packageInfo.signatures[0];
			CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
			X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(sign.toByteArray()));
			// 得到公钥
			RSAPublicKey publicKey = (RSAPublicKey) cert.getPublicKey();
			// Only the RSA modulus is returned, as lowercase hex with no leading zeros, and not
			// the exponent. Any failure, such as an unknown package or a non-RSA key that fails
			// the cast, is caught and null is returned.
			publickKey = publicKey.getModulus().toString(16);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return publickKey;
	}

	/**
	 * Returns the hex RSA modulus of this app's first signing certificate, or null if it can't be
	 * read.
	 */
	public static String getPublicKey(Context applicationContext) {
		return getPublicKey(applicationContext, null);
	}

	/**
	 * 判断下载的 apk是否正确
	 *
	 * @param apkFile 下载的  apk文件
	 * @param version
	 * @return
	 */
	public static boolean checkApkCorrect(Context applicationContext, String apkFile, int version) {
		boolean flag = false;
		try {
			// getPackageArchiveInfo parses the APK file without installing it; an unreadable or
			// non-APK file yields null, which the check below turns into false.
			PackageInfo pi = applicationContext.getPackageManager().getPackageArchiveInfo(apkFile, PackageManager.GET_SIGNATURES);
			// Example: expected version 12 against an archive versionCode of 12 with matching
			// signers gives true; an archive of 11 gives false even when signed alike.
			if (null != pi && version == pi.versionCode && hasSameSignatures(applicationContext, pi)) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 判断 apk包的签名是否与应用自身的签名一致
	 */
	private static boolean hasSameSignatures(Context applicationContext, PackageInfo archiveInfo) throws PackageManager.NameNotFoundException {
		Signature[] archiveSigns = archiveInfo.signatures;
		if (archiveSigns == null || archiveSigns.length == 0) {
			return false;
		}
		Signature[] ownSigns = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
		if (ownSigns == null || ownSigns.length == 0) {
			return false;
		}
		// Compared as sets, so order and duplicates don't matter, but an extra or missing
		// certificate on either side gives false.
		return new HashSet<Signature>(Arrays.asList(ownSigns)).equals(new HashSet<Signature>(Arrays.asList(archiveSigns)));
	}

	/**
	 * app自动更新时用，
	 * 用于安装开始下载的apk，
	 *
	 * @param apkPath
	 */
	public static void installApk(Context applicationContext, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets this start an activity from an application context, which is not an
		// Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.parse("file://" + apkPath);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// 7.0起不能把file://地址交给其它应用，安装器经FileProvider读取
			uri = FileProvider.getUriForFile(applicationContext, applicationContext.getPackageName() + ".fileprovider", new File(apkPath));
			// addFlags rather than setFlags keeps the NEW_TASK flag set above.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		applicationContext.startActivity(intent);
	}

	/**
	 * 下载
	 *
	 * @param callback中的onProgress代表进度,此行为ui线程
	 * @param applicationContext
	 * @param newVersionCode
	 * @param fileUrl               服务器地址
	 * @param memeryDir             如果sdk不存在，是系统存放的目录
	 * @param sdDir                 如果sdk存在，是sdk存放的目录
	 * @param fileName
	 */
	public static void download(final Context applicationContext, final int newVersionCode, final String fileUrl, final String memeryDir, final String sdDir, final String fileName, final Callback<String> callback) {
		// execute() runs the task on AsyncTask's serial executor; onProgressUpdate and
		// onPostExecute run on the main thread.
		new AsyncTask<Object, Integer, String>() {

			/**
			 * @param values values[0]代表进度
			 * @see AsyncTask#onProgressUpdate(Object[])
			 */
			@Override
			protected void onProgressUpdate(Integer... values) {
				int progress = values[0];
				if (null != callback) {
					callback.onProgress(progress);
				}
			}


			/**
			 * @param file 此时的file为下载后的文件，以及存放的路径
			 * @see Callback#onSuccess(Object)
			 * @see Callback#onFailure(Throwable, String)
			 * @see Callback#onFinish()
			 */
			@Override
			protected void onPostExecute(String file) {
				// An empty path is the failure signal: every failing branch of doInBackground
				// returns "".
				if (TextUtils.isEmpty(file)) {
					if (null != callback) {
						callback.onFailure(new Throwable("file is null"), "下载升级包失败");
					}
				} else {
					if (null != callback) {
						callback.onSuccess(file);
					}
				}
				// onFinish follows either onSuccess or onFailure.
				if (null != callback) {
					callback.onFinish();
				}
			}

			/**
			 * @param params 没有入参
			 * @see AsyncTask#execute(Object[])
			 * <p>
			 *     1.文件存放的路径优先选择sd卡，当sd卡不存在，再选择存放在手机系统 内存中，
			 *     整个过程分为三个阶段：
			 * </p>
			 * <pre>
			 * 		a.初始化文件存储目录，解析创建此目录，将其作为将来文件存储的父目录，
			 * 		这里有对内存，sd，文件夹等文件存储控件权限的考虑。
			 * 		b.初始化文件，即获得将要下载到到文件的具体名称，此时需要考虑下载的则文件在本地存在的情况，
			 * 		存在文件则再做判断，如果是正常要下载到版本文件。就直接返回文件路径，否则重新创建该文件。
			 *      c.下载服务器数据到本地文件
			 * </pre>
			 * <p>
			 * 2.当1.不存在中到系统内存时，则将文件存到手机系统内存中，大小有限，一般都不足以存放大文件。
			 * </p>
			 */
			@Override
			protected String doInBackground(Object... params) {
				File file;
				FileOutputStream out;

				//1.初始化文件存放目录判断sd是否能够存放
				if (SDInfo.checkSdcard(10)) {  //如果有sd卡情况
					file = new File(sdDir + fileName);
					File dir = file.getParentFile();
					if (dir != null && !dir.exists()) {
						if (!dir.mkdirs()) {
							AppLog.LogD("创建文件夹失败");
							return "";
						}
					}

					//2.初始化文件
					if (file.exists()) {
						// A previous download that matches newVersionCode and this app's
						// signatures is returned at once with no network access and no progress
						// reported.
						if (checkApkCorrect(applicationContext, file.getAbsolutePath(), newVersionCode)) {
							return file.getAbsolutePath();
						} else {
							// Otherwise the old file is deleted and recreated empty before the new
							// bytes are written.
							if (!file.delete()) {
								AppLog.LogD("删除错误包失败");
								return "";
							} else {
								try {
									file.createNewFile();
								} catch (IOException e) {
									e.printStackTrace();
									AppLog.LogD("创建文件失败1111");
									return "";
								}
							}
						}
					} else {
						try {
							file.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
							AppLog.LogD("创建文件失败2222");
							return "";
						}
					}

					//3.获取文件存放到输出流
					try {
						out = new FileOutputStream(file);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						return "";
					}
				} else {
					//此时sd卡不足以存放文件，存放到手机应用程序系统文件内存中，在登录到系统起始文件内存中
					file = new File(memeryDir+fileName);
					try {
						out = SDInfo.saveInMemory(applicationContext, fileName);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						return "";
					}
				}

				//3.下载服务器数据到本地
				HttpURLConnection httpConn = null;
				InputStream in = null;
				String returnValue = "";
				try {
					URL url = new URL(fileUrl);
					httpConn = (HttpURLConnection) url.openConnection();
					httpConn.setRequestMethod("GET");
					httpConn.connect();
					// The total length in bytes taken from the response, used as the divisor for
					// progress.
					int size = httpConn.getContentLength();
					in = httpConn.getInputStream();
					byte[] buf = new byte[1024];
					int count = 0;
					while (true) {
						int readSize = in.read(buf);
						if (readSize != -1) {
							count += readSize;
							out.write(buf, 0, readSize);
							// Example: size 2048 and count 1024 give (1024/1.0)/2048*100 = 50;
							// dividing as a double keeps integer division from flooring every
							// partial value to 0.
							int progress = (int) ((count / 1.0) / size * PROGRESS_MAX_VALUE);
							// Published once per buffer read, so the same percentage can be sent
							// several times.
							publishProgress(progress);
						} else {
							// The path is set only after read returns -1; an exception
							// mid-transfer leaves returnValue as "", so onPostExecute reports
							// failure.
							returnValue = file.getAbsolutePath();
							out.flush();
							break;
						}
					}
				} catch (Throwable e) {
					e.printStackTrace();
				} finally {
					try {
						if (null != in) {
							in.close();
						}
						if (null != out) {
							out.close();
						}
						if(null != httpConn){
							httpConn.disconnect();
						}
					} catch (Throwable e) {
						e.printStackTrace();
						// A failure while closing also returns "", so the caller sees a failed
						// download.
						returnValue = "";
					}
				}
				return returnValue;
			}
		}.execute();
	}

	/**
	 * (在任意context中都可以获取)
	 * 获取版本号
	 *
	 * @return 当前应用的版本号
	 */
	public static int getVersionCode(Context applicationContext) {
		int version = 0;
		PackageInfo pi = null;
		try {
			PackageManager pm = applicationContext.getPackageManager();
			pi = pm.getPackageInfo(applicationContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			version = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// 0 is returned when the own package can't be looked up.
		return version;
	}

	/**
	 * (在任意context中都可以获取)
	 * 获取版本名
	 *
	 * @return 当前应用的版本名
	 */
	public static String getVersionName(Context applicationContext) {
		String versionName = "";
		PackageInfo pi = null;
		try {
			PackageManager pm = applicationContext.getPackageManager();
			pi = pm.getPackageInfo(applicationContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// "" is returned when the own package can't be looked up.
		return versionName;
	}

	/**
	 * 获取手机像素，通常有分辨率
	 *
	 * @return
	 */
	public static int[] getScreenParams(Context applicationContext) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager manager = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		display.getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeigt = dm.heightPixels;
		// Index 0 is the width and index 1 the height, in pixels, of the default display in its
		// current orientation.
		return new int[]{screenWidth, screenHeigt};
	}

	/**
	 * dip（设备无关像素）转px（像素）
	 *
	 * @param dip
	 * @return
	 */
	public static int dipToPixels(Context applicationContext, int dip) {
		Resources r = applicationContext.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
		// The cast truncates: 3 dip at density 1.5 is 4.5 px, returned as 4.
		return (int) px;
	}

	/**
	 * 转换需要特别注意！！
	 * px（像素）转dp（设备无关像素）,这里反转的时候不要输入负数
	 *
	 * @param pxValue px值
	 * @return int dp值
	 */
	public static int px2dip(Context applicationContext, float pxValue) {
		float scale = applicationContext.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive values to the nearest integer: 47 px at
		// density 3.0 is 15.67, and plus 0.5 gives 16. For negatives the cast truncates toward
		// zero, so -47 gives -15.
		return (int) ((pxValue / scale) + 0.5f);
	}

	/**
	 * 判断某个包名的界面是否处于最上层界面
	 *
	 * @param context
	 * @param packageName 某个界面的包名
	 * @return
	 */
	public static boolean isTopActivity(Context context, String packageName) {

		List<ActivityManager.RunningTaskInfo> tasksInfo;

		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		// Only the single most recent task is requested, and the package of its top activity is
		// compared.
		tasksInfo = activityManager.getRunningTasks(1);

		// With no running tasks reported, the result is false.
		if (tasksInfo.size() > 0) {
			// 应用程序位于堆栈的顶层
			if (packageName.equals(tasksInfo.get(0).topActivity.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断 本应用程序是否位于堆栈的顶层
	 *
	 * @param context
	 * @return
	 */
	public static boolean isTopActivitySelf(Context context) {
		// Same check as isTopActivity, using this app's own package name.
		String packageName = context.getApplicationContext().getPackageName();

		List<ActivityManager.RunningTaskInfo> tasksInfo;

		ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

		tasksInfo = activityManager.getRunningTasks(1);

		if (tasksInfo.size() > 0) {
			// 应用程序位于堆栈的顶层
			if (packageName.equals(tasksInfo.get(0).topActivity.getPackageName())) {
				return true;
			}
		}
		return false;
	}


	/**
	 * 通过uri获得文件路径，在android4.4以上，可以是content://媒体文件提供者提供的一个uri，
	 * 而逻辑上，仍然应该是获取是一个String 文件地址，此时即使用此方法
	 *
	 * @param context
	 * @param uri
	 * @return
	 */
	public static String uriToFilePath(Activity context, Uri uri) {
		// Asks for the MediaStore DATA column, the on-disk path, of the row at uri.
		String[] proj = {MediaStore.Images.Media.DATA};
		Cursor actualimagecursor = context.managedQuery(uri, proj, null, null, null);
		int actualImageColumnIndex = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		// Only the first row is read; managedQuery ties the cursor's lifecycle to the Activity.
		actualimagecursor.moveToFirst();
		String imgPath = actualimagecursor.getString(actualImageColumnIndex);
		return imgPath;
	}

	/**
	 * 在 当前时间前提下main级别的线程中吐出Toast
	 *
	 * @param act
	 * @param msg
	 * @param isLongShow
	 */
	public static void showMsg(final Activity act, final String msg, final boolean isLongShow) {
		// Posting to the UI thread lets callers on background threads show the toast.
		act.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (isLongShow) {
					Toast.makeText(act, msg, Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
				}

			}
		});
	}


	/**
	 * 基本的强制输入判断
	 *
	 * @param act
	 * @param inputString
	 * @param msg
	 * @return
	 */
	public static boolean validateEmptyString(Activity act, String inputString, String msg) {
		boolean isEmpty = false;
		if (TextUtils.isEmpty(inputString)) {
			showMsg(act, msg, false);
			isEmpty = true;
		}
		// true means the input was null or empty and msg was shown, so the caller should stop.
		return isEmpty;
	}

	/**
	 * 文本倒计时显示
     * 
     * @param view  用于实现倒计时显示的文本空间  
     * @param msg   显示文本的前缀
     * @param cuDownTime  显示的倒计时数字
     */
	@SuppressLint("StaticFieldLeak")
	public static void showCutDownTime(final TextView view, final String msg, final int cuDownTime) {
		// Runs on THREAD_POOL_EXECUTOR, so the countdown isn't queued behind serially executed
		// tasks such as download.
		new AsyncTask<Integer, Integer, String>() {

			/**
			 * 初始化
			 */
			protected void onPreExecute() {
				// The view stays disabled until onPostExecute re-enables it.
				view.setEnabled(false);
				view.setText(msg +  cuDownTime + "秒");
			}

			/**
			 * @param params {time}
			 *               {倒计时的秒数，每秒更新一次}
			 * @see AsyncTask#execute(Object...)
			 */
			@Override
			protected String doInBackground(Integer... params) {
				int time = params[0];
				int interval = 1000;

				// Example: with cuDownTime 3, "3秒" shows at once, then after each one-second sleep
				// 3, 2, 1 and 0 are published. That takes about four seconds and shows 3 twice
				// before the plain prefix returns.
				while (time >= 0) {
					try {
						Thread.sleep(interval);
					} catch (InterruptedException e) {
						// An interrupt only cuts that sleep short; the count carries on.
						e.printStackTrace();
					}
					// The post-decrement publishes the current value, then lowers time.
					publishProgress(time--);
				}
				return null;
			}

			/**
			 * @param values 剩下的秒数
			 * @see AsyncTask#onProgressUpdate(Object... values)
			 */
			@Override
			protected void onProgressUpdate(Integer... values) {
				view.setText(msg  + values[0] + "秒");
			}

			@Override
			protected void onPostExecute(String result) {
				view.setEnabled(true);
				view.setText(msg);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cuDownTime);
	}

    /**
     * 设置项目按照某种比例进行一竖或一横为参照，来按比例设置另外一边
     *
     * @param view
     * @param rate   列表项根据何种比例设置高度 width:height
     */
	public static void setViewScreenRate(View view, float rate) {
        int[] params = getScreenParams(view.getContext().getApplicationContext());
        int width = params[0];
        // rate is width divided by height: a width of 1080 and rate 1.5 give a height of 720.
        int height = (int) (width / rate);
        // Width is the full screen width; these new params replace any margins or weight the view
        // had before.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,height);
        view.setLayoutParams(lp);
    }
	
}
