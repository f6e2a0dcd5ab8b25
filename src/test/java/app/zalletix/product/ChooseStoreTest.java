/*
 * Robolectric test of ChooseStoreActivity listing the stores that carry commodity 101, measured
 * from a customer position set on App. It opens the page twice with open: read-only, where a row
 * click leaves the page open, and select mode, where the order's store is marked and a click
 * finishes the page with the picked store as its result.
 */
package app.zalletix.product;

import static app.zalletix.ShopServerRule.waitUntil;
import static app.zalletix.product.ProductFixture.click;
import static app.zalletix.product.ProductFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.common.App;
import app.zalletix.model.javabean.WriteStoreVo;
import app.zalletix.zpage.prodetails.ChooseStoreActivity;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ChooseStoreTest {

    private static final ShopServer SERVER = ShopServerRule.SERVER;

    /**
     * In select mode only, the order's store "1" is also passed, which is what marks its row.
     */
    private static ChooseStoreActivity open(boolean canSelect) {
        // the extras of startForPro and startForOrder: the commodity, and the order's store
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseStoreActivity.class);
        intent.putExtra("storeCommodityId", "101");
        intent.putExtra("canSelect", canSelect);
        if (canSelect) {
            intent.putExtra("storeId", "1");
        }
        return Robolectric.buildActivity(ChooseStoreActivity.class, intent).setup().get();
    }

    /** Job 6: the stores of a commodity, nearest first; in select mode the pick goes back. */
    @Test
    public void storeListShowsOrReturnsTheStores() {
        ProductFixture.login(ProductFixture.PHONE);
        // Distances are measured from this position. The first store is expected at "0m" from it.
        App.getContext().customerLat = 39.9967;
        App.getContext().customerLng = 116.4706;
        ChooseStoreActivity readOnly = open(false);
        RecyclerView rows = readOnly.findViewById(R.id.recycler);
        waitUntil(() -> rows.getChildCount() == 2);
        assertEquals("望京店", text(rows.getChildAt(0), R.id.tv_choose_store_name));
        assertEquals("0m", text(rows.getChildAt(0), R.id.tv_choose_store_distance));
        assertEquals("中关村店", text(rows.getChildAt(1), R.id.tv_choose_store_name));
        assertEquals(View.VISIBLE, readOnly.findViewById(R.id.btn_back).getVisibility());
        click(rows.getChildAt(1));
        // In read-only mode a row click does not finish the page.
        assertFalse(readOnly.isFinishing());
        // an answer without a list (empty data) leaves the stores shown
        readOnly.onSuccess(null);
        assertEquals(2, rows.getChildCount());

        ChooseStoreActivity select = open(true);
        RecyclerView choices = select.findViewById(R.id.recycler);
        waitUntil(() -> choices.getChildCount() == 2);
        // The back button is hidden in select mode, so picking a store is the way out.
        assertEquals(View.GONE, select.findViewById(R.id.btn_back).getVisibility());
        // the order's store is marked
        assertEquals(View.VISIBLE, choices.getChildAt(1).findViewById(R.id.tv_choose_store_selected).getVisibility());
        click(choices.getChildAt(0));
        assertTrue(select.isFinishing());
        // The first row, store "2", is returned with RESULT_WRITE as a serialized ListBean under
        // "listBean".
        assertEquals(ChooseStoreActivity.RESULT_WRITE, shadowOf(select).getResultCode());
        WriteStoreVo.ListBean picked = (WriteStoreVo.ListBean) shadowOf(select).getResultIntent().getSerializableExtra("listBean");
        assertEquals("2", picked.getStoreId());
    }
}
