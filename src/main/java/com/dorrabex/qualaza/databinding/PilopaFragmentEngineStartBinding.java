/*
 * Wraps the inflated engine-start layout in one object whose final fields hold its child views, so
 * callers reach them without repeated lookups. Both inflate overloads end in bind. bind looks up
 * each required child by resource ID and throws a NullPointerException naming the first one
 * absent; only when all are found does it build the instance. The vehicle-image include is kept as
 * a nested PilopaLayoutScreensVehicleBinding built during bind, not as a raw View.
 */
package com.dorrabex.qualaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrabex.qualaza.R;
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.LamboTextView;
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.LamboToolbar;
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.PilopaEngineStartButton;

/**
 * The constructor is private, so instances come only from bind, and each field is set once from
 * the view tree bind was given.
 */
public final class PilopaFragmentEngineStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PilopaEngineStartButton btnEngineStart;

  @NonNull
  public final ConstraintLayout constraintLayoutEngineStartContainerRpaFragmentEngineStart;

  @NonNull
  public final ImageView imgBgEngineBtn;

  /**
   * This is a binding for the included vehicle layout rather than a View, so its children are
   * reached through this nested object.
   */
  @NonNull
  public final PilopaLayoutScreensVehicleBinding layoutVehicleImageRpaFragmentEngineStart;

  @NonNull
  public final ProgressBar progressBarEngineStarting;

  @NonNull
  public final LamboTextView subtitleEngineStart;

  @NonNull
  public final LamboTextView titleEngineStart;

  @NonNull
  public final LamboTextView titleTapEngineStart;

  @NonNull
  public final LamboToolbar toolbar;

  private PilopaFragmentEngineStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull PilopaEngineStartButton btnEngineStart,
      @NonNull ConstraintLayout constraintLayoutEngineStartContainerRpaFragmentEngineStart,
      @NonNull ImageView imgBgEngineBtn,
      @NonNull PilopaLayoutScreensVehicleBinding layoutVehicleImageRpaFragmentEngineStart,
      @NonNull ProgressBar progressBarEngineStarting,
      @NonNull LamboTextView subtitleEngineStart, @NonNull LamboTextView titleEngineStart,
      @NonNull LamboTextView titleTapEngineStart, @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.btnEngineStart = btnEngineStart;
    this.constraintLayoutEngineStartContainerRpaFragmentEngineStart = constraintLayoutEngineStartContainerRpaFragmentEngineStart;
    this.imgBgEngineBtn = imgBgEngineBtn;
    this.layoutVehicleImageRpaFragmentEngineStart = layoutVehicleImageRpaFragmentEngineStart;
    this.progressBarEngineStarting = progressBarEngineStarting;
    this.subtitleEngineStart = subtitleEngineStart;
    this.titleEngineStart = titleEngineStart;
    this.titleTapEngineStart = titleTapEngineStart;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attach, so the root's layout parameters
   * are not resolved against any parent.
   */
  @NonNull
  public static PilopaFragmentEngineStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilopaFragmentEngineStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent still supplies layout
    // parameters while the attach below stays explicit. This means attachToParent true needs a
    // non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.pilopa_fragment_engine_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws when the root may already sit in the
    // parent.
    return bind(root);
  }

  /**
   * rootView must be the inflated layout's ConstraintLayout; the cast that checks this runs only
   * after every child lookup succeeds.
   */
  @NonNull
  public static PilopaFragmentEngineStartBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it at the view just missed. For
      // example, if btn_engine_start is found but the container is not, id holds the container's
      // ID and the message names it. When several views are missing, lookup order decides which
      // one is reported.
      id = R.id.btn_engine_start;
      PilopaEngineStartButton btnEngineStart = ViewBindings.findChildViewById(rootView, id);
      if (btnEngineStart == null) {
        break missingId;
      }

      id = R.id.constraintLayout_engine_start_container_rpa_fragment_engine_start;
      ConstraintLayout constraintLayoutEngineStartContainerRpaFragmentEngineStart = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutEngineStartContainerRpaFragmentEngineStart == null) {
        break missingId;
      }

      id = R.id.imgBgEngineBtn;
      ImageView imgBgEngineBtn = ViewBindings.findChildViewById(rootView, id);
      if (imgBgEngineBtn == null) {
        break missingId;
      }

      id = R.id.layout_vehicle_image_rpa_fragment_engine_start;
      View layoutVehicleImageRpaFragmentEngineStart = ViewBindings.findChildViewById(rootView, id);
      if (layoutVehicleImageRpaFragmentEngineStart == null) {
        break missingId;
      }
      // The include's root is found as a plain View and then wrapped; its own children are
      // resolved by PilopaLayoutScreensVehicleBinding.bind, not here.
      PilopaLayoutScreensVehicleBinding binding_layoutVehicleImageRpaFragmentEngineStart = PilopaLayoutScreensVehicleBinding.bind(layoutVehicleImageRpaFragmentEngineStart);

      id = R.id.progressBar_engine_starting;
      ProgressBar progressBarEngineStarting = ViewBindings.findChildViewById(rootView, id);
      if (progressBarEngineStarting == null) {
        break missingId;
      }

      id = R.id.subtitle_engine_start;
      LamboTextView subtitleEngineStart = ViewBindings.findChildViewById(rootView, id);
      if (subtitleEngineStart == null) {
        break missingId;
      }

      id = R.id.title_engine_start;
      LamboTextView titleEngineStart = ViewBindings.findChildViewById(rootView, id);
      if (titleEngineStart == null) {
        break missingId;
      }

      id = R.id.title_tap_engine_start;
      LamboTextView titleTapEngineStart = ViewBindings.findChildViewById(rootView, id);
      if (titleTapEngineStart == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded. The cast throws ClassCastException if
      // rootView is another view type.
      return new PilopaFragmentEngineStartBinding((ConstraintLayout) rootView, btnEngineStart,
          constraintLayoutEngineStartContainerRpaFragmentEngineStart, imgBgEngineBtn,
          binding_layoutVehicleImageRpaFragmentEngineStart, progressBarEngineStarting,
          subtitleEngineStart, titleEngineStart, titleTapEngineStart, toolbar);
    }
    // Turns the numeric ID into its full resource name, in package:type/entry form, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
