/*
 * Shows a vertical, single-choice list of payment-channel rows, each an Item with a label, an icon
 * and a checkbox. Construction always adds one row, adds a second when Constants.isOpenAliPay() is
 * true, then calls create to attach the checkbox listeners. Checking a row unchecks all the others
 * and notifies payMethodCheckListener. getCurrentChannel and isSelected read the channel of the
 * first checked row.
 */
package app.zalletix.view.customeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.Constants;
import app.quanqiuwa.bussinessutils.utils.ListUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

public class PayMethodView extends LinearLayout {
    private List<Item> methodViews = new ArrayList<>();
    private PayMethodCheckListener payMethodCheckListener;

    public PayMethodView(Context context) {
        super(context);
        init();
    }

    public PayMethodView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PayMethodView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        // Rows keep the order they were added in, and that order is the position used by
        // setSelected and dealChecked.
        addPayMethod(new Item(getContext(), R.drawable.wxpay, "微信支付", Constants.PAYCHANNEL_WXPAY));
        if(Constants.isOpenAliPay()){
            addPayMethod(new Item(getContext(), R.drawable.alipay, "支付宝支付", Constants.PAYCHANNEL_ALIPAY));
        }
        // Only rows present at this point get listeners; rows added later need another create
        // call.
        create();
    }

    /**
     * Removes the views and the items, so getCurrentChannel and setSelected no longer see them.
     */
    public void clearAllPayMethod(){
        removeAllViews();
        if(methodViews != null){
            methodViews.clear();
        }
    }

    @SuppressLint("UseSparseArrays")
    public void addPayMethod(Item item){
        if(methodViews == null){
            methodViews = new ArrayList<>();
        }
        methodViews.add(item);
        addView(item);
    }

    /**
     * Installs one listener per row, replacing any listener a row already had, so calling it again
     * just rewires every row. Each listener captures its own row's position.
     */
    public void create(){
        if(methodViews != null){
            for(int i = 0;i < methodViews.size();i++){
                final int finalI = i;
                methodViews.get(i).setOnCheckedChangeListener((compoundButton, isChecked) -> {
                    // Unchecking the other rows fires their listeners with false, which is ignored
                    // here, so onCheck runs once per new selection.
                    if(isChecked){
                        dealChecked(finalI);
                        if(payMethodCheckListener != null){
                            payMethodCheckListener.onCheck();
                        }
                    }
                });
            }
        }
    }

    private void dealChecked(int position){
        if(!ListUtils.isEmpty(methodViews)){
            for(int i = 0;i < methodViews.size();i++){
                if(position != i){
                    methodViews.get(i).setChecked(false);
                }
            }
        }
    }

    public String getCurrentChannel(){
        if(methodViews != null){
            int selectPosition = -1;
            for(int i = 0;i < methodViews.size();i++){
                if(methodViews.get(i).isChecked()){
                    selectPosition = i;
                    break;
                }
            }
            // Returns "" when no row is checked or there are no rows.
            return selectPosition == -1 ? "" : methodViews.get(selectPosition).getPayChannel();
        }
        return "";
    }

    /**
     * An out-of-range position checks nothing. Checking a row fires its listener, so the other
     * rows are unchecked and onCheck runs, as for a tap. If the row is already checked, nothing
     * fires.
     */
    public void setSelected(int position){
        if(!ListUtils.isEmpty(methodViews)){
            for(int i =0;i<methodViews.size();i++){
                if(position == i){
                    methodViews.get(position).setChecked(true);
                }
            }
        }
    }

    /**
     * Unchecking fires the listeners only with false, so reset never calls onCheck.
     */
    public void reset(){
        if(!ListUtils.isEmpty(methodViews)){
            for(int i = 0;i < methodViews.size();i++){
                if(methodViews.get(i).isChecked()){
                    methodViews.get(i).setChecked(false);
                }
            }
        }
    }

    /**
     * Overrides View.isSelected to mean that some row is checked, not the view's selected state.
     */
    @Override
    public boolean isSelected() {
        return !TextUtils.isEmpty(getCurrentChannel());
    }

    public static class Item extends RelativeLayout{
        @BindView(R.id.payTextView)
        TextView payTextView;
        @BindView(R.id.payCheckView)
        CheckBox payCheckView;
        private int payIcon;
        private String payContent;
        private String payChannel;
        public Item(Context context,int payIconResId, String payContent,String payChannel) {
            super(context);
            this.payIcon = payIconResId;
            this.payContent = payContent;
            this.payChannel = payChannel;
            initWidget(context);
        }

        private void initWidget(Context context){
            View view = LayoutInflater.from(context).inflate(R.layout.item_pay_method,this);
            ButterKnife.bind(this,view);
            if(!TextUtils.isEmpty(payContent)){
                payTextView.setText(payContent);
            }
            // A resource id of 0 or less means no icon.
            if(payIcon > 0){
                Drawable drawable = getResources().getDrawable(payIcon);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first.
                drawable.setBounds(0,0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                payTextView.setCompoundDrawables(drawable,null,null,null);
            }
        }

        public String getPayChannel() {
            return payChannel;
        }

        public boolean isChecked(){
            return payCheckView != null ? payCheckView.isChecked() : false;
        }

        public void setChecked(boolean isCheck) {
            if(payCheckView != null){
                payCheckView.setChecked(isCheck);
            }
        }

        public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
            if(payCheckView != null){
                payCheckView.setOnCheckedChangeListener(checkedChangeListener);
            }
        }

        @OnClick(R.id.itemLayout)
        public void OnClick(View view){
            switch (view.getId()){
                case R.id.itemLayout:
                    // A tap on the row only checks it and never unchecks, so tapping the selected
                    // row keeps it selected.
                    if(payCheckView != null && !payCheckView.isChecked()){
                        payCheckView.setChecked(true);
                    }
                    break;
            }
        }
    }

    public interface PayMethodCheckListener{
        void onCheck();
    }

    public void setPayMethodCheckListener(PayMethodCheckListener payMethodCheckListener) {
        this.payMethodCheckListener = payMethodCheckListener;
    }
}
