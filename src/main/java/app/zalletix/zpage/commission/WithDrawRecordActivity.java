/*
 * Lists the user's withdrawal records and opens the detail screen for a tapped record. The
 * structure matches the plain list screen: layouts go to BaseActivity, initView sets the title,
 * and initData builds a vertical list and sends one getWithDrawRecord request with 1 and 1000.
 * Unlike that screen, an empty response shows an empty-state layout. Tapping an item passes its
 * applyId to WithDrawRecordDetailActivity.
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

import java.util.List;

public class WithDrawRecordActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rc_withdraw_details)
    RecyclerView rc_withdraw_details;
    private WithDrawRecordAdapter adapter;

    public static void start(Context context) {
        Intent starter = new Intent(context, WithDrawRecordActivity.class);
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
        // Created before getData so the success callback and the click listener both have an
        // adapter to use.
        adapter = new WithDrawRecordAdapter();
        rc_withdraw_details.setAdapter(adapter);




        getData();
        // The lambda's adapter parameter shadows the field. Its getData returns the raw list,
        // which is assigned unchecked to the ListBean list and indexed by the clicked position.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            List<WithDrawDetailVo.ListBean> data = adapter.getData();
            WithDrawRecordDetailActivity.start(this,data.get(position).getApplyId());
        });


    }


    private void getData(){
        NetFactory.SERVICE_API.getWithDrawRecord(1,1000)
                .subscribe(new DialogObserver<WithDrawDetailVo>(this){
                    @Override
                    public void onSuccess(WithDrawDetailVo model) {
                        // getList must not be null here, since size() is called on it. An empty
                        // list clears the data and shows the empty layout inside the RecyclerView.
                        // Otherwise the list replaces the current data.
                        if (model.getList().size() == 0) {
                            adapter.setNewData(null);
                            adapter.setEmptyView(R.layout.layout_empty_recycler,rc_withdraw_details);
                        }else{

                            adapter.setNewData(model.getList());
                        }
                    }
                });
    }






    private void initHeadView() {

        View headView = LayoutInflater.from(this).inflate(R.layout.header_withdraw_details,null);

        adapter.addHeaderView(headView);
    }
}
