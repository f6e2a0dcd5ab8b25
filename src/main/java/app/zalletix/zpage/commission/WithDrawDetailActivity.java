/*
 * Shows the user's withdrawal records as a vertical list. BaseActivity's overload with layout ids
 * installs the screens; initView then sets the title. initData builds the list and sends one
 * getWithDrawRecord request with the arguments 1 and 1000, and a successful result replaces the
 * adapter's data. Item clicks are registered but do nothing.
 */
package app.zalletix.zpage.commission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.observable.DialogObserver;
import app.zalletix.model.javabean.WithDrawDetailVo;
import app.zalletix.remote.NetFactory;
import app.zalletix.zpage.me.adapter.WithDrawRecordAdapter;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class WithDrawDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rc_withdraw_details)
    RecyclerView rc_withdraw_details;
    private WithDrawRecordAdapter adapter;

    public static void start(Context context) {
        Intent starter = new Intent(context, WithDrawDetailActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the content layout and the shared title layout to the base class.
        super.onCreate(savedInstanceState, R.layout.activity_withdraw_record, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        tv_title.setText("提现记录");

    }

    @Override
    public void initData() {
        super.initData();


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_withdraw_details.setLayoutManager(linearLayoutManager);
        // The adapter must exist before getData runs, because the success callback writes into it.
        adapter = new WithDrawRecordAdapter();
        rc_withdraw_details.setAdapter(adapter);




        getData();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });


    }


    private void getData(){
        // A single call with 1 and 1000 and no further requests, so the list holds only what this
        // one response returns.
        NetFactory.SERVICE_API.getWithDrawRecord(1,1000)
                .subscribe(new DialogObserver<WithDrawDetailVo>(this){
                    @Override
                    public void onSuccess(WithDrawDetailVo model) {
                        // setNewData replaces any earlier list rather than appending to it.
                        adapter.setNewData(model.getList());
                    }
                });
    }






    /**
     * Inflates the header without a parent and adds it to the adapter. It must run after initData
     * has created the adapter.
     */
    private void initHeadView() {

        View headView = LayoutInflater.from(this).inflate(R.layout.header_withdraw_details,null);

        adapter.addHeaderView(headView);
    }
}
