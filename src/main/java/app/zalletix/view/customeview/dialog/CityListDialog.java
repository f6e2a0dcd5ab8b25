/*
 * Builds one row per city in the order handed in, inside BaseDialog's content area. The only
 * button shown is cancel. A row's text starts with the city's initial only when that initial
 * differs from the row before, so a list sorted by initial reads as grouped.
 */
package app.zalletix.view.customeview.dialog;

import android.view.LayoutInflater;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.model.javabean.CityListBean;

import java.util.List;

/**
 * The cities handed in, one a row under their initials; the city tapped goes to the
 * OnUpdateListener and the dialog closes.
 */
public class CityListDialog extends BaseDialog {

    /**
     * Read when a row is tapped, not when the row is built, so it may be set after the constructor
     * has run.
     */
    private OnUpdateListener listener;

    public CityListDialog(BaseActivity context, List<CityListBean> cityListData) {
        super(context);
        setTexts("选择城市", null, "取消", null);
        LayoutInflater inflater = LayoutInflater.from(context);
        String initial = null;
        for (CityListBean city : cityListData) {
            TextView row = (TextView) inflater.inflate(R.layout.item_dialog_row, contentLayout, false);
            // Example: Anqing (A), Anshan (A), Beijing (B) give "A  Anqing", "     Anshan" and "B
            // Beijing". A null initial counts as no new initial, so that city is indented, and the
            // next city with an initial shows its letter again.
            boolean newInitial = city.getInitial() != null && !city.getInitial().equals(initial);
            initial = city.getInitial();
            row.setText(newInitial ? initial + "  " + city.getName() : "     " + city.getName());
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onUpdate(city);
                }
                // The dialog closes on a tap even when no listener is set.
                dismiss();
            });
            contentLayout.addView(row);
        }
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        this.listener = listener;
    }

    public interface OnUpdateListener {
        void onUpdate(CityListBean cityBean);
    }
}
