/*
 * Binds each withdrawal application to a row with its channel, apply time, amount and status. It
 * turns the channel code and the status number into display text.
 */
package app.zalletix.zpage.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.zalletix.R;
import app.zalletix.model.javabean.WithDrawDetailVo;

/**
 * The withdrawal applications: where to, when, how much and how far.
 */
public class WithDrawRecordAdapter extends BaseQuickAdapter<WithDrawDetailVo.ListBean, BaseViewHolder> {

    /**
     * No list is passed here; the rows come from data given to the adapter later.
     */
    public WithDrawRecordAdapter() {
        super(R.layout.item_withdraw_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawDetailVo.ListBean item) {
        helper.setText(R.id.tv_withdraw_record_title, "提现至" + channelName(item.getChannel()))
                .setText(R.id.tv_withdraw_record_time, item.getApplyTime())
                .setText(R.id.tv_withdraw_record_amount, "¥" + item.getAmount())
                .setText(R.id.tv_withdraw_record_status, statusName(item.getApplyStatus()));
    }

    /**
     * The names WithDrawResultActivity gives the channels.
     */
    static String channelName(String channel) {
        // Checked first because a switch on a null string throws a NullPointerException.
        if (channel == null) {
            return "";
        }
        // For example, "alipay" gives "支付宝", so the title reads "提现至支付宝"; an unknown code gives an
        // empty name, and the title is just "提现至".
        switch (channel) {
            case "balance":
                return "余额";
            case "bank":
                return "银行卡";
            case "alipay":
                return "支付宝";
            case "wx":
                return "微信";
            default:
                return "";
        }
    }

    /**
     * Statuses 1, 2 and 3 map to in progress, succeeded and failed; any other number shows
     * nothing.
     */
    private static String statusName(int applyStatus) {
        switch (applyStatus) {
            case 1:
                return "提现中";
            case 2:
                return "提现成功";
            case 3:
                return "提现失败";
            default:
                return "";
        }
    }
}
