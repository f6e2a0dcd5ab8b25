/*
 * Shows a dialog for typing or stepping a cart item's quantity, and reports a checked value
 * through OnOKClickListener when the confirm button is pressed. The constructor stores the item
 * and starting count, inflates the layout and then runs init, which wires the close button, the
 * text watcher, the step-button callbacks and the confirm handler. All of these share four fields:
 * the minimum (purchaseNum), the limit (limitNum), whether the limit may be exceeded
 * (isOverLimit), and the item's stock. Confirm first rejects bad input with a toast, then passes
 * checkLegal's clamped count to the listener and dismisses.
 */
package app.zalletix.zpage.cartnew.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.zalletix.R;
import app.zalletix.center.ToastCenter;
import app.zalletix.common.utils.SoftKeyboardUtil;
import app.zalletix.model.javabean.shopcart.ShoppingCartBean;
import app.zalletix.view.controls.ChangeNumEditView;
import app.quanqiuwa.bussinessutils.base.BaseDialog;
import app.quanqiuwa.bussinessutils.utils.ListUtils;

public class CartNumDialog extends BaseDialog {
    private ImageView iv_close;
    private ChangeNumEditView et_change_num;
    private Button btn_sure;
    /**
     * Quantity shown when the dialog opens, taken from the constructor.
     */
    private int currentNum = 1;
    /**
     * Purchase limit, where -1 means no limit; every limit check tests for -1 before comparing.
     */
    private int limitNum = -1;
    /**
     * When true, a count above limitNum is allowed with a warning; when false, it is refused or
     * clamped to limitNum.
     */
    private boolean isOverLimit = true;
    /**
     * Minimum quantity, where -1 means no minimum, because no count from the field is below -1.
     */
    private int purchaseNum = -1;
    private OnOKClickListener mlistener;
    private ShoppingCartBean.ValidPartitionBean.CartItemsBean data;

    public CartNumDialog(Context context, ShoppingCartBean.ValidPartitionBean.CartItemsBean data, int currentNum) {
        super(context);
        // Both fields are set before init, because init reads them to fill the field and to choose
        // the limits.
        this.data = data;
        this.currentNum = currentNum;
        contentView(R.layout.dialog_cartnum);
        layoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        init();
    }

    public static CartNumDialog newInstance(Context context, ShoppingCartBean.ValidPartitionBean.CartItemsBean data, int currentNum) {
        return new CartNumDialog(context, data, currentNum);
    }


