// Part of the shop server stand-in: the endpoints of balance, recharge, commission, withdrawal and invoices.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The balance is the account's "balance" (OrderRoutes takes order payments from it). Per account
 * (by phone) the state keeps balanceRecords.PHONE (type 1 income, 0 expense: title, amount,
 * tradeTime, orderNo, balanceTradeNo; the order payments made with the balance are read from
 * state.orders), commissions.PHONE (canWithdraw, waitSettle, ingCommission, wxOpenId,
 * wxNickName), commissionRecords.PHONE, withdrawals.PHONE (applyId, amount, fee, channel,
 * applyStatus 1 in progress / 2 done / 3 failed, applyTime, operateTime, invalidReason),
 * invoices.PHONE (one per orderNo, as InvoiceDetailsResult reads it) and invoiceTitles.PHONE (the
 * heads used, one per applicant type). state.payCodes maps a pay code to its phone (one code per
 * account), state.rechargeTrades holds the recharge trades (they stay open: no payment service
 * answers here). The rules: state.rechargeOptions, state.withdrawRules (minAmount, maxAmount,
 * rate) and state.invoiceRules (invoiceContent, rateTip).
 */
class MoneyRoutes {

    static final int INCOME = 1;
    static final int EXPENSE = 0;
    static final int ALL = -1;

    static final int WITHDRAW_IN_PROGRESS = 1;
    static final int WITHDRAW_DONE = 2;

    static final List<String> WITHDRAW_CHANNELS = Arrays.asList("balance", "bank", "alipay", "wx");

    static final int INVOICE_NONE = 0;
    static final int INVOICE_APPLIED = 1;
    static final int INVOICE_FAILED = 4;
    static final int APPLICANT_COMPANY = 1;
    static final int APPLICANT_PERSON = 2;
    /** Only express orders are invoiced online. */
    static final int DELIVERY_EXPRESS = 1;

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(ShopServer server) {
        // ---- balance

        server.route("GET", "/balance/info", request -> {
            JsonObject account = owner(server, request);
            JsonObject answer = new JsonObject();
            answer.addProperty("balance", CartRoutes.text(OrderRoutes.balance(account)));
            return answer;
        });

        // a new pay code (the account's older one stops working) and the pictures of it
        server.route("GET", "/balance/payCode", request -> {
            JsonObject account = owner(server, request);
            String phone = PromotionRoutes.string(account, "phone");
            JsonObject codes = object(server, "payCodes");
            for (Iterator<Map.Entry<String, JsonElement>> it = codes.entrySet().iterator(); it.hasNext(); ) {
                if (phone.equals(it.next().getValue().getAsString())) {
                    it.remove();
                }
            }
            StringBuilder code = new StringBuilder("28");
            while (code.length() < 18) {
                code.append(RANDOM.nextInt(10));
            }
            codes.addProperty(code.toString(), phone);
            JsonObject answer = new JsonObject();
            answer.addProperty("balance", CartRoutes.text(OrderRoutes.balance(account)));
            answer.addProperty("payCode", code.toString());
            answer.addProperty("barCodeUrl", server.url() + "/balance/payCode/bar.png?code=" + code);
            answer.addProperty("qrCodeUrl", server.url() + "/balance/payCode/qr.png?code=" + code);
            return answer;
        });

        server.route("GET", "/balance/payCode/bar.png", request -> codeImage(server, request, BarcodeFormat.CODE_128, 600, 160));
        server.route("GET", "/balance/payCode/qr.png", request -> codeImage(server, request, BarcodeFormat.QR_CODE, 400, 400));

        // a page of the balance records of a kind, newest first
        server.route("GET", "/balance/records", request -> {
            JsonObject account = server.user(request);
            int type = PromotionRoutes.number(request.param("type"), ALL);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject record : balanceRecords(server, account)) {
                if (type == ALL || CartRoutes.intOf(record, "type", INCOME) == type) {
                    rows.add(record);
                }
            }
            rows.sort((a, b) -> String.valueOf(PromotionRoutes.string(b, "tradeTime"))
                    .compareTo(String.valueOf(PromotionRoutes.string(a, "tradeTime"))));
            return paged(rows, request);
        });

