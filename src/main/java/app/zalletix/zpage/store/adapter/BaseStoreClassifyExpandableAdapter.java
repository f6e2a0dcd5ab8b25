/*
 * Shared base for expandable category lists: it holds the context, the inflater and the group list
 * (totalList) that a subclass fills, and answers group count and group lookups from that list. The
 * constructor converts fixed row paddings from dp to pixels once, so binding reuses them. A
 * subclass supplies child counts and row views, and overrides setGroupSelected, which does nothing
 * here. The two inner holders cache the row views of the group and child layouts, so a recycled
 * row is rebound without findViewById. The listener field lets a selection change ask the host to
 * load goods.
 */
package app.zalletix.zpage.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.model.javabean.classifybean.StorePrimaryClassificationBean;
import app.zalletix.model.javabean.classifybean.StoreThirdClassificationBean;

import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class BaseStoreClassifyExpandableAdapter<T> extends BaseExpandableListAdapter implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener{

    protected  Context mContext;
    protected  LayoutInflater inflater;
    /**
     * The constructor leaves this unset; a subclass assigns it, and until then the group count is
     * 0 and getGroup returns null.
     */
    protected  List<T> totalList;
    protected  int paddingNormal;
    protected  int paddFifteen;
    protected  int paddingHalf;
    public BaseStoreClassifyExpandableAdapter(@NotNull Context context){
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Pixel values computed here are 10dp, 15dp and 7.5dp in field order, reused for every
        // row's padding.
        paddingNormal = DensityUtil.dp2px(10);
        paddFifteen = DensityUtil.dp2px(15);
        paddingHalf = DensityUtil.dp2px(7.5f);
    }

    /**
     * Empty hook; a subclass overrides it to record the selected group and start loading.
     */
    public void setGroupSelected(int groupSelected,boolean isExpand){

    }
    @Override
    public int getGroupCount() {
        return totalList == null?0:totalList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null while there is no list; once a list is set, an out-of-range position throws
        // from List.get.
        return totalList == null?null:totalList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, so a group's id follows its index rather than its
        // data.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches one secondary-category row: a selected layout with name and icon, a normal layout
     * with name, and a divider.
     */
    class ChildViewHolder{
        public TextView name_select;
        public ImageView icon_select;
        public TextView name_normal;
        public View contentView;
        public LinearLayout llSelecrt;
        public LinearLayout llNormal;
        public TextView tvLine;

        public ChildViewHolder(View c){
            contentView = c;
            name_select = (TextView) c.findViewById(R.id.tv_item_platform_classify_activity_secondary_tagName_select);
            icon_select = (ImageView) c.findViewById(R.id.tv_item_platform_classify_activity_secondary_tagIcon_select);
            name_normal = (TextView) c.findViewById(R.id.tv_item_platform_classify_activity_secondary_tagName_normal);
            llSelecrt = (LinearLayout) c.findViewById(R.id.ll_item_platform_classify_activity_secondary_select);
            llNormal = (LinearLayout) c.findViewById(R.id.ll_item_platform_classify_activity_secondary_normal);
            tvLine = (TextView) c.findViewById(R.id.tv_item_platform_classify_line);
        }
    }

    /**
     * Caches one primary-category row in its three layouts: normal, selected with children (name
     * and icon), and selected without children (name only).
     */
    class ViewHolder{
        public View contentView;
        public RelativeLayout rl_normal;
        public TextView name_normal;
        public LinearLayout rl_select;
        public TextView name_select;
        public ImageView icon_select;

        public RelativeLayout rl_select_only;
        public TextView name_select_only;
        public TextView icon_select_only;


        public ViewHolder(View c){
            contentView = c;
            rl_normal = (RelativeLayout) c.findViewById(R.id.rl_item_platform_classify_activity_primary_normal);
            name_normal = (TextView) c.findViewById(R.id.tv_item_platform_classify_activity_primary_name_normal);
            rl_select = (LinearLayout) c.findViewById(R.id.rl_item_platform_classify_activity_primary_select);
            name_select = (TextView) c.findViewById(R.id.tv_item_platform_classify_activity_primary_name_select);
            icon_select = (ImageView) c.findViewById(R.id.tv_item_platform_classify_activity_primary_tag_select);
            rl_select_only = (RelativeLayout) c.findViewById(R.id.rl_item_platform_classify_activity_primary_select_only);
            name_select_only = (TextView) c.findViewById(R.id.tv_item_platform_classify_activity_primary_name_select_only);
        }
    }

    /**
     * Null until setOnClassSelectedListener is called; the subclass checks it for null before each
     * callback.
     */
    protected OnClassSelectedListener onClassSelectedListener;



    /**
     * Host callbacks, one for goods of a secondary category (with the primary category type and
     * code), one for a primary category, and one taking a position and a third-level bean.
     */
    public interface OnClassSelectedListener {
        void onLoadSecondClassGoods(String firstCategoryType, String secondCategoryCode,String categoryCode,boolean isClickToRefresh);
        void onLoadFirstClassGoods(StorePrimaryClassificationBean bean,String categoryType);
        void showThirdClass(int pos, StoreThirdClassificationBean thirdBean);
    }

    public void setOnClassSelectedListener(OnClassSelectedListener onClassSelectedListener) {
        this.onClassSelectedListener = onClassSelectedListener;
    }
}