    public void init() {
        iv_close = findViewById(R.id.iv_close);
        et_change_num = findViewById(R.id.et_change_num);
        btn_sure = findViewById(R.id.btn_sure);
        // The close button is wired before the null check, so the dialog can still be closed when
        // there is no item.
        iv_close.setOnClickListener(view -> {
            SoftKeyboardUtil.hideKeyboard(CartNumDialog.this);
            dismiss();
        });

        // With no item, the limits and the confirm handler are never set, so the confirm button
        // does nothing.
        if (data == null) return;

        et_change_num.setNormalEnAble();
        et_change_num.setFocusable(true);
        et_change_num.setNumConstraint(0, 10000000);
        et_change_num.setText(String.valueOf(currentNum));
        // 获取优惠明细信息
        if (!ListUtils.isEmpty(data.getPromotionInfos())) {
            // When promotions are present, the last promotion with a positive limit sets both
            // limitNum and isOverLimit, and the last one with a positive minimum sets purchaseNum.
            // For example, limits of 3 and then 5 leave limitNum at 5.
            for (ShoppingCartBean.ValidPartitionBean.CartItemsBean.PromotionInfosBean promotionInfosBean : (data.getPromotionInfos())) {
                if (promotionInfosBean.getLimitBuyNum() > 0) {
                    limitNum = promotionInfosBean.getLimitBuyNum();
                    isOverLimit = promotionInfosBean.isOverLimitAvailable();
                }
                if (promotionInfosBean.getPromoteInitialPurchasesNum() > 0) {
                    purchaseNum = promotionInfosBean.getPromoteInitialPurchasesNum();
                    // 起购件数
                }
            }
        } else {
            limitNum = data.getCommodityLimitBuyNum();
            // 商品限购件数
            purchaseNum = data.getInitPurchasesNum();
            // 商品起购件数
            isOverLimit = false;
            // 商品不能超限
        }

        // Checks run in this order: empty, below minimum, above stock, then the limit. Each
        // failing check shows a toast and keeps the dialog open. The one exception is an allowed
        // over-limit, which only warns and then continues.
        btn_sure.setOnClickListener(view -> {
            try {
                if (et_change_num.getCount() == 0) {
                    ToastCenter.init().showCenter("请输入购买数量哦~");
                    return;
                }
                if (et_change_num.getCount() < purchaseNum) {
                    ToastCenter.init().showCenter("最少购买" + purchaseNum + "件哦~");
                    return;
                }
                if (et_change_num.getCount() > data.getMaxStock()) {
                    ToastCenter.init().showCenter("超出库存啦~");
                    return;
                }
                if (isOverLimit) {
                    if (limitNum != -1 && et_change_num.getCount() > limitNum) {
                        ToastCenter.init().showCenter("已超过限购数量\n超出部分将按原价计算");
                    }
                } else {
                    if (limitNum != -1 && et_change_num.getCount() > limitNum) {
                        ToastCenter.init().showCenter("最多购买" + limitNum + "件哦~");
                        return;
                    }
                }
            } catch (Exception ignored) {
            }

            // The listener receives checkLegal's value rather than the raw count, so a count that
            // passed only with a warning is still clamped by the same rules.
            if (mlistener != null) mlistener.onOkClick(checkLegal());
            SoftKeyboardUtil.hideKeyboard(CartNumDialog.this);
            dismiss();
        });

        et_change_num.getEditNumEt().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing a lone "0" is replaced with "1", and the cursor is moved to the end of
                // the new text.
                if (s.toString().equals("0")) {
                    et_change_num.setText("1");
                    et_change_num.getEditNumEt().setSelection(1);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_change_num.setOnEditNumChangeListener(new ChangeNumEditView.OnEditNumChangeListener() {
            @Override
            public void onReduceNumClick(EditText et_count, int count) {
                // Stepping below the minimum resets the field to the minimum. For example, with
                // purchaseNum 2 a count of 1 becomes 2.
                if (count < purchaseNum) {
                    ToastCenter.init().showCenter("最少购买" + purchaseNum + "件哦");
                    et_change_num.setText(String.valueOf(purchaseNum));

                }
            }

            @Override
            public void onIncreaseNumClick(EditText et_count, int count) {
                // When the limit may be exceeded, the early return also skips the stock check
                // below. A hard limit instead clamps the field to limitNum.
                if (isOverLimit) {
                    if (limitNum != -1 && count > limitNum) {
                        ToastCenter.init().showCenter("已超过限购数量\n超出部分将按原价计算");
                        return;
                    }
                } else {
                    if (limitNum != -1 && count > limitNum) {
                        ToastCenter.init().showCenter("该商品限购" + limitNum + "件");
                        et_change_num.setText(String.valueOf(limitNum));
                        return;
                    }
                }

                // Clamps the count to the stock and puts the cursor after the last digit.
                if (count > data.getMaxStock()) {
                    ToastCenter.init().showCenter("超出库存");
                    et_change_num.setText(String.valueOf(data.getMaxStock()));
                    et_change_num.getEditNumEt().setSelection(String.valueOf(data.getMaxStock()).length());
                }
            }

            @Override
            public void onAddTipClick() {

            }
        });

    }

    /**
     * Returns the count clamped to the rules, and shows a toast whenever it changes the value. The
     * minimum is checked first. For example, with limitNum 5, isOverLimit false and stock 10, a
     * count of 8 returns 5. With isOverLimit true, the same 8 is returned unchanged before the
     * stock check is reached.
     */
    private int checkLegal() {
        int result = et_change_num.getCount();
        if (result < purchaseNum) {
            ToastCenter.init().showCenter("最少购买" + purchaseNum + "件哦");
            result = purchaseNum;
            return result;
        }

        if (isOverLimit) {
            if (limitNum != -1 && result > limitNum) {
                ToastCenter.init().showCenter("已超过限购数量\n超出部分将按原价计算");
                return result;
            }
            if (result > data.getMaxStock()) {
                ToastCenter.init().showCenter("超出库存");
                result = data.getMaxStock();
                return result;
            }
        } else {
            if (limitNum != -1 && result > limitNum) {
                ToastCenter.init().showCenter("限购" + limitNum + "件");
                result = limitNum;
                return result;
            }

            if (result > data.getMaxStock()) {
                ToastCenter.init().showCenter("超出库存");
                result = data.getMaxStock();
                return result;
            }
        }

        return result;
    }

    public void setOnOKClickListener(OnOKClickListener listener) {
        this.mlistener = listener;
    }


    public interface OnOKClickListener {
        void onOkClick(int count);
    }

}
