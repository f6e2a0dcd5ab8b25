package app.zalletix.center;

/**
 * The current time the countdowns and date checks run from.
 */
public class TimeCenter {

    public static long getRealCurrentTime() {
        return System.currentTimeMillis();
    }
}
