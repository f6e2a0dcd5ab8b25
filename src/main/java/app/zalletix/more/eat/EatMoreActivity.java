/*
 * Shows a two-column staggered list of EatEntity items under the title 吃什么. The items come from
 * one call to CommodityRequest.getMarketingList, made with the "eat" string from the launching
 * Intent. initView sets up the refresh layout, the grid and its spacing, then calls loadData. The
 * loadData observer reads the list stored under the requested tagId and either fills EatAdapter or
 * empties it. Pull-to-refresh and load-more are both switched off, so the list is fetched only
 * when the screen opens.
 */
package app.zalletix.more.eat;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.ToastCenter;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.entity.resulte.EatEntity;
import app.zalletix.view.customeview.ParentRecyclerView;
import app.zalletix.zpage.decoration.CommodityRequest;
import app.zalletix.zpage.decoration.Decoration;
import app.zalletix.zpage.decoration.DecorationAnimHeader;
import app.zalletix.zpage.decoration.DecorationFooter;
import app.zalletix.zpage.decoration.adapter.EatAdapter;
import app.quanqiuwa.bussinessutils.utils.ListUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;

public class EatMoreActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.decorationRecyclerView)
    ParentRecyclerView recyclerView;
    @BindView(R.id.decorationSmartRefresh)
    SmartRefreshLayout smartRefresh;
    private EatAdapter eatAdapter;

    private CommodityRequest commodityRequest;
    @BindView(io.rong.imkit.R.id.tv_title)
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.fragment_docoration, R.layout.title_default);

    }

    @Override
    public void initView() {
        super.initView();
        tv_title.setText("吃什么");


        smartRefresh.setRefreshHeader(new DecorationAnimHeader(this));
        smartRefresh.setRefreshFooter(new DecorationFooter(this));
        smartRefresh.setOnRefreshLoadMoreListener(this);
        // With both gestures disabled, dragging does not trigger onRefresh or onLoadMore, which
        // are left empty.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setEnableLoadMore(false);

        // The adapter starts with type 0; the item decoration below adds spacing only while
        // getType() is not 1.
        eatAdapter = new EatAdapter(0);

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setAdapter(eatAdapter);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.background_color));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // For type 1, or before the adapter exists, outRect keeps whatever the super call
                // set, so no spacing is added.
                if (eatAdapter == null || eatAdapter.getType() == 1) {
                    return;
                }
                int dp10 = Decoration.getDp10();
                int dp15 = Decoration.getDp15();
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                // Span index 0 is the left column and 1 the right. Each gets 15dp on its outer
                // edge and 5dp toward the middle, so the gap between columns is 5+5 = 10dp,
                // matching the 10dp bottom gap between rows.
                if (layoutParams.getSpanIndex() % 2 == 0) {
                    outRect.left = dp15;
                    outRect.right = Decoration.getDp5();
                } else {
                    outRect.left = Decoration.getDp5();
                    outRect.right = dp15;
                }

                outRect.bottom = dp10;
                //第一行，顶部设置15dp
                if (parent.getChildLayoutPosition(view) == 0 || parent.getChildLayoutPosition(view) == 1) {
                    outRect.top = dp15;
                }
            }
        });
        // Nothing loads unless the Intent carries a non-empty "eat" extra. It is sent as ids with
        // page 1 and tagId 0, so the result is later read from map key 0.
        String eat = getIntent().getStringExtra("eat");
        if(!TextUtils.isEmpty(eat)){
            loadData(eat,1,0);
        }

    }

    @OnClick({R.id.ibt_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                finishAnimation();
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    private void finishLoadMore() {
        if (smartRefresh != null) {
            smartRefresh.finishLoadMore();
        }
    }

    private void finishRefresh() {
        if (smartRefresh != null) {
            smartRefresh.finishRefresh();
        }
    }

    /**
     *
     * @param ids 接口参数
     * @param pageIndex 接口参数
     * @param tagId  接口参数，同时作为结果的取值键
     */
    public void loadData( String ids, int pageIndex, int tagId) {
        // Created on the first load and reused for later calls.
        if (commodityRequest == null) {
            commodityRequest = new CommodityRequest();
        }
        // hintLoading is called in both onNext and onError, so the indicator is cleared on success
        // and on failure.
        showLoading();
        commodityRequest.getMarketingList(ids, pageIndex, tagId, new BaseObserver<HashMap<Integer, List<EatEntity>>>() {
            @Override
            public void onNext(HashMap<Integer, List<EatEntity>> map) {
                super.onNext(map);
                hintLoading();

                if (map != null) {
                    // The same tagId sent in the request is the lookup key. A null map leaves the
                    // adapter unchanged, while a null or empty list calls empty().
                    List<EatEntity> eatEntities = map.get(tagId);
                    if(null != eatAdapter){
                        if (!ListUtils.isEmpty(eatEntities)){
                            eatAdapter.setDataList(eatEntities);
                        }else{
                            eatAdapter.empty();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hintLoading();
                // A failure shows only a centered toast with the exception message; the adapter
                // keeps its current data.
                ToastCenter.init().showCenter(e.getMessage());
            }
        });
    }


}
