/*
 * Shows a popup listing commodities in a vertical RecyclerView and lets the user add the whole
 * list to the shopping cart in one request. The caller builds it with an Activity, fills it
 * through setData, and shows it with showAtLocation, which calls lightOff on the activity and
 * plays the entry animation on dialogParent. Views and the adapter are set up in initView, so
 * setData and the animation calls do nothing until that has run. The add-all button sends the
 * adapter's current list through CommodityRequest, then calls notifyShop on DecorationClickProxy
 * on success or shows a toast on failure.
 */
package app.zalletix.dialog;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.zalletix.R;
import app.zalletix.center.ToastCenter;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.dialog.adapter.ProDetailCommodityPopAdapter;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.OrderComeBatchResult;
import app.zalletix.zpage.decoration.CommodityRequest;
import app.zalletix.zpage.decoration.Decoration;
import app.zalletix.zpage.decoration.DecorationClickProxy;
import app.quanqiuwa.bussinessutils.base.BasePopupWindow;
import app.quanqiuwa.bussinessutils.utils.ListUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrotia.point.BPSDK;

import java.util.List;

public class ProdetailCommodityPop extends BasePopupWindow {


    @BindView(R.id.dialogParent)
    ConstraintLayout dialogParent;
    @BindView(R.id.disBt)
    ImageView disBt;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.allAddToCart)
    Button allAddToCart;
    /**
     * Passed to lightOff on each show, registered as the dismiss listener, and checked before the
     * cart request is sent.
     */
    private Activity activity;
    private ProDetailCommodityPopAdapter popAdapter;
    private CommodityRequest commodityRequest;
    private Animation animation;


    public ProdetailCommodityPop(Activity activity) {
        super(activity, R.layout.dialog_prodetail_commodity, 0);
        this.activity = activity;
        setOnDismissListener(activity);
        // Loaded once and replayed on every show; dismiss clears it so the next show starts it
        // from the beginning.
        animation = AnimationUtils.loadAnimation(activity, R.anim.pop_in);
    }

    @Override
    public void showAtLocation(View view, int gravity, int x, int y) {
        lightOff(activity);
        super.showAtLocation(view, gravity, x, y);
        if (animation != null && dialogParent != null) {
            dialogParent.startAnimation(animation);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (dialogParent != null) {
            dialogParent.clearAnimation();
        }
    }


    @Override
    public void initView() {
        View rootView = getContentView();
        ButterKnife.bind(this, rootView);
        // The panel height is three quarters of Decoration.screenHeight(), multiplied before the
        // integer divide, so a 1920 px screen gives 3*1920/4 = 1440 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,3*Decoration.screenHeight()/4);
        dialogParent.setLayoutParams(layoutParams);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        popAdapter = new ProDetailCommodityPopAdapter();
        recyclerView.setAdapter(popAdapter);
    }

    @Override
    public void initListener() {

    }

    /**
     * Hands the list straight to the adapter; if initView has not created the adapter yet, the
     * list is dropped without error.
     */
    public void setData(List<CategoryCommoditiesResult.ListBean> mList){
        if(popAdapter!=null){
            popAdapter.setList(mList);
        }
    }

    @OnClick({R.id.disBt, R.id.allAddToCart})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.disBt:
                dismiss();
                break;
            case R.id.allAddToCart:
                // The tracking event is recorded on every tap of the add-all button, before the
                // null and empty checks, so it counts attempts even when nothing is sent.
                BPSDK.getInstance().track(mContext, "recipe_add_all");
                if(popAdapter == null || activity == null) return;
                List<CategoryCommoditiesResult.ListBean> listBeans = popAdapter.getListBeans();
                // A null or empty list shows a toast and sends no request.
                if(ListUtils.isEmpty(listBeans)){
                    ToastCenter.init().showCenter("抱歉，没有可加入购物车的商品数据");
                    return;
                }
                // A new CommodityRequest is made on each tap and kept in the field, replacing the
                // previous one.
                commodityRequest = new CommodityRequest();
                commodityRequest.addShopCartByList(popAdapter.getListBeans(), new BaseObserver<List<OrderComeBatchResult>>(){
                    @Override
                    public void onNext(List<OrderComeBatchResult> orderComeResult) {
                        super.onNext(orderComeResult);
                        // The popup stays open after a successful add; only the shop notification
                        // is sent.
                        DecorationClickProxy.getInstance().notifyShop();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastCenter.init().showCenter("加入购物车失败，请重新尝试");
                    }
                });
                break;
        }
    }

}
