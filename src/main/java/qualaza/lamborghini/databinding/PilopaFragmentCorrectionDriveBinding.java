/*
 * Binds the pilopa_fragment_correction_drive layout to typed fields: a frame container, a toolbar
 * and two included sub-layouts that are wrapped in bindings of their own. inflate builds the view
 * tree and hands its root to bind. bind finds each child by id in a fixed order and passes the two
 * included views to PilopaLayoutCorrectionControlBinding.bind and
 * PilopaLayoutStatusDriveBinding.bind before calling the private constructor. Any lookup that
 * returns null ends the labelled block and becomes a NullPointerException naming that id, so
 * callers get either a complete binding or an exception.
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
import qualaza.lamborghini.widgets.LamboToolbar;

public final class PilopaFragmentCorrectionDriveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutContainerDriveControlRpaFragmentCorrectionDrive;

  /**
   * Held as a nested binding built from the view with id
   * layout_correction_control_fragment_correction_drive, so that layout's children are reached
   * through it.
   */
  @NonNull
  public final PilopaLayoutCorrectionControlBinding layoutCorrectionControlFragmentCorrectionDrive;

  @NonNull
  public final PilopaLayoutStatusDriveBinding layoutStatusRpaFragmentCorrectionDrive;

  @NonNull
  public final LamboToolbar toolbar;

  private PilopaFragmentCorrectionDriveBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayoutContainerDriveControlRpaFragmentCorrectionDrive,
      @NonNull PilopaLayoutCorrectionControlBinding layoutCorrectionControlFragmentCorrectionDrive,
      @NonNull PilopaLayoutStatusDriveBinding layoutStatusRpaFragmentCorrectionDrive,
      @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.frameLayoutContainerDriveControlRpaFragmentCorrectionDrive = frameLayoutContainerDriveControlRpaFragmentCorrectionDrive;
    this.layoutCorrectionControlFragmentCorrectionDrive = layoutCorrectionControlFragmentCorrectionDrive;
    this.layoutStatusRpaFragmentCorrectionDrive = layoutStatusRpaFragmentCorrectionDrive;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PilopaFragmentCorrectionDriveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilopaFragmentCorrectionDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so the returned root is the
    // inflated view and not the parent.
    View root = inflater.inflate(R.layout.pilopa_fragment_correction_drive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PilopaFragmentCorrectionDriveBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.frameLayout_container_drive_control_rpa_fragment_correction_drive;
      FrameLayout frameLayoutContainerDriveControlRpaFragmentCorrectionDrive = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutContainerDriveControlRpaFragmentCorrectionDrive == null) {
        break missingId;
      }

      id = R.id.layout_correction_control_fragment_correction_drive;
      // Found as a plain View so it can be null-checked before the nested bind receives it.
      View layoutCorrectionControlFragmentCorrectionDrive = ViewBindings.findChildViewById(rootView, id);
      if (layoutCorrectionControlFragmentCorrectionDrive == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so if the status layout or toolbar is missing, this
      // nested binding has already been built and is discarded with the exception.
      PilopaLayoutCorrectionControlBinding binding_layoutCorrectionControlFragmentCorrectionDrive = PilopaLayoutCorrectionControlBinding.bind(layoutCorrectionControlFragmentCorrectionDrive);

      id = R.id.layout_status_rpa_fragment_correction_drive;
      View layoutStatusRpaFragmentCorrectionDrive = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusRpaFragmentCorrectionDrive == null) {
        break missingId;
      }
      PilopaLayoutStatusDriveBinding binding_layoutStatusRpaFragmentCorrectionDrive = PilopaLayoutStatusDriveBinding.bind(layoutStatusRpaFragmentCorrectionDrive);

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new PilopaFragmentCorrectionDriveBinding((ConstraintLayout) rootView,
          frameLayoutContainerDriveControlRpaFragmentCorrectionDrive,
          binding_layoutCorrectionControlFragmentCorrectionDrive,
          binding_layoutStatusRpaFragmentCorrectionDrive, toolbar);
    }
    // id still holds the value set just before the failed lookup; with only the toolbar missing,
    // the message ends with the resource name of R.id.toolbar, in package:id/toolbar form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
