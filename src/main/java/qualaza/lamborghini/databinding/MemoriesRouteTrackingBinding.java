/*
 * Binds a ConstraintLayout root that contains a FrameLayout with ID mapView and a LamboTextView
 * with ID textView3. Unlike those two fields, containerMap is not looked up: bind sets it to the
 * root itself, so containerMap and getRoot return the same object.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class MemoriesRouteTrackingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerMap;

  @NonNull
  public final FrameLayout mapView;

  @NonNull
  public final LamboTextView textView3;

  private MemoriesRouteTrackingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerMap, @NonNull FrameLayout mapView,
      @NonNull LamboTextView textView3) {
    this.rootView = rootView;
    this.containerMap = containerMap;
    this.mapView = mapView;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemoriesRouteTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemoriesRouteTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take layout params from it;
    // attaching, when asked for, is done by addView below.
    View root = inflater.inflate(R.layout.memories_route_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemoriesRouteTrackingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting the root here means a root of any other type fails with ClassCastException before
      // any child lookup.
      ConstraintLayout containerMap = (ConstraintLayout) rootView;

      // Each lookup searches the root's descendants; a null result breaks out with id naming that
      // view, so mapView is reported before textView3 if both are missing.
      id = R.id.mapView;
      FrameLayout mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.textView3;
      LamboTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      return new MemoriesRouteTrackingBinding((ConstraintLayout) rootView, containerMap, mapView,
          textView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
