/*
 * Keeps a push websocket connection running inside a started service that clients cannot bind to.
 * onStartCommand stores the connect info from the intent and starts a ConnectThread when none is
 * alive. A connectivity receiver starts a thread again when the network comes back and stops it
 * when no network is active, and an EventBus reconnect event also starts one again. A failed-login
 * event stops the service. The socket is built lazily by getPushWebSocket, and onDestroy
 * unregisters both listeners, interrupts the thread and closes the socket.
 */
package com.sellelor.currencytrade.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.sellelor.currencytrade.event.SocketLoginEvent;
import com.sellelor.currencytrade.global.AppConfig;
import com.sellelor.currencytrade.event.SocketReconnectEvent;
import com.sellelor.currencytrade.websocket.ConnectThread;
import com.sellelor.currencytrade.websocket.PushWebSocket;
import com.zaltatra.commonlib.utils.StringUtil;

import java.net.URI;
import java.net.URISyntaxException;

import org.java_websocket.drafts.Draft_17;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PushService extends Service {
	/**
	 * 连接信息
	 */
	private String connectInfo;
	/** 启动socket的连接Thread */
	private ConnectThread connectThread;
	/**
	 * Stays null until getPushWebSocket is first called, and the connectivity receiver ignores
	 * every broadcast while it is null.
	 */
	private PushWebSocket pushWebSocket;

	public final static String KEY_CONNECT_INFO = "key_connect_info";

	/**
	 * Returning null means the service can only run through startService and onStartCommand, never
	 * through binding.
	 */
	@Nullable @Override public IBinder onBind(Intent intent) {
		return null;
	}

	@Override public void onCreate() {
		super.onCreate();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, intentFilter);

		EventBus.getDefault().register(this);
	}


	/**
	 * Works on the shared connectInfo and connectThread fields, so it can start or stop the same
	 * thread that onStartCommand and the reconnect event manage.
	 */
	private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

		@Override public void onReceive(Context context, Intent intent) {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			if (pushWebSocket == null) {
				return;
			}
			if (info != null) {
				if (info.isConnected()) {
					// A new thread is made only when connect info exists and the previous thread
					// is gone, so a live connection attempt is never duplicated.
					if (!StringUtil.isBlank(connectInfo) && (connectThread == null || connectThread.isInterrupted() || !connectThread
							.isAlive())) {
						connectThread = new ConnectThread(PushService.this, connectInfo);
						connectThread.start();
					}
				}
			} else {
				// With no active network the current thread is told to stop and is interrupted;
				// the next connected broadcast then finds it dead and starts a fresh one.
				if (connectThread != null) {
					try {
						connectThread.setRunning(false);
						connectThread.interrupt();
					} catch (Exception e) {
					}
				}
			}
		}
	};

	/**
	 * 如果登陆失败，就停止service
	 *
	 * @param event 登陆
	 */
	@Subscriber(tag = "hx_notice_login_result")
	public void onEventMainThread(SocketLoginEvent event) {
		if (!event.isSucceed()) {
			stopSelf();
		}
	}

	@Subscriber(tag = "hx_re_connect_result")
	public void onEventMainThread(SocketReconnectEvent event) {
		// Unlike the receiver, this path does not check connectInfo for blank, so it reuses
		// whatever onStartCommand last stored.
		if (connectThread == null || connectThread.isInterrupted() || !connectThread.isAlive()) {
			connectThread = new ConnectThread(this, connectInfo);
			connectThread.start();
		}
	}

	@Override public int onStartCommand(Intent intent, int flags, int startId) {
		int ret = super.onStartCommand(intent, flags, startId);
		/* 启动到线程连接websocket */
		if (intent == null) {
			stopSelf();
			return ret;
		}

		// Each start overwrites the stored info, but a thread that is already running keeps the
		// info it was created with.
		connectInfo = intent.getStringExtra(KEY_CONNECT_INFO);

		if (connectThread == null || connectThread.isInterrupted() || !connectThread.isAlive()) {
			connectThread = new ConnectThread(this, connectInfo);
			connectThread.start();
		}
		return ret;
	}

	/**
	 * 刷新websocket的对象
	 */
	public PushWebSocket getPushWebSocket(boolean updateWebSocket) {
		// Passing true builds a new socket even when one exists; if the URI cannot be parsed, the
		// previous value is returned, which may be null.
		if (pushWebSocket == null || updateWebSocket) {
			try {
				pushWebSocket = new PushWebSocket(new URI(AppConfig.WEB_SOCKET_URL), new Draft_17());
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}
		return pushWebSocket;
	}

	@Override public void onDestroy() {
		super.onDestroy();
		try {
			// Guarded because unregistering a receiver that is not registered throws
			// IllegalArgumentException.
			unregisterReceiver(connectivityReceiver);
		} catch (Exception e) {
		}
		EventBus.getDefault().unregister(this);
		if (connectThread != null) {
			connectThread.interrupt();
		}
        /*关闭长连接*/
		if (pushWebSocket != null) {
			pushWebSocket.close();
		}
	}
}
