/*
 * Checks the external storage state and free space, and opens private app files for writing.
 * checkSdcard joins the two checks, so free space is only measured when storage is mounted.
 */
package com.zaltatra.commonlib.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * 存储卡信息
 */
public class SDInfo {

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 存储卡可用空间是否不少于 sizeMb 兆
     */
    public static boolean hasEnoughAvailableSizeInternal(int sizeMb) {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // The long cast avoids int overflow: 2048 MB is 2147483648 bytes, just past
        // Integer.MAX_VALUE.
        return stat.getAvailableBytes() >= (long) sizeMb * 1024 * 1024;
    }

    /**
     * 有存储卡且可用空间不少于 sizeMb 兆
     */
    public static boolean checkSdcard(int sizeMb) {
        return hasSDCard() && hasEnoughAvailableSizeInternal(sizeMb);
    }

    /**
     * 在应用私有文件目录中打开输出流
     */
    public static FileOutputStream saveInMemory(Context context, String fileName) throws FileNotFoundException {
        return context.openFileOutput(fileName, Context.MODE_PRIVATE);
    }
}
