/*
 * Gives typed access to the views of the parking-drive fragment layout. Either inflate builds the
 * view tree and passes its root to bind, or a caller hands an already-inflated root straight to
 * bind. bind finds the required descendants by ID and wraps the included status layout in its own
 * binding class. Only then does it call the private constructor, so each looked-up view an
 * instance holds is non-null. If a required child is absent, no instance is created and a
 * NullPointerException names the missing resource.
 */
package com.dorrabex.qualaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrabex.qualaza.R;
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.LamboToolbar;
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.view.PilopaDriveControlView;

public final class PilopaFragmentParkingDriveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutContainerDriveControlRpaFragmentParkingDrive;

  /**
   * A binding for the included status layout, not a View; its root view is reached through that
   * binding's getRoot.
   */
  @NonNull
  public final PilopaLayoutStatusDriveBinding layoutStatusParkingDrive;

  @NonNull
  public final PilopaDriveControlView rpaDriveControlViewRpaFragmentParkingDrive;

  @NonNull
  public final LamboToolbar toolbar;

  /**
   * Private, so instances come only from bind after all of its lookups have succeeded.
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

  /**
   * With no parent the inflater has no container to build the root's layout parameters from, and
   * nothing is attached.
   */
  @NonNull
  public static PilopaFragmentParkingDriveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilopaFragmentParkingDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root itself and not the
    // parent. A given parent still shapes the root's layout parameters, and attaching happens
    // below with addView.
    View root = inflater.inflate(R.layout.pilopa_fragment_parking_drive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PilopaFragmentParkingDriveBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    // A break leaves this block with id still holding the ID of the failed lookup, which the code
    // after the block turns into the error message.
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
      // The found view goes to the status layout's own bind, so that class's requirements on the
      // view apply here too, and anything it throws propagates out of this method.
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

      // A root that is not a ConstraintLayout throws ClassCastException at this cast, even after
      // every child was found.
      return new PilopaFragmentParkingDriveBinding((ConstraintLayout) rootView, frameLayoutContainerDriveControlRpaFragmentParkingDrive, binding_layoutStatusParkingDrive, rpaDriveControlViewRpaFragmentParkingDrive, toolbar);
    }
    // getResourceName returns the package:type/entry form. For example, with only the toolbar
    // absent, id is R.id.toolbar and the message ends with a full name whose entry part is
    // toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
