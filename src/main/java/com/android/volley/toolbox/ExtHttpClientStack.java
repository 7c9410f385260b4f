/*
 * Builds a HurlStack whose HTTPS connections use the SslHttpClient socket factory.
 */
package com.android.volley.toolbox;

/**
 * HurlStack，HTTPS 连接只信任 SslHttpClient 证书库里的证书
 */
public class ExtHttpClientStack extends HurlStack {

    public ExtHttpClientStack(SslHttpClient client) {
        super(null, client.getSslSocketFactory());
    }
}
