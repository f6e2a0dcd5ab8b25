package app.zalletix.cart;

import static app.zalletix.ShopServerRule.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.zpage.shopcart.ModityShopCartActivity;
import shopserver.ShopServer;

/** Job 7: the older cart page (ModityShopCartFragment in ModityShopCartActivity). */
@RunWith(RobolectricTestRunner.class)
public class OldCartTest extends CartTestBase {

    private static final ShopServer SERVER = ShopServerRule.SERVER;

    /** The goods row (of the store's row) that shows name. */
    private static View goodsRow(View screen, String name) {
        View view = withText(screen, name);
        while (view.findViewById(R.id.iv_cart_goods_add) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The older cart page of a new user with milk and cherries, once it counts both. */
    private static ActivityController<ModityShopCartActivity> openWithMilkAndCherries(String phone) {
        login(phone);
        addToCart("102", 1, "104", 1);
        ActivityController<ModityShopCartActivity> old = open(ModityShopCartActivity.class);
        waitUntil(() -> texts(content(old)).contains("结算(2)"));
        return old;
    }

    /** Job 7: the same cart, shown and changed on the older page. */
    @Test
    public void olderCartShowsAndEditsTheSameCart() {
        ActivityController<ModityShopCartActivity> old = openWithMilkAndCherries("13790000031");
        View screen = content(old);
        List<String> shown = texts(screen);
        for (String text : new String[]{"中关村店", MILK, CHERRY}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }

        click(goodsRow(screen, MILK).findViewById(R.id.iv_cart_goods_add));
        waitUntil(() -> quantityOnServer("1002") == 2
                && "2".equals(((TextView) goodsRow(screen, MILK).findViewById(R.id.tv_cart_goods_num)).getText().toString()));

        // edit mode: the store's button deletes the checked goods after the confirm dialog
        click(old.get().findViewById(R.id.tv_cart_edit));
        waitUntil(() -> texts(screen).contains("删除"));
        click(withText(screen, "删除"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.message_box_confirm));
        waitUntil(() -> cartOnServer().isEmpty());
        waitUntil(() -> !texts(screen).contains(MILK));
        old.pause().stop().destroy();
    }

    /** After check-all, unchecking one of two goods leaves the other checked: syncing the box clears nothing. */
    @Test
    public void uncheckingOneGoodsKeepsTheOtherChecked() {
        ActivityController<ModityShopCartActivity> old = openWithMilkAndCherries("13790000032");
        View screen = content(old);
        CheckBox checkAll = old.get().findViewById(R.id.ck_shop_cart_fragment_check_all);
        click(checkAll);
        assertTrue(checkAll.isChecked() && texts(screen).contains("结算(2)"));

        // unchecking one goods clears the check-all box, and only that goods
        click(goodsRow(screen, MILK).findViewById(R.id.ck_cart_goods));
        List<String> shown = texts(screen);
        assertTrue("结算(1) in " + shown, shown.contains("结算(1)"));
        assertFalse(checkAll.isChecked());
        assertFalse(((CheckBox) goodsRow(screen, MILK).findViewById(R.id.ck_cart_goods)).isChecked());
        assertTrue(CHERRY + " stays checked", ((CheckBox) goodsRow(screen, CHERRY).findViewById(R.id.ck_cart_goods)).isChecked());
        old.pause().stop().destroy();
    }
}
