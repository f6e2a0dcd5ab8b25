/*
 * Turns a decorated page's data into vlayout adapters. startDecoration copies the module list,
 * sorts it by the sort value, and passes each shown module, together with its parsed extend JSON,
 * to the helper registered for its type. Each helper appends its adapters to one shared list.
 * Static helpers give the decoration views common pixel sizes, screen size, view inflation and
 * Glide picture loading.
 */
package app.zalletix.zpage.decoration;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.zalletix.R;
import app.zalletix.common.App;
import app.zalletix.common.base.BaseDecorationHelper;
import app.zalletix.entity.resulte.DecorationEntity;
import app.zalletix.entity.resulte.DecorationExtendEntity;
import app.zalletix.view.customeview.PlaceholderDrawable;
import app.zalletix.zpage.decoration.help.AdvertHelper;
import app.zalletix.zpage.decoration.help.AnchorHelper;
import app.zalletix.zpage.decoration.help.NavigationHelper;
import app.zalletix.zpage.decoration.help.PreSaleHelper;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a decorated page: each module of the page becomes vlayout adapters through the helper
 * of its module type. Also holds the sizes and picture loading the decoration views share.
 */
public class Decoration {

    /** Module types of a decorated page. */
    public static final int MODULE_ADVERT = 1;
    public static final int MODULE_NAVIGATION = 2;
    public static final int MODULE_PRE_SALE = 3;
    public static final int MODULE_ANCHOR = 4;

    /** Navigation style to the icons per row (styles 4 to 6 have two rows). */
    public static final SparseIntArray navigationColumnCount = new SparseIntArray();

    static {
        // Keys are navigation styles and values are icons per row. Style 2 gives 5 per row, and
        // style 5 also gives 5 per row across two rows, so 10 icons.
        navigationColumnCount.put(1, 4);
        navigationColumnCount.put(2, 5);
        navigationColumnCount.put(3, 3);
        navigationColumnCount.put(4, 4);
        navigationColumnCount.put(5, 5);
        navigationColumnCount.put(6, 3);
    }

    /** Height of the second-level page's content area, measured by DecorationSecondActivity. */
    private static int calculateSecondHeight;

    /**
     * One helper instance per module type is reused for every module of that type on the page.
     */
    private final SparseArray<BaseDecorationHelper> helpers = new SparseArray<>();
    private final Gson gson = new Gson();
    private String title;

    /**
     * A module type needs an entry here; otherwise startDecoration skips its modules.
     */
    public Decoration() {
        helpers.put(MODULE_ADVERT, new AdvertHelper());
        helpers.put(MODULE_NAVIGATION, new NavigationHelper());
        helpers.put(MODULE_PRE_SALE, new PreSaleHelper());
        helpers.put(MODULE_ANCHOR, new AnchorHelper());
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The adapters of the page's shown modules (status 1), in the order of their sort value.
     * Modules of an unknown type are skipped.
     */
    public List<DelegateAdapter.Adapter> startDecoration(DecorationEntity entity) {
        List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
        if (entity == null || entity.getModuleDatas() == null) {
            return adapters;
        }
        // Sorting a copy leaves the entity's own module order untouched.
        List<DecorationEntity.DecorationModule> modules = new ArrayList<>(entity.getModuleDatas());
        // Ascending order, so sort 1 comes before sort 2. Collections.sort is stable, so modules
        // with equal sort values keep the server's order.
        java.util.Collections.sort(modules, (a, b) -> Integer.compare(a.getSort(), b.getSort()));
        for (DecorationEntity.DecorationModule module : modules) {
            BaseDecorationHelper helper = helpers.get(module.getModuleType());
            // Modules are skipped when their type has no helper or their status is anything other
            // than 1.
            if (helper == null || module.getStatus() != 1) {
                continue;
            }
            // An empty or missing extend is replaced by a default entity, so helpers never receive
            // a null profile.
            DecorationExtendEntity profile = TextUtils.isEmpty(module.getExtend()) ? null
                    : gson.fromJson(module.getExtend(), DecorationExtendEntity.class);
            helper.startDecoration(adapters, module, profile == null ? new DecorationExtendEntity() : profile);
        }
        return adapters;
    }

    public static void setCalculateSecondHeight(int height) {
        // This value is static and shared by all instances, and it reads as 0 until something sets
        // it.
        calculateSecondHeight = height;
    }

    public static int getCalculateSecondHeight() {
        return calculateSecondHeight;
    }

    /**
     * Converts a dimension resource to whole pixels using the app context, so callers need no
     * context of their own.
     */
    public static int getDistance(int dimenRes) {
        return App.getContext().getResources().getDimensionPixelSize(dimenRes);
    }

    public static int getDp5() {
        return getDistance(R.dimen.dp_5);
    }

    public static int getDp10() {
        return getDistance(R.dimen.dp_10);
    }

    public static int getDp15() {
        return getDistance(R.dimen.dp_15);
    }

    /**
     * These values come from the app context's current display metrics, so they follow the current
     * orientation.
     */
    public static int screenWidth() {
        return App.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight() {
        return App.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static View createView(Context context, int layout) {
        return ViewInflater.inflate(context, layout);
    }

    public static View createView(Context context, int layout, ViewGroup parent, boolean attachToRoot) {
        return ViewInflater.inflate(context, layout, parent, attachToRoot);
    }

    public static PlaceholderDrawable createPlaceholderDrawable(Context context) {
        return new PlaceholderDrawable(context);
    }

    /**
     * Loads a picture into the view: sized when width and height are given, with the options
     * and the placeholder (shown while loading and on failure) when given.
     */
    public static void dealPic(Context context, String url, ImageView imageView, int width, int height,
                               RequestOptions options, Drawable placeholder) {
        // A missing context or target view ends the call without loading anything.
        if (context == null || imageView == null) {
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        // A null options argument starts from fresh RequestOptions.
        RequestOptions requestOptions = options == null ? new RequestOptions() : options;
        // Sizing applies only when both values are positive. A width of 300 with a height of 0
        // leaves Glide to size from the view.
        if (width > 0 && height > 0) {
            requestOptions = requestOptions.override(width, height);
        }
        if (placeholder != null) {
            // The same drawable serves as the placeholder and as the error image, so a failed load
            // looks like one still loading.
            requestOptions = requestOptions.placeholder(placeholder).error(placeholder);
        }
        request.apply(requestOptions).into(imageView);
    }
}
