// Part of the shop server stand-in: the endpoints of home, decoration pages, stores and categories.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stores (state.stores) serve the customers within their radius; each has its home pages, notice,
 * banner, hot words and category style. Decorated pages are state.decorationPages (their modules
 * as the app reads DecorationEntity), store categories state.storeCategories (by store id, three
 * levels), platform categories state.platformCategories. Products are state.products (seed of the
 * product area); a product is in a category when its associateCategoryCode starts with the
 * category's code (or the other way round, for categories finer than the product's code).
 * Claimed coupons go into the account's "coupons" (by couponNo). Pictures named
 * "/home/img/NAME.png" are made by the server (GET).
 */
class HomeRoutes {

    static final String IMAGE_PATH = "/home/img/";
    static final int DEFAULT_PAGE_SIZE = 20;

    static void register(ShopServer server) {
        serveImages(server);

        // the store that serves a location, and its home settings
        server.route("POST", "/home/info", request -> {
            JsonObject store = matchStore(server, request.param("storeId"), request.param("lat"), request.param("lng"));
            JsonObject answer = new JsonObject();
            if (store == null) {
                return answer;
            }
            JsonObject matched = new JsonObject();
            for (String key : new String[]{"storeId", "channelId", "storeName", "contactTel", "contactPhone"}) {
                matched.add(key, store.get(key));
            }
            answer.add("matchedStore", matched);
            answer.add("address", store.get("address"));
            answer.add("hotSearch", store.get("hotSearch"));
            answer.add("categoryStyle", store.get("categoryStyle"));
            answer.add("pageList", store.get("pages"));
            return answer;
        });

        // the stores by distance from a location
        server.route("GET", "/home/stores", request -> {
            double lat = number(request.param("lat")), lng = number(request.param("lng"));
            List<JsonObject> stores = objects(server, "stores");
            stores.sort(Comparator.comparingDouble(store -> distanceKm(store, lat, lng)));
            JsonArray list = new JsonArray();
            for (JsonObject store : stores) {
                JsonObject row = store.deepCopy();
                row.addProperty("distance", Math.round(distanceKm(store, lat, lng) * 100) / 100.0);
                list.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        });

        // the home banner of a store
        server.route("GET", "/home/framePage", request -> {
            JsonObject store = store(server, request.param("merchantId"));
            return framePage(server, store == null ? null : store.getAsJsonArray("banners"));
        });

        // the ad banner of a category in a channel
        server.route("GET", "/home/classifyAd", request -> {
            for (JsonObject ad : objects(server, "classifyAds")) {
                if (equal(ad, "merchantId", request.param("merchantId")) && equal(ad, "categoryCode", request.param("linkInfo"))) {
                    return framePage(server, ad.getAsJsonArray("pmContentList"));
                }
            }
            return framePage(server, null);
        });

        server.route("GET", "/home/channelConfig", request -> {
            for (JsonObject channel : objects(server, "channels")) {
                if (equal(channel, "channelNo", request.param("channelNo"))) {
                    return channel;
                }
            }
            throw new ShopServer.Failure("404", "渠道不存在");
        });

        // the store's notice (envelope answer)
        server.route("GET", "/home/notice", request -> {
            JsonObject store = store(server, request.param("merchantId"));
            return store == null || !store.has("notice") ? "" : store.get("notice").getAsString();
        });

        // the pop-up ads of a store's home page
        server.route("GET", "/home/popUps", request -> {
            JsonArray list = new JsonArray();
            for (JsonObject pop : objects(server, "homePopUps")) {
                if (equal(pop, "storeId", request.param("storeId"))) {
                    list.add(withHost(server, pop));
                }
            }
            return list;
        });

        // the new-customer coupons of a store: given once to an account that asks with isAutoReceive 1
        server.route("POST", "/home/newUserCoupons", request -> {
            JsonObject account = server.user(request);
            JsonArray given = new JsonArray();
            if (!"1".equals(request.param("isAutoReceive")) || account.has("newUserCouponsReceived")) {
                return given;
            }
            for (JsonObject coupon : objects(server, "newUserCoupons")) {
                if (equal(coupon, "storeId", request.param("storeId"))) {
                    given.add(coupon);
                    claimed(account).add(coupon.deepCopy());
                }
            }
            account.addProperty("newUserCouponsReceived", true);
            return given;
        });

        // the red packets of a store the customer has not claimed yet (envelope answer)
        server.route("GET", "/home/redPackets", request -> {
            JsonObject account = server.user(request);
            JsonArray list = new JsonArray();
            for (JsonObject packet : objects(server, "redPackets")) {
                if (equal(packet, "storeId", request.param("storeId")) && claimedCount(account, string(packet, "couponNo")) == 0) {
                    list.add(packet);
                }
            }
            return list;
        });

        // a decorated page: title, share settings and modules
        server.route("GET", "/decoration/page", request -> {
            for (JsonObject page : objects(server, "decorationPages")) {
                if (equal(page, "pageId", request.param("pageId"))) {
                    return withHost(server, page);
                }
            }
            throw new ShopServer.Failure("404", "页面不存在");
        });

        // an ad page of a channel by page type; none gives no modules
        server.route("GET", "/decoration/adPage", request -> {
            for (JsonObject page : objects(server, "adPages")) {
                if (equal(page, "channelId", request.param("channelId")) && equal(page, "pageType", request.param("pageType"))) {
                    return withHost(server, page);
                }
            }
            JsonObject empty = new JsonObject();
            empty.add("moduleDatas", new JsonArray());
            return empty;
        });

        // one product of a store, by commodity id or store commodity id
        server.route("GET", "/decoration/commodity", request -> {
            String id = request.param("commodityId");
            for (JsonObject product : products(server, request.param("storeId"))) {
                if (id != null && (id.equals(string(product, "commodityId")) || id.equals(string(product, "storeCommodityId")))) {
                    return commodity(server, product);
                }
            }
            throw new ShopServer.Failure("404", "商品不存在");
        });

        // up to count products of the groups or promotions, with each promotion's window
        server.route("GET", "/decoration/promotionCommodity", request -> {
            List<String> groups = PromotionRoutes.split(request.param("groupIds"));
            List<String> ids = PromotionRoutes.split(request.param("promotionIds"));
            int count = (int) number(request.param("count"));
            JsonArray list = new JsonArray();
            for (JsonObject promotion : PromotionRoutes.promotions(server)) {
                if (!ids.contains(string(promotion, "promotionId")) && !groups.contains(string(promotion, "groupId"))) {
                    continue;
                }
                for (JsonObject item : PromotionRoutes.promotionGoods(server, promotion)) {
                    if (count > 0 && list.size() >= count) {
                        return list;
                    }
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"storeCommodityId", "commodityName", "commodityUrl", "finalPrice", "sourcePrice"}) {
                        row.add(key, item.get(key));
                    }
                    row.add("promotionName", promotion.get("name"));
                    row.addProperty("startTime", PromotionRoutes.time(string(promotion, "startTime")));
                    row.addProperty("endTime", PromotionRoutes.time(string(promotion, "endTime")));
                    list.add(row);
                }
            }
            return list;
        });

