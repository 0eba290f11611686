/*
 * Gives typed access to the views of the pull-out-drive fragment layout. inflate creates the tree
 * and hands its root to bind, which checks each required descendant before the private constructor
 * runs. One field is the root itself cast to ConstraintLayout rather than a looked-up child, so an
 * instance exposes the same root object twice. The included status layout is wrapped in its own
 * binding during bind. The first absent child stops binding with a NullPointerException that
 * carries its resource name.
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
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.view.PilopaManeuverSelectionView;

public final class PilopaFragmentPulloutDriveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object that getRoot returns: bind fills it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout constrainLayoutRootFragmentPulloutDrive;

  @NonNull
  public final PilopaDriveControlView driveControlViewFragmentPulloutDrive;

  @NonNull
  public final FrameLayout frameLayoutContainerDriveControlRpaFragmentPulloutDrive;

  /**
   * A nested binding, not a View; reach the status layout's root through its getRoot.
   */
  @NonNull
  public final PilopaLayoutStatusDriveBinding layoutStatusRpaFragmentPulloutDrive;

  @NonNull
  public final PilopaManeuverSelectionView maneuverSelectionViewFragmentPulloutDrive;

  @NonNull
  public final LamboToolbar toolbar;

  /**
   * Private, so every instance comes from bind, after its null checks have passed.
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

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * container.
   */
  @NonNull
  public static PilopaFragmentPulloutDriveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilopaFragmentPulloutDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater, which therefore returns the layout root and
    // not the parent; the root is added to the parent by hand below. A parent must be supplied
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pilopa_fragment_pullout_drive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PilopaFragmentPulloutDriveBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    // Each break jumps past the return to the code below, with id naming the lookup that just
    // failed.
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with
      // ClassCastException before any child is searched. Because this field needs no lookup, it
      // can never be the reported missing ID.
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
      // The status layout's own bind runs on the found view. Whatever it throws reaches the caller
      // unchanged, and the lookups after it then never run.
      PilopaLayoutStatusDriveBinding binding_layoutStatusRpaFragmentPulloutDrive = PilopaLayoutStatusDriveBinding.bind(layoutStatusRpaFragmentPulloutDrive);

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

      // The root is passed twice, once as rootView and once as the field filled by the earlier
      // cast; both refer to one object.
      return new PilopaFragmentPulloutDriveBinding((ConstraintLayout) rootView, constrainLayoutRootFragmentPulloutDrive, driveControlViewFragmentPulloutDrive, frameLayoutContainerDriveControlRpaFragmentPulloutDrive, binding_layoutStatusRpaFragmentPulloutDrive, maneuverSelectionViewFragmentPulloutDrive, toolbar);
    }
    // For example, if every lookup up to the maneuver view succeeds and that view is absent, id is
    // R.id.maneuverSelectionView_fragment_pullout_drive, and the message appends its
    // package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
