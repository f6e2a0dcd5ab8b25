// Part of the shop server stand-in: the endpoints of promotions, flash sales, live room and H5 pages.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Promotions (state.promotions) name their goods by storeCommodityId (state.products). A time in
 * the seed may start with "{today}", which stands for the current date, so the flash-sale slots
 * are today's. Live rooms are state.liveRooms, their SDK setting state.liveConfig.
 */
public class PromotionRoutes {

    static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** Promotion statuses: not started, running, ended. */
    static final int NOT_STARTED = 1;
    static final int RUNNING = 2;
    static final int ENDED = 3;
    /** Promotion types of the money-off kind. */
    static final List<Integer> MONEY_OFF_TYPES = Arrays.asList(2, 3, 11);
    static final int DEFAULT_PAGE_SIZE = 10;
    /** A live room keeps this many latest messages. */
    static final int LIVE_MESSAGES_KEPT = 50;

    static void register(ShopServer server) {
        // the H5 pages: a small page naming the path asked for
        server.route("GET", "/h5/*", request -> new ShopServer.Raw("text/html; charset=utf-8",
                ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + request.path + "</body></html>")
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        // promotions by decoration group or by id (both comma-separated)
        server.route("POST", "/promotion/decoration/byGroupOrPromotionId", request -> {
            List<String> groupIds = split(request.param("groupIds"));
            List<String> promotionIds = split(request.param("promotionIds"));
            JsonArray answer = new JsonArray();
            for (JsonObject promotion : promotions(server)) {
                if (groupIds.contains(string(promotion, "groupId")) || promotionIds.contains(string(promotion, "promotionId"))) {
                    answer.add(promotionBean(promotion));
                }
            }
            return answer;
        });

        // promotions by the ids of promotionIdList, in that order
        server.route("POST", "/promotion/decoration", request -> {
            JsonArray answer = new JsonArray();
            for (String id : list(request, "promotionIdList")) {
                JsonObject promotion = promotion(server, id);
                if (promotion != null) {
                    answer.add(promotionBean(promotion));
                }
            }
            return answer;
        });

        // a page of the goods storeCommodityIds names, each at its running promotion's price
        server.route("POST", "/promotion/commodities/byIds", request -> {
            List<JsonObject> goods = new ArrayList<>();
            for (String id : list(request, "storeCommodityIds")) {
                JsonObject product = product(server, id);
                if (product != null) {
                    goods.add(commodity(server, product, CartRoutes.promotionOf(server, id)));
                }
            }
            return page(goods, request);
        });

        // a page of one promotion's goods, at the promotion's prices
        server.route("GET", "/promotion/commodities", request -> {
            JsonObject promotion = promotion(server, request.param("promotionId"));
            if (promotion == null) {
                throw new ShopServer.Failure("404", "活动不存在");
            }
            JsonObject answer = page(promotionGoods(server, promotion), request);
            answer.addProperty("promotionId", promotion.get("promotionId").getAsInt());
            return answer;
        });

        // a page of the goods a coupon applies to: those its storeCommodityIds name, or all the
        // store's goods for a coupon that names none (or that this server does not know)
        server.route("GET", "/promotion/couponCommodities", request -> {
            JsonObject coupon = HomeRoutes.couponTemplate(server, request.param("couponId"));
            List<JsonObject> goods = new ArrayList<>();
            if (coupon != null && coupon.has("storeCommodityIds")) {
                for (JsonElement id : coupon.getAsJsonArray("storeCommodityIds")) {
                    JsonObject product = product(server, id.getAsString());
                    if (product != null) {
                        goods.add(commodity(server, product, null));
                    }
                }
            } else {
                String storeId = request.param("storeId");
                for (JsonElement product : array(server, "products")) {
                    if (storeId == null || storeId.isEmpty() || storeId.equals(string(product.getAsJsonObject(), "storeId"))) {
                        goods.add(commodity(server, product.getAsJsonObject(), null));
                    }
                }
            }
            return page(goods, request);
        });

        // the money-off page: one promotion's goods, or those of every money-off promotion
        server.route("POST", "/promotion/cutList", request -> {
            int promotionId = number(request.param("promotionId"), 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject promotion : promotions(server)) {
                boolean wanted = promotionId > 0 ? promotion.get("promotionId").getAsInt() == promotionId
                        : MONEY_OFF_TYPES.contains(promotion.get("promotionType").getAsInt());
                if (!wanted) {
                    continue;
                }
                for (JsonObject good : promotionGoods(server, promotion)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("storeId", number(string(good, "storeId"), 0));
                    row.addProperty("commodityId", number(string(good, "commodityId"), 0));
                    row.addProperty("commodityName", string(good, "commodityName"));
                    row.addProperty("finalPrice", string(good, "finalPrice"));
                    JsonArray pics = good.has("commodityPicUrls") ? good.getAsJsonArray("commodityPicUrls") : new JsonArray();
                    row.addProperty("commodityPic", pics.size() > 0 ? pics.get(0).getAsString() : null);
                    rows.add(row);
                }
            }
            return page(rows, request);
        });

        // the flash-sale sessions of a promotion type (or those promotionIds names), by start time
        server.route("GET", "/promotion/spike/sessions", request -> {
            String type = request.param("promotionType");
            List<String> ids = split(request.param("promotionIds"));
            List<JsonObject> sessions = new ArrayList<>();
            for (JsonObject promotion : promotions(server)) {
                boolean wanted = ids.isEmpty() ? string(promotion, "promotionType").equals(type)
                        : ids.contains(string(promotion, "promotionId"));
                if (wanted) {
                    JsonObject session = new JsonObject();
                    session.addProperty("promotionId", promotion.get("promotionId").getAsInt());
                    session.addProperty("name", string(promotion, "name"));
                    session.addProperty("startTime", time(string(promotion, "startTime")));
                    session.addProperty("endTime", time(string(promotion, "endTime")));
                    session.addProperty("status", status(promotion));
                    sessions.add(session);
                }
            }
            sessions.sort((a, b) -> string(a, "startTime").compareTo(string(b, "startTime")));
            JsonArray answer = new JsonArray();
            sessions.forEach(answer::add);
            return answer;
        });

        // the live SDKs' setting
        server.route("GET", "/live/config", request -> server.state.getAsJsonObject("liveConfig"));

        // enters a room: one viewer more; answers its name, IM group, store and latest messages
        server.route("POST", "/live/enter", request -> {
            JsonObject room = room(server, request);
            room.addProperty("viewers", room.get("viewers").getAsInt() + 1);
            JsonObject answer = new JsonObject();
            answer.addProperty("title", string(room, "title"));
            answer.addProperty("groupId", string(room, "groupId"));
            answer.addProperty("storeId", room.get("storeId").getAsInt());
            answer.add("messages", room.getAsJsonArray("messages").deepCopy());
            return answer;
        });

        // leaves a room (body: id): one viewer less
        server.route("POST", "/live/leave", request -> {
            JsonObject room = liveRoom(server, request.param("id"));
            room.addProperty("viewers", Math.max(0, room.get("viewers").getAsInt() - 1));
            return null;
        });

        // the goods added to a room
        server.route("POST", "/live/commodities", request -> {
            JsonObject room = room(server, request);
            JsonArray list = new JsonArray();
            for (JsonElement id : room.getAsJsonArray("storeCommodityIds")) {
                JsonObject product = product(server, id.getAsString());
                if (product != null) {
                    list.add(commodity(server, product, null));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        });

        // a room's like count
        server.route("POST", "/live/like", request -> room(server, request).get("likes").getAsInt());

        // a comment from the logged-in user, kept with the room's latest messages
        server.route("POST", "/live/msg", request -> {
            server.user(request);
            JsonObject room = room(server, request);
            JsonObject body = request.json.getAsJsonObject();
            JsonObject msg = body.has("msg") ? body.getAsJsonObject("msg") : null;
            JsonObject content = msg != null && msg.has("msgContent") ? msg.getAsJsonObject("msgContent") : null;
            String text = content == null ? null : string(content, "text");
            if (text == null || text.trim().isEmpty()) {
                throw new ShopServer.Failure("400", "消息不能为空");
            }
            JsonArray messages = room.getAsJsonArray("messages");
            messages.add(text.trim());
            while (messages.size() > LIVE_MESSAGES_KEPT) {
                messages.remove(0);
            }
            return null;
        });
    }

    /** The promotion as the app reads PromotionBean: its times resolved and its status now. */
    static JsonObject promotionBean(JsonObject promotion) {
        JsonObject bean = promotion.deepCopy();
        bean.remove("prices");
        bean.remove("groupId");
        bean.addProperty("startTime", time(string(promotion, "startTime")));
        bean.addProperty("endTime", time(string(promotion, "endTime")));
        bean.addProperty("status", status(promotion));
        return bean;
    }

    /** The promotion's goods, each at the promotion's price where it has one. */
    static List<JsonObject> promotionGoods(ShopServer server, JsonObject promotion) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement id : promotion.getAsJsonArray("storeCommodityIds")) {
            JsonObject product = product(server, id.getAsString());
            if (product != null) {
                goods.add(commodity(server, product, promotion));
            }
        }
        return goods;
    }

    /**
     * A product as the app reads CategoryCommoditiesResult.ListBean, with a summary of every
     * promotion that lists it. In a promotion with a price for it, that price is the final one and
     * the usual price becomes the source price.
     */
    static JsonObject commodity(ShopServer server, JsonObject product, JsonObject inPromotion) {
        JsonObject item = product.deepCopy();
        String id = string(product, "storeCommodityId");
        if (item.has("commodityPicUrls")) {
            JsonArray pics = new JsonArray();
            for (JsonElement pic : item.getAsJsonArray("commodityPicUrls")) {
                pics.add(absolute(server, pic.getAsString()));
            }
            item.add("commodityPicUrls", pics);
        }
        if (item.has("commodityUrl")) {
            item.addProperty("commodityUrl", absolute(server, string(item, "commodityUrl")));
        }
        // the promotion lists read the share commission as text; a product without one has none
        if (!item.has("membersCommission")) {
            item.addProperty("membersCommission", "0.00");
        }
        if (inPromotion != null && inPromotion.has("prices") && inPromotion.getAsJsonObject("prices").has(id)) {
            item.addProperty("sourcePrice", string(product, "finalPrice"));
            item.addProperty("finalPrice", inPromotion.getAsJsonObject("prices").get(id).getAsString());
            if (item.has("priceMap")) {
                item.getAsJsonObject("priceMap").addProperty("1", string(item, "finalPrice"));
            }
        }
        JsonArray summaries = new JsonArray();
        for (JsonObject promotion : promotions(server)) {
            for (JsonElement listed : promotion.getAsJsonArray("storeCommodityIds")) {
                if (listed.getAsString().equals(id)) {
                    JsonObject summary = new JsonObject();
                    summary.addProperty("promotionId", promotion.get("promotionId").getAsInt());
                    summary.addProperty("promotionType", promotion.get("promotionType").getAsInt());
                    summary.addProperty("status", status(promotion));
                    summary.addProperty("scope", number(string(promotion, "scope"), 0));
                    summary.addProperty("limitBuyNum", limitBuyNum(promotion, product));
                    summary.addProperty("name", string(promotion, "name"));
                    summary.addProperty("description", string(promotion, "description"));
                    summary.addProperty("tag", string(promotion, "tag"));
                    summary.addProperty("startTime", time(string(promotion, "startTime")));
                    summary.addProperty("isMultiplyCoupon", promotion.has("isMultiplyCoupon") && promotion.get("isMultiplyCoupon").getAsBoolean());
                    summaries.add(summary);
                }
            }
        }
        item.add("promotionSummaryInfos", summaries);
        return item;
    }

    /**
     * The purchase limit of the product in the promotion: the promotion's own (CartRoutes.limitOf),
     * else the product's, -1 for none (as the app reads it).
     */
    static int limitBuyNum(JsonObject promotion, JsonObject product) {
        int limit = CartRoutes.limitOf(promotion);
        if (limit <= 0) {
            limit = number(string(product, "commodityLimitBuyNum"), 0);
        }
        return limit > 0 ? limit : -1;
    }

    /** Not started, running or ended, by the promotion's times and the clock now. */
    static int status(JsonObject promotion) {
        long now = System.currentTimeMillis();
        if (now < millis(time(string(promotion, "startTime")))) {
            return NOT_STARTED;
        }
        return now > millis(time(string(promotion, "endTime"))) ? ENDED : RUNNING;
    }

    /** "{today} 10:00:00" gives today's date at 10:00:00; other times stay as they are. */
    static String time(String seedTime) {
        if (seedTime == null) {
            return null;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        return seedTime.replace("{today}", today);
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            throw new IllegalStateException("bad time in the seed: " + time, e);
        }
    }

    /**
     * The page pageIndex (from 1) of pageSize rows (10 when missing or 0): {list, total}.
     */
    static JsonObject page(List<JsonObject> rows, ShopServer.Request request) {
        int pageIndex = Math.max(1, number(request.param("pageIndex"), 1));
        int pageSize = number(request.param("pageSize"), 0);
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

    static List<JsonObject> promotions(ShopServer server) {
        List<JsonObject> promotions = new ArrayList<>();
        for (JsonElement element : array(server, "promotions")) {
            promotions.add(element.getAsJsonObject());
        }
        return promotions;
    }

    static JsonObject promotion(ShopServer server, String promotionId) {
        for (JsonObject promotion : promotions(server)) {
            if (string(promotion, "promotionId").equals(promotionId)) {
                return promotion;
            }
        }
        return null;
    }

    static JsonObject product(ShopServer server, String storeCommodityId) {
        for (JsonElement element : array(server, "products")) {
            if (storeCommodityId.equals(string(element.getAsJsonObject(), "storeCommodityId"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The room the body's live.id names; an unknown room fails with code 404. */
    static JsonObject room(ShopServer server, ShopServer.Request request) {
        JsonObject body = request.json == null ? null : request.json.getAsJsonObject();
        JsonObject live = body != null && body.has("live") ? body.getAsJsonObject("live") : null;
        return liveRoom(server, live == null ? null : string(live, "id"));
    }

    static JsonObject liveRoom(ShopServer server, String id) {
        for (JsonElement element : array(server, "liveRooms")) {
            JsonObject room = element.getAsJsonObject();
            if (string(room, "id").equals(id)) {
                return room;
            }
        }
        throw new ShopServer.Failure("404", "直播间不存在");
    }

    /** The JSON body's array (or comma-separated text) under key, as texts. */
    static List<String> list(ShopServer.Request request, String key) {
        List<String> values = new ArrayList<>();
        JsonElement value = request.json != null && request.json.isJsonObject() ? request.json.getAsJsonObject().get(key) : null;
        if (value != null && value.isJsonArray()) {
            for (JsonElement element : value.getAsJsonArray()) {
                if (!element.isJsonNull()) {
                    values.add(element.getAsString());
                }
            }
            return values;
        }
        return split(request.param(key));
    }

    static List<String> split(String commaSeparated) {
        List<String> values = new ArrayList<>();
        if (commaSeparated != null) {
            for (String value : commaSeparated.split(",")) {
                if (!value.trim().isEmpty()) {
                    values.add(value.trim());
                }
            }
        }
        return values;
    }

    static int number(String value, int missing) {
        try {
            return value == null ? missing : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return missing;
        }
    }

    static JsonArray array(ShopServer server, String key) {
        return server.state.has(key) ? server.state.getAsJsonArray(key) : new JsonArray();
    }

    static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** A path of this server ("/...") as a full URL. */
    static String absolute(ShopServer server, String value) {
        return value != null && value.startsWith("/") ? server.url() + value : value;
    }
}
