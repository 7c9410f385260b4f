/*
 * Shares a title, text, link and image URL to Sina Weibo, QQ, QZone, WeChat friends or WeChat
 * moments through ShareSDK. The constructor initializes ShareSDK with the activity. Each share
 * method fills a ShareParams with only the non-empty arguments, sets a listener on the chosen
 * platform and calls share. The Weibo, QQ and QZone methods report success or failure on the
 * activity, while the two WeChat methods use listeners that do nothing.
 */
package com.sellelor.currencytrade.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zaltatra.commonlib.utils.AndroidUtil;

import java.util.HashMap;

/**
 * 分享SDk
 */
public class XShareSdk {
    private Activity mContext;

    public XShareSdk(Activity context) {
        mContext = context;
        // initSDK runs on every construction, with the activity passed in.
        ShareSDK.initSDK(mContext);
    }

    /**
     * 分享到新浪微博
     *
     * @param title
     * @param content
     * @param titleLink
     * @param imageUrl
     */
    public void shareToSina(final String title, String content, String titleLink, String imageUrl) {

        // Every method builds its params as QZone.ShareParams; only setters declared on
        // Platform.ShareParams are used on them.
        final Platform.ShareParams sp = new QZone.ShareParams();
        // Null or empty arguments are skipped, so those fields are never set on the params.
        if (!TextUtils.isEmpty(title)) {
            sp.setTitle(title);
        }
        if (!TextUtils.isEmpty(titleLink)) {
            sp.setTitleUrl(titleLink);
        }
        if (!TextUtils.isEmpty(content)) {
            sp.setText(content);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            sp.setImageUrl(imageUrl);
        }

        // Weibo receives its link through setTitleUrl, like QQ and QZone.
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        // The listener is set before share is called, so its callbacks cover this share.
        weibo.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                // Error and cancel show the same failure message, so the user cannot tell them
                // apart.
                AndroidUtil.showMsg(mContext,"分享失败",false);
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                AndroidUtil.showMsg(mContext,"分享成功",false);
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                AndroidUtil.showMsg(mContext,"分享失败",false);
            }
        });
        weibo.share(sp);
    }

    /**
     * 分享到QQ
     *
     * @param title
     * @param content
     * @param titleLink
     * @param imageUrl
     */
    public void shareToQQ(String title, String content, String titleLink, String imageUrl) {

        // Builds the params exactly as shareToSina does and sends them to the QQ platform instead.
        Platform.ShareParams sp = new QZone.ShareParams();
        if (!TextUtils.isEmpty(title)) {
            sp.setTitle(title);
        }
        if (!TextUtils.isEmpty(titleLink)) {
            sp.setTitleUrl(titleLink);
        }
        if (!TextUtils.isEmpty(content)) {
            sp.setText(content);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            sp.setImageUrl(imageUrl);
        }

        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // Same messages as the Weibo listener: failure on error or cancel, success on completion.
        qq.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                AndroidUtil.showMsg(mContext,"分享失败",false);
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                AndroidUtil.showMsg(mContext,"分享成功",false);
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                AndroidUtil.showMsg(mContext,"分享失败",false);
            }
        });
        qq.share(sp);
    }

    /**
     * 分享到QQ空间
     *
     * @param title
     * @param content
     * @param titleLink
     * @param imageUrl
     */
    public void shareToQZone(String title, String content, String titleLink, String imageUrl) {

        // Builds the params exactly as shareToSina does and sends them to the QZone platform
        // instead.
        final Platform.ShareParams sp = new QZone.ShareParams();
        if (!TextUtils.isEmpty(title)) {
            sp.setTitle(title);
        }
        if (!TextUtils.isEmpty(titleLink)) {
            sp.setTitleUrl(titleLink);
        }
        if (!TextUtils.isEmpty(content)) {
            sp.setText(content);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            sp.setImageUrl(imageUrl);
        }

        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                // This error path builds an Android Toast directly instead of going through
                // AndroidUtil as the other callbacks do.
                final Toast toast = Toast.makeText(mContext, "分享失败", 1000);
                toast.show();
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                AndroidUtil.showMsg(mContext,"分享成功",false);
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                AndroidUtil.showMsg(mContext,"分享失败",false);
            }
        });
        qzone.share(sp);
    }

    /**
     * 分享到微信好友
     *
     * @param title
     * @param content
     * @param titleLink
     * @param imageUrl
     */
    public void shareToWechat(String title, String content, String titleLink, String imageUrl) {

        Platform.ShareParams sp = new QZone.ShareParams();
        if (!TextUtils.isEmpty(title)) {
            sp.setTitle(title);
        }
        if (!TextUtils.isEmpty(titleLink)) {
            // The WeChat methods pass the link through setUrl, whereas Weibo, QQ and QZone use
            // setTitleUrl.
            sp.setUrl(titleLink);
        }
        if (!TextUtils.isEmpty(content)) {
            sp.setText(content);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            sp.setImageUrl(imageUrl);
        }

        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // Every callback is empty, so no message is shown whatever the outcome.
        wechat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {

            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {

            }

            @Override
            public void onCancel(Platform arg0, int arg1) {

            }
        });
        wechat.share(sp);
    }

    /**
     * 分享到微信朋友圈
     *
     * @param title
     * @param content
     * @param titleLink
     * @param imageUrl
     */
    public void shareToFriendsCircle(String title, String content, String titleLink, String imageUrl) {

        // Builds the params exactly as shareToWechat does, including setUrl for the link, and
        // targets WechatMoments.
        Platform.ShareParams sp = new QZone.ShareParams();
        if (!TextUtils.isEmpty(title)) {
            sp.setTitle(title);
        }
        if (!TextUtils.isEmpty(titleLink)) {
            sp.setUrl(titleLink);
        }
        if (!TextUtils.isEmpty(content)) {
            sp.setText(content);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            sp.setImageUrl(imageUrl);
        }

        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        // As in shareToWechat, the callbacks are empty and the result is not reported.
        wechatMoments.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
            }
        });
        wechatMoments.share(sp);
    }
}
