/*
 * Sends product-page events through BPSDK. Click events carry a map of the commodity id and name,
 * and endTrackProDetail closes the view event with the same two keys in a JSONObject.
 */
package app.zalletix.common.utils;

import android.content.Context;

import com.belrotia.point.BPSDK;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import app.zalletix.entity.resulte.CategoryCommoditiesResult;

/**
 * The product page's statistics events, sent through BPSDK.
 */
public class ZhugeUtils {

    private static final ZhugeUtils INSTANCE = new ZhugeUtils();

    public static ZhugeUtils getInstance() {
        return INSTANCE;
    }

    public void trackBuyNow(Context context, CategoryCommoditiesResult.ListBean bean) {
        if (bean != null) {
            // A null bean sends no event at all, unlike endTrackProDetail, which still ends the
            // view event with empty properties.
            BPSDK.getInstance().track(context, "goods_detail_buy_now_click", commodity(bean.getCommodityId(), bean.getCommodityName()));
        }
    }

    public void trackShareClick(Context context, String storeCommodityId, String commodityName) {
        BPSDK.getInstance().track(context, "goods_detail_share_click", commodity(storeCommodityId, commodityName));
    }

    /**
     * Ends the product page's view event that the page starts on resume.
     */
    public void endTrackProDetail(CategoryCommoditiesResult.ListBean bean) {
        JSONObject properties = new JSONObject();
        if (bean != null) {
            try {
                properties.put("商品ID", bean.getCommodityId());
                properties.put("商品名称", bean.getCommodityName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        BPSDK.getInstance().endTrack("goods_detail_view", properties);
    }

    private HashMap<String, Object> commodity(String id, String name) {
        HashMap<String, Object> map = new HashMap<>();
        // Null fields become empty strings, so both keys are always present in the map.
        map.put("商品ID", id == null ? "" : id);
        map.put("商品名称", name == null ? "" : name);
        return map;
    }
}
