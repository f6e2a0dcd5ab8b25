// Stand-in for the Umeng share SDK's WeChat sign-in (not served here): only the members this app
// calls. WeChat counts as installed when the package manager knows its package. getPlatformInfo
// answers on the main thread with a stand-in WeChat identity read from system properties:
// zalletix.wxOpenid, zalletix.wxUnionid, zalletix.wxName, zalletix.wxIconUrl, zalletix.wxGender.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private UMShareConfig shareConfig = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.shareConfig = config;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        main.post(() -> {
            listener.onStart(platform);
            if (!isInstall(activity, platform)) {
                listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("WeChat is not installed"));
                return;
            }
            listener.onComplete(platform, ACTION_GET_PROFILE, wechatIdentity());
        });
    }

    /** The stand-in answers without another screen, so no result waits here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static Map<String, String> wechatIdentity() {
        Map<String, String> map = new HashMap<>();
        String icon = System.getProperty("zalletix.wxIconUrl", "");
        map.put("openid", System.getProperty("zalletix.wxOpenid", "stand-in-openid"));
        map.put("unionid", System.getProperty("zalletix.wxUnionid", "stand-in-unionid"));
        map.put("name", System.getProperty("zalletix.wxName", "Stand-in User"));
        map.put("iconurl", icon);
        map.put("profile_image_url", icon);
        map.put("gender", System.getProperty("zalletix.wxGender", "男"));
        return map;
    }
}
