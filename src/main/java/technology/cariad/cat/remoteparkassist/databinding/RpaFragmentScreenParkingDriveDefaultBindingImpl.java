/*
 * Concrete binding for the default parking-drive screen: it resolves the layout's views into a
 * slot array once, hands them to the abstract parent, and tracks pending work in a bit mask. Slots
 * 0 to 4 hold the root, toolbar binding, status binding, frame container and drive control view.
 * mDirtyFlags drives every rebind: invalidateAll resets it, the change callbacks for the two
 * included bindings add bits, and executeBindings clears it and forwards to the included bindings.
 * Lifecycle owner and invalidation are passed on to both included bindings so the whole screen
 * updates together.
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

public class RpaFragmentScreenParkingDriveDefaultBindingImpl extends RpaFragmentScreenParkingDriveDefaultBinding  {

  /**
   * Describes the two layouts included under slot 0, with the toolbar in slot 1 and the status in
   * slot 2.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The 5 is the total slot count and must match the count given to mapBindings in the public
    // constructor.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0, 
        new String[] {"rpa_layout_toolbar_default", "layout_status_default"},
        new int[] {1, 2},
        new int[] {R.layout.rpa_layout_toolbar_default, R.layout.layout_status_default});
    // Views found by id get the slots after the includes: the frame container 3 and the drive
    // control view 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.frameLayout_container_parking_drive_default, 3);
    sViewsWithIds.put(R.id.defaultDriveControlView_parking_drive_default, 4);
  }
  /**
   * Starts at -1 with all bits set, so the binding counts as pending until the constructor's
   * invalidateAll narrows it to 0x4.
   */
  private long mDirtyFlags = -1;

  /**
   * mapBindings walks the tree from root and fills a 5-entry array using the include and id
   * tables.
   */
  public RpaFragmentScreenParkingDriveDefaultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  /**
   * Each cast must agree with the slot numbers in the static tables, or a ClassCastException is
   * thrown.
   */
  private RpaFragmentScreenParkingDriveDefaultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 reserves one observed field for each included binding, matching local ids 0 and 1 in
    // onFieldChange.
    super(bindingComponent, root, 2
        , (DefaultDriveControlView) bindings[4]
        , (android.widget.FrameLayout) bindings[3]
        , (technology.cariad.cat.remoteparkassist.databinding.LayoutStatusDefaultBinding) bindings[2]
        , (technology.cariad.cat.remoteparkassist.databinding.RpaLayoutToolbarDefaultBinding) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
    // Links each included binding to this one, so it is rebound as part of this binding rather
    // than on its own.
    setContainedBinding(this.layoutStatusParkingDriveDefault);
    setContainedBinding(this.layoutToolbarParkingDriveDefault);
    // Clears the root's plain tag once the slot mapping has read it; setRootTag then stores this
    // binding on the root.
    this.screenConstraintLayoutParkingDriveDefault.setTag(null);
    setRootTag(root);
    // Schedules the first bind pass for this binding and both included ones.
    invalidateAll();
  }

  /**
   * Replaces all flags with bit 0x4 rather than adding to them, so for example flags 0x3 become
   * 0x4, then marks both included bindings dirty and requests a rebind.
   */
  @Override
  public void invalidateAll() {
    // All reads and writes of mDirtyFlags in this class hold the lock on this object.
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    layoutToolbarParkingDriveDefault.invalidateAll();
    layoutStatusParkingDriveDefault.invalidateAll();
    requestRebind();
  }

  /**
   * Reports pending work if any local bit is set or either included binding reports it, stopping
   * at the first true.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (layoutToolbarParkingDriveDefault.hasPendingBindings()) {
        return true;
    }
    if (layoutStatusParkingDriveDefault.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  /**
   * Gives both included bindings the same lifecycle owner as this one.
   */
  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    layoutToolbarParkingDriveDefault.setLifecycleOwner(lifecycleOwner);
    layoutStatusParkingDriveDefault.setLifecycleOwner(lifecycleOwner);
  }

  /**
   * Local id 0 is the status binding and 1 the toolbar; any other id reports no change.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeLayoutStatusParkingDriveDefault((technology.cariad.cat.remoteparkassist.databinding.LayoutStatusDefaultBinding) object, fieldId);
      case 1 :
        return onChangeLayoutToolbarParkingDriveDefault((technology.cariad.cat.remoteparkassist.databinding.RpaLayoutToolbarDefaultBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Only a change to all fields at once (BR._all) counts: it sets bit 0x1 and returns true; any
   * other field id returns false.
   */
  private boolean onChangeLayoutStatusParkingDriveDefault(technology.cariad.cat.remoteparkassist.databinding.LayoutStatusDefaultBinding LayoutStatusParkingDriveDefault, int fieldId) {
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
  private boolean onChangeLayoutToolbarParkingDriveDefault(technology.cariad.cat.remoteparkassist.databinding.RpaLayoutToolbarDefaultBinding LayoutToolbarParkingDriveDefault, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  /**
   * Clears every flag before running the pending work of the toolbar and then the status binding;
   * with no variables, nothing else is bound here.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(layoutToolbarParkingDriveDefault);
    executeBindingsOn(layoutStatusParkingDriveDefault);
  }

  // The layout declares no variables; every id is accepted.
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
  /* flag mapping
      flag 0 (0x1L): layoutStatusParkingDriveDefault
      flag 1 (0x2L): layoutToolbarParkingDriveDefault
      flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
