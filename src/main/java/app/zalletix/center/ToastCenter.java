package app.zalletix.center;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import app.zalletix.common.App;

/**
 * Short toasts shown in the middle of the screen, through the application context.
 */
public class ToastCenter {

    private static final ToastCenter instance = new ToastCenter();

    private ToastCenter() {
    }

    public static ToastCenter init() {
        return instance;
    }

    /**
     * Shows msg centred; an empty or null message shows nothing.
     */
    public void showCenter(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast toast = Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
