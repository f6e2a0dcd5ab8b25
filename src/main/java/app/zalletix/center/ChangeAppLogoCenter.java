package app.zalletix.center;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.List;

import app.zalletix.common.App;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.remote.NetFactory;

/**
 * Shows the launcher icon the server names: each icon is a launcher entry (activity-alias) of
 * the app, and the named one is enabled while the others are disabled. An empty name, or one the
 * manifest does not declare, leaves the icons as they are.
 */
public class ChangeAppLogoCenter {

    private static final ChangeAppLogoCenter INSTANCE = new ChangeAppLogoCenter();

    public static ChangeAppLogoCenter getInstance() {
        return INSTANCE;
    }

    public void getConfig() {
        NetFactory.SERVICE_API.getAppLogo().subscribe(new SuccessObserver<String>() {
            @Override
            public void onSuccess(String model) {
                changeLogo(model);
            }

            @Override
            protected boolean onFail(String errorCode, String errorMsg) {
                return false;
            }
        });
    }

    private void changeLogo(String componentName) {
        if (TextUtils.isEmpty(componentName)) {
            return;
        }
        Context context = App.getContext();
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> entries = pm.queryIntentActivities(launcher, PackageManager.MATCH_DISABLED_COMPONENTS);
        boolean declared = false;
        for (ResolveInfo entry : entries) {
            declared |= componentName.equals(entry.activityInfo.name);
        }
        if (!declared) {
            return;
        }
        for (ResolveInfo entry : entries) {
            int state = componentName.equals(entry.activityInfo.name)
                    ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            pm.setComponentEnabledSetting(new ComponentName(context, entry.activityInfo.name), state, PackageManager.DONT_KILL_APP);
        }
    }
}
