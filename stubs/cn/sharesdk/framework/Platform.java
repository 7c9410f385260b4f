// Stand-in for ShareSDK (cn.sharesdk, not served by any registry; sharing is not rebuilt): one share
// target. share() sends nothing; it records the share in ShareSDK and calls no listener.
package cn.sharesdk.framework;

public class Platform {
    private final String mName;

    Platform(String name) {
        mName = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
    }

    public void share(ShareParams params) {
        ShareSDK.lastSharePlatform = mName;
        ShareSDK.lastShareParams = params;
    }

    public static class ShareParams {
        public String title;
        public String titleUrl;
        public String text;
        public String imageUrl;
        public String url;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
