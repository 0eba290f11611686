/*
 * Gathers the lockscreen layout's child views, including an unlock button, a connection-status
 * text and an included vehicle layout, into one object with final fields. inflate creates the tree
 * and optionally adds it to a parent before calling bind. bind checks seven required children by
 * ID, stopping at the first missing one with a named error. The vehicle include becomes a nested
 * PilopaLayoutScreensVehicleBinding instead of a raw View.
 */
package com.dorrabex.qualaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrabex.qualaza.R;
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.LamboMaterialButton;
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.LamboTextView;
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.LamboToolbar;

/**
 * Instances exist only through bind, since the constructor is private and every field is final.
 */
public final class PilopaFragmentLockscreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutContainerUnlockButtonRpaLockscreen;

  /**
   * Holds a nested binding over the included vehicle layout, so callers reach its children through
   * this object rather than by ID.
   */
  @NonNull
  public final PilopaLayoutScreensVehicleBinding layoutVehicleImageRpaFragmentLockscreen;

  @NonNull
  public final ProgressBar progressBarRpaFragmentLockscreen;

  @NonNull
  public final LamboTextView textViewInfoRpaFragmentLockscreen;

  @NonNull
  public final LamboTextView textviewConnectionStatus;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboMaterialButton unlockButtonFragmentLockscreen;

  /**
   * Stores views bind already found non-null; it runs no lookups itself.
   */
  private PilopaFragmentLockscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutContainerUnlockButtonRpaLockscreen,
      @NonNull PilopaLayoutScreensVehicleBinding layoutVehicleImageRpaFragmentLockscreen,
      @NonNull ProgressBar progressBarRpaFragmentLockscreen,
      @NonNull LamboTextView textViewInfoRpaFragmentLockscreen,
      @NonNull LamboTextView textviewConnectionStatus, @NonNull LamboToolbar toolbar,
      @NonNull LamboMaterialButton unlockButtonFragmentLockscreen) {
    this.rootView = rootView;
    this.constraintLayoutContainerUnlockButtonRpaLockscreen = constraintLayoutContainerUnlockButtonRpaLockscreen;
    this.layoutVehicleImageRpaFragmentLockscreen = layoutVehicleImageRpaFragmentLockscreen;
    this.progressBarRpaFragmentLockscreen = progressBarRpaFragmentLockscreen;
    this.textViewInfoRpaFragmentLockscreen = textViewInfoRpaFragmentLockscreen;
    this.textviewConnectionStatus = textviewConnectionStatus;
    this.toolbar = toolbar;
    this.unlockButtonFragmentLockscreen = unlockButtonFragmentLockscreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PilopaFragmentLockscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root's layout parameters are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilopaFragmentLockscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout parameters but never attaches; attachToParent true then
    // needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.pilopa_fragment_lockscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws when the root may already be in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static PilopaFragmentLockscreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before every lookup so a break leaves it at the missing view. For example,
      // if the unlock-button container is found but layout_vehicle_image_rpa_fragment_lockscreen
      // is not, id holds the include's ID and the exception names it.
      id = R.id.constraintLayout_container_unlock_button_rpa_lockscreen;
      ConstraintLayout constraintLayoutContainerUnlockButtonRpaLockscreen = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutContainerUnlockButtonRpaLockscreen == null) {
        break missingId;
      }

      id = R.id.layout_vehicle_image_rpa_fragment_lockscreen;
      View layoutVehicleImageRpaFragmentLockscreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutVehicleImageRpaFragmentLockscreen == null) {
        break missingId;
      }
      // The include's root is wrapped only after it is found; resolving its own children is left
      // to PilopaLayoutScreensVehicleBinding.bind.
      PilopaLayoutScreensVehicleBinding binding_layoutVehicleImageRpaFragmentLockscreen = PilopaLayoutScreensVehicleBinding.bind(layoutVehicleImageRpaFragmentLockscreen);

      id = R.id.progressBar_rpa_fragment_lockscreen;
      ProgressBar progressBarRpaFragmentLockscreen = ViewBindings.findChildViewById(rootView, id);
      if (progressBarRpaFragmentLockscreen == null) {
        break missingId;
      }

      id = R.id.textView_info_rpa_fragment_lockscreen;
      LamboTextView textViewInfoRpaFragmentLockscreen = ViewBindings.findChildViewById(rootView, id);
      if (textViewInfoRpaFragmentLockscreen == null) {
        break missingId;
      }

      id = R.id.textview_connection_status;
      LamboTextView textviewConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (textviewConnectionStatus == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unlock_button_fragment_lockscreen;
      LamboMaterialButton unlockButtonFragmentLockscreen = ViewBindings.findChildViewById(rootView, id);
      if (unlockButtonFragmentLockscreen == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, because the two LamboTextView
      // parameters share a type and would compile if swapped.
      return new PilopaFragmentLockscreenBinding((ConstraintLayout) rootView,
          constraintLayoutContainerUnlockButtonRpaLockscreen,
          binding_layoutVehicleImageRpaFragmentLockscreen, progressBarRpaFragmentLockscreen,
          textViewInfoRpaFragmentLockscreen, textviewConnectionStatus, toolbar,
          unlockButtonFragmentLockscreen);
    }
    // Resolves the numeric ID to its package:type/entry resource name, so the exception names the
    // missing layout view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
