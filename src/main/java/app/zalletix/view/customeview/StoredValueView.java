package app.zalletix.view.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;

/**
 * The "pay with a stored-value card" row of the pay screens: its label, the chosen card and a
 * check box. StoredValueProxy drives it.
 */
public class StoredValueView extends LinearLayout {

    private TextView cardView;
    private CheckBox checkBox;

    public StoredValueView(Context context) {
        super(context);
        init();
    }

    public StoredValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StoredValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_stored_value, this, true);
        cardView = findViewById(R.id.tv_stored_value_card);
        checkBox = findViewById(R.id.cb_stored_value);
        // the whole row decides, not the box alone
        checkBox.setClickable(false);
    }

    public void setCardText(String text) {
        cardView.setText(text);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }
}
