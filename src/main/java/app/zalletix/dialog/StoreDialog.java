/*
 * Shows a full-width store picker pinned to the top of the screen. The caller supplies an address
 * and a store list, the adapter reports the row the user taps, and the confirm button hands that
 * choice to the caller and saves it. init sets up the layout, window and list once, from the
 * constructor. setAddress and setData fill the dialog afterwards, and setSelectObserver and
 * setOnClickMoreListener register the callbacks that onClick uses. selectStoreEntity is the shared
 * state: the adapter's observer writes it, the confirm branch reads it, and dismiss clears it, so
 * each showing starts with no pick.
 */
package app.zalletix.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.App;
import app.zalletix.common.Constants;
import app.zalletix.common.SpManager;
import app.zalletix.common.base.BaseDecoration;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.dialog.adapter.StoreAdapter;
import app.zalletix.entity.resulte.MacthedStoreEntity;
import app.zalletix.entity.resulte.StoreSelectEntity;
import app.zalletix.listener.OnClickMoreListener;
import app.zalletix.product.ProductEntity;
import app.zalletix.zpage.address.AddressSearchActivity;
import app.zalletix.zpage.decoration.Decoration;
import app.zalletix.zpage.decoration.help.TimerHelper;
import app.quanqiuwa.bussinessutils.base.BaseDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 选择门店dialog
 */
public class StoreDialog extends BaseDialog {

    @BindView(R.id.currentAddress)
    TextView currentAddress;
    @BindView(R.id.changeAddress)
    TextView changeAddress;
    @BindView(R.id.storeInformation)
    TextView storeInformation;
    @BindView(R.id.storeRecyclerView)
    RecyclerView storeRecyclerView;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.storeSure)
    TextView storeSure;
    @BindView(R.id.parent)
    ConstraintLayout parent;
    @BindView(R.id.disCheck)
    CheckBox disCheck;
    private StoreAdapter storeAdapter;
    /**
     * Caller callback for the confirm button; when it is null, confirming neither notifies anyone
     * nor saves a selection.
     */
    private BaseObserver<MacthedStoreEntity> selectObserver;
    private OnClickMoreListener onClickMoreListener;
    /**
     * Last row picked in the adapter, or null when nothing was picked since the last dismiss;
     * confirm then falls back to Constants.getStoreId().
     */
    private MacthedStoreEntity selectStoreEntity;

    public StoreDialog(Context context) {
        super(context);
        init(context);
    }


    /**
     * 初始化view
     *
     * @param context
     */
    private void init(Context context) {
        View storeDialog = LayoutInflater.from(context).inflate(R.layout.dialog_store, null);
        // Binding has to come before any use of the annotated fields below, because they stay null
        // until ButterKnife.bind fills them from the inflated layout.
        ButterKnife.bind(this, storeDialog);
        Window window = getWindow();
        Decoration.getDistance(R.dimen.dp_50);
        contentView(storeDialog)
                .canceledOnTouchOutside(true)
                .dimAmount(0.5f);

        if (window != null) {
            window.getDecorView();
            // Stretches the window to the full screen width, sizes its height to the content and
            // pins it to the top edge.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.TOP;
            window.setAttributes(lp);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        storeRecyclerView.setLayoutManager(linearLayoutManager);

        BaseDecoration decoration = new BaseDecoration(3, Decoration.getDp10());
        storeRecyclerView.addItemDecoration(decoration);
        storeAdapter = new StoreAdapter(0);
        // The adapter pushes each picked row here; the dialog only records it, and the caller gets
        // the choice only when the confirm button is pressed.
        storeAdapter.setObserver(new BaseObserver<MacthedStoreEntity>() {
            @Override
            public void onNext(MacthedStoreEntity entity) {
                super.onNext(entity);
                selectStoreEntity = entity;
            }
        });
        storeRecyclerView.setAdapter(storeAdapter);
    }


    /**
     * 设置地址信息
     *
     * @param address
     */
    public void setAddress(String address) {
        // A null label or an empty address returns early, leaving both the label and the
        // application-wide address unchanged.
        if (currentAddress == null || TextUtils.isEmpty(address)) {
            return;
        }
        // Keeps only the text after the first colon, so "Home:12 Main St" becomes "12 Main St" and
        // "a:b:c" becomes "b:c"; a string without a colon is used whole.
        if (address.contains(":")) {
            address = address.substring(address.indexOf(":") + 1);
        }
        // The stripped address is also stored on the application object, so it matches the text
        // shown in this label.
        App.getContext().address = address;
        currentAddress.setText("当前地址：" + address);
    }


    /**
     * 设置数据
     *
     * @param entity 数据
     */
    @SuppressLint("SetTextI18n")
    public void setData(ProductEntity<MacthedStoreEntity> entity) {
        if (entity == null) {
            return;
        }
        if (more != null) {
            // The more link appears only when there are more than three stores: five stores show
            // it, while three stores or a null list hide it.
            more.setVisibility((entity.getList() == null || entity.getList().size() <= 3) ? View.GONE : View.VISIBLE);
        }
        if (storeAdapter != null) {
            storeAdapter.setData(entity.getList());
        }
        if (storeInformation != null && storeAdapter != null) {
            // The counts are read from the adapter after it has taken the new list, so this must
            // follow setData on the adapter; index 0 fills the delivery-store count and index 1
            // the pickup-store count in the summary.
            int[] ints = storeAdapter.getStoreData();
            storeInformation.setText(String.format("附近有%s家可配送门店，%s家可自提门店", ints[0], ints[1]));
        }
    }

    @OnClick({R.id.parent, R.id.changeAddress, R.id.more, R.id.storeSure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.parent:
                dismiss();
                break;
            case R.id.changeAddress:
                getContext().startActivity(new Intent(getContext(), AddressSearchActivity.class));
                dismiss();
                break;
            case R.id.more:
                if (onClickMoreListener != null) {
                    onClickMoreListener.onMore();
                }
                dismiss();
                break;
            case R.id.storeSure:
                if (selectObserver != null) {
                    // The selection is passed on even when it is null, so the caller has to handle
                    // confirmation without a pick.
                    selectObserver.onNext(selectStoreEntity);
                    StoreSelectEntity storeSelectEntity = new StoreSelectEntity();
                    // With no pick, the saved id falls back to Constants.getStoreId(). The
                    // checkbox is inverted, so ticking it saves todayIsShow as false. The save
                    // time is today's date from TimerHelper.
                    storeSelectEntity.setStoreId(selectStoreEntity == null ? Constants.getStoreId() : selectStoreEntity.getStoreId());
                    storeSelectEntity.setTodayIsShow(!disCheck.isChecked());
                    storeSelectEntity.setSaveTime(TimerHelper.getInstance().getYmd(System.currentTimeMillis()));
                    SpManager.getInstance().keepStoreSelectExtra(storeSelectEntity);
                }
                dismiss();
                break;
        }
    }


    public void setSelectObserver(BaseObserver<MacthedStoreEntity> selectObserver) {
        this.selectObserver = selectObserver;
    }

    /**
     * 点击更多
     *
     * @param onClickMoreListener
     */
    public void setOnClickMoreListener(OnClickMoreListener onClickMoreListener) {
        this.onClickMoreListener = onClickMoreListener;
    }

    /**
     * Returns false instead of failing when the checkbox was never bound.
     */
    public boolean getCheck() {
        return disCheck != null ? disCheck.isChecked() : false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing after super.dismiss drops the previous pick, so a later confirm without a new
        // tap saves the fallback store id.
        selectStoreEntity = null;
    }
}
