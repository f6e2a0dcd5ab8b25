/*
 * Shows a list of collected content items in a swipeable RecyclerView, in a manage mode or a
 * normal mode chosen by the isManage argument. newInstance stores the flag in the arguments
 * bundle, and initData reads it back. initData fills mList with six default-constructed beans
 * through getData and builds the adapter over that list. In manage mode it then attaches a
 * swipe-to-reveal delete menu; otherwise it shows the bottom bar. The select-all checkbox goes to
 * onClick, which sets every bean's select flag and redraws the list, so the adapter and onClick
 * work on the same bean objects.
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
import app.zalletix.model.javabean.me.CollectContentBean;
import app.zalletix.zpage.me.adapter.CollectContentAdapter;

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

public class CollectContentFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.rv_fragment_collect_content_list)
    SwipeRecyclerView rv_fragment_collect_content_list;
    @BindView(R.id.ll_fragment_collect_content_bottom)
    LinearLayout ll_fragment_collect_content_bottom;
    @BindView(R.id.ck_item_fragment_collect_content_all)
    CheckBox ck_item_fragment_collect_content_all;


    /**
     * Assigned by getData and handed to the adapter. onClick changes these same beans in place,
     * and the changes appear after notifyDataSetChanged.
     */
    private List<CollectContentBean> mList;
    private CollectContentAdapter mCollectContentAdapter;

    /**
     * Only path shown that sets the isManage argument. initData calls getArguments().getBoolean,
     * so a fragment with no arguments bundle would fail there on a null bundle.
     */
    public static CollectContentFragment newInstance(boolean isManage) {

        Bundle args = new Bundle();
        args.putBoolean("isManage", isManage);
        CollectContentFragment fragment = new CollectContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates fragment_collect_content through BaseFragment. That layout must contain all
        // three ids that the binding class looks up, or binding throws.
        View view = super.onCreateView(inflater, container, R.layout.fragment_collect_content, false, true);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        boolean isManage = getArguments().getBoolean("isManage");
        // A View holds only one click listener, so this replaces any click listener set on the
        // checkbox before it.
        ck_item_fragment_collect_content_all.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_fragment_collect_content_list.setLayoutManager(linearLayoutManager);
        // Must run before the adapter is built, because mList is null until getData assigns it and
        // the next line passes the list reference to the adapter.
        getData();
        mCollectContentAdapter = new CollectContentAdapter(R.layout.item_collect_content, mList);
        mCollectContentAdapter.setManage(isManage);
        // When isManage is false, the bottom bar with select-all is shown and no swipe menu is
        // attached. When it is true, the delete menu is installed and the bar is hidden.
        if (!isManage) {//不是管理状态
            ll_fragment_collect_content_bottom.setVisibility(View.VISIBLE);
        } else {
            initDeleteMenu(rv_fragment_collect_content_list);
            ll_fragment_collect_content_bottom.setVisibility(View.GONE);
        }
        rv_fragment_collect_content_list.setAdapter(mCollectContentAdapter);
        // Declares that adapter changes do not resize the RecyclerView itself, so notify calls can
        // skip a full relayout of the view.
        rv_fragment_collect_content_list.setHasFixedSize(true);
    }

    /**
     * Gives each row one right-side menu item and sets one click handler for the menu. It is
     * called only in manage mode, before the adapter is set.
     */
    private void initDeleteMenu(SwipeRecyclerView swipeRecyclerView) {
        // 创建菜单：
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Resolves the dimension resource to whole pixels for the device's screen density.
                int width = mContext.getResources().getDimensionPixelSize(R.dimen.dp_80);
                // MATCH_PARENT makes the menu item as tall as the row it slides out from.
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
                // Closes the revealed menu first so the row slides back before the toast is shown.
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
                // isChecked already holds the state after this tap. A tap that checks the box
                // marks all six beans setSelect(true), and one that unchecks it clears all six.
                if (ck_item_fragment_collect_content_all.isChecked()) {
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setSelect(true);
                    }
                } else {
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setSelect(false);
                    }
                }
                // Rebinds every row so the new select flags show. It runs even when mList is
                // empty.
                mCollectContentAdapter.notifyDataSetChanged();
                break;
        }
    }




    /**
     * Replaces mList with a new list of six default CollectContentBean objects. It is called from
     * initData before the adapter exists.
     */
    public void getData() {
        mList = new ArrayList<>();
        mList.add(new CollectContentBean());
        mList.add(new CollectContentBean());
        mList.add(new CollectContentBean());
        mList.add(new CollectContentBean());
        mList.add(new CollectContentBean());
        mList.add(new CollectContentBean());
    }
}
