/*
 * Application subclass that sets up the HTTP and image library, the gallery picker, crash
 * reporting and push registration when the process starts. It then serves app-wide state. It
 * lazily caches two icon typefaces and the logged-in User. The User is read from and written to a
 * JSON string in local preferences under one key, and an empty string there means logged out.
 * Activities and fragments reach this state by casting getApplication() to App.
 */
package com.sellelor.currencytrade.global;

import android.graphics.Typeface;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.sellelor.currencytrade.bean.v2.User;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoApplication;
import com.zaltatra.commonlib.utils.AppLog;
import com.zaltatra.commonlib.utils.LocalPreference;
import com.zaltatra.commonlib.utils.XGsonUtil;
import com.pgyersdk.crash.PgyCrashManager;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import org.xutils.x;

public class App extends DemoApplication {
    private static Typeface iconfont;
    private static Typeface newIconfont;

    private User mUser;

    /**
     * Null until onCreate sets it; setUmengDeviceToken stores an empty string in place of null.
     */
    public static String umengDeviceToken;

    @Override
    public void onCreate() {
        // MultiDex is installed before super.onCreate so that classes in secondary dex files can
        // be loaded while the parent runs its setup.
        MultiDex.install(this);
        super.onCreate();
        x.Ext.init(this);
        x.Ext.setDebug(false);
        initGalleryFinal();
        PgyCrashManager.register(this);

        // 创建PushAgent实例
        PushAgent mPushAgent = PushAgent.getInstance(this);
        // 开启推送
        mPushAgent.enable();
        // 获取device token回调
        setUmengDeviceToken(UmengRegistrar.getRegistrationId(this));
        // The id read just above may be empty before registration completes; this callback
        // replaces it once registration reports an id, posting through a Handler created in the
        // callback.
        mPushAgent.enable(new IUmengRegisterCallback() {
            @Override
            public void onRegistered(final String registrationId) {
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        AppLog.LogD("device_token", registrationId);
                        setUmengDeviceToken(registrationId);
                    }
                });
            }
        });

    }

    public static void setUmengDeviceToken(String value) {
        umengDeviceToken = value;
        if (umengDeviceToken == null) {
            umengDeviceToken = "";
        }
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    public static Typeface getIconfont() {
        // Loaded from assets on the first call and then reused for the life of the process.
        if (iconfont == null) {
            iconfont = Typeface.createFromAsset(getInstance().getAssets(), "icomoon/fonts/FontAwesome.ttf");

        }
        return iconfont;
    }

    public static Typeface getNewIconfont() {
        if (newIconfont == null) {
            newIconfont = Typeface.createFromAsset(getInstance().getAssets(), "icomoon/fonts/icomoon.ttf");

        }
        return newIconfont;
    }


    private User readUser() {
        String userJson = LocalPreference.getInstance(this).getString("_user_info", "");
        User user = null;
        // An empty stored string, as written by loginOut, yields null. JSON that fails to parse
        // also yields null, so callers see both as logged out.
        if (!TextUtils.isEmpty(userJson)) {
            try {
                user = XGsonUtil.getObjectFromJson(false, userJson, User.class);
            } catch (Exception e) {
                e.printStackTrace();
                AppLog.LogD("readAccount-->" + e.getMessage());
                user = null;
            }
        }

        return user;
    }


    private void saveUser(User user) {
        String userInfo = XGsonUtil.getJsonFromObject(false, user);
        LocalPreference.getInstance(this).setString("_user_info", userInfo);
    }


    public User getUser_2() {
        // Preferences are read only while the cache is null, so a logged-out state rereads storage
        // on every call.
        if (mUser == null) {
            mUser = readUser();
        }
        return mUser;
    }

    public String getUserToken() {
        // Returns an empty string when nobody is logged in.
        return getUser_2() == null ? "" : getUser_2().getAccess_token();
    }

    public User reloadUser() {
        // Clearing the cache forces getUser_2 to read preferences again.
        mUser = null;

        return getUser_2();
    }

    public User reloadUser(User user) {
        // Persists before caching, so a later reloadUser() reads back the same user.
        saveUser(user);
        mUser = user;
        return getUser_2();
    }

    public void loginOut() {
        // The preference is cleared before reloadUser so that the reread finds nothing and the
        // cached user becomes null; only then is the chat session logged out.
        LocalPreference.getInstance(this).setString("_user_info", "");
        reloadUser();
        EMChatManager.getInstance().logout();
    }

    public boolean isLogin() {
        return getUser_2() != null;
    }

    private void initGalleryFinal() {
        //设置主题
        ThemeConfig theme = ThemeConfig.DARK;

        // Camera, editing, cropping, rotation and preview are all turned off, leaving plain
        // picking.
        FunctionConfig functionConfig = new FunctionConfig.Builder().setEnableCamera(false).setEnableEdit(false)
                .setEnableCrop(false).setEnableRotate(false).setCropSquare(false).setEnablePreview(false)
                .build();

        //配置imageloader
        CoreConfig coreConfig = new CoreConfig.Builder(this, new GlideImageLoader(), theme)
                .setDebug(false)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                .setNoAnimcation(true)
                .build();

        GalleryFinal.init(coreConfig);
    }
}
