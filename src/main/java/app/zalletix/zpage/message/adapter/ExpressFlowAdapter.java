/*
 * Binds express-flow entries into rows that each draw a line above and a line below. The first row
 * hides its upper line and the last row hides its lower line. Only item type 0 is registered, and
 * convert changes nothing but the visibility of those two lines for each position.
 */
package app.zalletix.zpage.message.adapter;

import android.view.View;

import app.zalletix.R;
import app.zalletix.model.javabean.message.OrderExpressFlowBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ExpressFlowAdapter extends BaseMultiItemQuickAdapter<OrderExpressFlowBean, BaseViewHolder> {
    /**
     * The list reference given to the constructor, read in convert to find the last index.
     */
    private List<OrderExpressFlowBean> data;
    public ExpressFlowAdapter(List<OrderExpressFlowBean> data) {
        super(data);
        this.data = data;
        addItemType(0, R.layout.item_express_flow_list);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderExpressFlowBean activeBean) {
        View line_above = baseViewHolder.getView(R.id.line_above);
        View line_below = baseViewHolder.getView(R.id.line_below);
        int position = baseViewHolder.getLayoutPosition();
        // Both branches set visibility because a recycled holder keeps whatever the previous row
        // set.
        if(position == 0){
            line_above.setVisibility(View.INVISIBLE);
        }else {
            line_above.setVisibility(View.VISIBLE);
        }
        // With three entries, position 2 equals size-1 and hides its lower line; a single entry at
        // position 0 hides both lines.
        if(position == (data.size()-1)){
            line_below.setVisibility(View.INVISIBLE);
        }else {
            line_below.setVisibility(View.VISIBLE);
        }
    }
}
