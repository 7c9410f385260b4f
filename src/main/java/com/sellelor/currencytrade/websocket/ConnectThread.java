/*
 * A daemon thread that keeps trying to open the push WebSocket it gets from PushService and sends
 * connectInfo once the connection succeeds. It polls every second while the socket is connecting.
 * After a failed attempt it waits longer each time, and it asks for a new client when the old one
 * can't be reused. It ends on interrupt, on setRunning(false), when the socket is OPEN, or right
 * after the send.
 */
package com.sellelor.currencytrade.websocket;

import com.sellelor.currencytrade.service.PushService;

import org.java_websocket.WebSocket;

/**
 * 连接线程：连接推送 WebSocket 并发送连接信息，失败时按次数递增间隔重试
 */

public class ConnectThread extends Thread {
    private boolean isRunning = true;
    private final PushService pushService;
    private final String connectInfo;
    private int waiting;

    public ConnectThread(PushService pushService, String connectInfo) {
        this.pushService = pushService;
        this.connectInfo = connectInfo;
        this.waiting = 0;
        setDaemon(true);
    }

    @Override
    public void run() {
        // Uses the existing client first; getPushWebSocket(true) is only called after a reuse
        // failure.
        PushWebSocket connectManager = pushService.getPushWebSocket(false);
        try {
            STEP:
            while (!isInterrupted() && isRunning && connectManager.getReadyState() != WebSocket.READYSTATE.OPEN) {
                // While another connect is in progress, it only polls each second and does not
                // start a second attempt.
                if (connectManager.getReadyState() == WebSocket.READYSTATE.CONNECTING) {
                    Thread.sleep(1000);
                } else {
                    try {
                        connectManager.connectBlocking();
                        connectManager.send(connectInfo);
                        break STEP;
                    } catch (Exception e) {
                        // An interrupt is rethrown to the outer catch, which ends the thread
                        // without further retries.
                        if (e instanceof InterruptedException) {
                            throw e;
                        }
                        // A client that has been used before can't reconnect, so a replacement is
                        // fetched for the next attempt.
                        if (e instanceof IllegalStateException && e.getMessage().equals("WebSocketClient objects are not reuseable")) {
                            connectManager = pushService.getPushWebSocket(true);
                        }
                        // The delay is read before waiting is incremented. Attempts 1-8 wait 10s,
                        // attempts 9-14 wait 60s, attempts 15-21 wait 300s, and later attempts
                        // wait 600s.
                        Thread.sleep(waiting() * 1000);
                        waiting++;
                    }
                }
            }
        } catch (Exception e) {
            // DO NOTHING.
        }
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setRunning(boolean isRuning) {
        this.isRunning = isRuning;
    }

    private int waiting() {
        return waiting > 20 ? 600 : (waiting > 13 ? 300 : (waiting > 7 ? 60 : 10));
    }
}
