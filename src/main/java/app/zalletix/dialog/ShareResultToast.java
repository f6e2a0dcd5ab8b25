package app.zalletix.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Tells the outcome of a WeChat share in a short toast in the middle of the screen.
 */
public class ShareResultToast {

    private final Context context;

    public ShareResultToast(Context context) {
        this.context = context.getApplicationContext();
    }

    public void success() {
        show("分享成功");
    }

    public void fail() {
        show("分享失败");
    }

    public void cancel() {
        show("分享已取消");
    }

    private void show(String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
