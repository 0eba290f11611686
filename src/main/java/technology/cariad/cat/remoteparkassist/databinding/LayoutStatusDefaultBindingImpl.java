/*
 * Concrete binding for layout_status_default; it declares no variables and watches no fields, so
 * its binding work is only dirty-flag bookkeeping. A static table maps four view IDs to slots 1 to
 * 4 of the array that mapBindings fills, and slot 0 holds the ConstraintLayout root. The public
 * constructor builds that array, and the private constructor casts its entries into the base-class
 * fields, clears the root tag and marks everything dirty. invalidateAll, hasPendingBindings and
 * executeBindings share mDirtyFlags under the instance lock.
 */
package technology.cariad.cat.remoteparkassist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import technology.cariad.cat.remoteparkassist.R;

public class LayoutStatusDefaultBindingImpl extends LayoutStatusDefaultBinding  {

    /**
     * Stays null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Values are slots in the bindings array; with the root at slot 0 there are 5 slots, which
        // matches the count passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frameLayout_disclaimer_container_status_default, 1);
        sViewsWithIds.put(R.id.textView_disclaimer_status_default, 2);
        sViewsWithIds.put(R.id.textView_primary_text_status_default, 3);
        sViewsWithIds.put(R.id.textView_secondary_text_status_default, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LayoutStatusDefaultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Java requires this(...) to come first, so the view lookup runs inline in its argument
        // list before any field is set.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutStatusDefaultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing in this layout is observed.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag that was read while mapping; setRootTag then records this binding
        // on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag; setting it marks the whole layout stale before requestRebind
            // schedules executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables to store, so variable is ignored and true is returned for any
        // variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change can ever request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole job, because there is no bound data to write into
            // the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
