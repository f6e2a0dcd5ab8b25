package app.zalletix.coupon;

import static app.zalletix.ShopServerRule.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.zalletix.R;
import app.zalletix.Screens;
import app.zalletix.ShopServerRule;
import app.zalletix.common.App;
import app.zalletix.common.Constants;
import app.zalletix.common.LoginManager;
import app.zalletix.entity.resulte.RreceiveBean;
import app.zalletix.remote.NetFactory;
import app.zalletix.zpage.sharenew.ShareNewActivity;
import shopserver.ShopServer;

/** What the coupon tests share: a logged-in customer in store 1, list rows and started screens. */
final class CouponSupport extends Screens {

    private static final ShopServer SERVER = ShopServerRule.SERVER;

    private CouponSupport() {
    }

    /** A new account holding the seed templates couponNos, logged in as the login screens leave it. */
    static JsonObject login(String phone, int customerId, String... couponNos) {
        JsonObject account = new JsonObject();
        account.addProperty("phone", phone);
        account.addProperty("customerId", customerId);
        account.addProperty("nickName", "券用户" + customerId);
        account.addProperty("channelId", "1");
        JsonArray coupons = new JsonArray();
        for (String couponNo : couponNos) {
            JsonObject held = new JsonObject();
            held.addProperty("couponNo", couponNo);
            coupons.add(held);
        }
        account.add("coupons", coupons);
        synchronized (SERVER) {
            SERVER.state.getAsJsonArray("accounts").add(account);
        }
        String token = SERVER.login(phone);
        Constants.cacheToken(token);
        Constants.cacheAccountPhone(phone);
        Constants.cacheInfo(account.toString());
        Constants.cacheLoginStatus(true);
        LoginManager.getInstance().keepToken(token);
        LoginManager.getInstance().notifyUser(account.toString());
        // the home screen's choice of store
        Constants.cacheStoreId("1");
        Constants.cacheChannelId("1");
        App.getInstance().storeId = "1";
        App.getInstance().channelId = "1";
        return account;
    }

    /** The red packets of store 1 that the customer can claim, as the home screen asks for them. */
    static List<RreceiveBean> redPackets() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("customerId", 0);
        params.put("storeId", "1");
        List<RreceiveBean> packets = new ArrayList<>();
        NetFactory.SERVICE_API_2.getCanReceived(params).subscribe(answer -> packets.addAll(answer.getData()));
        waitUntil(() -> !packets.isEmpty());
        return packets;
    }

    /**
     * The invite page of the seed's invite coupon, as a decorated page's share link opens it, for
     * the customer whose invited friends have (or not) finished their first order.
     */
    static Activity openShare(int customerId, boolean... finished) {
        synchronized (SERVER) {
            for (int i = 0; i < finished.length; i++) {
                JsonObject invite = new JsonObject();
                invite.addProperty("shareCustomerId", customerId);
                invite.addProperty("customerId", customerId + "0" + i);
                invite.addProperty("nickName", "好友" + i);
                invite.addProperty("phone", "137****000" + i);
                invite.addProperty("receiveTime", "2024-02-0" + (i + 1) + " 10:00:00");
                invite.addProperty("finished", finished[i]);
                SERVER.state.getAsJsonArray("invites").add(invite);
            }
        }
        // the WeChat button pulses for ever: run view animations only as frames are drawn
        ShadowView.setUseRealViewAnimations(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareNewActivity.class).putExtra("couponId", "706");
        Activity share;
        synchronized (SERVER) {
            // as on a phone, the screen's first frames come before the server's answer
            share = Robolectric.buildActivity(ShareNewActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        String total = "共邀请" + finished.length + "人";
        waitUntil(() -> text(share.getWindow().getDecorView(), R.id.tv_total_invite).equals(total));
        return share;
    }
}
