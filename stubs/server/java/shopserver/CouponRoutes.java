// Part of the shop server stand-in: the endpoints of coupons, sharing and red packets.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * Coupon templates are state.coupons; the coupons an account holds are its "coupons" (copies of a
 * template by couponNo, "used" once used, as the home and cart areas keep them). This area seeds
 * them from state.accountCoupons (by phone) and gives each held coupon its detail number (the code
 * shown for offline use) and receiveTime. A held coupon is used (status 1) once "used", expired
 * (status 2) after its end (the template's useEndTime, or validityDay days after receiveTime),
 * else unused (0). Invite-friends activities are state.shareActivities (by couponId), the
 * invited customers state.invites (by shareCustomerId, "finished" once they ordered).
 */
class CouponRoutes {

    static final int UNUSED = 0;
    static final int USED = 1;
    static final int EXPIRED = 2;
    /** Past-coupon types the record screen asks for. */
    static final String PAST_USED = "1";
    static final String PAST_EXPIRED = "3";
    static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    static final long DAY_MILLIS = 24L * 3600 * 1000;
    static final int QR_SIZE = 240;
    static final String QR_PATH = "/share/qr/";

    static void register(ShopServer server) {
        seedAccountCoupons(server);

        // a page of the coupons held now: unused, of the body's use types (all without any)
        server.route("POST", "/coupon/mine", request -> {
            JsonObject account = server.user(request);
            List<Integer> useTypes = useTypes(request);
            int status = PromotionRoutes.number(request.param("status"), UNUSED);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject held : held(server, account)) {
                JsonObject row = row(server, held, request.param("storeId"));
                if (row.get("status").getAsInt() == status
                        && (useTypes.isEmpty() || useTypes.contains(PromotionRoutes.number(PromotionRoutes.string(row, "couponUseType"), 0)))) {
                    rows.add(row);
                }
            }
            return PromotionRoutes.page(rows, request);
        });

        // a page of the past coupons: type 1 used, 3 expired
        server.route("POST", "/coupon/past", request -> {
            JsonObject account = server.user(request);
            String type = request.param("type");
            int status;
            if (PAST_USED.equals(type)) {
                status = USED;
            } else if (PAST_EXPIRED.equals(type)) {
                status = EXPIRED;
            } else {
                throw new ShopServer.Failure("400", "未知的优惠券类型");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject held : held(server, account)) {
                JsonObject row = row(server, held, request.param("storeId"));
                if (row.get("status").getAsInt() == status) {
                    rows.add(row);
                }
            }
            return PromotionRoutes.page(rows, request);
        });

        // one coupon of the customer by its detail number
        server.route("GET", "/coupon/detail", request -> {
            JsonObject account = server.user(request);
            JsonObject held = heldByDetailNo(server, account, request.param("couponDetailNo"));
            if (held == null) {
                throw new ShopServer.Failure("404", "优惠券不存在");
            }
            return row(server, held, null);
        });

        // the store's side of offline use: the cashier enters the code shown by the app
        server.route("POST", "/coupon/verify", request -> {
            String detailNo = request.param("couponDetailNo");
            for (JsonElement element : PromotionRoutes.array(server, "accounts")) {
                JsonObject held = heldByDetailNo(server, element.getAsJsonObject(), detailNo);
                if (held == null) {
                    continue;
                }
                int status = status(server, held);
                if (status == USED) {
                    throw new ShopServer.Failure("1001", "该券已核销");
                }
                if (status == EXPIRED) {
                    throw new ShopServer.Failure("1002", "该券已过期");
                }
                held.addProperty("used", true);
                held.addProperty("useTime", format(System.currentTimeMillis()));
                return row(server, held, null);
            }
            throw new ShopServer.Failure("404", "券码不存在");
        });

        // the invite-friends activity of a coupon, with the customer's invites and rewards
        server.route("GET", "/share/info", request -> {
            JsonObject account = server.user(request);
            String couponId = request.param("couponId");
            JsonObject activity = null;
            for (JsonElement element : PromotionRoutes.array(server, "shareActivities")) {
                if (HomeRoutes.equal(element.getAsJsonObject(), "couponId", couponId)) {
                    activity = element.getAsJsonObject();
                }
            }
            JsonObject coupon = HomeRoutes.couponTemplate(server, couponId);
            if (activity == null || coupon == null) {
                throw new ShopServer.Failure("404", "活动不存在");
            }
            JsonArray rewardCoupons = new JsonArray();
            for (JsonElement couponNo : activity.getAsJsonArray("rewardCouponNos")) {
                JsonObject reward = HomeRoutes.couponTemplate(server, couponNo.getAsString());
                if (reward != null) {
                    rewardCoupons.add(reward);
                }
            }
            JsonArray unfinished = new JsonArray();
            JsonArray finished = new JsonArray();
            for (JsonElement element : PromotionRoutes.array(server, "invites")) {
                JsonObject invite = element.getAsJsonObject();
                if (HomeRoutes.equal(invite, "shareCustomerId", PromotionRoutes.string(account, "customerId"))) {
                    boolean done = invite.has("finished") && invite.get("finished").getAsBoolean();
                    (done ? finished : unfinished).add(invite);
                }
            }
            BigDecimal rewardAmount = new BigDecimal(PromotionRoutes.string(activity, "shareRewardAmount"));
            JsonObject customers = new JsonObject();
            customers.add("false", unfinished);
            customers.add("true", finished);
            JsonObject answer = new JsonObject();
            answer.add("coupon", coupon);
            answer.add("shareRewardType", activity.get("shareRewardType"));
            answer.add("shareRewardRule", activity.get("shareRewardRule"));
            answer.add("shareRewardCoupons", rewardCoupons);
            answer.addProperty("shareRewardAmount", rewardAmount.toPlainString());
            answer.addProperty("totalInviteNum", unfinished.size() + finished.size());
            answer.addProperty("getRewardTotalAmount", rewardAmount.multiply(BigDecimal.valueOf(finished.size())).toPlainString());
            answer.add("rewardCustomerInfo", customers);
            return answer;
        });

        // the address of the QR code a friend scans to take the invite
        server.route("POST", "/share/url", request -> {
            String couponId = request.param("couponId");
            String shareCustomerId = request.param("shareCustomerId");
            if (couponId == null || shareCustomerId == null) {
                throw new ShopServer.Failure("400", "缺少分享参数");
            }
            return server.url() + QR_PATH + couponId + "-" + shareCustomerId + ".png";
        });

        // GET /share/qr/COUPON-CUSTOMER.png: the QR code of the invite page's address
        server.route("GET", QR_PATH + "*", request -> {
            String name = request.path.substring(QR_PATH.length());
            String[] parts = name.replace(".png", "").split("-");
            if (parts.length != 2) {
                throw new ShopServer.Failure("404", "no such code: " + name);
            }
            String link = server.url() + "/h5/invite?couponId=" + encode(parts[0]) + "&shareCustomerId=" + encode(parts[1]);
            return new ShopServer.Raw("image/png", qrPng(link));
        });
    }

    /** Moves state.accountCoupons into the accounts they name (by phone), once, at start. */
    static void seedAccountCoupons(ShopServer server) {
        for (JsonElement element : PromotionRoutes.array(server, "accountCoupons")) {
            JsonObject seeded = element.getAsJsonObject().deepCopy();
            JsonObject account = server.account(PromotionRoutes.string(seeded, "phone"));
            if (account != null) {
                seeded.remove("phone");
                HomeRoutes.claimed(account).add(seeded);
            }
        }
        server.state.remove("accountCoupons");
    }

    /**
     * The account's coupons, each with its detail number and receive time (given now to those
     * claimed without them).
     */
    static List<JsonObject> held(ShopServer server, JsonObject account) {
        List<JsonObject> held = new ArrayList<>();
        for (JsonElement element : HomeRoutes.claimed(account)) {
            JsonObject coupon = element.getAsJsonObject();
            if (!coupon.has("couponDetailNo")) {
                int seq = PromotionRoutes.number(PromotionRoutes.string(server.state, "couponDetailSeq"), 0) + 1;
                server.state.addProperty("couponDetailSeq", seq);
                coupon.addProperty("couponDetailNo", String.format(Locale.ROOT, "9%07d", seq));
            }
            if (!coupon.has("receiveTime")) {
                coupon.addProperty("receiveTime", format(System.currentTimeMillis()));
            }
            held.add(coupon);
        }
        return held;
    }

    static JsonObject heldByDetailNo(ShopServer server, JsonObject account, String detailNo) {
        for (JsonObject held : held(server, account)) {
            if (HomeRoutes.equal(held, "couponDetailNo", detailNo)) {
                return held;
            }
        }
        return null;
    }

    /** The template of a held coupon, or the held copy itself when the template is gone. */
    static JsonObject template(ShopServer server, JsonObject held) {
        JsonObject template = HomeRoutes.couponTemplate(server, PromotionRoutes.string(held, "couponNo"));
        return template != null ? template : held;
    }

    /** When a held coupon stops being usable (ms). */
    static long end(ShopServer server, JsonObject held) {
        JsonObject template = template(server, held);
        int days = PromotionRoutes.number(PromotionRoutes.string(template, "validityDay"), 0);
        if (days > 0) {
            return parse(PromotionRoutes.string(held, "receiveTime")) + days * DAY_MILLIS;
        }
        String useEnd = PromotionRoutes.string(template, "useEndTime");
        return useEnd == null ? Long.MAX_VALUE : parse(useEnd);
    }

    static int status(ShopServer server, JsonObject held) {
        if (held.has("used") && held.get("used").getAsBoolean()) {
            return USED;
        }
        return System.currentTimeMillis() > end(server, held) ? EXPIRED : UNUSED;
    }

    /**
     * A held coupon as the app reads CouponNewVo: the template's fields, the held copy's number and
     * times, its status, and whether the store (storeId, or any when null) takes it.
     */
    static JsonObject row(ShopServer server, JsonObject held, String storeId) {
        JsonObject template = template(server, held);
        JsonObject row = template.deepCopy();
        if (template.has("id")) {
            row.add("couponId", template.get("id"));
        }
        row.addProperty("couponDetailNo", PromotionRoutes.string(held, "couponDetailNo"));
        int status = status(server, held);
        row.addProperty("status", status);
        row.addProperty("couponDetailStatus", status == USED ? 1 : 0);
        if (PromotionRoutes.number(PromotionRoutes.string(template, "validityDay"), 0) > 0) {
            String start = PromotionRoutes.string(held, "receiveTime");
            String end = format(end(server, held));
            row.addProperty("validityStartTime", start);
            row.addProperty("validityEndTime", end);
            row.addProperty("useStartTime", start);
            row.addProperty("useEndTime", end);
            row.addProperty("validDeadline", end.substring(0, 16).replace('-', '.') + "到期");
        }
        if (held.has("useTime")) {
            row.add("useTime", held.get("useTime"));
        }
        row.addProperty("isUseStore", storeId == null || usableAt(template, storeId));
        return HomeRoutes.withHost(server, row).getAsJsonObject();
    }

    /** storeScopeType 0: every store; 1: the stores in storeIds. */
    static boolean usableAt(JsonObject template, String storeId) {
        if (PromotionRoutes.number(PromotionRoutes.string(template, "storeScopeType"), 0) == 0) {
            return true;
        }
        if (template.has("storeIds")) {
            for (JsonElement id : template.getAsJsonArray("storeIds")) {
                if (id.getAsString().equals(storeId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The body's couponUseTypes (a JSON array), empty when it names none. */
    static List<Integer> useTypes(ShopServer.Request request) {
        List<Integer> types = new ArrayList<>();
        if (request.json != null && request.json.isJsonObject()) {
            JsonElement value = request.json.getAsJsonObject().get("couponUseTypes");
            if (value != null && value.isJsonArray()) {
                for (JsonElement type : value.getAsJsonArray()) {
                    types.add(type.getAsInt());
                }
            }
        }
        return types;
    }

    static String format(long millis) {
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date(millis));
    }

    static long parse(String time) {
        return PromotionRoutes.millis(time);
    }

    static String encode(String value) {
        try {
            return URLEncoder.encode(value, StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A black-on-white QR code of text as a PNG. */
    static byte[] qrPng(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new ShopServer.Failure("500", e.getMessage());
        }
    }
}
