/*
 * Swaps the default password look for a view of the text in which every character shows as the
 * same large dot. The view keeps the real text's length, so cursor and selection positions still
 * line up with what was typed.
 */
package app.zalletix.view;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Hides a password with large dots instead of the small default ones.
 */
public class BiggerDotPasswordTransformationMethod extends PasswordTransformationMethod {

    private static final char DOT = '\u25CF';

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new Dots(source);
    }

    /**
     * Reads its length from the wrapped text on each call, so edits to that text are seen without
     * building a new object.
     */
    private static class Dots implements CharSequence {

        private final CharSequence source;

        Dots(CharSequence source) {
            this.source = source;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public char charAt(int index) {
            return DOT;
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Wraps the slice again, so a part of the text also shows only dots.
            return new Dots(source.subSequence(start, end));
        }

        @Override
        public String toString() {
            // Builds a run of dots as long as the text, so copying the shown text never yields the
            // real characters.
            char[] dots = new char[length()];
            java.util.Arrays.fill(dots, DOT);
            return new String(dots);
        }
    }
}
