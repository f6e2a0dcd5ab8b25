package app.zalletix.product;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.Screens;
import app.zalletix.ShopServerRule;
import app.zalletix.common.Constants;
import app.zalletix.common.LoginManager;
import app.zalletix.entity.resulte.LoginResult;

/** What the area's tests share: a logged-in app in store 1, and reading the screen. */
final class ProductFixture extends Screens {

    /** The seed account whose cart no seed fills: the cart tests read it before and after. */
    static final String PHONE = "13900000000";

    private ProductFixture() {
    }

    private static int accounts;

    /**
     * A new account like the seed's, whose cart only the calling test fills (the server's state is
     * shared by every test of the run).
     */
    static String newAccount() {
        String phone = "1397700" + String.format("%04d", ++accounts);
        JsonObject account = ShopServerRule.SERVER.account(PHONE).deepCopy();
        account.addProperty("phone", phone);
        account.remove("coupons");
        ShopServerRule.SERVER.state.getAsJsonArray("accounts").add(account);
        return phone;
    }

    /** How many of the listing the account's cart holds on the server. */
    static int inCart(String phone, String storeCommodityId) {
        JsonObject carts = ShopServerRule.SERVER.state.getAsJsonObject("carts");
        int quantity = 0;
        if (carts.has(phone)) {
            for (JsonElement item : carts.getAsJsonArray(phone)) {
                if (item.getAsJsonObject().get("storeCommodityId").getAsString().equals(storeCommodityId)) {
                    quantity += item.getAsJsonObject().get("quantity").getAsInt();
                }
            }
        }
        return quantity;
    }

    /** Logs the account in as the login screen does, in store 1 of channel 1. */
    static void login(String phone) {
        JsonObject result = new JsonObject();
        result.addProperty("token", ShopServerRule.SERVER.login(phone));
        result.add("customerInfo", ShopServerRule.SERVER.account(phone));
        LoginManager.getInstance().loginIn(new Gson().fromJson(result, LoginResult.class));
        LoginManager.getInstance().keepToken(Constants.getToken());
        Constants.cacheStoreId("1");
        Constants.cacheChannelId("1");
    }

    /** The visible texts under the view, in screen order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first visible view under root that shows exactly this text, or null. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The content of the pop-up window shown last. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Whether a pop-up window is showing. */
    static boolean popupShown() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop != null && pop.isShowing();
    }
}
