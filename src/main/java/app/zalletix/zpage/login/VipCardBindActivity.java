/*
 * Lets the user pick one of the member cards passed in the intent and returns the chosen card
 * number to the caller. When the list has cards, the first one is preselected, and tapping a row
 * moves the checked mark to that row. The bind button finishes the screen with result code 0,
 * carrying "cardNo" and, when one was supplied, "token".
 */
package app.zalletix.zpage.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.model.javabean.VipCardBean;
import app.zalletix.zpage.login.adapter.CardListAdapter;

import butterknife.BindView;

import java.util.ArrayList;

public class VipCardBindActivity extends BaseActivity {

    @BindView(R.id.rv_card_list)
    RecyclerView rvCardList;
    @BindView(R.id.bt_card_bind)
    Button bt_card_bind;
    @BindView(R.id.tv_title)
    TextView title;

    private CardListAdapter mCardAdapter;
    private ArrayList<VipCardBean> datas;
    private VipCardBean vipCardBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_vip_card_bind, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        title.setText("会员卡绑定管理");
        // The list may be absent; then nothing is preselected and the adapter is given null data.
        datas = getIntent().getParcelableArrayListExtra("cardList");
        String token = getIntent().getStringExtra("token");
        if (datas != null && datas.size() > 0) {
            datas.get(0).setCheck(true);
            vipCardBean= datas.get(0);
        }
        mCardAdapter = new CardListAdapter(R.layout.item_bind_vip_card);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCardList.setLayoutManager(manager);
        rvCardList.setAdapter(mCardAdapter);
        mCardAdapter.setNewData(datas);
        mCardAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only the tapped row stays checked, and every other card is cleared, so one card
            // shows as chosen before the whole list is redrawn.
            vipCardBean=datas.get(position);
            for (int i = 0; i < datas.size(); i++) {
                if (position == i) {
                    datas.get(i).setCheck(true);
                } else {
                    datas.get(i).setCheck(false);
                }
            }
            mCardAdapter.notifyDataSetChanged();
        });

        bt_card_bind.setOnClickListener(view -> {
            // This stays null only when no cards arrived, since the first card is preselected
            // otherwise.
            if (vipCardBean == null) {
                showToast("请选择会员卡");
            } else {
                Intent intent = new Intent();
                intent.putExtra("cardNo", vipCardBean.getCardNo());
                if (token != null) {
                    intent.putExtra("token", token);
                }
                // Result code 0 is the value the caller's onActivityResult checks, so the two must
                // stay in step.
                setResult(0, intent);
                finishAnimation();
            }

        });
    }


    @Override
    public void initData() {
        super.initData();
    }
}
