// Stand-in for the maker's business utils library (not served here): only the members this app calls.
package app.quanqiuwa.bussinessutils.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A full-width popup built from a layout: the constructor inflates it into mContentView, then
 * calls initView() and initListener(). It closes on a touch outside or on back.
 */
public abstract class BasePopupWindow extends PopupWindow {

    private static final float LIGHT_OFF_ALPHA = 0.5f;

    protected Context mContext;
    protected View mContentView;

    /** animStyle: a window animation style, or 0 for none. */
    public BasePopupWindow(Context context, int layoutId, int animStyle) {
        super(context);
        mContext = context;
        mContentView = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (animStyle != 0) {
            setAnimationStyle(animStyle);
        }
        initView();
        initListener();
    }

    public abstract void initView();

    public abstract void initListener();

    /** Dims the activity's window behind the popup. */
    public void lightOff(Activity activity) {
        setWindowAlpha(activity, LIGHT_OFF_ALPHA);
    }

    /** On dismiss the activity's window gets its full brightness back (replaces any listener). */
    public void setOnDismissListener(final Activity activity) {
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1f);
            }
        });
    }

    private static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
