/*
 * Finds the lock-screen layout's views in one walk over the tree and fills the parent binding's
 * typed fields. The included toolbar is registered as a child binding. At bind time the class only
 * forwards work. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each act
 * on this binding and then on the toolbar. One long of dirty flags records what is still unbound.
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
 * Binds the views of rpa_fragment_screen_lockscreen_default by slot: the root at 0, then the included layouts and the views
 * with ids. The layout has no variables, so there is nothing to rebind beyond the includes.
 */
public class RpaFragmentScreenLockscreenDefaultBindingImpl extends RpaFragmentScreenLockscreenDefaultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size of 6 equals the slot count passed to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Index 0 is the slot of the view that holds the include tag, which is the root. The
        // include fills slot 1 with the toolbar's binding.
        sIncludes.setIncludes(0,
            new String[] {"rpa_layout_toolbar_default"},
            new int[] {1},
            new int[] {R.layout.rpa_layout_toolbar_default});
        // Maps each view id to its slot. These slot numbers must agree with the array indices that
        // the private constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frameLayout_functional_safety_container_lockscreen_default, 2);
        sViewsWithIds.put(R.id.textView_disclaimer_lockscreen_default, 3);
        sViewsWithIds.put(R.id.button_lockscreen_default, 4);
        sViewsWithIds.put(R.id.progressBar_lockscreen_default, 5);
    }

    public RpaFragmentScreenLockscreenDefaultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns a 6-entry array, one entry per slot, which the
        // private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RpaFragmentScreenLockscreenDefaultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 is the toolbar binding, which is watched as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (technology.cariad.cat.remoteparkassist.databinding.RpaLayoutToolbarDefaultBinding) bindings[1]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]);
        // Links the toolbar to this binding so that the toolbar's rebind requests go through this
        // one. This must happen before invalidateAll calls into the toolbar.
        setContainedBinding(this.layoutToolbarLockscreenDefault);
        // Clears the layout tag on the root, now that mapping has used it.
        this.screenConstraintLayoutLockscreenDefault.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // Replaces the all-ones initial flags and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 sits above bit 0, which onFieldChange uses for the toolbar. A full
            // invalidation therefore stays distinct from a toolbar change.
            mDirtyFlags = 0x2L;
        }
        // The toolbar keeps its own flags, so it has to be invalidated separately.
        layoutToolbarLockscreenDefault.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending work for the whole screen.
        if (layoutToolbarLockscreenDefault.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports any variable id as accepted. The layout declares no variables, so the value is
        // not stored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the include the same owner, so any lifecycle-aware observers in the toolbar follow
        // this screen.
        layoutToolbarLockscreenDefault.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each included binding is one local field; any change of it marks its flag dirty.
        if (localFieldId >= 0 && localFieldId < 1 && fieldId == BR._all) {
            synchronized(this) {
                // The only local field is 0, so this sets bit 0: flags of 0x0 become 0x1.
                // Returning true makes the base class request a rebind.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the toolbar is bound. A change that arrives during the pass
            // therefore marks the binding dirty again.
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings within this same pass.
        executeBindingsOn(layoutToolbarLockscreenDefault);
    }

    /**
     * This initializer runs right after the super constructor returns. The constructor's later
     * call to invalidateAll overwrites it with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