        // a page of one promotion's products
        server.route("GET", "/decoration/promotionCommodityById", request -> {
            JsonObject promotion = PromotionRoutes.promotion(server, request.param("promotionId"));
            if (promotion == null) {
                throw new ShopServer.Failure("404", "活动不存在");
            }
            JsonObject answer = page(PromotionRoutes.promotionGoods(server, promotion), request);
            answer.add("promotionId", promotion.get("promotionId"));
            return answer;
        });

        // the first running promotion of a type, among the ids when given
        server.route("GET", "/decoration/optimalPromotion", request -> {
            List<String> ids = PromotionRoutes.split(request.param("promotionIds"));
            for (JsonObject promotion : PromotionRoutes.promotions(server)) {
                if ((ids.isEmpty() || ids.contains(string(promotion, "promotionId")))
                        && equal(promotion, "promotionType", request.param("promotionType"))
                        && PromotionRoutes.status(promotion) == PromotionRoutes.RUNNING) {
                    return PromotionRoutes.promotionBean(promotion);
                }
            }
            throw new ShopServer.Failure("404", "暂无进行中的活动");
        });

        // a page of the marketing (recipe) entries, all or those of the ids
        server.route("GET", "/decoration/marketing", request -> {
            List<String> ids = PromotionRoutes.split(request.param("ids"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject entry : objects(server, "marketing")) {
                if (ids.isEmpty() || ids.contains(string(entry, "pageId"))) {
                    rows.add(withHost(server, entry).getAsJsonObject());
                }
            }
            return page(rows, request).getAsJsonArray("list");
        });

        // the latest group-buy joiners, at most num
        server.route("GET", "/decoration/fightTogether", request -> {
            int num = (int) number(request.param("num"));
            JsonArray list = new JsonArray();
            for (JsonObject joiner : objects(server, "fightTogether")) {
                if (list.size() < num) {
                    list.add(withHost(server, joiner));
                }
            }
            return list;
        });

        // a coupon a decoration names
        server.route("GET", "/decoration/couponInfo", request -> {
            JsonObject coupon = couponTemplate(server, request.param("couponId"));
            if (coupon == null) {
                throw new ShopServer.Failure("404", "优惠券不存在");
            }
            return coupon;
        });

        // counts the customer's shares
        server.route("POST", "/decoration/share", request -> {
            JsonObject account = server.user(request);
            account.addProperty("shareCount", (account.has("shareCount") ? account.get("shareCount").getAsInt() : 0) + 1);
            return true;
        });

        // a page of the coupons to claim of a type; isReceived tells a logged-in customer's claims
        server.route("POST", "/home/claimableCoupons", request -> {
            JsonObject account = request.token == null ? null : optionalUser(server, request);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject coupon : objects(server, "claimableCoupons")) {
                if (equal(coupon, "type", request.param("type"))) {
                    JsonObject row = coupon.deepCopy();
                    row.addProperty("isReceived", account != null && claimedCount(account, string(coupon, "couponNo")) > 0);
                    rows.add(row);
                }
            }
            return page(rows, request);
        });

