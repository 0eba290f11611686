/*
 * Binds the parking-drive layout to typed fields. The inflate overloads read the layout and pass
 * its root to bind, which looks up four required children in order and builds the instance only
 * when all are found. The status section is an included layout handed to its own binding class. A
 * missing child ends binding with a NullPointerException naming its ID.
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
import qualaza.lamborghini.widgets.LamboToolbar;

public final class PilopaFragmentParkingDriveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutContainerDriveControlRpaFragmentParkingDrive;

  /**
   * Held as a nested binding, so callers reach the status views through this object rather than
   * through fields of this class.
   */
  @NonNull
  public final PilopaLayoutStatusDriveBinding layoutStatusParkingDrive;

  @NonNull
  public final PilopaDriveControlView rpaDriveControlViewRpaFragmentParkingDrive;

  @NonNull
  public final LamboToolbar toolbar;

  /**
   * Private so that bind is the only route to an instance, which guarantees every field was
   * actually found.
   */
  private PilopaFragmentParkingDriveBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayoutContainerDriveControlRpaFragmentParkingDrive,
      @NonNull PilopaLayoutStatusDriveBinding layoutStatusParkingDrive,
      @NonNull PilopaDriveControlView rpaDriveControlViewRpaFragmentParkingDrive,
      @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.frameLayoutContainerDriveControlRpaFragmentParkingDrive = frameLayoutContainerDriveControlRpaFragmentParkingDrive;
    this.layoutStatusParkingDrive = layoutStatusParkingDrive;
    this.rpaDriveControlViewRpaFragmentParkingDrive = rpaDriveControlViewRpaFragmentParkingDrive;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PilopaFragmentParkingDriveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilopaFragmentParkingDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever the flag says. parent only supplies layout parameters, and
    // attaching happens below, so bind is handed the inflated root and not the parent.
    View root = inflater.inflate(R.layout.pilopa_fragment_parking_drive, parent, false);
    // Needs a non-null parent when true; the one-argument overload always passes false, so it
    // never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PilopaFragmentParkingDriveBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be named in the exception.
    int id;
    // A null lookup jumps to just after this block with id left on the failing ID. If the toolbar
    // is missing, for instance, three lookups have succeeded and the message names the
    // R.id.toolbar resource.
    missingId: {
      id = R.id.frameLayout_container_drive_control_rpa_fragment_parking_drive;
      FrameLayout frameLayoutContainerDriveControlRpaFragmentParkingDrive = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutContainerDriveControlRpaFragmentParkingDrive == null) {
        break missingId;
      }

      id = R.id.layout_status_parking_drive;
      View layoutStatusParkingDrive = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusParkingDrive == null) {
        break missingId;
      }
      // Wrapped immediately so the constructor gets the status binding rather than the bare
      // included root.
      PilopaLayoutStatusDriveBinding binding_layoutStatusParkingDrive = PilopaLayoutStatusDriveBinding.bind(layoutStatusParkingDrive);

      id = R.id.rpaDriveControlView_rpa_fragment_parking_drive;
      PilopaDriveControlView rpaDriveControlViewRpaFragmentParkingDrive = ViewBindings.findChildViewById(rootView, id);
      if (rpaDriveControlViewRpaFragmentParkingDrive == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // If the layout root is not a ConstraintLayout, this fails with ClassCastException instead
      // of the missing-view error.
      return new PilopaFragmentParkingDriveBinding((ConstraintLayout) rootView,
          frameLayoutContainerDriveControlRpaFragmentParkingDrive,
          binding_layoutStatusParkingDrive, rpaDriveControlViewRpaFragmentParkingDrive, toolbar);
    }
    // Only reached by a break, and every break follows an assignment to id, so id is always set
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
