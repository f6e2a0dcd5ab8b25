package app.zalletix.zpage.prodetails.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.R;
import app.zalletix.entity.resulte.StoreCouponReceiveBean;
import app.zalletix.view.customeview.pop.ProDetailsCouponPopWindow;

/**
 * The claimable-coupon popup of the product page, which also lets the page read its coupons and
 * redraw one after it was claimed.
 */
public class CouponListPop extends ProDetailsCouponPopWindow {

    private List<StoreCouponReceiveBean> data = new ArrayList<>();

    public CouponListPop(Context context, int res) {
        super(context, res);
    }

    @Override
    public void setNewData(List<StoreCouponReceiveBean> beanList) {
        data = beanList == null ? new ArrayList<>() : beanList;
        super.setNewData(beanList);
    }

    public List<StoreCouponReceiveBean> getData() {
        return data;
    }

    /**
     * Redraws the coupon at position with its changed counts.
     */
    public void notifyItemChanged(int position, StoreCouponReceiveBean bean) {
        RecyclerView recyclerView = mContentView.findViewById(R.id.rc_coupon_pro_details);
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyItemChanged(position, bean);
        }
    }
}
