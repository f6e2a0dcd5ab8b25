// Part of the shop server stand-in: the endpoints of the profile, membership, points and other me screens.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * The logged-in account's profile is its object in state.accounts: nickName, avatarUrl, birthday,
 * password (MD5), payPassword (six digits, as OrderRoutes checks it), bankCard, points in
 * "integral" (seeded from memberPoints), and the membership: vipType.vipType 2 is platinum until
 * vipExpireTime ("yyyy-MM-dd").
 *
 * Member cards (memberCardTypes) and points goods (integralGoods: coupons and member cards) are
 * bought through orders in state.orders, in the shape OrderRoutes keeps them, so the payment
 * endpoints there pay them. Each such order carries "meGoods" (what it buys); once paid it is
 * settled here the next time the account is read: a card extends the membership by its days, a
 * coupon counts as exchanged, and the order is done.
 */
class MeRoutes {

    static final int VIP_NORMAL = 1;
    static final int VIP_PLATINUM = 2;
    /** orderSource of an order paid with points. */
    static final String SOURCE_POINTS = "4";
    static final int ORDER_TYPE_CARD = 6;
    static final int ORDER_TYPE_COUPON = 12;
    /** The commodity type of a points good that is a member card. */
    static final int COMMODITY_TYPE_MEMBER_CARD = 6;
    static final String DATE = "yyyy-MM-dd";

    /** Uploaded pictures by their path on this server. */
    static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();

