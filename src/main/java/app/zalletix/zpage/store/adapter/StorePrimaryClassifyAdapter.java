/*
 * Drives a two-level category sidebar: groups are primary categories and children their secondary
 * categories, with groupSelected and childSelected marking the current choice. Group and child
 * clicks arrive at onGroupClick and onChildClick, which change the selection through
 * setGroupSelected and setChildSelected. Those methods report the choice to the
 * OnClassSelectedListener so the host loads goods. setChildSelected then notifies the list to
 * redraw. getGroupView and getChildView read the same two indices to pick each row's layout,
 * background and padding, and every click is also sent to StoreClassifyFragment.trackEvent.
 */
package app.zalletix.zpage.store.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import app.zalletix.R;
import app.zalletix.model.javabean.classifybean.StorePrimaryClassificationBean;
import app.zalletix.model.javabean.classifybean.StoreSecondaryClassificationBean;
import app.zalletix.model.javabean.classifybean.StoreThirdClassificationBean;
import app.zalletix.zpage.store.fragment.StoreClassifyFragment;

import java.util.List;

public class StorePrimaryClassifyAdapter extends  BaseStoreClassifyExpandableAdapter<StorePrimaryClassificationBean> {


   /**
    * Index of the selected secondary category inside the selected group; -1 means none, and
    * setGroupSelected sets it to -1 on every group change.
    */
   private int childSelected = 0;
   private int groupSelected = 0;

    public StorePrimaryClassifyAdapter(Context context, List<StorePrimaryClassificationBean> list) {
        super(context);

        // The caller's list is kept, not copied, so setData's clear and addAll change that same
        // list.
        this.totalList = list;
    }

    public int getChildSelected() {
        return childSelected;
    }

