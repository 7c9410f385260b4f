/*
 * Loads a PKCS12 key store from a stream and builds a TLS socket factory whose trust managers are
 * made from that store. The factory is created once in the constructor and handed out by the
 * getter. Any exception during loading becomes an IllegalStateException.
 */
package com.android.volley.toolbox;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * 信任指定证书库（PKCS12）中证书的 HTTPS 客户端配置，给 ExtHttpClientStack 用。
 * 端口取自请求地址，构造参数 port 只为与调用方一致。
 */
public class SslHttpClient {
    private final SSLSocketFactory mSslSocketFactory;

    public SslHttpClient(InputStream keyStore, String password, int port) {
        try {
            KeyStore store = KeyStore.getInstance("PKCS12");
            // A wrong password or damaged data throws here, and the catch below wraps it.
            store.load(keyStore, password.toCharArray());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(store);
            SSLContext context = SSLContext.getInstance("TLS");
            // No key managers are given, so no client certificate is offered. The null random
            // source lets the default one be used.
            context.init(null, tmf.getTrustManagers(), null);
            mSslSocketFactory = context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException("keystore", e);
        } finally {
            // The caller's stream is closed here whether or not loading succeeded. Errors on close
            // are ignored.
            try {
                keyStore.close();
            } catch (IOException e) {
            }
        }
    }

    public SSLSocketFactory getSslSocketFactory() {
        return mSslSocketFactory;
    }
}
