/*
 * Static entry points for launching activities and building intents with extras. Each launcher
 * checks its receiver and extras array for null, then hands off to InternalIntent, which builds
 * the explicit intent and fills its extras. singleTop and clearTop each add one flag to an
 * existing intent and return that same intent, so they can be chained after intentFor.
 */
package app.zalletix.common.ext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import kotlin.Pair;

@Metadata
public final class IntentExtKt {
    /**
     * The extras array may be empty. A null cls is not checked here, but InternalIntent rejects it
     * before any intent is built.
     */
    public static final <T extends Activity> void startActivity(Context context, Class<T> cls, Pair<String, ? extends Object>... params) {
        Intrinsics.checkNotNullParameter((Object) context, "$this$startActivity");
        Intrinsics.checkNotNullParameter((Object) params, "params");
        InternalIntent.internalStartActivity(context, cls, params);
    }

    public static final <T extends Activity> void startActivityForResult(Activity activity, Class<T> cls, int requestCode, Pair<String, ? extends Object>... params) {
        Intrinsics.checkNotNullParameter((Object) activity, "$this$startActivityForResult");
        Intrinsics.checkNotNullParameter((Object) params, "params");
        InternalIntent.internalStartActivityForResult(activity, cls, requestCode, params);
    }

    public static final <T> Intent intentFor(Context context, Class<T> cls, Pair<String, ? extends Object>... params) {
        Intrinsics.checkNotNullParameter((Object) context, "$this$intentFor");
        Intrinsics.checkNotNullParameter((Object) params, "params");
        return InternalIntent.createIntent(context, cls, params);
    }

    public static final Intent singleTop(Intent intent) {
        Intrinsics.checkNotNullParameter((Object) intent, "$this$singleTop");
        intent.addFlags(536870912);
        return intent;
    }

    public static final Intent clearTop(Intent intent) {
        Intrinsics.checkNotNullParameter((Object) intent, "$this$clearTop");
        intent.addFlags(67108864);
        return intent;
    }
}
