/*
 * Concrete binding that copies text and resource values from a PaySuccessBehaviorEntity into the
 * item's views. Setting the entity, directly or through setVariable, ORs a dirty bit and requests
 * a rebind; executeBindings later snapshots and clears the flags, reads each getter once and
 * pushes the values to the views. Bit 0x1 marks a new entity and 0x2 a full invalidation.
 */
package app.zalletix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.zalletix.entity.resulte.PaySuccessBehaviorEntity;

public class ItemPaySuccessBehaviorBindingImpl extends ItemPaySuccessBehaviorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No ids are mapped: the five views are located through the tags they carry in the layout,
        // which the constructor then clears with setTag(null).
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ItemPaySuccessBehaviorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemPaySuccessBehaviorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.operateTip.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        this.subTitle.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 and requests a rebind so the first pass applies whatever entity is
        // present, even null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the id this class uses for behaviorEntity, the same one passed to
        // notifyPropertyChanged; any other id leaves state untouched and returns false.
        if (4 == variableId) {
            setBehaviorEntity((PaySuccessBehaviorEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBehaviorEntity(@Nullable PaySuccessBehaviorEntity BehaviorEntity) {
        this.behaviorEntity = BehaviorEntity;
        synchronized(this) {
            // ORs instead of assigning so a pending full invalidation is kept; right after
            // construction the flags become 0x2 | 0x1 = 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Because the flags are copied and zeroed under the lock, a setBehaviorEntity arriving
        // during this pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String behaviorEntityOperateTip = null;
        int behaviorEntityBackground = 0;
        java.lang.String behaviorEntityTitle = null;
        int behaviorEntityIcon = 0;
        java.lang.String behaviorEntitySubTitle = null;
        app.zalletix.entity.resulte.PaySuccessBehaviorEntity behaviorEntity = this.behaviorEntity;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null entity the three strings stay null and both resource ints stay 0, so
                // the text views receive null and ImageBinder.bindResource receives 0.
                if (behaviorEntity != null) {
                    // read behaviorEntity.operateTip
                    behaviorEntityOperateTip = behaviorEntity.getOperateTip();
                    // read behaviorEntity.background
                    behaviorEntityBackground = behaviorEntity.getBackground();
                    // read behaviorEntity.title
                    behaviorEntityTitle = behaviorEntity.getTitle();
                    // read behaviorEntity.icon
                    behaviorEntityIcon = behaviorEntity.getIcon();
                    // read behaviorEntity.subTitle
                    behaviorEntitySubTitle = behaviorEntity.getSubTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.operateTip, behaviorEntityOperateTip);
            app.zalletix.common.binding.ImageBinder.bindResource(this.icon, behaviorEntityIcon);
            app.zalletix.common.binding.ImageBinder.bindResource(this.mboundView0, behaviorEntityBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, behaviorEntityTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitle, behaviorEntitySubTitle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no field of the entity is observed; changes made inside an entity
        // only appear after it is set again or the binding is invalidated.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
