/*
 * Builds its rows once, in onCreateView, from the copy that setList stores, under the title passed
 * to newInstance as "livePath". setList therefore has to run before the view is created; a later
 * call changes the held copy but not the rows shown. Each row opens the goods' detail page through
 * DecorationClickProxy, using the store commodity id.
 */
package app.zalletix.zpage.live.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.zpage.decoration.DecorationClickProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods added to a live room, under the room's name (livePath); tapping one opens its
 * details.
 */
public class ShopListDialog extends DialogFragment {

    /**
     * The dialog's own copy, so later changes to the caller's list are not seen; a null list
     * passed to setList leaves it empty.
     */
    private final List<CategoryCommoditiesResult.ListBean> list = new ArrayList<>();

    public static ShopListDialog newInstance(String livePath) {
        Bundle args = new Bundle();
        args.putString("livePath", livePath);
        ShopListDialog dialog = new ShopListDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setList(List<CategoryCommoditiesResult.ListBean> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_live_shop_list, container, false);
        ((TextView) view.findViewById(R.id.live_shop_title)).setText(getArguments() == null ? "" : getArguments().getString("livePath"));
        LinearLayout items = view.findViewById(R.id.live_shop_items);
        // An empty list gives the title and no rows.
        for (CategoryCommoditiesResult.ListBean item : list) {
            TextView row = (TextView) inflater.inflate(R.layout.item_live_shop, items, false);
            // For example, name "Tea" and final price 12.5 make "Tea  ¥12.5"; the price is printed
            // exactly as getFinalPrice returns it.
            row.setText(item.getCommodityName() + "  ¥" + item.getFinalPrice());
            // The row's own context is taken at click time to open the details.
            row.setOnClickListener(v -> DecorationClickProxy.getInstance().jumpProDetail(v.getContext(), item.getStoreCommodityId()));
            items.addView(row);
        }
        return view;
    }
}
