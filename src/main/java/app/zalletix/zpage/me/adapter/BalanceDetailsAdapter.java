/*
 * Binds each balance record to a row with its title, its time and its amount, which is signed and
 * coloured.
 */
package app.zalletix.zpage.me.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.zalletix.R;
import app.zalletix.model.javabean.BalanceDetailsBean;

/**
 * The balance records: what, when, and the amount signed + for income and - for expense.
 */
public class BalanceDetailsAdapter extends BaseQuickAdapter<BalanceDetailsBean, BaseViewHolder> {

    public BalanceDetailsAdapter(@Nullable List<BalanceDetailsBean> data) {
        super(R.layout.item_balance_details, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BalanceDetailsBean item) {
        // Only type 1 counts as income; every other type is shown as an expense.
        boolean income = item.getType() == 1;
        // For example, type 1 with amount 12.5 shows "+12.5" in main_color, and type 2 with 12.5
        // shows "-12.5" in tv_color_222.
        helper.setText(R.id.tv_balance_details_title, item.getTitle())
                .setText(R.id.tv_balance_details_time, item.getTradeTime())
                .setText(R.id.tv_balance_details_amount, (income ? "+" : "-") + item.getAmount())
                .setTextColor(R.id.tv_balance_details_amount, mContext.getResources()
                        .getColor(income ? R.color.main_color : R.color.tv_color_222));
    }
}
