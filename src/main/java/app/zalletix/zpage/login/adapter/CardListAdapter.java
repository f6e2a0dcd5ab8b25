/*
 * Binds each VipCardBean to a row: the card number goes in tv_card_no, and the check marker is
 * shown only when the bean's isCheck is true. The beans set isCheck; the adapter only reflects it.
 */
package app.zalletix.zpage.login.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.zalletix.R;
import app.zalletix.model.javabean.VipCardBean;

/**
 * The member cards to choose from; the checked one is marked.
 */
public class CardListAdapter extends BaseQuickAdapter<VipCardBean, BaseViewHolder> {

    public CardListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipCardBean item) {
        // Both calls chain on the holder, which returns itself.
        helper.setText(R.id.tv_card_no, item.getCardNo())
                .setVisible(R.id.tv_card_checked, item.isCheck());
    }
}
