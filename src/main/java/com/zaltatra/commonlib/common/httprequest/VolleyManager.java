/*
 * Owns the Volley request queues and the image loader for the app, as one instance built from the
 * application context. A plain queue and an ImageLoader over it are created eagerly. A second
 * queue for https URLs is built the first time one is needed, with an SSL client set up from a raw
 * resource. addToRequestQueue picks the queue from each request's URL, while image loads go
 * through the plain queue whatever their URL.
 */
package com.zaltatra.commonlib.common.httprequest;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ExtHttpClientStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.SslHttpClient;
import com.android.volley.toolbox.Volley;
import com.zaltatra.commonlib.R;

import java.io.InputStream;

/**
 * 文件名：VolleyManager.java
 * 功能：封装Volley请求库
 * 描述：用于网络请求处理
 */
public class VolleyManager {

    private static VolleyManager mInstance;
    private RequestQueue mRequestQueue;
    private RequestQueue mOtherRequestQueue;
    private ImageLoader mImageLoader;
    private Context mCtx;


    private VolleyManager(Context context) {
        this.mCtx = context.getApplicationContext();
        // Used for every URL that does not start with https, and by the image loader for all
        // images.
        mOtherRequestQueue = Volley.newRequestQueue(mCtx);
        mImageLoader = new ImageLoader(mOtherRequestQueue,
                new ImageLoader.ImageCache() {
                    // LruCache measures each item with sizeOf(), overridden here to return the
                    // bitmap's byte count, so this caps bytes.
                    int maxSize = 10 * 1024 * 1024;
                    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(maxSize) {
                        @Override
                        protected int sizeOf(String key, Bitmap value) {
                            // Bytes per row times rows: for example, a 100x100 ARGB_8888 bitmap
                            // counts 400 * 100 = 40000 bytes, so about 262 such bitmaps fit before
                            // the least recently used ones are evicted.
                            return value.getRowBytes() * value.getHeight();
                        }
                    };

                    @Override
                    public Bitmap getBitmap(String url) {
                        return cache.get(url);
                    }

                    @Override
                    public void putBitmap(String url, Bitmap bitmap) {
                        cache.put(url, bitmap);
                    }
                });
    }

    public static synchronized VolleyManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VolleyManager(context);
        }
        return mInstance;
    }

    private RequestQueue getRequestQueue(Request mRequest) {
        String url = mRequest.getOriginUrl();
        // indexOf == 0 means the URL starts with that prefix.
        if (url.indexOf("https") == 0) {
            if (this.mRequestQueue == null) {
                int r;
                // The resource is chosen from the first https URL seen; every later https request
                // reuses this queue, whatever its host.
                if (url.indexOf("https://qa") == 0) {
                    r = R.raw.pwd_qa;
                } else {
                    r = R.raw.pwd_product;
                }
                //获取https请求
                InputStream keyStore = mCtx.getResources().openRawResource(r);
                SslHttpClient httpClient = new SslHttpClient(keyStore, "android", 443);
                ExtHttpClientStack httpStack = new ExtHttpClientStack(httpClient);
                mRequestQueue = Volley.newRequestQueue(mCtx, httpStack);
                return mRequestQueue;
            }
            return mRequestQueue;
        } else {
            return mOtherRequestQueue;
        }
    }

    public <T> void addToRequestQueue(Request<T> mRequest) {
        getRequestQueue(mRequest).add(mRequest);
    }

    /**
     * Package-private, so only code in this package, such as RequestDatas, reaches the loader.
     */
    ImageLoader getImageLoader() {
        return mImageLoader;
    }

}
