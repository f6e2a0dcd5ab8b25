/*
 * Shows the shopping cart as a pull-to-refresh list: CartNPresenter delivers cart sections through
 * dealResult, and this fragment adds a coupon or empty block in front and a recommendation title
 * and list at the end, all joined by a vlayout DelegateAdapter. A refresh runs on onResume, when
 * the fragment is unhidden, when the tip banner is tapped and on REFRESH_CART bus events. Each
 * refresh asks the presenter for cart data and reloads recommendations through the base class's
 * getData. The presenter is created in initData, and the handlers that call it rely on that having
 * happened. Edit mode lives in the checked state of the edit text view, which shows or hides the
 * delete bar and is reported to the presenter.
 */
package app.zalletix.zpage.cartnew;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.App;
import app.zalletix.common.Constants;
import app.zalletix.common.event.AppEventBus;
import app.zalletix.common.event.EventBusCode;
import app.zalletix.common.event.EventCenter;
import app.zalletix.common.utils.Convert;
import app.zalletix.common.utils.DisplayUtils;
import app.zalletix.dialog.LimitingDialog;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.DiscountCouponResult;
import app.zalletix.entity.resulte.NoticeResult;
import app.zalletix.model.javabean.CouponNewVo;
import app.zalletix.model.javabean.order.ConfirmShopBean;
import app.zalletix.presenter.confirmorder.ConfirmSubmitModule;
import app.zalletix.proxy.ConfirmDataProxy;
import app.zalletix.zpage.address.AddressSearchActivity;
import app.zalletix.zpage.cartnew.adapter.CartCouponAdapter;
import app.zalletix.zpage.cartnew.adapter.CartForUTitleAdapter;
import app.zalletix.zpage.cartnew.adapter.CartForYouAdapter;
import app.zalletix.zpage.cartnew.adapter.EmptyAdapter;
import app.zalletix.zpage.cartnew.contact.CartContact;
import app.zalletix.zpage.cartnew.presenter.CartNPresenter;
import app.zalletix.zpage.confirmorder.ConfirmOrderActivity;
import app.zalletix.zpage.decoration.DecorationAnimHeader;
import app.zalletix.zpage.decoration.DecorationFooter;
import app.zalletix.zpage.shopcart.StatusHelper;
import app.quanqiuwa.bussinessutils.utils.ListUtils;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.belrotia.point.BPSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CartFragment extends BaseCartRefreshRecFragment implements CartContact.View {

    @BindView(R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(R.id.fl_carttip)
    FrameLayout fl_carttip;
    @BindView(R.id.ll_cart_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_cart_location)
    TextView tv_cart_location;
    @BindView(R.id.tv_cart_edit)
    CheckedTextView tvEdit;
    @BindView(R.id.iv_top)
    ImageView iv_stick;
    @BindView(R.id.btn_back)
    ImageButton btn_back;
    @BindView(R.id.ll_delete_all)
    LinearLayout llDelete;
    @BindView(R.id.cb_check_all)
    CheckBox cb_check_all;
    @BindView(R.id.btn_delete)
    Button btDelete;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;

    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    @BindView(R.id.llNetError)
    LinearLayout llNetWork;
    @BindView(R.id.tvRefresh)
    TextView tvRefresh;

    /**
     * Swaps the content area for the network-error panel; its refresh text calls getData(true).
     * The content only comes back in onNetReConnected.
     */
    @Override
    public void onNetBreakUp() {
        super.onNetBreakUp();
        rlContent.setVisibility(View.GONE);
        llNetWork.setVisibility(View.VISIBLE);
        tvRefresh.setOnClickListener(view -> getData(true));
    }

    /**
     * Only restores the content area; it does not request any data itself.
     */
    @Override
    public void onNetReConnected() {
        super.onNetReConnected();
        rlContent.setVisibility(View.VISIBLE);
        llNetWork.setVisibility(View.GONE);
    }

    /**
     * Null until initData runs; onRefresh checks for this, the click listeners do not.
     */
    private CartNPresenter mCartPresenter;
    /**
     * 记录recycleview滑动的距离
     */
    private int mRvScrollY = 0;
    /**
     * 观察是否添加过购物车，添加过需要提示一下
     */
    private boolean isAddCart = false;

    private LimitingDialog limitingDialog;
    private DelegateAdapter delegateAdapter;
    /**
     * The adapter list passed to setAdapters last time; dealResult compares its size with the new
     * list.
     */
    private List<DelegateAdapter.Adapter> adapterList;
    private CartForUTitleAdapter cartForUTitleAdapter;
    private CartForYouAdapter cartForYouAdapter;
    private EmptyAdapter emptyAdapter;
    private CartCouponAdapter couponAdapter;

    @Override
    protected void setOnRetryClick() {
    }

    @Override
    protected void setOnNetWorkClick() {

    }

    /**
     * Runs on the main thread. DELETE_CART is expected to carry a List<String> of ids for the
     * presenter to delete.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == EventBusCode.REFRESH_CART) {
            onRefresh();
        } else if (eventCenter.getEventCode() == EventBusCode.DELETE_CART) {
            List<String> rankingIdList = (List<String>) eventCenter.getData();
            mCartPresenter.deleteShopCartItems(rankingIdList);
        } else if (eventCenter.getEventCode() == EventBusCode.CART_SHOW) {
            isAddCart = true;
        }

    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is kept and reused when the view is created again.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, R.layout.fragment_cart, false, true);
        }

        // A view can have only one parent, so a cached root still attached to its old container
        // must be detached before returning it, otherwise adding it throws IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void initView() {
        super.initView();
        // Registration here is paired with the unregister in onDestroy.
        AppEventBus.getInstance().register(this);
        limitingDialog = new LimitingDialog(getContext());
        initListener();

    }

    private void initListener() {
        btn_back.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        // The back button is made visible only when the arguments carry extra_data set to true;
        // otherwise the layout's own visibility stays.
        if (getArguments() != null && getArguments().getBoolean("extra_data", false) && btn_back != null) {
            btn_back.setVisibility(View.VISIBLE);
        }
        tv_cart_location.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, AddressSearchActivity.class);
            intent.putExtra("mark", 1);
            startActivity(intent);
            BPSDK.getInstance().track(mContext,"cart_address_click");
        });
        tvEdit.setOnClickListener(v -> {
            dealEditClickStatus(true);
            BPSDK.getInstance().track(mContext,"cart_edit_click");
        });
        // Passes the checkbox state after the click, so a tap that checks it selects all and a tap
        // that unchecks it deselects all.
        cb_check_all.setOnClickListener(v -> mCartPresenter.selectAll(cb_check_all.isChecked()));
        btDelete.setOnClickListener(v -> {//删除
            if (mCartPresenter != null) {
                mCartPresenter.deleteAll();
            }
        });
        //点击提示刷新列表，并将滑动始于0
        fl_carttip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });

        //点击返回顶部
        iv_stick.setOnClickListener(view -> {
            mRvScrollY = 0;
            iv_stick.setVisibility(View.GONE);
            mRecycler.scrollToPosition(0);
            if (isAddCart) {
                fl_carttip.setVisibility(View.VISIBLE);
                new Handler().postDelayed(() -> fl_carttip.setVisibility(View.GONE), 3000);
                isAddCart = false;
            }
        });

        //滑动时控制返回顶部按钮和加购提示的显示
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //屏幕高度
                int screenH = DisplayUtils.getScreenH(getActivity());
                // Example: with a 1920 px screen, the button appears once the summed scroll passes
                // 3840 px (say 3900) and hides again when scrolling back to 3800.
                mRvScrollY = mRvScrollY + dy;
                iv_stick.setVisibility(mRvScrollY > screenH*2 ? View.VISIBLE : View.GONE);
                // The tip appears only when the list is within 30 px of the top and an add-to-cart
                // is pending; the flag is cleared so later scroll events do not post it again.
                if (mRvScrollY <=30 && isAddCart) {
                    fl_carttip.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(() -> fl_carttip.setVisibility(View.GONE), 3000);
                    isAddCart = false;
                }

            }
        });
        // The notice is stored JSON; if no notice is stored at all, mTvNotice keeps the visibility
        // set by the layout.
        if(!StringUtils.isEmpty(Constants.getNotice())){
            NoticeResult noticeResult = Convert.fromJson(Constants.getNotice(), NoticeResult.class);
            if(noticeResult != null && !StringUtils.isEmpty(noticeResult.getShoppingCartPagePoint())){
                mTvNotice.setVisibility(View.VISIBLE);
                mTvNotice.setText(noticeResult.getShoppingCartPagePoint());
            } else {
                mTvNotice.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initData() {
        DecorationAnimHeader animHeader = new DecorationAnimHeader(getContext());
        animHeader.setBg(getResources().getColor(R.color.background_color));
        smartRefresh.setRefreshHeader(animHeader);
        smartRefresh.setRefreshFooter(new DecorationFooter(getContext()));
        // Load-more is turned off completely, so recommendation pages are requested only through
        // getData.
        smartRefresh.setEnableAutoLoadMore(false);
        smartRefresh.setEnableLoadMore(false);//禁止加载更多。
        mCartPresenter = new CartNPresenter(this, getActivity());
        mCartPresenter.setEditView(tvEdit);
        mCartPresenter.setAllSecectCheckBox(this.cb_check_all);
        cartForUTitleAdapter = new CartForUTitleAdapter();
        cartForYouAdapter = new CartForYouAdapter(getContext());
        initAdapter(cartForYouAdapter, 0);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        mRecycler.setLayoutManager(layoutManager);
        // The delegate adapter starts with no sub-adapters; the sections arrive later through
        // dealResult.
        delegateAdapter = new DelegateAdapter(layoutManager);
        couponAdapter = new CartCouponAdapter(mCartPresenter);
        emptyAdapter = new EmptyAdapter();
        mRecycler.setAdapter(delegateAdapter);
        // Store coupons are requested once here, not on each refresh.
        mCartPresenter.getStoreCouponList();
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        // Called by the base class with its current page index and size; the result arrives in
        // onCartForUSuccess.
        mCartPresenter.getCartForU(Constants.getStoreId(), pageIndex, pageSize);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forces edit mode off: setting checked to true and then toggling in dealEditClickStatus
        // always leaves it unchecked, with isClick false.
        if (hidden) {
            BPSDK.getInstance().endTrack("cart_view");
            if (tvEdit != null) {
                tvEdit.setChecked(true);
                dealEditClickStatus(false);
            }
        } else {
            BPSDK.getInstance().startTrack("cart_view");
            updateAddress();
            onRefresh();
        }
    }

    public void updateAddress() {
        if (tv_cart_location != null) {
            // Shows an empty string when no address is stored on the application.
            tv_cart_location.setText(StringUtils.isEmpty(App.getContext().address) ? "" : App.getContext().address);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking starts only while the fragment is not hidden, matching the check in onPause;
        // the address update and refresh run either way.
        if (!this.isHidden()) {
            BPSDK.getInstance().startTrack("cart_view");
        }
        updateAddress();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The presenter exists only after initData, so an earlier call does nothing. The scroll
        // counter, tip and back-to-top button are reset because the list is rebuilt from the top.
        if(mCartPresenter != null){
            mCartPresenter.getCartData(new ArrayList<>(),false);
            getData(true);
            mRvScrollY = 0;
            fl_carttip.setVisibility(View.GONE);
            iv_stick.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!this.isHidden()) {
            BPSDK.getInstance().endTrack("cart_view");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Clears the shared StatusHelper state whenever the fragment stops being visible to the
        // user.
        if (!getUserVisibleHint()) {
            StatusHelper.getInstance().clear();
        }
    }

    @Override
    public void dealResult(List<DelegateAdapter.Adapter> list) {
        try {
            finishRefresh();
            if(list!=null){
                list.add(0,list.isEmpty()?emptyAdapter:couponAdapter);//列表为空，添加emptyAdapter，否则添加优惠券 adapter
                list.add(cartForUTitleAdapter);
                list.add(cartForYouAdapter);
                delegateAdapter.setAdapters(list);//setAdapters 来刷新  data 的改变和 方法
                if (adapterList != null) {
                    if (adapterList.size() == list.size()) {//应该只是刷新数据
                        delegateAdapter.notifyDataSetChanged();
                    } else {
                        mRecycler.setAdapter(delegateAdapter);
                    }
                } else {
                    delegateAdapter.notifyDataSetChanged();
                }
                adapterList = list;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finishRefresh() {
        // Ends the header animation only while a refresh is running; in any other state the call
        // is skipped.
        if (smartRefresh != null && smartRefresh.getState() == RefreshState.Refreshing){
            smartRefresh.finishRefresh();
        }
    }

    @Override
    public void showStoreCouponList(List<CouponNewVo> s) {
        if (couponAdapter != null) {
            couponAdapter.setData(s);
        }
    }

    @Override
    public void getCardVoucher(DiscountCouponResult discountCouponResult) {
        if(couponAdapter!=null){
            couponAdapter.updateCouponList(discountCouponResult);
        }
    }

    @Override
    public void orderCheck(List<ConfirmShopBean> confirmBean, String tipMsg, boolean isC2m, ConfirmSubmitModule selectModule) {
        Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
        ConfirmDataProxy.getInstance().putConfirmData(confirmBean.get(0));
        List<ConfirmShopBean.StoreDeliveryInfoBean.StoreInfoBean.SupportDeliveryListBean> supportDeliveryList = confirmBean.get(0).getStoreDeliveryInfo().getStoreInfo().getSupportDeliveryList();
        for(int i=0;i<supportDeliveryList.size();i++){
            ConfirmShopBean.StoreDeliveryInfoBean.StoreInfoBean.SupportDeliveryListBean supportDeliveryListBean = supportDeliveryList.get(i);
            if(supportDeliveryListBean.isEnable()&& supportDeliveryListBean.getType()==2){
                selectModule.setDeliveryType(2);
                break;
            }else if(supportDeliveryListBean.isEnable()&& supportDeliveryListBean.getType()==3){
                selectModule.setDeliveryType(3);
                break;
            }
        }

        intent.putExtra("module", selectModule);
        intent.putExtra("type", isC2m);
        // The commodity type is read only from the first valid partition, and only when that
        // partition is not null.
        if (!ListUtils.isEmpty(confirmBean.get(0).getValidPartition()) && confirmBean.get(0).getValidPartition().get(0) != null) {
            // 只取第一个
            intent.putExtra("commodityType", confirmBean.get(0).getValidPartition().get(0).getCommodityType());
        }
        intent.putExtra("confirmType", "addCart");
        intent.putExtra("msg", tipMsg);
        startActivity(intent);

    }

    @Override
    public void onCartForUSuccess(CategoryCommoditiesResult categoryCommoditiesResult) {
        if (cartForYouAdapter != null) {
            // A non-empty page shows the recommendation title and is handed to the base class's
            // paging logic. An empty or null list hides the title and ends load-more after 300 ms.
            // The result object itself is assumed to be non-null.
            if (categoryCommoditiesResult.getList() != null && !categoryCommoditiesResult.getList().isEmpty()) {
                cartForUTitleAdapter.setData(true);
                //父类的执行数据加载成功方法
                executeOnLoadDataSuccess(categoryCommoditiesResult.getList(), categoryCommoditiesResult.getTotal(), isDrawDown);
            } else {
                cartForUTitleAdapter.setData(false);
                smartRefresh.finishLoadMore(300);
            }
        }
    }

    /**
     * 删除购物车列表成功
     */
    @Override
    public void onDeleteSuccess() {
        // A visible delete bar means the edit view is checked, so toggling always turns it to
        // unchecked, hides the bar and restores the 编辑 label. Unlike dealEditClickStatus, this
        // path does not call presenter.showDelete.
        if (llDelete.getVisibility() == View.VISIBLE) {//如果此时正在编辑状态，即删除栏是显示状态，那刷新后，正常显示为不可编辑状态
            tvEdit.setChecked(!tvEdit.isChecked());
            boolean isEditor = tvEdit.isChecked();//true代表可编辑, false代表不可编辑
            llDelete.setVisibility(isEditor ? View.VISIBLE : View.GONE);//删除按钮为gone，则能修改金额等
            tvEdit.setText(isEditor ? "完成" : "编辑");
        }
    }

    @Override
    public void onLimitingError() {
        // The dialog is shown only if it is not already showing, so repeated errors do not stack
        // dialogs.
        if (limitingDialog != null && !limitingDialog.isShowing()) {
            limitingDialog.show();
        }
    }

    /**
     * 处理编辑Button
     *
     * @param isClick 是否是点击Button
     */
    private void dealEditClickStatus(boolean isClick) {
        try {
            // Each call flips the current state, so one function handles both entering and leaving
            // edit mode. isClick tells the presenter whether a user tap caused the flip or a
            // programmatic exit did.
            tvEdit.setChecked(!tvEdit.isChecked());//每点击一次，就会更新Button的文字
            boolean isEditor = tvEdit.isChecked();//true代表是可以编辑, false代表不可编辑
            llDelete.setVisibility(isEditor ? View.VISIBLE : View.GONE);//删除框，true则VISIBLE 进入编辑状态，false则GONE 即不进入编辑状态
            tvEdit.setText(isEditor ? "完成" : "编辑");
            mCartPresenter.showDelete(isEditor, isClick);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoadingDialog() {
        // The loading indicator is shown only while the fragment is not hidden.
        if (!isHidden()) {
            showLoading();
        }
    }

    @Override
    public void hintLoadingDialog() {
        // Hiding the loading indicator also ends any running pull-to-refresh.
        finishRefresh();
        hintLoading();
    }

    @Override
    public void onError(String msg) {
        // Only the refresh animation is ended; the message is not shown here.
        finishRefresh();
    }

    @Override
    public void onDestroy() {
        // Unregisters from the bus that initView registered on, so no events reach the destroyed
        // fragment.
        super.onDestroy();
        finishRefresh();
        AppEventBus.getInstance().unregister(this);
    }
}