    static void register(ShopServer server) {
        // the seeded points of the accounts that have none yet
        if (server.state.has("memberPoints")) {
            for (Map.Entry<String, JsonElement> entry : server.state.getAsJsonObject("memberPoints").entrySet()) {
                JsonObject account = server.account(entry.getKey());
                if (account != null && !account.has("integral")) {
                    account.addProperty("integral", entry.getValue().getAsInt());
                }
            }
        }

        // ---- profile and passwords

        server.route("GET", "/customer/info", request -> customerInfo(server, me(server, request)));

        // a picture sent as base64; answers the address it is kept under
        server.route("POST", "/upload/image", request -> {
            server.user(request);
            String content = request.param("content");
            byte[] bytes;
            try {
                bytes = content == null ? new byte[0] : Base64.getDecoder().decode(content);
            } catch (IllegalArgumentException e) {
                throw new ShopServer.Failure("400", "图片格式不正确");
            }
            if (bytes.length == 0) {
                throw new ShopServer.Failure("400", "图片不能为空");
            }
            String name = request.param("fileName");
            String extension = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
            String path = "/uploads/" + nextId(server, "uploadSeq", "U") + extension;
            UPLOADS.put(path, bytes);
            return server.url() + path;
        });

        // an uploaded picture as it was sent
        server.route("GET", "/uploads/*", request -> {
            byte[] bytes = UPLOADS.get(request.path);
            if (bytes == null) {
                throw new ShopServer.Failure("404", "图片不存在");
            }
            String path = request.path.toLowerCase(Locale.ROOT);
            return new ShopServer.Raw(path.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
        });

        server.route("POST", "/customer/avatar", request -> {
            JsonObject account = server.user(request);
            String avatarUrl = request.param("avatarUrl");
            if (avatarUrl == null || avatarUrl.trim().isEmpty()) {
                throw new ShopServer.Failure("400", "请选择头像");
            }
            account.addProperty("avatarUrl", avatarUrl);
            return "头像修改成功";
        });

        // yyyy-MM-dd, not after today
        server.route("POST", "/customer/birthday", request -> {
            JsonObject account = server.user(request);
            String birthday = request.param("birthday");
            Date date = parseDate(birthday);
            if (date == null || date.after(new Date())) {
                throw new ShopServer.Failure("400", "生日日期不正确");
            }
            account.addProperty("birthday", birthday);
            return "生日修改成功";
        });

        server.route("POST", "/customer/nickName", request -> {
            JsonObject account = server.user(request);
            String nickName = request.param("nickName");
            if (nickName == null || nickName.trim().isEmpty()) {
                throw new ShopServer.Failure("400", "昵称不能为空");
            }
            if (nickName.trim().length() > 20) {
                throw new ShopServer.Failure("400", "昵称不能超过20个字");
            }
            account.addProperty("nickName", nickName.trim());
            return "昵称修改成功";
        });

        server.route("POST", "/customer/bankCard", request -> {
            JsonObject account = server.user(request);
            String holderName = request.param("holderName");
            String bankName = request.param("bankName");
            String cardNo = request.param("cardNo");
            if (holderName == null || holderName.trim().isEmpty() || bankName == null || bankName.trim().isEmpty()) {
                throw new ShopServer.Failure("400", "请填写持卡人和开户银行");
            }
            if (cardNo == null || !cardNo.matches("\\d{12,19}")) {
                throw new ShopServer.Failure("400", "银行卡号不正确");
            }
            JsonObject card = new JsonObject();
            card.addProperty("holderName", holderName.trim());
            card.addProperty("bankName", bankName.trim());
            card.addProperty("cardNo", cardNo);
            account.add("bankCard", card);
            return "银行卡绑定成功";
        });

        // the current login password (MD5) of the logged-in owner of the phone
        server.route("POST", "/password/check", request -> {
            JsonObject account = server.user(request);
            String phone = request.param("phone");
            if (phone == null || !phone.equals(string(account, "phone"))) {
                throw new ShopServer.Failure("400", "手机号与当前账号不符");
            }
            String password = request.param("password");
            if (password == null || !password.equals(string(account, "password"))) {
                throw new ShopServer.Failure("1009", "原密码错误");
            }
            return "验证成功";
        });

        // sets the pay password: six digits typed twice; once one is set, the current one or an
        // SMS code sent to the account's phone is needed
        server.route("POST", "/payPassword/set", request -> {
            JsonObject account = server.user(request);
            String password = request.param("password");
            if (password == null || !password.matches("\\d{6}")) {
                throw new ShopServer.Failure("400", "支付密码为6位数字");
            }
            if (!password.equals(request.param("confirmPassword"))) {
                throw new ShopServer.Failure("400", "两次输入的密码不一致");
            }
            String current = string(account, "payPassword");
            if (current != null && !current.isEmpty()) {
                String oldPassword = request.param("oldPassword");
                String code = request.param("code");
                boolean byOld = oldPassword != null && oldPassword.equals(current);
                boolean byCode = !byOld && code != null && AccountRoutes.SMS_CODES.remove(string(account, "phone"), code);
                if (!byOld && !byCode) {
                    throw new ShopServer.Failure("400", oldPassword != null ? "原支付密码错误" : "验证码错误");
                }
            }
            account.addProperty("payPassword", password);
            return "支付密码设置成功";
        });

        // ---- membership

        server.route("POST", "/vip/district", request -> {
            server.user(request);
            JsonObject district = new JsonObject();
            district.add("cardTypes", cardTypes(server));
            return district;
        });

        server.route("GET", "/vip/cardTypes", request -> {
            server.user(request);
            return cardTypes(server);
        });

        // the days left of the platinum membership
        server.route("GET", "/vip/days", request -> {
            JsonObject account = me(server, request);
            if (!isPlatinum(account)) {
                throw new ShopServer.Failure("400", "您还不是白金会员");
            }
            return String.valueOf(daysLeft(account));
        });

        // an order for a member card or a points coupon; it is paid next (OrderRoutes)
        server.route("POST", "/vip/order/submit", request -> {
            JsonObject account = me(server, request);
            if (request.json == null || !request.json.isJsonArray() || request.json.getAsJsonArray().size() == 0) {
                throw new ShopServer.Failure("400", "订单信息不完整");
            }
            JsonObject module = request.json.getAsJsonArray().get(0).getAsJsonObject();
            JsonArray items = module.has("orderItems") ? module.getAsJsonArray("orderItems") : new JsonArray();
            if (items.size() == 0) {
                throw new ShopServer.Failure("400", "订单信息不完整");
            }
            JsonObject item = items.get(0).getAsJsonObject();
            boolean byPoints = SOURCE_POINTS.equals(string(module, "orderSource"));
            JsonObject order = string(item, "couponNo") != null
                    ? couponOrder(server, request, account, string(item, "couponNo"), Math.max(1, number(string(item, "quantity"), 1)))
                    : cardOrder(server, request, account, string(item, "vipCommodityNo"), byPoints);
            order.addProperty("storeId", string(module, "storeId"));
            if (!server.state.has("orders")) {
                server.state.add("orders", new JsonArray());
            }
            server.state.getAsJsonArray("orders").add(order);
            JsonObject success = new JsonObject();
            success.addProperty("orderNo", string(order, "orderNo"));
            success.addProperty("amount", string(order, "orderAmount"));
            success.addProperty("orderType", order.get("orderType").getAsInt());
            success.addProperty("deliveryType", 0);
            success.addProperty("picUrl", absolute(server, order.getAsJsonArray("commodityInfos").get(0).getAsJsonObject().get("picUrl").getAsString()));
            return success;
        });

        // ---- points goods

        server.route("GET", "/integral/goods", request -> {
            JsonObject account = me(server, request);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : array(server, "integralGoods")) {
                rows.add(goodsDetail(server, account, element.getAsJsonObject()));
            }
            int pageSize = Math.max(1, number(request.param("pageSize"), 10));
            int pageIndex = Math.max(1, number(request.param("pageIndex"), 1));
            JsonArray list = new JsonArray();
            for (int i = (pageIndex - 1) * pageSize; i < rows.size() && i < pageIndex * pageSize; i++) {
                list.add(rows.get(i));
            }
            JsonObject page = new JsonObject();
            page.addProperty("pages", (rows.size() + pageSize - 1) / pageSize);
            page.add("list", list);
            return page;
        });

        server.route("GET", "/integral/goods/detail", request -> {
            JsonObject account = me(server, request);
            return goodsDetail(server, account, goods(server, "commodityId", request.param("commodityId")));
        });

        server.route("GET", "/integral/coupon/detail", request -> {
            JsonObject account = me(server, request);
            return goodsDetail(server, account, goods(server, "couponNo", request.param("couponNo")));
        });

        // the account's points orders, newest first
        server.route("GET", "/integral/orders", request -> {
            me(server, request);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : OrderRoutes.mine(server, request)) {
                if (SOURCE_POINTS.equals(string(order, "orderSource"))) {
                    rows.add(listRow(server, order));
                }
            }
            return page(rows, request);
        });

