/*
 * Concrete binding for the default pull-out drive screen. It resolves eight views into a slot
 * array, passes them to the abstract parent in constructor order, and tracks pending work in the
 * bit mask mDirtyFlags. Only the two included bindings, toolbar and status, are observed: their
 * change callbacks set a bit each, invalidateAll resets the mask to its own bit, and
 * executeBindings clears it and forwards to both included bindings. The lifecycle owner and
 * invalidation reach the included bindings too, so one rebind covers the whole screen. The layout
 * declares no variables, so no values are written to views here.
 */
package technology.cariad.cat.remoteparkassist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import technology.cariad.cat.remoteparkassist.BR;
import technology.cariad.cat.remoteparkassist.R;
import technology.cariad.cat.remoteparkassist.screen.parkingdrive.DefaultDriveControlView;

public class RpaFragmentScreenPulloutDriveDefaultBindingImpl extends RpaFragmentScreenPulloutDriveDefaultBinding  {

  /**
   * Describes the toolbar and status layouts included under slot 0, placing them in slots 1 and 2.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The 8 is the total slot count and must match the count passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, 
        new String[] {"rpa_layout_toolbar_default", "layout_status_default"},
        new int[] {1, 2},
        new int[] {R.layout.rpa_layout_toolbar_default, R.layout.layout_status_default});
    // Views found by id take slots 3 to 7, after the root and the two includes.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.frameLayout_container_pullout_drive_default, 3);
    sViewsWithIds.put(R.id.defaultDriveControlView_pullout_drive_default, 4);
    sViewsWithIds.put(R.id.recyclerView_scenario_list_pullout_drive_default, 5);
    sViewsWithIds.put(R.id.button_close_scenario_selection_pullout_drive_default, 6);
    sViewsWithIds.put(R.id.progressView_scenario_selection_pullout_drive_default, 7);
  }
  /**
   * Starts at -1 with all bits set, so the binding counts as pending until the constructor's
   * invalidateAll sets it to 0x4.
   */
  private long mDirtyFlags = -1;

  /**
   * mapBindings walks the tree from root and fills an 8-entry array from the include and id
   * tables.
   */
  public RpaFragmentScreenPulloutDriveDefaultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  /**
   * Each cast must agree with the slot numbers in the static tables, or a ClassCastException is
   * thrown.
   */
  private RpaFragmentScreenPulloutDriveDefaultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 reserves one observed field for each included binding, matching local ids 0 and 1 in
    // onFieldChange.
    super(bindingComponent, root, 2
        , (android.widget.Button) bindings[6]
        , (DefaultDriveControlView) bindings[4]
        , (android.widget.FrameLayout) bindings[3]
        , (technology.cariad.cat.remoteparkassist.databinding.LayoutStatusDefaultBinding) bindings[2]
        , (technology.cariad.cat.remoteparkassist.databinding.RpaLayoutToolbarDefaultBinding) bindings[1]
        , (android.widget.ProgressBar) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
    // Links the included bindings to this one, so they rebind as part of this binding and not on
    // their own.
    setContainedBinding(this.layoutStatusPulloutDriveDefault);
    setContainedBinding(this.layoutToolbarPulloutDriveDefault);
    // Clears the root's plain tag after the slot mapping has read it; setRootTag then stores this
    // binding on the root.
    this.screenConstraintLayoutPulloutDriveDefault.setTag(null);
    setRootTag(root);
    // Schedules the first bind pass for this binding and both included ones.
    invalidateAll();
  }

  /**
   * Sets the mask to exactly 0x4, dropping any earlier bits, so 0x3 becomes 0x4, then invalidates
   * both included bindings and requests a rebind.
   */
  @Override
  public void invalidateAll() {
    // All access to mDirtyFlags in this class holds the lock on this object.
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    layoutToolbarPulloutDriveDefault.invalidateAll();
    layoutStatusPulloutDriveDefault.invalidateAll();
    requestRebind();
  }

  /**
   * True if any local bit is set or either included binding has pending work; the checks stop at
   * the first true.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (layoutToolbarPulloutDriveDefault.hasPendingBindings()) {
        return true;
    }
    if (layoutStatusPulloutDriveDefault.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  /**
   * Passes the same lifecycle owner on to both included bindings.
   */
  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    layoutToolbarPulloutDriveDefault.setLifecycleOwner(lifecycleOwner);
    layoutStatusPulloutDriveDefault.setLifecycleOwner(lifecycleOwner);
  }

  /**
   * Local id 0 is the status binding and 1 the toolbar; any other id returns false.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeLayoutStatusPulloutDriveDefault((technology.cariad.cat.remoteparkassist.databinding.LayoutStatusDefaultBinding) object, fieldId);
      case 1 :
        return onChangeLayoutToolbarPulloutDriveDefault((technology.cariad.cat.remoteparkassist.databinding.RpaLayoutToolbarDefaultBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Only BR._all, meaning all fields changed, sets bit 0x1 and returns true; any other field id
   * returns false.
   */
  private boolean onChangeLayoutStatusPulloutDriveDefault(technology.cariad.cat.remoteparkassist.databinding.LayoutStatusDefaultBinding LayoutStatusPulloutDriveDefault, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Same rule for the toolbar binding, setting bit 0x2.
   */
  private boolean onChangeLayoutToolbarPulloutDriveDefault(technology.cariad.cat.remoteparkassist.databinding.RpaLayoutToolbarDefaultBinding LayoutToolbarPulloutDriveDefault, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  /**
   * Clears all flags first, then runs pending work on the toolbar and then the status binding.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(layoutToolbarPulloutDriveDefault);
    executeBindingsOn(layoutStatusPulloutDriveDefault);
  }

  // The layout declares no variables; every id is accepted.
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
  /* flag mapping
      flag 0 (0x1L): layoutStatusPulloutDriveDefault
      flag 1 (0x2L): layoutToolbarPulloutDriveDefault
      flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
