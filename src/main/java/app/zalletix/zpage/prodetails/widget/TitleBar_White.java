/*
 * Inflates the scrolled-state title, keeps its tab buttons, and forwards taps on back, share and
 * the two tabs to one listener. Control also runs the other way: the page checks a tab from code
 * with setShopSelected or setDetailSelected, and calls setWhiteTitle as it scrolls to fade the
 * background and tabs in.
 */
package app.zalletix.zpage.prodetails.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.zalletix.R;

/**
 * The product page's title once the page scrolls: back, share and the goods / details tabs.
 */
public class TitleBar_White extends FrameLayout {

    private final RadioGroup radioGroup;
    private final RadioButton rbShop;
    private final RadioButton rbDetail;
    /**
     * Stays null until setOnTitleWhiteListener is called; each click handler checks it, so taps
     * before then are ignored.
     */
    private OnTitleWhiteListener listener;

    public TitleBar_White(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_titlebar_white, this, true);
        radioGroup = findViewById(R.id.rg_white_title);
        rbShop = findViewById(R.id.rb_white_shop);
        rbDetail = findViewById(R.id.rb_white_detail);
        findViewById(R.id.iv_white_back).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCLoseClick();
            }
        });
        findViewById(R.id.iv_white_share).setOnClickListener(v -> {
            if (listener != null) {
                listener.onShareClick();
            }
        });
        // Tabs report through click listeners rather than a checked-change listener, so checking a
        // tab from code through setShopSelected or setDetailSelected does not call back into the
        // page.
        rbShop.setOnClickListener(v -> {
            if (listener != null) {
                listener.onShopClick();
            }
        });
        rbDetail.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDetailClick();
            }
        });
    }

    public void setOnTitleWhiteListener(OnTitleWhiteListener listener) {
        this.listener = listener;
    }

    public void setShopSelected() {
        rbShop.setChecked(true);
    }

    public void setDetailSelected() {
        rbDetail.setChecked(true);
    }

    /**
     * Fades the white background in with the scroll: alpha 0..255, percentage 0..1 for the
     * contents.
     */
    public void setWhiteTitle(int alpha, float percentage) {
        // Example: alpha 128 gives half-transparent white and percentage 0.5 a half-visible tab
        // group; only the radio group is faded, not the back and share icons.
        setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        radioGroup.setAlpha(percentage);
    }

    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    public interface OnTitleWhiteListener {
        void onCLoseClick();

        void onShareClick();

        void onShopClick();

        void onDetailClick();
    }
}
