/*
 * Fills the drive, reverse and scenario-selection button fields from one walk of the layout's
 * tree. It keeps the root constraint layout in a private field, because the parent exposes none.
 * Nothing is observed and no expressions exist. Binding therefore only sets and clears one dirty
 * flag, with invalidateAll marking it and executeBindings resetting it.
 */
package technology.cariad.cat.remoteparkassist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import technology.cariad.cat.remoteparkassist.R;

/**
 * Binds the views of rpa_layout_drive_control_default by slot: the root at 0, then the included layouts and the views
 * with ids. The layout has no variables, so there is nothing to rebind beyond the includes.
 */
public class RpaLayoutDriveControlDefaultBindingImpl extends RpaLayoutDriveControlDefaultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No include tags, so mapBindings gets null.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 must agree with the indices read in the private constructor. Slot 1 is the
        // drive button, 2 the reverse button and 3 the scenario-selection button.
        sViewsWithIds.put(R.id.button_drive_drive_control_default, 1);
        sViewsWithIds.put(R.id.button_reverse_drive_control_default, 2);
        sViewsWithIds.put(R.id.button_scenario_selection_drive_control_default, 3);
    }

    /**
     * Slot 0. It is kept only to clear its layout tag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public RpaLayoutDriveControlDefaultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root and the three buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RpaLayoutDriveControlDefaultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            , (technology.cariad.cat.remoteparkassist.views.LongPressButton) bindings[1]
            , (technology.cariad.cat.remoteparkassist.views.LongPressButton) bindings[2]
            , (android.widget.Button) bindings[3]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag, now that mapping has used it.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be found from that view.
        setRootTag(root);
        // Replaces the all-ones start value and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0 is free because there are no local fields. It marks a full invalidation.
            mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and stores nothing, because the layout has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no field is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag reset is the entire bind pass.
            mDirtyFlags = 0;
        }
    }

    /**
     * Becomes 0x1 once the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