        // claims a coupon: DiscountCouponResult of the claim
        server.route("POST", "/home/claimCoupon", request -> claim(server, request));

        // claims a coupon: the customer's copy as CouponNewVo
        server.route("POST", "/home/receiveCoupon", request -> {
            JsonObject result = claim(server, request);
            result.addProperty("status", 1);
            return result;
        });

        // the store's category tree
        server.route("POST", "/store/categories", request -> {
            JsonObject all = server.state.has("storeCategories") ? server.state.getAsJsonObject("storeCategories") : new JsonObject();
            String storeId = request.param("storeId");
            return storeId != null && all.has(storeId) ? withHost(server, all.get(storeId)) : new JsonArray();
        });

        // a page of a category's goods, sorted by the fields asked for (ascs or desc)
        server.route("POST", "/store/categoryCommodities", request -> {
            String code = request.param("categoryCode");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject product : products(server, request.param("storeId"))) {
                // A product coded at a level above the category's (e.g. 0101 under 010101)
                // shows there too.
                String productCode = string(product, "associateCategoryCode");
                if (code == null || (productCode != null && (productCode.startsWith(code) || code.startsWith(productCode)))) {
                    rows.add(commodity(server, product));
                }
            }
            sort(rows, PromotionRoutes.list(request, "ascs"), false);
            sort(rows, PromotionRoutes.list(request, "desc"), true);
            return page(rows, request);
        });

        // the platform's category tree
        server.route("GET", "/platform/categories", request ->
                server.state.has("platformCategories") ? withHost(server, server.state.get("platformCategories")) : new JsonArray());
    }

    /**
     * The store of storeId when given; else the nearest store whose radius covers the location;
     * without a location (0, 0 or none) the first store.
     */
    static JsonObject matchStore(ShopServer server, String storeId, String lat, String lng) {
        if (storeId != null && !storeId.isEmpty() && !"null".equals(storeId)) {
            JsonObject store = store(server, storeId);
            if (store != null) {
                return store;
            }
        }
        List<JsonObject> stores = objects(server, "stores");
        double la = number(lat), ln = number(lng);
        if (la == 0 && ln == 0) {
            return stores.isEmpty() ? null : stores.get(0);
        }
        JsonObject nearest = null;
        for (JsonObject store : stores) {
            double distance = distanceKm(store, la, ln);
            if (distance <= store.get("radiusKm").getAsDouble() && (nearest == null || distance < distanceKm(nearest, la, ln))) {
                nearest = store;
            }
        }
        return nearest;
    }

    /** Great-circle distance from the store to the location, in km. */
    static double distanceKm(JsonObject store, double lat, double lng) {
        double la1 = Math.toRadians(store.get("lat").getAsDouble()), la2 = Math.toRadians(lat);
        double dLa = la2 - la1, dLn = Math.toRadians(lng - store.get("lng").getAsDouble());
        double a = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLn / 2) * Math.sin(dLn / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static JsonObject store(ShopServer server, String storeId) {
        for (JsonObject store : objects(server, "stores")) {
            if (equal(store, "storeId", storeId)) {
                return store;
            }
        }
        return null;
    }

    /** MerHomeFramePageResult with one module holding the contents (none when null). */
    static JsonObject framePage(ShopServer server, JsonArray contents) {
        JsonArray modules = new JsonArray();
        if (contents != null && contents.size() > 0) {
            JsonObject module = new JsonObject();
            module.add("pmContentList", withHost(server, contents));
            modules.add(module);
        }
        JsonObject answer = new JsonObject();
        answer.add("pageModuleList", modules);
        return answer;
    }

    /** The products a store sells: those of the store, and those that name no store. */
    static List<JsonObject> products(ShopServer server, String storeId) {
        List<JsonObject> products = new ArrayList<>();
        for (JsonObject product : objects(server, "products")) {
            if (!product.has("storeId") || equal(product, "storeId", storeId)) {
                products.add(product);
            }
        }
        return products;
    }

    /** A product as ListBean: with its promotions, and not buyable when out of stock. */
    static JsonObject commodity(ShopServer server, JsonObject product) {
        JsonObject item = PromotionRoutes.commodity(server, product, null);
        if (item.has("stock") && item.get("stock").getAsInt() <= 0) {
            item.addProperty("buyErrorCode", 1);
            item.addProperty("buyError", "商品已售罄");
        }
        return item;
    }

    /** Sorts by the first field named (commodityPrice or salesNum), descending when desc. */
    static void sort(List<JsonObject> rows, List<String> fields, boolean desc) {
        if (fields.isEmpty()) {
            return;
        }
        String key = "salesNum".equals(fields.get(0)) ? "soldNum" : "finalPrice";
        Comparator<JsonObject> order = Comparator.comparingDouble(row -> row.has(key) ? number(row.get(key).getAsString()) : 0);
        rows.sort(desc ? order.reversed() : order);
    }

    /** The page pageIndex (from 1) of pageSize rows: {list, total}. */
    static JsonObject page(List<JsonObject> rows, ShopServer.Request request) {
        int pageIndex = Math.max(1, (int) number(request.param("pageIndex")));
        int pageSize = (int) number(request.param("pageSize"));
        if (pageSize <= 0) {
            pageSize = DEFAULT_PAGE_SIZE;
        }
        JsonArray list = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < rows.size() && i < pageIndex * pageSize; i++) {
            list.add(rows.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.addProperty("total", rows.size());
        return answer;
    }

    /**
     * The coupon with this number or id: of state.coupons (the coupon area's), else of this
     * area's claimableCoupons, newUserCoupons and redPackets.
     */
    static JsonObject couponTemplate(ShopServer server, String numberOrId) {
        for (String key : new String[]{"coupons", "claimableCoupons", "newUserCoupons", "redPackets"}) {
            for (JsonObject coupon : objects(server, key)) {
                if (equal(coupon, "couponNo", numberOrId) || equal(coupon, "id", numberOrId)) {
                    return coupon;
                }
            }
        }
        return null;
    }

    /**
     * Claims the body's couponNo for the logged-in customer, up to the coupon's limitNum per
     * customer and while any of its num are left.
     */
    static JsonObject claim(ShopServer server, ShopServer.Request request) {
        JsonObject account = server.user(request);
        JsonObject coupon = couponTemplate(server, request.param("couponNo"));
        if (coupon == null) {
            throw new ShopServer.Failure("404", "优惠券不存在");
        }
        String couponNo = string(coupon, "couponNo");
        int limit = coupon.has("limitNum") ? coupon.get("limitNum").getAsInt() : 1;
        int mine = claimedCount(account, couponNo);
        if (mine >= limit) {
            throw new ShopServer.Failure("1001", "已达到领取上限");
        }
        int left = coupon.has("num") ? coupon.get("num").getAsInt() : Integer.MAX_VALUE;
        if (left <= 0) {
            throw new ShopServer.Failure("1002", "优惠券已领完");
        }
        if (coupon.has("num")) {
            coupon.addProperty("num", left - 1);
        }
        coupon.addProperty("getNum", (coupon.has("getNum") ? coupon.get("getNum").getAsInt() : 0) + 1);
        claimed(account).add(coupon.deepCopy());
        JsonObject result = coupon.deepCopy();
        result.addProperty("hasReceivedNum", mine + 1);
        result.addProperty("isAllowedRepeat", mine + 1 < limit);
        return result;
    }

    /** The coupons the account holds (account.coupons, by couponNo, as the cart reads them). */
    static JsonArray claimed(JsonObject account) {
        if (!account.has("coupons")) {
            account.add("coupons", new JsonArray());
        }
        return account.getAsJsonArray("coupons");
    }

    static int claimedCount(JsonObject account, String couponNo) {
        int count = 0;
        for (JsonElement coupon : claimed(account)) {
            if (equal(coupon.getAsJsonObject(), "couponNo", couponNo)) {
                count++;
            }
        }
        return count;
    }

    /** The request's account, or null when its token names none. */
    static JsonObject optionalUser(ShopServer server, ShopServer.Request request) {
        try {
            return server.user(request);
        } catch (ShopServer.Failure failure) {
            return null;
        }
    }

    /** A copy in which the server's picture paths ("/home/img/...") are full URLs. */
    static JsonElement withHost(ShopServer server, JsonElement element) {
        return JsonParser.parseString(element.toString().replace("\"" + IMAGE_PATH, "\"" + server.url() + IMAGE_PATH)
                .replace("\\\"" + IMAGE_PATH, "\\\"" + server.url() + IMAGE_PATH));
    }

    static List<JsonObject> objects(ShopServer server, String key) {
        List<JsonObject> objects = new ArrayList<>();
        for (JsonElement element : PromotionRoutes.array(server, key)) {
            objects.add(element.getAsJsonObject());
        }
        return objects;
    }

    static boolean equal(JsonObject object, String key, String value) {
        String own = string(object, key);
        return own != null && own.equals(value);
    }

    static String string(JsonObject object, String key) {
        return PromotionRoutes.string(object, key);
    }

    static double number(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * GET /home/img/NAME.png: a 48x48 PNG in a colour made from NAME, so every picture the seed
     * names loads.
     */
    static void serveImages(ShopServer server) {
        server.route("GET", IMAGE_PATH + "*", request -> {
            String name = request.path.substring(IMAGE_PATH.length());
            try {
                return new ShopServer.Raw("image/png", png(0xFF000000 | (name.hashCode() & 0xFFFFFF), 48, 48));
            } catch (IOException e) {
                throw new ShopServer.Failure("500", e.getMessage());
            }
        });
    }

    /** A solid-colour PNG (colour as 0xAARRGGBB). */
    static byte[] png(int argb, int width, int height) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(argb >> 16 & 0xFF);
                raw.write(argb >> 8 & 0xFF);
                raw.write(argb & 0xFF);
                raw.write(argb >>> 24);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, width);
        writeInt(header, height);
        header.write(new byte[]{8, 6, 0, 0, 0});
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] typeBytes = type.getBytes("US-ASCII");
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16 & 0xFF);
        out.write(value >>> 8 & 0xFF);
        out.write(value & 0xFF);
    }
}
