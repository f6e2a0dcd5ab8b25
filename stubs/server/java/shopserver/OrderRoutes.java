// Part of the shop server stand-in: the endpoints of payment, order lists and order details.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Orders live in state.orders, one object per order as the order list reads it
 * (OrderBeanRequest.ListBean) plus what its details add: phone (the owner), orderNo, orderType,
 * orderStatus, deliveryType (1 express, 2 store delivery, 3 pick-up), orderAmount, orderFee,
 * postFee, createTime ("yyyy-MM-dd HH:mm:ss"), remark, store {storeId, name, storeContact,
 * storeAddress, latitude, longitude}, usedCoupon, address {name, mobile, address, latitude,
 * longitude}, selfPickUpInfo [{bespokeTimeFrom, bespokeTimeTo}] or bespokeTime
 * ("yyyy-MM-dd HH:mm-HH:mm"), commodityInfos [...] and orderItems [...]. The cart places new
 * orders there (status 1, unpaid). This side adds as the order goes on: outboundStatus, payTime,
 * payInfos, orderBackVo, sharePacket, deleted. The seed's orders also show what only the store
 * side sets: shipTime and courier {courierName, courierPhone, deliveryId[, trackUrl]} of a store
 * delivery, packages [{packageNo, statusName, commodityNames}] of a split pick-up, otherType 1
 * with receiveInfos (write-offs), groupNum, groupOrderNo and isGroupFinish of a group-buy order.
 *
 * Order states: 1 unpaid, 2 cancelled, 3 paid (to send or to pick up), 4 refund asked,
 * 5 sent, 6 done, 13 after-sale, 99 refunded. An unpaid order is cancelled once its pay time
 * (PAY_MINUTES from its creation) has passed. The balance is the account's "balance" and the pay
 * password its "payPassword"; third-party trades are kept in state.payTrades and stay unpaid (no
 * payment service answers here).
 */
class OrderRoutes {

    static final int UNPAID = 1;
    static final int CANCELLED = 2;
    static final int PAID = 3;
    static final int REFUND_ASKED = 4;
    static final int SENT = 5;
    static final int DONE = 6;
    static final int AFTER_SALE = 13;
    static final int REFUNDED = 99;

    /** An unpaid order is kept this long. */
    static final int PAY_MINUTES = 15;
    /** A ready pick-up order is refunded this many days after its pick-up window. */
    static final int PICK_UP_DAYS = 3;
    /** A courier needs this long from the store to the address. */
    static final int DELIVERY_MINUTES = 30;
    /** The share red packet of a paid order holds this many coupons. */
    static final int SHARE_PACKET_COUPONS = 5;

    static final String CODE_PAY_PASSWORD = "990301";

    /** The app's order tabs (orderState) and the states each shows. */
    static final Map<Integer, int[]> TABS = new LinkedHashMap<>();

    static {
        TABS.put(1, new int[]{UNPAID, PAID, REFUND_ASKED, SENT, AFTER_SALE, 14}); // in progress
        TABS.put(2, new int[]{CANCELLED, DONE, REFUNDED}); // finished
        TABS.put(3, new int[]{UNPAID, 14}); // to pay
        TABS.put(4, new int[]{PAID}); // to send
        TABS.put(6, new int[]{SENT}); // to receive
        TABS.put(7, new int[]{PAID, SENT}); // group: to pick up
        TABS.put(8, new int[]{PAID, SENT, DONE}); // group: grouped
        TABS.put(14, new int[]{PAID, SENT, DONE}); // group: grouping
    }

    static void register(ShopServer server) {
        // a page of the account's orders in a tab
        server.route("GET", "/order/list", request -> {
            int tab = PromotionRoutes.number(request.param("orderState"), 0);
            int orderType = PromotionRoutes.number(request.param("orderType"), 0);
            String groupFinish = request.param("isGroupFinish");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : mine(server, request)) {
                if (TABS.containsKey(tab) && !in(order.get("orderStatus").getAsInt(), TABS.get(tab))) {
                    continue;
                }
                if (orderType != 0 && CartRoutes.intOf(order, "orderType", 1) != orderType) {
                    continue;
                }
                if (groupFinish != null && !groupFinish.equals(String.valueOf(CartRoutes.intOf(order, "isGroupFinish", 1)))) {
                    continue;
                }
                rows.add(listBean(server, order));
            }
            return PromotionRoutes.page(rows, request);
        });

        server.route("GET", "/order/details", request -> details(server, order(server, request, request.param("orderNo"))));

