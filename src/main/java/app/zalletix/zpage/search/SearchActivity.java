/*
 * Shows a search screen that saves each submitted query in a local search-history table and sends
 * it on to a results screen chosen by the FORM_CONTEXT intent extra. Queries come from typed input
 * (onSearch), from suggestion items (onSearchItemClick) or from a tapped history tag. The first
 * two save the text and then rebuild the history tags. getCache sets historyDao and qb, which
 * insertSearchContent and deleHistory reuse, so it must run before them. formFlag is read once at
 * creation and picks both the hint text and the target screen; any other value starts nothing.
 */
package app.zalletix.zpage.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.App;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.db.SearchHistory;
import app.zalletix.db.SearchHistoryDao;
import app.zalletix.view.controls.SearchLayout;
import app.zalletix.view.controls.SearchLenovoLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 搜索页
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, SearchLayout.OnSearchListener, SearchLenovoLayout.OnSearchItemClickListener {
    @BindView(R.id.search_layout)
    SearchLayout search_layout;
    @BindView(R.id.flow_history)
    TagFlowLayout flow_history;
    @BindView(R.id.flow_recommend)
    TagFlowLayout flow_recommend;
    @BindView(R.id.rl_activity_search)
    RelativeLayout rl_activity_search;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.layout_search_lenovo)
    SearchLenovoLayout layout_search_lenovo;

    private List<SearchHistory> historyList;
    private SearchHistoryDao historyDao;
    private QueryBuilder qb;

    public static final String FORM_CONTEXT="FORM_CONTEXT";
    public static final int FORM_HOME=1;
    public static final int FORM_STORE=2;
    /**
     * Default 0 matches neither FORM_HOME nor FORM_STORE, so a missing extra leaves the default
     * hint and makes every search start no screen.
     */
    private int formFlag=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout-setting onCreate overload runs, so formFlag is already set during
        // the rest of the setup.
        getIntentData();
        onCreate(savedInstanceState,R.layout.activity_search,R.layout.title_search);
        search_layout.setOnSearchListener(this);
    }
    private void getIntentData(){
        formFlag=getIntent().getIntExtra(FORM_CONTEXT,0);

    }
    @Override
    public void initView() {
        super.initView();
        // There is no default branch, so other flag values keep whatever hint the layout already
        // has.
        switch (formFlag){
            case FORM_HOME:
                search_layout.setHintText("请您输入商品、品牌、店铺");
                search_layout.showSelect();
                break;
            case FORM_STORE:
                search_layout.setHintText("搜索商品名称");
                break;
        }

        layout_search_lenovo.setOnSearchItemClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        showHistoryView();
    }


    @OnClick({R.id.iv_delete, R.id.tv_cancel})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                deleHistory();
                break;
            case R.id.tv_cancel:
                finishAnimation();
                break;
        }
    }

    @Override
    public void onSearch(String search) {
        // Saving before the screen starts and refreshing afterwards means the history shows this
        // query when the user comes back.
        insertSearchContent(search);

        switch (formFlag){
            case FORM_HOME:
                Intent intent = new Intent(SearchActivity.this, SearchSecondActivity.class);
                intent.putExtra("SEARCH_NAME",search);
                startActivity(intent);
                break;
            case FORM_STORE:
                Intent intent2 = new Intent(this, StoreSearchGoodsActivity.class);
                intent2.putExtra("commodityName", search);
                intent2.putExtra("storeId", Constants.getStoreId());
                startActivity(intent2);
                break;
        }

         showHistoryView();

    }

    @Override
    public void onSearchTextChanged(String text) {
        // Each edit is passed to the suggestion list, which reports a picked item back through
        // onSearchItemClick.
        layout_search_lenovo.search(text);
    }


    /**
     * Reloads the whole table and builds a new adapter on each call, so it also serves as the
     * refresh after a search.
     */
    private void showHistoryView() {
        historyList = getCache();

        // Reversed so the last row returned is shown first; rows [a, b, c] give tags c, b, a.
        Collections.reverse(historyList);

        if (historyList != null && historyList.size() > 0) {
            rl_activity_search.setVisibility(View.VISIBLE);

            mTagAdapter = new TagAdapter<SearchHistory>(historyList) {
                @Override
                public View getView(FlowLayout parent, int position, SearchHistory o) {
                    View v = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search_activity,
                            parent, false);
                    TextView titleName = (TextView) v.findViewById(R.id.tab_text);
                    // Reads from historyList, the same list the adapter was built with, so
                    // clearing that list also empties the adapter.
                    titleName.setText(historyList.get(position).getHistoryContent());
                    return v;

                }
            };
            flow_history.setAdapter(mTagAdapter);
            // Tapping a history tag only opens the results screen; unlike the other two paths, it
            // neither saves the text again nor reorders the history.
            flow_history.setOnTagClickListener((view, position, parent) -> {

                switch (formFlag){
                    case FORM_HOME:
                        Intent intent = new Intent(SearchActivity.this, SearchSecondActivity.class);
                        intent.putExtra("SEARCH_NAME",historyList.get(position).getHistoryContent());
                        startActivity(intent);
                        break;
                    case FORM_STORE:
                        Intent intent2 = new Intent(this, StoreSearchGoodsActivity.class);
                        intent2.putExtra("commodityName", historyList.get(position).getHistoryContent());
                        intent2.putExtra("storeId", Constants.getStoreId());
                        startActivity(intent2);
                        break;
                }


                return false;
            });

        }else {
            // With no rows, the whole history section, delete icon included, is hidden.
            rl_activity_search.setVisibility(View.GONE);
        }
    }


    private TagAdapter mTagAdapter;


    /**
     * 获取历史数据
     *
     * @return 历史信息
     */
    private List<SearchHistory> getCache() {
        // Stores the DAO and query builder in fields so that later saves and deletes query the
        // same table.
        historyDao = App.getContext().getDaoSession().getSearchHistoryDao();
        qb = historyDao.queryBuilder();
        return qb.list();
    }

    /**
     * 插入数据库
     *
     * @param searchContent 关键词
     */
    private void insertSearchContent(String searchContent) {
        //		查询所有历史记录，检测数据库存储内容,表里只能保留最后的10条
        List<SearchHistory> list = qb.list();
        // Keeps at most 10 of the rows already there by deleting the first ones returned; with 13
        // rows, i runs 0 to 2 and removes three.
        if (list.size() > 10) {
            for (int i = 0; i < list.size() - 10; i++) {
                historyDao.deleteByKey(list.get(i).getId());
            }
        }
        // Every row with the same text is removed, so the new insert is its only copy and moves to
        // the end; history [x, y] plus a search for x becomes [y, x], shown as x, y.
        for (SearchHistory s : list) {
            if (searchContent.equals(s.getHistoryContent())) {
                historyDao.deleteByKey(s.getId());
            }
        }
        SearchHistory history = new SearchHistory();
        history.setHistoryContent(searchContent);
        historyDao.insert(history);
    }

    /**
     * 删除搜索历史
     */
    private void deleHistory() {
        // Deletes every stored row in one transaction.
        List<SearchHistory> list = qb.list();
        historyDao.deleteInTx(list);
        // Clearing the shared list and notifying the adapter empties the tags on screen without
        // reloading from the table.
        if(historyList!=null){
            historyList.clear();
            mTagAdapter.notifyDataChanged();
            rl_activity_search.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSearchItemClick(String searchText) {
        // Handled the same way as a typed search: save, open the screen for formFlag, then rebuild
        // the history.
        insertSearchContent(searchText);


        switch (formFlag){
            case FORM_HOME:
                Intent intent = new Intent(SearchActivity.this, SearchSecondActivity.class);
                intent.putExtra("SEARCH_NAME",searchText);
                startActivity(intent);
                break;
            case FORM_STORE:
                Intent intent2 = new Intent(this, StoreSearchGoodsActivity.class);
                intent2.putExtra("commodityName", searchText);
                intent2.putExtra("storeId", Constants.getStoreId());
                startActivity(intent2);
                break;
        }

        showHistoryView();
    }
}
