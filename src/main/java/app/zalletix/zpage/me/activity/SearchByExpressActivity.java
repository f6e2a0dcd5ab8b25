/*
 * Lists express results in a vertical RecyclerView backed by SearchByExpressAdapter, using a
 * search title bar in place of the default one. initData fills byExpressBeans and then builds the
 * adapter from it. The cancel control in the title bar closes the screen.
 */
package app.zalletix.zpage.me.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.model.javabean.ByExpressBean;
import app.zalletix.zpage.me.adapter.SearchByExpressAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener, and ButterKnife also routes the tv_cancel click to the same
 * onClick method.
 */
public class SearchByExpressActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rc_search_express)
    RecyclerView rc_search_express;
    private SearchByExpressAdapter adapter;
    /**
     * The backing list given to the adapter in initData.
     */
    private List<ByExpressBean> byExpressBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes title_search_express as the title layout, so tv_cancel comes from that bar rather
        // than the default title.
        onCreate(savedInstanceState, R.layout.activity_search_by_express, R.layout.title_search_express);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        List<String> insertTitles = new ArrayList<>();
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(this);
        // VERTICAL gives a top-to-bottom list.
        recyclerViewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_search_express.setLayoutManager(recyclerViewLayoutManager);
        // Adds ten default-constructed ByExpressBean entries, so the list shows ten rows before
        // any data arrives.
        byExpressBeans.add(new ByExpressBean());
        byExpressBeans.add(new ByExpressBean());
        byExpressBeans.add(new ByExpressBean());
        byExpressBeans.add(new ByExpressBean());
        byExpressBeans.add(new ByExpressBean());
        byExpressBeans.add(new ByExpressBean());
        byExpressBeans.add(new ByExpressBean());
        byExpressBeans.add(new ByExpressBean());
        byExpressBeans.add(new ByExpressBean());
        byExpressBeans.add(new ByExpressBean());
        // The adapter is created only after the list is filled, so it starts with all ten entries.
        adapter = new SearchByExpressAdapter(byExpressBeans);
        rc_search_express.setAdapter(adapter);
    }

    @OnClick({R.id.tv_cancel})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Cancel closes the screen with the base class's finish animation.
                finishAnimation();
                break;
        }
    }
}
