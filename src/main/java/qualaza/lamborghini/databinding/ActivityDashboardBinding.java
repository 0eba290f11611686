/*
 * Binds the activity_dashboard layout. inflate builds the view tree, bind resolves five required
 * children by ID, and the private constructor stores them with the ConstraintLayout root. A child
 * that cannot be found stops bind with a NullPointerException naming its resource, so callers
 * never receive a partly filled binding. The fields are final and public: they are set once and
 * read directly by whoever holds the binding.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

public final class ActivityDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dashboardRootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final FrameLayout unityOverlay;

  @NonNull
  public final FrameLayout unityPlayerFrame;

  @NonNull
  public final ConstraintLayout unityRoot;

  /**
   * Reached only from bind, after every lookup has returned a non-null view.
   */
  private ActivityDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dashboardRootView,
      @NonNull FragmentContainerView navHostFragment, @NonNull FrameLayout unityOverlay,
      @NonNull FrameLayout unityPlayerFrame, @NonNull ConstraintLayout unityRoot) {
    this.rootView = rootView;
    this.dashboardRootView = dashboardRootView;
    this.navHostFragment = navHostFragment;
    this.unityOverlay = unityOverlay;
    this.unityPlayerFrame = unityPlayerFrame;
    this.unityRoot = unityRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is left detached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent's layout params apply to the root without
    // adding it yet. The addView below does the attaching, and it needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Lookups run in field-name order, and the first null breaks out of the block. For example, if
    // only unity_overlay is absent, the first two lookups succeed and the message names
    // unity_overlay.
    missingId: {
      id = R.id.dashboard_root_view;
      ConstraintLayout dashboardRootView = ViewBindings.findChildViewById(rootView, id);
      if (dashboardRootView == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.unity_overlay;
      FrameLayout unityOverlay = ViewBindings.findChildViewById(rootView, id);
      if (unityOverlay == null) {
        break missingId;
      }

      id = R.id.unity_player_frame;
      FrameLayout unityPlayerFrame = ViewBindings.findChildViewById(rootView, id);
      if (unityPlayerFrame == null) {
        break missingId;
      }

      id = R.id.unity_root;
      ConstraintLayout unityRoot = ViewBindings.findChildViewById(rootView, id);
      if (unityRoot == null) {
        break missingId;
      }

      // Casting rootView here makes bind fail with ClassCastException when it is given a root of
      // another view type.
      return new ActivityDashboardBinding((ConstraintLayout) rootView, dashboardRootView,
          navHostFragment, unityOverlay, unityPlayerFrame, unityRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