        // the time left to pay, in milliseconds
        server.route("GET", "/order/payTime", request -> {
            JsonObject order = order(server, request, request.param("orderNo"));
            return String.valueOf(order.get("orderStatus").getAsInt() == UNPAID ? Math.max(0, payDeadline(order) - now()) : 0);
        });

        server.route("POST", "/order/cancel", request -> {
            JsonObject order = order(server, request, request.param("orderNo"));
            if (order.get("orderStatus").getAsInt() != UNPAID) {
                throw new ShopServer.Failure("400", "订单当前状态不能取消");
            }
            cancel(server, order);
            order.addProperty("cancelReason", request.param("reason"));
            JsonObject answer = new JsonObject();
            answer.addProperty("orderNo", PromotionRoutes.string(order, "orderNo"));
            return answer;
        });

        server.route("POST", "/order/delete", request -> {
            JsonObject order = order(server, request, request.param("orderNo"));
            if (!in(order.get("orderStatus").getAsInt(), new int[]{CANCELLED, DONE, REFUNDED})) {
                throw new ShopServer.Failure("400", "订单当前状态不能删除");
            }
            order.addProperty("deleted", true);
            return true;
        });

        server.route("POST", "/order/receipt", request -> {
            JsonObject order = order(server, request, request.param("orderNo"));
            if (order.get("orderStatus").getAsInt() != SENT) {
                throw new ShopServer.Failure("400", "订单当前状态不能确认收货");
            }
            order.addProperty("orderStatus", DONE);
            order.addProperty("outboundStatus", 5);
            order.addProperty("receiveTime", format(now()));
            return "确认收货成功";
        });

        // a refund of a paid order, or an after-sale of a finished one
        server.route("POST", "/order/refund/apply", request -> {
            JsonObject order = order(server, request, request.param("orderNo"));
            int status = order.get("orderStatus").getAsInt();
            if (status != PAID && status != DONE) {
                throw new ShopServer.Failure("400", "订单当前状态不能申请售后");
            }
            JsonObject back = new JsonObject();
            back.addProperty("orderBackId", CartRoutes.nextId(server, "orderBackSeq", "B"));
            back.addProperty("status", 10);
            back.addProperty("backType", status == PAID ? 1 : 0);
            back.addProperty("reason", request.param("reason"));
            back.addProperty("remark", request.param("remark"));
            back.addProperty("statusBefore", status);
            order.add("orderBackVo", back);
            order.addProperty("orderStatus", status == PAID ? REFUND_ASKED : AFTER_SALE);
            return "申请已提交";
        });

        server.route("POST", "/order/refund/cancel", request -> {
            String backId = request.param("orderBackId");
            for (JsonObject order : mine(server, request)) {
                JsonObject back = order.has("orderBackVo") && order.get("orderBackVo").isJsonObject() ? order.getAsJsonObject("orderBackVo") : null;
                if (back != null && backId != null && backId.equals(PromotionRoutes.string(back, "orderBackId"))) {
                    order.addProperty("orderStatus", back.get("statusBefore").getAsInt());
                    order.remove("orderBackVo");
                    return "已撤销售后申请";
                }
            }
            throw new ShopServer.Failure("400", "售后申请不存在");
        });

        // puts goods of an order back into the cart: [{commodityId, storeId, quantity, cartType}]
        server.route("POST", "/order/comeBatch", request -> {
            JsonArray added = new JsonArray();
            JsonArray cart = CartRoutes.cartArray(server, request);
            for (JsonElement element : request.json.getAsJsonArray()) {
                JsonObject wanted = element.getAsJsonObject();
                JsonObject product = CartRoutes.productOf(server, PromotionRoutes.string(wanted, "storeId"), PromotionRoutes.string(wanted, "commodityId"));
                if (product == null || !CartRoutes.isOnSale(product)) {
                    continue;
                }
                String storeCommodityId = PromotionRoutes.string(product, "storeCommodityId");
                JsonObject item = CartRoutes.find(cart, "storeCommodityId", storeCommodityId);
                int quantity = Math.max(1, CartRoutes.intOf(wanted, "quantity", 1)) + (item == null ? 0 : item.get("quantity").getAsInt());
                try {
                    // within the stock and the purchase limit, as the cart takes it
                    CartRoutes.checkQuantity(product, quantity);
                } catch (ShopServer.Failure tooMany) {
                    continue;
                }
                if (item == null) {
                    item = new JsonObject();
                    item.addProperty("itemId", CartRoutes.nextId(server, "cartItemSeq", "c"));
                    item.addProperty("storeId", PromotionRoutes.string(product, "storeId"));
                    item.addProperty("storeCommodityId", storeCommodityId);
                    item.addProperty("checked", true);
                    cart.add(item);
                }
                item.addProperty("quantity", quantity);
                JsonObject result = new JsonObject();
                result.addProperty("commodityId", PromotionRoutes.string(product, "commodityId"));
                result.addProperty("storeCommodityId", storeCommodityId);
                result.addProperty("quantity", quantity);
                added.add(result);
            }
            if (added.size() == 0) {
                throw new ShopServer.Failure("400", "商品已售罄或下架");
            }
            return added;
        });

