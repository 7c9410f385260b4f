/*
 * Shows a web page in a WebView and links it to the signed-in user. onCreate reads the start URL
 * and a shake flag from the Intent, sets up the WebView, then loads the page. With the shake flag
 * on, strong accelerometer readings vibrate the phone and post a message whose handler calls the
 * page's shakeEvent script with the user's access token; onPageFinished calls loadCompleteEvent
 * the same way. Both calls happen only while the current page matches the start host, as checked
 * by isStartOrigin. Pages can open a share dialog through the "control" script object, and the
 * back key walks the WebView history before leaving.
 */
package com.sellelor.currencytrade.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.Keep;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.v2.User;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.util.ThirdWeiChat;
import com.zaltatra.commonlib.widget.CommonTipDialog;

@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
public class NewActActivity extends AppBaseActivity {
    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.progressbar_circular)
    ProgressBar progressbarCircular;

    // Intent extra keys read in onCreate: KEY_URL holds the first page to load, and KEY_SHAKE
    // turns on the shake listener. KEY_SHAKE defaults to false when absent.
    public static final String KEY_URL = "key_url";
    public static final String KEY_SHAKE = "key_shake";

    // Message.what code that the sensor listener sends to shakeHandler.
    private static final int SENSOR_SHAKE = 10;

    private boolean shake;

    // URL the activity was opened with; isStartOrigin compares later pages against its host and
    // scheme.
    private String startUrl;

    // True while network images are blocked for the current load; onProgressChanged lifts the
    // block once at 100 percent and then sets this to false.
    private boolean blockLoadingNetworkImage = true;

    private ThirdWeiChat thirdWeiChat;

    private SensorManager sensorManager;

    private Vibrator vibrator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_new_act);
        ButterKnife.bind(this);

        String url = getIntent().getStringExtra(KEY_URL);
        startUrl = url;
        shake = getIntent().getBooleanExtra(KEY_SHAKE, false);
        thirdWeiChat = new ThirdWeiChat(mContext);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Settings and clients must be in place before loadUrl, so the first page already gets
        // blocked images, the JavaScript bridge and the progress callbacks.
        initWebViewParams(webView);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);

        webView.loadUrl(url);
    }


    // Created in a field initializer, so the Handler binds to the looper of the thread that builds
    // the activity and runs handleMessage there. It always returns true to mark the message
    // handled.
    private Handler shakeHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SENSOR_SHAKE://摇一摇事件处理

                    // With no signed-in user the shake is ignored, so no token is sent.
                    final User user = getUser_2();
                    if (user != null)
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                // The URL is read inside post, on the WebView's thread, and the
                                // token is injected only while the page is on the start host.
                                if (isStartOrigin(webView.getUrl())) {
                                    webView.loadUrl("javascript:shakeEvent(\"" + user.getAccess_token() + "\")");
                                }
                            }
                        });
                    break;
            }
            return true;
        }
    });


    private boolean isStartOrigin(String pageUrl) {
        if (pageUrl == null || startUrl == null) {
            return false;
        }
        Uri start = Uri.parse(startUrl);
        Uri page = Uri.parse(pageUrl);
        String startHost = start.getHost();
        String startScheme = start.getScheme();
        String pageScheme = page.getScheme();
        if (startHost == null || startScheme == null || pageScheme == null) {
            return false;
        }
        boolean schemeOk = pageScheme.equalsIgnoreCase(startScheme) || pageScheme.equalsIgnoreCase("https");
        return schemeOk && startHost.equalsIgnoreCase(page.getHost());
    }

    // Reads the three accelerometer axes; a value above 19 on any axis counts as a shake. Gravity
    // alone is about 9.8 on one axis, so x = 20 triggers but a phone at rest does not. Each such
    // reading vibrates for 200 ms and sends one SENSOR_SHAKE message, so a long shake can send
    // several.
    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            float x = values[0];
            float y = values[1];
            float z = values[2];

            int medumValue = 19;

            if (Math.abs(x) > medumValue || Math.abs(y) > medumValue || Math.abs(z) > medumValue) {

                vibrator.vibrate(200);
                Message msg = new Message();
                msg.what = SENSOR_SHAKE;
                shakeHandler.sendMessage(msg);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    // Builds a share payload from the page's values and shows a dialog with two buttons. Each
    // button closes the dialog first, then passes the payload to thirdWeiChat with a different
    // share type.
    private void dialogShare(String title, String content, String url) {
        final ThirdWeiChat.ShareContent shareContent = new ThirdWeiChat.ShareContent();
        shareContent.setTitle(title);
        shareContent.setText(content);
        shareContent.setUrl(url);

        final Dialog dialog = new Dialog(mContext, R.style.activity_dialog);
        dialog.setContentView(R.layout.layout_share);
        dialog.setCanceledOnTouchOutside(true);

        dialog.findViewById(R.id.txtWechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                thirdWeiChat.share(ThirdWeiChat.TYPE_WEICHAT_FRIEND, shareContent);
            }
        });

        dialog.findViewById(R.id.txtWechatFriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                thirdWeiChat.share(ThirdWeiChat.TYPE_WEICHAT_FRIEND_CIRCLE, shareContent);
            }
        });

        dialog.show();
    }


    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            new CommonTipDialog(mContext, null, message, null).show();
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return super.onJsBeforeUnload(view, url, message, result);
        }


        // Drives the progress bar. At 100 it hides the bar and, once per load, lifts the network
        // image block set in initWebViewParams, so images load after the rest of the page.
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            progressbarCircular.setProgress(newProgress);

            if (newProgress >= 100) {
                progressbarCircular.setVisibility(View.GONE);

                if (blockLoadingNetworkImage) {
                    webView.getSettings().setBlockNetworkImage(false);
                    blockLoadingNetworkImage = false;
                }
            }

        }
    };


    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        }

        // Keeps every link inside this WebView instead of handing it to another app; returning
        // true marks the URL as handled here.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            webView.getSettings().setBlockNetworkImage(false);
            blockLoadingNetworkImage = true;
            progressbarCircular.setVisibility(View.VISIBLE);
            progressbarCircular.setProgress(0);
            getTitleBar().setTitleName(webView.getTitle());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            getTitleBar().setTitleName(webView.getTitle());
            final User user = getUser_2();
            if (user != null && isStartOrigin(url))
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:loadCompleteEvent(\"" + user.getAccess_token() + "\")");
                    }
                });
        }
    };

    // Passes download links to whatever app handles ACTION_VIEW for the URL. If no app can handle
    // it, startActivity throws and the exception is only printed.
    private DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history first and leaves the activity only when there is
        // no history left. The key is always reported as handled.
        boolean ret;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                onBackPressed();
            }
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }


    @Override
    protected void onResume() {
        // Listens to the accelerometer only while the activity is in the foreground and shake is
        // on; onPause removes the same listener.
        super.onResume();

        if (sensorManager != null && shake) {
            sensorManager.registerListener(sensorEventListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (sensorManager != null && shake) {
            sensorManager.unregisterListener(sensorEventListener);
        }
    }

    // Turns off caching, fits wide pages to the screen, and blocks network images until the first
    // load completes. It also enables JavaScript and exposes JavascriptInterface to pages as the
    // object named control.
    protected void initWebViewParams(WebView mWebView) {
        mWebView.setDownloadListener(downloadListener);
        WebSettings webSettings = mWebView.getSettings();
        // 缓存模式为不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBlockNetworkImage(true);
        try {
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webView.addJavascriptInterface(new JavascriptInterface(), "control");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Kept from code shrinking so that pages can still call the bridge method by name.
    @Keep
    public class JavascriptInterface {
        /**
         * Pages call control.share(title, content, url). The bridge runs this off the main thread,
         * so the dialog is built on the UI thread through runOnUiThread.
         */
        @android.webkit.JavascriptInterface
        public void share(final String title, final String content, final String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialogShare(title, content, url);
                }
            });
        }
    }
}
