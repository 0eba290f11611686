/*
 * Binds the correction-drive screen, whose ConstraintLayout root holds a toolbar, a FrameLayout
 * container and two included sub-layouts. For each included part, bind finds its root view by id
 * and wraps it in that sub-layout's own binding, so callers reach those children through nested
 * binding objects rather than flat fields. Lookups run in a fixed order, and the first absent id
 * ends binding with an exception.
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

public final class PilopaFragmentCorrectionDriveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutContainerDriveControlRpaFragmentCorrectionDrive;

  /**
   * This field holds a nested binding rather than a view; its own getRoot gives the included
   * layout's root.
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
    // The layout is inflated unattached and added by hand, so the returned root is this layout and
    // not parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pilopa_fragment_correction_drive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PilopaFragmentCorrectionDriveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.frameLayout_container_drive_control_rpa_fragment_correction_drive;
      FrameLayout frameLayoutContainerDriveControlRpaFragmentCorrectionDrive = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutContainerDriveControlRpaFragmentCorrectionDrive == null) {
        break missingId;
      }

      id = R.id.layout_correction_control_fragment_correction_drive;
      // It is found as a plain View because only its id is known at this level; the typed children
      // come from the nested bind call below.
      View layoutCorrectionControlFragmentCorrectionDrive = ViewBindings.findChildViewById(rootView, id);
      if (layoutCorrectionControlFragmentCorrectionDrive == null) {
        break missingId;
      }
      // The nested bind runs before the status layout and toolbar are looked up, so any failure it
      // raises surfaces ahead of a missing id later in this method.
      PilopaLayoutCorrectionControlBinding binding_layoutCorrectionControlFragmentCorrectionDrive = PilopaLayoutCorrectionControlBinding.bind(layoutCorrectionControlFragmentCorrectionDrive);

      id = R.id.layout_status_rpa_fragment_correction_drive;
      View layoutStatusRpaFragmentCorrectionDrive = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusRpaFragmentCorrectionDrive == null) {
        break missingId;
      }
      PilopaLayoutStatusDriveBinding binding_layoutStatusRpaFragmentCorrectionDrive = PilopaLayoutStatusDriveBinding.bind(layoutStatusRpaFragmentCorrectionDrive);

      // toolbar is checked last; if the correction-control include is also missing, the error
      // names that include instead of the toolbar.
      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout root, and all four children are non-null at this
      // point.
      return new PilopaFragmentCorrectionDriveBinding((ConstraintLayout) rootView,
          frameLayoutContainerDriveControlRpaFragmentCorrectionDrive,
          binding_layoutCorrectionControlFragmentCorrectionDrive,
          binding_layoutStatusRpaFragmentCorrectionDrive, toolbar);
    }
    // id still holds whichever lookup broke out, for example
    // layout_status_rpa_fragment_correction_drive when only that include is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
