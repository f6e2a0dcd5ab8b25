/*
 * Popup that lists saved real-name identity records and passes the one the user picks to a
 * PriorityListener. setData fills RealNameAdapter and, for more than five entries, caps the list
 * height after layout. The adapter calls item when a row is picked and dismissClose when it wants
 * the popup closed. The bottom layout closes the popup and opens RealNameActivity. Showing dims
 * the activity and plays the entry animation, which dismiss clears.
 */
package app.zalletix.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.zalletix.R;
import app.zalletix.dialog.adapter.RealNameAdapter;
import app.zalletix.entity.resulte.RealNameResult;
import app.zalletix.zpage.confirmorder.RealNameActivity;
import app.quanqiuwa.bussinessutils.base.BasePopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

public class RealNamePop extends BasePopupWindow implements RealNameAdapter.Listener, RealNameAdapter.DismissClose {

    @BindView(R.id.dialogParent)
    ConstraintLayout dialogParent;
    @BindView(R.id.disBt)
    ImageView disBt;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bottomLayout)
    RelativeLayout bottomLayout;
    private Activity activity;
    private Context mContext;
    private RealNameAdapter realNameAdapter;
    /**
     * Receives the picked record's name, id card number, and back and front card image URLs.
     */
    private PriorityListener listener;
    private Animation animation;


    public RealNamePop(Activity activity) {
        super(activity, R.layout.real_dialog, 0);
        this.activity = activity;
        setOnDismissListener(activity);
        animation = AnimationUtils.loadAnimation(activity, R.anim.pop_in);
    }

    @Override
    public void showAtLocation(View view, int gravity, int x, int y) {
        lightOff(activity);
        super.showAtLocation(view, gravity, x, y);
        if (animation != null && dialogParent != null) {
            dialogParent.startAnimation(animation);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (dialogParent != null) {
            dialogParent.clearAnimation();
        }
    }


    @Override
    public void initView() {
        View contentView = getContentView();
        ButterKnife.bind(this, contentView);
        // The adapter is created only once, so a later initView keeps the existing rows and
        // rebinds the adapter's callbacks to this popup.
        if (null == realNameAdapter) {
            realNameAdapter = new RealNameAdapter();
        }
        realNameAdapter.setItemListener(this);
        realNameAdapter.setDismissClose(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(realNameAdapter);
    }

    @Override
    public void initListener() {

    }

    /**
     * Ignored until initView has built the adapter. The dp_15 dimension is passed as the gap
     * between rows for the height cap.
     */
    public void setData(List<RealNameResult> list) {
        if (null != realNameAdapter) {
            realNameAdapter.setList(list, activity);
            changeRecycleHeight(realNameAdapter.getItemCount(), (int) activity.getResources().getDimension(R.dimen.dp_15));
        }
    }

    /**
     * Returns -1 when there is no adapter; otherwise it returns whatever position the adapter
     * holds.
     */
    public int getPosition() {
        if (null != realNameAdapter) {
            return realNameAdapter.getPosition();
        }
        return -1;
    }


    @OnClick({R.id.disBt, R.id.bottomLayout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.disBt:
                dismiss();
                break;
            // Closes the popup and then opens RealNameActivity from the host activity.
            case R.id.bottomLayout:
                dismiss();
                activity.startActivity(new Intent(activity, RealNameActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void item(int position, String name) {
        // The entry at the picked position is used when its name matches, triggering a dismiss and
        // a listener call. setPriorityListener must be called before an item can be picked.
        for (int i = 0; i < realNameAdapter.getData().size(); i++) {
            RealNameResult realNameResult = realNameAdapter.getData().get(i);
            // Both the index and the name must match, so a position whose row now holds a
            // different name picks nothing.
            if (i == position && name.equals(realNameResult.getName())) {
                dismiss();
                listener.refreshPriorityUI(realNameResult.getName(),realNameResult.getIdCardNo(),realNameResult.getIdCardBackUrl(),realNameResult.getIdCardFrontUrl());
            }
        }
    }

    @Override
    public void dismissClose() {
        dismiss();
    }

    /**
     * Passes the record id to the adapter; ignored before initView.
     */
    public void setCardId(String realNameId) {
        if (null != realNameAdapter) {
            realNameAdapter.setCardId(realNameId);
        }
    }

    public interface PriorityListener {
        void refreshPriorityUI(String name,String cardId,String backUrl,String frontUrl);
    }

    public void setPriorityListener(PriorityListener listener) {
        this.listener = listener;
    }


    /**
     * With five or fewer entries the RecyclerView keeps its layout height. With more, a one-shot
     * global layout listener sets its height to five rows plus four gaps plus vertical padding, so
     * about five rows show and the rest scroll.
     */
    private void changeRecycleHeight(final int pageCount, final int divideMargin) {
        if (pageCount <= 5) {
            recyclerView.setHasFixedSize(true);
        } else {
            recyclerView.setHasFixedSize(false);
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // Removed at once so the height is set only on the first layout pass after
                    // this call.
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int itemCount = realNameAdapter.getItemCount();
                    if (itemCount > 0) {
                        // The first child's height is taken as the row height, so rows of unequal
                        // height make the cap approximate.
                        View item = recyclerView.getChildAt(0);
                        final int maxShowItemCount = 5;
                        if (item != null) {
                            item.measure(0, 0);
                            // With rows 100 px high, a 15 px gap and 10 px padding at top and
                            // bottom, the height is 100*5 + 15*4 + 10 + 10 = 580 px.
                            int rvHeight = item.getHeight() * maxShowItemCount + divideMargin * (maxShowItemCount - 1) + recyclerView.getPaddingTop() + recyclerView.getPaddingBottom();
                            ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
                            lp.height = rvHeight;
                            recyclerView.setLayoutParams(lp);
                        }
                    }
                }
            });
        }
    }


}
