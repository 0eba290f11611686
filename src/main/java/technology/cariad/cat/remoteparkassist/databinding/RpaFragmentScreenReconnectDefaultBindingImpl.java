/*
 * Finds the reconnect layout's views in one walk over the tree and fills the parent binding's
 * fields, including two included bindings: the toolbar and a status layout. Both includes are
 * registered as child bindings. Every lifecycle call is passed on to both of them in a fixed
 * order, toolbar first. Its own dirty flags only track changes of the two includes and full
 * invalidations, because the layout has no variables to evaluate.
 */
package technology.cariad.cat.remoteparkassist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import technology.cariad.cat.remoteparkassist.BR;
import technology.cariad.cat.remoteparkassist.R;

/**
 * Binds the views of rpa_fragment_screen_reconnect_default by slot: the root at 0, then the included layouts and the views
 * with ids. The layout has no variables, so there is nothing to rebind beyond the includes.
 */
public class RpaFragmentScreenReconnectDefaultBindingImpl extends RpaFragmentScreenReconnectDefaultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: the root at 0, the two includes at 1 and 2, the button at 3 and the progress
        // bar at 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Both includes sit inside the root, at index 0. The name, slot and layout arrays are
        // parallel, so entry i of each describes the same include.
        sIncludes.setIncludes(0,
            new String[] {"rpa_layout_toolbar_default", "layout_status_default"},
            new int[] {1, 2},
            new int[] {R.layout.rpa_layout_toolbar_default, R.layout.layout_status_default});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_reconnect_default, 3);
        sViewsWithIds.put(R.id.progressbar_reconnect_default, 4);
    }

    public RpaFragmentScreenReconnectDefaultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 5-entry array from one walk of root, and the private constructor
        // reads it by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RpaFragmentScreenReconnectDefaultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, the toolbar as 0 and the status binding as 1. They match the bits that
        // onFieldChange sets.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[3]
            , (technology.cariad.cat.remoteparkassist.databinding.LayoutStatusDefaultBinding) bindings[2]
            , (technology.cariad.cat.remoteparkassist.databinding.RpaLayoutToolbarDefaultBinding) bindings[1]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]);
        // Both includes are linked as contained bindings before invalidateAll calls into them.
        setContainedBinding(this.layoutToolbarReconnectDefault);
        setContainedBinding(this.layoutStatusReconnectDefault);
        // Clears the root's layout tag once mapping has used it.
        this.screenConstraintLayoutReconnectDefault.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Replaces the all-ones initializer and schedules the first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 is one past the two local-field bits, 0 and 1, so it marks a full invalidation
            // only.
            mDirtyFlags = 0x4L;
        }
        // Each include keeps its own flags, so each must be invalidated on its own.
        layoutToolbarReconnectDefault.invalidateAll();
        layoutStatusReconnectDefault.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // If either include has pending work, the screen counts as pending.
        if (layoutToolbarReconnectDefault.hasPendingBindings()) {
            return true;
        }
        if (layoutStatusReconnectDefault.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports any id as set, although the value is dropped because the layout declares no
        // variables.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutToolbarReconnectDefault.setLifecycleOwner(lifecycleOwner);
        // Both includes get the same owner as this screen.
        layoutStatusReconnectDefault.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each included binding is one local field; any change of it marks its flag dirty.
        if (localFieldId >= 0 && localFieldId < 2 && fieldId == BR._all) {
            synchronized(this) {
                // Example: local field 1 gives 1L << 1 = 0x2, and changes in both includes leave
                // 0x3. A field id other than BR._all, or a local field id of 2 or more, returns
                // false and leaves the flags unchanged.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared first, so a change during the pass sets them again.
            mDirtyFlags = 0;
        }
        // Both includes are bound in this pass, the toolbar before the status layout.
        executeBindingsOn(layoutToolbarReconnectDefault);
        executeBindingsOn(layoutStatusReconnectDefault);
    }

    /**
     * Overwritten with 0x4 by the constructor's call to invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
