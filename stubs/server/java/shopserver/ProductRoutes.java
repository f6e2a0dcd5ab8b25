// Part of the shop server stand-in: the endpoints of product details, search and product lists.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Products are state.products, one per store listing (storeCommodityId) as the app reads
 * CategoryCommoditiesResult.ListBean; the listings of one product in its sizes share a
 * "skuGroup" and each names its own size in specNameValues. A product's "description" is its
 * HTML. Evaluations are state.productEvaluations, recent orders for the barrage
 * state.orderBarrages, open groups state.groupBuys, the regions a factory supplier does not
 * deliver to state.c2mSuppliers (by supplier id). Stores are state.stores (home area), claimable
 * coupons state.claimableCoupons (home area).
 */
class ProductRoutes {

    /** Orders of a search: 1 ascending, 2 descending (ScreeningControls). */
    static final int ORDER_ASC = 1;
    static final int ORDER_DESC = 2;
    static final int PEOPLE_BUY_COUNT = 6;
    static final int SUGGEST_COUNT = 10;

    static void register(ShopServer server) {
        // ---- product details

        // the listing as the product page reads it: with its sizes (map), promotions and whether it can be bought
        server.route("GET", "/commodity/goodsDetails", request -> details(server, listing(server, request.param("storeCommodityId"))));

        // other goods of the store, most sold first
        server.route("GET", "/commodity/peopleBuy", request -> {
            JsonObject product = listing(server, request.param("storeCommodityId"));
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject other : storeProducts(server, string(product, "storeId"))) {
                if (!sameGroup(product, other)) {
                    others.add(other);
                }
            }
            others.sort(Comparator.comparingDouble((JsonObject other) -> number(string(other, "soldNum"))).reversed());
            JsonArray list = new JsonArray();
            for (int i = 0; i < others.size() && i < PEOPLE_BUY_COUNT; i++) {
                list.add(listBean(server, others.get(i)));
            }
            return list;
        });

        // the description as HTML (empty when there is none)
        server.route("GET", "/commodity/h5", request -> {
            String html = string(listing(server, request.param("storeCommodityId")), "description");
            return html == null ? "" : HomeRoutes.withHost(server, new com.google.gson.JsonPrimitive(html)).getAsString();
        });

