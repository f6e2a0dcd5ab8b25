package app.zalletix.coupon;

import static app.zalletix.ShopServerRule.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.common.Constants;
import app.zalletix.common.LoginManager;
import app.zalletix.common.ext.DialogExtKt;
import app.zalletix.model.javabean.CouponNewVo;
import app.zalletix.zpage.coupon.CouponNewActivity;
import app.zalletix.zpage.coupon.CouponOffLineUseActivity;
import app.zalletix.zpage.coupon.CouponUseResultOfOffLineActivity;
import kotlin.Unit;
import shopserver.ShopServer;

/** Offline use of a coupon and the tip dialog of the DialogExt helpers. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    private static final ShopServer SERVER = ShopServerRule.SERVER;

    /** A new logged-in account holding one coupon of the seed's template CP701. */
    private static JsonObject loginWithCoupon(String phone) {
        JsonObject account = new JsonObject();
        account.addProperty("phone", phone);
        account.addProperty("customerId", 13000 + Integer.parseInt(phone.substring(7)));
        account.addProperty("nickName", "券用户");
        JsonArray coupons = new JsonArray();
        JsonObject held = new JsonObject();
        held.addProperty("couponNo", "CP701");
        held.addProperty("couponDetailNo", "8" + phone.substring(4));
        coupons.add(held);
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
        return held;
    }

    /** The cashier's side: the store verifies the code the app shows. */
    private static void verify(String detailNo) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER.url() + "/coupon/verify").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("couponDetailNo=" + detailNo).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void offlineCouponShowsItsCodesAndAfterUseCountsDownBackToTheList() throws Exception {
        JsonObject held = loginWithCoupon("13700130001");
        String detailNo = held.get("couponDetailNo").getAsString();
        JsonObject vo = new JsonObject();
        vo.addProperty("couponDetailNo", detailNo);
        vo.addProperty("couponDetailStatus", 0);
        vo.addProperty("type", 1);
        vo.addProperty("requiredMoney", "99.00");
        vo.addProperty("discountMoney", "15.00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponOffLineUseActivity.class)
                .putExtra("bean", new Gson().fromJson(vo, CouponNewVo.class));
        Activity offline = Robolectric.buildActivity(CouponOffLineUseActivity.class, intent).setup().get();

        // both codes drawn; while unused the status answer opens no result
        assertEquals(2, pictures(offline.getWindow().getDecorView()));
        waitUntil(() -> ((TextView) offline.findViewById(R.id.couponName)).length() > 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // the store uses it; a refresh shows so and opens the result
        verify(detailNo);
        offline.findViewById(R.id.refreshCouponStatus).performClick();
        Intent result = started(CouponUseResultOfOffLineActivity.class);
        Activity done = Robolectric.buildActivity(CouponUseResultOfOffLineActivity.class, result).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        started(CouponNewActivity.class);
        assertNotNull(done);
    }

    @Test
    public void simpleTipDialogShowsItsTextsAndReportsTheChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> chosen = new ArrayList<>();
        DialogExtKt.showSimpleTipDialog(activity, "确定删除吗？", true, "再想想", d -> {
            chosen.add("cancel");
            return Unit.INSTANCE;
        }, true, "删除", d -> {
            chosen.add("confirm");
            return Unit.INSTANCE;
        }, true, "提示", true, true, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("确定删除吗？", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        assertEquals("再想想", ((TextView) dialog.findViewById(R.id.cancel)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals(List.of("confirm"), chosen);
        assertFalse(dialog.isShowing());
    }

    /** The number of pictures drawn from bitmaps under the view. */
    private static int pictures(android.view.View view) {
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() instanceof BitmapDrawable ? 1 : 0;
        }
        int n = 0;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                n += pictures(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
        return n;
    }

    private static Intent started(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
