// Stand-in for the maker's business utils library (not served here): only the members this app calls.
package app.quanqiuwa.bussinessutils.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A title-less dialog on a clear window background, set up by chained calls, e.g.
 * contentView(view).canceledOnTouchOutside(true).dimAmount(0.6f).
 */
public class BaseDialog extends Dialog {

    /** Where the dialog slides in from. */
    public enum AnimInType {
        BOTTOM
    }

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // A plain background: the layout draws its own, and the theme's frame padding goes.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public BaseDialog contentView(View view) {
        setContentView(view);
        return this;
    }

    public BaseDialog contentView(int layoutId) {
        setContentView(layoutId);
        return this;
    }

    public BaseDialog setContent(View view) {
        return contentView(view);
    }

    public BaseDialog canceledOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    public BaseDialog setOutsideCancel(boolean cancel) {
        return canceledOnTouchOutside(cancel);
    }

    /** How dark the screen behind gets, 0 (not at all) to 1 (black). */
    public BaseDialog dimAmount(float amount) {
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(amount);
        }
        return this;
    }

    public BaseDialog setDimAmount(float amount) {
        return dimAmount(amount);
    }

    /** The window's width and height (pixels, MATCH_PARENT or WRAP_CONTENT). */
    public BaseDialog layoutParams(ViewGroup.LayoutParams params) {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(params.width, params.height);
        }
        return this;
    }

    public BaseDialog gravity(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
        return this;
    }

    /** Moves the window by x, y pixels from where its gravity puts it. */
    public BaseDialog offset(int x, int y) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = x;
            lp.y = y;
            window.setAttributes(lp);
        }
        return this;
    }

    public BaseDialog animType(AnimInType type) {
        Window window = getWindow();
        if (window != null && type == AnimInType.BOTTOM) {
            // The framework's slide up from the bottom edge.
            window.setWindowAnimations(android.R.style.Animation_InputMethod);
        }
        return this;
    }

    /**
     * Full screen width at the given gravity, height wrapping the content; gravity -1 fills the
     * whole screen.
     */
    public BaseDialog fillShow(int gravity) {
        Window window = getWindow();
        if (window != null) {
            if (gravity == -1) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(gravity);
            }
        }
        return this;
    }
}
