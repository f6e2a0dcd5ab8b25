/*
 * Shows a two-pane category browser: a list of top-level category names on the left, and on the
 * right the entry for the selected one. initData creates a ClassifyPresenter and requests the
 * categories, and the result comes back through getCategoryList. That callback fills two lists
 * kept in step by position: one primary bean per top-level category, and one secondary bean
 * holding that category's children and its index. Tapping a left-hand row highlights it and shows
 * the secondary bean at the same position.
 */
package app.zalletix.zpage.classify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.entity.resulte.PlatformClassifyResult;
import app.zalletix.model.javabean.classifybean.PlatformPrimaryClassificationBean;
import app.zalletix.model.javabean.classifybean.PlatformSecondaryClassificationBean;
import app.zalletix.model.javabean.classifybean.PlatformThirdClassificationBean;
import app.zalletix.presenter.calssify.ClassifyPresenter;
import app.zalletix.presenter.calssify.ClassifyView;
import app.zalletix.zpage.classify.adapter.PlatformPrimaryClassificationAdapter;
import app.zalletix.zpage.classify.adapter.PlatformSecondaryClassificationAdapter;
import app.zalletix.zpage.search.NewSearchActivity;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import java.util.ArrayList;
import java.util.List;

public class PlatformClassifyActivity extends BaseActivity implements ClassifyView {
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.lv_platform_classify_activity_first)
    ListView lvFirstClassify;
    @BindView(R.id.rv_platform_classify_activity_second)
    RecyclerView rvSecondClassify;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmpty;
    @BindView(R.id.ll_empty_view_empty)
    LinearLayout llSecondEmpty;
    private PlatformPrimaryClassificationAdapter mPrimaryAdapter;
    private PlatformSecondaryClassificationAdapter mSecondaryAdapter;
    /**
     * Each adapter is given its list at construction, so getCategoryList fills these lists and
     * then only calls notifyDataSetChanged.
     */
    private List<PlatformPrimaryClassificationBean> mPrimaryList = new ArrayList<>();
    private List<PlatformSecondaryClassificationBean> mSecondaryList = new ArrayList<>();

    private ClassifyPresenter mClassifyPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_platform_classify, R.layout.title_select_express);
    }

    @Override
    public void initView() {
        super.initView();
        tv_search.setText("搜索商品、品牌");
        mPrimaryAdapter = new PlatformPrimaryClassificationAdapter(mPrimaryList, this);
        lvFirstClassify.setAdapter(mPrimaryAdapter);
        mSecondaryAdapter = new PlatformSecondaryClassificationAdapter(R.layout.item_platform_classify_activity_secondary, mSecondaryList, this);
        mSecondaryAdapter.setClassify(1);
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSecondClassify.setLayoutManager(linearLayoutManager);
        rvSecondClassify.setAdapter(mSecondaryAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        mClassifyPresenter = new ClassifyPresenter(this,this);
        mClassifyPresenter.getCategoryList();
    }

    @Override
    public void setEvent() {
        super.setEvent();
    }

    @OnClick(value={R.id.ibt_back, R.id.tv_search})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_search:
                Intent intent = new Intent(this, NewSearchActivity.class);
                // Opens the search screen with FORM_CONTEXT set to 1.
                intent.putExtra("FORM_CONTEXT", 1);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Copies the secondary bean at the tapped position into a one-element list. It only replaces
     * the right-hand pane when the bean's stored index equals the position.
     */
    @OnItemClick(value = R.id.lv_platform_classify_activity_first)
    public void OnItemClick(int position) {
        mPrimaryAdapter.setCurrentItem(position);
        mPrimaryAdapter.notifyDataSetChanged();
        PlatformSecondaryClassificationBean platformSecondaryClassificationBean = mSecondaryList.get(position);
        int index = platformSecondaryClassificationBean.getIndex();
        List<PlatformSecondaryClassificationBean> platformSecondaryClassificationBeans = new ArrayList<>();
        platformSecondaryClassificationBeans.add(new PlatformSecondaryClassificationBean(platformSecondaryClassificationBean.getName(), platformSecondaryClassificationBean.getList(), index));
        if (position == index) {
            mSecondaryAdapter.setDataList(platformSecondaryClassificationBeans);
        }
    }


    @Override
    public void getCategoryList(List<PlatformClassifyResult> platformClassifyResult) {
        for (int i = 0; i < platformClassifyResult.size(); i++) {
            String name = null;
            List<PlatformThirdClassificationBean> thirdList = new ArrayList<>();
            mPrimaryList.add(new PlatformPrimaryClassificationBean(platformClassifyResult.get(i).getName()));
            List<PlatformClassifyResult.ChildCategoryBeanX> childCategoryBeanList = platformClassifyResult.get(i).getChildCategory();
            for (int j = 0; j < childCategoryBeanList.size(); j++) {
                thirdList.add(new PlatformThirdClassificationBean(childCategoryBeanList.get(j).getName(), childCategoryBeanList.get(j).getPicUrl(), childCategoryBeanList.get(j).getCategoryCode()));
                List<PlatformClassifyResult.ChildCategoryBeanX.ChildCategoryBean> secondChildCategoryBeanList = childCategoryBeanList.get(j).getChildCategory();
                for (int x = 0; x < secondChildCategoryBeanList.size(); x++) {
                    name = secondChildCategoryBeanList.get(x).getName();
                }
            }
            mSecondaryList.add(new PlatformSecondaryClassificationBean(name, thirdList, i));
        }
        mPrimaryAdapter.notifyDataSetChanged();
        // With no categories, the right-hand pane keeps whatever it showed before.
        if (mSecondaryList.isEmpty()) {
            return;
        }
        // Shows the first category's entry by default, wrapped in a new one-element list, in the
        // same way as OnItemClick.
        PlatformSecondaryClassificationBean platformSecondaryClassificationBean = mSecondaryList.get(0);
        List<PlatformSecondaryClassificationBean> platformSecondaryClassificationBeans = new ArrayList<>();
        platformSecondaryClassificationBeans.add(new PlatformSecondaryClassificationBean(platformSecondaryClassificationBean.getName(), platformSecondaryClassificationBean.getList(), platformSecondaryClassificationBean.getIndex()));
        mSecondaryAdapter.setDataList(platformSecondaryClassificationBeans);

    }

}
