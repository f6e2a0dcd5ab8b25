/*
 * Shows one page of coupon records in a RecyclerView inside a SmartRefreshLayout and loads them
 * ten at a time through a PastCouponPresenter. Pull-to-refresh resets pageIndex to 1 and load-more
 * advances it; both then call requestCoupons. The presenter answers through onCouponResult or
 * onError, which replace or append adapter data and end the refresh and load-more states.
 * pageIndex and maxPage are shared paging state: a non-empty page raises maxPage one past the
 * current page, and failures step pageIndex back. The binding, adapter and presenter are set in
 * createContentView and onViewCreated, so loading must start after both.
 */
package app.zalletix.zpage.coupon;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import app.zalletix.R;
import app.zalletix.utils.RefreshUtils;
import app.zalletix.common.App;
import app.zalletix.common.base.BaseLazyFragment;
import app.zalletix.databinding.FragmentMyCouponBinding;
import app.zalletix.entity.resulte.CouponNewResult;
import app.zalletix.model.javabean.CouponNewVo;
import app.zalletix.entity.resulte.MyCouponListRequestBody;
import app.zalletix.presenter.coupon.CouponListRequest;
import app.zalletix.presenter.coupon.CouponListView;
import app.zalletix.presenter.coupon.PastCouponPresenter;
import app.zalletix.zpage.decoration.DecorationAnimHeader;
import app.zalletix.zpage.store.NormalClassifyFooter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;

/**
 * <h1>优惠券使用记录列表</h1>
 */
