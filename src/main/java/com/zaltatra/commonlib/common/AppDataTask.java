/*
 * Runs a given Runnable again and again on a background java.util.Timer after an initial delay,
 * until stopped. startTask builds a fresh Timer and TimerTask on each call and stopTask cancels
 * both and drops them, so the two calls are meant to alternate.
 */
package com.zaltatra.commonlib.common;

import java.util.Timer;
import java.util.TimerTask;

/**
 *  app 应用的数据task
 */
public class AppDataTask {

    private TimerTask mTask;
    private Timer mTimer;
    private Runnable mRunnable;

    private long mPeriod;
    private long mDelay;

    public AppDataTask(long delay, long period, Runnable runnable) {
        mRunnable = runnable;
        mPeriod = period;
        mDelay = delay;
    }

    public void startTask() {
        mTimer = new Timer();
        // The TimerTask only forwards to the stored Runnable, so the same work can be rescheduled
        // by wrapping it anew on each start.
        mTask = new TimerTask() {
            @Override
            public void run() {
                mRunnable.run();
            }
        };
        // 每隔一段时间执行一次
        mTimer.schedule(mTask, mDelay, mPeriod);
    }

    public void stopTask() {
        mTask.cancel();
        mTimer.cancel();
        mTask = null;
        mTimer = null;
    }

    /**
     * With a delay of 1000 ms and a period of 3000 ms, runs fall at about 1 s and 4 s, so "do
     * task" prints twice before the stop at 5 s; the second start works only because startTask
     * builds a new Timer.
     */
    public static void main(String[] args) throws InterruptedException {
        AppDataTask task = new AppDataTask(1000, 3000, new Runnable() {
            @Override
            public void run() {
                System.out.println("do task");
            }
        });

        task.startTask();
        Thread.sleep(5000);
        task.stopTask();

        System.out.println("----------------stop");

        task.startTask();
    }
}
