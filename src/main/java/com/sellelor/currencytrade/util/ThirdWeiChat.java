/*
 * Shares text, links or images to WeChat through the WeChat SDK. The constructor creates an IWXAPI
 * for the given activity and registers the app ID with it. share builds a WXMediaMessage from a
 * ShareContent, picking the media type by whether an image path and a URL are set, then chooses
 * friend chat or moments as the scene and sends the request. destroy unregisters the app from that
 * API.
 */
package com.sellelor.currencytrade.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.global.App;
import com.zaltatra.commonlib.utils.StringUtil;
import com.zaltatra.commonlib.utils.image.ImageCompassUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 第三方对接(当前主要是微信)
 */
public class ThirdWeiChat {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI iwxapi;

    /** 目标缩略图的大小 */
    private static final int THUMB_SIZE = 150;
    /**
     * Accepted values of share's wechatType; any other value leaves the request's scene unset by
     * this code.
     */
    public static final int TYPE_WEICHAT_FRIEND = 0;
    public static final int TYPE_WEICHAT_FRIEND_CIRCLE = 1;

    protected Activity mActivity;

    public ThirdWeiChat(Activity activity) {
        mActivity = activity;
        init();
    }

    private void init() {
        // The third argument is the SDK's check-signature flag, turned on here.
        this.iwxapi = WXAPIFactory.createWXAPI(mActivity, APP_ID, true);
        this.iwxapi.registerApp(APP_ID);
    }

    public void share(int wechatType, ShareContent shareContent) {
        SendMessageToWX.Req req;
        String img = shareContent.getImagePath();
        // A blank image path means a text or link message; otherwise the image branch builds a
        // webpage or image message.
        if (StringUtil.isBlank(img)) {// 文字消息
            WXMediaMessage msg = new WXMediaMessage();
            if (StringUtil.isEmpty(shareContent.getUrl())) {// 发送纯文字消息
                WXTextObject textObj = new WXTextObject();
                // Title and text are joined by two carriage returns, and a null title or text
                // appears as "null".
                textObj.text = shareContent.getTitle() + "\r\r" + shareContent.getText();
                msg.mediaObject = textObj;
            } else { // 发送链接
                msg.mediaObject = new WXWebpageObject(shareContent.getUrl());
                // Link shares always use the launcher icon, scaled to 150 by 150, as thumbnail;
                // the full-size bitmap is recycled once the scaled copy exists.
                Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.ic_launcher);
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                bmp.recycle();
                msg.thumbData = ImageCompassUtil.bmpToByteArray(thumbBmp, true);
                msg.title = shareContent.getTitle();
                msg.description = shareContent.getText();
            }
            req = new SendMessageToWX.Req();
            // The transaction id is the type plus the current milliseconds, for example "text" at
            // time 123456 gives "text123456".
            req.transaction = buildTransaction("text");
            req.message = msg;
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareContent.getUrl();
            WXMediaMessage msg = new WXMediaMessage(webpage);

            // 先进行图片缩放处理
            String thumbPath = ImageCompassUtil.getThumbPath(img, App
                    .getInstance().getCacheDir()
                    .getAbsolutePath());
            // The thumbnail is decoded from the image file within a 250 by 250 bound and
            // compressed into thumbData.
            Bitmap bitmap = ImageCompassUtil
                    .getSmallBitmap(img, 250, 250);
            msg.thumbData = ImageCompassUtil.bmpToByteArray(bitmap, true); // 设置缩略图

            msg.title = shareContent.getTitle();

            // With an image but no URL, the webpage object is replaced by the image file itself,
            // so the message becomes an image share; with a URL it stays a webpage share and the
            // image is only its thumbnail.
            if (StringUtil.isBlank(webpage.webpageUrl)) {
                // 没有链接就显示图片
                WXImageObject imgObj = new WXImageObject();
                imgObj.setImagePath(img);
                msg.mediaObject = imgObj;
            }

            msg.description = shareContent.getText();

            req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
        }

        switch (wechatType) {
            case TYPE_WEICHAT_FRIEND: // 微信好友
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case TYPE_WEICHAT_FRIEND_CIRCLE: // 微信朋友圈
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                // For moments, a blank title is filled from the description.
                if (StringUtil.isBlank(req.message.title)) {
                    req.message.title = req.message.description;
                }
                break;
        }

        iwxapi.sendReq(req);
    }

    /**
     * Holds the title, text, image path and URL that share reads; which of them are set decides
     * the message type.
     */
    public static class ShareContent {
        private String title;// 直接传输的title
        private String text; // 内容信息
        private String imagePath; // 图片地址
        private String url; // 链接

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public ShareContent(String text) {
            this.text = text;
        }

        public ShareContent() {
        }


        public ShareContent(String text, String imagePath) {
            super();
            this.text = text;
            this.imagePath = imagePath;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }

    private String buildTransaction(final String type) {
        // A null type gives only the milliseconds as a string; otherwise the type is prefixed, so
        // "img" at time 42 gives "img42".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 完全注销微信分享
     */
    public void destroy() {
        // Unregisters the app from the IWXAPI created in init.
        iwxapi.unregisterApp();
    }

}
