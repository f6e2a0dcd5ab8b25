/*
 * Supplies a new default Gson on every invoke, as a shared stateless zero-argument Kotlin function
 * used to start a lazy value.
 */
package app.zalletix.zpage.pull_new;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class GsonFactory extends Lambda<Gson> implements Function0<Gson> {
    public static final GsonFactory INSTANCE = new GsonFactory();

    @Override
    public final Gson invoke() {
        return new Gson();
    }

    GsonFactory() {
        // The 0 passed to Lambda is the function's arity, matching Function0.
        super(0);
    }
}