        // until when a ready pick-up order waits for its customer
        server.route("GET", "/order/selfPickBackTime", request -> {
            JsonObject order = order(server, request, request.param("orderNo"));
            JsonObject window = pickUpWindow(order);
            long end = window == null ? now() : millis(PromotionRoutes.string(window, "bespokeTimeTo"));
            JsonObject answer = new JsonObject();
            answer.addProperty("overTime", format(end + PICK_UP_DAYS * 24L * 3600 * 1000));
            answer.addProperty("overDays", PICK_UP_DAYS);
            return answer;
        });

        // the deposit and the rest of a pre-sale order
        server.route("GET", "/order/deposit", request -> {
            JsonObject order = order(server, request, request.param("orderNo"));
            JsonObject answer = new JsonObject();
            answer.addProperty("depositMoney", PromotionRoutes.string(order, "depositMoney"));
            answer.addProperty("finalMoney", PromotionRoutes.string(order, "finalMoney"));
            return answer;
        });

        // the third-party courier of a store delivery
        server.route("GET", "/order/thirdDelivery", request -> {
            JsonObject order = order(server, request, request.param("orderNo"));
            JsonObject courier = courier(order);
            JsonObject answer = new JsonObject();
            if (courier != null) {
                answer.addProperty("name", PromotionRoutes.string(courier, "courierName"));
                answer.addProperty("phone", PromotionRoutes.string(courier, "courierPhone"));
                answer.addProperty("trackUrl", PromotionRoutes.string(courier, "trackUrl"));
            }
            return answer;
        });

        server.route("GET", "/order/thirdPhone", request -> {
            JsonObject courier = courier(order(server, request, request.param("orderNo")));
            String phone = courier == null ? null : PromotionRoutes.string(courier, "courierPhone");
            return phone == null ? "" : phone;
        });

        // where the courier is: on the way from the store to the address, by the time since it left
        server.route("GET", "/order/courierPosition", request -> {
            String deliveryId = request.param("deliveryId");
            for (JsonObject order : mine(server, request)) {
                JsonObject courier = courier(order);
                if (courier != null && deliveryId != null && deliveryId.equals(PromotionRoutes.string(courier, "deliveryId"))) {
                    JsonObject store = order.getAsJsonObject("store");
                    JsonObject address = order.getAsJsonObject("address");
                    long sent = order.has("shipTime") ? millis(PromotionRoutes.string(order, "shipTime")) : now();
                    double part = Math.min(1, Math.max(0, (now() - sent) / (DELIVERY_MINUTES * 60000.0)));
                    JsonObject answer = new JsonObject();
                    answer.addProperty("lat", String.valueOf(between(store, address, "latitude", part)));
                    answer.addProperty("lng", String.valueOf(between(store, address, "longitude", part)));
                    return answer;
                }
            }
            throw new ShopServer.Failure("400", "暂无配送员位置");
        });

        // the online-service chat template of a store ("" when it has none)
        server.route("GET", "/order/chatTemplate", request -> {
            String storeNo = request.param("storeNo");
            JsonObject answer = new JsonObject();
            answer.addProperty("storePlatForm", "");
            for (JsonElement element : PromotionRoutes.array(server, "stores")) {
                JsonObject store = element.getAsJsonObject();
                if (storeNo != null && (storeNo.equals(PromotionRoutes.string(store, "storeNo")) || storeNo.equals(PromotionRoutes.string(store, "storeId")))
                        && store.has("templateId")) {
                    answer.addProperty("storePlatForm", PromotionRoutes.string(store, "templateId"));
                }
            }
            return answer;
        });

