package app.zalletix.zpage.prodetails.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import app.zalletix.R;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;

/**
 * The banner over the bottom of a sold-out or off-shelf product: its message with an arrow, and
 * similar products below it that the page folds away and back.
 */
public class SaleOutLayout extends FrameLayout {

    private final View moveLayout;
    private final TextView tvSaleOut;
    private final RecyclerView recView;
    private final ProPeopleBuyLayout.PeopleBuyAdapter adapter = new ProPeopleBuyLayout.PeopleBuyAdapter();

    public SaleOutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_sale_out, this, true);
        moveLayout = findViewById(R.id.ll_sale_out_move);
        tvSaleOut = findViewById(R.id.tv_sale_out);
        recView = findViewById(R.id.rv_sale_out);
        recView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recView.setAdapter(adapter);
    }

    public void bindText(String text) {
        tvSaleOut.setText(text);
    }

    public void bindPeopleBuyData(List<CategoryCommoditiesResult.ListBean> data) {
        adapter.setNewData(data);
    }

    /**
     * The part that slides down and back up.
     */
    public View getMoveLayout() {
        return moveLayout;
    }

    /**
     * The similar products, hidden while folded.
     */
    public View getView() {
        return recView;
    }

    public TextView getTvSaleOut() {
        return tvSaleOut;
    }
}
