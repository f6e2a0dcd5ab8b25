/*
 * Renders a list of AddressListBean items as address rows using one layout registered as item type
 * 0. For each row, convert fills the name, a combined address line, the phone number and a set of
 * tags. It also wires the row's edit icon to the single OnClickListener that callers register
 * through setOnClickListener.
 */
package app.zalletix.zpage.address.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.model.javabean.addressbean.AddressListBean;
import app.zalletix.view.customeview.AddressTagView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AddressManagementListAdapter extends BaseMultiItemQuickAdapter<AddressListBean, BaseViewHolder> {


    /**
     * Read when a click happens rather than when the row is bound, so a listener set after rows
     * are shown still receives edit taps. While it is null, edit taps do nothing.
     */
    private OnClickListener mOnClickListener;

    public AddressManagementListAdapter(List<AddressListBean> data) {
        super(data);
        addItemType(0, R.layout.item_address_management_activity_show);
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, AddressListBean data) {
        TextView name = holder.getView(R.id.personName);
        AddressTagView tagView = holder.getView(R.id.addressTag);
        TextView address = holder.getView(R.id.address);
        TextView phone = holder.getView(R.id.personPhone);
        ImageView ivEdit = holder.getView(R.id.edit);
        // Set again on every bind so that the lambda captures this row's item even when the holder
        // is recycled for another position.
        ivEdit.setOnClickListener(view -> {
            if (mOnClickListener != null) {
                mOnClickListener.OnClick(data);
            }
        });
        name.setText(data.getName());
        // Equal parts are shown once. For example, province "X" with city "X" gives "X", and
        // province "X" with city "Y" gives "XY". District and area are combined the same way, then
        // three spaces and the house number are appended.
        String addressL;
        if (data.getProvince().equals(data.getCity())) {
            addressL = data.getProvince();
        } else {
            addressL = data.getProvince() + data.getCity();
        }
        String addressR;
        if (data.getDistrict().equals(data.getArea())) {
            addressR = data.getDistrict();
        } else {
            addressR = data.getDistrict() + data.getArea();
        }
        address.setText(addressL + addressR + "   " + data.getHouseNumber());
        phone.setText(data.getMobile());
        // Recycled holders keep the tags of their previous row, so the view is emptied before this
        // row's tags are added.
        tagView.clear();
        tagView.settingMaginLeft(holder.itemView.getResources().getDimensionPixelSize(R.dimen.dp_5));
        if (data.getIsDefault() == 1) {
            tagView.addItem("默认", false);
        }
        // Remark "1", "2" and "3" add the home, company or school tag. "-1" and any other value
        // add no place tag, so a row may show only the default tag, or none.
        if (!data.getRemark().equals("-1")) {
            switch (data.getRemark()) {
                case "1":
                    tagView.addItem("家", true);
                    break;
                case "2":
                    tagView.addItem("公司", true);
                    break;
                case "3":
                    tagView.addItem("学校", true);
                    break;
                default:
                    break;
            }
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface OnClickListener {
        void OnClick(AddressListBean addressListBean);
    }

}
