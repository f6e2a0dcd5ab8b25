/*
 * Backs an expandable list in which each group is a second-level category and each child is one of
 * that group's third-level categories, with one selected group and one selected child. Group and
 * child clicks move the selection through setGroupSelected and setChildSelected, which report to
 * the OnClassSelectedListener and trigger a redraw. getGroupView and getChildView read the two
 * selection indices to choose the visible row variant, its background and its padding. setData
 * must run before setGroupSelected, because setGroupSelected reads the primary category that only
 * setData stores.
 */
package app.zalletix.zpage.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import app.zalletix.R;
import app.zalletix.model.javabean.classifybean.StorePrimaryClassificationBean;
import app.zalletix.model.javabean.classifybean.StoreSecondaryClassificationBean;
import app.zalletix.model.javabean.classifybean.StoreThirdClassificationBean;
import app.zalletix.zpage.store.fragment.StoreClassifyFragment;
import app.quanqiuwa.bussinessutils.utils.ListUtils;

import java.util.List;

public class StoreSecondClassifyAdapter extends BaseStoreClassifyExpandableAdapter<StoreSecondaryClassificationBean> {
    private OnClassSelectedListener onClassSelectedListener;
    /**
     * -1 means no child is selected; setGroupSelected resets it to this value on every group
     * change.
     */
    private int mChildSelected = -1;
    /**
     * Starts at 0, so the first group is drawn as selected before any click.
     */
    private int mGroupSelected = 0;

    public StoreSecondClassifyAdapter(Context context, List<StoreSecondaryClassificationBean> storeUpcityCustomer) {
        super(context);
        // The caller's list reference is kept as is, so setData later clears and refills that same
        // list object.
        this.totalList = storeUpcityCustomer;
    }