        // the goods the account bought most often in a store, most bought first
        server.route("GET", "/order/oftenBuy", request -> {
            String storeId = request.param("storeId");
            Map<String, Integer> bought = new LinkedHashMap<>();
            for (JsonObject order : mine(server, request)) {
                if (!in(order.get("orderStatus").getAsInt(), new int[]{PAID, SENT, DONE})) {
                    continue;
                }
                for (JsonElement element : goods(order)) {
                    String id = PromotionRoutes.string(element.getAsJsonObject(), "commodityId");
                    bought.merge(id, CartRoutes.intOf(element.getAsJsonObject(), "count", 1), Integer::sum);
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, Integer> entry : bought.entrySet()) {
                JsonObject product = CartRoutes.productOf(server, storeId, entry.getKey());
                if (product != null) {
                    JsonObject commodity = PromotionRoutes.commodity(server, product, null);
                    commodity.addProperty("purchasedNum", entry.getValue());
                    rows.add(commodity);
                }
            }
            rows.sort((a, b) -> b.get("purchasedNum").getAsInt() - a.get("purchasedNum").getAsInt());
            return PromotionRoutes.page(rows, request);
        });

        // an order may be invoiced once it is done, and only once
        server.route("GET", "/order/invoiceCheck", request -> {
            JsonObject order = order(server, request, request.param("orderNo"));
            if (order.get("orderStatus").getAsInt() != DONE) {
                throw new ShopServer.Failure("400", "订单完成后才能申请开票");
            }
            if (CartRoutes.intOf(order, "invoiceStatus", 0) != 0) {
                throw new ShopServer.Failure("400", "该订单已申请开票");
            }
            return true;
        });

        server.route("GET", "/order/sharePacket", request -> sharePacket(order(server, request, request.param("orderNo"))));
        server.route("POST", "/order/couponPackage", request -> sharePacket(order(server, request, request.param("orderNo"))));

        // the lottery chances of the asked paid orders: one per running lottery (state.orderLotteries)
        // whose minimum amount the order reaches
        server.route("POST", "/order/lottery", request -> {
            JsonArray answer = new JsonArray();
            for (JsonElement asked : request.json.getAsJsonObject().getAsJsonArray("orderQueryDtos")) {
                JsonObject order = order(server, request, PromotionRoutes.string(asked.getAsJsonObject(), "orderNo"));
                if (!in(order.get("orderStatus").getAsInt(), new int[]{PAID, SENT, DONE})) {
                    continue;
                }
                for (JsonElement element : PromotionRoutes.array(server, "orderLotteries")) {
                    JsonObject lottery = element.getAsJsonObject();
                    if (CartRoutes.money(PromotionRoutes.string(order, "orderAmount")).compareTo(CartRoutes.money(PromotionRoutes.string(lottery, "minAmount"))) >= 0) {
                        JsonObject chance = new JsonObject();
                        chance.addProperty("orderNo", PromotionRoutes.string(order, "orderNo"));
                        chance.addProperty("status", 0);
                        chance.addProperty("promotionId", lottery.get("promotionId").getAsInt());
                        chance.addProperty("prizeName", PromotionRoutes.string(lottery, "prizeName"));
                        chance.addProperty("prizePic", PromotionRoutes.absolute(server, PromotionRoutes.string(lottery, "prizePic")));
                        answer.add(chance);
                    }
                }
            }
            return answer;
        });

        // ---- payment

        // pays on the server: all with the balance, the balance part of a mixed payment, or a card
        server.route("POST", "/pay/balance", request -> {
            JsonObject account = server.user(request);
            JsonObject order = unpaid(server, request);
            String channel = request.param("payChannel");
            BigDecimal amount = CartRoutes.money(PromotionRoutes.string(order, "orderAmount"));
            JsonObject answer = new JsonObject();
            answer.addProperty("orderNo", PromotionRoutes.string(order, "orderNo"));
            if ("pet_card".equals(channel)) {
                JsonObject card = petCard(server, account, request.param("cardNo"));
                BigDecimal cardBalance = CartRoutes.money(PromotionRoutes.string(card, "balance"));
                if (cardBalance.compareTo(amount) < 0) {
                    throw new ShopServer.Failure("400", "储值卡余额不足");
                }
                card.addProperty("balance", CartRoutes.text(cardBalance.subtract(amount)));
                paid(order, "储值卡支付");
                answer.addProperty("payStatus", 1);
                return answer;
            }
            checkPayPassword(account, request.param("password"));
            BigDecimal balance = balance(account);
            if ("balance".equals(channel)) {
                if (balance.compareTo(amount) < 0) {
                    throw new ShopServer.Failure("400", "余额不足");
                }
                account.addProperty("balance", balance.subtract(amount).doubleValue());
                paid(order, "余额支付");
                answer.addProperty("payStatus", 1);
            } else if ("balance_wxpay".equals(channel) || "balance_alipay".equals(channel)) {
                BigDecimal part = CartRoutes.money(request.param("balanceMoney"));
                if (part.signum() <= 0 || part.compareTo(balance) > 0 || part.compareTo(amount) >= 0) {
                    throw new ShopServer.Failure("400", "余额支付金额有误");
                }
                // kept for the third-party part; taken when that part is paid
                order.addProperty("balancePart", CartRoutes.text(part));
                answer.addProperty("payStatus", 0);
            } else {
                throw new ShopServer.Failure("400", "不支持的支付方式");
            }
            return answer;
        });

        // WeChat pay parameters of the order, or of what is left after the balance part; the
        // trade stays open
        server.route("POST", "/pay/wxParams", request -> {
            JsonObject order = unpaid(server, request);
            JsonObject trade = trade(server, order, "wxpay", request.param("payChannel"));
            JsonObject answer = new JsonObject();
            answer.addProperty("tradeNo", PromotionRoutes.string(trade, "tradeNo"));
            answer.addProperty("appId", "wx0000000000000000");
            answer.addProperty("partnerId", "1900000000");
            answer.addProperty("prepayId", "wx" + PromotionRoutes.string(trade, "tradeNo"));
            answer.addProperty("nonceStr", md5(PromotionRoutes.string(trade, "tradeNo")).substring(0, 16));
            answer.addProperty("timeStamp", String.valueOf(now() / 1000));
            answer.addProperty("packageValue", "Sign=WXPay");
            answer.addProperty("sign", md5(answer.toString()).toUpperCase(Locale.ROOT));
            return answer;
        });

        server.route("POST", "/pay/aliParams", request -> {
            JsonObject order = unpaid(server, request);
            JsonObject trade = trade(server, order, "alipay", request.param("payChannel"));
            String info = "out_trade_no=" + PromotionRoutes.string(trade, "tradeNo")
                    + "&total_amount=" + PromotionRoutes.string(trade, "amount") + "&subject=" + PromotionRoutes.string(order, "orderNo");
            JsonObject answer = new JsonObject();
            answer.addProperty("tradeNo", PromotionRoutes.string(trade, "tradeNo"));
            answer.addProperty("orderInfo", info + "&sign=" + md5(info));
            return answer;
        });

        // a points order paid with the account's points (each item's integral times its count)
        server.route("POST", "/pay/integral", request -> {
            JsonObject account = server.user(request);
            JsonObject order = unpaid(server, request);
            int points = 0;
            for (JsonElement element : goods(order)) {
                JsonObject item = element.getAsJsonObject();
                points += CartRoutes.intOf(item, "integral", 0) * CartRoutes.intOf(item, "count", 1);
            }
            int held = CartRoutes.intOf(account, "integral", 0);
            if (held < points) {
                throw new ShopServer.Failure("400", "积分不足");
            }
            account.addProperty("integral", held - points);
            paid(order, "积分兑换");
            JsonObject answer = new JsonObject();
            answer.addProperty("tradeNo", CartRoutes.nextId(server, "tradeSeq", "T"));
            return answer;
        });

        // how a third-party trade ended: 0 still open, 2 closed (its order was cancelled or paid
        // another way); no payment service pays one here, so none is 1 (paid)
        server.route("GET", "/pay/tradeResult", request -> {
            server.user(request);
            String tradeNo = request.param("tradeNo");
            JsonObject trade = tradeNo == null ? null : CartRoutes.find(PromotionRoutes.array(server, "payTrades"), "tradeNo", tradeNo);
            if (trade == null) {
                throw new ShopServer.Failure("400", "交易不存在");
            }
            JsonObject order = find(server, PromotionRoutes.string(trade, "orderNo"));
            int status = order == null ? CANCELLED : order.get("orderStatus").getAsInt();
            JsonObject answer = new JsonObject();
            answer.addProperty("tradeNo", tradeNo);
            answer.addProperty("tradeStatus", status == UNPAID ? 0 : 2);
            return answer;
        });

        server.route("GET", "/pay/hasPayPassword", request -> {
            String password = PromotionRoutes.string(server.user(request), "payPassword");
            return password != null && !password.isEmpty();
        });

        server.route("GET", "/pay/balanceAmount", request -> CartRoutes.text(balance(server.user(request))));

        // the account's stored-value cards
        server.route("GET", "/pay/petCards", request -> {
            String phone = PromotionRoutes.string(server.user(request), "phone");
            JsonArray cards = new JsonArray();
            for (JsonElement element : PromotionRoutes.array(server, "petCards")) {
                if (phone.equals(PromotionRoutes.string(element.getAsJsonObject(), "phone"))) {
                    cards.add(element);
                }
            }
            return cards;
        });
    }

