/*
 * Shows a paged, pull-to-refresh list of the stores for one commodity, loaded by
 * ChooseStorePresenter, which reports each page back through onSuccess. startForPro opens it for
 * viewing only and shows an extra back button. startForOrder lets the user pick a store, which is
 * returned to the caller with RESULT_WRITE. The fields pageIndex and total are shared by
 * onSuccess, onLoadMore and onRefresh: a full page allows one more page to load, and a short page
 * ends loading.
 */
package app.zalletix.zpage.prodetails;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.RefreshHelper;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.model.javabean.WriteStoreVo;
import app.zalletix.zpage.decoration.DecorationAnimHeader;
import app.zalletix.zpage.prodetails.adapter.ChooseStoreAdapter;
import app.zalletix.zpage.prodetails.contact.ChooseStoreContact;
import app.zalletix.zpage.prodetails.presenter.ChooseStorePresenter;
import app.zalletix.zpage.store.NormalClassifyFooter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ChooseStoreActivity extends BaseActivity implements ChooseStoreContact.View, OnLoadMoreListener, OnRefreshLoadMoreListener {

    /**
     * Both launchers use this request code; a chosen store comes back with RESULT_WRITE and a
     * serializable "listBean" extra.
     */
    public static final int REQUEST_WRITE = 90;
    public static final int RESULT_WRITE = 91;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.ibt_back)
    ImageButton ibt_back;

    private ChooseStoreAdapter chooseGuideAdapter;
    private String storeCommodityId;
    /**
     * Page numbers start at 1, and each request asks for pageSize items.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * The highest page number onLoadMore may request; onSuccess raises it to pageIndex + 1 after a
     * full page.
     */
    private int total;
    private List<WriteStoreVo.ListBean> storeList = new ArrayList<>();
    private ChooseStorePresenter chooseGuidePresenter;

    public static void startForPro(Activity context,String storeCommodityId) {
        Intent starter = new Intent(context, ChooseStoreActivity.class);
        starter.putExtra("storeCommodityId",storeCommodityId);
        starter.putExtra("canSelect",false);
        context.startActivityForResult(starter,REQUEST_WRITE);
    }

    public static void startForOrder(Activity context,String storeCommodityId,String storeId) {
        Intent starter = new Intent(context, ChooseStoreActivity.class);
        starter.putExtra("storeCommodityId",storeCommodityId);
        starter.putExtra("canSelect",true);
        starter.putExtra("storeId",storeId);
        context.startActivityForResult(starter,REQUEST_WRITE);
    }


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_choosestore, R.layout.title_default);
        setStatusBar();
        setStatusBarMode();
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        storeCommodityId = getIntent().getStringExtra("storeCommodityId");
        // Only startForOrder puts this extra, so it is null when the page is opened through
        // startForPro.
        String storeId = getIntent().getStringExtra("storeId");
        boolean canSelect = getIntent().getBooleanExtra("canSelect", false);
        if (!canSelect) {
            btn_back.setVisibility(View.VISIBLE);
        }
        tvTitle.setText("查看门店");
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        ibt_back.setOnClickListener(view -> finish());
        btn_back.setOnClickListener(v -> finish());

        smartRefresh.setOnRefreshLoadMoreListener(this);
        smartRefresh.setRefreshHeader(new DecorationAnimHeader(this));
        smartRefresh.setRefreshFooter(new NormalClassifyFooter(this));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);
        chooseGuideAdapter = new ChooseStoreAdapter(canSelect, storeId);
        recycler.setAdapter(chooseGuideAdapter);
        // Tapping a store sends it back as the activity result and closes the page; this is the
        // only path that sets RESULT_WRITE.
        chooseGuideAdapter.setOnChildClickListener(listBean -> {
            Intent in = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("listBean", listBean);
            in.putExtras(bundle);
            setResult(RESULT_WRITE, in);
            finish();
        });
    }

    @Override
    public void initData() {
        super.initData();
       loadData();
    }

    private void loadData() {
        if (chooseGuidePresenter == null) {
            chooseGuidePresenter = new ChooseStorePresenter(this);
        }
        // Each request carries the channel id string resource, the commodity id, this activity as
        // the view, and the current page and size.
        chooseGuidePresenter.getList(getString(R.string.easy_channel_id), storeCommodityId, this, pageIndex, pageSize);
    }

    @Override
    public void onSuccess(List<WriteStoreVo.ListBean> result) {
        // The refresh indicator is stopped before the null check, so a null result still ends the
        // pull-to-refresh spinner.
        finishReFresh();
        if (result == null) return;
        storeList.addAll(result);
        if (chooseGuideAdapter != null) {
            // Page 1, from the first load or a refresh, replaces the adapter's data; later pages
            // are appended.
            if (pageIndex == 1) {
                chooseGuideAdapter.setNewData(result);
            } else {
                chooseGuideAdapter.addData(result);
            }
        }
        // A short page, for example 7 items when pageSize is 10, marks the end: both the adapter
        // and the refresh layout are told there is no more, and the method returns before total is
        // raised.
        if (result.size() < pageSize) {
            if (chooseGuideAdapter != null) {
                chooseGuideAdapter.loadMoreEnd();
            }
            RefreshHelper.finishLoadMoreWithNoMore(smartRefresh);
            return;
        }
        // Example: page 2 comes back with 10 items, so total becomes 3 and the next onLoadMore may
        // request page 3.
        total = pageIndex + 1;
        finishLoadMore(0);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // pageIndex is raised first and then undone if it passes total. For example, after a full
        // page 1 (total 2) and a short page 2, a request for page 3 is reverted to 2 and the
        // footer is closed after a delay of 100.
        pageIndex++;
        if (pageIndex <= total) {
            loadData();
        } else {
            pageIndex--;
            finishLoadMore(100);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Going back to page 1 makes onSuccess replace the list rather than append to it.
        pageIndex = 1;
        loadData();
    }

    /**
     * The delay is passed to RefreshHelper: 0 from onSuccess, 100 when onLoadMore skips a request.
     */
    private void finishLoadMore(int delayed) {
        RefreshHelper.finishLoadMoreWithDelay(smartRefresh, delayed);
    }

    private void finishReFresh() {
        RefreshHelper.finishRefresh(smartRefresh);
    }
}
