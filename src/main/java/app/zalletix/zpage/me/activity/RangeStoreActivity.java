/*
 * Lists the stores where one coupon can be used. A caller opens the screen through start, which
 * stores the coupon id in the intent. initView builds a one-row-per-store list, and initData asks
 * the server for that coupon's stores and hands the returned list to the adapter. initData uses
 * storeAdapter, so initView must have run before it.
 */
package app.zalletix.zpage.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.observable.DialogObserver;
import app.zalletix.model.javabean.WriteStoreVo;
import app.zalletix.remote.NetFactory;

/**
 * The stores where a coupon can be used. Extra "couponId" (int).
 */
public class RangeStoreActivity extends BaseActivity {

    /**
     * Set in initView and filled by the request's success callback; it is null until initView
     * runs.
     */
    private BaseQuickAdapter<WriteStoreVo.ListBean, BaseViewHolder> storeAdapter;

    /**
     * Stores the id as an int under "couponId", the same key initData reads back.
     */
    public static void start(Context context, int couponId) {
        Intent starter = new Intent(context, RangeStoreActivity.class);
        starter.putExtra("couponId", couponId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_range_store, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("适用门店");
        RecyclerView recyclerView = findViewById(R.id.rv_range_store);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows a store's name, address and contact mobile; no click handling is
        // attached.
        storeAdapter = new BaseQuickAdapter<WriteStoreVo.ListBean, BaseViewHolder>(R.layout.item_range_store) {
            @Override
            protected void convert(BaseViewHolder helper, WriteStoreVo.ListBean item) {
                helper.setText(R.id.tv_item_range_store_name, item.getStoreName());
                helper.setText(R.id.tv_item_range_store_address, item.getStoreAddress());
                helper.setText(R.id.tv_item_range_store_phone, item.getContactMobile());
            }
        };
        recyclerView.setAdapter(storeAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        // A missing "couponId" extra reads as 0, so the request is still sent, with coupon id 0.
        NetFactory.SERVICE_API.getCouponStores(getIntent().getIntExtra("couponId", 0))
                .subscribe(new DialogObserver<WriteStoreVo>(this) {
                    @Override
                    public void onSuccess(WriteStoreVo model) {
                        // Replaces any rows already shown with the returned list.
                        storeAdapter.setNewData(model.getList());
                    }
                });
    }
}
