package app.zalletix.floatview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.lzf.easyfloat.EasyFloat;

import app.zalletix.R;

/**
 * The floats of the product page: "share to earn" for guides, and the live room a product was
 * opened from.
 */
public class FloatUtils {

    private static final FloatUtils INSTANCE = new FloatUtils();

    public static FloatUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the live float when the page was opened from a live room (livePath not empty).
     */
    public void showLiveFloat(Activity activity, String livePath) {
        if (TextUtils.isEmpty(livePath)) {
            return;
        }
        EasyFloat.with(activity).setTag("live")
                .setLayout(R.layout.float_live, view -> view.setOnClickListener(v -> EasyFloat.hide(activity, "live")))
                .setGravity(Gravity.END | Gravity.CENTER_VERTICAL, 0, 0)
                .show();
    }

    /**
     * Shows "分享赚¥commission"; a tap shares the product.
     */
    public void showShareEarnFloat(Activity activity, String commission, onShareClickListener listener) {
        EasyFloat.with(activity).setTag("earn")
                .setLayout(R.layout.float_share_earn, view -> {
                    ((TextView) view.findViewById(R.id.tv_float_earn)).setText("分享赚¥" + commission);
                    view.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onShareClick();
                        }
                    });
                })
                .setGravity(Gravity.END | Gravity.BOTTOM, 0, 0)
                .show();
    }

    /**
     * The live float plays no video here, so there is no player to release.
     */
    public void releaseVideoPlayer() {
    }

    public interface onShareClickListener {
        void onShareClick();
    }
}