    // ---- orders

    /** The account's orders (the state's own objects), newest first, deleted ones left out. */
    static List<JsonObject> mine(ShopServer server, ShopServer.Request request) {
        String phone = PromotionRoutes.string(server.user(request), "phone");
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement element : PromotionRoutes.array(server, "orders")) {
            JsonObject order = element.getAsJsonObject();
            if (phone.equals(PromotionRoutes.string(order, "phone")) && !(order.has("deleted") && order.get("deleted").getAsBoolean())) {
                expire(server, order);
                orders.add(0, order);
            }
        }
        return orders;
    }

    /** The account's order with this number; another's or an unknown one fails. */
    static JsonObject order(ShopServer server, ShopServer.Request request, String orderNo) {
        for (JsonObject order : mine(server, request)) {
            if (PromotionRoutes.string(order, "orderNo").equals(orderNo)) {
                return order;
            }
        }
        throw new ShopServer.Failure("400", "订单不存在");
    }

    static JsonObject find(ShopServer server, String orderNo) {
        return orderNo == null ? null : CartRoutes.find(PromotionRoutes.array(server, "orders"), "orderNo", orderNo);
    }

    /** The order of the request's orderNo, which must still wait for payment. */
    static JsonObject unpaid(ShopServer server, ShopServer.Request request) {
        JsonObject order = order(server, request, request.param("orderNo"));
        if (order.get("orderStatus").getAsInt() != UNPAID) {
            throw new ShopServer.Failure("400", order.get("orderStatus").getAsInt() == CANCELLED ? "订单已取消" : "订单已支付");
        }
        return order;
    }

    /** An unpaid order whose pay time has passed is cancelled. */
    static void expire(ShopServer server, JsonObject order) {
        if (order.get("orderStatus").getAsInt() == UNPAID && payDeadline(order) <= now()) {
            cancel(server, order);
            order.addProperty("cancelReason", "超时未支付");
        }
    }

    /** Cancels an unpaid order: its goods go back into stock. */
    static void cancel(ShopServer server, JsonObject order) {
        order.addProperty("orderStatus", CANCELLED);
        order.remove("balancePart");
        if (order.has("commodityInfos")) {
            for (JsonElement element : order.getAsJsonArray("commodityInfos")) {
                JsonObject info = element.getAsJsonObject();
                String id = PromotionRoutes.string(info, "commodityNo");
                JsonObject product = id == null ? null : PromotionRoutes.product(server, id);
                if (product != null) {
                    product.addProperty("stock", CartRoutes.intOf(product, "stock", 0) + CartRoutes.intOf(info, "count", 0));
                }
            }
        }
    }

    /** Marks the order paid with the named way: it waits to be sent (or picked up). */
    static void paid(JsonObject order, String payTypeName) {
        order.addProperty("orderStatus", PAID);
        order.addProperty("outboundStatus", 1);
        order.remove("balancePart");
        order.addProperty("payTime", format(now()));
        JsonArray payInfos = new JsonArray();
        JsonObject payInfo = new JsonObject();
        payInfo.addProperty("payTypeName", payTypeName);
        payInfos.add(payInfo);
        order.add("payInfos", payInfos);
        JsonObject packet = new JsonObject();
        packet.addProperty("status", 1);
        packet.addProperty("hasReceiveNum", 0);
        packet.addProperty("canReceiveNum", SHARE_PACKET_COUPONS);
        order.add("sharePacket", packet);
    }

    static long payDeadline(JsonObject order) {
        return millis(PromotionRoutes.string(order, "createTime")) + PAY_MINUTES * 60000L;
    }

    /** The goods of an order: orderItems, else commodityInfos. */
    static JsonArray goods(JsonObject order) {
        if (order.has("orderItems")) {
            return order.getAsJsonArray("orderItems");
        }
        return order.has("commodityInfos") ? order.getAsJsonArray("commodityInfos") : new JsonArray();
    }

    /** The order as the order list reads it. */
    static JsonObject listBean(ShopServer server, JsonObject order) {
        JsonObject bean = order.deepCopy();
        bean.remove("phone");
        bean.addProperty("type", 0);
        for (String key : new String[]{"commodityInfos", "orderItems"}) {
            if (bean.has(key)) {
                for (JsonElement element : bean.getAsJsonArray(key)) {
                    JsonObject item = element.getAsJsonObject();
                    item.addProperty("picUrl", PromotionRoutes.absolute(server, PromotionRoutes.string(item, "picUrl")));
                }
            }
        }
        JsonObject window = pickUpWindow(order);
        if (window != null) {
            JsonArray pickUps = new JsonArray();
            pickUps.add(window);
            bean.add("selfPickUpInfo", pickUps);
        }
        if (!bean.has("outboundStatus")) {
            bean.addProperty("outboundStatus", 0);
        }
        JsonArray packages = order.has("packages") ? order.getAsJsonArray("packages") : new JsonArray();
        bean.addProperty("isMultiPackage", packages.size() > 1);
        bean.addProperty("unfinishedPackageNum", unfinished(packages));
        bean.addProperty("isThirdDelivery", courier(order) != null && courier(order).has("trackUrl"));
        return bean;
    }

    /** The order as its details read it: goods, splits, payment, after-sale, parcels, group. */
    static JsonObject details(ShopServer server, JsonObject order) {
        JsonObject details = listBean(server, order);
        if (!details.has("orderItems")) {
            details.add("orderItems", details.has("commodityInfos") ? details.getAsJsonArray("commodityInfos").deepCopy() : new JsonArray());
        }
        if (!details.has("orderFee")) {
            details.addProperty("orderFee", PromotionRoutes.string(order, "orderAmount"));
        }
        JsonObject store = details.has("store") ? details.getAsJsonObject("store") : new JsonObject();
        for (JsonElement element : PromotionRoutes.array(server, "stores")) {
            JsonObject known = element.getAsJsonObject();
            if (PromotionRoutes.string(known, "storeId") != null && PromotionRoutes.string(known, "storeId").equals(PromotionRoutes.string(store, "storeId"))) {
                copyIfMissing(known, store, "latitude", "lat");
                copyIfMissing(known, store, "longitude", "lng");
                copyIfMissing(known, store, "storeNo", "storeNo");
            }
        }
        if (!store.has("storeNo")) {
            store.addProperty("storeNo", PromotionRoutes.string(store, "storeId"));
        }
        details.add("store", store);

        JsonObject split = new JsonObject();
        split.addProperty("outboundStatus", details.get("outboundStatus").getAsInt());
        split.addProperty("storeMentionType", CartRoutes.intOf(order, "storeMentionType", 0));
        JsonObject window = pickUpWindow(order);
        if (window != null) {
            split.add("selfPickUpInfo", window);
        }
        JsonObject courier = courier(order);
        if (courier != null) {
            split.add("cityDeliveryInfo", courier.deepCopy());
        }
        JsonArray splits = new JsonArray();
        splits.add(split);
        details.add("orderSplits", splits);
        details.add("orderPayInfos", order.has("payInfos") ? order.getAsJsonArray("payInfos").deepCopy() : new JsonArray());

        JsonArray packages = order.has("packages") ? order.getAsJsonArray("packages") : new JsonArray();
        if (packages.size() > 0) {
            JsonObject orderPackage = new JsonObject();
            orderPackage.add("packageList", packages.deepCopy());
            orderPackage.addProperty("notSendPackageNum", unfinished(packages));
            details.add("orderPackage", orderPackage);
        }
        if (order.has("groupNum")) {
            JsonObject group = new JsonObject();
            group.addProperty("groupNumber", order.get("groupNum").getAsInt());
            details.add("groupInfo", group);
        }
        return details;
    }

    /**
     * The pick-up window of a pick-up order as {bespokeTimeFrom, bespokeTimeTo}: the order's own,
     * else read from its bespokeTime ("yyyy-MM-dd HH:mm-HH:mm"), else the two days after it was
     * placed; null for other deliveries.
     */
    static JsonObject pickUpWindow(JsonObject order) {
        if (CartRoutes.intOf(order, "deliveryType", 0) != CartRoutes.DELIVERY_PICKUP) {
            return null;
        }
        if (order.has("selfPickUpInfo") && order.get("selfPickUpInfo").isJsonArray() && order.getAsJsonArray("selfPickUpInfo").size() > 0) {
            JsonObject first = order.getAsJsonArray("selfPickUpInfo").get(0).getAsJsonObject();
            if (first.has("bespokeTimeTo")) {
                return first.deepCopy();
            }
        }
        String from;
        String to;
        Matcher matcher = Pattern.compile("(\\d{4}-\\d{2}-\\d{2}) (\\d{2}:\\d{2})-(\\d{2}:\\d{2})")
                .matcher(String.valueOf(PromotionRoutes.string(order, "bespokeTime")));
        if (matcher.matches()) {
            from = matcher.group(1) + " " + matcher.group(2) + ":00";
            to = matcher.group(1) + " " + matcher.group(3) + ":00";
        } else {
            long created = millis(PromotionRoutes.string(order, "createTime"));
            from = format(created);
            to = format(created + 2 * 24L * 3600 * 1000);
        }
        JsonObject window = new JsonObject();
        window.addProperty("bespokeTimeFrom", from);
        window.addProperty("bespokeTimeTo", to);
        return window;
    }

    /** The courier of a sent store delivery, or null. */
    static JsonObject courier(JsonObject order) {
        return order.has("courier") && order.get("courier").isJsonObject() ? order.getAsJsonObject("courier") : null;
    }

    /** The share red packet of a paid order, or null. */
    static JsonObject sharePacket(JsonObject order) {
        return order.has("sharePacket") && in(order.get("orderStatus").getAsInt(), new int[]{PAID, SENT, DONE})
                ? order.getAsJsonObject("sharePacket") : null;
    }

    static int unfinished(JsonArray packages) {
        int count = 0;
        for (JsonElement element : packages) {
            if (!"已提货".equals(PromotionRoutes.string(element.getAsJsonObject(), "statusName"))) {
                count++;
            }
        }
        return count;
    }

    // ---- payment

    static BigDecimal balance(JsonObject account) {
        return CartRoutes.money(PromotionRoutes.string(account, "balance"));
    }

    /** The account's pay password must be set and match. */
    static void checkPayPassword(JsonObject account, String password) {
        String payPassword = PromotionRoutes.string(account, "payPassword");
        if (payPassword == null || payPassword.isEmpty()) {
            throw new ShopServer.Failure("400", "请先设置支付密码");
        }
        if (!payPassword.equals(password)) {
            throw new ShopServer.Failure(CODE_PAY_PASSWORD, "支付密码错误，请重新输入");
        }
    }

    /** One of the account's stored-value cards (state.petCards, by phone and cardNo). */
    static JsonObject petCard(ShopServer server, JsonObject account, String cardNo) {
        for (JsonElement element : PromotionRoutes.array(server, "petCards")) {
            JsonObject card = element.getAsJsonObject();
            if (PromotionRoutes.string(account, "phone").equals(PromotionRoutes.string(card, "phone"))
                    && cardNo != null && cardNo.equals(PromotionRoutes.string(card, "strCardNo"))) {
                return card;
            }
        }
        throw new ShopServer.Failure("400", "储值卡不可用");
    }

    /**
     * A new third-party trade of the order for its amount (less a mixed payment's balance part);
     * it stays open, as no payment service answers here.
     */
    static JsonObject trade(ShopServer server, JsonObject order, String channel, String payChannel) {
        BigDecimal amount = CartRoutes.money(PromotionRoutes.string(order, "orderAmount"));
        if (payChannel != null && payChannel.startsWith("balance_")) {
            amount = amount.subtract(CartRoutes.money(PromotionRoutes.string(order, "balancePart")));
        }
        JsonObject trade = new JsonObject();
        trade.addProperty("tradeNo", CartRoutes.nextId(server, "tradeSeq", "T" + PromotionRoutes.string(order, "orderNo") + "-"));
        trade.addProperty("orderNo", PromotionRoutes.string(order, "orderNo"));
        trade.addProperty("channel", channel);
        trade.addProperty("amount", CartRoutes.text(amount));
        if (!server.state.has("payTrades")) {
            server.state.add("payTrades", new JsonArray());
        }
        server.state.getAsJsonArray("payTrades").add(trade);
        return trade;
    }

    // ---- small helpers

    static boolean in(int value, int[] values) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    static void copyIfMissing(JsonObject from, JsonObject to, String key, String fromKey) {
        if (!to.has(key) && from.has(fromKey)) {
            to.add(key, from.get(fromKey));
        }
    }

    /** The coordinate key part of the way from a to b. */
    static double between(JsonObject a, JsonObject b, String key, double part) {
        double from = Double.parseDouble(PromotionRoutes.string(a, key));
        double to = Double.parseDouble(PromotionRoutes.string(b, key));
        return from + (to - from) * part;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String format(long millis) {
        return new SimpleDateFormat(PromotionRoutes.TIME_FORMAT, Locale.CHINA).format(new Date(millis));
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat(PromotionRoutes.TIME_FORMAT, Locale.CHINA).parse(PromotionRoutes.time(time)).getTime();
        } catch (ParseException | NullPointerException e) {
            throw new IllegalStateException("bad order time: " + time, e);
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
