package app.zalletix.h5.presenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.zalletix.center.ToastCenter;

/**
 * Opens a web page (agreements, rules, tracking pages) in the device's browser.
 */
public class WebPageHandlePresenter {

    private final Context context;

    public WebPageHandlePresenter(Context context) {
        this.context = context;
    }

    public void startPage(String url) {
        startPage(url, false);
    }

    /**
     * @param newTask true opens the page in a task of its own
     */
    public void startPage(String url, boolean newTask) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastCenter.init().showCenter("没有可以打开网页的应用");
        }
    }
}