    public int getGroupSelected() {
        return groupSelected;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list counts as zero children, which setGroupSelected treats as a group
        // whose own goods are loaded.
        return totalList == null?0: totalList.get(groupPosition).getChildCategory()==null?0: totalList.get(groupPosition).getChildCategory().size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return totalList == null?null: totalList.get(groupPosition).getChildCategory() == null ? 0 : totalList.get(groupPosition).getChildCategory().get(childPosition);
    }


    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_platform_classify_activity_primary, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        StorePrimaryClassificationBean storePrimaryClassificationBean = (StorePrimaryClassificationBean) getGroup(groupPosition);
        // The selected group hides its normal layout and shows one of two selected layouts,
        // depending on whether it has children.
        if (groupPosition == groupSelected) {
            holder.rl_normal.setVisibility(View.GONE);

            if (getChildrenCount(groupPosition) > 0) {
                holder.rl_select_only.setVisibility(View.GONE);
                holder.rl_select.setVisibility(View.VISIBLE);
                holder.name_select.setText(storePrimaryClassificationBean.getName());

                holder.name_select.setTextColor(mContext.getResources().getColor(R.color.classification_bt));
                holder.icon_select.setVisibility(View.VISIBLE);

                // Top padding 10dp and bottom 7.5dp here, against 10dp on both sides for a
                // selected group without children.
                holder.rl_select.setPadding(0, paddingNormal, 0, paddingHalf);
            } else {

                holder.rl_select_only.setVisibility(View.VISIBLE);
                holder.rl_select.setVisibility(View.GONE);

                holder.name_select.setTextColor(Color.parseColor("#666666"));
                holder.name_select_only.setText(storePrimaryClassificationBean.getName());

                holder.rl_select_only.setPadding(0, paddingNormal, 0, paddingNormal);
            }

        } else {
            holder.rl_normal.setVisibility(View.VISIBLE);

            // Unselected rows next to the selected one get a corner drawable: with groupSelected
            // 3, group 2 gets the right-bottom shape, group 4 the right-top shape, and every other
            // group the flat f5f5f5 colour.
            if (groupPosition < groupSelected) {
                if (groupSelected - groupPosition == 1) {
                    holder.rl_normal.setBackground(mContext.getResources().getDrawable(R.drawable.classify_item_right_bottom));
                } else {
                    holder.rl_normal.setBackgroundColor(mContext.getResources().getColor(R.color.color_f5f5f5));
                }
            } else {
                if (groupPosition - groupSelected == 1) {
                    holder.rl_normal.setBackground(mContext.getResources().getDrawable(R.drawable.classify_item_right_top));
                } else {
                    holder.rl_normal.setBackgroundColor(mContext.getResources().getColor(R.color.color_f5f5f5));
                }
            }
            holder.rl_select_only.setVisibility(View.GONE);
            holder.rl_select.setVisibility(View.GONE);
            holder.name_normal.setText(storePrimaryClassificationBean.getName());
            // Unselected groups get 15dp above and below.
            holder.rl_normal.setPadding(0,paddFifteen,0,paddFifteen);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_platform_classify_activity_secondary, parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ChildViewHolder) convertView.getTag();
        // getChildrenCount reports zero children for a null child list, so the list never asks for
        // a child view of such a group.
        StoreSecondaryClassificationBean storeSecondaryClassificationBean = ((StoreSecondaryClassificationBean) totalList.get(groupPosition).getChildCategory().get(childPosition));
        // A group with exactly one secondary category shows neither the selected nor the normal
        // layout in its child row.
        if (totalList.get(groupPosition).getChildCategory().size() == 1) {
            holder.llSelecrt.setVisibility(View.GONE);
            holder.llNormal.setVisibility(View.GONE);
            holder.tvLine.setVisibility(View.GONE);
        } else {
            holder.tvLine.setVisibility(View.GONE);
            // Only the child matching both selected indices uses the selected layout; while
            // childSelected is -1, no child matches.
            if (groupPosition == groupSelected && childPosition == childSelected) {
                holder.llSelecrt.setVisibility(View.VISIBLE);
                holder.llNormal.setVisibility(View.GONE);

                holder.name_select.setText(storeSecondaryClassificationBean.getName());

                // The last child gets 10dp bottom padding instead of 7.5dp; e.g. with 4 children
                // only child 3 does.
                if (childPosition == getChildrenCount(groupPosition) - 1) {
                    holder.llSelecrt.setPadding(0, paddingHalf, 0, paddingNormal);
                } else {
                    holder.llSelecrt.setPadding(0, paddingHalf, 0, paddingHalf);
                }

            } else {
                holder.llSelecrt.setVisibility(View.GONE);
                holder.llNormal.setVisibility(View.VISIBLE);
                holder.name_normal.setText(storeSecondaryClassificationBean.getName());
                if (childPosition == getChildrenCount(groupPosition) - 1) {
                    holder.llNormal.setPadding(0, paddingHalf, 0, paddingNormal);
                } else {
                    holder.llNormal.setPadding(0, paddingHalf, 0, paddingHalf);
                }
            }
        }
        return convertView;
    }

    public void setData(List<StorePrimaryClassificationBean> primaryList){
        // Replaces the contents in place; totalList must be the non-null, mutable list given to
        // the constructor.
        totalList.clear();
        totalList.addAll(primaryList);
        notifyDataSetChanged();
    }

    /**
     * The third-level tabs of the selected child; null while no child is selected (childSelected
     * is -1, e.g. a group without children).
     */
    public List<StoreThirdClassificationBean> getChildTab (){
        if (childSelected < 0) {
            return null;
        }
        return ((StoreSecondaryClassificationBean)totalList.get(groupSelected).getChildCategory().get(childSelected)).getChildCategory();
    }



    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Routes through setChildSelected so the host is asked to load this child's goods;
        // clicking the already selected child returns early without a reload.
        setChildSelected(childPosition, true);
        childSelected = childPosition;

        StoreClassifyFragment.trackEvent(((StoreSecondaryClassificationBean) totalList.get(groupPosition).getChildCategory().get(childPosition)).getCategoryCode(),((StoreSecondaryClassificationBean) totalList.get(groupPosition).getChildCategory().get(childPosition)).getName());
        // Returning false leaves the click unconsumed, so ExpandableListView goes on with its
        // default child-click handling.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View v, final int groupPosition, long id) {

        // Expanding (without animation) and collapsing are done here, and returning true consumes
        // the click, so the list does not toggle the group a second time.
        boolean isExpanded = expandableListView.isGroupExpanded(groupPosition);
        if (!isExpanded) {
            expandableListView.expandGroup(groupPosition, false);
            // Only expanding changes the selection; collapsing leaves groupSelected and
            // childSelected as they were.
            setGroupSelected(groupPosition,false);
        } else {
            expandableListView.collapseGroup(groupPosition);
        }

        StoreClassifyFragment.trackEvent(totalList.get(groupPosition).getCategoryCode(),totalList.get(groupPosition).getName());

        return true;
    }

    @Override
    public void setGroupSelected(int groupSelected,boolean isExpand) {
        // Assigned before the lookups below, which read the new index.
        this.groupSelected = groupSelected;
        int childcount = getChildrenCount(groupSelected);
        StorePrimaryClassificationBean primaryBean = (StorePrimaryClassificationBean) getGroup(groupSelected);
        String categoryType = primaryBean.getCategoryType();


        // Clearing the child first lets the setChildSelected(0) call below pass its same-index
        // guard; otherwise reselecting a group whose child 0 was already selected would load
        // nothing.
        childSelected = -1;
        // With no secondary categories, the host loads goods of the primary category directly,
        // given its category type.
        if(childcount == 0){
            if (onClassSelectedListener != null)
                onClassSelectedListener.onLoadFirstClassGoods(primaryBean,categoryType);
        }else{
            // The first child is auto-selected only when isExpand is false; with isExpand true the
            // child stays at -1 and nothing is loaded yet.
            if(!isExpand){
                //再次点击如果有二级品类，默认再加载第一个二级品类的商品
                if (onClassSelectedListener != null){
                    // get(0) is within range because childcount is above zero; the first child is
                    // selected only while a listener is attached.
                    StoreSecondaryClassificationBean childBean = primaryBean.getChildCategory().get(0);
                    if(childBean!= null) {
                        setChildSelected(0, true);
                    }
                }
            }

        }

    }

    public void setChildSelected(int childSelected,boolean isClickToRefresh) {
        // Selecting the current child again does nothing: no reload and no redraw.
        if (this.childSelected == childSelected) {
            return;
        }

        this.childSelected = childSelected;
        StorePrimaryClassificationBean primaryBean = (StorePrimaryClassificationBean) getGroup(groupSelected);
        String firstCategoryType = primaryBean.getCategoryType();
        String firstCategoryCode = primaryBean.getCategoryCode();
        StoreSecondaryClassificationBean childBean = primaryBean.getChildCategory().get(childSelected);
        if (onClassSelectedListener != null&&childBean!=null){
            // The host gets the primary category type first, then this child's code, then the
            // primary category's own code.
            String secondCategoryCode = childBean.getCategoryCode();
            onClassSelectedListener.onLoadSecondClassGoods(firstCategoryType,secondCategoryCode,firstCategoryCode,isClickToRefresh);
        }

        // Redraws the rows so getGroupView and getChildView pick up the new selection.
        notifyDataSetChanged();
    }
}
