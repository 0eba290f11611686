/*
 * Holds typed references to the views of the default parking-drive screen and offers static ways
 * to obtain them. The inflate overloads build a new view tree from
 * R.layout.rpa_fragment_screen_parking_drive_default, while bind wraps a tree that is already
 * inflated. Overloads without a component argument fill in DataBindingUtil.getDefaultComponent().
 * The status and toolbar parts are exposed as their own binding objects rather than plain views,
 * so callers reach their children through those objects. All fields are final and are set once in
 * the constructor.
 */
package technology.cariad.cat.remoteparkassist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import technology.cariad.cat.remoteparkassist.R;
import technology.cariad.cat.remoteparkassist.screen.parkingdrive.DefaultDriveControlView;

public abstract class RpaFragmentScreenParkingDriveDefaultBinding extends ViewDataBinding {

  /**
   * Custom drive control view found by id in the layout; the concrete class in this package fills
   * it from slot 4.
   */
  @NonNull
  public final DefaultDriveControlView defaultDriveControlViewParkingDriveDefault;

  @NonNull
  public final FrameLayout frameLayoutContainerParkingDriveDefault;

  /**
   * Binding of the included status layout, not a View, so its children are reached through its own
   * fields.
   */
  @NonNull
  public final LayoutStatusDefaultBinding layoutStatusParkingDriveDefault;

  /**
   * Binding of the included toolbar layout; it is a binding object rather than a View, like the
   * status field.
   */
  @NonNull
  public final RpaLayoutToolbarDefaultBinding layoutToolbarParkingDriveDefault;

  /**
   * Root of the layout, taken from slot 0 of the mapped views.
   */
  @NonNull
  public final ConstraintLayout screenConstraintLayoutParkingDriveDefault;

  /**
   * _localFieldCount tells the base class how many observed slots to reserve; the concrete class
   * in this package passes 2, one for each included binding.
   */
  protected RpaFragmentScreenParkingDriveDefaultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DefaultDriveControlView defaultDriveControlViewParkingDriveDefault,
      FrameLayout frameLayoutContainerParkingDriveDefault,
      LayoutStatusDefaultBinding layoutStatusParkingDriveDefault,
      RpaLayoutToolbarDefaultBinding layoutToolbarParkingDriveDefault,
      ConstraintLayout screenConstraintLayoutParkingDriveDefault) {
    super(_bindingComponent, _root, _localFieldCount);
    this.defaultDriveControlViewParkingDriveDefault = defaultDriveControlViewParkingDriveDefault;
    this.frameLayoutContainerParkingDriveDefault = frameLayoutContainerParkingDriveDefault;
    this.layoutStatusParkingDriveDefault = layoutStatusParkingDriveDefault;
    this.layoutToolbarParkingDriveDefault = layoutToolbarParkingDriveDefault;
    this.screenConstraintLayoutParkingDriveDefault = screenConstraintLayoutParkingDriveDefault;
  }

  /**
   * With attachToRoot true the new views are added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static RpaFragmentScreenParkingDriveDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RpaFragmentScreenParkingDriveDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and builds the binding class registered for that id;
    // the type argument only fixes the return type.
    return ViewDataBinding.<RpaFragmentScreenParkingDriveDefaultBinding>inflateInternal(inflater, R.layout.rpa_fragment_screen_parking_drive_default, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the new root is left unattached.
   */
  @NonNull
  public static RpaFragmentScreenParkingDriveDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RpaFragmentScreenParkingDriveDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false means no parent layout parameters are applied.
    return ViewDataBinding.<RpaFragmentScreenParkingDriveDefaultBinding>inflateInternal(inflater, R.layout.rpa_fragment_screen_parking_drive_default, null, false, component);
  }

  /**
   * Wraps a view tree that already exists, such as a fragment's view, without inflating again.
   */
  public static RpaFragmentScreenParkingDriveDefaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RpaFragmentScreenParkingDriveDefaultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding class is built for the view; the cast narrows the base
    // return type.
    return (RpaFragmentScreenParkingDriveDefaultBinding)bind(component, view, R.layout.rpa_fragment_screen_parking_drive_default);
  }
}
