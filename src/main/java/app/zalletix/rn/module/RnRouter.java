package app.zalletix.rn.module;

import android.app.Activity;
import android.text.TextUtils;

import app.zalletix.entity.resulte.DecorationEntity;
import app.zalletix.zpage.decoration.DecorationClickProxy;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Carries out the jumps a decorated H5 page asks for through the bridge. Each request is JSON:
 * jumpPage {linkType, linkValue}, jumpMore {products}, jumpDetail {storeCommodityId}.
 */
public class RnRouter {

    private final Activity activity;
    private final Gson gson = new Gson();

    public RnRouter(Activity activity) {
        this.activity = activity;
    }

    /** Follows a link as a decorated module's tap would. */
    public void jumpPage(String data) {
        DecorationEntity.DecorationDetail detail = TextUtils.isEmpty(data) ? null : gson.fromJson(data, DecorationEntity.DecorationDetail.class);
        DecorationClickProxy.getInstance().jumpByLinkType(activity, detail);
    }

    /** Opens the "more" list of a product group. */
    public void jumpMore(String data) {
        JsonObject json = parse(data);
        if (json != null && json.has("products")) {
            DecorationClickProxy.getInstance().jumpMore(activity, json.get("products").getAsString(), null);
        }
    }

    /** Opens a product. */
    public void jumpDetail(String data) {
        JsonObject json = parse(data);
        if (json != null && json.has("storeCommodityId")) {
            DecorationClickProxy.getInstance().jumpProDetail(activity, json.get("storeCommodityId").getAsString());
        }
    }

    private static JsonObject parse(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        return JsonParser.parseString(data).getAsJsonObject();
    }
}
