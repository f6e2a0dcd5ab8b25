/*
 * Tracks cart quantities per store commodity id in two places. The saveItemNumber overloads write
 * an id-to-quantity JSON map through Constants.cacheCardNumber, and getCartNumber and isHave read
 * it back from Constants.getCardNumber. saveCartItemNum rebuilds in-memory maps from a cart list:
 * quantities for getCartItemNum, and, through cachePromotionCommodity, per-promotion item counts
 * and checked items for type-6 promotions, read by getPromotionCommoditiesNum and
 * getPromotionCommodities. From its second call on it also tells CommodityDealProxy that the data
 * changed.
 */
package app.zalletix.common.utils;

import android.text.TextUtils;
import android.util.Log;

import app.zalletix.common.Constants;
import app.zalletix.model.javabean.shopcart.ShoppingCartBean;
import app.zalletix.proxy.CommodityDealProxy;
import app.quanqiuwa.bussinessutils.utils.BaseParser;
import app.quanqiuwa.bussinessutils.utils.ListUtils;
import app.quanqiuwa.bussinessutils.utils.LogUtil;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ProductStockUtils {
    private static  ProductStockUtils stockUtils;
    private ProductStockUtils(){};
    /**
     * Double-checked creation under the class lock; the constructor is private, so this is the
     * only way to get the object.
     */
    public static ProductStockUtils getInstance(){
        if(stockUtils==null){
            synchronized (ProductStockUtils.class){
                if(stockUtils==null){
                    stockUtils = new ProductStockUtils();
                }
            }
        }
        return stockUtils;
    }

    /**
     * 是否能提交购物车
     * @param stockNum
     * @param nowNum
     * @return
     */
    public boolean isAddCard(int stockNum,int nowNum){
        // Strictly greater: with stock 5, a current count of 4 gives true and a count of 5 gives
        // false.
        if(stockNum>nowNum){
            return true;
        }else {
            return false;
        }
    }
    /**
     * 根据ID 拿到 缓存中的值
     * @param id
     * @return
     */
    public int getCartNumber(String id){
        // -1 means the cache is empty or the id is not in it, which a caller can tell apart from a
        // stored 0.
        int meterNumber = -1;
        String jsonInfo = "";
        jsonInfo = Constants.getCardNumber();
        Map<String,String> newmap = null;
        if(!StringUtils.isEmpty(jsonInfo)) {
            Gson gson = new Gson();
            // Gson fills a raw Map here whose values are the strings written by saveItemNumber,
            // e.g. {"12":"3"} yields 3 for id "12".
            newmap = gson.fromJson(jsonInfo,Map.class);
            if(newmap==null||newmap.isEmpty()){
                return meterNumber;
            }
            Set<Map.Entry<String,String>> entrySet = newmap.entrySet();
            for(Map.Entry<String,String> entry : entrySet){
                // Linear scan that stops at the first key equal to id; map keys are unique, so at
                // most one entry matches.
                if(StringUtils.isEquals(entry.getKey(),id)){
                    meterNumber=Integer.valueOf(entry.getValue());
                    Log.e("11111111","------存值 meterNumber-----"+meterNumber);
                    break;
                }
            }
        }
        return meterNumber;
    }

    /**
     * True only when the persisted cache has a key equal to id, whatever its quantity, so an id
     * saved with "0" still counts.
     */
    public boolean isHave(String id){
        String jsonInfo = "";
        jsonInfo = Constants.getCardNumber();
        Map<String,String> newmap = null;
        if(!StringUtils.isEmpty(jsonInfo)){
            Gson gson = new Gson();
            newmap = gson.fromJson(jsonInfo,Map.class);
            if(newmap==null||newmap.isEmpty()){
                return false;
            }
            Set<Map.Entry<String,String>> entrySet = newmap.entrySet();
            for(Map.Entry<String,String> entry : entrySet){
                if(StringUtils.isEquals(entry.getKey(),id)){
                    LogUtil.e("11111111","============");
                    return true;
                }
            }
        }
        return false;
    }

    public void saveItemNumber(List<ShoppingCartBean> shopList) {
        // Starts empty, so the stored cache is rebuilt from the list rather than merged with what
        // was there.
        Map<String, String> map = new HashMap<>();

        /**
         * ListUtils.isEmpty 做一次判断
         */
        if (!ListUtils.isEmpty(shopList)) {
            for (int j = 0; j < shopList.size(); j++) {
                // Null partition or item lists are skipped by the loop conditions; if one id
                // appears in several partitions or shops, the last quantity seen wins.
                for (int i = 0; shopList.get(j).getValidPartition() != null && i < shopList.get(j).getValidPartition().size(); i++) {
                    for (int pos1 = 0; shopList.get(j).getValidPartition().get(i).getCartItems() != null && pos1 < shopList.get(j).getValidPartition().get(i).getCartItems().size(); pos1++) {
                        ShoppingCartBean.ValidPartitionBean.CartItemsBean itemsBean = shopList.get(j).getValidPartition().get(i).getCartItems().get(pos1);
                        map.put(String.valueOf(itemsBean.getStoreCommodityId()), String.valueOf(itemsBean.getQuantity()));
                    }
                }
            }
            // Written once after all shops with the accumulated map, so it holds everything
            // and always replaces the previous cache.
            String json = new Gson().toJson(map);
            Constants.cacheCardNumber(json);
            LogUtil.e("11111111", "------存值 cacheCardNumber-----" + json);
        } else {
            // An empty or null list writes an empty JSON object, so afterwards getCartNumber
            // returns -1 and isHave returns false for every id.
            Constants.cacheCardNumber(new Gson().toJson(map));
        }
    }

    /**
     * Adds to the stored count instead of replacing it: with {"12":"2"} cached, saving ("12","3")
     * stores "5", while a new id "13" is stored with its number as given.
     */
    public void saveItemNumber(String id,String number){
        Map<String,String> map;
        String jsonInfo = "";
        jsonInfo = Constants.getCardNumber();
        // With no stored JSON, or an empty stored map, the result is a map holding only this id.
        if(!StringUtils.isEmpty(jsonInfo)){
            Gson gson = new Gson();
            map = gson.fromJson(jsonInfo,Map.class);
            if(map==null||map.isEmpty()){
                map = new HashMap<>();
                map.put(id,number);
            }else{
                if(map.containsKey(id)) {
                    int num1 = BaseParser.parseInt(map.get(id));
                    int num2 = BaseParser.parseInt(number);
                    map.put(id, String.valueOf(num1 + num2));
                }else {
                    map.put(id, number);
                }
            }
        }else{
            map = new HashMap<>();
            map.put(id,number);
        }
        Constants.cacheCardNumber(new Gson().toJson(map));
    }

    /**
     * saveCartItemNum sets this once it finds a map already built; nothing in this class sets it
     * back to false, so every later call notifies CommodityDealProxy.
     */
    private volatile boolean isNeedfreash=false;
    /**
     * 购物车商品数量的缓存
     */
    private ConcurrentHashMap<String,Integer> itemNumMap;

    /**
     * Shares the instance lock with cachePromotionCommodity, so a rebuild and a direct promotion
     * update never interleave.
     */
    public synchronized void  saveCartItemNum(List<ShoppingCartBean> shopList) {
        if (itemNumMap!=null){
            //下次刷新
            isNeedfreash=true;
        }
        // A new map is assigned rather than the old one cleared, so getCartItemNum reads either
        // the previous map or the new one as it fills.
        itemNumMap=new ConcurrentHashMap<>();
        // Promotion maps are emptied first because cachePromotionCommodity only adds to and
        // removes from them; without this, items from an earlier cart would stay.
        if (promotionCommodityNum != null) {
            promotionCommodityNum.clear();
        }
        if (promotionCommodityMap!=null){
            promotionCommodityMap.clear();
        }

        /**
         * ListUtils.isEmpty 做一次判断
         */
        if (!ListUtils.isEmpty(shopList)) {
            for (int j = 0; j < shopList.size(); j++) {
                List<ShoppingCartBean.ValidPartitionBean> validPartitionBeanList=shopList.get(j).getValidPartition();
                if (!ListUtils.isEmpty(validPartitionBeanList)){
                    for (int i = 0; i < validPartitionBeanList.size(); i++) {
                        List<ShoppingCartBean.ValidPartitionBean.CartItemsBean> cartItemsBeanList=validPartitionBeanList.get(i).getCartItems();
                        if (!ListUtils.isEmpty(cartItemsBeanList)){
                            for (ShoppingCartBean.ValidPartitionBean.CartItemsBean cartItemsBean :cartItemsBeanList){
                                itemNumMap.put(String.valueOf(cartItemsBean.getStoreCommodityId()),cartItemsBean.getQuantity());
                            }
                        }
                        // Called for every partition even when its item list is empty or null; a
                        // null list is ignored, while an empty one still creates the promotion
                        // maps.
                        cachePromotionCommodity(cartItemsBeanList);
                    }
                }

            }
        } else {
            if(promotionCommodityMap!=null){
                promotionCommodityMap.clear();
            }
        }

        // The first call only builds the map and sends no notice; the second call sets the flag
        // and notifies, and so does each call after it.
        if (isNeedfreash){
            CommodityDealProxy.getDefault().onDataChange();
        }
    }

    public boolean isNeedfreash(){
        return isNeedfreash;
    }


    /**
     * Returns 0 both when no map has been built yet and when the id is absent.
     */
    public int getCartItemNum(String id) {
        try {
            if (itemNumMap!=null) {
                if (itemNumMap.containsKey(id)){
                    return itemNumMap.get(id);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 商品 针对活动款
     */
    private ConcurrentHashMap<String,HashMap<Integer, ShoppingCartBean.ValidPartitionBean.CartItemsBean>> promotionCommodityMap;

    /**
     * Per promotion id, the number of cart items carrying that type-6 promotion, checked or not; a
     * commodity appearing in two partitions counts twice.
     */
    private HashMap<String, Integer> promotionCommodityNum;

    /**
     * 缓存活动款次的商品
     */
    public synchronized void cachePromotionCommodity(List<ShoppingCartBean.ValidPartitionBean.CartItemsBean> list) {
        // Only promotions of type 6 with a non-empty id are recorded, and other promotions on the
        // same item are skipped. Example: item A checked and item B unchecked, both in promotion
        // P, give a count of 2 for P and a map for P holding only A.
        if (list!=null) {
            if (promotionCommodityMap == null) {
                promotionCommodityMap = new ConcurrentHashMap<>();
            }
            if (promotionCommodityNum == null) {
                promotionCommodityNum = new HashMap<>();
            }
            for (ShoppingCartBean.ValidPartitionBean.CartItemsBean cartItemsBean : list) {
                List<ShoppingCartBean.ValidPartitionBean.CartItemsBean.PromotionInfosBean> infosBeans =cartItemsBean.getPromotionInfos();
                if (infosBeans!=null){
                    for (ShoppingCartBean.ValidPartitionBean.CartItemsBean.PromotionInfosBean infosBean :infosBeans){
                        if (infosBean.getPromotionType()==6){
                            String promotionId =infosBean.getPromotionId();
                            if (!TextUtils.isEmpty(promotionId)) {
                                //缓存该活动次数
                                try {
                                    if (promotionCommodityNum.containsKey(promotionId)){
                                        int num=promotionCommodityNum.get(promotionId);
                                        promotionCommodityNum.put(promotionId,++num);
                                    }else {
                                        promotionCommodityNum.put(promotionId,1);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                // Checked items are stored under their store commodity id; an id
                                // already present keeps its first bean.
                                if (cartItemsBean.isChecked()) {
                                    HashMap<Integer, ShoppingCartBean.ValidPartitionBean.CartItemsBean>  beanList;

                                    if (promotionCommodityMap.containsKey(promotionId)){
                                        beanList=promotionCommodityMap.get(promotionId);
                                        if (beanList==null){
                                            beanList=new HashMap<>();
                                        }
                                    }
                                    else {
                                        beanList=new HashMap<>();
                                    }

                                    if (!beanList.containsKey(cartItemsBean.getStoreCommodityId())) {
                                        beanList.put(cartItemsBean.getStoreCommodityId(),cartItemsBean);
                                        // The put is needed for a newly made inner map; for an
                                        // existing one it stores the same object again.
                                        promotionCommodityMap.put(promotionId,beanList);
                                    }
                                } else {
                                    // Unchecked items are removed from the promotion's map, so an
                                    // item added as checked from an earlier list drops out when a
                                    // later list shows it unchecked.
                                    if (promotionCommodityMap.containsKey(promotionId)){
                                        HashMap<Integer, ShoppingCartBean.ValidPartitionBean.CartItemsBean> beanList =promotionCommodityMap.get(promotionId);
                                        if (beanList==null){
                                            // continue moves on to the next promotion of this
                                            // item, not to the next item.
                                            continue;
                                        }
                                        if (beanList.containsKey(cartItemsBean.getStoreCommodityId())){
                                            beanList.remove(cartItemsBean.getStoreCommodityId());
                                            promotionCommodityMap.put(promotionId,beanList);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 拿到某个活动的商品
     *
     * @param promotionId
     */
    public HashMap<Integer, ShoppingCartBean.ValidPartitionBean.CartItemsBean> getPromotionCommodities(String promotionId) {
        HashMap<Integer, ShoppingCartBean.ValidPartitionBean.CartItemsBean> list=null;

        // A missing promotion yields a new empty map that is not stored, so adding to it changes
        // nothing; a found map is the cached object itself, so changes to it alter the cache.
        if (promotionCommodityMap==null){
            return new HashMap<>();
        }else {
            list= promotionCommodityMap.get(promotionId);
        }

        if (list==null){
            return new HashMap<>();
        }
        return list;

    }

    /**
     * 获得某个活动的商品种类数量
     * @param promotionId
     * @return
     */
    public int getPromotionCommoditiesNum(String promotionId){
        // 0 when nothing has been cached yet or the promotion has no recorded items.
        if (promotionCommodityNum==null||promotionCommodityNum.get(promotionId)==null){
            return 0;
        }else {
            return promotionCommodityNum.get(promotionId);
        }
    }
}
