/*
 * Walks through one live-room visit against the shared server. It reads the first room in
 * SERVER.state, opens LiveActivity for live id 801, and checks both the screen and the room's
 * server state. Entering must raise the room's viewers by one and leaving must bring the count
 * back, so the count is recorded first. The goods list and the message input come up as dialog
 * fragments that the test finds by tag.
 */
package app.zalletix.promotion;

import static app.zalletix.ShopServerRule.waitUntil;
import static app.zalletix.promotion.PromotionSupport.click;
import static app.zalletix.promotion.PromotionSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.zpage.live.LiveActivity;
import shopserver.ShopServer;

/** The live room. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    private static final ShopServer SERVER = ShopServerRule.SERVER;

    private static String text(LiveActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Job 5: entering shows the room, its likes, goods and messages; a comment is sent; leaving tells the server. */
    @Test
    public void liveRoom() {
        PromotionSupport.login("13780000805");
        // The room is the server's own JSON object, so later reads of viewers and messages see
        // what the server stored after each request.
        JsonObject room = SERVER.state.getAsJsonArray("liveRooms").get(0).getAsJsonObject();
        int viewers = room.get("viewers").getAsInt();
        // as a decoration link of type 24 opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("liveId", 801);
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        // The like count and the goods count both come from the server, so the wait covers both
        // before reading other views.
        waitUntil(() -> "128 赞".equals(text(activity, R.id.live_like)) && "商品(2)".equals(text(activity, R.id.live_goods)));
        assertEquals("今日好物直播", text(activity, R.id.live_title));
        assertTrue(text(activity, R.id.live_messages).contains("欢迎来到直播间"));
        // Entering added exactly one viewer.
        assertEquals(viewers + 1, room.get("viewers").getAsInt());

        click(activity.findViewById(R.id.live_goods));
        DialogFragment goods = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("shopList");
        assertTrue(texts(goods.getView()).toString(), texts(goods.getView()).contains("红富士苹果  ¥12.80"));
        goods.dismiss();

        click(activity.findViewById(R.id.live_send));
        DialogFragment send = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("sendMsg");
        ((EditText) send.getView().findViewById(R.id.live_msg_input)).setText("这个苹果甜吗");
        click(send.getView().findViewById(R.id.live_msg_send));
        // The message shows locally at once. The server's copy is awaited separately because
        // sending is asynchronous.
        assertTrue(text(activity, R.id.live_messages).endsWith("这个苹果甜吗"));
        waitUntil(() -> room.getAsJsonArray("messages").toString().contains("这个苹果甜吗"));

        click(activity.findViewById(R.id.live_close));
        waitUntil(activity::isFinishing);
        // Leaving returns the viewer count to its value before entering.
        assertEquals(viewers, room.get("viewers").getAsInt());
    }
}
