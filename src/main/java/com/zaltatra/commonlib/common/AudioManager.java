/*
 * Single shared recorder and player for short voice clips. record() writes AMR audio to a
 * temporary file, on external storage when checkSdcard() passes and otherwise under an internal
 * path. A background counter thread reports elapsed seconds to the callback. stopRecord() copies
 * the temporary file to a fixed final file on external storage, and cancelRecord() deletes it
 * instead. play() picks among these files by the same storage check and by whether record() was
 * called in this instance, and recycle() releases both media objects and clears the singleton.
 */
package com.zaltatra.commonlib.common;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.zaltatra.commonlib.utils.SDInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioManager {

    /**
     * 60 * 1000 = 60000 ms, passed to setMaxDuration; the counter thread also stops after 60
     * one-second ticks.
     */
    public static final int MAX_RECORD_TIME = 60 * 1000;
    public static final String RECORD_FILE_NAME = "attach_record.amr";
    public static final String RECORD_TMP_FILE_NAME = "attach_record_tmp.amr";
    private static final int BUFFER_SIZE = 1024 * 8;
    private MediaRecorder mRecorder;
    private MediaPlayer mPlayer;
    private File mRecordFile;
    /**
     * Set by record() and cleared only by recycle(); when set, play() opens the temporary file
     * instead of the saved final one.
     */
    private boolean mRecordFlag = false;
    private static AudioManager mManager;
    private boolean isRecording = false;
    private int mRecordedTime = 0;
    private MediaRecorder.OnInfoListener mOnInfoLister;
    private MediaPlayer.OnCompletionListener mOncompletionListener;
    /**
     * Milliseconds to seek to when play starts; pause() stores the paused position here and resets
     * it to 0 otherwise.
     */
    private int playPosition = 0;

    /**
     * The final file that stopRecord() copies the temporary recording into; play() uses it when no
     * recording was made in this instance.
     */
    private static final String RECORD_SD_FILEPATH = Environment.getExternalStorageDirectory().getPath() + "/com.sellelor.currencytrade/attach/" + RECORD_FILE_NAME;
    private static final String RECORD_SD_TMP_FILEPATH = Environment.getExternalStorageDirectory().getPath() + "/com.sellelor.currencytrade/attach/" + RECORD_TMP_FILE_NAME;

    private final static String RECORD_MEMORY_TMP_FILEPATH = "/data/data/com.sellelor.currencytrade/files/attach_record_tmp.amr";

    private AudioManager() {
        mPlayer = new MediaPlayer();
        mRecorder = new MediaRecorder();
    }

    /**
     * Lazy singleton guarded by the class lock; recycle() sets mManager to null, so the next call
     * builds a new instance with a new player and recorder.
     */
    public static synchronized AudioManager getInstance() {
        if (mManager == null) {
            mManager = new AudioManager();
        }
        return mManager;
    }

    private void initRecordFile() throws IOException {
        Log.e("initRecordFile checkSdcard() == ", "" + checkSdcard());
        if (checkSdcard()) {
            setRecordFile(RECORD_SD_TMP_FILEPATH);
        } else {
            setRecordFile(RECORD_MEMORY_TMP_FILEPATH);
        }
    }

    public void record() throws Exception {
        mRecordFlag = true;
        initRecordFile();
        startRecord();
    }

    /**
     * MediaRecorder needs source, format and encoder set before the output file, and prepare()
     * before start(); here it records 8000 Hz AMR narrowband at 12200 bit/s. The counter is reset
     * only after start() succeeds.
     */
    private void startRecord() throws Exception {
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setAudioSamplingRate(8000);
        mRecorder.setAudioEncodingBitRate(12200);//12.2K
        mRecorder.setOutputFile(mRecordFile.getAbsolutePath());
        mRecorder.setMaxDuration(MAX_RECORD_TIME);
        if (mOnInfoLister != null) {
            mRecorder.setOnInfoListener(mOnInfoLister);
        }
        Log.e("MediaManager", mRecordFile.getAbsolutePath());
        mRecorder.prepare();
        mRecorder.start();
        mRecordedTime = 0;
        isRecording = true;
        startRefresh();
    }

    private Runnable recordTimeRunnable = new Runnable() {
        public void run() {
            // Sleeps one second, then counts, so the first report is 1. If recording stops at 3.5
            // s, ticks 1 to 3 are reported, the tick to 4 is not since isRecording is false, and
            // the loop ends by reporting 0.
            while (isRecording && mRecordedTime < 60) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mRecordedTime++;
                if (mRecordCallBack != null && isRecording) {
                    mRecordCallBack.refreshRecordedTime(mRecordedTime);
                }
            }
            if (mRecordCallBack != null) {
                mRecordCallBack.refreshRecordedTime(0);
            }
        }
    };

    /**
     * A Thread can be started only once, hence the state check in startRefresh.
     */
    private Thread timer = new Thread(recordTimeRunnable);


    private void startRefresh() {
        // NEW starts the thread and TERMINATED replaces it. If the previous counter is still
        // sleeping, nothing new starts and that loop goes on counting from the reset value.
        Thread.State state = timer.getState();
        if (Thread.State.NEW == state) {
            timer.start();
        } else if (Thread.State.TERMINATED == state) {
            timer = new Thread(recordTimeRunnable);
            timer.start();
        }
    }

    public void stopRecord() throws Exception {
        isRecording = false;
        if (mRecorder != null) {
            // reset() returns the recorder to its initial state so startRecord can configure it
            // again on the next recording.
            mRecorder.stop();
            mRecorder.reset();
        }
        if (mRecordCallBack != null) {
            mRecordCallBack.refreshRecordedTime(0);
        }
        saveRecordFile();
    }

    public void saveRecordFile() throws IOException {
        BufferedInputStream in = null;
        FileOutputStream fos = null;
        // The copy happens only when the storage check passes. Otherwise the temporary file is
        // opened and closed and stays the only copy.
        try {
            in = new BufferedInputStream(new FileInputStream(mRecordFile), BUFFER_SIZE);
            if (checkSdcard()) {
                fos = saveInSdcard();
                byte[] buf = new byte[BUFFER_SIZE];
                int len;
                while ((len = in.read(buf)) > 0) {
                    fos.write(buf, 0, len);
                }
            }
        } finally {
            // The output is flushed and closed before the input, and both are closed even when
            // reading or writing throws.
            if (fos != null) {
                fos.flush();
                fos.close();
            }
            if (in != null) {
                in.close();
            }
        }
    }

    private FileOutputStream saveInSdcard() throws FileNotFoundException {
        return new FileOutputStream(RECORD_SD_FILEPATH);
    }

    public void cancelRecord() throws Exception {
        isRecording = false;
        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder.reset();
        }
        if (mRecordCallBack != null) {
            mRecordCallBack.refreshRecordedTime(0);
        }
        deleteRecordFile();
    }

    /**
     * A null file means nothing was recorded, which counts as a successful delete.
     */
    private boolean deleteRecordFile() {
        return mRecordFile == null ? true : mRecordFile.delete();
    }

    public void play(String playFilePath) throws IllegalArgumentException,
            IllegalStateException, IOException {
        if (mOncompletionListener != null) {
            mPlayer.setOnCompletionListener(mOncompletionListener);
        }
        // reset() puts the shared player back to idle, which setDataSource needs. The seek to
        // playPosition after prepare lets a paused clip resume where it stopped.
        mPlayer.reset();
        mPlayer.setDataSource(playFilePath);
        mPlayer.prepare();
        mPlayer.seekTo(playPosition);
        mPlayer.start();
    }


    //pause
    public void pause() {
        // Pausing while playing keeps the position for the next play; calling it otherwise sets
        // the position to 0, so the next play starts from the beginning.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            playPosition = mPlayer.getCurrentPosition();
        } else {
            playPosition = 0;
        }
    }

    public void play() throws IllegalArgumentException, IllegalStateException,
            IOException {
        // A recording made in this instance plays from the temporary file. Without one, the saved
        // final file is played, but with no usable external storage only the internal temporary
        // file is tried.
        if (checkSdcard()) {
            if (mRecordFlag) {
                play(RECORD_SD_TMP_FILEPATH);
            } else {
                play(RECORD_SD_FILEPATH);
            }
        } else {
            play(RECORD_MEMORY_TMP_FILEPATH);
        }
    }

    public void stopPlay() {
        // Acts only while playing; playPosition is left unchanged.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
            mPlayer.reset();
        }
    }

    private boolean checkSdcard() {
        // Both SDInfo checks must pass. The answer is recomputed on each call, so recording and
        // playback can choose different paths if it changes in between.
        return SDInfo.hasSDCard() && SDInfo.hasEnoughAvailableSizeInternal(10);
    }

    private String setRecordFile(String strFile) {
        mRecordFile = new File(strFile);
        // A failed mkdirs is only logged; the recorder then fails later when it opens the output
        // file.
        if (!mRecordFile.getParentFile().exists()) {
            if (!mRecordFile.getParentFile().mkdirs()) {
                Log.e("MediaManager", "Failed to Make Record File Dir");
            }
        }
        return mRecordFile.getAbsolutePath();
    }

    private File getRecordFile() {
        File recordFile;
        // Both branches return a temporary path, so hasRecordFile, getRecordFileSize and
        // getRecordTimeLength describe the temporary recording, never the final copy.
        if (checkSdcard()) {
            recordFile = new File(RECORD_SD_TMP_FILEPATH);
        } else {
            recordFile = new File(RECORD_MEMORY_TMP_FILEPATH);
        }
        return recordFile;
    }

    public boolean hasRecordFile() {
        File file = getRecordFile();
        return file.exists();
    }

    public int getRecordFileSize() {
        File file = getRecordFile();
        int size = 0;
        if (file.exists()) {
            // File length in bytes, narrowed to int; 0 when the file is missing.
            size = (int) file.length();
        }
        return size;
    }

    public int getRecordTimeLength() {
        File file = getRecordFile();
        int seconds = 0;
        if (file.exists()) {
            // This resets the shared player, so it ends any playback in progress. Duration is
            // rounded up: 2300 ms gives 2.3, then 3 seconds. Any failure leaves the result at 0.
            mPlayer.reset();
            try {
                mPlayer.setDataSource(file.getAbsolutePath());
                mPlayer.prepare();
                seconds = (int) Math.ceil(mPlayer.getDuration() / 1000.0);
            } catch (IllegalArgumentException e) {
            } catch (IllegalStateException e) {
            } catch (IOException e) {
            }
        }
        return seconds;
    }

    public void recycle() throws Exception {
        // A running recording is stopped, and therefore saved, before release. Clearing mManager
        // makes the next getInstance() start fresh.
        if (mRecorder != null) {
            if (isRecording()) {
                stopRecord();
            }
            mRecorder.release();
            mRecorder = null;
        }
        if (mPlayer != null) {
            if (isPlaying()) {
                stopPlay();
            }
            mPlayer.release();
            mPlayer = null;
        }
        mRecordFlag = false;
        mManager = null;
    }

    public boolean isPlaying() {
        return mPlayer != null ? mPlayer.isPlaying() : false;
    }

    public boolean isRecording() {
        return isRecording;
    }


    /**
     * Called from the counter thread, not the caller's thread, and also with 0 from stopRecord and
     * cancelRecord.
     */
    private IRecordCallback mRecordCallBack;

    public void setmOnInfoLister(MediaRecorder.OnInfoListener mOnInfoLister) {
        this.mOnInfoLister = mOnInfoLister;
    }

    public void setmRecordCallBack(IRecordCallback mRecordCallBack) {
        this.mRecordCallBack = mRecordCallBack;
    }

    public interface IRecordCallback {
        void refreshRecordedTime(int recordedTime);
    }

    public MediaPlayer.OnCompletionListener getmOncompletionListener() {
        return mOncompletionListener;
    }

    public void setmOncompletionListener(
            MediaPlayer.OnCompletionListener mOncompletionListener) {
        this.mOncompletionListener = mOncompletionListener;
    }


    /**
     * set Current play position, after player pause
     */
    public void setPlayPosition(int position) {
        playPosition = position;
    }

    /**
     * get Record Audio File URI
     */
    public Uri getRecordUri() {
        return Uri.fromFile(mRecordFile);
    }
}
