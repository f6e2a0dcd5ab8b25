/*
 * Lists the account's stored-value cards one per row in a vertical RecyclerView. onCreate passes
 * the content layout and the title layout to the base activity. initView sets the title and
 * creates the adapter. initData loads the cards and hands them to that adapter, so the reply
 * depends on initView having run. An empty reply shows the empty hint instead of rows.
 */
package app.zalletix.zpage.balance;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.observable.DialogObserver;
import app.zalletix.dialog.adapter.StoredValueSelectAdapter;
import app.zalletix.entity.resulte.PetCardEntity;
import app.zalletix.remote.NetFactory;

/**
 * 实体卡: the account's stored-value (physical) cards with what is left on each.
 */
public class UnitCardActivity extends BaseActivity {

    private StoredValueSelectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the base class both the page layout and the title bar layout; the title text is
        // set in initView.
        onCreate(savedInstanceState, R.layout.activity_unit_card, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("实体卡");
        RecyclerView recyclerView = findViewById(R.id.rv_unit_card);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StoredValueSelectAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        NetFactory.SERVICE_API.getPayPetCards()
                .subscribe(new DialogObserver<List<PetCardEntity>>(this) {
                    @Override
                    public void onSuccess(List<PetCardEntity> cards) {
                        adapter.setList(cards);
                        // The empty hint is visible only for an empty list; a reply with two cards
                        // hides it.
                        findViewById(R.id.tv_unit_card_empty).setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
