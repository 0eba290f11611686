/*
 * Fills the icon field of a scenario-selection item from one walk of its tree. It keeps the root,
 * a FrameLayout, privately because the parent has no field for it. Nothing is observed and there
 * are no variables, so binding only marks and clears one dirty flag.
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
 * Binds the views of rpa_layout_scenario_selection_item by slot: the root at 0, then the included layouts and the views
 * with ids. The layout has no variables, so there is nothing to rebind beyond the includes.
 */
public class RpaLayoutScenarioSelectionItemBindingImpl extends RpaLayoutScenarioSelectionItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No include tags in this item, so mapBindings gets null.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The icon is slot 1, the index the private constructor reads.
        sViewsWithIds.put(R.id.imageView_icon_scenario_selection, 1);
    }

    /**
     * Slot 0. Unlike the other item layouts, it is a FrameLayout. It is kept only to clear its
     * tag.
     */
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public RpaLayoutScenarioSelectionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private RpaLayoutScenarioSelectionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means onFieldChange never handles a field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the root's layout tag after mapping.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0 marks a full invalidation, since no local fields use it.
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
        // Accepts any id and keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flag is all the bind pass does.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Becomes 0x1 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
