/*
 * Renders store search results. Each row shows the store logo, name and distance, plus a nested
 * vertical list of that store's matching commodities. Tapping tv_store opens StoreActivity with
 * the store's id. Tapping a nested commodity opens ProDetailsActivity with that commodity's
 * storeCommodityId.
 */
package app.zalletix.zpage.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.zalletix.R;
import app.zalletix.entity.resulte.CommodityQueryResultDtos;
import app.zalletix.entity.resulte.SearchStoreGoodsBean;
import app.zalletix.zpage.prodetails.ProDetailsActivity;
import app.zalletix.zpage.store.StoreActivity;
import app.quanqiuwa.bussinessutils.utils.PicassoUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

//搜索门店adapter
public class SearchStoresAdapter extends BaseMultiItemQuickAdapter<SearchStoreGoodsBean, BaseViewHolder> {

    private Context context;

    /**
     * This field and hotProductAdapter are overwritten on every bind, so they only ever hold the
     * last bound row's list and nested adapter.
     */
    private List<CommodityQueryResultDtos> commodities = new ArrayList<>();
    private SearchStoresHotProductAdapter hotProductAdapter;

    public SearchStoresAdapter(Context context,List<SearchStoreGoodsBean> list) {
        super(list);
        this.context=context;
        addItemType(0, R.layout.item_searchsecond_store_list);


    }

    @Override
    protected void convert(BaseViewHolder helper, SearchStoreGoodsBean item) {
        convertStore(helper, item);
    }

    //门店数据展示
    protected void convertStore(BaseViewHolder helper, SearchStoreGoodsBean item) {
        RecyclerView recyclerView2 = helper.getView(R.id.recycler_view2);
        ImageView iv_store = helper.getView(R.id.iv_store);
        TextView tv_store_name = helper.getView(app.openroad.guan.R.id.tv_store_name);
        TextView tv_distance = helper.getView(R.id.tv_distance);
        TextView tv_store = helper.getView(R.id.tv_store);


        PicassoUtils.loadImage(context,item.getStoreInfoDto().getStoreLogo(),iv_store);
        tv_store_name.setText(item.getStoreInfoDto().getStoreName());
        // The distance is divided by 10000 before display, so a distance of 25000 shows as
        // "距您2.5km".
        tv_distance.setText("距您"+ Double.valueOf(item.getStoreInfoDto().getDistance())/10000+"km");
        commodities = item.getCommodityQueryResultDtos();
        // A new nested adapter and layout manager are created on every bind, replacing whatever
        // the recycled row held.
        hotProductAdapter = new SearchStoresHotProductAdapter(context,commodities);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView2.setLayoutManager(layoutManager);
        recyclerView2.setAdapter(hotProductAdapter);




        // The listener captures this bind's item, so a recycled row opens the store it currently
        // shows.
        tv_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent storeintent=new Intent(mContext,StoreActivity.class);
                storeintent.putExtra("storeId",item.getStoreInfoDto().getStoreId());
                mContext.startActivity(storeintent);
            }
        });

        hotProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent_pro = new Intent(mContext, ProDetailsActivity.class);
                // The position indexes the same commodity list that was handed to the nested
                // adapter, so it selects the tapped commodity.
                intent_pro.putExtra("storeCommodityId", item.getCommodityQueryResultDtos().get(position).getStoreCommodityId());
                mContext.startActivity(intent_pro);
            }
        });
    }
}
