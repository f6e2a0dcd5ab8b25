/*
 * Shows a points tip with a button that opens StoreClassifyActivity and a close button; both
 * dismiss the dialog. setData must be called after construction, once tip is bound, and builds the
 * message from the flag and strings it is given.
 */
package app.zalletix.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.zpage.store.activity.StoreClassifyActivity;
import app.quanqiuwa.bussinessutils.base.BaseDialog;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 提示dialog
 */
public class TipDialog extends BaseDialog {


    @BindView(R.id.tip)
    TextView tip;

    public TipDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
        ButterKnife.bind(this, view);
        contentView(view).canceledOnTouchOutside(true);
    }

    @OnClick({R.id.go,R.id.disBt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go:
                Intent intent=new Intent();
                intent.setClass(getContext(), StoreClassifyActivity.class);
                getContext().startActivity(intent);
                dismiss();
                break;
            case R.id.disBt:
                dismiss();
                break;
        }
    }

    /**
     * The text is the points sentence, plus an exclusion line when isSetting is true, plus a rate
     * line. The placeholder rate stays unless both strings are non-empty and sliderStr is longer
     * than two characters; then its first two characters are dropped, so "ab10" with "5" gives
     * "10=5积分", while "ab" keeps the placeholder.
     */
    public void setData(boolean isSetting, String sliderStr,String proportion){
        String type="";
        if(isSetting){
            type="\n(部分商品除外)";
        }
        String string="购物下单就可以赚积分"+type+"\nN元=N积分";
        if(!StringUtils.isEmpty(sliderStr)&&!StringUtils.isEmpty(proportion)) {
            if (sliderStr.length() > 2) {
                string = String.format("购物下单就可以赚积分"+type+"\n%s=%s积分", sliderStr.substring(2), proportion);
            }
        }
        tip.setText(string);
    }
}
