/*
 * Binds the engine-start screen's layout to typed view references: a frame container, a long-press
 * start/stop button, two progress bars, and status and toolbar sub-layouts, each wrapped in its
 * own binding. Both inflate variants end in bind, which can also be called on a root inflated
 * elsewhere. bind resolves the six required children in a fixed order and constructs an instance
 * only after every lookup succeeds. If one is missing, it aborts with an exception naming that
 * view. The instance only holds these references and adds no behaviour to the views.
 */
package de.ixmevex.remoteparkassist.databinding;

import technology.cariad.cat.remoteparkassist.databinding.*;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.ixmevex.remoteparkassist.R;
import technology.cariad.cat.remoteparkassist.views.LongPressButton;

public final class RpaFragmentScreenEngineStartDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutFunctionalSafetyContainerEngineStartDefault;

  @NonNull
  public final LayoutStatusDefaultBinding layoutStatusEngineStartDefault;

  @NonNull
  public final RpaLayoutToolbarDefaultBinding layoutToolbarEngineStartDefault;

  @NonNull
  public final LongPressButton materialButtonStartStopEngineStartDefault;

  /**
   * This field and progressbarEngineStartDefault bind two different ids whose names differ mainly
   * in letter case, so check which id a change is meant for.
   */
  @NonNull
  public final ProgressBar progressBarEngineRunningEngineStartDefault;

  @NonNull
  public final ProgressBar progressbarEngineStartDefault;

  private RpaFragmentScreenEngineStartDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayoutFunctionalSafetyContainerEngineStartDefault,
      @NonNull LayoutStatusDefaultBinding layoutStatusEngineStartDefault,
      @NonNull RpaLayoutToolbarDefaultBinding layoutToolbarEngineStartDefault,
      @NonNull LongPressButton materialButtonStartStopEngineStartDefault,
      @NonNull ProgressBar progressBarEngineRunningEngineStartDefault,
      @NonNull ProgressBar progressbarEngineStartDefault) {
    this.rootView = rootView;
    this.frameLayoutFunctionalSafetyContainerEngineStartDefault = frameLayoutFunctionalSafetyContainerEngineStartDefault;
    this.layoutStatusEngineStartDefault = layoutStatusEngineStartDefault;
    this.layoutToolbarEngineStartDefault = layoutToolbarEngineStartDefault;
    this.materialButtonStartStopEngineStartDefault = materialButtonStartStopEngineStartDefault;
    this.progressBarEngineRunningEngineStartDefault = progressBarEngineRunningEngineStartDefault;
    this.progressbarEngineStartDefault = progressbarEngineStartDefault;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RpaFragmentScreenEngineStartDefaultBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RpaFragmentScreenEngineStartDefaultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root instead of
    // parent. That root is what bind expects.
    View root = inflater.inflate(R.layout.rpa_fragment_screen_engine_start_default, parent, false);
    if (attachToParent) {
      // The root is added to parent only on request, after inflation, so bind still receives the
      // layout root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RpaFragmentScreenEngineStartDefaultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup breaks out of this block with id left at the id that failed, and the code
    // after the block reports it.
    missingId: {
      // The fixed order of these checks decides which id is reported when more than one view is
      // missing. For example, if both progress bars are absent, the check for the running-engine
      // bar comes first and its id is reported.
      id = R.id.frameLayout_functional_safety_container_engine_start_default;
      FrameLayout frameLayoutFunctionalSafetyContainerEngineStartDefault = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutFunctionalSafetyContainerEngineStartDefault == null) {
        break missingId;
      }

      id = R.id.layout_status_engine_start_default;
      // An include is found as a plain View first. A null here means the include tag itself is
      // absent.
      View layoutStatusEngineStartDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusEngineStartDefault == null) {
        break missingId;
      }
      // The status binding runs its own lookups on the included root and can throw for views
      // missing inside it.
      LayoutStatusDefaultBinding binding_layoutStatusEngineStartDefault = LayoutStatusDefaultBinding.bind(layoutStatusEngineStartDefault);

      id = R.id.layout_toolbar_engine_start_default;
      View layoutToolbarEngineStartDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbarEngineStartDefault == null) {
        break missingId;
      }
      // The toolbar binding is wrapped the same way, with the same propagation of its own
      // failures.
      RpaLayoutToolbarDefaultBinding binding_layoutToolbarEngineStartDefault = RpaLayoutToolbarDefaultBinding.bind(layoutToolbarEngineStartDefault);

      id = R.id.materialButton_start_stop_engine_start_default;
      LongPressButton materialButtonStartStopEngineStartDefault = ViewBindings.findChildViewById(rootView, id);
      if (materialButtonStartStopEngineStartDefault == null) {
        break missingId;
      }

      id = R.id.progressBar_engine_running_engine_start_default;
      ProgressBar progressBarEngineRunningEngineStartDefault = ViewBindings.findChildViewById(rootView, id);
      if (progressBarEngineRunningEngineStartDefault == null) {
        break missingId;
      }

      id = R.id.progressbar_engine_start_default;
      ProgressBar progressbarEngineStartDefault = ViewBindings.findChildViewById(rootView, id);
      if (progressbarEngineStartDefault == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast assumes the layout root is a
      // ConstraintLayout.
      return new RpaFragmentScreenEngineStartDefaultBinding((ConstraintLayout) rootView,
          frameLayoutFunctionalSafetyContainerEngineStartDefault,
          binding_layoutStatusEngineStartDefault, binding_layoutToolbarEngineStartDefault,
          materialButtonStartStopEngineStartDefault, progressBarEngineRunningEngineStartDefault,
          progressbarEngineStartDefault);
    }
    // Converts the failed id into its resource name for the message. The name is looked up only
    // when something is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
