/*
 * A PopupWindow holding pop_order_more with a single delete entry. A tap on that entry dismisses
 * the popup and reports to the listener, which does the actual deletion.
 */
package app.zalletix.zpage.order.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.zalletix.R;

/**
 * The "更多" menu of an order row: delete the order. Its content is measured at once, so the
 * caller can place it above the button.
 */
public class OrderMorePop extends PopupWindow {

    private OnDeleteClickListener onDeleteClickListener;

    public OrderMorePop(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_order_more, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and touchable outside, with a background set, lets a tap outside or the
        // back key close the popup; the transparent drawable keeps the layout's own look.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Measuring with unspecified specs fills getMeasuredWidth and getMeasuredHeight before the
        // popup is shown. A caller can then offset it upward by the content height to place it
        // above the button.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.findViewById(R.id.tv_more_delete).setOnClickListener(v -> {
            // The menu is closed before the listener runs, so it is gone whatever the listener
            // shows next.
            dismiss();
            if (onDeleteClickListener != null) {
                onDeleteClickListener.onDeleteClick();
            }
        });
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public interface OnDeleteClickListener {
        void onDeleteClick();
    }
}
