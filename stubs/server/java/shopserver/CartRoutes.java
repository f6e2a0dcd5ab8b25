// Part of the shop server stand-in: the endpoints of the cart, order confirmation and addresses.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Per account (by phone) the state keeps carts.PHONE (the cart items: itemId, storeId,
 * storeCommodityId, quantity, checked), addresses.PHONE and realNames.PHONE. Prices, stock and
 * limits come from the products (state.products), promotions from state.promotions, coupons from
 * state.coupons and state.claimableCoupons; a coupon the account received is in its account's
 * "coupons" (by couponNo).
 * Placing an order adds it to state.orders with the owner's phone. The address picker reads
 * state.cities, state.pois (places) and state.deliveryScopes (per channel, per store, rings of
 * "lng,lat" points). A product's gift is the one it names or the one state.giftRules gives.
 */
class CartRoutes {

    static final int DELIVERY_EXPRESS = 1;
    static final int DELIVERY_STORE = 2;
    static final int DELIVERY_PICKUP = 3;
    /** Store delivery costs this much below the free-delivery amount, unless the store says. */
    static final String DEFAULT_POST_FEE = "5.00";
    static final String DEFAULT_FREE_POST_AMOUNT = "39.00";
    /** An order earns one point per yuan; 100 points take one yuan off. */
    static final int POINTS_PER_YUAN = 100;
    /** Order status of an order waiting for payment. */
    static final int ORDER_UNPAID = 1;

    static void register(ShopServer server) {
        // ---- the cart

        server.route("POST", "/cart/add", request -> {
            List<JsonObject> cart = cart(server, request);
            JsonObject product = productOf(server, request.param("storeId"), request.param("commodityId"));
            // a size chosen in a SKU pop is named by its skuId, the listing of that size (/commodity/sku)
            String skuId = request.param("skuId");
            if (skuId != null && PromotionRoutes.product(server, skuId) != null) {
                product = PromotionRoutes.product(server, skuId);
            }
            if (product == null) {
                throw new ShopServer.Failure("400", "商品已下架!");
            }
            int quantity = Math.max(1, PromotionRoutes.number(request.param("quantity"), 1));
            String storeCommodityId = PromotionRoutes.string(product, "storeCommodityId");
            JsonObject item = null;
            for (JsonObject existing : cart) {
                if (storeCommodityId.equals(PromotionRoutes.string(existing, "storeCommodityId"))) {
                    item = existing;
                }
            }
            int total = quantity + (item == null ? 0 : item.get("quantity").getAsInt());
            checkQuantity(product, total);
            if (item == null) {
                item = new JsonObject();
                item.addProperty("itemId", nextId(server, "cartItemSeq", "c"));
                item.addProperty("storeId", PromotionRoutes.string(product, "storeId"));
                item.addProperty("storeCommodityId", storeCommodityId);
                item.addProperty("skuId", request.param("skuId"));
                item.addProperty("checked", true);
                cartArray(server, request).add(item);
            }
            item.addProperty("quantity", total);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", PromotionRoutes.string(item, "itemId"));
            return answer;
        });

        // the pieces in the cart
        server.route("GET", "/cart/count", request -> {
            int count = 0;
            for (JsonObject item : cart(server, request)) {
                count += item.get("quantity").getAsInt();
            }
            return count;
        });

        // the cart by store; with isChangeCheckStatus the given itemIds become the checked ones
        server.route("POST", "/cart/list", request -> {
            List<JsonObject> cart = cart(server, request);
            if ("true".equals(request.param("isChangeCheckStatus"))) {
                List<String> checked = PromotionRoutes.list(request, "itemIds");
                for (JsonObject item : cart) {
                    item.addProperty("checked", checked.contains(PromotionRoutes.string(item, "itemId")));
                }
            }
            Map<String, List<JsonObject>> byStore = new LinkedHashMap<>();
            for (JsonObject item : cart) {
                byStore.computeIfAbsent(PromotionRoutes.string(item, "storeId"), k -> new ArrayList<>()).add(item);
            }
            JsonArray stores = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> entry : byStore.entrySet()) {
                stores.add(cartStore(server, entry.getKey(), entry.getValue()));
            }
            return stores;
        });

        // a new quantity for one item; 0 takes it out
        server.route("POST", "/cart/modify", request -> {
            JsonObject item = cartItem(server, request, request.param("itemId"));
            int quantity = PromotionRoutes.number(request.param("quantity"), -1);
            if (quantity < 0) {
                throw new ShopServer.Failure("400", "数量有误");
            }
            if (quantity == 0) {
                cartArray(server, request).remove(item);
                return null;
            }
            JsonObject product = PromotionRoutes.product(server, PromotionRoutes.string(item, "storeCommodityId"));
            if (product == null) {
                throw new ShopServer.Failure("400", "商品已下架!");
            }
            int initial = intOf(product, "initPurchasesNum", 0);
            if (initial > 0 && quantity < initial) {
                throw new ShopServer.Failure("400", "当前商品低于起购件数,无法减少");
            }
            checkQuantity(product, quantity);
            item.addProperty("quantity", quantity);
            return null;
        });

        server.route("POST", "/cart/delete", request -> {
            List<String> ids = new ArrayList<>();
            if (request.json != null && request.json.isJsonArray()) {
                for (JsonElement id : request.json.getAsJsonArray()) {
                    ids.add(id.getAsString());
                }
            }
            JsonArray cart = cartArray(server, request);
            for (Iterator<JsonElement> it = cart.iterator(); it.hasNext(); ) {
                if (ids.contains(PromotionRoutes.string(it.next().getAsJsonObject(), "itemId"))) {
                    it.remove();
                }
            }
            return null;
        });

