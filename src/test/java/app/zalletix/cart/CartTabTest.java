package app.zalletix.cart;

import static app.zalletix.ShopServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import app.zalletix.MainActivity;
import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.zpage.cartnew.widget.CartNumDialog;
import shopserver.ShopServer;

/** The cart tab (CartFragment in MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class CartTabTest extends CartTestBase {

    private static final ShopServer SERVER = ShopServerRule.SERVER;

    private ActivityController<MainActivity> main;
    private View list;

    @After
    public void closeMain() {
        close(main);
    }

    /** Opens the cart of the logged-in account once it shows all its pieces in the settle bar. */
    private void openCartTab(boolean throughHome) {
        main = openCart(throughHome);
        list = main.get().findViewById(R.id.recyclerview);
        int pieces = cartOnServer().values().stream().mapToInt(item -> item.get("quantity").getAsInt()).sum();
        waitUntil(() -> texts(list).contains("结算(" + pieces + ")"));
    }

    private String number(String name) {
        return ((TextView) rowWith(list, name).findViewById(R.id.tv_item_num)).getText().toString();
    }

    private String badge() {
        TextView badge = main.get().findViewById(R.id.tv_main_cart_num);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** Job 1: the goods by store, with their promotion, gift and the goods that can't be bought. */
    @Test
    public void cartTabShowsTheCartByStore() {
        // this account's cart is seeded: milk (a discount), cherries (with a gift), water (sold out)
        login("13790000001");
        main = openCart(false);
        list = main.get().findViewById(R.id.recyclerview);
        waitUntil(() -> texts(list).contains("失效商品1件"));
        List<String> shown = texts(list);
        for (String text : new String[]{"中关村店", MILK, "折扣", CHERRY, "新鲜小白菜 500g", "赠品",
                "天然矿泉水 550ml×24", "已售罄", "结算(2)"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // the badge counts every piece
        waitUntil(() -> "3".equals(badge()));
    }

    /** Job 2: + and - change the quantity on the server, in the row and on the badge. */
    @Test
    public void plusAndMinusChangeTheQuantity() {
        login("13790000002");
        addToCart("102", 1);
        openCartTab(false);
        click(rowWith(list, MILK).findViewById(R.id.iv_item_add));
        waitUntil(() -> quantityOnServer("1002") == 2 && "2".equals(number(MILK)) && "2".equals(badge()));
        click(rowWith(list, MILK).findViewById(R.id.iv_item_subtract));
        waitUntil(() -> quantityOnServer("1002") == 1 && "1".equals(number(MILK)) && "1".equals(badge()));
    }

    /** Quantity rules: never more than the stock (+ and the number dialog) or the purchase limit. */
    @Test
    public void quantityStaysWithinStockAndLimit() {
        login("13790000003");
        addToCart("107", 1, "104", 3);
        // the big apples (no promotion) at their whole stock
        JsonObject apples = cartOnServer().get("1007");
        int stock = apples.get("maxStock").getAsInt();
        JsonObject change = new JsonObject();
        change.add("itemId", apples.get("itemId"));
        change.addProperty("quantity", stock);
        call("POST", "/cart/modify", change);
        openCartTab(false);

        click(rowWith(list, "红富士苹果").findViewById(R.id.iv_item_add));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        click(rowWith(list, "红富士苹果").findViewById(R.id.tv_item_num));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CartNumDialog);
        EditText count = dialog.findViewById(R.id.edit_num_et);
        count.setText(String.valueOf(stock + 1));
        click(dialog.findViewById(R.id.btn_sure));
        assertEquals("超出库存啦~", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(stock, quantityOnServer("1007"));
        // a count within the stock is taken
        count.setText("1");
        click(dialog.findViewById(R.id.btn_sure));
        assertFalse(dialog.isShowing());
        waitUntil(() -> quantityOnServer("1007") == 1 && "1".equals(number("红富士苹果")));

        // cherries are limited to 3 a customer: a fourth is refused
        click(rowWith(list, CHERRY).findViewById(R.id.iv_item_add));
        waitForAnswer();
        assertEquals(3, quantityOnServer("1004"));
        assertEquals("3", number(CHERRY));
    }

    /** Selection: a row's box, the store's select-all and the cart's (in edit mode) set what is settled. */
    @Test
    public void selectionDecidesWhatIsSettled() {
        login("13790000004");
        addToCart("102", 1, "104", 1);
        openCartTab(false);
        click(rowWith(list, MILK).findViewById(R.id.check));
        waitUntil(() -> texts(list).contains("结算(1)"));
        assertFalse(checkedOnServer("1002"));
        assertTrue(checkedOnServer("1004"));
        String total = call("POST", "/cart/list", new JsonObject()).getAsJsonArray().get(0).getAsJsonObject()
                .get("totalPrice").getAsString();
        assertTrue(texts(list).contains("合计：¥" + total));

        click(withText(list, "全选"));
        waitUntil(() -> texts(list).contains("结算(2)"));
        assertTrue(checkedOnServer("1002"));

        click(main.get().findViewById(R.id.tv_cart_edit));
        click(main.get().findViewById(R.id.cb_check_all));
        waitUntil(() -> !checkedOnServer("1002") && !checkedOnServer("1004"));
    }

    /** Job 2: deleting the checked goods in edit mode, and one by swiping, each after the confirm dialog. */
    @Test
    public void deleteAsksFirst() {
        login("13790000005");
        addToCart("102", 1, "104", 1, "101", 1);
        openCartTab(false);
        click(rowWith(list, CHERRY).findViewById(R.id.check));
        waitUntil(() -> texts(list).contains("结算(2)"));
        click(main.get().findViewById(R.id.tv_cart_edit));
        assertEquals("完成", ((TextView) main.get().findViewById(R.id.tv_cart_edit)).getText().toString());

        click(withText(list, "删除"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.message_box_cancel));
        assertEquals(3, cartOnServer().size());
        click(withText(list, "删除"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.message_box_confirm));
        waitUntil(() -> cartOnServer().keySet().equals(Collections.singleton("1004")));
        waitUntil(() -> "1".equals(badge()) && !texts(list).contains(MILK));
        assertEquals("编辑", ((TextView) main.get().findViewById(R.id.tv_cart_edit)).getText().toString());

        // the row's swipe menu
        ViewGroup row = (ViewGroup) rowWith(list, CHERRY);
        click(((ViewGroup) row.getChildAt(1)).getChildAt(0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.message_box_confirm));
        waitUntil(() -> cartOnServer().isEmpty());
    }

    /** Job 3: the store's coupons are listed in the cart and received there. */
    @Test
    public void storeCouponsAreReceivedInTheCart() {
        login("13790000006");
        addToCart("102", 1);
        openCartTab(false);
        TextView receive = ((View) withText(list, "满99.00减15.00").getParent()).findViewById(R.id.tv_cart_coupon_receive);
        assertEquals("领取", receive.getText().toString());
        click(receive);
        waitUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject store = new JsonObject();
        store.addProperty("storeId", "1");
        int held = 0;
        for (JsonElement coupon : call("POST", "/cart/storeCoupons", store).getAsJsonArray()) {
            if ("CP701".equals(coupon.getAsJsonObject().get("couponNo").getAsString())) {
                held = coupon.getAsJsonObject().get("getNum").getAsInt();
            }
        }
        assertEquals(1, held);
        // one a customer
        receive = ((View) withText(list, "满99.00减15.00").getParent()).findViewById(R.id.tv_cart_coupon_receive);
        assertEquals("已领取", receive.getText().toString());
    }

    /** Job 4: the store's goods recommended under the cart, added to it from there. */
    @Test
    public void recommendedGoodsAreAddedToTheCart() {
        login("13790000007");
        addToCart("102", 1);
        openCartTab(true);
        waitUntil(() -> texts(list).contains("为你推荐") && texts(list).contains("农家土鸡蛋 10枚"));
        click(rowWith(list, "农家土鸡蛋 10枚").findViewById(R.id.addCommodityToCart));
        waitUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, quantityOnServer("1005"));
        waitUntil(() -> "2".equals(badge()));
    }
}
