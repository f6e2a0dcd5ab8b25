package app.zalletix.common.utils;

import android.text.InputFilter;

/**
 * Input filters of the password fields.
 */
public class InputFilterUtils {

    /**
     * Drops white space from what is typed or pasted; letters, digits and symbols stay.
     */
    public static InputFilter getSpecial() {
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (!Character.isWhitespace(c)) {
                    kept.append(c);
                }
            }
            // null keeps the input as it is
            return kept.length() == end - start ? null : kept.toString();
        };
    }
}
