/*
 * Builds a popup listing new-customer commodities as tappable rows, each showing name and price; a
 * tap closes the popup and opens that commodity's detail page by its store commodity id. The
 * constructor inflates the layout once and keeps the row container, which setData refills on each
 * call.
 */
package app.zalletix.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.zalletix.R;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.zpage.decoration.DecorationClickProxy;
import app.quanqiuwa.bussinessutils.base.BaseDialog;

/**
 * Shows the goods only new customers may buy; a tap on one opens its details.
 */
public class NewUserDialog extends BaseDialog {

    private final LinearLayout list;

    public NewUserDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_new_user, null);
        list = view.findViewById(R.id.ll_new_user_list);
        view.findViewById(R.id.iv_new_user_close).setOnClickListener(v -> dismiss());
        contentView(view)
                .canceledOnTouchOutside(true)
                .dimAmount(0.6f);
    }

    public void setData(List<CategoryCommoditiesResult.ListBean> data) {
        // Clearing first lets setData be called again with fresh data without stacking old rows;
        // null data leaves the popup with no rows.
        list.removeAllViews();
        if (data == null) {
            return;
        }
        for (CategoryCommoditiesResult.ListBean bean : data) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_new_user_commodity, list, false);
            ((TextView) row.findViewById(R.id.tv_new_user_name)).setText(bean.getCommodityName());
            ((TextView) row.findViewById(R.id.tv_new_user_price)).setText("¥" + bean.getFinalPrice());
            // Dismissing comes before the jump, so the popup closes before the detail page opens;
            // each lambda captures its own bean, so every row opens its own commodity.
            row.setOnClickListener(v -> {
                dismiss();
                DecorationClickProxy.getInstance().jumpProDetail(getContext(), bean.getStoreCommodityId());
            });
            list.addView(row);
        }
    }
}
