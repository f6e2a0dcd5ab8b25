/*
 * Shows claimable coupons in a bottom popup. The close icon dismisses it, the hosting activity is
 * registered as its dismiss listener, and showing it first dims the activity through lightOff. On
 * its first call, setCouponData creates the list's adapter with the stored layoutType and the
 * receive business type; later calls only replace the data.
 */
package app.zalletix.zpage.prodetails.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import app.zalletix.R;
import app.zalletix.model.javabean.CouponNewVo;
import app.zalletix.zpage.coupon.CouponNewAdapter;
import app.quanqiuwa.bussinessutils.base.BasePopupWindow;

/**
 * The coupons of a product's store that can be claimed, in a bottom popup; each row's button
 * claims its coupon.
 */
public class CouponNewPop extends BasePopupWindow {

    private CouponNewAdapter adapter;
    private final int layoutType;

    /**
     * @param layoutType the coupon rows' layout, CouponNewAdapter.TYPE_ADD_REMARK or TYPE_NORMAL
     */
    public CouponNewPop(Context context, int layoutType) {
        super(context, R.layout.pop_coupon_new, R.style.PopAnim);
        this.layoutType = layoutType;
    }

    @Override
    public void initView() {
        mContentView.findViewById(R.id.iv_coupon_new_close).setOnClickListener(v -> dismiss());
    }

    @Override
    public void initListener() {
        // mContext is cast to Activity here and in showAtLocation, so a non-Activity context fails
        // with a ClassCastException.
        setOnDismissListener((Activity) mContext);
    }

    public void setCouponData(List<CouponNewVo> coupons) {
        // Setting up lazily keeps repeated calls from installing a new adapter each time.
        if (adapter == null) {
            RecyclerView recyclerView = mContentView.findViewById(R.id.rv_coupon_new);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            adapter = new CouponNewAdapter(layoutType, CouponNewAdapter.BUSINESS_TYPE_RECIVE);
            recyclerView.setAdapter(adapter);
        }
        adapter.setNewData(coupons);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        lightOff((Activity) mContext);
        super.showAtLocation(parent, gravity, x, y);
    }
}
