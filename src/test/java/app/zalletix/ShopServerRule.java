package app.zalletix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * What the tests share: the shop server stand-in, started before the app reads its hosts, and a
 * wait that idles the main looper until the app has what it asked for.
 */
public final class ShopServerRule {

    public static final ShopServer SERVER = ShopServer.start();

    private ShopServerRule() {
    }

    /** Idles the main looper until done holds, failing after thirty seconds. */
    public static void waitUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
