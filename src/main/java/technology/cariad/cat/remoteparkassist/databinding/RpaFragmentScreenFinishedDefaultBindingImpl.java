/*
 * Turns an inflated rpa_fragment_screen_finished_default tree into a binding whose only bound
 * state is its two includes. The constructor maps the tree into six slots, passes the views to the
 * base class, keeps the root in a private field, links the includes and schedules a first pass.
 * mDirtyFlags carries a bit per include, set in onFieldChange, plus bit 2 from invalidateAll;
 * hasPendingBindings reads these bits and the includes' state, and executeBindings clears them and
 * forwards the pass to both includes.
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
 * Binds the views of rpa_fragment_screen_finished_default by slot: the root at 0, then the included layouts and the views
 * with ids. The layout has no variables, so there is nothing to rebind beyond the includes.
 */
public class RpaFragmentScreenFinishedDefaultBindingImpl extends RpaFragmentScreenFinishedDefaultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 6 slots: the root, two includes and three views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Both includes hang under the root at slot 0 and go to slots 1 and 2, matching the order
        // of names and layout ids.
        sIncludes.setIncludes(0,
            new String[] {"rpa_layout_toolbar_default", "layout_status_default"},
            new int[] {1, 2},
            new int[] {R.layout.rpa_layout_toolbar_default, R.layout.layout_status_default});
        // View id to slot: the list at 3, the close-windows button at 4, the pull-out button at 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView_info_finished_default, 3);
        sViewsWithIds.put(R.id.button_close_windows_finished_default, 4);
        sViewsWithIds.put(R.id.button_start_pullout_finished_default, 5);
    }

    /**
     * The root is not exposed by the base binding, so it is kept here to clear its tag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public RpaFragmentScreenFinishedDefaultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills one array entry per slot before the private constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RpaFragmentScreenFinishedDefaultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, so slot 4 comes first and slot
        // 3 last.
        super(bindingComponent, root, 2
            , (technology.cariad.cat.remoteparkassist.views.LongPressButton) bindings[4]
            , (android.widget.Button) bindings[5]
            , (technology.cariad.cat.remoteparkassist.databinding.LayoutStatusDefaultBinding) bindings[2]
            , (technology.cariad.cat.remoteparkassist.databinding.RpaLayoutToolbarDefaultBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]);
        // Linking each include lets its pending bindings run within this binding's pass.
        setContainedBinding(this.layoutToolbarFinishedDefault);
        setContainedBinding(this.layoutStatusFinishedDefault);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's lookup tag is cleared once mapped; setRootTag then stores this binding on the
        // root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first frame gets a binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 (0x4) lies above the include bits 0 and 1 and means the whole layout was
            // invalidated.
            mDirtyFlags = 0x4L;
        }
        layoutToolbarFinishedDefault.invalidateAll();
        layoutStatusFinishedDefault.invalidateAll();
        // Schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first; pending work in either include also gives true.
        if (layoutToolbarFinishedDefault.hasPendingBindings()) {
            return true;
        }
        if (layoutStatusFinishedDefault.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist in this layout, so every id is accepted and the value ignored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The includes share the owner so lifecycle-aware data inside them follows this screen.
        layoutToolbarFinishedDefault.setLifecycleOwner(lifecycleOwner);
        layoutStatusFinishedDefault.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each included binding is one local field; any change of it marks its flag dirty.
        if (localFieldId >= 0 && localFieldId < 2 && fieldId == BR._all) {
            synchronized(this) {
                // For example, local field 0 changing sets 1L << 0, so the flags become 0x1.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock before the includes run keeps any change made during the
            // pass for the next one.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutToolbarFinishedDefault);
        executeBindingsOn(layoutStatusFinishedDefault);
    }

    /**
     * All bits set at first; the constructor's invalidateAll replaces this with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
