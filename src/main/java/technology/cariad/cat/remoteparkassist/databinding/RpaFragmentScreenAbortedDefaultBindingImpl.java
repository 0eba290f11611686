/*
 * Concrete binding for the aborted screen that wraps one included toolbar binding and passes each
 * lifecycle call on to it. mapBindings fills a 3-slot array: slot 0 holds the ConstraintLayout
 * root, slot 1 the toolbar binding built from the include, and slot 2 the close button.
 * mDirtyFlags uses bit 0x1 for a toolbar change reported through onFieldChange and bit 0x2 for a
 * full invalidation. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings also
 * act on the toolbar, so the nested layout is rebound and owned together with the screen.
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

public class RpaFragmentScreenAbortedDefaultBindingImpl extends RpaFragmentScreenAbortedDefaultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 3 to match the bindings array; the include sits under the root (index 0), and its
        // binding is placed in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"rpa_layout_toolbar_default"},
            new int[] {1},
            new int[] {R.layout.rpa_layout_toolbar_default});
        sViewsWithIds = new SparseIntArray();
        // Only the close button needs an ID lookup; the toolbar is resolved through sIncludes
        // instead.
        sViewsWithIds.put(R.id.button_close_aborted_default, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public RpaFragmentScreenAbortedDefaultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RpaFragmentScreenAbortedDefaultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, number 0, which observes the toolbar binding and is handled by case 0
        // in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (technology.cariad.cat.remoteparkassist.databinding.RpaLayoutToolbarDefaultBinding) bindings[1]
            );
        // Makes this binding the toolbar's container, so the toolbar's rebind requests are handled
        // through this outer binding.
        setContainedBinding(this.layoutToolbarAbortedDefault);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 lies above the toolbar's 0x1 bit and marks the whole screen as stale; the
            // toolbar is then invalidated as well.
            mDirtyFlags = 0x2L;
        }
        layoutToolbarAbortedDefault.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen's own flags may be clear while the toolbar still has work, so the toolbar is
        // checked too.
        if (layoutToolbarAbortedDefault.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // An included binding does not take its owner from the outer binding, so the owner is
        // passed down explicitly.
        super.setLifecycleOwner(lifecycleOwner);
        layoutToolbarAbortedDefault.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the toolbar, as set by the local field count passed to the base
                // constructor.
                return onChangeLayoutToolbarAbortedDefault((technology.cariad.cat.remoteparkassist.databinding.RpaLayoutToolbarDefaultBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutToolbarAbortedDefault(technology.cariad.cat.remoteparkassist.databinding.RpaLayoutToolbarDefaultBinding LayoutToolbarAbortedDefault, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true; any other fieldId
        // returns false, so no rebind is triggered.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared first, and executeBindingsOn then runs the toolbar's pending
            // bindings right away as part of this pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutToolbarAbortedDefault);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutToolbarAbortedDefault
    flag mapping end*/
}
