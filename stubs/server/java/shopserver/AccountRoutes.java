// Part of the shop server stand-in: the endpoints of the start, login, registration and passwords.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AccountRoutes {

    /** The token the one-tap login stand-in hands out: this prefix and the phone. */
    static final String FAST_LOGIN_PREFIX = "stand-in-token:";
    /** How far (0-100 along the track) the slid piece may miss the puzzle's gap. */
    static final int PUZZLE_TOLERANCE = 3;

    /** The SMS code last sent to each phone; a code is used up by the request it passes. */
    public static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Open puzzles: token to the gap's position. */
    private static final Map<String, Integer> PUZZLES = new ConcurrentHashMap<>();
    /** Puzzles passed and not yet used by an SMS request. */
    private static final Set<String> PASSED_PUZZLES = ConcurrentHashMap.newKeySet();
    /** Phones whose forgotten-password code was accepted, until the password is reset. */
    private static final Set<String> RESET_ALLOWED = ConcurrentHashMap.newKeySet();
    /** WeChat identities without an account yet: their token to the profile WeChat gave. */
    private static final Map<String, JsonObject> WECHAT_PENDING = new ConcurrentHashMap<>();

    /** The SMS code last sent to the phone and not used yet, or null. */
    public static String lastSmsCode(String phone) {
        return SMS_CODES.get(phone);
    }

    static void register(ShopServer server) {
        // the splash's ads for a channel
        server.route("GET", "/ad/start", request -> {
            String channelId = request.param("channelId");
            JsonArray ads = new JsonArray();
            for (JsonElement element : array(server, "startAds")) {
                JsonObject ad = element.getAsJsonObject().deepCopy();
                if (channelId != null && channelId.equals(string(ad, "channelId"))) {
                    for (JsonElement module : ad.getAsJsonArray("pageModuleList")) {
                        for (JsonElement content : module.getAsJsonObject().getAsJsonArray("pmContentList")) {
                            JsonObject item = content.getAsJsonObject();
                            item.addProperty("value", absolute(server, string(item, "value")));
                            item.addProperty("linkValue", absolute(server, string(item, "linkValue")));
                        }
                    }
                    ads.add(ad);
                }
            }
            return ads;
        });

        // the newest version of the app (asked at BuildConfig.UPDATE_URL)
        server.route("GET", "/update/version", request -> {
            JsonObject version = server.state.getAsJsonObject("version").deepCopy();
            version.addProperty("downloadUrl", absolute(server, string(version, "downloadUrl")));
            return version;
        });

        server.route("GET", "/app/logo", request -> server.state.has("appLogo") ? server.state.get("appLogo").getAsString() : "");

        // the account of the token; a token the server does not know is refused (not 401: the
        // splash clears the login itself)
        server.route("GET", "/login/check", request -> {
            String phone = request.token == null ? null : server.sessions.get(request.token);
            JsonObject account = phone == null ? null : server.account(phone);
            if (account == null) {
                throw new ShopServer.Failure("1005", "登录已失效，请重新登录");
            }
            JsonObject result = loginResult(server, account, false);
            result.addProperty("token", request.token);
            return result;
        });

        server.route("POST", "/login/password", request -> {
            JsonObject account = server.account(request.param("phone"));
            String password = request.param("password");
            if (account == null || password == null || !password.equals(string(account, "password"))) {
                throw new ShopServer.Failure("1001", "账号或密码错误");
            }
            return loginResult(server, account, false);
        });

        server.route("POST", "/login/authCode", request -> {
            String phone = request.param("phone");
            checkCode(phone, request.param("code"));
            JsonObject account = server.account(phone);
            if (account == null) {
                throw new ShopServer.Failure("1003", "该手机号未注册");
            }
            return loginResult(server, account, false);
        });

        // login by SMS code or one-tap token; a new phone is registered, a card number is bound
        server.route("POST", "/login/regAndLogin", request -> {
            String fastLoginToken = request.param("fastLoginToken");
            String phone;
            if (fastLoginToken != null) {
                if (!fastLoginToken.startsWith(FAST_LOGIN_PREFIX)) {
                    throw new ShopServer.Failure("1004", "一键登录失败，请使用验证码登录");
                }
                phone = fastLoginToken.substring(FAST_LOGIN_PREFIX.length());
                checkPhone(phone);
            } else {
                phone = request.param("phone");
                checkCode(phone, request.param("code"));
            }
            JsonObject account = server.account(phone);
            boolean isNew = account == null;
            if (isNew) {
                account = createAccount(server, phone);
            }
            String cardNo = request.param("cardNo");
            if (cardNo != null && !cardNo.isEmpty()) {
                account.addProperty("cardNo", cardNo);
            }
            return loginResult(server, account, isNew);
        });

        // WeChat login: a known openId logs in; an unknown one gets a token to bind a phone with
        server.route("POST", "/login/wechat", request -> {
            String openId = request.param("openId");
            if (openId == null || openId.isEmpty()) {
                throw new ShopServer.Failure("1008", "微信授权失败");
            }
            for (JsonElement element : array(server, "accounts")) {
                JsonObject account = element.getAsJsonObject();
                if (openId.equals(string(account, "wxOpenId"))) {
                    return loginResult(server, account, false);
                }
            }
            String token = "wechat-" + UUID.randomUUID();
            WECHAT_PENDING.put(token, request.json.getAsJsonObject());
            JsonObject info = new JsonObject();
            info.addProperty("phone", "");
            info.addProperty("nickName", request.param("nickName"));
            info.addProperty("avatarUrl", request.param("avatar"));
            info.addProperty("gender", request.param("gender"));
            JsonObject result = new JsonObject();
            result.addProperty("token", token);
            result.add("customerInfo", info);
            result.addProperty("isNewUser", true);
            result.addProperty("isNewcomer", true);
            result.add("wjhCards", new JsonArray());
            return result;
        });

        // binds the phone (checked by its code) to the WeChat identity of the token, if any
        server.route("POST", "/login/bindPhone", request -> {
            String phone = request.param("phone");
            checkCode(phone, request.param("code"));
            JsonObject account = server.account(phone);
            if (account == null) {
                account = createAccount(server, phone);
            }
            JsonObject profile = request.token == null ? null : WECHAT_PENDING.remove(request.token);
            if (profile != null) {
                account.addProperty("wxOpenId", string(profile, "openId"));
                account.addProperty("wxUnionId", string(profile, "unionId"));
                if (string(profile, "nickName") != null) {
                    account.addProperty("nickName", string(profile, "nickName"));
                }
                if (string(profile, "avatar") != null) {
                    account.addProperty("avatarUrl", string(profile, "avatar"));
                }
            }
            JsonObject result = customerInfo(account);
            result.addProperty("token", server.login(phone));
            return result;
        });

        // a slider puzzle: its token and the gap's position along the track (0-100)
        server.route("POST", "/captcha/get", request -> {
            String token = UUID.randomUUID().toString();
            int x = 10 + RANDOM.nextInt(81);
            PUZZLES.put(token, x);
            JsonObject puzzle = new JsonObject();
            puzzle.addProperty("token", token);
            puzzle.addProperty("x", x);
            return puzzle;
        });

        // one try per puzzle: passed when the piece was let go close enough to the gap
        server.route("POST", "/captcha/check", request -> {
            String token = request.param("token");
            Integer x = token == null ? null : PUZZLES.remove(token);
            String pointX = request.param("pointX");
            if (x == null || pointX == null) {
                return false;
            }
            boolean passed = Math.abs((int) Double.parseDouble(pointX) - x) <= PUZZLE_TOLERANCE;
            if (passed) {
                PASSED_PUZZLES.add(token);
            }
            return passed;
        });

        // sends a code to the phone once a passed puzzle comes along (code 1: solve a new one)
        server.route("POST", "/sms/send", request -> {
            String phone = request.param("phone");
            checkPhone(phone);
            JsonElement captcha = request.json == null ? null : request.json.getAsJsonObject().get("captcha");
            String token = captcha == null || !captcha.isJsonObject() ? null : string(captcha.getAsJsonObject(), "token");
            JsonObject answer = new JsonObject();
            if (token == null || !PASSED_PUZZLES.remove(token)) {
                answer.addProperty("code", 1);
                answer.addProperty("message", "请先完成安全验证");
                return answer;
            }
            if ("3".equals(request.param("type")) && server.account(phone) == null) {
                throw new ShopServer.Failure("1003", "该手机号未注册");
            }
            sendCode(phone);
            answer.addProperty("code", 0);
            answer.addProperty("message", "验证码已发送");
            return answer;
        });

        // the older code request, without a puzzle
        server.route("GET", "/sms/code", request -> {
            String phone = request.param("phone");
            checkPhone(phone);
            sendCode(phone);
            return "验证码已发送";
        });

        server.route("GET", "/account/exists", request -> server.account(request.param("phone")) != null);

        // the member cards of a phone still to choose from
        server.route("GET", "/vipCard/list", request -> {
            JsonObject account = server.account(request.param("mobile"));
            return account == null ? new JsonArray() : openCards(account);
        });

        server.route("POST", "/password/forget/check", request -> {
            String phone = request.param("phone");
            checkCode(phone, request.param("code"));
            if (server.account(phone) == null) {
                throw new ShopServer.Failure("1003", "该手机号未注册");
            }
            RESET_ALLOWED.add(phone);
            return "验证成功";
        });

        // after the forgotten-password code, or by the logged-in owner of the phone
        server.route("POST", "/password/reset", request -> {
            String phone = request.param("phone");
            String password = request.param("password");
            if (password == null || password.isEmpty() || !password.equals(request.param("confirmPassword"))) {
                throw new ShopServer.Failure("1006", "两次输入的密码不一致");
            }
            JsonObject account = server.account(phone);
            boolean owner = request.token != null && phone != null && phone.equals(server.sessions.get(request.token));
            if (account == null || !(RESET_ALLOWED.remove(phone) || owner)) {
                throw new ShopServer.Failure("1007", "请先验证手机号");
            }
            account.addProperty("password", password);
            return "密码修改成功";
        });

        // records that one customer brought in another
        server.route("POST", "/account/sharing", request -> {
            String sharing = request.param("sharingCustomerId");
            String shared = request.param("sharedCustomerId");
            if (sharing == null || sharing.isEmpty() || shared == null || shared.isEmpty()) {
                return false;
            }
            if (!server.state.has("sharings")) {
                server.state.add("sharings", new JsonArray());
            }
            JsonObject sharingRecord = new JsonObject();
            sharingRecord.addProperty("sharingCustomerId", sharing);
            sharingRecord.addProperty("sharedCustomerId", shared);
            server.state.getAsJsonArray("sharings").add(sharingRecord);
            return true;
        });
    }

    private static void checkPhone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ShopServer.Failure("1000", "手机号码不正确");
        }
    }

    private static void sendCode(String phone) {
        SMS_CODES.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
    }

    /** Uses up the phone's code when it matches; a wrong code fails. */
    private static void checkCode(String phone, String code) {
        if (phone == null || code == null || !SMS_CODES.remove(phone, code)) {
            throw new ShopServer.Failure("1002", "验证码错误");
        }
    }

    private static JsonObject createAccount(ShopServer server, String phone) {
        int customerId = 10000;
        for (JsonElement element : array(server, "accounts")) {
            customerId = Math.max(customerId, element.getAsJsonObject().get("customerId").getAsInt());
        }
        JsonObject account = new JsonObject();
        account.addProperty("customerId", customerId + 1);
        account.addProperty("phone", phone);
        account.addProperty("nickName", "用户" + phone.substring(phone.length() - 4));
        account.addProperty("avatarUrl", "");
        account.addProperty("gender", "");
        account.addProperty("channelId", "1");
        account.addProperty("channelNo", "guan");
        account.addProperty("vipExpireTime", "");
        account.addProperty("economicalMoney", "0.00");
        account.addProperty("isHeadorGuide", false);
        JsonObject vipType = new JsonObject();
        vipType.addProperty("vipType", 1);
        vipType.addProperty("vipName", "普通会员");
        vipType.addProperty("scoreGrowthRate", 1.0);
        vipType.addProperty("activeLevel", 0);
        vipType.addProperty("minValue", 0);
        account.add("vipType", vipType);
        account.addProperty("balance", 0);
        account.add("wjhCards", new JsonArray());
        if (!server.state.has("accounts")) {
            server.state.add("accounts", new JsonArray());
        }
        server.state.getAsJsonArray("accounts").add(account);
        return account;
    }

    /** A new session for the account, as the login calls answer it (LoginResult). */
    private static JsonObject loginResult(ShopServer server, JsonObject account, boolean isNew) {
        JsonObject result = new JsonObject();
        result.addProperty("token", server.login(string(account, "phone")));
        result.add("customerInfo", customerInfo(account));
        result.addProperty("isNewUser", false);
        result.addProperty("isNewcomer", isNew);
        result.add("wjhCards", openCards(account));
        return result;
    }

    /** The fields of LoginResult.CustomerInfoBean (and of LoginWxResult). */
    private static JsonObject customerInfo(JsonObject account) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"customerId", "phone", "nickName", "avatarUrl", "gender", "channelId",
                "channelNo", "vipExpireTime", "economicalMoney", "isHeadorGuide", "vipType"}) {
            if (account.has(key)) {
                info.add(key, account.get(key).deepCopy());
            }
        }
        return info;
    }

    /** The account's member cards while none is bound yet. */
    private static JsonArray openCards(JsonObject account) {
        if (account.has("cardNo") || !account.has("wjhCards")) {
            return new JsonArray();
        }
        return account.getAsJsonArray("wjhCards").deepCopy();
    }

    private static JsonArray array(ShopServer server, String key) {
        return server.state.has(key) ? server.state.getAsJsonArray(key) : new JsonArray();
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** A path of this server ("/...") as a full URL. */
    private static String absolute(ShopServer server, String value) {
        return value != null && value.startsWith("/") ? server.url() + value : value;
    }
}
