// Stand-in for the fastandrutils library (not served here): the context its utilities use.
package cn.hotapk.fastandrutils.utils;

import android.content.Context;

/** The running Application, which these utilities use without being handed a context. */
final class FAppContext {

    private FAppContext() {
    }

    static Context get() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }
}
