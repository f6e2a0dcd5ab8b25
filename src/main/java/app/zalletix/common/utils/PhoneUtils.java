package app.zalletix.common.utils;

/**
 * Phone numbers for display.
 */
public class PhoneUtils {

    /**
     * Hides the middle four digits of an 11-digit phone number ("13812345678" gives
     * "138****5678"); any other text is returned as it is.
     */
    public static String blurPhone(String phone) {
        if (phone != null && phone.matches("\\d{11}")) {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone;
    }
}