        // ---- recharge

        server.route("GET", "/recharge/options", request -> {
            server.user(request);
            return server.state.getAsJsonObject("rechargeOptions");
        });

        server.route("POST", "/recharge/wxParams", request -> {
            JsonObject trade = rechargeTrade(server, request, "wxpay");
            String tradeNo = PromotionRoutes.string(trade, "tradeNo");
            JsonObject answer = new JsonObject();
            answer.addProperty("tradeNo", tradeNo);
            // appId and partnerId are fixed values, and prepayId is built from the trade number
            // instead of coming from a WeChat Pay unified order. The WeChat SDK therefore gets
            // parameters that no WeChat Pay merchant issued, and no payment can complete through
            // it.
            answer.addProperty("appId", "wx0000000000000000");
            answer.addProperty("partnerId", "1900000000");
            answer.addProperty("prepayId", "wx" + tradeNo);
            answer.addProperty("nonceStr", OrderRoutes.md5(tradeNo).substring(0, 16));
            answer.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            answer.addProperty("packageValue", "Sign=WXPay");
            // The sign is an upper-cased MD5 of the JSON built so far. WeChat Pay instead signs
            // the sorted key=value fields together with the merchant key, so a client that checks
            // the signature the WeChat way would not match it.
            answer.addProperty("sign", OrderRoutes.md5(answer.toString()).toUpperCase(Locale.ROOT));
            return answer;
        });

        server.route("POST", "/recharge/aliParams", request -> {
            JsonObject trade = rechargeTrade(server, request, "alipay");
            // The order string holds only out_trade_no, total_amount and subject. An Alipay app
            // order string also carries app_id, method, biz_content and sign_type, and is signed
            // with the merchant's RSA key.
            String info = "out_trade_no=" + PromotionRoutes.string(trade, "tradeNo")
                    + "&total_amount=" + PromotionRoutes.string(trade, "amount") + "&subject=余额充值";
            JsonObject answer = new JsonObject();
            answer.addProperty("tradeNo", PromotionRoutes.string(trade, "tradeNo"));
            // The sign here is a plain MD5 of the string, which the Alipay SDK would reject, so
            // the recharge trade is only recorded and never paid.
            answer.addProperty("orderInfo", info + "&sign=" + OrderRoutes.md5(info));
            return answer;
        });

        // ---- commission and withdrawal