        // the store's coupons to receive in the cart, a page at a time
        server.route("POST", "/cart/coupons", request -> {
            JsonObject account = server.user(request);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject coupon : storeCoupons(server, request.param("storeId"))) {
                JsonObject vo = coupon.deepCopy();
                vo.addProperty("hasReceivedNum", received(account, couponNo(coupon)));
                rows.add(vo);
            }
            return PromotionRoutes.page(rows, request);
        });

        // the same coupons as the older cart reads them
        server.route("POST", "/cart/storeCoupons", request -> {
            JsonObject account = server.user(request);
            JsonArray answer = new JsonArray();
            for (JsonObject coupon : storeCoupons(server, request.param("storeId"))) {
                JsonObject bean = new JsonObject();
                bean.addProperty("couponNo", couponNo(coupon));
                bean.addProperty("requiredMoney", PromotionRoutes.string(coupon, "requiredMoney"));
                bean.addProperty("discountMoney", PromotionRoutes.string(coupon, "discountMoney"));
                bean.addProperty("validDeadline", PromotionRoutes.string(coupon, "useEndTime"));
                bean.addProperty("isClaim", received(account, couponNo(coupon)) > 0);
                bean.addProperty("getNum", received(account, couponNo(coupon)));
                bean.addProperty("num", intOf(coupon, "limitNum", 0));
                answer.add(bean);
            }
            return answer;
        });

        // ---- checking out and placing the order

        // cart items into the order to confirm
        server.route("POST", "/cart/checkout", request -> {
            JsonObject account = server.user(request);
            return confirmList(server, account, cartLines(server, request, PromotionRoutes.list(request, "itemIds")),
                    PromotionRoutes.number(request.param("deliveryType"), 0), request.param("addressId"));
        });

        // one commodity bought now
        server.route("POST", "/order/checkout", request -> {
            JsonObject account = server.user(request);
            return confirmList(server, account, buyNowLines(server, request.json.getAsJsonObject()),
                    PromotionRoutes.number(request.param("deliveryType"), 0), request.param("addressId"));
        });

        server.route("POST", "/order/submit", request -> submit(server, request));

        // ---- addresses

        server.route("GET", "/address/list", request -> {
            JsonArray sorted = new JsonArray();
            for (int pass = 1; pass >= 0; pass--) {
                for (JsonElement address : perAccount(server, request, "addresses")) {
                    if (intOf(address.getAsJsonObject(), "isDefault", 0) == pass) {
                        sorted.add(address);
                    }
                }
            }
            return sorted;
        });

        // a new address (no id) or a change to one; the default one is the only default
        server.route("POST", "/address/save", request -> {
            JsonArray addresses = perAccount(server, request, "addresses");
            JsonObject body = request.json.getAsJsonObject();
            String id = PromotionRoutes.string(body, "id");
            JsonObject address = id == null ? null : find(addresses, "id", id);
            if (id != null && address == null) {
                throw new ShopServer.Failure("400", "地址不存在");
            }
            if (address == null) {
                address = new JsonObject();
                address.addProperty("id", nextId(server, "addressSeq", "a"));
                addresses.add(address);
            }
            for (String key : new String[]{"name", "mobile", "province", "city", "district", "districtCode",
                    "area", "address", "houseNumber", "remark", "isDefault", "lat", "lng"}) {
                if (body.has(key)) {
                    address.add(key, body.get(key));
                }
            }
            if (!address.has("remark")) {
                address.addProperty("remark", "-1");
            }
            boolean makeDefault = addresses.size() == 1 || intOf(address, "isDefault", 0) == 1;
            for (JsonElement other : addresses) {
                other.getAsJsonObject().addProperty("isDefault", 0);
            }
            address.addProperty("isDefault", makeDefault ? 1 : 0);
            if (!makeDefault && !hasDefault(addresses)) {
                addresses.get(0).getAsJsonObject().addProperty("isDefault", 1);
            }
            return PromotionRoutes.string(address, "id");
        });

        server.route("GET", "/address/cities", request -> PromotionRoutes.array(server, "cities"));

        // the places of a city whose name or address holds the keyword (all of them without one)
        server.route("GET", "/address/poi", request -> {
            String city = request.param("city");
            String keyword = request.param("keyword");
            JsonArray answer = new JsonArray();
            for (JsonElement element : PromotionRoutes.array(server, "pois")) {
                JsonObject poi = element.getAsJsonObject();
                boolean inCity = city == null || city.isEmpty() || city.equals(PromotionRoutes.string(poi, "city"));
                boolean matches = keyword == null || keyword.isEmpty()
                        || contains(poi, "area", keyword) || contains(poi, "address", keyword);
                if (inCity && matches) {
                    answer.add(poi);
                }
            }
            return answer;
        });

        server.route("GET", "/address/scope", request -> {
            JsonObject scopes = server.state.has("deliveryScopes") ? server.state.getAsJsonObject("deliveryScopes") : new JsonObject();
            String channelNo = request.param("channelNo");
            return channelNo != null && scopes.has(channelNo) ? scopes.get(channelNo) : new JsonObject();
        });

        // ---- real names for goods that need them

        server.route("GET", "/realname/list", request -> perAccount(server, request, "realNames"));

        server.route("POST", "/realname/add", request -> {
            String name = request.param("name");
            String idCardNo = request.param("idCardNo");
            if (name == null || name.isEmpty() || idCardNo == null || !idCardNo.matches("\\d{17}[\\dX]")) {
                throw new ShopServer.Failure("400", "请输入正确的姓名和身份证号");
            }
            JsonArray names = perAccount(server, request, "realNames");
            JsonObject entry = find(names, "idCardNo", idCardNo);
            if (entry == null) {
                entry = new JsonObject();
                names.add(entry);
            }
            entry.addProperty("name", name);
            entry.addProperty("idCardNo", idCardNo);
            return idCardNo;
        });
    }

    // ---- the cart

    /** The account's cart items (the state's own objects). */
    static List<JsonObject> cart(ShopServer server, ShopServer.Request request) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : cartArray(server, request)) {
            items.add(element.getAsJsonObject());
        }
        return items;
    }

    static JsonArray cartArray(ShopServer server, ShopServer.Request request) {
        return perAccount(server, request, "carts");
    }

    /** state.KEY.PHONE of the logged-in account, made empty when missing. */
    static JsonArray perAccount(ShopServer server, ShopServer.Request request, String key) {
        String phone = PromotionRoutes.string(server.user(request), "phone");
        if (!server.state.has(key)) {
            server.state.add(key, new JsonObject());
        }
        JsonObject all = server.state.getAsJsonObject(key);
        if (!all.has(phone)) {
            all.add(phone, new JsonArray());
        }
        return all.getAsJsonArray(phone);
    }

    static JsonObject cartItem(ShopServer server, ShopServer.Request request, String itemId) {
        JsonObject item = itemId == null ? null : find(cartArray(server, request), "itemId", itemId);
        if (item == null) {
            throw new ShopServer.Failure("400", "购物车中没有该商品");
        }
        return item;
    }

    /** The product with this commodityId (in this store, when given). */
    static JsonObject productOf(ShopServer server, String storeId, String commodityId) {
        for (JsonElement element : PromotionRoutes.array(server, "products")) {
            JsonObject product = element.getAsJsonObject();
            boolean sameStore = storeId == null || storeId.isEmpty() || storeId.equals(PromotionRoutes.string(product, "storeId"));
            if (sameStore && commodityId != null && commodityId.equals(PromotionRoutes.string(product, "commodityId"))) {
                return product;
            }
        }
        return null;
    }

    /** Refuses more than the stock or the product's purchase limit. */
    static void checkQuantity(JsonObject product, int quantity) {
        if (!isOnSale(product)) {
            throw new ShopServer.Failure("400", "商品已下架!");
        }
        if (quantity > intOf(product, "stock", 0)) {
            throw new ShopServer.Failure("400", "库存不足");
        }
        int limit = intOf(product, "commodityLimitBuyNum", 0);
        if (limit > 0 && quantity > limit) {
            throw new ShopServer.Failure("400", "当前商品限购" + limit + "件");
        }
    }

    static boolean isOnSale(JsonObject product) {
        return !product.has("isAllowedPurchase") || product.get("isAllowedPurchase").getAsBoolean();
    }

    /** Why the item can't be bought, or null when it can. */
    static String invalidReason(JsonObject product, int quantity) {
        if (product == null || !isOnSale(product)) {
            return "商品已下架";
        }
        int stock = intOf(product, "stock", 0);
        if (stock <= 0) {
            return "已售罄";
        }
        return quantity > stock ? "库存不足" : null;
    }

    /** The running promotion that lists the product, one with a price for it first; or null. */
    static JsonObject promotionOf(ShopServer server, String storeCommodityId) {
        JsonObject found = null;
        for (JsonObject promotion : PromotionRoutes.promotions(server)) {
            if (PromotionRoutes.status(promotion) != PromotionRoutes.RUNNING || !promotion.has("storeCommodityIds")) {
                continue;
            }
            for (JsonElement listed : promotion.getAsJsonArray("storeCommodityIds")) {
                if (listed.getAsString().equals(storeCommodityId)) {
                    if (promotion.has("prices") && promotion.getAsJsonObject("prices").has(storeCommodityId)) {
                        return promotion;
                    }
                    found = found == null ? promotion : found;
                }
            }
        }
        return found;
    }

    /** The promotion's purchase limit per customer (its new-customer limit too), 0 for none. */
    static int limitOf(JsonObject promotion) {
        int limit = intOf(promotion, "limitBuyNum", 0);
        if (limit == 0 && promotion.has("priceNewCustomerInfo")) {
            limit = intOf(promotion.getAsJsonObject("priceNewCustomerInfo"), "limitCommodityNum", 0);
        }
        return limit;
    }

    /** The unit price now: the promotion's price for it, else its final price. */
    static BigDecimal price(JsonObject product, JsonObject promotion) {
        String id = PromotionRoutes.string(product, "storeCommodityId");
        if (promotion != null && promotion.has("prices") && promotion.getAsJsonObject("prices").has(id)) {
            return money(promotion.getAsJsonObject("prices").get(id).getAsString());
        }
        return money(PromotionRoutes.string(product, "finalPrice"));
    }

    static String picUrl(ShopServer server, JsonObject product) {
        String url = PromotionRoutes.string(product, "commodityUrl");
        if (url == null && product.has("commodityPicUrls") && product.getAsJsonArray("commodityPicUrls").size() > 0) {
            url = product.getAsJsonArray("commodityPicUrls").get(0).getAsString();
        }
        return PromotionRoutes.absolute(server, url);
    }

    /**
     * One store of the cart as the app reads ShoppingCartBean: the valid items grouped by their
     * running promotion, the ones that can't be bought, and the total of the checked ones.
     */
    static JsonObject cartStore(ShopServer server, String storeId, List<JsonObject> items) {
        JsonObject store = store(server, storeId);
        JsonObject bean = new JsonObject();
        bean.addProperty("title", PromotionRoutes.string(store, "storeName"));
        bean.addProperty("label", "门店配送");
        bean.addProperty("cartGroup", "1");
        JsonObject delivery = new JsonObject();
        delivery.addProperty("defaultDeliveryTypeId", DELIVERY_STORE);
        bean.add("storeDeliveryInfo", delivery);
        Map<String, JsonObject> partitions = new LinkedHashMap<>();
        JsonArray invalid = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal save = BigDecimal.ZERO;
        for (JsonObject item : items) {
            JsonObject product = PromotionRoutes.product(server, PromotionRoutes.string(item, "storeCommodityId"));
            int quantity = item.get("quantity").getAsInt();
            String reason = invalidReason(product, quantity);
            if (reason != null && !"库存不足".equals(reason)) {
                JsonObject bad = new JsonObject();
                bad.addProperty("itemId", PromotionRoutes.string(item, "itemId"));
                bad.addProperty("commodityName", product == null ? "" : PromotionRoutes.string(product, "commodityName"));
                bad.addProperty("picUrl", product == null ? null : picUrl(server, product));
                bad.addProperty("invalidReason", reason);
                invalid.add(bad);
                continue;
            }
            JsonObject promotion = promotionOf(server, PromotionRoutes.string(product, "storeCommodityId"));
            String key = promotion == null ? "" : PromotionRoutes.string(promotion, "promotionId");
            JsonObject partition = partitions.computeIfAbsent(key, k -> {
                JsonObject p = new JsonObject();
                if (promotion != null) {
                    JsonObject head = new JsonObject();
                    head.addProperty("promotionId", promotion.get("promotionId").getAsInt());
                    head.addProperty("promotionType", promotion.get("promotionType").getAsInt());
                    head.addProperty("promotionName", PromotionRoutes.string(promotion, "name"));
                    head.addProperty("promotionDesc", PromotionRoutes.string(promotion, "description"));
                    p.add("promotion", head);
                }
                p.add("cartItems", new JsonArray());
                return p;
            });
            partition.getAsJsonArray("cartItems").add(cartItemBean(server, item, product, promotion));
            if (item.get("checked").getAsBoolean()) {
                BigDecimal price = price(product, promotion);
                total = total.add(price.multiply(BigDecimal.valueOf(quantity)));
                BigDecimal posted = money(PromotionRoutes.string(product, "sourcePrice"));
                if (posted.compareTo(price) > 0) {
                    save = save.add(posted.subtract(price).multiply(BigDecimal.valueOf(quantity)));
                }
            }
        }
        JsonArray valid = new JsonArray();
        partitions.values().forEach(valid::add);
        bean.add("validPartition", valid);
        bean.add("invalidPartition", invalid);
        bean.addProperty("totalPrice", text(total));
        bean.addProperty("savePrice", text(save));
        return bean;
    }

    /** A cart item as the app reads CartItemsBean. */
    static JsonObject cartItemBean(ShopServer server, JsonObject item, JsonObject product, JsonObject promotion) {
        JsonObject bean = new JsonObject();
        bean.addProperty("itemId", PromotionRoutes.string(item, "itemId"));
        bean.addProperty("storeId", PromotionRoutes.number(PromotionRoutes.string(product, "storeId"), 0));
        bean.addProperty("storeCommodityId", PromotionRoutes.number(PromotionRoutes.string(product, "storeCommodityId"), 0));
        bean.addProperty("commodityName", PromotionRoutes.string(product, "commodityName"));
        bean.addProperty("picUrl", picUrl(server, product));
        bean.addProperty("specDesc", PromotionRoutes.string(product, "specDesc"));
        bean.addProperty("quantity", item.get("quantity").getAsInt());
        bean.addProperty("maxStock", intOf(product, "stock", 0));
        // -1 (as the app reads it): no limit, no minimum
        int limitBuyNum = intOf(product, "commodityLimitBuyNum", 0);
        int initPurchasesNum = intOf(product, "initPurchasesNum", 0);
        bean.addProperty("commodityLimitBuyNum", limitBuyNum > 0 ? limitBuyNum : -1);
        bean.addProperty("initPurchasesNum", initPurchasesNum > 0 ? initPurchasesNum : -1);
        bean.addProperty("customerPurchasedNum", 0);
        bean.addProperty("checked", item.get("checked").getAsBoolean());
        bean.addProperty("isPromotion", promotion != null);
        BigDecimal price = price(product, promotion);
        String posted = PromotionRoutes.string(product, "sourcePrice");
        JsonObject prices = new JsonObject();
        prices.addProperty("salesPrice", text(price));
        prices.addProperty("postedPrice", posted == null ? text(price) : posted);
        prices.addProperty("normalPrice", text(price));
        prices.addProperty("platinumVipPrice", text(price));
        bean.add("priceMap", prices);
        JsonArray infos = new JsonArray();
        if (promotion != null) {
            JsonObject info = new JsonObject();
            int limit = limitOf(promotion);
            info.addProperty("promotionId", PromotionRoutes.string(promotion, "promotionId"));
            info.addProperty("promotionType", promotion.get("promotionType").getAsInt());
            info.addProperty("promotionTag", PromotionRoutes.string(promotion, "tag"));
            info.addProperty("cornerLabel", PromotionRoutes.string(promotion, "tag"));
            info.addProperty("limitBuyNum", limit);
            info.addProperty("cateLimitBuyNum", limit > 0 ? limit : -1);
            info.addProperty("promoteInitialPurchasesNum", 0);
            info.addProperty("isOverLimitAvailable", promotion.has("isOverLimitAvailable") && promotion.get("isOverLimitAvailable").getAsBoolean());
            info.addProperty("isMultiplyCoupon", promotion.has("isMultiplyCoupon") && promotion.get("isMultiplyCoupon").getAsBoolean());
            infos.add(info);
            bean.addProperty("promotionLimitNum", limit);
        }
        bean.add("promotionInfos", infos);
        JsonArray gifts = new JsonArray();
        JsonObject gift = giftOf(server, product);
        if (gift != null) {
            JsonObject giftBean = new JsonObject();
            giftBean.addProperty("storeCommodityId", PromotionRoutes.string(gift, "storeCommodityId"));
            giftBean.addProperty("giftName", PromotionRoutes.string(gift, "commodityName"));
            giftBean.addProperty("label", "赠品");
            giftBean.addProperty("pictureUrl", picUrl(server, gift));
            giftBean.addProperty("amount", item.get("quantity").getAsInt());
            giftBean.addProperty("finalPrice", "0.00");
            giftBean.addProperty("sourcePrice", PromotionRoutes.string(gift, "finalPrice"));
            gifts.add(giftBean);
        }
        bean.add("giftDetailVos", gifts);
        return bean;
    }

    /**
     * The gift that comes with the product: the one it names (giftStoreCommodityId), else the
     * one a rule of state.giftRules gives with it; or null.
     */
    static JsonObject giftOf(ShopServer server, JsonObject product) {
        String giftId = PromotionRoutes.string(product, "giftStoreCommodityId");
        for (JsonElement element : PromotionRoutes.array(server, "giftRules")) {
            JsonObject rule = element.getAsJsonObject();
            if (giftId == null && PromotionRoutes.string(product, "storeCommodityId").equals(PromotionRoutes.string(rule, "storeCommodityId"))) {
                giftId = PromotionRoutes.string(rule, "giftStoreCommodityId");
            }
        }
        return giftId == null ? null : PromotionRoutes.product(server, giftId);
    }

    // ---- coupons

    /**
     * The coupons the store hands out (those naming no store, too): of state.coupons, and of the
     * coupon center's state.claimableCoupons; each number once.
     */
    static List<JsonObject> storeCoupons(ShopServer server, String storeId) {
        List<JsonObject> coupons = new ArrayList<>();
        List<String> numbers = new ArrayList<>();
        for (String key : new String[]{"coupons", "claimableCoupons"}) {
            for (JsonElement element : PromotionRoutes.array(server, key)) {
                JsonObject coupon = element.getAsJsonObject();
                String couponStore = PromotionRoutes.string(coupon, "storeId");
                if ((couponStore == null || storeId == null || couponStore.equals(storeId)) && !numbers.contains(couponNo(coupon))) {
                    coupons.add(coupon);
                    numbers.add(couponNo(coupon));
                }
            }
        }
        return coupons;
    }

    static String couponNo(JsonObject coupon) {
        String no = PromotionRoutes.string(coupon, "couponNo");
        return no != null ? no : PromotionRoutes.string(coupon, "couponId");
    }

    /** How many of this coupon the account holds, used or not. */
    static int received(JsonObject account, String couponNo) {
        int count = 0;
        if (account.has("coupons")) {
            for (JsonElement element : account.getAsJsonArray("coupons")) {
                if (couponNo != null && couponNo.equals(PromotionRoutes.string(element.getAsJsonObject(), "couponNo"))) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The account's unused coupons whose threshold the amount reaches, each once. */
    static JsonArray usableCoupons(ShopServer server, JsonObject account, BigDecimal amount) {
        JsonArray usable = new JsonArray();
        List<String> seen = new ArrayList<>();
        if (!account.has("coupons")) {
            return usable;
        }
        for (JsonElement element : account.getAsJsonArray("coupons")) {
            JsonObject held = element.getAsJsonObject();
            String no = PromotionRoutes.string(held, "couponNo");
            if (held.has("used") && held.get("used").getAsBoolean() || seen.contains(no)) {
                continue;
            }
            JsonObject coupon = couponByNo(server, no);
            JsonObject source = coupon != null ? coupon : held;
            if (money(PromotionRoutes.string(source, "requiredMoney")).compareTo(amount) <= 0) {
                JsonObject bean = new JsonObject();
                bean.addProperty("couponNo", no);
                bean.addProperty("discountMoney", PromotionRoutes.string(source, "discountMoney"));
                bean.addProperty("requiredMoney", PromotionRoutes.string(source, "requiredMoney"));
                bean.addProperty("useStartTime", PromotionRoutes.string(source, "useStartTime"));
                bean.addProperty("useEndTime", PromotionRoutes.string(source, "useEndTime"));
                usable.add(bean);
                seen.add(no);
            }
        }
        return usable;
    }

    static JsonObject couponByNo(ShopServer server, String couponNo) {
        for (JsonElement element : PromotionRoutes.array(server, "coupons")) {
            if (couponNo != null && couponNo.equals(couponNo(element.getAsJsonObject()))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- checking out

    /** A product and how many of it to order, with the cart item it comes from (or null). */
    static class Line {
        final JsonObject product;
        final int quantity;
        final String itemId;
        final String storeCommodityId;

        Line(JsonObject product, int quantity, String itemId, String storeCommodityId) {
            this.product = product;
            this.quantity = quantity;
            this.itemId = itemId;
            this.storeCommodityId = storeCommodityId;
        }
    }

    static List<Line> cartLines(ShopServer server, ShopServer.Request request, List<String> itemIds) {
        if (itemIds.isEmpty()) {
            throw new ShopServer.Failure("400", "请选择要结算的商品");
        }
        List<Line> lines = new ArrayList<>();
        for (String itemId : itemIds) {
            JsonObject item = find(cartArray(server, request), "itemId", itemId);
            if (item != null) {
                String id = PromotionRoutes.string(item, "storeCommodityId");
                lines.add(new Line(PromotionRoutes.product(server, id), item.get("quantity").getAsInt(), itemId, id));
            }
        }
        if (lines.isEmpty()) {
            throw new ShopServer.Failure("400", "购物车中没有这些商品");
        }
        return lines;
    }

    static List<Line> buyNowLines(ShopServer server, JsonObject module) {
        JsonObject product = productOf(server, PromotionRoutes.string(module, "storeId"), PromotionRoutes.string(module, "commodityId"));
        if (product == null) {
            throw new ShopServer.Failure("400", "商品已下架!");
        }
        int quantity = Math.max(1, intOf(module, "quantity", 1));
        List<Line> lines = new ArrayList<>();
        lines.add(new Line(product, quantity, null, PromotionRoutes.string(product, "storeCommodityId")));
        return lines;
    }

    /** The order to confirm as a one-store list, the way the app reads it. */
    static JsonArray confirmList(ShopServer server, JsonObject account, List<Line> lines, int deliveryType, String addressId) {
        JsonArray answer = new JsonArray();
        answer.add(confirm(server, account, lines, deliveryType, addressId));
        return answer;
    }

    /**
     * The order as the app reads ConfirmShopBean: the lines that can be bought and those that
     * can't, the store, the address (the one asked, else the default), the amounts, the
     * account's usable coupons, its points and the delivery times.
     */
    static JsonObject confirm(ShopServer server, JsonObject account, List<Line> lines, int deliveryType, String addressId) {
        if (deliveryType != DELIVERY_EXPRESS && deliveryType != DELIVERY_PICKUP) {
            deliveryType = DELIVERY_STORE;
        }
        JsonArray commodities = new JsonArray();
        JsonArray invalidCommodities = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal weight = BigDecimal.ZERO;
        String storeId = null;
        int commodityType = 1;
        for (Line line : lines) {
            JsonObject row = new JsonObject();
            row.addProperty("storeCommodityId", line.storeCommodityId);
            row.addProperty("quantity", line.quantity);
            if (line.product == null) {
                row.addProperty("commodityName", "商品已下架");
                invalidCommodities.add(row);
                continue;
            }
            JsonObject promotion = promotionOf(server, line.storeCommodityId);
            BigDecimal price = price(line.product, promotion);
            row.addProperty("commodityName", PromotionRoutes.string(line.product, "commodityName"));
            row.addProperty("picUrl", picUrl(server, line.product));
            row.addProperty("specDesc", PromotionRoutes.string(line.product, "specDesc"));
            row.addProperty("salesPrice", text(price));
            if (invalidReason(line.product, line.quantity) != null) {
                invalidCommodities.add(row);
                continue;
            }
            commodities.add(row);
            total = total.add(price.multiply(BigDecimal.valueOf(line.quantity)));
            weight = weight.add(money(PromotionRoutes.string(line.product, "weight")).multiply(BigDecimal.valueOf(line.quantity)));
            storeId = PromotionRoutes.string(line.product, "storeId");
            commodityType = intOf(line.product, "commodityType", 1);
        }
        JsonObject store = store(server, storeId);
        BigDecimal postFee = deliveryType == DELIVERY_PICKUP || total.compareTo(money(freePostAmount(store))) >= 0
                || commodities.size() == 0 ? BigDecimal.ZERO : money(postFeeOf(store));
        BigDecimal pay = total.add(postFee);
        int usableIntegral = intOf(account, "integral", 0);
        // points take at most the order's goods amount off
        BigDecimal integralMoney = BigDecimal.valueOf(usableIntegral).divide(BigDecimal.valueOf(POINTS_PER_YUAN), 2, RoundingMode.DOWN).min(total);

        JsonObject bean = new JsonObject();
        bean.addProperty("deliveryType", deliveryType);
        JsonObject valid = new JsonObject();
        valid.addProperty("commodityType", commodityType);
        valid.add("commodities", commodities);
        JsonArray validPartition = new JsonArray();
        validPartition.add(valid);
        bean.add("validPartition", validPartition);
        JsonObject invalid = new JsonObject();
        invalid.add("commodities", invalidCommodities);
        JsonArray invalidPartition = new JsonArray();
        invalidPartition.add(invalid);
        bean.add("invalidPartition", invalidPartition);

        JsonObject storeInfo = store.deepCopy();
        JsonArray types = new JsonArray();
        for (int type : new int[]{DELIVERY_STORE, DELIVERY_PICKUP}) {
            JsonObject support = new JsonObject();
            support.addProperty("type", type);
            support.addProperty("isEnable", true);
            types.add(support);
        }
        storeInfo.add("supportDeliveryList", types);
        JsonObject delivery = new JsonObject();
        delivery.add("storeInfo", storeInfo);
        bean.add("storeDeliveryInfo", delivery);

        JsonObject address = address(server, account, addressId);
        if (address != null) {
            JsonObject chosen = new JsonObject();
            chosen.addProperty("id", PromotionRoutes.string(address, "id"));
            chosen.addProperty("name", PromotionRoutes.string(address, "name"));
            chosen.addProperty("mobile", PromotionRoutes.string(address, "mobile"));
            chosen.addProperty("address", fullAddress(address));
            bean.add("address", chosen);
        }
        bean.addProperty("totalAmount", text(total));
        bean.addProperty("postFee", text(postFee));
        bean.addProperty("weight", weight.setScale(2, RoundingMode.HALF_UP).toPlainString());
        bean.addProperty("packingFee", "0.00");
        bean.addProperty("discountAmount", "0.00");
        bean.addProperty("vipSave", "0.00");
        bean.addProperty("payAmount", text(pay));
        bean.addProperty("integral", pay.intValue());
        bean.addProperty("usableIntegral", usableIntegral);
        bean.addProperty("integralMoney", text(integralMoney));
        bean.add("coupons", usableCoupons(server, account, total));
        bean.add("deliveryTimes", deliveryTimes());
        bean.addProperty("needRealName", false);
        return bean;
    }

    /**
     * Hourly slots ("yyyy-MM-dd HH:mm-HH:mm", as orders keep bespokeTime) from the next full hour
     * to 21:00, else tomorrow's from 9:00.
     */
    static JsonArray deliveryTimes() {
        JsonArray times = new JsonArray();
        Calendar day = Calendar.getInstance();
        int from = Math.max(day.get(Calendar.HOUR_OF_DAY) + 1, 9);
        if (from > 20) {
            from = 9;
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
        for (int hour = from; hour < 21; hour++) {
            times.add(String.format(Locale.CHINA, "%s %02d:00-%02d:00", date, hour, hour + 1));
        }
        return times;
    }

    /**
     * Places the order: the lines checked out again with the delivery and address asked, the
     * coupon and points taken off, the stock taken, the cart items removed; the new order waits
     * for payment in state.orders.
     */
    static Object submit(ShopServer server, ShopServer.Request request) {
        JsonObject account = server.user(request);
        JsonObject body = request.json.getAsJsonObject();
        JsonObject module = body.has("module") && body.get("module").isJsonObject() ? body.getAsJsonObject("module") : new JsonObject();
        boolean buyNow = "buyNow".equals(PromotionRoutes.string(body, "confirmType"));
        List<Line> lines;
        if (buyNow) {
            lines = buyNowLines(server, module);
        } else {
            List<String> itemIds = new ArrayList<>();
            if (module.has("itemIds")) {
                for (JsonElement id : module.getAsJsonArray("itemIds")) {
                    itemIds.add(id.getAsString());
                }
            }
            lines = cartLines(server, request, itemIds);
        }
        int deliveryType = intOf(body, "deliveryType", DELIVERY_STORE);
        String addressId = PromotionRoutes.string(body, "addressId");
        JsonObject order = confirm(server, account, lines, deliveryType, addressId);
        deliveryType = order.get("deliveryType").getAsInt();
        JsonArray bought = order.getAsJsonArray("validPartition").get(0).getAsJsonObject().getAsJsonArray("commodities");
        if (bought.size() == 0) {
            throw new ShopServer.Failure("400", "没有可购买的商品");
        }
        if (deliveryType != DELIVERY_PICKUP && !order.has("address")) {
            throw new ShopServer.Failure("400", "请选择收货地址");
        }
        if (deliveryType == DELIVERY_PICKUP && (isBlank(body, "pickName") || isBlank(body, "pickPhone"))) {
            throw new ShopServer.Failure("400", "请填写提货人姓名和电话");
        }
        BigDecimal goods = money(PromotionRoutes.string(order, "totalAmount"));
        BigDecimal pay = money(PromotionRoutes.string(order, "payAmount"));
        JsonObject usedCoupon = null;
        String couponNo = PromotionRoutes.string(body, "couponNo");
        if (couponNo != null) {
            JsonObject coupon = find(order.getAsJsonArray("coupons"), "couponNo", couponNo);
            if (coupon == null) {
                throw new ShopServer.Failure("400", "优惠券不可用");
            }
            BigDecimal discount = money(PromotionRoutes.string(coupon, "discountMoney"));
            pay = pay.subtract(discount);
            usedCoupon = new JsonObject();
            usedCoupon.addProperty("couponId", couponNo);
            usedCoupon.addProperty("discountMoney", text(discount));
            for (JsonElement held : account.getAsJsonArray("coupons")) {
                JsonObject h = held.getAsJsonObject();
                if (couponNo.equals(PromotionRoutes.string(h, "couponNo")) && !(h.has("used") && h.get("used").getAsBoolean())) {
                    h.addProperty("used", true);
                    break;
                }
            }
        }
        if (body.has("useIntegral") && body.get("useIntegral").getAsBoolean()) {
            BigDecimal integralMoney = money(PromotionRoutes.string(order, "integralMoney"));
            pay = pay.subtract(integralMoney);
            int points = integralMoney.multiply(BigDecimal.valueOf(POINTS_PER_YUAN)).intValue();
            account.addProperty("integral", intOf(account, "integral", 0) - points);
        }
        if (pay.signum() < 0) {
            pay = BigDecimal.ZERO;
        }

        // take the stock and the cart items
        JsonArray commodityInfos = new JsonArray();
        JsonArray orderItems = new JsonArray();
        String picUrl = null;
        for (Line line : lines) {
            if (line.product == null || invalidReason(line.product, line.quantity) != null) {
                continue;
            }
            line.product.addProperty("stock", intOf(line.product, "stock", 0) - line.quantity);
            if (line.itemId != null) {
                cartArray(server, request).remove(find(cartArray(server, request), "itemId", line.itemId));
            }
            BigDecimal price = price(line.product, promotionOf(server, line.storeCommodityId));
            String pic = picUrl(server, line.product);
            picUrl = picUrl == null ? pic : picUrl;
            JsonObject info = new JsonObject();
            info.addProperty("commodityId", PromotionRoutes.string(line.product, "commodityId"));
            info.addProperty("commodityNo", line.storeCommodityId);
            info.addProperty("name", PromotionRoutes.string(line.product, "commodityName"));
            info.addProperty("picUrl", pic);
            info.addProperty("count", line.quantity);
            info.addProperty("price", text(price));
            info.addProperty("finalPrice", text(price));
            info.addProperty("orderFee", text(price.multiply(BigDecimal.valueOf(line.quantity))));
            info.addProperty("weight", PromotionRoutes.string(line.product, "weight"));
            info.addProperty("isGift", false);
            commodityInfos.add(info);
            JsonObject orderItem = new JsonObject();
            orderItem.addProperty("commodityId", PromotionRoutes.string(line.product, "commodityId"));
            orderItem.addProperty("name", PromotionRoutes.string(line.product, "commodityName"));
            orderItem.addProperty("picUrl", pic);
            orderItem.addProperty("count", line.quantity);
            orderItem.addProperty("isGift", false);
            orderItems.add(orderItem);
        }

        String orderNo = "O" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                + nextId(server, "orderSeq", "");
        int orderType = PromotionRoutes.number(PromotionRoutes.string(body, "orderType"), 1);
        JsonObject storeInfo = order.getAsJsonObject("storeDeliveryInfo").getAsJsonObject("storeInfo");
        JsonObject saved = new JsonObject();
        saved.addProperty("phone", PromotionRoutes.string(account, "phone"));
        saved.addProperty("orderId", orderNo);
        saved.addProperty("orderNo", orderNo);
        saved.addProperty("orderType", orderType);
        saved.addProperty("orderTypeName", "普通订单");
        saved.addProperty("orderStatus", ORDER_UNPAID);
        saved.addProperty("deliveryType", deliveryType);
        saved.addProperty("commodityType", PromotionRoutes.number(PromotionRoutes.string(body, "commodityType"), 0));
        saved.addProperty("groupOrderNo", PromotionRoutes.string(body, "groupOrderNo"));
        saved.addProperty("orderAmount", text(pay));
        saved.addProperty("orderFee", text(pay));
        saved.addProperty("goodsAmount", text(goods));
        saved.addProperty("postFee", PromotionRoutes.string(order, "postFee"));
        saved.addProperty("createTime", new SimpleDateFormat(PromotionRoutes.TIME_FORMAT, Locale.CHINA).format(new Date()));
        saved.addProperty("remark", PromotionRoutes.string(body, "remark"));
        saved.addProperty("bespokeTime", PromotionRoutes.string(body, "bespokeTime"));
        saved.addProperty("isEvaluate", 0);
        saved.addProperty("invoiceStatus", 0);
        JsonObject storeBean = new JsonObject();
        storeBean.addProperty("storeId", PromotionRoutes.string(storeInfo, "storeId"));
        storeBean.addProperty("name", PromotionRoutes.string(storeInfo, "storeName"));
        storeBean.addProperty("storeContact", PromotionRoutes.string(storeInfo, "storePhone"));
        storeBean.addProperty("storeAddress", PromotionRoutes.string(storeInfo, "storeAddress"));
        saved.add("store", storeBean);
        if (usedCoupon != null) {
            saved.add("usedCoupon", usedCoupon);
        }
        if (deliveryType == DELIVERY_PICKUP) {
            JsonObject pickUp = new JsonObject();
            pickUp.addProperty("pickName", PromotionRoutes.string(body, "pickName"));
            pickUp.addProperty("pickPhone", PromotionRoutes.string(body, "pickPhone"));
            JsonArray pickUps = new JsonArray();
            pickUps.add(pickUp);
            saved.add("selfPickUpInfo", pickUps);
        } else {
            JsonObject address = address(server, account, addressId);
            JsonObject orderAddress = new JsonObject();
            orderAddress.addProperty("name", PromotionRoutes.string(address, "name"));
            orderAddress.addProperty("mobile", PromotionRoutes.string(address, "mobile"));
            orderAddress.addProperty("address", fullAddress(address));
            orderAddress.addProperty("latitude", PromotionRoutes.string(address, "lat"));
            orderAddress.addProperty("longitude", PromotionRoutes.string(address, "lng"));
            saved.add("address", orderAddress);
        }
        saved.add("commodityInfos", commodityInfos);
        saved.add("orderItems", orderItems);
        if (!server.state.has("orders")) {
            server.state.add("orders", new JsonArray());
        }
        server.state.getAsJsonArray("orders").add(saved);

        JsonObject success = new JsonObject();
        success.addProperty("orderNo", orderNo);
        success.addProperty("amount", text(pay));
        success.addProperty("orderType", orderType);
        success.addProperty("deliveryType", deliveryType);
        success.addProperty("orderGroupNo", PromotionRoutes.string(body, "groupOrderNo"));
        success.addProperty("picUrl", picUrl);
        return success;
    }

    // ---- stores and addresses

    /** The store of state.stores with this id, as storeId, storeName, storeAddress, storePhone. */
    static JsonObject store(ShopServer server, String storeId) {
        JsonObject info = new JsonObject();
        info.addProperty("storeId", storeId);
        info.addProperty("storeName", "门店" + (storeId == null ? "" : storeId));
        for (JsonElement element : PromotionRoutes.array(server, "stores")) {
            JsonObject store = element.getAsJsonObject();
            if (storeId != null && storeId.equals(PromotionRoutes.string(store, "storeId"))) {
                info.addProperty("storeName", first(store, "storeName", "name"));
                info.addProperty("storeAddress", first(store, "storeAddress", "address"));
                info.addProperty("storePhone", first(store, "storePhone", "contactTel"));
                info.addProperty("postFee", PromotionRoutes.string(store, "postFee"));
                info.addProperty("freePostAmount", PromotionRoutes.string(store, "freePostAmount"));
            }
        }
        return info;
    }

    static String postFeeOf(JsonObject store) {
        String fee = PromotionRoutes.string(store, "postFee");
        return fee == null ? DEFAULT_POST_FEE : fee;
    }

    static String freePostAmount(JsonObject store) {
        String amount = PromotionRoutes.string(store, "freePostAmount");
        return amount == null ? DEFAULT_FREE_POST_AMOUNT : amount;
    }

    /** The account's address with this id, else its default one, else null. */
    static JsonObject address(ShopServer server, JsonObject account, String addressId) {
        String phone = PromotionRoutes.string(account, "phone");
        JsonObject all = server.state.has("addresses") ? server.state.getAsJsonObject("addresses") : new JsonObject();
        JsonArray addresses = all.has(phone) ? all.getAsJsonArray(phone) : new JsonArray();
        JsonObject chosen = addressId == null ? null : find(addresses, "id", addressId);
        if (chosen == null) {
            for (JsonElement address : addresses) {
                if (intOf(address.getAsJsonObject(), "isDefault", 0) == 1) {
                    chosen = address.getAsJsonObject();
                }
            }
        }
        return chosen;
    }

    static String fullAddress(JsonObject address) {
        StringBuilder text = new StringBuilder();
        for (String key : new String[]{"province", "city", "district", "area", "houseNumber"}) {
            String part = PromotionRoutes.string(address, key);
            // a city named like its province is written once
            if (part != null && !part.isEmpty() && text.indexOf(part) < 0) {
                text.append(part);
            }
        }
        return text.toString();
    }

    static boolean hasDefault(JsonArray addresses) {
        for (JsonElement address : addresses) {
            if (intOf(address.getAsJsonObject(), "isDefault", 0) == 1) {
                return true;
            }
        }
        return false;
    }

    // ---- small helpers

    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (element.isJsonObject() && value.equals(PromotionRoutes.string(element.getAsJsonObject(), key))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean contains(JsonObject object, String key, String part) {
        String value = PromotionRoutes.string(object, key);
        return value != null && value.contains(part);
    }

    static boolean isBlank(JsonObject object, String key) {
        String value = PromotionRoutes.string(object, key);
        return value == null || value.trim().isEmpty();
    }

    static String first(JsonObject object, String key, String otherKey) {
        String value = PromotionRoutes.string(object, key);
        return value != null ? value : PromotionRoutes.string(object, otherKey);
    }

    static int intOf(JsonObject object, String key, int missing) {
        return PromotionRoutes.number(PromotionRoutes.string(object, key), missing);
    }

    static BigDecimal money(String amount) {
        try {
            return amount == null || amount.isEmpty() ? BigDecimal.ZERO : new BigDecimal(amount);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String text(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The next id of a kind: prefix and a counter kept in state.KEY. */
    static String nextId(ShopServer server, String key, String prefix) {
        int next = server.state.has(key) ? server.state.get(key).getAsInt() + 1 : 1;
        server.state.addProperty(key, next);
        return prefix + next;
    }
}
