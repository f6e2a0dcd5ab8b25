/*
 * Inflates a fixed layout and forwards taps on its back and share icons to one listener; the bar
 * keeps no other state, so the page decides what each tap does.
 */
package app.zalletix.zpage.prodetails.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.zalletix.R;

/**
 * The product page's title over the banner: back and share only.
 */
public class TitleBar_Trans extends FrameLayout {

    /**
     * Null until setOnTitleTransListener is called; taps before then, or after it is set back to
     * null, do nothing.
     */
    private OnTitleTransListener listener;

    public TitleBar_Trans(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_titlebar_trans, this, true);
        findViewById(R.id.iv_trans_back).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCLoseClick();
            }
        });
        findViewById(R.id.iv_trans_share).setOnClickListener(v -> {
            if (listener != null) {
                listener.onShareClick();
            }
        });
    }

    public void setOnTitleTransListener(OnTitleTransListener listener) {
        this.listener = listener;
    }

    public interface OnTitleTransListener {
        void onCLoseClick();

        void onShareClick();
    }
}
