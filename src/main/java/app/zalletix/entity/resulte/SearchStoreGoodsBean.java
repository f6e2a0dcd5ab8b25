/*
 * Pairs one store's info with a list of matching commodities and exposes an item type through
 * MultiItemEntity, so a multi-type adapter can choose this row's layout.
 */
package app.zalletix.entity.resulte;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * One store found by a search, with its matching commodities. Shown with view type 0.
 */
public class SearchStoreGoodsBean implements MultiItemEntity {
    private StoreInfoDto storeInfoDto;
    private List<CommodityQueryResultDtos> commodityQueryResultDtos;
    /**
     * No setter exists, so the value is whatever the filler sets, or 0 if none.
     */
    private int itemType;

    public StoreInfoDto getStoreInfoDto() {
        return storeInfoDto;
    }

    public List<CommodityQueryResultDtos> getCommodityQueryResultDtos() {
        return commodityQueryResultDtos;
    }

    public int getItemType() {
        return itemType;
    }

    public static class StoreInfoDto {
        private String storeId;
        private String storeLogo;
        private String storeName;
        /**
         * Distance is text and is shown as given; no unit is fixed here.
         */
        private String distance;

        public String getStoreId() {
            return storeId;
        }

        public String getStoreLogo() {
            return storeLogo;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getDistance() {
            return distance;
        }
    }
}
