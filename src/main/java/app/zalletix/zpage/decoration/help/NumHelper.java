package app.zalletix.zpage.decoration.help;

import app.zalletix.entity.resulte.CategoryCommoditiesResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps the cart count the screens show and tells the registered screens when it changes; also
 * keeps how many of each listed product the customer has already bought.
 */
public class NumHelper {

    /** Counts above this show as "99+". */
    public static final int MAX_SHOW = 99;

    private static volatile NumHelper instance;

    /** Screens are held weakly: they register and never unregister. */
    private final List<WeakReference<OnShopNumChangeListener>> listeners = new ArrayList<>();
    private final Map<String, Integer> purchased = new HashMap<>();
    private int shopNum;

    public static NumHelper getInstance() {
        if (instance == null) {
            synchronized (NumHelper.class) {
                if (instance == null) {
                    instance = new NumHelper();
                }
            }
        }
        return instance;
    }

    public void registShopNumChangeListener(OnShopNumChangeListener listener) {
        for (WeakReference<OnShopNumChangeListener> reference : listeners) {
            if (reference.get() == listener) {
                return;
            }
        }
        listeners.add(new WeakReference<>(listener));
    }

    /** Sets the count and tells every live registered screen. */
    public void setShopNum(int shopNum) {
        this.shopNum = shopNum;
        String text = getFinalShopNum();
        Iterator<WeakReference<OnShopNumChangeListener>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            OnShopNumChangeListener listener = iterator.next().get();
            if (listener == null) {
                iterator.remove();
            } else {
                listener.onResult(text, MAX_SHOW + "+");
            }
        }
    }

    /** The count as shown: "" for none, "99+" above 99. */
    public String getFinalShopNum() {
        if (shopNum <= 0) {
            return "";
        }
        return shopNum > MAX_SHOW ? MAX_SHOW + "+" : String.valueOf(shopNum);
    }

    /** Remembers the bought quantities of the listed products, by store product id. */
    public void bindPurchase(List<CategoryCommoditiesResult.ListBean> list) {
        if (list == null) {
            return;
        }
        for (CategoryCommoditiesResult.ListBean bean : list) {
            if (bean != null && bean.getStoreCommodityId() != null) {
                purchased.put(bean.getStoreCommodityId(), bean.getPurchasedNum());
            }
        }
    }

    public interface OnShopNumChangeListener {
        /**
         * @param num        the count as shown
         * @param defaultMax the text shown above the maximum
         */
        void onResult(String num, String defaultMax);
    }
}
