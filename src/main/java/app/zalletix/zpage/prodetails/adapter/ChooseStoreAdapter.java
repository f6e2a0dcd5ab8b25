/*
 * Binds each pick-up store's name, address and formatted distance into item_choose_store rows. In
 * select mode, the row whose id equals the storeId given at construction shows its selected mark,
 * and a tap on any row goes to the listener. Outside select mode, rows get no click handler.
 */
package app.zalletix.zpage.prodetails.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;

import app.zalletix.R;
import app.zalletix.model.javabean.WriteStoreVo;

/**
 * The pick-up stores of a commodity. In select mode the current store is marked and a tap on a
 * store reports it.
 */
public class ChooseStoreAdapter extends BaseQuickAdapter<WriteStoreVo.ListBean, BaseViewHolder> {

    private final boolean canSelect;
    private final String storeId;
    private OnChildClickListener onChildClickListener;

    public ChooseStoreAdapter(boolean canSelect, String storeId) {
        super(R.layout.item_choose_store, null);
        this.canSelect = canSelect;
        this.storeId = storeId;
    }

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, WriteStoreVo.ListBean item) {
        ((TextView) helper.getView(R.id.tv_choose_store_name)).setText(item.getStoreName());
        ((TextView) helper.getView(R.id.tv_choose_store_address)).setText(item.getStoreAddress());
        ((TextView) helper.getView(R.id.tv_choose_store_distance)).setText(distance(item.getDistance()));
        TextView selected = helper.getView(R.id.tv_choose_store_selected);
        // A null store id never matches, so a store without an id is never marked.
        selected.setVisibility(canSelect && item.getStoreId() != null && item.getStoreId().equals(storeId)
                ? android.view.View.VISIBLE : android.view.View.GONE);
        // Passing null clears any click handler left on a recycled holder. The listener field is
        // read at tap time, so a listener set after binding still gets taps.
        helper.itemView.setOnClickListener(canSelect ? v -> {
            if (onChildClickListener != null) {
                onChildClickListener.onChildClick(item);
            }
        } : null);
    }

    /**
     * Metres below 1000, else km with one decimal rounded up ("1234" gives "1.3km").
     */
    private static String distance(String metres) {
        try {
            BigDecimal value = new BigDecimal(metres);
            if (value.compareTo(BigDecimal.valueOf(1000)) < 0) {
                return metres + "m";
            }
            // Scale 1 with ROUND_UP: "1234" gives 1.234, which rounds to 1.3km, and "1000" gives
            // 1.0km. Below 1000 the text is kept as given, so "850" gives "850m".
            return value.divide(BigDecimal.valueOf(1000), 1, BigDecimal.ROUND_UP) + "km";
        } catch (NumberFormatException | NullPointerException e) {
            // A null or non-numeric distance shows an empty text.
            return "";
        }
    }

    public interface OnChildClickListener {
        void onChildClick(WriteStoreVo.ListBean listBean);
    }
}
