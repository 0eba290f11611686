/*
 * Concrete binding for the correction-drive screen that combines three included layouts with its
 * own buttons and container. mapBindings fills 7 slots: 0 is the ConstraintLayout root, 1 to 3 are
 * the bindings for the toolbar, status and request includes, and 4 to 6 are the container and the
 * two LongPressButtons. mDirtyFlags holds one bit per included binding (0x1 request, 0x2 status,
 * 0x4 toolbar) plus 0x8 for a full invalidation. Every lifecycle override acts on all three nested
 * bindings in the same toolbar, status, request order, so the screen and its includes stay in
 * step.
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

public class RpaFragmentScreenCorrectionDriveDefaultBindingImpl extends RpaFragmentScreenCorrectionDriveDefaultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 7 to match the bindings array; all three includes sit under the root (index 0),
        // and their bindings go to slots 1, 2 and 3 in the order the names are listed.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"rpa_layout_toolbar_default", "layout_status_default", "rpa_layout_correction_drive_request_default"},
            new int[] {1, 2, 3},
            new int[] {R.layout.rpa_layout_toolbar_default,
                R.layout.layout_status_default,
                R.layout.rpa_layout_correction_drive_request_default});
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 6 follow the three include slots; slot numbers must stay unique across both
        // tables, or two views would share one array entry.
        sViewsWithIds.put(R.id.constraintLayout_container_correction_drive_default, 4);
        sViewsWithIds.put(R.id.button_reverse_correction_drive_default, 5);
        sViewsWithIds.put(R.id.button_drive_correction_drive_default, 6);
    }

    public RpaFragmentScreenCorrectionDriveDefaultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 passed here must equal the highest slot number plus one; a lower count would leave
        // no room for slot 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RpaFragmentScreenCorrectionDriveDefaultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one per included binding; their numbering (0 request, 1 status, 2
        // toolbar) is what the onFieldChange switch relies on.
        super(bindingComponent, root, 3
            , (technology.cariad.cat.remoteparkassist.views.LongPressButton) bindings[6]
            , (technology.cariad.cat.remoteparkassist.views.LongPressButton) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (technology.cariad.cat.remoteparkassist.databinding.RpaLayoutCorrectionDriveRequestDefaultBinding) bindings[3]
            , (technology.cariad.cat.remoteparkassist.databinding.LayoutStatusDefaultBinding) bindings[2]
            , (technology.cariad.cat.remoteparkassist.databinding.RpaLayoutToolbarDefaultBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Each include gets this binding as its container, so their rebind requests are handled
        // through this outer binding.
        setContainedBinding(this.layoutRequestCorrectionDriveDefault);
        setContainedBinding(this.layoutStatusCorrectionDriveDefault);
        setContainedBinding(this.layoutToolbarCorrectionDriveDefault);
        // Here the root is the public screenConstraintLayoutStatusCorrectionDriveDefault field, so
        // no separate rootLayout field is kept.
        this.screenConstraintLayoutStatusCorrectionDriveDefault.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is bit 3, above the three child bits; for example, a later toolbar change ORs in
            // 0x4 and gives 0xC.
            mDirtyFlags = 0x8L;
        }
        // Each include also invalidates its own flags, so the next pass rebinds the nested views
        // and not only this screen.
        layoutToolbarCorrectionDriveDefault.invalidateAll();
        layoutStatusCorrectionDriveDefault.invalidateAll();
        layoutRequestCorrectionDriveDefault.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The outer flags may be zero while an include still has pending work, so each include is
        // asked in turn.
        if (layoutToolbarCorrectionDriveDefault.hasPendingBindings()) {
            return true;
        }
        if (layoutStatusCorrectionDriveDefault.hasPendingBindings()) {
            return true;
        }
        if (layoutRequestCorrectionDriveDefault.hasPendingBindings()) {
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
        // Included bindings do not inherit the owner, so it is passed to each of the three
        // explicitly.
        super.setLifecycleOwner(lifecycleOwner);
        layoutToolbarCorrectionDriveDefault.setLifecycleOwner(lifecycleOwner);
        layoutStatusCorrectionDriveDefault.setLifecycleOwner(lifecycleOwner);
        layoutRequestCorrectionDriveDefault.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers are the local field IDs from the constructor: 0 request, 1 status, 2
        // toolbar.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutRequestCorrectionDriveDefault((technology.cariad.cat.remoteparkassist.databinding.RpaLayoutCorrectionDriveRequestDefaultBinding) object, fieldId);
            case 1 :
                return onChangeLayoutStatusCorrectionDriveDefault((technology.cariad.cat.remoteparkassist.databinding.LayoutStatusDefaultBinding) object, fieldId);
            case 2 :
                return onChangeLayoutToolbarCorrectionDriveDefault((technology.cariad.cat.remoteparkassist.databinding.RpaLayoutToolbarDefaultBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutRequestCorrectionDriveDefault(technology.cariad.cat.remoteparkassist.databinding.RpaLayoutCorrectionDriveRequestDefaultBinding LayoutRequestCorrectionDriveDefault, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1 for the request include; any other
        // fieldId returns false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutStatusCorrectionDriveDefault(technology.cariad.cat.remoteparkassist.databinding.LayoutStatusDefaultBinding LayoutStatusCorrectionDriveDefault, int fieldId) {
        // Same rule for the status include, using bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutToolbarCorrectionDriveDefault(technology.cariad.cat.remoteparkassist.databinding.RpaLayoutToolbarDefaultBinding LayoutToolbarCorrectionDriveDefault, int fieldId) {
        // Same rule for the toolbar include, using bit 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the children run, and then each include's pending
            // bindings are executed at once in toolbar, status, request order.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutToolbarCorrectionDriveDefault);
        executeBindingsOn(layoutStatusCorrectionDriveDefault);
        executeBindingsOn(layoutRequestCorrectionDriveDefault);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutRequestCorrectionDriveDefault
        flag 1 (0x2L): layoutStatusCorrectionDriveDefault
        flag 2 (0x4L): layoutToolbarCorrectionDriveDefault
    flag mapping end*/
}