@Metadata
public final class CouponUseTypeFragment extends BaseLazyFragment implements CouponListView,
        com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, OnRefreshLoadMoreListener {
    /**
     * Single companion instance holding the factory method.
     */
    public static final Companion Companion = new Companion(null);
    private HashMap _$_findViewCache;
    private CouponNewAdapter adapter;
    private FragmentMyCouponBinding binding;
    /**
     * Type number sent to the server; set by newInstance and restored from arguments in
     * onViewCreated.
     */
    private int couponType;
    /**
     * Selects requestPastCoupons when true and requestCouponList when false.
     */
    private boolean isPastCoupon;
    /**
     * Highest page load-more may request. It starts at 0 and is raised only when a page comes back
     * non-empty.
     */
    private int maxPage;
    private PastCouponPresenter presenter;
    /**
     * Page currently being requested, counted from 1; onRefresh resets it and onLoadMore advances
     * it before calling requestCoupons.
     */
    private int pageIndex = 1;
    /**
     * Passes the delay to RefreshUtils to end the footer's load-more state.
     */
    private final void finishLoadMore(int delayed) {
        FragmentMyCouponBinding fragmentMyCouponBinding = this.binding;
        if (fragmentMyCouponBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        RefreshUtils.finishLoadMore(fragmentMyCouponBinding.smartRefresh, delayed);
    }

    private final void hideRefresh() {
        FragmentMyCouponBinding fragmentMyCouponBinding = this.binding;
        if (fragmentMyCouponBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        RefreshUtils.finishRefresh(fragmentMyCouponBinding.smartRefresh);
    }

    @Metadata
    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Sets the fields directly and also stores them in arguments. A fragment rebuilt by the
         * system through the no-argument constructor gets its values back from those arguments in
         * onViewCreated.
         */
        public final CouponUseTypeFragment newInstance(int couponType, boolean isPastCoupon) {
            CouponUseTypeFragment couponUseTypeFragment = new CouponUseTypeFragment();
            CouponUseTypeFragment.setCouponType(couponUseTypeFragment, couponType);
            CouponUseTypeFragment.setPastCoupon(couponUseTypeFragment,isPastCoupon);
            Bundle bundle = new Bundle();
            bundle.putInt("couponType", couponType);
            bundle.putBoolean("isPastCoupon", isPastCoupon);
            couponUseTypeFragment.setArguments(bundle);
            return couponUseTypeFragment;
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        ViewDataBinding inflate = DataBindingUtil.inflate(inflater, R.layout.fragment_my_coupon, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "DataBindingUtil.inflate(\u2026          false\n        )");
        this.binding = (FragmentMyCouponBinding) inflate;
        FragmentMyCouponBinding fragmentMyCouponBinding = this.binding;
        if (fragmentMyCouponBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        View root = fragmentMyCouponBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The current field values serve as defaults, so a missing key keeps what newInstance
            // set.
            this.couponType = arguments.getInt("couponType", this.couponType);
            this.isPastCoupon = arguments.getBoolean("isPastCoupon", this.isPastCoupon);
        }
        FragmentMyCouponBinding fragmentMyCouponBinding = this.binding;
        if (fragmentMyCouponBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        SmartRefreshLayout smartRefreshLayout = fragmentMyCouponBinding.smartRefresh;
        // One listener covers both pull-to-refresh and load-more and routes them to onRefresh and
        // onLoadMore.
        smartRefreshLayout.setOnRefreshLoadMoreListener((OnRefreshLoadMoreListener) this);
        smartRefreshLayout.setRefreshHeader((RefreshHeader) new DecorationAnimHeader((Context) requireActivity()));
        smartRefreshLayout.setRefreshFooter((RefreshFooter) new NormalClassifyFooter((Context) requireActivity()));
        // The adapter is created before the presenter, so any result that reaches onCouponResult
        // finds it set.
        this.adapter = new CouponNewAdapter();
        FragmentMyCouponBinding fragmentMyCouponBinding2 = this.binding;
        if (fragmentMyCouponBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        RecyclerView recyclerView = fragmentMyCouponBinding2.recyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.recyclerView");
        CouponNewAdapter couponNewAdapter = this.adapter;
        if (couponNewAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        recyclerView.setAdapter(couponNewAdapter);
        // The presenter receives this fragment as its CouponListView, which is how results come
        // back to onCouponResult and onError.
        this.presenter = new PastCouponPresenter(this,requireActivity());
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void loadData() {
        FragmentMyCouponBinding fragmentMyCouponBinding = this.binding;
        if (fragmentMyCouponBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // autoRefresh fires the refresh listener, so the first page loads through onRefresh with
        // pageIndex 1.
        fragmentMyCouponBinding.smartRefresh.autoRefresh();
    }

    @Override
    public void onCouponResult(CouponNewResult couponResult) {
        // A null result or a null list ends the refresh and the load-more and undoes the page step.
        hideRefresh();
        if (couponResult == null || couponResult.getList() == null) {
            // Example: a load-more for page 3 that returns null drops pageIndex back to 2, so the
            // next load-more asks for page 3 again.
            if (this.pageIndex > 1) {
                this.pageIndex--;
            }
            finishLoadMore(0);
            return;
        }
        if (couponResult != null) {
            List<CouponNewVo> list = couponResult.getList();
            if (list != null) {
                // Page 1 replaces the list, as after a refresh; later pages append to it.
                if (this.pageIndex == 1) {
                    CouponNewAdapter couponNewAdapter = this.adapter;
                    if (couponNewAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    }
                    couponNewAdapter.setNewData(list);
                } else {
                    CouponNewAdapter couponNewAdapter2 = this.adapter;
                    if (couponNewAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    }
                    couponNewAdapter2.addData(list);
                }
                // An empty page, including an empty first page, ends paging. The adapter is told
                // there is no more data, RefreshUtils finishes with no more data, and maxPage
                // stays unchanged.
                if (list.isEmpty()) {
                    CouponNewAdapter couponNewAdapter3 = this.adapter;
                    if (couponNewAdapter3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    }
                    couponNewAdapter3.noMoreData();
                    FragmentMyCouponBinding fragmentMyCouponBinding = this.binding;
                    if (fragmentMyCouponBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    }
                    RefreshUtils.finishLoadMoreWithNoMoreData(fragmentMyCouponBinding.smartRefresh);
                    return;
                }
                // 本页有数据时允许继续加载下一页
                this.maxPage = this.pageIndex + 1;
                // Example: after page 2 returns items, maxPage is 3, so the next onLoadMore moves
                // pageIndex to 3, passes 3 ≤ 3 and requests it.
                finishLoadMore(0);
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Uses the same rollback as a null result, so a failed load-more retries the same page
        // while a failed refresh stays at page 1.
        if (this.pageIndex > 1) {
            this.pageIndex--;
        }
        hideRefresh();
        finishLoadMore(0);
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "p0");
        // Advances first, then checks against maxPage. With maxPage 0, as before any non-empty
        // result, page 2 fails the check and pageIndex returns to 1.
        int i = this.pageIndex + 1;
        this.pageIndex = i;
        if (i <= this.maxPage) {
            requestCoupons();
            return;
        }
        this.pageIndex = i - 1;
        // Nothing is requested here; the load-more state is still ended, with a delay of 100
        // passed on.
        finishLoadMore(100);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "p0");
        // Resetting to 1 makes onCouponResult replace rather than append. maxPage is not reset
        // here; only the new results raise it again.
        this.pageIndex = 1;
        requestCoupons();
    }

    private final void requestCoupons() {
        List list;
        if (this.isPastCoupon) {
            PastCouponPresenter pastCouponPresenter = this.presenter;
            if (pastCouponPresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
            }
            // The past-coupon request sends type, page and the page size "10" as strings, with the
            // app's storeId passed as is.
            pastCouponPresenter.requestPastCoupons(new CouponListRequest(String.valueOf(this.couponType), String.valueOf(this.pageIndex), "10", App.getInstance().storeId));
            return;
        }
        // Otherwise couponType picks a status list: 1 gives [0, 1], 2 gives [0, 2], and 0 or any
        // other value gives null.
        int i = this.couponType;
        if (i == 0) {
            list = null;
        } else if (i == 1) {
            list = kotlin.collections.CollectionsKt.arrayListOf(0, 1);
        } else if (i != 2) {
            list = null;
        } else {
            list = kotlin.collections.CollectionsKt.arrayListOf(0, 2);
        }
        PastCouponPresenter pastCouponPresenter2 = this.presenter;
        if (pastCouponPresenter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        // channelId and storeId fall back to "0" when null; the 0 and 10 arguments are passed as
        // fixed values, with 10 matching the page size above.
        pastCouponPresenter2.requestCouponList(new MyCouponListRequestBody((java.util.ArrayList<Integer>) list, 0, this.pageIndex, 10, App.getInstance().channelId != null ? App.getInstance().channelId : "0", App.getInstance().storeId != null ? App.getInstance().storeId : "0"));
    }

    public static final CouponUseTypeFragment newInstance(int couponType, boolean isPastCoupon) {
        return Companion.newInstance(couponType, isPastCoupon);
    }

    /**
     * Static setters let the companion write private fields before any arguments exist.
     */
    public static final void setCouponType(CouponUseTypeFragment fragment, int couponType) {
        fragment.couponType = couponType;
    }

    public static final void setPastCoupon(CouponUseTypeFragment fragment, boolean isPastCoupon){
        fragment.isPastCoupon = isPastCoupon;
    }


    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view cache with the view, so no cached entry outlives the destroyed layout.
        _$_clearFindViewByIdCache();
    }
}
