/*
 * Stores the texts and colours it is given until onCreate, where the layout's views first exist.
 * onCreate then shows or hides each view and applies any colours already set. Colour setters
 * called after that apply straight away. A button tap only calls the matching listener method and
 * never closes the dialog itself, so the listener must call dismiss.
 */
package app.zalletix.view.customeview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.zalletix.R;

/**
 * A prompt with a title, an optional second line and up to three buttons (left, right, centre);
 * a button shows only when it has a name.
 */
public class HintDialog extends Dialog {

    private final String message1;
    private final String message2;
    private final String leftName;
    private final String rightName;
    private final String centreName;
    private TextView tvLeft;
    private TextView tvRight;
    private TextView tvCentre;
    /**
     * A null colour leaves that button's colour from the layout; only a colour that has been set
     * is applied.
     */
    private Integer leftColor;
    private Integer rightColor;
    private Integer centreColor;
    private OnItemClickListener listener;

    public HintDialog(Context context, String message1, String message2, String leftName, String rightName, String centreName) {
        super(context);
        this.message1 = message1;
        this.message2 = message2;
        this.leftName = leftName;
        this.rightName = rightName;
        this.centreName = centreName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which is called on the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_hint);
        TextView tvMessage1 = findViewById(R.id.tv_hint_message1);
        TextView tvMessage2 = findViewById(R.id.tv_hint_message2);
        tvLeft = findViewById(R.id.tv_hint_left);
        tvRight = findViewById(R.id.tv_hint_right);
        tvCentre = findViewById(R.id.tv_hint_centre);
        show(tvMessage1, message1);
        show(tvMessage2, message2);
        show(tvLeft, leftName);
        show(tvRight, rightName);
        show(tvCentre, centreName);
        // Applies colours that were set before the dialog was first shown.
        applyColors();
        tvLeft.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftClickListener();
            }
        });
        tvRight.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightClickListener();
            }
        });
        tvCentre.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCentreClickListener();
            }
        });
    }

    private static void show(TextView textView, String text) {
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        textView.setText(text);
    }

    public void setLeftColor(int color) {
        leftColor = color;
        applyColors();
    }

    public void setRightColor(int color) {
        rightColor = color;
        applyColors();
    }

    public void setCentreColor(int color) {
        centreColor = color;
        applyColors();
    }

    private void applyColors() {
        // tvLeft is null until onCreate runs, so setting a colour earlier only stores it. onCreate
        // then applies it.
        if (tvLeft == null) {
            return;
        }
        if (leftColor != null) {
            tvLeft.setTextColor(leftColor);
        }
        if (rightColor != null) {
            tvRight.setTextColor(rightColor);
        }
        if (centreColor != null) {
            tvCentre.setTextColor(centreColor);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onLeftClickListener();

        void onRightClickListener();

        void onCentreClickListener();
    }
}
