/*
 * Backs a list of first-level categories with a plain BaseAdapter. Rows are reused through
 * convertView and restyled on every getView, so the highlight follows currentItem.
 */
package app.zalletix.zpage.classify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.model.javabean.classifybean.PlatformPrimaryClassificationBean;

import java.util.List;

/**
 * The left list of the platform categories; the current item is highlighted.
 */
public class PlatformPrimaryClassificationAdapter extends BaseAdapter {

    private final List<PlatformPrimaryClassificationBean> list;
    private final Context context;
    /**
     * Starts at 0, so the first row is highlighted until this is set. setCurrentItem does not
     * refresh the list; the caller must call notifyDataSetChanged for the change to show.
     */
    private int currentItem;

    public PlatformPrimaryClassificationAdapter(List<PlatformPrimaryClassificationBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_platform_classify_primary, parent, false);
        }
        TextView name = convertView.findViewById(R.id.tv_platform_primary_name);
        name.setText(list.get(position).getName());
        // Both branches set the text colour and the background, so a recycled row never keeps the
        // previous row's highlight.
        boolean selected = position == currentItem;
        name.setSelected(selected);
        name.setTextColor(context.getResources().getColor(selected ? R.color.classification_bt : R.color.tv_color_666));
        convertView.setBackgroundColor(context.getResources().getColor(selected ? R.color.white : R.color.color_f5f5f5));
        return convertView;
    }
}
