/*
 * Binds the splash layout into a holder of its root and three descendants: a FrameLayout, a nested
 * ConstraintLayout and a VideoView. inflate passes the new tree to bind, which looks up each
 * descendant by id. If one is absent, bind throws with the name of the first one missing.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout splashLayout;

  /**
   * Same object as rootView, exposed under its own field.
   */
  @NonNull
  public final ConstraintLayout splashRoot;

  @NonNull
  public final VideoView splashVideoView;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull ConstraintLayout splashLayout,
      @NonNull ConstraintLayout splashRoot, @NonNull VideoView splashVideoView) {
    this.rootView = rootView;
    this.container = container;
    this.splashLayout = splashLayout;
    this.splashRoot = splashRoot;
    this.splashVideoView = splashVideoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout parameters. If attachToParent is true
    // and parent is null, addView throws.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.splash_layout;
      ConstraintLayout splashLayout = ViewBindings.findChildViewById(rootView, id);
      if (splashLayout == null) {
        break missingId;
      }

      // splashRoot is the root view itself, so it is taken by cast with no lookup or null check; a
      // root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout splashRoot = (ConstraintLayout) rootView;

      id = R.id.splashVideoView;
      VideoView splashVideoView = ViewBindings.findChildViewById(rootView, id);
      if (splashVideoView == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as splashRoot, so both fields refer to one
      // object.
      return new ActivitySplashBinding((ConstraintLayout) rootView, container, splashLayout,
          splashRoot, splashVideoView);
    }
    // Any break above lands here, with id set to R.id.container, R.id.splash_layout or
    // R.id.splashVideoView, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