        // a page of the commodity's evaluations, newest first
        server.route("GET", "/commodity/evaluations", request -> {
            List<JsonObject> rows = evaluations(server, request.param("commodityId"));
            rows.sort(Comparator.comparing((JsonObject row) -> string(row, "createTime")).reversed());
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject row : rows) {
                JsonObject copy = row.deepCopy();
                copy.addProperty("avatarUrl", PromotionRoutes.absolute(server, string(row, "avatarUrl")));
                shown.add(copy);
            }
            return PromotionRoutes.page(shown, request);
        });

        // how many evaluations, and the share scored 4 or 5
        server.route("GET", "/commodity/evaluationCount", request -> {
            List<JsonObject> rows = evaluations(server, request.param("commodityId"));
            int good = 0;
            for (JsonObject row : rows) {
                if (row.get("score").getAsInt() >= 4) {
                    good++;
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("allNumber", rows.size());
            answer.addProperty("goodRate", rows.isEmpty() ? "" : (good * 100 / rows.size()) + "%");
            return answer;
        });

        // recent orders of the commodity, newest first
        server.route("POST", "/commodity/orderBarrage", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : HomeRoutes.objects(server, "orderBarrages")) {
                if (HomeRoutes.equal(row, "commodityId", request.param("commodityId"))) {
                    JsonObject copy = row.deepCopy();
                    copy.addProperty("imageUrl", PromotionRoutes.absolute(server, string(row, "imageUrl")));
                    rows.add(copy);
                }
            }
            rows.sort(Comparator.comparing((JsonObject row) -> string(row, "orderCreateTime")).reversed());
            JsonObject answer = PromotionRoutes.page(rows, request);
            int pageSize = Math.max(1, PromotionRoutes.number(request.param("pageSize"), PromotionRoutes.DEFAULT_PAGE_SIZE));
            answer.addProperty("pageIndex", Math.max(1, PromotionRoutes.number(request.param("pageIndex"), 1)));
            answer.addProperty("pageSize", pageSize);
            answer.addProperty("pages", (rows.size() + pageSize - 1) / pageSize);
            return answer;
        });

        // the open groups of a group-buy promotion's commodity
        server.route("POST", "/commodity/groupBuyGroups", request -> {
            JsonArray list = new JsonArray();
            for (JsonObject group : HomeRoutes.objects(server, "groupBuys")) {
                if (HomeRoutes.equal(group, "promotionId", request.param("promotionId"))
                        && HomeRoutes.equal(group, "commodityId", request.param("commodityId"))
                        && group.get("lackNum").getAsInt() > 0) {
                    JsonObject copy = group.deepCopy();
                    copy.addProperty("avatarUrl", PromotionRoutes.absolute(server, string(group, "avatarUrl")));
                    list.add(copy);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        });

        // whether the group can still be joined
        server.route("GET", "/commodity/groupBuyAccess", request -> {
            for (JsonObject group : HomeRoutes.objects(server, "groupBuys")) {
                if (HomeRoutes.equal(group, "groupNo", request.param("groupNo"))) {
                    if (group.get("lackNum").getAsInt() <= 0) {
                        throw new ShopServer.Failure("400", "该团已满员");
                    }
                    return true;
                }
            }
            throw new ShopServer.Failure("404", "该团不存在");
        });

        // the stores that sell the commodity, nearest to the customer first
        server.route("POST", "/commodity/writeOffStores", request -> {
            double lat = HomeRoutes.number(request.param("lat")), lng = HomeRoutes.number(request.param("lng"));
            List<JsonObject> stores = new ArrayList<>();
            for (JsonObject store : HomeRoutes.objects(server, "stores")) {
                if (listingOf(server, string(store, "storeId"), request.param("commodityId")) != null) {
                    stores.add(store);
                }
            }
            stores.sort(Comparator.comparingDouble(store -> HomeRoutes.distanceKm(store, lat, lng)));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject store : stores) {
                JsonObject row = new JsonObject();
                row.addProperty("storeId", string(store, "storeId"));
                row.addProperty("storeName", string(store, "storeName"));
                row.addProperty("storeAddress", string(store, "address"));
                row.addProperty("contactMobile", string(store, "contactTel"));
                row.addProperty("lat", string(store, "lat"));
                row.addProperty("lng", string(store, "lng"));
                row.addProperty("distance", String.valueOf(Math.round(HomeRoutes.distanceKm(store, lat, lng) * 1000)));
                rows.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.add("list", PromotionRoutes.page(rows, request).get("list"));
            return answer;
        });

        // the regions the factory supplier does not deliver to
        server.route("GET", "/commodity/unRegions", request -> {
            JsonObject suppliers = server.state.has("c2mSuppliers") ? server.state.getAsJsonObject("c2mSuppliers") : new JsonObject();
            JsonObject supplier = suppliers.has(request.param("supplierId")) ? suppliers.getAsJsonObject(request.param("supplierId")) : null;
            return supplier == null || string(supplier, "unRegions") == null ? "" : string(supplier, "unRegions");
        });

        // the coupons of the store that can be claimed for the commodities
        server.route("POST", "/commodity/storeCoupons", request -> {
            JsonObject account = HomeRoutes.optionalUser(server, request);
            List<String> commodityIds = PromotionRoutes.list(request, "commodityIds");
            JsonArray list = new JsonArray();
            for (JsonObject coupon : HomeRoutes.objects(server, "claimableCoupons")) {
                String couponStore = string(coupon, "storeId");
                if (couponStore != null && !couponStore.equals(request.param("storeId"))) {
                    continue;
                }
                if (coupon.has("commodityIds") && !containsAny(coupon.getAsJsonArray("commodityIds"), commodityIds)) {
                    continue;
                }
                JsonObject vo = coupon.deepCopy();
                int mine = account == null ? 0 : HomeRoutes.claimedCount(account, string(coupon, "couponNo"));
                int limit = coupon.has("limitNum") ? coupon.get("limitNum").getAsInt() : 1;
                vo.addProperty("couponId", string(coupon, "id"));
                vo.addProperty("hasReceivedNum", mine);
                vo.addProperty("isAllowedRepeat", mine < limit && limit > 1);
                vo.addProperty("isUseStore", true);
                // a coupon of fixed dates is valid over its use times
                vo.addProperty("validityStartTime", string(coupon, "useStartTime"));
                vo.addProperty("validityEndTime", string(coupon, "useEndTime"));
                if (!vo.has("getNum")) {
                    vo.addProperty("getNum", 0);
                }
                // a coupon that names no delivery types takes them all
                if (!vo.has("useDeliveryType")) {
                    vo.addProperty("useDeliveryType", "1,2,3");
                }
                if (!vo.has("num")) {
                    vo.addProperty("num", Integer.MAX_VALUE / 2);
                }
                list.add(vo);
            }
            return list;
        });

        // the picture of the commodity's share QR code
        server.route("POST", "/commodity/shareCode", request -> {
            String commodityId = request.param("commodityId");
            if (commodityId == null || commodityId.isEmpty()) {
                throw new ShopServer.Failure("400", "缺少商品");
            }
            return server.url() + HomeRoutes.IMAGE_PATH + "qr-" + commodityId + ".png";
        });

        // ---- finding listings

        // the listings of the commodities in the stores
        server.route("POST", "/commodity/storeListings", request -> storeListings(server, request));

        // a page of the given commodities of a store, in the order given
        server.route("POST", "/commodity/more", request -> {
            boolean byListing = request.json != null && request.json.getAsJsonObject().has("storeCommodityIds");
            List<String> ids = PromotionRoutes.list(request, byListing ? "storeCommodityIds" : "commodityIds");
            List<JsonObject> rows = new ArrayList<>();
            for (String id : ids) {
                for (JsonObject product : storeProducts(server, request.param("storeId"))) {
                    if (id.equals(string(product, byListing ? "storeCommodityId" : "commodityId"))) {
                        rows.add(listBean(server, product));
                    }
                }
            }
            return PromotionRoutes.page(rows, request);
        });

        // names of the store's goods that hold the keyword
        server.route("GET", "/commodity/suggest", request -> {
            String keyword = request.param("keyword");
            Set<String> words = new LinkedHashSet<>();
            for (JsonObject product : storeProducts(server, request.param("storeId"))) {
                String name = string(product, "commodityName");
                if (keyword != null && !keyword.isEmpty() && name != null && name.contains(keyword) && words.size() < SUGGEST_COUNT) {
                    words.add(name);
                }
            }
            JsonArray list = new JsonArray();
            words.forEach(list::add);
            return list;
        });

        // the stores with goods of the keyword, nearest first, with those goods
        server.route("GET", "/commodity/searchStores", request -> {
            double lat = HomeRoutes.number(request.param("lat")), lng = HomeRoutes.number(request.param("lng"));
            List<JsonObject> stores = HomeRoutes.objects(server, "stores");
            stores.sort(Comparator.comparingDouble(store -> HomeRoutes.distanceKm(store, lat, lng)));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject store : stores) {
                JsonArray found = new JsonArray();
                for (JsonObject product : matching(server, string(store, "storeId"), request.param("keyword"))) {
                    JsonObject dto = new JsonObject();
                    dto.addProperty("storeCommodityId", string(product, "storeCommodityId"));
                    dto.addProperty("commodityName", string(product, "commodityName"));
                    dto.addProperty("commodityUrl", PromotionRoutes.absolute(server, string(product, "commodityUrl")));
                    dto.addProperty("finalPrice", string(product, "finalPrice"));
                    found.add(dto);
                }
                if (found.size() == 0) {
                    continue;
                }
                JsonObject info = new JsonObject();
                info.addProperty("storeId", string(store, "storeId"));
                info.addProperty("storeName", string(store, "storeName"));
                info.addProperty("storeLogo", PromotionRoutes.absolute(server, HomeRoutes.IMAGE_PATH + "store-" + string(store, "storeId") + ".png"));
                // the app shows distance / 10000 as km: the distance goes in tenths of a metre
                info.addProperty("distance", String.valueOf(Math.round(HomeRoutes.distanceKm(store, lat, lng) * 10000)));
                JsonObject row = new JsonObject();
                row.add("storeInfoDto", info);
                row.add("commodityQueryResultDtos", found);
                rows.add(row);
            }
            JsonObject page = PromotionRoutes.page(rows, request);
            int pageSize = Math.max(1, PromotionRoutes.number(request.param("pageSize"), PromotionRoutes.DEFAULT_PAGE_SIZE));
            page.addProperty("pages", (rows.size() + pageSize - 1) / pageSize);
            return page;
        });

        // a page of the store's goods of the name, sorted as asked
        server.route("POST", "/commodity/searchGoods", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject product : search(server, request)) {
                rows.add(listBean(server, product));
            }
            return PromotionRoutes.page(rows, request);
        });

        // ---- the older request path (HttpManager)

        // a page of the store's goods of the name, sorted as asked, as search results
        server.route("POST", "/commodity/search", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject product : search(server, request)) {
                rows.add(goodsBean(server, product));
            }
            return PromotionRoutes.page(rows, request);
        });

        // a page of the store's goods for the product grid
        server.route("POST", "/commodity/product", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject product : storeProducts(server, request.param("storeId"))) {
                rows.add(goodsBean(server, product));
            }
            return PromotionRoutes.page(rows, request);
        });

        // the listings of the commodities in the stores
        server.route("POST", "/commodity/switchStore", request -> storeListings(server, request));

        // the sizes of the listing's product, to choose one
        server.route("GET", "/commodity/sku", request -> {
            JsonObject product = listing(server, request.param("storeCommodityId"));
            JsonArray details = new JsonArray();
            for (JsonObject size : group(server, product)) {
                JsonObject detail = new JsonObject();
                detail.addProperty("storeCommodityId", string(size, "storeCommodityId"));
                detail.addProperty("commoditySkuId", string(size, "storeCommodityId"));
                detail.addProperty("specs", specs(size));
                detail.addProperty("stock", intOf(size, "stock"));
                detail.addProperty("finalPrice", string(size, "finalPrice"));
                detail.addProperty("originPrice", string(size, "sourcePrice") != null ? string(size, "sourcePrice") : string(size, "finalPrice"));
                detail.addProperty("limitBuyNum", intOf(size, "commodityLimitBuyNum"));
                details.add(detail);
            }
            JsonArray props = new JsonArray();
            if (product.has("specInfo")) {
                for (JsonElement element : product.getAsJsonArray("specInfo")) {
                    JsonObject prop = new JsonObject();
                    prop.addProperty("name", string(element.getAsJsonObject(), "specName"));
                    prop.add("value", element.getAsJsonObject().getAsJsonArray("specValues"));
                    props.add(prop);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("commoditySkuDetailList", details);
            answer.add("skuProps", props);
            return answer;
        });

        // the listing's product, and its description
        server.route("GET", "/commodity/detail", request -> listBean(server, listing(server, request.param("storeCommodityId"))));
        server.route("GET", "/commodity/description", request -> {
            String html = string(listing(server, request.param("storeCommodityId")), "description");
            return html == null ? "" : html;
        });
    }

    /** The listing; an unknown one fails with code 404. */
    static JsonObject listing(ShopServer server, String storeCommodityId) {
        JsonObject product = storeCommodityId == null ? null : PromotionRoutes.product(server, storeCommodityId);
        if (product == null) {
            throw new ShopServer.Failure("404", "商品不存在");
        }
        return product;
    }

    /** The store's listing of the commodity, or null. */
    static JsonObject listingOf(ShopServer server, String storeId, String commodityId) {
        for (JsonObject product : storeProducts(server, storeId)) {
            if (HomeRoutes.equal(product, "commodityId", commodityId)) {
                return product;
            }
        }
        return null;
    }

    /** The listings of one store. */
    static List<JsonObject> storeProducts(ShopServer server, String storeId) {
        List<JsonObject> products = new ArrayList<>();
        for (JsonObject product : HomeRoutes.objects(server, "products")) {
            if (HomeRoutes.equal(product, "storeId", storeId)) {
                products.add(product);
            }
        }
        return products;
    }

    /** The listings of the product in its sizes: its skuGroup in its store, or the listing alone. */
    static List<JsonObject> group(ShopServer server, JsonObject product) {
        List<JsonObject> sizes = new ArrayList<>();
        for (JsonObject other : storeProducts(server, string(product, "storeId"))) {
            if (sameGroup(product, other)) {
                sizes.add(other);
            }
        }
        return sizes;
    }

    static boolean sameGroup(JsonObject product, JsonObject other) {
        String group = string(product, "skuGroup");
        return group == null ? HomeRoutes.equal(other, "storeCommodityId", string(product, "storeCommodityId"))
                : group.equals(string(other, "skuGroup"));
    }

    /**
     * The listing as ListBean: at the price of its running promotion, with the promotions that
     * have not ended, and why it can't be bought (buyErrorCode 1 off the shelf, 2 sold out).
     */
    static JsonObject listBean(ShopServer server, JsonObject product) {
        JsonObject item = PromotionRoutes.commodity(server, product, CartRoutes.promotionOf(server, string(product, "storeCommodityId")));
        JsonArray current = new JsonArray();
        for (JsonElement summary : item.getAsJsonArray("promotionSummaryInfos")) {
            if (summary.getAsJsonObject().get("status").getAsInt() != PromotionRoutes.ENDED) {
                current.add(summary);
            }
        }
        item.add("promotionSummaryInfos", current);
        if (!CartRoutes.isOnSale(product)) {
            item.addProperty("buyErrorCode", 1);
            item.addProperty("buyError", "商品已下架");
        } else if (intOf(product, "stock") <= 0) {
            item.addProperty("buyErrorCode", 2);
            item.addProperty("buyError", "商品已售罄");
        }
        return item;
    }

    /**
     * The product page's listing: a ListBean whose map holds each size of the product under its
     * spec values (joined by ","), as {accessibility: 1 while in stock, storeCommodityDetailVo}.
     */
    static JsonObject details(ShopServer server, JsonObject product) {
        JsonObject item = listBean(server, product);
        if (!product.has("specInfo")) {
            return item;
        }
        JsonObject map = new JsonObject();
        for (JsonObject size : group(server, product)) {
            JsonObject sizeBean = listBean(server, size);
            JsonObject vo = new JsonObject();
            vo.addProperty("commodityId", intOf(size, "commodityId"));
            vo.addProperty("storeCommodityId", intOf(size, "storeCommodityId"));
            vo.addProperty("storeId", intOf(size, "storeId"));
            vo.addProperty("commodityType", intOf(size, "commodityType"));
            vo.addProperty("commodityUrl", PromotionRoutes.absolute(server, string(size, "commodityUrl")));
            vo.addProperty("finalPrice", string(sizeBean, "finalPrice"));
            vo.addProperty("sourcePrice", string(sizeBean, "sourcePrice"));
            vo.addProperty("singlePurchasePrice", string(size, "singlePurchasePrice"));
            vo.addProperty("skuDesc", string(size, "skuDesc"));
            vo.addProperty("stock", intOf(size, "stock"));
            vo.addProperty("commodityLimitBuyNum", intOf(size, "commodityLimitBuyNum"));
            vo.add("specNameValues", size.get("specNameValues"));
            vo.add("promotionSummaryInfos", sizeBean.get("promotionSummaryInfos"));
            JsonObject entry = new JsonObject();
            entry.addProperty("accessibility", intOf(size, "stock") > 0 && CartRoutes.isOnSale(size) ? 1 : 0);
            entry.add("storeCommodityDetailVo", vo);
            List<String> values = new ArrayList<>();
            for (JsonElement value : size.getAsJsonArray("specNameValues")) {
                values.add(string(value.getAsJsonObject(), "specValue"));
            }
            map.add(String.join(",", values), entry);
        }
        item.add("map", map);
        return item;
    }

    /** A search result row: the ListBean with its store SKU, whether a size must be chosen, whether it may go into the cart. */
    static JsonObject goodsBean(ShopServer server, JsonObject product) {
        JsonObject item = listBean(server, product);
        JsonObject sku = new JsonObject();
        sku.addProperty("storeCommodityId", string(product, "storeCommodityId"));
        sku.addProperty("stock", intOf(product, "stock"));
        item.add("storeCommoditySkuDto", sku);
        item.addProperty("isOpenSku", group(server, product).size() > 1);
        item.addProperty("isAddcart", !product.has("isAllowedAddCart") || product.get("isAllowedAddCart").getAsBoolean());
        return item;
    }

    /** The sizes as "name:value" joined by ";" (e.g. "规格:500g"). */
    static String specs(JsonObject product) {
        List<String> parts = new ArrayList<>();
        if (product.has("specInfo") && product.has("specNameValues")) {
            JsonArray names = product.getAsJsonArray("specInfo");
            JsonArray values = product.getAsJsonArray("specNameValues");
            for (int i = 0; i < names.size() && i < values.size(); i++) {
                parts.add(string(names.get(i).getAsJsonObject(), "specName") + ":" + string(values.get(i).getAsJsonObject(), "specValue"));
            }
        }
        return String.join(";", parts);
    }

    /** The store's goods whose name holds the keyword (all when empty). */
    static List<JsonObject> matching(ShopServer server, String storeId, String keyword) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject product : storeProducts(server, storeId)) {
            String name = string(product, "commodityName");
            if (keyword == null || keyword.trim().isEmpty() || (name != null && name.contains(keyword.trim()))) {
                rows.add(product);
            }
        }
        return rows;
    }

    /**
     * The goods of a GoodsSearchModule: of storeId, whose name holds commodityName, sorted by
     * orderField (price as shown, at a running promotion's price; or salesNum; none keeps the
     * seed order) in orderMode.
     */
    static List<JsonObject> search(ShopServer server, ShopServer.Request request) {
        List<JsonObject> rows = matching(server, request.param("storeId"), request.param("commodityName"));
        String field = request.param("orderField");
        if ("price".equals(field) || "salesNum".equals(field)) {
            String key = "price".equals(field) ? "finalPrice" : "soldNum";
            // each row's value once, the price as its listing shows it
            Map<JsonObject, BigDecimal> values = new IdentityHashMap<>();
            for (JsonObject product : rows) {
                JsonObject row = "price".equals(field) ? listBean(server, product) : product;
                values.put(product, new BigDecimal(string(row, key) == null ? "0" : string(row, key)));
            }
            Comparator<JsonObject> order = Comparator.comparing(values::get);
            boolean desc = PromotionRoutes.number(request.param("orderMode"), ORDER_ASC) == ORDER_DESC;
            rows.sort(desc ? order.reversed() : order);
        }
        return rows;
    }

    /** The listings (numbers) of body.goodsIds in body.storeIds. */
    static JsonArray storeListings(ShopServer server, ShopServer.Request request) {
        List<String> storeIds = PromotionRoutes.list(request, "storeIds");
        List<String> goodsIds = PromotionRoutes.list(request, "goodsIds");
        JsonArray ids = new JsonArray();
        for (String storeId : storeIds) {
            for (String goodsId : goodsIds) {
                JsonObject product = listingOf(server, storeId, goodsId);
                if (product != null) {
                    ids.add(Long.parseLong(string(product, "storeCommodityId")));
                }
            }
        }
        return ids;
    }

    static List<JsonObject> evaluations(ShopServer server, String commodityId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : HomeRoutes.objects(server, "productEvaluations")) {
            if (HomeRoutes.equal(row, "commodityId", commodityId)) {
                rows.add(row);
            }
        }
        return rows;
    }

    static boolean containsAny(JsonArray values, List<String> wanted) {
        for (JsonElement value : values) {
            if (wanted.contains(value.getAsString())) {
                return true;
            }
        }
        return false;
    }

    static String string(JsonObject object, String key) {
        return PromotionRoutes.string(object, key);
    }

    static int intOf(JsonObject object, String key) {
        return PromotionRoutes.number(string(object, key), 0);
    }

    static double number(String value) {
        return HomeRoutes.number(value);
    }
}
