/*
 * Shows a list of collected shops with a select-all checkbox, reusing the content-list view ids
 * inside its own fragment_collect_shop layout. initData fills mList with six default beans through
 * getData, builds a CollectShopAdapter over it and sets it on the RecyclerView. onClick sets every
 * bean's select flag and redraws the list. This fragment reads no arguments and sets neither a
 * manage mode nor the bottom bar's visibility, so the bar keeps whatever visibility the layout
 * gives it.
 */
package app.zalletix.zpage.me.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.zalletix.R;
import app.zalletix.common.base.BaseFragment;
import app.zalletix.model.javabean.me.CollectShopBean;
import app.zalletix.zpage.me.adapter.CollectShopAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CollectShopFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These ids carry the content-list names, but they must exist in fragment_collect_shop, since
     * the binding class requires all three.
     */
    @BindView(R.id.rv_fragment_collect_content_list)
    SwipeRecyclerView rv_fragment_collect_content_list;
    @BindView(R.id.ll_fragment_collect_content_bottom)
    LinearLayout ll_fragment_collect_content_bottom;
    @BindView(R.id.ck_item_fragment_collect_content_all)
    CheckBox ck_item_fragment_collect_content_all;


    /**
     * Assigned by getData and shared with the adapter. onClick changes these beans in place.
     */
    private List<CollectShopBean> mList;
    private CollectShopAdapter mCollectShopAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates fragment_collect_shop through BaseFragment, which must hold the three bound
        // ids.
        View view = super.onCreateView(inflater, container, R.layout.fragment_collect_shop, false, true);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Replaces any click listener the checkbox already had, since a View keeps only one.
        ck_item_fragment_collect_content_all.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_fragment_collect_content_list.setLayoutManager(linearLayoutManager);
        // getData must run first, because mList is null until then and the adapter takes the list
        // reference on the next line.
        getData();
        mCollectShopAdapter = new CollectShopAdapter(R.layout.item_collect_shop, mList);
        rv_fragment_collect_content_list.setAdapter(mCollectShopAdapter);
        // Tells the RecyclerView that adapter changes never change its own size.
        rv_fragment_collect_content_list.setHasFixedSize(true);
    }

    private void initDeleteMenu(SwipeRecyclerView swipeRecyclerView) {
        // 创建菜单：
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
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
                menuBridge.closeMenu();
                menuBridge.getPosition();
                FToastUtils.init().show("删除商品");
            }
        };

        // 添加菜单到RecyclerView。
        swipeRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        swipeRecyclerView.setOnItemMenuClickListener(onItemMenuClickListener);
    }

    @Override
    public void onRefresh() {

    }

    @OnClick({R.id.ck_item_fragment_collect_content_all})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ck_item_fragment_collect_content_all:
                // isChecked is read after the tap has toggled it. Checking marks all six default
                // beans selected and unchecking clears them. An empty list only triggers the
                // redraw.
                if (ck_item_fragment_collect_content_all.isChecked()) {
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setSelect(true);
                    }
                } else {
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setSelect(false);
                    }
                }
                // Rebinds every row so the changed select flags appear.
                mCollectShopAdapter.notifyDataSetChanged();
                break;
        }
    }




    /**
     * Builds a new list of six default CollectShopBean objects, replacing any earlier list
     * reference.
     */
    public void getData() {
        mList = new ArrayList<>();
        mList.add(new CollectShopBean());
        mList.add(new CollectShopBean());
        mList.add(new CollectShopBean());
        mList.add(new CollectShopBean());
        mList.add(new CollectShopBean());
        mList.add(new CollectShopBean());
    }
}