        server.route("GET", "/commission/records", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : CartRoutes.perAccount(server, request, "commissionRecords")) {
                rows.add(element.getAsJsonObject());
            }
            rows.sort((a, b) -> String.valueOf(PromotionRoutes.string(b, "createTime"))
                    .compareTo(String.valueOf(PromotionRoutes.string(a, "createTime"))));
            return paged(rows, request);
        });

        server.route("GET", "/withdraw/info", request -> {
            JsonObject commission = commission(server, server.user(request));
            JsonObject rules = server.state.getAsJsonObject("withdrawRules");
            JsonObject answer = new JsonObject();
            answer.addProperty("canWithdraw", CartRoutes.text(money(commission, "canWithdraw")));
            answer.addProperty("waitSettle", CartRoutes.text(money(commission, "waitSettle")));
            answer.addProperty("ingCommission", CartRoutes.text(money(commission, "ingCommission")));
            answer.addProperty("minAmount", PromotionRoutes.string(rules, "minAmount"));
            answer.addProperty("maxAmount", PromotionRoutes.string(rules, "maxAmount"));
            answer.addProperty("rate", PromotionRoutes.string(rules, "rate"));
            answer.addProperty("wxNickName", PromotionRoutes.string(commission, "wxNickName"));
            return answer;
        });

        // the WeChat account that receives withdrawals
        server.route("POST", "/withdraw/wxAccount", request -> {
            JsonObject commission = commission(server, server.user(request));
            String openId = request.param("openId");
            String nickName = request.param("nickName");
            if (openId == null || openId.isEmpty()) {
                throw new ShopServer.Failure("400", "微信授权失败");
            }
            commission.addProperty("wxOpenId", openId);
            commission.addProperty("wxNickName", nickName == null || nickName.isEmpty() ? "微信用户" : nickName);
            return "绑定成功";
        });

        // the bank card the account bound (customer/bankCard); empty when none
        server.route("GET", "/withdraw/bankCard", request -> {
            JsonObject account = server.user(request);
            return account.has("bankCard") ? account.getAsJsonObject("bankCard") : new JsonObject();
        });

        server.route("POST", "/withdraw/apply", request -> {
            JsonObject account = server.user(request);
            JsonObject commission = commission(server, account);
            JsonObject rules = server.state.getAsJsonObject("withdrawRules");
            String channel = request.param("channel");
            if (!WITHDRAW_CHANNELS.contains(channel)) {
                throw new ShopServer.Failure("400", "请选择提现方式");
            }
            BigDecimal amount = amount(request.param("amount"));
            if (amount.compareTo(money(rules, "minAmount")) < 0) {
                throw new ShopServer.Failure("400", "单次提现不能少于¥" + PromotionRoutes.string(rules, "minAmount"));
            }
            if (amount.compareTo(money(rules, "maxAmount")) > 0) {
                throw new ShopServer.Failure("400", "单次提现不能超过¥" + PromotionRoutes.string(rules, "maxAmount"));
            }
            BigDecimal canWithdraw = money(commission, "canWithdraw");
            if (amount.compareTo(canWithdraw) > 0) {
                throw new ShopServer.Failure("400", "输入金额超过可提现佣金");
            }
            if ("bank".equals(channel) && !account.has("bankCard")) {
                throw new ShopServer.Failure("400", "请先绑定银行卡");
            }
            if ("wx".equals(channel) && PromotionRoutes.string(commission, "wxOpenId") == null) {
                throw new ShopServer.Failure("400", "请先绑定微信账号");
            }
            String now = now();
            int applyId = Integer.parseInt(CartRoutes.nextId(server, "withdrawSeq", ""));
            JsonObject withdrawal = new JsonObject();
            withdrawal.addProperty("applyId", applyId);
            withdrawal.addProperty("amount", CartRoutes.text(amount));
            withdrawal.addProperty("channel", channel);
            withdrawal.addProperty("applyTime", now);
            commission.addProperty("canWithdraw", CartRoutes.text(canWithdraw.subtract(amount)));
            if ("balance".equals(channel)) {
                // into the balance at once, without a fee
                withdrawal.addProperty("fee", "0.00");
                withdrawal.addProperty("applyStatus", WITHDRAW_DONE);
                withdrawal.addProperty("operateTime", now);
                account.addProperty("balance", OrderRoutes.balance(account).add(amount).doubleValue());
                JsonObject record = new JsonObject();
                record.addProperty("type", INCOME);
                record.addProperty("title", "佣金提现");
                record.addProperty("amount", CartRoutes.text(amount));
                record.addProperty("tradeTime", now);
                record.addProperty("balanceTradeNo", "W" + applyId);
                CartRoutes.perAccount(server, request, "balanceRecords").add(record);
            } else {
                BigDecimal fee = amount.multiply(money(rules, "rate")).setScale(2, RoundingMode.UP);
                withdrawal.addProperty("fee", CartRoutes.text(fee));
                withdrawal.addProperty("applyStatus", WITHDRAW_IN_PROGRESS);
                commission.addProperty("ingCommission", CartRoutes.text(money(commission, "ingCommission").add(amount)));
            }
            CartRoutes.perAccount(server, request, "withdrawals").add(withdrawal);
            return applyId;
        });

        server.route("GET", "/withdraw/records", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : CartRoutes.perAccount(server, request, "withdrawals")) {
                rows.add(0, element.getAsJsonObject());
            }
            return PromotionRoutes.page(rows, request);
        });

        server.route("GET", "/withdraw/result", request -> {
            String applyId = request.param("applyId");
            JsonObject withdrawal = applyId == null ? null
                    : CartRoutes.find(CartRoutes.perAccount(server, request, "withdrawals"), "applyId", applyId);
            if (withdrawal == null) {
                throw new ShopServer.Failure("404", "提现记录不存在");
            }
            return withdrawal;
        });

        // ---- invoices

        // type 1: the done express orders without an invoice (or whose invoice failed);
        // type 2: the orders with an invoice; newest first
        server.route("GET", "/invoice/orders", request -> {
            String phone = PromotionRoutes.string(server.user(request), "phone");
            int type = PromotionRoutes.number(request.param("type"), 1);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : PromotionRoutes.array(server, "orders")) {
                JsonObject order = element.getAsJsonObject();
                if (!phone.equals(PromotionRoutes.string(order, "phone")) || order.has("deleted")) {
                    continue;
                }
                int invoiceStatus = CartRoutes.intOf(order, "invoiceStatus", INVOICE_NONE);
                boolean invoiceable = CartRoutes.intOf(order, "orderStatus", 0) == OrderRoutes.DONE
                        && CartRoutes.intOf(order, "deliveryType", 0) == DELIVERY_EXPRESS
                        && invoiceStatus == INVOICE_NONE;
                if (type == 1 ? invoiceable : invoiceStatus != INVOICE_NONE) {
                    rows.add(order);
                }
            }
            rows.sort((a, b) -> String.valueOf(PromotionRoutes.string(b, "createTime"))
                    .compareTo(String.valueOf(PromotionRoutes.string(a, "createTime"))));
            return PromotionRoutes.page(rows, request);
        });

        server.route("GET", "/invoice/form", request -> {
            JsonObject order = order(server, request);
            JsonObject rules = server.state.getAsJsonObject("invoiceRules");
            JsonObject answer = new JsonObject();
            answer.addProperty("invoiceFee", PromotionRoutes.string(order, "orderAmount"));
            answer.addProperty("invoiceContent", PromotionRoutes.string(rules, "invoiceContent"));
            answer.addProperty("rateTip", PromotionRoutes.string(rules, "rateTip"));
            answer.add("titles", CartRoutes.perAccount(server, request, "invoiceTitles"));
            return answer;
        });

        server.route("POST", "/invoice/apply", request -> {
            JsonObject order = order(server, request);
            int invoiceStatus = CartRoutes.intOf(order, "invoiceStatus", INVOICE_NONE);
            if (invoiceStatus != INVOICE_NONE && invoiceStatus != INVOICE_FAILED) {
                throw new ShopServer.Failure("400", "该订单已申请开票");
            }
            if (CartRoutes.intOf(order, "orderStatus", 0) != OrderRoutes.DONE) {
                throw new ShopServer.Failure("400", "订单完成后才能申请开票");
            }
            if (CartRoutes.intOf(order, "deliveryType", 0) != DELIVERY_EXPRESS) {
                throw new ShopServer.Failure("400", "自提和配送订单暂不支持线上开票");
            }
            int applicant = PromotionRoutes.number(request.param("invoiceApplicantType"), 0);
            String title = trimmed(request.param("invoiceTitle"));
            String taxpayerId = trimmed(request.param("taxpayerId"));
            String email = trimmed(request.param("applicationEmail"));
            if (applicant != APPLICANT_COMPANY && applicant != APPLICANT_PERSON) {
                throw new ShopServer.Failure("400", "请选择抬头类型");
            }
            if (title.isEmpty()) {
                throw new ShopServer.Failure("400", "请填写发票抬头");
            }
            if (applicant == APPLICANT_COMPANY && !taxpayerId.matches("[0-9A-Za-z]{15,20}")) {
                throw new ShopServer.Failure("400", "请填写正确的纳税人识别号");
            }
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new ShopServer.Failure("400", "请填写正确的邮箱地址");
            }
            JsonObject head = new JsonObject();
            head.addProperty("invoiceApplicantType", applicant);
            head.addProperty("invoiceTitle", title);
            if (applicant == APPLICANT_COMPANY) {
                head.addProperty("taxpayerId", taxpayerId);
                head.addProperty("bankName", trimmed(request.param("bankName")));
                head.addProperty("bankAccount", trimmed(request.param("bankAccount")));
                head.addProperty("companyAddress", trimmed(request.param("companyAddress")));
            }
            head.addProperty("applicationEmail", email);
            head.addProperty("applicationPhone", trimmed(request.param("applicationPhone")));
            JsonArray titles = CartRoutes.perAccount(server, request, "invoiceTitles");
            for (Iterator<JsonElement> it = titles.iterator(); it.hasNext(); ) {
                if (CartRoutes.intOf(it.next().getAsJsonObject(), "invoiceApplicantType", 0) == applicant) {
                    it.remove();
                }
            }
            titles.add(head);

            String orderNo = PromotionRoutes.string(order, "orderNo");
            JsonObject invoice = head.deepCopy();
            invoice.addProperty("orderNo", orderNo);
            invoice.addProperty("status", INVOICE_APPLIED);
            invoice.addProperty("invoiceType", PromotionRoutes.number(request.param("invoiceType"), 1));
            invoice.addProperty("deliveryType", CartRoutes.intOf(order, "deliveryType", 0));
            invoice.addProperty("invoiceContent", PromotionRoutes.string(server.state.getAsJsonObject("invoiceRules"), "invoiceContent"));
            invoice.addProperty("invoiceFee", PromotionRoutes.string(order, "orderAmount"));
            invoice.addProperty("createTime", now());
            invoice.addProperty("billingTime", "");
            invoice.addProperty("backInvoiceSize", 0);
            JsonArray invoices = CartRoutes.perAccount(server, request, "invoices");
            JsonObject old = CartRoutes.find(invoices, "orderNo", orderNo);
            if (old != null) {
                invoices.remove(old);
            }
            invoices.add(invoice);
            order.addProperty("invoiceStatus", INVOICE_APPLIED);
            return "申请成功";
        });

        server.route("GET", "/invoice/detail", request -> {
            String orderNo = request.param("orderNo");
            JsonObject invoice = orderNo == null ? null
                    : CartRoutes.find(CartRoutes.perAccount(server, request, "invoices"), "orderNo", orderNo);
            if (invoice == null) {
                throw new ShopServer.Failure("404", "发票不存在");
            }
            return invoice;
        });
    }

    /** The logged-in account; an account parameter naming another one fails. */
    static JsonObject owner(ShopServer server, ShopServer.Request request) {
        JsonObject account = server.user(request);
        String phone = request.param("account");
        if (phone != null && !phone.isEmpty() && !phone.equals(PromotionRoutes.string(account, "phone"))) {
            throw new ShopServer.Failure("400", "账号信息不一致");
        }
        return account;
    }

    /** state.KEY, made empty when missing. */
    static JsonObject object(ShopServer server, String key) {
        if (!server.state.has(key)) {
            server.state.add(key, new JsonObject());
        }
        return server.state.getAsJsonObject(key);
    }

    /** The picture of a live pay code (code parameter) as PNG. */
    static ShopServer.Raw codeImage(ShopServer server, ShopServer.Request request, BarcodeFormat format, int width, int height) {
        String code = request.param("code");
        if (code == null || !object(server, "payCodes").has(code)) {
            throw new ShopServer.Failure("404", "付款码已失效");
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(code, format, width, height, hints);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return new ShopServer.Raw("image/png", out.toByteArray());
        } catch (WriterException | IOException e) {
            throw new ShopServer.Failure("500", "付款码生成失败");
        }
    }

    /**
     * The account's balance records: its own (balanceRecords) and the orders it paid with the
     * balance (expense).
     */
    static List<JsonObject> balanceRecords(ShopServer server, JsonObject account) {
        String phone = PromotionRoutes.string(account, "phone");
        List<JsonObject> records = new ArrayList<>();
        JsonObject all = object(server, "balanceRecords");
        if (all.has(phone)) {
            for (JsonElement element : all.getAsJsonArray(phone)) {
                records.add(element.getAsJsonObject());
            }
        }
        for (JsonElement element : PromotionRoutes.array(server, "orders")) {
            JsonObject order = element.getAsJsonObject();
            if (!phone.equals(PromotionRoutes.string(order, "phone")) || !order.has("payInfos")) {
                continue;
            }
            for (JsonElement payInfo : order.getAsJsonArray("payInfos")) {
                if ("余额支付".equals(PromotionRoutes.string(payInfo.getAsJsonObject(), "payTypeName"))) {
                    JsonObject record = new JsonObject();
                    record.addProperty("type", EXPENSE);
                    record.addProperty("title", "订单支付");
                    record.addProperty("amount", CartRoutes.text(CartRoutes.money(PromotionRoutes.string(order, "orderAmount"))));
                    record.addProperty("tradeTime", PromotionRoutes.string(order, "payTime"));
                    record.addProperty("orderNo", PromotionRoutes.string(order, "orderNo"));
                    records.add(record);
                }
            }
        }
        return records;
    }

    /** PromotionRoutes.page with the number of pages, as PageInationEntity reads it. */
    static JsonObject paged(List<JsonObject> rows, ShopServer.Request request) {
        JsonObject page = PromotionRoutes.page(rows, request);
        int pageSize = PromotionRoutes.number(request.param("pageSize"), 0);
        if (pageSize <= 0) {
            pageSize = PromotionRoutes.DEFAULT_PAGE_SIZE;
        }
        page.addProperty("pages", (rows.size() + pageSize - 1) / pageSize);
        return page;
    }

    /** A new recharge trade of one of the offered amounts. */
    static JsonObject rechargeTrade(ShopServer server, ShopServer.Request request, String channel) {
        JsonObject account = server.user(request);
        String amount = request.param("amount");
        JsonObject option = null;
        for (JsonElement element : server.state.getAsJsonObject("rechargeOptions").getAsJsonArray("list")) {
            if (amount != null && CartRoutes.money(amount).compareTo(
                    CartRoutes.money(PromotionRoutes.string(element.getAsJsonObject(), "amount"))) == 0) {
                option = element.getAsJsonObject();
            }
        }
        if (option == null) {
            throw new ShopServer.Failure("400", "请选择充值金额");
        }
        JsonObject trade = new JsonObject();
        trade.addProperty("tradeNo", CartRoutes.nextId(server, "rechargeSeq", "R"));
        trade.addProperty("phone", PromotionRoutes.string(account, "phone"));
        trade.addProperty("amount", CartRoutes.text(CartRoutes.money(amount)));
        trade.addProperty("giveAmount", PromotionRoutes.string(option, "giveAmount"));
        trade.addProperty("channel", channel);
        trade.addProperty("tradeStatus", 0);
        trade.addProperty("createTime", now());
        if (!server.state.has("rechargeTrades")) {
            server.state.add("rechargeTrades", new JsonArray());
        }
        server.state.getAsJsonArray("rechargeTrades").add(trade);
        return trade;
    }

    /** commissions.PHONE of the account, made with nothing when missing. */
    static JsonObject commission(ShopServer server, JsonObject account) {
        JsonObject all = object(server, "commissions");
        String phone = PromotionRoutes.string(account, "phone");
        if (!all.has(phone)) {
            JsonObject commission = new JsonObject();
            commission.addProperty("canWithdraw", "0.00");
            commission.addProperty("waitSettle", "0.00");
            commission.addProperty("ingCommission", "0.00");
            all.add(phone, commission);
        }
        return all.getAsJsonObject(phone);
    }

    static BigDecimal money(JsonObject object, String key) {
        return CartRoutes.money(PromotionRoutes.string(object, key));
    }

    /** A positive amount with at most two decimals. */
    static BigDecimal amount(String text) {
        BigDecimal amount = CartRoutes.money(text);
        if (amount.signum() <= 0 || amount.scale() > 2) {
            throw new ShopServer.Failure("400", "请输入正确的金额");
        }
        return amount;
    }

    /** The account's order named by the orderNo parameter. */
    static JsonObject order(ShopServer server, ShopServer.Request request) {
        String phone = PromotionRoutes.string(server.user(request), "phone");
        String orderNo = request.param("orderNo");
        for (JsonElement element : PromotionRoutes.array(server, "orders")) {
            JsonObject order = element.getAsJsonObject();
            if (orderNo != null && orderNo.equals(PromotionRoutes.string(order, "orderNo"))
                    && phone.equals(PromotionRoutes.string(order, "phone"))) {
                return order;
            }
        }
        throw new ShopServer.Failure("400", "订单不存在");
    }

    static String trimmed(String value) {
        return value == null ? "" : value.trim();
    }

    static String now() {
        return new SimpleDateFormat(PromotionRoutes.TIME_FORMAT, Locale.CHINA).format(new Date());
    }
}
