/*
 * Shows one of two invite lists from a ShareVo. The type argument picks the unfinished list when
 * it is 1 and the finished list for any other value. bindData adds one Layout_AppShare row per
 * customer, up to three rows, plus a see-more view that adds the rest when clicked. A null or
 * empty list shows the empty layout instead. The invite button forwards clicks to a listener set
 * by the host. bindData must run after onViewCreated, because it uses the views and the type read
 * there.
 */
package app.zalletix.zpage.sharenew;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BasePrepareLazyFragment;
import app.zalletix.model.javabean.ShareVo;
import app.zalletix.zpage.me.view.Layout_AppShare;
import app.zalletix.zpage.me.view.Layout_SeeMore;

import java.util.List;

@SuppressLint("ValidFragment")
public class ShareListFragment extends BasePrepareLazyFragment {
    private LinearLayout ll_container, ll_empty;
    private int type;//1：邀请中，2：已邀请
    private TextView tv_invite;
    /**
     * The host sets this through setOnShareClickListener; while it is null, invite clicks do
     * nothing.
     */
    private onShareClickListener mlistener;


    /**
     * The type travels in the arguments bundle so that onViewCreated can read it back.
     */
    public static ShareListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        ShareListFragment fragment = new ShareListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invitelist, container, false);
    }

    @Override
    protected void initPrepare(View mRootView) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
        ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        tv_invite = (TextView) view.findViewById(R.id.tv_invite);
        // Falls back to 1, the in-progress list, when the bundle lacks the key; getArguments is
        // null if the fragment was built without newInstance.
        type = getArguments().getInt("type", 1);
        tv_invite.setOnClickListener(view1 -> {
                    if (mlistener != null) {
                        mlistener.onShareClick();
                    }
                }
        );

    }

    @Override
    public void initData() {


    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Reads only the list that matches type; when the reward customer info is null, no view
     * changes.
     */
    public void bindData(ShareVo model) {
        if (model.getRewardCustomerInfo() != null) {
            if (type == 1) {
                //邀请中
                List<ShareVo.CustomerBean> unfinishList = model.getRewardCustomerInfo().getUnfinishList();
                if (unfinishList != null && unfinishList.size() > 0) {
                    ll_empty.setVisibility(View.GONE);
                    ll_container.setVisibility(View.VISIBLE);
                    // With three or fewer customers, every row is shown and no see-more view is
                    // added.
                    if (unfinishList.size() <= 3) {
                        for (ShareVo.CustomerBean s : unfinishList) {
                            Layout_AppShare layout_appShare = new Layout_AppShare(getActivity());
                            layout_appShare.bindData(s);
                            ll_container.addView(layout_appShare);
                        }

                    } else {
                        // Example: with five customers, rows 0 to 2 are added here, and the
                        // see-more view then becomes child index 3.
                        for (int i = 0; i < 3; i++) {
                            Layout_AppShare layout_appShare = new Layout_AppShare(getActivity());
                            layout_appShare.bindData(unfinishList.get(i));
                            ll_container.addView(layout_appShare);
                        }
                        Layout_SeeMore layout_seeMore = new Layout_SeeMore(getContext());
                        ll_container.addView(layout_seeMore);
                        layout_seeMore.setOnClickListener(view -> {
                            // Index 3 is the see-more view, because it was added right after the
                            // first three rows. Removing it first lets the remaining customers
                            // follow the first three in order, which are indices 3 and 4 in the
                            // five-customer case.
                            ll_container.removeViewAt(3);
                            for (int i = 3; i < unfinishList.size(); i++) {
                                Layout_AppShare layout_appShare = new Layout_AppShare(getActivity());
                                layout_appShare.bindData(unfinishList.get(i));
                                ll_container.addView(layout_appShare);
                            }
                        });

                    }
                } else {
                    // For a null or empty list, show the empty layout and hide the container.
                    ll_empty.setVisibility(View.VISIBLE);
                    ll_container.setVisibility(View.GONE);
                }

            } else {

                // This branch runs for every type other than 1, so the finished list is used for 2
                // and for any other value.
                List<ShareVo.CustomerBean> finishList = model.getRewardCustomerInfo().getFinishList();
                if (finishList != null && finishList.size() > 0) {
                    ll_empty.setVisibility(View.GONE);
                    ll_container.setVisibility(View.VISIBLE);
                    if (finishList.size() <= 3) {
                        for (ShareVo.CustomerBean s : finishList) {
                            Layout_AppShare layout_appShare = new Layout_AppShare(getActivity());
                            layout_appShare.bindData(s);
                            ll_container.addView(layout_appShare);
                        }

                    } else {
                        for (int i = 0; i < 3; i++) {
                            Layout_AppShare layout_appShare = new Layout_AppShare(getActivity());
                            layout_appShare.bindData(finishList.get(i));
                            ll_container.addView(layout_appShare);
                        }
                        Layout_SeeMore layout_seeMore = new Layout_SeeMore(getContext());
                        ll_container.addView(layout_seeMore);
                        layout_seeMore.setOnClickListener(view -> {
                            // As in the in-progress branch, child 3 is the see-more view added
                            // after the first three rows.
                            ll_container.removeViewAt(3);
                            for (int i = 3; i < finishList.size(); i++) {
                                Layout_AppShare layout_appShare = new Layout_AppShare(getActivity());
                                layout_appShare.bindData(finishList.get(i));
                                ll_container.addView(layout_appShare);
                            }
                        });

                    }
                } else {
                    ll_empty.setVisibility(View.VISIBLE);
                    ll_container.setVisibility(View.GONE);
                }

            }

        }

    }


    /**
     * The listener is kept in a field and checked at click time, so it can be set before or after
     * the view exists.
     */
    public void setOnShareClickListener(onShareClickListener listener) {
        this.mlistener = listener;
    }

    /**
     * Callback for the invite button; it carries no data.
     */
    public interface onShareClickListener {
        void onShareClick();
    }
}
