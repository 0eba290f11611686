/*
 * Binds the pull-out drive layout to typed fields for its drive control, maneuver selection,
 * status section and toolbar. The inflate overloads read the layout and give its root to bind.
 * bind treats the root itself as one of the bound views, then resolves five children in a fixed
 * order and builds the instance only when every one is found. The status section is an included
 * layout wrapped by its own binding class. The first missing child aborts binding with a
 * NullPointerException naming its ID.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.dashboard.pilopa.widget.PilopaDriveControlView;
import qualaza.lamborghini.dashboard.pilopa.widget.PilopaManeuverSelectionView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class PilopaFragmentPulloutDriveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view object as rootView, because bind assigns the root to both; this field
   * gives that root a public, named handle.
   */
  @NonNull
  public final ConstraintLayout constrainLayoutRootFragmentPulloutDrive;

  @NonNull
  public final PilopaDriveControlView driveControlViewFragmentPulloutDrive;

  @NonNull
  public final FrameLayout frameLayoutContainerDriveControlRpaFragmentPulloutDrive;

  /**
   * Held as a nested binding, so the status section's views are reached through this object.
   */
  @NonNull
  public final PilopaLayoutStatusDriveBinding layoutStatusRpaFragmentPulloutDrive;

  @NonNull
  public final PilopaManeuverSelectionView maneuverSelectionViewFragmentPulloutDrive;

  @NonNull
  public final LamboToolbar toolbar;

  /**
   * Private so that only bind, after all lookups pass, can create an instance.
   */
  private PilopaFragmentPulloutDriveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constrainLayoutRootFragmentPulloutDrive,
      @NonNull PilopaDriveControlView driveControlViewFragmentPulloutDrive,
      @NonNull FrameLayout frameLayoutContainerDriveControlRpaFragmentPulloutDrive,
      @NonNull PilopaLayoutStatusDriveBinding layoutStatusRpaFragmentPulloutDrive,
      @NonNull PilopaManeuverSelectionView maneuverSelectionViewFragmentPulloutDrive,
      @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.constrainLayoutRootFragmentPulloutDrive = constrainLayoutRootFragmentPulloutDrive;
    this.driveControlViewFragmentPulloutDrive = driveControlViewFragmentPulloutDrive;
    this.frameLayoutContainerDriveControlRpaFragmentPulloutDrive = frameLayoutContainerDriveControlRpaFragmentPulloutDrive;
    this.layoutStatusRpaFragmentPulloutDrive = layoutStatusRpaFragmentPulloutDrive;
    this.maneuverSelectionViewFragmentPulloutDrive = maneuverSelectionViewFragmentPulloutDrive;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PilopaFragmentPulloutDriveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilopaFragmentPulloutDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. parent only shapes the root's layout parameters, and any attaching
    // happens manually below.
    View root = inflater.inflate(R.layout.pilopa_fragment_pullout_drive, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PilopaFragmentPulloutDriveBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be named in the exception.
    int id;
    // The root field needs no lookup, so it is set before the first id assignment. id is still
    // definitely assigned at the throw because every break follows an assignment.
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails at once
      // with ClassCastException rather than the missing-view error.
      ConstraintLayout constrainLayoutRootFragmentPulloutDrive = (ConstraintLayout) rootView;

      id = R.id.driveControlView_fragment_pullout_drive;
      PilopaDriveControlView driveControlViewFragmentPulloutDrive = ViewBindings.findChildViewById(rootView, id);
      if (driveControlViewFragmentPulloutDrive == null) {
        break missingId;
      }

      id = R.id.frameLayout_container_drive_control_rpa_fragment_pullout_drive;
      FrameLayout frameLayoutContainerDriveControlRpaFragmentPulloutDrive = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutContainerDriveControlRpaFragmentPulloutDrive == null) {
        break missingId;
      }

      id = R.id.layout_status_rpa_fragment_pullout_drive;
      View layoutStatusRpaFragmentPulloutDrive = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusRpaFragmentPulloutDrive == null) {
        break missingId;
      }
      // Wrapping happens as soon as the included root is found, so the constructor receives a
      // binding object.
      PilopaLayoutStatusDriveBinding binding_layoutStatusRpaFragmentPulloutDrive = PilopaLayoutStatusDriveBinding.bind(layoutStatusRpaFragmentPulloutDrive);

      // If this view is missing, the three lookups above have succeeded, id holds this ID, and its
      // resource name is the one reported.
      id = R.id.maneuverSelectionView_fragment_pullout_drive;
      PilopaManeuverSelectionView maneuverSelectionViewFragmentPulloutDrive = ViewBindings.findChildViewById(rootView, id);
      if (maneuverSelectionViewFragmentPulloutDrive == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast a second time for the private field; the result is the same object as
      // constrainLayoutRootFragmentPulloutDrive.
      return new PilopaFragmentPulloutDriveBinding((ConstraintLayout) rootView,
          constrainLayoutRootFragmentPulloutDrive, driveControlViewFragmentPulloutDrive,
          frameLayoutContainerDriveControlRpaFragmentPulloutDrive,
          binding_layoutStatusRpaFragmentPulloutDrive, maneuverSelectionViewFragmentPulloutDrive,
          toolbar);
    }
    // id names the lookup that returned null; getResourceName gives its readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
