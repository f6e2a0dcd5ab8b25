package app.zalletix.zpage.shopcart;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.zalletix.model.javabean.shopcart.ShoppingCartBean;

/**
 * Keeps the check state of cart items, by item id, while the cart page is shown, so that a
 * rebuilt list keeps what the user checked.
 */
public class StatusHelper {

    private static final StatusHelper INSTANCE = new StatusHelper();

    private final Map<String, Boolean> status = new HashMap<>();

    public static StatusHelper getInstance() {
        return INSTANCE;
    }

    public void put(String itemId, boolean checked) {
        status.put(itemId, checked);
    }

    public void clear() {
        status.clear();
    }

    /**
     * Sets each commodity row's check from the kept state, or from the server's when none is
     * kept, and records it. Checked ids go into selectMap. Promotion header rows (type 0) are
     * left as they are.
     */
    public List<ShoppingCartBean.ValidPartitionBean.CartItemsBean> dealData(List<ShoppingCartBean.ValidPartitionBean.CartItemsBean> list,
                                                                          Map<String, Boolean> selectMap) {
        for (ShoppingCartBean.ValidPartitionBean.CartItemsBean item : list) {
            if (item.getItemType() != 1) {
                continue;
            }
            Boolean kept = status.get(item.getItemId());
            boolean checked = kept != null ? kept : item.isChecked();
            item.setCheck(checked);
            status.put(item.getItemId(), checked);
            if (checked) {
                selectMap.put(item.getItemId(), true);
            }
        }
        return list;
    }
}