        // the stores where a coupon (of any kind in the state) can be used
        server.route("GET", "/coupon/stores", request -> {
            server.user(request);
            JsonObject coupon = coupon(server, request.param("couponId"));
            if (coupon == null) {
                throw new ShopServer.Failure("400", "优惠券不存在");
            }
            JsonArray storeIds = coupon.has("storeIds") ? coupon.getAsJsonArray("storeIds") : null;
            boolean all = number(string(coupon, "storeScopeType"), 0) == 0 || storeIds == null;
            JsonArray list = new JsonArray();
            for (JsonElement element : array(server, "stores")) {
                JsonObject store = element.getAsJsonObject();
                if (all || storeIds.contains(store.get("storeId"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("storeId", string(store, "storeId"));
                    row.addProperty("storeName", string(store, "storeName"));
                    row.addProperty("storeAddress", string(store, "address"));
                    row.addProperty("contactMobile", string(store, "contactTel"));
                    list.add(row);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        });

        // ---- feedback

        server.route("POST", "/feedback/list", request -> {
            String phone = string(server.user(request), "phone");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : array(server, "feedbacks")) {
                JsonObject feedback = element.getAsJsonObject();
                if (phone.equals(string(feedback, "phone"))) {
                    JsonObject row = feedback.deepCopy();
                    row.remove("phone");
                    rows.add(0, row);
                }
            }
            return page(rows, request);
        });

        server.route("POST", "/feedback/submit", request -> {
            JsonObject account = server.user(request);
            String content = request.param("content");
            if (content == null || content.trim().isEmpty()) {
                throw new ShopServer.Failure("400", "请输入反馈内容");
            }
            if (content.trim().length() > 500) {
                throw new ShopServer.Failure("400", "反馈内容不能超过500字");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("phone", string(account, "phone"));
            feedback.addProperty("content", content.trim());
            feedback.addProperty("contact", request.param("contact"));
            feedback.addProperty("feedbackTime", now());
            feedback.addProperty("isReply", false);
            if (!server.state.has("feedbacks")) {
                server.state.add("feedbacks", new JsonArray());
            }
            server.state.getAsJsonArray("feedbacks").add(feedback);
            return "感谢您的反馈";
        });

        // ---- after-sales: the orders that have an after-sale record (OrderRoutes' orderBackVo)

        server.route("GET", "/refund/list", request -> {
            String orderNo = request.param("orderNo");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : OrderRoutes.mine(server, request)) {
                if (back(order) != null && (orderNo == null || orderNo.isEmpty() || orderNo.equals(string(order, "orderNo")))) {
                    rows.add(refund(server, order));
                }
            }
            return page(rows, request);
        });

        server.route("GET", "/refund/detail", request -> {
            String backId = request.param("orderBackId");
            for (JsonObject order : OrderRoutes.mine(server, request)) {
                JsonObject back = back(order);
                if (back != null && backId != null && backId.equals(string(back, "orderBackId"))) {
                    return refundDetail(server, order, back);
                }
            }
            throw new ShopServer.Failure("400", "售后单不存在");
        });

        // ---- favourites

        server.route("GET", "/collect/stores", request -> {
            String phone = string(server.user(request), "phone");
            JsonArray list = new JsonArray();
            for (JsonElement element : array(server, "collectStores")) {
                JsonObject collect = element.getAsJsonObject();
                if (phone.equals(string(collect, "phone"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("storeId", string(collect, "storeId"));
                    list.add(row);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        });

        // ---- reviews: finished orders, evaluated (isEvaluate 1) or not; evaluations join
        // state.productEvaluations, which the product details show

        // type 0: to evaluate, 1: evaluated
        server.route("GET", "/comment/orders", request -> {
            int evaluated = number(request.param("type"), 0) == 0 ? 0 : 1;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : OrderRoutes.mine(server, request)) {
                if (reviewable(order) && number(string(order, "isEvaluate"), 0) == evaluated) {
                    rows.add(listRow(server, order));
                }
            }
            return page(rows, request);
        });

        server.route("GET", "/comment/count", request -> {
            int waiting = 0;
            int done = 0;
            for (JsonObject order : OrderRoutes.mine(server, request)) {
                if (reviewable(order)) {
                    if (number(string(order, "isEvaluate"), 0) == 0) {
                        waiting++;
                    } else {
                        done++;
                    }
                }
            }
            JsonObject count = new JsonObject();
            count.addProperty("waitEvaluateNum", waiting);
            count.addProperty("evaluatedNum", done);
            return count;
        });

        // the order's evaluation (CommodityEvaluateResult)
        server.route("GET", "/comment/detail", request -> {
            JsonObject order = OrderRoutes.order(server, request, request.param("orderId"));
            for (JsonElement element : array(server, "productEvaluations")) {
                JsonObject evaluation = element.getAsJsonObject();
                if (string(order, "orderNo").equals(string(evaluation, "orderNo"))) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("evaluationId", string(evaluation, "evaluationId"));
                    answer.addProperty("score", number(string(evaluation, "score"), 5));
                    answer.addProperty("content", string(evaluation, "content"));
                    answer.addProperty("createTime", string(evaluation, "createTime"));
                    return answer;
                }
            }
            throw new ShopServer.Failure("400", "该订单还没有评价");
        });

        // whether the account has evaluated an order of the store
        server.route("POST", "/comment/storeRated", request -> {
            String storeId = request.param("storeId");
            for (JsonObject order : OrderRoutes.mine(server, request)) {
                JsonObject store = order.has("store") ? order.getAsJsonObject("store") : new JsonObject();
                if (number(string(order, "isEvaluate"), 0) == 1 && storeId != null && storeId.equals(string(store, "storeId"))) {
                    return "true";
                }
            }
            return "false";
        });

        // evaluates the items of a finished order (orderNo or orderId; commodityIds, else all)
        // with content and score 1-5; one evaluation id for the order, each item gets a record
        server.route("POST", "/comment/save", request -> {
            JsonObject account = server.user(request);
            String orderNo = request.param("orderNo") != null ? request.param("orderNo") : request.param("orderId");
            JsonObject order = OrderRoutes.order(server, request, orderNo);
            if (!reviewable(order)) {
                throw new ShopServer.Failure("400", "订单完成后才能评价");
            }
            if (number(string(order, "isEvaluate"), 0) == 1) {
                throw new ShopServer.Failure("400", "该订单已评价");
            }
            String content = request.param("content");
            if (content == null || content.trim().isEmpty()) {
                throw new ShopServer.Failure("400", "请输入评价内容");
            }
            int score = number(request.param("score"), 5);
            if (score < 1 || score > 5) {
                throw new ShopServer.Failure("400", "评分为1到5分");
            }
            if (!server.state.has("productEvaluations")) {
                server.state.add("productEvaluations", new JsonArray());
            }
            JsonArray chosen = request.json != null && request.json.isJsonObject() && request.json.getAsJsonObject().has("commodityIds")
                    && request.json.getAsJsonObject().get("commodityIds").isJsonArray()
                    ? request.json.getAsJsonObject().getAsJsonArray("commodityIds") : null;
            boolean anonymous = number(request.param("anonymity"), 0) == 1;
            String evaluationId = nextId(server, "evaluationSeq", "E");
            for (JsonElement element : order.getAsJsonArray("commodityInfos")) {
                String commodityId = string(element.getAsJsonObject(), "commodityId");
                if (chosen != null && chosen.size() > 0 && !chosen.contains(new JsonPrimitive(commodityId))) {
                    continue;
                }
                JsonObject evaluation = new JsonObject();
                evaluation.addProperty("evaluationId", evaluationId);
                evaluation.addProperty("orderNo", string(order, "orderNo"));
                evaluation.addProperty("phone", string(account, "phone"));
                evaluation.addProperty("commodityId", commodityId);
                evaluation.addProperty("nickName", anonymous ? "匿名用户" : string(account, "nickName"));
                evaluation.addProperty("avatarUrl", string(account, "avatarUrl"));
                evaluation.addProperty("score", score);
                evaluation.addProperty("content", content.trim());
                evaluation.addProperty("createTime", now());
                server.state.getAsJsonArray("productEvaluations").add(evaluation);
            }
            order.addProperty("isEvaluate", 1);
            return true;
        });

        // deletes the account's own evaluations by id; their orders can be evaluated again
        server.route("POST", "/comment/delete", request -> {
            String phone = string(server.user(request), "phone");
            List<String> ids = new ArrayList<>();
            if (request.json != null && request.json.isJsonArray()) {
                request.json.getAsJsonArray().forEach(id -> ids.add(id.getAsString()));
            }
            JsonArray evaluations = array(server, "productEvaluations");
            int removed = 0;
            for (int i = evaluations.size() - 1; i >= 0; i--) {
                JsonObject evaluation = evaluations.get(i).getAsJsonObject();
                if (phone.equals(string(evaluation, "phone")) && ids.contains(string(evaluation, "evaluationId"))) {
                    JsonObject order = OrderRoutes.find(server, string(evaluation, "orderNo"));
                    if (order != null) {
                        order.addProperty("isEvaluate", 0);
                    }
                    evaluations.remove(i);
                    removed++;
                }
            }
            if (removed == 0) {
                throw new ShopServer.Failure("400", "评价不存在");
            }
            return removed;
        });

        // ---- stored-value cards: the bound ones are in state.petCards (phone, strCardNo,
        // balance), the others in unboundPetCards with their bind password

        server.route("GET", "/petCard/list", request -> {
            String phone = string(server.user(request), "phone");
            JsonArray cards = new JsonArray();
            for (JsonElement element : array(server, "petCards")) {
                if (phone.equals(string(element.getAsJsonObject(), "phone"))) {
                    cards.add(cardView(element.getAsJsonObject()));
                }
            }
            return cards;
        });

        server.route("POST", "/petCard/bind", request -> {
            JsonObject account = server.user(request);
            String cardNo = request.param("strCardNo");
            JsonArray unbound = array(server, "unboundPetCards");
            JsonObject card = cardNo == null ? null : find(unbound, "strCardNo", cardNo);
            if (card == null || !String.valueOf(request.param("strBindPassword")).equals(string(card, "bindPassword"))) {
                throw new ShopServer.Failure("400", "卡号或密码错误");
            }
            unbound.remove(card);
            card.addProperty("phone", string(account, "phone"));
            if (!server.state.has("petCards")) {
                server.state.add("petCards", new JsonArray());
            }
            server.state.getAsJsonArray("petCards").add(card);
            return "绑定成功";
        });

        // a page of the card's trades, newest first
        server.route("POST", "/petCard/trades", request -> {
            JsonObject card = boundCard(server, server.user(request), request.param("strCardNo"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : card.has("trades") ? card.getAsJsonArray("trades") : new JsonArray()) {
                rows.add(0, element.getAsJsonObject());
            }
            int pageSize = Math.max(1, number(request.param("pageSize"), 20));
            int pageIndex = Math.max(1, number(request.param("pageIndex"), 1));
            JsonArray list = new JsonArray();
            for (int i = (pageIndex - 1) * pageSize; i < rows.size() && i < pageIndex * pageSize; i++) {
                list.add(rows.get(i));
            }
            JsonObject page = new JsonObject();
            page.addProperty("pages", (rows.size() + pageSize - 1) / pageSize);
            page.add("list", list);
            return page;
        });

        // unbinds the card from the account (UnbindCardDialog)
        server.route("POST", "/petCard/submit", request -> {
            JsonObject card = boundCard(server, server.user(request), request.param("strCardNo"));
            array(server, "petCards").remove(card);
            card.remove("phone");
            if (!server.state.has("unboundPetCards")) {
                server.state.add("unboundPetCards", new JsonArray());
            }
            server.state.getAsJsonArray("unboundPetCards").add(card);
            return "解绑成功";
        });
    }

    // ---- the account

    /** The logged-in account with its paid member card and points orders settled. */
    static JsonObject me(ShopServer server, ShopServer.Request request) {
        JsonObject account = server.user(request);
        for (JsonObject order : OrderRoutes.mine(server, request)) {
            int status = order.get("orderStatus").getAsInt();
            if (order.has("meGoods") && !order.has("meSettled")
                    && (status == OrderRoutes.PAID || status == OrderRoutes.SENT || status == OrderRoutes.DONE)) {
                settle(server, account, order);
            }
        }
        return account;
    }

    static void settle(ShopServer server, JsonObject account, JsonObject order) {
        JsonObject goods = order.getAsJsonObject("meGoods");
        if (goods.has("dayRange")) {
            extendMembership(account, goods.get("dayRange").getAsInt());
        }
        if (goods.has("couponNo")) {
            JsonObject coupon = find(array(server, "integralGoods"), "couponNo", string(goods, "couponNo"));
            if (coupon != null) {
                int count = goods.get("count").getAsInt();
                coupon.addProperty("stock", Math.max(0, number(string(coupon, "stock"), 0) - count));
                coupon.addProperty("hasConvertNum", number(string(coupon, "hasConvertNum"), 0) + count);
            }
        }
        order.addProperty("meSettled", true);
        order.addProperty("orderStatus", OrderRoutes.DONE);
    }

    /**
     * Platinum for days more: from the end of a running membership, else from today.
     */
    static void extendMembership(JsonObject account, int days) {
        Calendar calendar = Calendar.getInstance();
        if (isPlatinum(account)) {
            calendar.setTime(parseDate(string(account, "vipExpireTime")));
        }
        calendar.add(Calendar.DAY_OF_MONTH, days);
        JsonObject vipType = account.has("vipType") ? account.getAsJsonObject("vipType") : new JsonObject();
        vipType.addProperty("vipType", VIP_PLATINUM);
        vipType.addProperty("vipName", "白金会员");
        account.add("vipType", vipType);
        account.addProperty("vipExpireTime", new SimpleDateFormat(DATE, Locale.CHINA).format(calendar.getTime()));
    }

    /** Platinum, and not expired before today. */
    static boolean isPlatinum(JsonObject account) {
        JsonObject vipType = account.has("vipType") ? account.getAsJsonObject("vipType") : null;
        Date expire = parseDate(string(account, "vipExpireTime"));
        return vipType != null && number(string(vipType, "vipType"), VIP_NORMAL) == VIP_PLATINUM
                && expire != null && daysFromToday(expire) >= 0;
    }

    static long daysLeft(JsonObject account) {
        return daysFromToday(parseDate(string(account, "vipExpireTime")));
    }

    /** Whole days from today to the date: 0 for today, negative for a past date. */
    static long daysFromToday(Date date) {
        Date today = parseDate(new SimpleDateFormat(DATE, Locale.CHINA).format(new Date()));
        return TimeUnit.MILLISECONDS.toDays(date.getTime() - today.getTime() + TimeUnit.HOURS.toMillis(12));
    }

    /** As CustomersInfoResult reads it. */
    static JsonObject customerInfo(ShopServer server, JsonObject account) {
        JsonObject vip = new JsonObject();
        vip.addProperty("nickName", string(account, "nickName"));
        vip.addProperty("phone", string(account, "phone"));
        vip.addProperty("avatar", string(account, "avatarUrl"));
        vip.addProperty("birthday", string(account, "birthday"));
        vip.addProperty("customerVipType", String.valueOf(isPlatinum(account) ? VIP_PLATINUM : VIP_NORMAL));
        vip.addProperty("economicalMoney", string(account, "economicalMoney"));
        vip.addProperty("expireTime", string(account, "vipExpireTime"));
        JsonObject points = new JsonObject();
        points.addProperty("bonusPoints", number(string(account, "integral"), 0));
        JsonObject info = new JsonObject();
        info.add("customerVipInfoDto", vip);
        info.add("customerAccountVo", points);
        return info;
    }

    /** A finished order of goods; member cards and points coupons are not evaluated. */
    static boolean reviewable(JsonObject order) {
        return order.get("orderStatus").getAsInt() == OrderRoutes.DONE && order.has("commodityInfos") && !order.has("meGoods");
    }

    // ---- member cards and points goods

    /** The member card types as MemberCardTypeBean reads them (price in cents). */
    static JsonArray cardTypes(ShopServer server) {
        return array(server, "memberCardTypes").deepCopy();
    }

    /**
     * An order for a member card: paid with its points price (cardIntegral) when byPoints, else
     * with money (cardPrice, in cents). A points card may be bought cardLimitNum times (0: no
     * limit).
     */
    static JsonObject cardOrder(ShopServer server, ShopServer.Request request, JsonObject account, String vipCommodityNo, boolean byPoints) {
        JsonObject card = vipCommodityNo == null ? null : find(array(server, "memberCardTypes"), "vipCommodityNo", vipCommodityNo);
        if (card == null) {
            throw new ShopServer.Failure("400", "会员卡不存在");
        }
        int points = 0;
        String amount = cents(number(string(card, "cardPrice"), 0));
        if (byPoints) {
            points = number(string(card, "cardIntegral"), 0);
            if (points <= 0) {
                throw new ShopServer.Failure("400", "该会员卡不支持积分兑换");
            }
            int limit = number(string(card, "cardLimitNum"), 0);
            if (limit > 0 && bought(server, request, vipCommodityNo) >= limit) {
                throw new ShopServer.Failure("400", "已超出限兑次数");
            }
            amount = "0.00";
        }
        JsonObject goods = new JsonObject();
        goods.addProperty("vipCommodityNo", vipCommodityNo);
        goods.addProperty("dayRange", card.get("dayRange").getAsInt());
        JsonObject order = newOrder(server, account, byPoints, ORDER_TYPE_CARD, "会员卡订单", amount, goods);
        order.getAsJsonArray("commodityInfos").add(item(vipCommodityNo, string(card, "cardName"), "", 1, amount, points));
        order.add("orderItems", order.getAsJsonArray("commodityInfos").deepCopy());
        return order;
    }

    /** An order for count of a points coupon, within its stock and its limit per account. */
    static JsonObject couponOrder(ShopServer server, ShopServer.Request request, JsonObject account, String couponNo, int count) {
        JsonObject coupon = find(array(server, "integralGoods"), "couponNo", couponNo);
        if (coupon == null) {
            throw new ShopServer.Failure("400", "积分商品不存在");
        }
        if (number(string(coupon, "stock"), 0) < count) {
            throw new ShopServer.Failure("400", "已抢光，敬请期待");
        }
        int limit = number(string(coupon, "limitConvertNum"), 0);
        if (limit > 0 && bought(server, request, couponNo) + count > limit) {
            throw new ShopServer.Failure("400", "已超出限兑数量");
        }
        JsonObject goods = new JsonObject();
        goods.addProperty("couponNo", couponNo);
        goods.addProperty("count", count);
        JsonObject order = newOrder(server, account, true, ORDER_TYPE_COUPON, "积分兑换", "0.00", goods);
        order.getAsJsonArray("commodityInfos").add(item(couponNo, string(coupon, "commodityName"), string(coupon, "commodityUrl"), count,
                "0.00", number(string(coupon, "integral"), 0)));
        order.add("orderItems", order.getAsJsonArray("commodityInfos").deepCopy());
        return order;
    }

    /** An unpaid order of the account in the shape OrderRoutes keeps orders. */
    static JsonObject newOrder(ShopServer server, JsonObject account, boolean byPoints, int orderType, String typeName, String amount,
                               JsonObject goods) {
        String orderNo = "V" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + nextId(server, "vipOrderSeq", "");
        JsonObject order = new JsonObject();
        order.addProperty("phone", string(account, "phone"));
        order.addProperty("orderId", orderNo);
        order.addProperty("orderNo", orderNo);
        order.addProperty("orderType", orderType);
        order.addProperty("orderTypeName", typeName);
        if (byPoints) {
            order.addProperty("orderSource", SOURCE_POINTS);
        }
        order.addProperty("orderStatus", OrderRoutes.UNPAID);
        order.addProperty("deliveryType", 0);
        order.addProperty("orderAmount", amount);
        order.addProperty("orderFee", amount);
        order.addProperty("postFee", "0.00");
        order.addProperty("createTime", now());
        order.addProperty("isEvaluate", 0);
        order.add("store", new JsonObject());
        order.add("commodityInfos", new JsonArray());
        order.add("meGoods", goods);
        return order;
    }

    static JsonObject item(String commodityNo, String name, String picUrl, int count, String price, int integral) {
        JsonObject item = new JsonObject();
        item.addProperty("commodityId", commodityNo);
        item.addProperty("commodityNo", commodityNo);
        item.addProperty("name", name);
        item.addProperty("picUrl", picUrl == null ? "" : picUrl);
        item.addProperty("count", count);
        item.addProperty("price", price);
        item.addProperty("integral", integral);
        item.addProperty("isGift", false);
        return item;
    }

    /** How many of the points good (by commodityNo) the account's paid points orders bought. */
    static int bought(ShopServer server, ShopServer.Request request, String commodityNo) {
        int count = 0;
        for (JsonObject order : OrderRoutes.mine(server, request)) {
            int status = order.get("orderStatus").getAsInt();
            if (SOURCE_POINTS.equals(string(order, "orderSource"))
                    && (status == OrderRoutes.PAID || status == OrderRoutes.SENT || status == OrderRoutes.DONE)) {
                for (JsonElement element : order.getAsJsonArray("commodityInfos")) {
                    JsonObject item = element.getAsJsonObject();
                    if (commodityNo.equals(string(item, "commodityNo"))) {
                        count += number(string(item, "count"), 1);
                    }
                }
            }
        }
        return count;
    }

    static JsonObject goods(ShopServer server, String key, String value) {
        JsonObject goods = value == null ? null : find(array(server, "integralGoods"), key, value);
        if (goods == null) {
            throw new ShopServer.Failure("400", "积分商品不存在");
        }
        return goods;
    }

    /** A points good as ProIntegralDetailVo reads it, with the account's points and exchanges. */
    static JsonObject goodsDetail(ShopServer server, JsonObject account, JsonObject goods) {
        JsonObject detail = goods.deepCopy();
        detail.remove("storeIds");
        detail.addProperty("commodityUrl", absolute(server, string(goods, "commodityUrl")));
        detail.addProperty("customerIntegralNum", String.valueOf(number(string(account, "integral"), 0)));
        String commodityNo = string(goods, "couponNo") != null ? string(goods, "couponNo") : string(goods, "commodityNo");
        int exchanged = 0;
        for (JsonElement element : array(server, "orders")) {
            JsonObject order = element.getAsJsonObject();
            int status = order.get("orderStatus").getAsInt();
            if (string(account, "phone").equals(string(order, "phone")) && SOURCE_POINTS.equals(string(order, "orderSource"))
                    && (status == OrderRoutes.PAID || status == OrderRoutes.SENT || status == OrderRoutes.DONE)) {
                for (JsonElement info : order.getAsJsonArray("commodityInfos")) {
                    if (commodityNo.equals(string(info.getAsJsonObject(), "commodityNo"))) {
                        exchanged += number(string(info.getAsJsonObject(), "count"), 1);
                    }
                }
            }
        }
        detail.addProperty("customerConvertNum", exchanged);
        detail.addProperty("isAvailable", number(string(goods, "stock"), 0) > 0);
        return detail;
    }

    /** A coupon of any kind in the state (an object with this couponId in a top-level list). */
    static JsonObject coupon(ShopServer server, String couponId) {
        if (couponId == null) {
            return null;
        }
        for (Map.Entry<String, JsonElement> entry : server.state.entrySet()) {
            if (entry.getValue().isJsonArray()) {
                for (JsonElement element : entry.getValue().getAsJsonArray()) {
                    if (element.isJsonObject() && couponId.equals(string(element.getAsJsonObject(), "couponId"))) {
                        return element.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** An order as the order lists read it (OrderBeanRequest.ListBean). */
    static JsonObject listRow(ShopServer server, JsonObject order) {
        JsonObject row = order.deepCopy();
        row.remove("phone");
        row.remove("meGoods");
        row.remove("meSettled");
        if (row.has("commodityInfos")) {
            for (JsonElement element : row.getAsJsonArray("commodityInfos")) {
                JsonObject info = element.getAsJsonObject();
                info.addProperty("picUrl", absolute(server, string(info, "picUrl")));
            }
        }
        return row;
    }

    // ---- after-sales

    static JsonObject back(JsonObject order) {
        return order.has("orderBackVo") && order.get("orderBackVo").isJsonObject() ? order.getAsJsonObject("orderBackVo") : null;
    }

    /** The after-sale's state: 10 waits for review; a refunded order is done. */
    static String backStatusName(JsonObject order, JsonObject back) {
        if (order.get("orderStatus").getAsInt() == OrderRoutes.REFUNDED) {
            return "退款成功";
        }
        return number(string(back, "status"), 10) == 10 ? "审核中" : "处理中";
    }

    /** As OrderRefundsRequest.Refunds reads it. */
    static JsonObject refund(ShopServer server, JsonObject order) {
        JsonObject back = back(order);
        JsonObject store = order.has("store") ? order.getAsJsonObject("store") : new JsonObject();
        JsonArray goods = OrderRoutes.goods(order);
        JsonObject first = goods.size() > 0 ? goods.get(0).getAsJsonObject() : new JsonObject();
        JsonObject row = new JsonObject();
        row.addProperty("orderBackId", string(back, "orderBackId"));
        row.addProperty("storeId", string(store, "storeId"));
        row.addProperty("storeName", string(store, "name"));
        row.addProperty("backType", number(string(back, "backType"), 0));
        row.addProperty("deliveryType", number(string(order, "deliveryType"), 0));
        row.addProperty("statusName", backStatusName(order, back));
        row.addProperty("refundMoney", string(order, "orderAmount"));
        row.addProperty("createTime", string(back, "createTime") != null ? string(back, "createTime") : string(order, "createTime"));
        row.addProperty("commodityName", string(first, "name"));
        row.addProperty("commodityUrl", absolute(server, string(first, "picUrl")));
        row.addProperty("commodityNum", number(string(first, "count"), 1));
        return row;
    }

    /** As OrderRefundsDetailRequest reads it. */
    static JsonObject refundDetail(ShopServer server, JsonObject order, JsonObject back) {
        JsonObject store = order.has("store") ? order.getAsJsonObject("store") : new JsonObject();
        JsonObject detail = new JsonObject();
        detail.addProperty("orderNo", string(order, "orderNo"));
        detail.addProperty("statusName", backStatusName(order, back));
        detail.addProperty("refundMoney", string(order, "orderAmount"));
        detail.addProperty("reason", string(back, "reason"));
        detail.addProperty("createTime", string(back, "createTime") != null ? string(back, "createTime") : string(order, "createTime"));
        detail.addProperty("storeName", string(store, "name"));
        detail.addProperty("storeAddress", string(store, "storeAddress"));
        detail.addProperty("storeContact", string(store, "storeContact"));
        // express returns go back to the store that sent the goods
        detail.addProperty("returnAddress", string(store, "storeAddress"));
        JsonArray commodities = new JsonArray();
        for (JsonElement element : order.has("commodityInfos") ? order.getAsJsonArray("commodityInfos") : OrderRoutes.goods(order)) {
            JsonObject info = element.getAsJsonObject();
            JsonObject commodity = new JsonObject();
            commodity.addProperty("itemType", 0);
            commodity.addProperty("commodityName", string(info, "name"));
            commodity.addProperty("commodityUrl", absolute(server, string(info, "picUrl")));
            commodity.addProperty("specDesc", string(info, "specDesc"));
            commodity.addProperty("price", string(info, "price"));
            commodity.addProperty("num", number(string(info, "count"), 1));
            commodity.addProperty("isGift", info.has("isGift") && info.get("isGift").getAsBoolean());
            commodities.add(commodity);
        }
        detail.add("orderBackCommodities", commodities);
        return detail;
    }

    // ---- stored-value cards

    static JsonObject boundCard(ShopServer server, JsonObject account, String cardNo) {
        for (JsonElement element : array(server, "petCards")) {
            JsonObject card = element.getAsJsonObject();
            if (string(account, "phone").equals(string(card, "phone")) && cardNo != null && cardNo.equals(string(card, "strCardNo"))) {
                return card;
            }
        }
        throw new ShopServer.Failure("400", "储值卡不存在");
    }

    /** As PetCardEntity reads it. */
    static JsonObject cardView(JsonObject card) {
        JsonObject view = new JsonObject();
        view.addProperty("strCardNo", string(card, "strCardNo"));
        view.addProperty("balance", string(card, "balance"));
        return view;
    }

    // ---- small helpers

    /** {list, total} of page pageIndex (from 1) of pageSize rows (10 when missing). */
    static JsonObject page(List<JsonObject> rows, ShopServer.Request request) {
        int pageSize = Math.max(1, number(request.param("pageSize"), 10));
        int pageIndex = Math.max(1, number(request.param("pageIndex"), 1));
        JsonArray list = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < rows.size() && i < pageIndex * pageSize; i++) {
            list.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", rows.size());
        return page;
    }

    static String cents(int cents) {
        return String.format(Locale.ROOT, "%d.%02d", cents / 100, cents % 100);
    }

    static Date parseDate(String text) {
        if (text == null || !text.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE, Locale.CHINA);
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static String nextId(ShopServer server, String key, String prefix) {
        int next = server.state.has(key) ? server.state.get(key).getAsInt() + 1 : 1;
        server.state.addProperty(key, next);
        return prefix + next;
    }

    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (element.isJsonObject() && value.equals(string(element.getAsJsonObject(), key))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static int number(String value, int missing) {
        try {
            return value == null ? missing : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return missing;
        }
    }

    static JsonArray array(ShopServer server, String key) {
        return server.state.has(key) && server.state.get(key).isJsonArray() ? server.state.getAsJsonArray(key) : new JsonArray();
    }

    static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static String absolute(ShopServer server, String value) {
        return value != null && value.startsWith("/") ? server.url() + value : value;
    }
}
