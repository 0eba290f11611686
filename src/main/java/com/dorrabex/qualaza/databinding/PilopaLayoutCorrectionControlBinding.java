/*
 * Gives typed access to the correction-control layout, with three long-press buttons, two
 * guidelines and two Lottie animation views under a ConstraintLayout root. inflate makes the tree
 * without attaching it, adds it to a parent if asked, and hands the root to bind. bind looks up
 * all seven children by ID in a fixed order and builds the instance only when every lookup has
 * succeeded. The first one not found ends binding with a NullPointerException carrying that ID's
 * resource name.
 */
package com.dorrabex.qualaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrabex.qualaza.R;
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.PilopaLongPressMaterialButton;

public final class PilopaLayoutCorrectionControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PilopaLongPressMaterialButton driveBackwardButton;

  @NonNull
  public final PilopaLongPressMaterialButton driveForwardButton;

  /**
   * Guidelines are found by ID like any other child, so each must be present in the layout with
   * its ID or bind fails.
   */
  @NonNull
  public final Guideline guidelineButtonForwardCenterLayoutCorrectionControl;

  @NonNull
  public final Guideline guidelineButtonReverseCenterLayoutCorrectionControl;

  /**
   * Held as LottieAnimationView from the Lottie library, so callers can control playback through
   * that type directly.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationDriveBackward;

  @NonNull
  public final LottieAnimationView lottieAnimationDriveForward;

  @NonNull
  public final PilopaLongPressMaterialButton stopEngineButton;

  /**
   * Private; bind calls it only after all seven lookups have returned non-null views.
   */
  private PilopaLayoutCorrectionControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull PilopaLongPressMaterialButton driveBackwardButton,
      @NonNull PilopaLongPressMaterialButton driveForwardButton,
      @NonNull Guideline guidelineButtonForwardCenterLayoutCorrectionControl,
      @NonNull Guideline guidelineButtonReverseCenterLayoutCorrectionControl,
      @NonNull LottieAnimationView lottieAnimationDriveBackward,
      @NonNull LottieAnimationView lottieAnimationDriveForward,
      @NonNull PilopaLongPressMaterialButton stopEngineButton) {
    this.rootView = rootView;
    this.driveBackwardButton = driveBackwardButton;
    this.driveForwardButton = driveForwardButton;
    this.guidelineButtonForwardCenterLayoutCorrectionControl = guidelineButtonForwardCenterLayoutCorrectionControl;
    this.guidelineButtonReverseCenterLayoutCorrectionControl = guidelineButtonReverseCenterLayoutCorrectionControl;
    this.lottieAnimationDriveBackward = lottieAnimationDriveBackward;
    this.lottieAnimationDriveForward = lottieAnimationDriveForward;
    this.stopEngineButton = stopEngineButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root receives no layout parameters derived from a container and is left
   * unattached.
   */
  @NonNull
  public static PilopaLayoutCorrectionControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilopaLayoutCorrectionControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is kept from the inflater so it returns the root view itself, which bind
    // needs. Attaching then happens with addView, and a parent must be given whenever the flag is
    // true.
    View root = inflater.inflate(R.layout.pilopa_layout_correction_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PilopaLayoutCorrectionControlBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just tried,
    // so the code below can name it.
    missingId: {
      id = R.id.drive_backward_button;
      PilopaLongPressMaterialButton driveBackwardButton = ViewBindings.findChildViewById(rootView, id);
      if (driveBackwardButton == null) {
        break missingId;
      }

      id = R.id.drive_forward_button;
      PilopaLongPressMaterialButton driveForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (driveForwardButton == null) {
        break missingId;
      }

      // Found through ViewBindings.findChildViewById on the root, which searches the root's
      // descendants rather than the whole window.
      id = R.id.guideline_button_forward_center_layout_correction_control;
      Guideline guidelineButtonForwardCenterLayoutCorrectionControl = ViewBindings.findChildViewById(rootView, id);
      if (guidelineButtonForwardCenterLayoutCorrectionControl == null) {
        break missingId;
      }

      id = R.id.guideline_button_reverse_center_layout_correction_control;
      Guideline guidelineButtonReverseCenterLayoutCorrectionControl = ViewBindings.findChildViewById(rootView, id);
      if (guidelineButtonReverseCenterLayoutCorrectionControl == null) {
        break missingId;
      }

      id = R.id.lottie_animation_drive_backward;
      LottieAnimationView lottieAnimationDriveBackward = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationDriveBackward == null) {
        break missingId;
      }

      id = R.id.lottie_animation_drive_forward;
      LottieAnimationView lottieAnimationDriveForward = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationDriveForward == null) {
        break missingId;
      }

      // The last lookup; for example, if only this button is absent, the six earlier lookups
      // succeed and id ends as R.id.stop_engine_button.
      id = R.id.stop_engine_button;
      PilopaLongPressMaterialButton stopEngineButton = ViewBindings.findChildViewById(rootView, id);
      if (stopEngineButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of another type throws ClassCastException
      // here even when all seven children exist.
      return new PilopaLayoutCorrectionControlBinding((ConstraintLayout) rootView,
          driveBackwardButton, driveForwardButton, guidelineButtonForwardCenterLayoutCorrectionControl, guidelineButtonReverseCenterLayoutCorrectionControl, lottieAnimationDriveBackward, lottieAnimationDriveForward, stopEngineButton);
    }
    // getResourceName yields package:type/entry, so the message names the failed ID by its full
    // resource name rather than its integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
