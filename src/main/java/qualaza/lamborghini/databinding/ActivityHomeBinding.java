/*
 * Binds the activity_home layout. Three children are looked up by ID, and a fourth field,
 * container, is the root view itself. inflate creates the tree and passes it to bind, which either
 * returns a fully populated binding or throws for the first missing ID. getRoot and container
 * refer to the same ConstraintLayout object.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import qualaza.lamborghini.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  /**
   * Filled from the root itself, not from a child lookup, so it is the same object as getRoot().
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final BottomNavigationView homeNavView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private ActivityHomeBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull ConstraintLayout container, @NonNull BottomNavigationView homeNavView,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.container = container;
    this.homeNavView = homeNavView;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent can still provide layout params. addView below attaches only
    // on request and needs parent to be non-null in that case.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each lookup records its ID first, so a break reports the view that was missing, not the last
    // one found.
    missingId: {
      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      // container is not searched for: the root is cast and reused, so there is no ID to report
      // here, and the cast throws ClassCastException for a root that is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.home_nav_view;
      BottomNavigationView homeNavView = ViewBindings.findChildViewById(rootView, id);
      if (homeNavView == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // rootView appears twice, as the private root and as container.
      return new ActivityHomeBinding((ConstraintLayout) rootView, bgView, container, homeNavView,
          navHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
