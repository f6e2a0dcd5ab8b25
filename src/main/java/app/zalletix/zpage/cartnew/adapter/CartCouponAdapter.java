/*
 * Shows every coupon of the store inside a single vlayout cell. getItemCount is 1 whenever the
 * list is not empty, and each bind rebuilds one row per coupon inside that cell's LinearLayout. A
 * receive tap sends the coupon number and the current store id to CartNPresenter.getCardVoucher.
 * updateCouponList takes a received-coupon result, copies its received count onto the matching
 * coupon and redraws, which recomputes each button's label and state.
 */
package app.zalletix.zpage.cartnew.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.R;
import app.zalletix.center.ToastCenter;
import app.zalletix.common.Constants;
import app.zalletix.entity.resulte.DiscountCouponResult;
import app.zalletix.model.javabean.CouponNewVo;
import app.zalletix.presenter.store.DiscountCouponModule;
import app.zalletix.zpage.cartnew.presenter.CartNPresenter;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

/**
 * The store's coupons at the top of the cart, each with a button to receive it. Hidden while
 * there are none.
 */
public class CartCouponAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private final CartNPresenter presenter;
    private final List<CouponNewVo> coupons = new ArrayList<>();

    public CartCouponAdapter(CartNPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the rows; null clears
     * them.
     */
    public void setData(List<CouponNewVo> list) {
        coupons.clear();
        if (list != null) {
            coupons.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The coupon just received counts as received once more.
     */
    public void updateCouponList(DiscountCouponResult result) {
        // A null result does nothing, not even the toast.
        if (result == null) {
            return;
        }
        ToastCenter.init().showCenter("领取成功");
        // Every coupon with the same number takes the server's count; a number that matches no
        // coupon changes nothing, though the toast has already shown.
        for (CouponNewVo vo : coupons) {
            if (StringUtils.isEquals(vo.getCouponNo(), result.getCouponNo())) {
                vo.setHasReceivedNum(result.getHasReceivedNum());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // One full-width cell holds the whole coupon list.
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_coupon, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LinearLayout list = holder.itemView.findViewById(R.id.ll_cart_coupon_list);
        // Old rows are removed first because the same holder is bound again after each
        // notifyDataSetChanged.
        list.removeAllViews();
        for (CouponNewVo vo : coupons) {
            View row = LayoutInflater.from(list.getContext()).inflate(R.layout.item_cart_coupon_row, list, false);
            ((TextView) row.findViewById(R.id.tv_cart_coupon_money)).setText("¥" + vo.getDiscountMoney());
            ((TextView) row.findViewById(R.id.tv_cart_coupon_rule)).setText("满" + vo.getRequiredMoney() + "减" + vo.getDiscountMoney());
            TextView receive = row.findViewById(R.id.tv_cart_coupon_receive);
            // A limit of 0 or below means no limit. With a limit of 2, a count of 1 still shows
            // 领取, while a count of 2 shows 已领取 and disables the button.
            boolean canReceive = vo.getLimitNum() <= 0 || vo.getHasReceivedNum() < vo.getLimitNum();
            receive.setText(canReceive ? "领取" : "已领取");
            receive.setEnabled(canReceive);
            // The listener is set even on disabled buttons; a disabled view gets no clicks, so
            // only coupons that can still be received send a request.
            receive.setOnClickListener(v -> presenter.getCardVoucher(new DiscountCouponModule(vo.getCouponNo(), Constants.getStoreId())));
            list.addView(row);
        }
    }

    @Override
    public int getItemCount() {
        // Five coupons still count as one item, because all rows live in the one cell.
        return coupons.isEmpty() ? 0 : 1;
    }
}
