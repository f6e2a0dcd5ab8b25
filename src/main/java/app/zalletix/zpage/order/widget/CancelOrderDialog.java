/*
 * A bottom-aligned, full-width DialogFragment that asks why an order is being cancelled. The
 * confirm button stays disabled until a reason is picked. On confirm the dialog dismisses itself.
 * If the add-to-cart box is ticked and items were supplied through bindItemData, it re-adds the
 * non-gift items to the cart through ComeBatchPresenter, then reports the box state to the
 * listener. A non-empty cart result makes it post RxBus refresh events, and getReason exposes the
 * chosen reason text.
 */
package app.zalletix.zpage.order.widget;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.zalletix.R;
import app.zalletix.entity.resulte.OrderComeBatchResult;
import app.zalletix.model.javabean.order.orderdetails.OrderItem;
import app.zalletix.presenter.order.ComeBatchContract;
import app.zalletix.presenter.order.ComeBatchPresenter;
import app.zalletix.zpage.shopcart.event.ShoppingCartEvent;
import app.quanqiuwa.bussinessutils.rxbus.RxBus;
import app.quanqiuwa.bussinessutils.utils.ListUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc：取消订单弹框
 */

public class CancelOrderDialog extends DialogFragment implements ComeBatchContract.View {

    /**
     * The items and store id come only from bindItemData. Without items, confirming adds nothing
     * to the cart.
     */
    private List<OrderItem> mOrderItems;
    private String mStoreId;
    /**
     * Created lazily the first time a cart add is actually needed.
     */
    private ComeBatchPresenter mComeBatchPresenter;
    private OnSureClickListener mlistener;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle has to run here, before the dialog is built, for the BottomDialog theme to
        // apply.
        super.onCreate(savedInstanceState);
        //设置对话框样式
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomDialog);
    }
    @BindView(R.id.rg_reason)
    RadioGroup rg_reason;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.cb_isadd)
    CheckBox cb_isadd;
    @BindView(R.id.iv_close)
    ImageView iv_close;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //设置背景透明
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent background lets the layout's own shape show at the window edges.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view=inflater.inflate(R.layout.layout_cancelorder, null);
        //靠近屏幕底部
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        ButterKnife.bind(this,view);

        getArguments();

        //取消订单原因默认不选中，只有选完之后按钮才可以点击
        tv_sure.setEnabled(false);
        rg_reason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any selection enables the button, and nothing here disables it again, so it
                // stays active once a reason is chosen.
                tv_sure.setEnabled(true);
                tv_sure.setBackgroundResource(R.drawable.bg_rd_ffb_e00_22p);
            }
        });
        //确定按钮点击事件
        tv_sure.setOnClickListener((v) -> {
                // Dismiss, cart add, then listener. addCart still reads cb_isadd after dismiss,
                // and the listener learns whether a re-add was requested.
                dismiss(); //关闭当前弹窗
                addCart();//加入购物车
                if(mlistener != null){
                    mlistener.onClick(cb_isadd.isChecked());
                }
        });
        //关闭按钮点击事件
        iv_close.setOnClickListener((v) -> dismiss());
        return view;

    }

    /**
     * The reason checked in rg_reason, which the screens send with the cancel (it was never
     * sent before); null when none is checked.
     */
    public String getReason() {
        // With nothing checked the id is -1, findViewById finds no view, and null is returned.
        // Null also comes back before the view exists.
        RadioButton reason = rg_reason == null ? null : rg_reason.findViewById(rg_reason.getCheckedRadioButtonId());
        return reason == null ? null : reason.getText().toString();
    }

    /**
     * 将订单的商品详情赋值进来
     * @param data
     */
    public void bindItemData(List<OrderItem> data,String storeId){
        mOrderItems=data;
        mStoreId=storeId;
    }

    /**
     * 加入购物车
     */
    private void addCart(){
        // Nothing is sent when there are no items or when the add-to-cart box is unticked.
        if (mOrderItems == null || mOrderItems.size() == 0) {
            return;
        }
        if (!cb_isadd.isChecked()) {
            return;
        }
        if (mComeBatchPresenter == null) {
            mComeBatchPresenter = new ComeBatchPresenter(this);
        }
        List<HashMap<String, Object>> mList = new ArrayList<>();
        for (int i = 0; i < mOrderItems.size(); i++) {
            OrderItem orderBean = mOrderItems.get(i);
            // Gift lines are skipped. For two items with one gift, only one entry is sent,
            // carrying its count as quantity and cartType 1.
            if (!orderBean.isGift()) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("commodityId", orderBean.getCommodityId());
                hashMap.put("storeId", mStoreId);
                hashMap.put("quantity", orderBean.getCount());
                hashMap.put("cartType", 1);
                mList.add(hashMap);
            }
        }
        // The result comes back through dealComeBatchResult.
        mComeBatchPresenter.getComeBatch(mList);
    }

    //显示弹窗
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(this, tag).disallowAddToBackStack();
        // Committing with state loss allowed keeps show from throwing after the host has saved its
        // state. The transaction is kept off the back stack, and the commit id is returned.
        int  index = transaction.commitAllowingStateLoss();
        return index;
    }



    @Override
    public void onStart()
    {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null)
        {
            //设置对话框的宽高
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // The size is set in onStart, when the dialog window exists, so the sheet spans the
            // full screen width and fits its content height.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);

        }
    }

    @Override
    public void dealComeBatchResult(List<OrderComeBatchResult> data) {
        // Both the cart list and the cart count are told to refresh, and only when at least one
        // result came back.
        if(!ListUtils.isEmpty(data)){
            RxBus.getDefault().post(new ShoppingCartEvent().new RefreshCartListDataEvent(true));
            RxBus.getDefault().post(new ShoppingCartEvent().new RefreshCartNum(true));
        }
    }

    /**
     * The loading and error callbacks are left empty, so this dialog shows no progress or error
     * for the cart add.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hintLoadingDialog() {

    }

    @Override
    public void onError(String msg) {

    }

    //确定按钮的接口
    public interface OnSureClickListener {
        /**
         * check is the add-to-cart box state at the moment of confirming.
         */
        void onClick(boolean check);
    }

    public void setOnSureClickListener(OnSureClickListener litener) {
        this.mlistener = litener;
    }
}
