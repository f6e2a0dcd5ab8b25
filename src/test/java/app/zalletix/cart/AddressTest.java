/*
 * Takes the address screens through a user's steps against the test shop server and checks what
 * the app shows, what it keeps in App and what the server saved. The first flow picks a saved
 * address from the cart and expects one change event and updated App fields. The second builds a
 * new address whose place comes from the map screen's nearby list and then its search, and expects
 * it saved and made current.
 */
package app.zalletix.cart;

import static app.zalletix.Screens.text;
import static app.zalletix.ShopServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.quanqiuwa.bussinessutils.rxbus.RxBus;
import app.quanqiuwa.bussinessutils.rxbus.Subscribe;
import app.zalletix.MainActivity;
import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.common.App;
import app.zalletix.dialog.StoreDialog;
import app.zalletix.zpage.address.AddressLocationActivity;
import app.zalletix.zpage.address.AddressSearchActivity;
import app.zalletix.zpage.address.AddressSearchEvent;
import app.zalletix.zpage.address.BuildAddressActivity;
import shopserver.ShopServer;

/** Job 6: choosing and creating delivery addresses. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends CartTestBase {

    private static final ShopServer SERVER = ShopServerRule.SERVER;

    /** Counts the address changes the app posts. */
    public static class ChangeProbe {
        /**
         * Events seen while the probe is registered; each pick should add exactly one.
         */
        int changes;

        @Subscribe
        public void onEvent(AddressSearchEvent.AddressChangeEvent event) {
            changes++;
        }
    }

    /** The cart's address opens the address screen (mark 1); the address picked becomes the current one. */
    @Test
    public void addressPickedForTheCart() {
        login("13790000021");
        // The returned id is compared with App.addressId after the pick.
        String id = saveAddress("孙八");
        ActivityController<MainActivity> main = openCart(false);
        click(main.get().findViewById(R.id.tv_cart_location));
        // started skips any other queued starts until the search screen's intent appears; mark 1
        // is what the cart sends.
        Intent intent = started(AddressSearchActivity.class);
        assertEquals(1, intent.getIntExtra("mark", 0));

        // The probe is registered only around the pick, so only events posted by that click are
        // counted.
        ChangeProbe probe = new ChangeProbe();
        RxBus.getDefault().register(probe);
        ActivityController<AddressSearchActivity> search = open(AddressSearchActivity.class, intent);
        // Waits until the saved address has loaded into the list before clicking its row.
        waitUntil(() -> texts(content(search)).contains("孙八"));
        click(rowWith(content(search), "孙八"));
        RxBus.getDefault().unRegister(probe);
        // The pick must finish the search screen and post exactly one change event.
        assertTrue(search.get().isFinishing());
        assertEquals(1, probe.changes);
        App app = App.getContext();
        assertEquals(id, app.addressId);
        assertEquals("中关村小区", app.address);
        assertEquals("北京市", app.cityName);
        // Latitude is a double, compared within 1e-6.
        assertEquals(39.982, app.customerLat, 1e-6);
        // back in the cart, which shows it
        main.pause().resume();
        assertEquals("中关村小区", ((TextView) main.get().findViewById(R.id.tv_cart_location)).getText().toString());

        // the store dialog's "change address" opens the same screen
        StoreDialog dialog = new StoreDialog(main.get());
        dialog.show();
        // The dialog's change-address click must both start the search screen and dismiss the
        // dialog.
        click(dialog.findViewById(R.id.changeAddress));
        started(AddressSearchActivity.class);
        assertFalse(dialog.isShowing());
        search.destroy();
        close(main);
    }

    /** A new address: its place searched in the current city on the map screen, saved on the server. */
    @Test
    public void newAddressIsSavedWithThePlacePicked() {
        login("13790000022");
        saveAddress("周九");
        // A saved address is picked first, which sets the current city that the place search below
        // is limited to.
        pickAddress("周九");
        ActivityController<AddressSearchActivity> search = open(AddressSearchActivity.class,
                new Intent(App.getContext(), AddressSearchActivity.class).putExtra("mark", 1));
        click(search.get().findViewById(R.id.tv_add));
        ActivityController<BuildAddressActivity> build = open(BuildAddressActivity.class, started(BuildAddressActivity.class));
        ((EditText) build.get().findViewById(R.id.et_build_address_activity_name)).setText("吴十");
        ((EditText) build.get().findViewById(R.id.et_build_address_activity_phone)).setText("13912345678");

        click(build.get().findViewById(R.id.tv_build_address_activity_location));
        // The intent is kept so that the results of both location screens can be delivered against
        // the same request.
        Intent locationIntent = started(AddressLocationActivity.class);
        // the list under the map shows the places near by; a pick there comes back as a search pick does
        ActivityController<AddressLocationActivity> nearby = open(AddressLocationActivity.class, locationIntent);
        View list = nearby.get().findViewById(R.id.rv_address_location_activity_addressList);
        waitUntil(() -> texts(list).contains("海淀黄庄"));
        assertFalse(texts(list).contains("陆家嘴花园"));
        click(rowWith(list, "海淀黄庄"));
        // Activities built separately by Robolectric don't pass results to each other, so the
        // result code and intent are handed to the build screen by hand.
        shadowOf(build.get()).receiveResult(locationIntent, shadowOf(nearby.get()).getResultCode(),
                shadowOf(nearby.get()).getResultIntent());
        assertEquals("海淀黄庄", text(build.get(), R.id.tv_build_address_activity_dis));
        nearby.destroy();
        // A second location screen, opened with the same intent, covers the search path.
        ActivityController<AddressLocationActivity> location = open(AddressLocationActivity.class, locationIntent);
        ((EditText) location.get().findViewById(R.id.et_address_search_activity_input)).setText("花园");
        waitUntil(() -> texts(content(location)).contains("望京花园"));
        // only places of the current city (北京市) are found
        assertFalse(texts(content(location)).contains("陆家嘴花园"));
        click(rowWith(content(location), "望京花园"));
        // A search pick must return RESULT_CODE_ADDRESS, as a nearby pick does.
        assertEquals(AddressLocationActivity.RESULT_CODE_ADDRESS, shadowOf(location.get()).getResultCode());
        shadowOf(build.get()).receiveResult(locationIntent, shadowOf(location.get()).getResultCode(),
                shadowOf(location.get()).getResultIntent());
        location.destroy();

        ((EditText) build.get().findViewById(R.id.et_build_address_activity_address)).setText("3号楼");
        click(build.get().findViewById(R.id.bt_address_list_activity_add));
        // The success toast confirms the save before the server's list is read.
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject saved = null;
        // The saved address is found by contact name; if several match, the last one wins.
        for (JsonElement address : call("GET", "/address/list", null).getAsJsonArray()) {
            if ("吴十".equals(address.getAsJsonObject().get("name").getAsString())) {
                saved = address.getAsJsonObject();
            }
        }
        // The area saved is the later search pick, which replaced the earlier nearby pick.
        assertEquals("望京花园", saved.get("area").getAsString());
        assertEquals("3号楼", saved.get("houseNumber").getAsString());
        assertEquals("13912345678", saved.get("mobile").getAsString());
        // opened for the cart (mark 1): the new address is the current one
        assertEquals(saved.get("id").getAsString(), App.getContext().addressId);
        assertEquals("望京花园", App.getContext().address);
        // Both remaining screens are destroyed so that later tests start without them.
        build.destroy();
        search.destroy();
    }
}
