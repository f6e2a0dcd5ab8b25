/*
 * All three tabs share one click handler, which records the tab, refreshes the selection and the
 * price label, and then tells the listener. The price direction is kept in priceStatus between
 * taps.
 */
package app.zalletix.view.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;

/**
 * The sort bar of a goods list: overall (0), sales (1) and price (2). Sales sorts high to low;
 * each tap on price turns its direction. The status handed on is 0 for overall, else
 * STATUS_ASC or STATUS_DESC.
 */
public class ScreeningControls extends LinearLayout {

    public static final int STATUS_ASC = 1;
    public static final int STATUS_DESC = 2;

    private final TextView[] tabs = new TextView[3];
    private int position;
    /**
     * This value is not seen until price is chosen, and the first tap on price from another tab
     * always sets it to ascending.
     */
    private int priceStatus = STATUS_DESC;
    private OnScreeningChangeListener listener;

    public ScreeningControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_screening_controls, this, true);
        tabs[0] = findViewById(R.id.tv_screening_all);
        tabs[1] = findViewById(R.id.tv_screening_sales);
        tabs[2] = findViewById(R.id.tv_screening_price);
        for (int i = 0; i < tabs.length; i++) {
            int index = i;
            tabs[i].setOnClickListener(v -> select(index));
        }
        showSelection();
    }

    private void select(int index) {
        int status;
        if (index == 2) {
            // Tapping price from another tab gives ascending. Tapping it again while selected
            // turns ascending to descending and descending back to ascending.
            priceStatus = position == 2 && priceStatus == STATUS_ASC ? STATUS_DESC : STATUS_ASC;
            status = priceStatus;
        } else {
            // Overall sends 0, and sales always sends STATUS_DESC, even on repeat taps.
            status = index == 1 ? STATUS_DESC : 0;
        }
        position = index;
        showSelection();
        if (listener != null) {
            // Every tap is reported, including a repeat tap on the tab that is already selected.
            listener.OnScreeningChanged(position, status);
        }
    }

    private void showSelection() {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
        // The arrow shows only while price is the selected tab.
        tabs[2].setText(position == 2 ? (priceStatus == STATUS_ASC ? "价格↑" : "价格↓") : "价格");
    }

    public void setListener(OnScreeningChangeListener listener) {
        this.listener = listener;
    }

    public interface OnScreeningChangeListener {
        void OnScreeningChanged(int position, int status);
    }
}
