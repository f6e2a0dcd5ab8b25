/*
 * Shows the user's collected stores in a swipeable list, loaded through CollectStorePresenter,
 * with a manage mode taken from the isManage argument. initData clears mList, asks the presenter
 * for data and creates an adapter with no data. The presenter answers through the CollectStoreView
 * callbacks: getSucceedList appends the received stores to mList and hands that list to the
 * adapter. getFollowSucceed empties the list and requests it again. mList is the one shared list:
 * the adapter shows it, onClick sets its select flags, and the swipe menu handler indexes it by
 * adapter position.
 */
package app.zalletix.zpage.me.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.zalletix.R;
import app.zalletix.common.base.BaseFragment;
import app.zalletix.entity.resulte.CollectStoreResult;
import app.zalletix.presenter.collect.CollectStorePresenter;
import app.zalletix.presenter.collect.CollectStoreView;
import app.zalletix.zpage.me.adapter.CollectStoreAdapter;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CollectStoreFragment extends BaseFragment implements View.OnClickListener, CollectStoreView {

    @BindView(R.id.rv_fragment_collect_content_list)
    SwipeRecyclerView rv_fragment_collect_content_list;
    @BindView(R.id.ll_fragment_collect_content_bottom)
    LinearLayout ll_fragment_collect_content_bottom;
    @BindView(R.id.ck_item_fragment_collect_content_all)
    CheckBox ck_item_fragment_collect_content_all;


    /**
     * Created once per fragment instance. getSucceedList only appends to it, so every reload
     * clears it first to avoid duplicate rows.
     */
    private List<CollectStoreResult.ListBean> mList = new ArrayList<>();
    private CollectStoreAdapter mCollectStoreAdapter;
    private CollectStorePresenter mCollectStorePresenter;

    /**
     * Stores isManage in the arguments bundle, which initData reads back with
     * getArguments().getBoolean.
     */
    public static CollectStoreFragment newInstance(boolean isManage) {

        Bundle args = new Bundle();
        args.putBoolean("isManage", isManage);
        CollectStoreFragment fragment = new CollectStoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates fragment_collect_store, which must hold the three ids the binding class
        // requires.
        View view = super.onCreateView(inflater, container, R.layout.fragment_collect_store, false, true);
        return view;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void initData() {
        super.initData();
        boolean isManage = getArguments().getBoolean("isManage");
        // Drops entries from an earlier initData on this instance before new results are appended.
        mList.clear();
        // The host must be an RxAppCompatActivity, or this cast throws ClassCastException. The
        // fragment itself is passed as the view that receives the callbacks.
        mCollectStorePresenter = new CollectStorePresenter(this, (RxAppCompatActivity) getContext());
        // Results arrive through getSucceedList, which uses mCollectStoreAdapter, so the adapter
        // created below must exist by the time a response is delivered.
        mCollectStorePresenter.getListData();
        ck_item_fragment_collect_content_all.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_fragment_collect_content_list.setLayoutManager(linearLayoutManager);
        // Starts with null data. getSucceedList later supplies mList through setNewData.
        mCollectStoreAdapter = new CollectStoreAdapter(R.layout.item_collect_store, null);
        mCollectStoreAdapter.setManage(isManage);
        // isManage true adds the swipe delete menu and hides the bottom bar; false shows the bar.
        // Both branches log the flag.
        if (!isManage) {//不是管理状态
            Log.e("111111111111", "-----ll_fragment_collect_content_bottom------" + isManage);
            ll_fragment_collect_content_bottom.setVisibility(View.VISIBLE);
        } else {
            initDeleteMenu(rv_fragment_collect_content_list);
            ll_fragment_collect_content_bottom.setVisibility(View.GONE);
            Log.e("111111111111", "-----ll_fragment_collect_content_bottom------" + isManage);
        }
        rv_fragment_collect_content_list.setAdapter(mCollectStoreAdapter);
        // Tells the RecyclerView that data changes never change its own size.
        rv_fragment_collect_content_list.setHasFixedSize(true);
    }

    private void initDeleteMenu(SwipeRecyclerView swipeRecyclerView) {
        // 创建菜单：
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Resolves the dimension resource to pixels for the device density. MATCH_PARENT
                // on the next line makes the item as tall as its row.
                int width = mContext.getResources().getDimensionPixelSize(R.dimen.dp_80);
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                        .setBackground(R.color.main_color)
                        .setImage(R.drawable.icon_msg_dele)
                        .setWidth(width)
                        .setHeight(height);
                rightMenu.addMenuItem(deleteItem);
            }
        };
        // 菜单点击监听。
        OnItemMenuClickListener onItemMenuClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // Closes the revealed menu before the selected store is looked up.
                menuBridge.closeMenu();
                menuBridge.getPosition();
                // adapterPosition is used directly as an index into mList, which holds the rows
                // the adapter shows after setNewData.
                Log.e("111111111111", "------getStoreId------" + mList.get(adapterPosition).getStoreId());
            }
        };

        // 添加菜单到RecyclerView。
        swipeRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        swipeRecyclerView.setOnItemMenuClickListener(onItemMenuClickListener);
    }

    @OnClick({R.id.ck_item_fragment_collect_content_all})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ck_item_fragment_collect_content_all:
                // isChecked already reflects this tap. Checking selects every store in mList and
                // unchecking clears every one; an empty list still triggers the redraw.
                if (ck_item_fragment_collect_content_all.isChecked()) {
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setSelect(true);
                    }
                } else {
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setSelect(false);
                    }
                }
                mCollectStoreAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void getFollowSucceed(String result) {
        // When StringUtils.isEmpty reports the result as empty, nothing changes. Otherwise the
        // list is emptied, the empty state is drawn, and a fresh load is requested.
        if (!StringUtils.isEmpty(result)) {
            mList.clear();
            mCollectStoreAdapter.notifyDataSetChanged();
            mCollectStorePresenter.getListData();
        }
    }

    @Override
    public void getSucceedList(CollectStoreResult result) {
        // Appends rather than replaces, which is why callers clear mList before each load. For
        // example, an empty mList plus a response of three stores gives three rows. A null
        // getList() makes addAll throw NullPointerException.
        mList.addAll(result.getList());
        // Passes the same mList instance to the adapter, so the adapter and onClick stay on one
        // list.
        mCollectStoreAdapter.setNewData(mList);
    }

}
