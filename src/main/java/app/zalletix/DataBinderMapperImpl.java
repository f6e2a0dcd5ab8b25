/*
 * Maps layout resource ids to generated binding classes for the data binding framework, and back
 * again. getDataBinder turns an R.layout id into a local constant from 1 to 8 through layoutIds.
 * It then checks that the root view's tag is the "layout/<name>_0" string expected for that layout
 * before building the matching binding. getLayoutId goes the other way, from tag string to
 * R.layout id, and convertBrIdToString turns binding variable ids into names. collectDependencies
 * hands the framework the base-adapters mapper as this module's one dependency.
 */
package app.zalletix;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.zalletix.databinding.ActivityBalanceRecordDetailBindingImpl;
import app.zalletix.databinding.ActivityMyCouponBindingImpl;
import app.zalletix.databinding.ActivityOffLineCouponUseSuccessBindingImpl;
import app.zalletix.databinding.ActivityOffLineQrcodeBindingImpl;
import app.zalletix.databinding.FragmentBalanceDetailsBindingImpl;
import app.zalletix.databinding.FragmentMyCouponBindingImpl;
import app.zalletix.databinding.ItemBalanceListChildBindingImpl;
import app.zalletix.databinding.ItemPaySuccessBehaviorBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean "layout not handled here"; the > 0 tests in both getDataBinder methods rely on this.
   */
  private static final int LAYOUT_ACTIVITYBALANCERECORDDETAIL = 1;

  private static final int LAYOUT_ACTIVITYMYCOUPON = 2;

  private static final int LAYOUT_ACTIVITYOFFLINECOUPONUSESUCCESS = 3;

  private static final int LAYOUT_ACTIVITYOFFLINEQRCODE = 4;

  private static final int LAYOUT_FRAGMENTBALANCEDETAILS = 5;

  private static final int LAYOUT_FRAGMENTMYCOUPON = 6;

  private static final int LAYOUT_ITEMBALANCELISTCHILD = 7;

  private static final int LAYOUT_ITEMPAYSUCCESSBEHAVIOR = 8;

  /**
   * Keyed by R.layout id, valued by the local constants above; filled once in the static block,
   * with capacity 8 for the eight entries.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(8);

  static {
    layoutIds.put(R.layout.activity_balance_record_detail, LAYOUT_ACTIVITYBALANCERECORDDETAIL);
    layoutIds.put(R.layout.activity_my_coupon, LAYOUT_ACTIVITYMYCOUPON);
    layoutIds.put(R.layout.activity_off_line_coupon_use_success, LAYOUT_ACTIVITYOFFLINECOUPONUSESUCCESS);
    layoutIds.put(R.layout.activity_off_line_qrcode, LAYOUT_ACTIVITYOFFLINEQRCODE);
    layoutIds.put(R.layout.fragment_balance_details, LAYOUT_FRAGMENTBALANCEDETAILS);
    layoutIds.put(R.layout.fragment_my_coupon, LAYOUT_FRAGMENTMYCOUPON);
    layoutIds.put(R.layout.item_balance_list_child, LAYOUT_ITEMBALANCELISTCHILD);
    layoutIds.put(R.layout.item_pay_success_behavior, LAYOUT_ITEMPAYSUCCESSBEHAVIOR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An R.layout id not put in layoutIds comes back as 0, skips the whole block and ends at the
    // null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is the only way to tell which layout variant the view was inflated from, so a view
      // without one cannot be bound and fails with a RuntimeException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact "_0" tag for its own layout; any other tag, for example
      // one belonging to a different layout, throws IllegalArgumentException naming the received
      // tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBALANCERECORDDETAIL: {
          if ("layout/activity_balance_record_detail_0".equals(tag)) {
            return new ActivityBalanceRecordDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_balance_record_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYCOUPON: {
          if ("layout/activity_my_coupon_0".equals(tag)) {
            return new ActivityMyCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOFFLINECOUPONUSESUCCESS: {
          if ("layout/activity_off_line_coupon_use_success_0".equals(tag)) {
            return new ActivityOffLineCouponUseSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_off_line_coupon_use_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOFFLINEQRCODE: {
          if ("layout/activity_off_line_qrcode_0".equals(tag)) {
            return new ActivityOffLineQrcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_off_line_qrcode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBALANCEDETAILS: {
          if ("layout/fragment_balance_details_0".equals(tag)) {
            return new FragmentBalanceDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_balance_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYCOUPON: {
          if ("layout/fragment_my_coupon_0".equals(tag)) {
            return new FragmentMyCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBALANCELISTCHILD: {
          if ("layout/item_balance_list_child_0".equals(tag)) {
            return new ItemBalanceListChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_balance_list_child is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAYSUCCESSBEHAVIOR: {
          if ("layout/item_pay_success_behavior_0".equals(tag)) {
            return new ItemPaySuccessBehaviorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pay_success_behavior is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts this mapper does not know.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a known layout this only requires the first view to carry a tag; there is no case here
    // that builds a binding, so it still returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0; "layout/activity_my_coupon_0", for example, gives
    // R.layout.activity_my_coupon.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 4 give null, since SparseArray.get returns null for missing keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Key 0 is "_all" and keys 1 to 4 are the binding variable names; the lookup is by int id.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "barCodeBitmap");
      sKeys.put(2, "qrCodeBitmap");
      sKeys.put(3, "type");
      sKeys.put(4, "bean");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * These keys must match the tag strings checked in getDataBinder exactly, or getLayoutId will
     * return 0 for a tag that getDataBinder accepts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_balance_record_detail_0", R.layout.activity_balance_record_detail);
      sKeys.put("layout/activity_my_coupon_0", R.layout.activity_my_coupon);
      sKeys.put("layout/activity_off_line_coupon_use_success_0", R.layout.activity_off_line_coupon_use_success);
      sKeys.put("layout/activity_off_line_qrcode_0", R.layout.activity_off_line_qrcode);
      sKeys.put("layout/fragment_balance_details_0", R.layout.fragment_balance_details);
      sKeys.put("layout/fragment_my_coupon_0", R.layout.fragment_my_coupon);
      sKeys.put("layout/item_balance_list_child_0", R.layout.item_balance_list_child);
      sKeys.put("layout/item_pay_success_behavior_0", R.layout.item_pay_success_behavior);
    }
  }
}
