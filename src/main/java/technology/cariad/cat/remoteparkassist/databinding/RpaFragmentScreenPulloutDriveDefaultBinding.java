/*
 * Gives typed access to the views of the default pull-out drive screen and static factories that
 * create or attach it. Besides a drive control view, a frame container and the included status and
 * toolbar parts, it exposes a Button, a ProgressBar and a RecyclerView. inflate builds a new tree
 * from R.layout.rpa_fragment_screen_pullout_drive_default; bind wraps a tree that is already
 * inflated. Overloads without a component argument fill in DataBindingUtil.getDefaultComponent(),
 * while the deprecated ones take it explicitly. Each field is final and set once by the
 * constructor.
 */
package technology.cariad.cat.remoteparkassist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import technology.cariad.cat.remoteparkassist.R;
import technology.cariad.cat.remoteparkassist.screen.parkingdrive.DefaultDriveControlView;

public abstract class RpaFragmentScreenPulloutDriveDefaultBinding extends ViewDataBinding {

  /**
   * Button found by id; the concrete class in this package fills it from slot 6.
   */
  @NonNull
  public final Button buttonCloseScenarioSelectionPulloutDriveDefault;

  /**
   * Custom drive control view, taken from slot 4.
   */
  @NonNull
  public final DefaultDriveControlView defaultDriveControlViewPulloutDriveDefault;

  /**
   * Frame container, taken from slot 3.
   */
  @NonNull
  public final FrameLayout frameLayoutContainerPulloutDriveDefault;

  /**
   * Binding of the included status layout, not a View; its children are reached through it.
   */
  @NonNull
  public final LayoutStatusDefaultBinding layoutStatusPulloutDriveDefault;

  /**
   * Binding of the included toolbar layout, filled from slot 1.
   */
  @NonNull
  public final RpaLayoutToolbarDefaultBinding layoutToolbarPulloutDriveDefault;

  /**
   * Progress bar found by id, taken from slot 7.
   */
  @NonNull
  public final ProgressBar progressViewScenarioSelectionPulloutDriveDefault;

  /**
   * List view taken from slot 5; this class sets no adapter on it.
   */
  @NonNull
  public final RecyclerView recyclerViewScenarioListPulloutDriveDefault;

  /**
   * Root of the layout, taken from slot 0.
   */
  @NonNull
  public final ConstraintLayout screenConstraintLayoutPulloutDriveDefault;

  /**
   * Only stores the views; the local field count goes to the base class, which sizes its table of
   * observed fields from it.
   */
  protected RpaFragmentScreenPulloutDriveDefaultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonCloseScenarioSelectionPulloutDriveDefault,
      DefaultDriveControlView defaultDriveControlViewPulloutDriveDefault,
      FrameLayout frameLayoutContainerPulloutDriveDefault,
      LayoutStatusDefaultBinding layoutStatusPulloutDriveDefault,
      RpaLayoutToolbarDefaultBinding layoutToolbarPulloutDriveDefault,
      ProgressBar progressViewScenarioSelectionPulloutDriveDefault,
      RecyclerView recyclerViewScenarioListPulloutDriveDefault,
      ConstraintLayout screenConstraintLayoutPulloutDriveDefault) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCloseScenarioSelectionPulloutDriveDefault = buttonCloseScenarioSelectionPulloutDriveDefault;
    this.defaultDriveControlViewPulloutDriveDefault = defaultDriveControlViewPulloutDriveDefault;
    this.frameLayoutContainerPulloutDriveDefault = frameLayoutContainerPulloutDriveDefault;
    this.layoutStatusPulloutDriveDefault = layoutStatusPulloutDriveDefault;
    this.layoutToolbarPulloutDriveDefault = layoutToolbarPulloutDriveDefault;
    this.progressViewScenarioSelectionPulloutDriveDefault = progressViewScenarioSelectionPulloutDriveDefault;
    this.recyclerViewScenarioListPulloutDriveDefault = recyclerViewScenarioListPulloutDriveDefault;
    this.screenConstraintLayoutPulloutDriveDefault = screenConstraintLayoutPulloutDriveDefault;
  }

  /**
   * attachToRoot decides whether the new root is added to root or only receives root's layout
   * parameters.
   */
  @NonNull
  public static RpaFragmentScreenPulloutDriveDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RpaFragmentScreenPulloutDriveDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and builds the binding registered for it; the type
    // argument fixes the return type.
    return ViewDataBinding.<RpaFragmentScreenPulloutDriveDefaultBinding>inflateInternal(inflater, R.layout.rpa_fragment_screen_pullout_drive_default, root, attachToRoot, component);
  }

  @NonNull
  public static RpaFragmentScreenPulloutDriveDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RpaFragmentScreenPulloutDriveDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false applies no parent layout parameters.
    return ViewDataBinding.<RpaFragmentScreenPulloutDriveDefaultBinding>inflateInternal(inflater, R.layout.rpa_fragment_screen_pullout_drive_default, null, false, component);
  }

  /**
   * Wraps an already inflated view tree instead of creating a new one.
   */
  public static RpaFragmentScreenPulloutDriveDefaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RpaFragmentScreenPulloutDriveDefaultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id picks the binding class for the view; the cast narrows the base return type.
    return (RpaFragmentScreenPulloutDriveDefaultBinding)bind(component, view, R.layout.rpa_fragment_screen_pullout_drive_default);
  }
}
