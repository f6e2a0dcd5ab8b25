/*
 * Builds explicit intents for a target class, copies key/value pairs into their extras, and can
 * then start them. Both start methods call createIntent and pass the result to the context or
 * activity. createIntent calls fillIntentArguments through the INSTANCE singleton, and only when
 * pairs are given. Each value is tested against a fixed sequence of runtime types, and the first
 * match decides which putExtra overload stores it. A value that matches none of them, or any
 * throwable raised while filling, reaches the caller unchanged through sneakyThrow.
 */
package app.zalletix.common.ext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import kotlin.Pair;

import java.io.Serializable;

@Metadata
public final class InternalIntent {
    /**
     * Lets the static methods reach the private instance method fillIntentArguments. The
     * constructor is private, so this is the only instance.
     */
    public static final InternalIntent INSTANCE = new InternalIntent();

    private InternalIntent() {
    }

    public static final void internalStartActivity(Context context, Class<? extends Activity> cls, Pair<String, ? extends Object>[] params) {
        Intrinsics.checkNotNullParameter((Object) context, "ctx");
        Intrinsics.checkNotNullParameter((Object) cls, "activity");
        Intrinsics.checkNotNullParameter((Object) params, "params");
        context.startActivity(createIntent(context, cls, params));
    }

    /**
     * requestCode is passed through unchanged, so the result returns to this activity's
     * onActivityResult with the same code.
     */
    public static final void internalStartActivityForResult(Activity activity, Class<? extends Activity> cls, int requestCode, Pair<String, ? extends Object>[] params) {
        Intrinsics.checkNotNullParameter((Object) activity, "act");
        Intrinsics.checkNotNullParameter((Object) cls, "activity");
        Intrinsics.checkNotNullParameter((Object) params, "params");
        activity.startActivityForResult(createIntent(activity, cls, params), requestCode);
    }

    public static final <T> Intent createIntent(Context context, Class<? extends T> cls, Pair<String, ? extends Object>[] params) {
        Intrinsics.checkNotNullParameter((Object) context, "ctx");
        Intrinsics.checkNotNullParameter((Object) cls, "clazz");
        Intrinsics.checkNotNullParameter((Object) params, "params");
        // Explicit intent: the component comes from the context's package and the given class.
        Intent intent = new Intent(context, cls);
        // With no pairs, the intent is returned without any extras.
        if (!(params.length == 0)) {
            INSTANCE.fillIntentArguments(intent, params);
        }
        return intent;
    }

    private final void fillIntentArguments(Intent intent, Pair<String, ? extends Object>[] params) {
        try {
            // Pairs are applied in array order, so a repeated key keeps the value of its last
            // pair.
            for (Pair pair : params) {
                Object second = pair.getSecond();
                // A null value is still stored under its key, typed as a Serializable, so a later
                // lookup finds the key mapped to null.
                if (second == null) {
                    intent.putExtra((String) pair.getFirst(), (Serializable) null);
                } else if (second instanceof Integer) {
                    intent.putExtra((String) pair.getFirst(), ((Number) second).intValue());
                } else if (second instanceof Long) {
                    intent.putExtra((String) pair.getFirst(), ((Number) second).longValue());
                } else if (second instanceof CharSequence) {
                    intent.putExtra((String) pair.getFirst(), (CharSequence) second);
                } else if (second instanceof String) {
                    intent.putExtra((String) pair.getFirst(), (String) second);
                } else if (second instanceof Float) {
                    intent.putExtra((String) pair.getFirst(), ((Number) second).floatValue());
                } else if (second instanceof Double) {
                    intent.putExtra((String) pair.getFirst(), ((Number) second).doubleValue());
                } else if (second instanceof Character) {
                    intent.putExtra((String) pair.getFirst(), ((Character) second).charValue());
                } else if (second instanceof Short) {
                    intent.putExtra((String) pair.getFirst(), ((Number) second).shortValue());
                } else if (second instanceof Boolean) {
                    intent.putExtra((String) pair.getFirst(), ((Boolean) second).booleanValue());
                } else if (second instanceof Serializable) {
                    intent.putExtra((String) pair.getFirst(), (Serializable) second);
                } else if (second instanceof Bundle) {
                    intent.putExtra((String) pair.getFirst(), (Bundle) second);
                } else if (second instanceof Parcelable) {
                    intent.putExtra((String) pair.getFirst(), (Parcelable) second);
                } else if (second instanceof Object[]) {
                    Object[] array = (Object[]) second;
                    if (array instanceof CharSequence[]) {
                        intent.putExtra((String) pair.getFirst(), (Serializable) second);
                    } else if (array instanceof String[]) {
                        intent.putExtra((String) pair.getFirst(), (Serializable) second);
                    } else if (array instanceof Parcelable[]) {
                        intent.putExtra((String) pair.getFirst(), (Serializable) second);
                    } else {
                        // An object array of any other element type aborts the fill with an
                        // exception naming the key and the array's class.
                        throw new Exception("Intent extra " + ((String) pair.getFirst()) + " has wrong type " + array.getClass().getName());
                    }
                } else if (second instanceof int[]) {
                    intent.putExtra((String) pair.getFirst(), (int[]) second);
                } else if (second instanceof long[]) {
                    intent.putExtra((String) pair.getFirst(), (long[]) second);
                } else if (second instanceof float[]) {
                    intent.putExtra((String) pair.getFirst(), (float[]) second);
                } else if (second instanceof double[]) {
                    intent.putExtra((String) pair.getFirst(), (double[]) second);
                } else if (second instanceof char[]) {
                    intent.putExtra((String) pair.getFirst(), (char[]) second);
                } else if (second instanceof short[]) {
                    intent.putExtra((String) pair.getFirst(), (short[]) second);
                } else if (second instanceof boolean[]) {
                    intent.putExtra((String) pair.getFirst(), (boolean[]) second);
                } else {
                    // A value of no listed type aborts the whole fill. The exception reaches the
                    // caller, so the intent is neither returned nor started.
                    throw new Exception("Intent extra " + ((String) pair.getFirst()) + " has wrong type " + second.getClass().getName());
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the caught throwable as it is, checked ones included, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked, so the original throwable is thrown
        // unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...); nothing is ever returned.
        throw (T) thrown;
    }
}