    @Override
    public void setOnClassSelectedListener(OnClassSelectedListener onClassSelectedListener) {
        this.onClassSelectedListener = onClassSelectedListener;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Zero when there is no list at all or the group has no child list.
        return totalList == null ? 0 : totalList.get(groupPosition).getChildCategory() == null ? 0 : totalList.get(groupPosition).getChildCategory().size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return totalList == null ? null : totalList.get(groupPosition).getChildCategory() == null ? 0 : totalList.get(groupPosition).getChildCategory().get(childPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_platform_classify_activity_primary_style2, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StoreSecondaryClassificationBean secondBean = (StoreSecondaryClassificationBean) getGroup(groupPosition);
        // The selected group shows only the rl_select variant; the other two variants are hidden.
        if (groupPosition == mGroupSelected) {
            holder.rl_normal.setVisibility(View.GONE);
            holder.rl_select_only.setVisibility(View.GONE);
            holder.rl_select.setVisibility(View.VISIBLE);
            holder.name_select.setText(secondBean.getName());
            holder.name_select.setTextColor(mContext.getResources().getColor(R.color.tv_color_222_two));
            holder.rl_select.setPadding(0, paddingNormal, 0, paddingHalf);
        } else {
            holder.rl_normal.setVisibility(View.VISIBLE);
            // Rows next to the selected group get corner drawables so the highlight looks joined:
            // with mGroupSelected = 3, group 2 gets right_bottom, group 4 gets right_top, and
            // groups 0, 1 and 5 get the flat colour. Each branch sets a background because a
            // recycled convertView may still carry a drawable from another position.
            if (groupPosition < mGroupSelected) {
                if (mGroupSelected - groupPosition == 1) {
                    holder.rl_normal.setBackground(mContext.getResources().getDrawable(R.drawable.classify_item_right_bottom));
                } else {
                    holder.rl_normal.setBackgroundColor(mContext.getResources().getColor(R.color.color_f5f5f5));
                }
            } else {
                if (groupPosition - mGroupSelected == 1) {
                    holder.rl_normal.setBackground(mContext.getResources().getDrawable(R.drawable.classify_item_right_top));
                } else {
                    holder.rl_normal.setBackgroundColor(mContext.getResources().getColor(R.color.color_f5f5f5));
                }
            }
            holder.rl_select_only.setVisibility(View.GONE);
            holder.rl_select.setVisibility(View.GONE);
            holder.name_normal.setText(secondBean.getName());
            holder.rl_normal.setPadding(0, paddFifteen, 0, paddFifteen);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_platform_classify_activity_secondary_style2, parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // A group without a child list hides the whole child row.
        List<StoreThirdClassificationBean> thirdList = totalList.get(groupPosition).getChildCategory();
        if (thirdList == null) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            final StoreThirdClassificationBean thirdBean = (StoreThirdClassificationBean) getChild(groupPosition, childPosition);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.tvLine.setVisibility(View.GONE);
            // Highlighted only when both indices match, so the same child index in an unselected
            // group is drawn normally.
            if (groupPosition == mGroupSelected && childPosition == mChildSelected) {
                holder.llSelecrt.setVisibility(View.VISIBLE);
                holder.llNormal.setVisibility(View.GONE);
                final String result;
                // Names longer than four characters are cut to their first four plus "...", so
                // "Electronics" becomes "Elec..."; shorter or empty names are shown unchanged.
                if (!TextUtils.isEmpty(thirdBean.getName()) && thirdBean.getName().length() > 4) {
                    String substring = thirdBean.getName().substring(0, 4);
                    result = new StringBuilder(substring).append("...").toString();
                    holder.name_select.setText(result);
                } else {
                    holder.name_select.setText(thirdBean.getName());
                }
                // The last child in a group gets the larger bottom padding.
                if (childPosition == getChildrenCount(groupPosition) - 1) {
                    holder.llSelecrt.setPadding(0, paddingHalf, 0, paddingNormal);
                } else {
                    holder.llSelecrt.setPadding(0, paddingHalf, 0, paddingHalf);
                }
            } else {
                holder.llSelecrt.setVisibility(View.GONE);
                holder.llNormal.setVisibility(View.VISIBLE);
                final String result;
                if (!TextUtils.isEmpty(thirdBean.getName()) && thirdBean.getName().length() > 4) {
                    String substring = thirdBean.getName().substring(0, 4);
                    result = new StringBuilder(substring).append("...").toString();
                    holder.name_normal.setText(result);
                } else {
                    holder.name_normal.setText(thirdBean.getName());
                }
                if (childPosition == getChildrenCount(groupPosition) - 1) {
                    holder.llNormal.setPadding(0, paddingHalf, 0, paddingNormal);
                } else {
                    holder.llNormal.setPadding(0, paddingHalf, 0, paddingHalf);
                }
            }
        }
        return convertView;
    }

    private StorePrimaryClassificationBean primaryClassificationBean;

    /**
     * Replaces the list contents in place and keeps the primary category for later listener calls;
     * the selection indices are left as they were.
     */
    public void setData(List<StoreSecondaryClassificationBean> secondList, StorePrimaryClassificationBean bean) {
        totalList.clear();
        totalList.addAll(secondList);
        this.primaryClassificationBean = bean;
        notifyDataSetChanged();
    }

    /**
     * The third-level list of the selected group; this can be null.
     */
    public List<StoreThirdClassificationBean> getChildTab() {
        return totalList.get(mGroupSelected).getChildCategory();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // setChildSelected compares against mChildSelected before it changes, so this call must
        // stay ahead of the assignment below. If the order were reversed, the check would see
        // equal values and skip the listener and the redraw.
        setChildSelected(childPosition, true);
        mChildSelected = childPosition;
        // Reports the clicked child's code and name to the fragment's tracking.
        StoreClassifyFragment.trackEvent(totalList.get(groupPosition).getChildCategory().get(childPosition).getCategoryCode(), totalList.get(groupPosition).getChildCategory().get(childPosition).getName());
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View v, int groupPosition, long id) {
        // Acts only when the group entry is null or has a name that is not blank; a blank-named
        // group ignores the click but still consumes it.
        if (totalList.get(groupPosition) == null || (!TextUtils.isEmpty(totalList.get(groupPosition).getName())
                && !TextUtils.isEmpty(totalList.get(groupPosition).getName().trim()))) {
            boolean groupExpanded = expandableListView.isGroupExpanded(groupPosition);
            if (!groupExpanded) {
                // Expanding also selects the group and loads its goods; collapsing leaves the
                // selection unchanged.
                expandableListView.expandGroup(groupPosition, false);
                setGroupSelected(groupPosition, false);
            } else {
                expandableListView.collapseGroup(groupPosition);
            }
            StoreClassifyFragment.trackEvent(totalList.get(groupPosition).getCategoryCode(), totalList.get(groupPosition).getName());
        }
        // Returning true tells ExpandableListView the click is handled, so it does not toggle the
        // group a second time after the expand or collapse above.
        return true;
    }

    @Override
    public void setGroupSelected(int groupSelected, boolean isExpand) {
        // A false isExpand means the selection came from a real change. In that case the listener
        // loads goods for this second-level category under the stored primary category, and the
        // first child is selected automatically.
        mGroupSelected = groupSelected;
        String firstCategoryType = primaryClassificationBean.getCategoryType();
        String firsCategoryCode = primaryClassificationBean.getCategoryCode();
        // The reset must come before setChildSelected(0, true) below; otherwise a previous
        // selection of 0 would match and the first child would not be reported.
        mChildSelected = -1;
        if ((!isExpand) && onClassSelectedListener != null) {
            StoreSecondaryClassificationBean secondBean = (StoreSecondaryClassificationBean) getGroup(groupSelected);
            onClassSelectedListener.onLoadSecondClassGoods(firstCategoryType, secondBean.getCategoryCode(), firsCategoryCode, true);
            if (!ListUtils.isEmpty(secondBean.getChildCategory())) {
                StoreThirdClassificationBean thirdBean = (StoreThirdClassificationBean) getChild(groupSelected, 0);
                if (thirdBean != null) {
                    setChildSelected(0, true);
                }
            }
        }
    }


    /**
     * Does nothing when the index is already selected, so repeated clicks on one child neither
     * call the listener again nor redraw. The child is always looked up in the selected group,
     * mGroupSelected, not in the group the click came from.
     */
    public void setChildSelected(int childSelected, boolean isClickToRefresh) {
        if (mChildSelected != childSelected) {
            mChildSelected = childSelected;
            StoreSecondaryClassificationBean storeSecondaryClassificationBean = (StoreSecondaryClassificationBean) getGroup(mGroupSelected);
            if (onClassSelectedListener != null && storeSecondaryClassificationBean != null) {
                onClassSelectedListener.showThirdClass(childSelected, storeSecondaryClassificationBean.getChildCategory().get(mChildSelected));
            }
            notifyDataSetChanged();
        }
    }


}
