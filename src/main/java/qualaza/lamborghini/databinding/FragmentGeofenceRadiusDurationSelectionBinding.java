/*
 * Gives typed access to the fragment_geofence_radius_duration_selection layout: its
 * ConstraintLayout root and eight children. The children include a button, a nested scroll view, a
 * map container frame, two SixButton controls and text views. The two inflate overloads create the
 * view hierarchy and hand its root to bind. bind checks the eight ids one after another and
 * constructs the holder only when every one resolves. Each lookup reassigns the shared local id
 * before testing the result, so the failure path always knows which id to name.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.dashboard.ui.common.custom_view.SixButton;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentGeofenceRadiusDurationSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnActivateGeofence;

  @NonNull
  public final NestedScrollView geofenceScrollView;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final SixButton sbtGeofeceDuration;

  @NonNull
  public final SixButton sbtGeofenceRange;

  @NonNull
  public final LamboTextView title;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final TextView tvRangeDistance;

  /**
   * Only reachable from bind, after every argument has been checked for null.
   */
  private FragmentGeofenceRadiusDurationSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnActivateGeofence,
      @NonNull NestedScrollView geofenceScrollView, @NonNull FrameLayout mapContainer,
      @NonNull SixButton sbtGeofeceDuration, @NonNull SixButton sbtGeofenceRange,
      @NonNull LamboTextView title, @NonNull LamboToolbar toolbar,
      @NonNull TextView tvRangeDistance) {
    this.rootView = rootView;
    this.btnActivateGeofence = btnActivateGeofence;
    this.geofenceScrollView = geofenceScrollView;
    this.mapContainer = mapContainer;
    this.sbtGeofeceDuration = sbtGeofeceDuration;
    this.sbtGeofenceRange = sbtGeofenceRange;
    this.title = title;
    this.toolbar = toolbar;
    this.tvRangeDistance = tvRangeDistance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGeofenceRadiusDurationSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the root keeps none of the
    // layout_ parameters declared on it in the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGeofenceRadiusDurationSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced false so the inflater returns the layout root rather than parent;
    // attachment, if requested, happens on the next lines instead.
    View root = inflater.inflate(R.layout.fragment_geofence_radius_duration_selection, parent, false);
    if (attachToParent) {
      // This dereference requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGeofenceRadiusDurationSelectionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to a single error path that reports the missing view id.
    int id;
    missingId: {
      id = R.id.btnActivateGeofence;
      LamboMaterialButton btnActivateGeofence = ViewBindings.findChildViewById(rootView, id);
      if (btnActivateGeofence == null) {
        break missingId;
      }

      id = R.id.geofenceScrollView;
      NestedScrollView geofenceScrollView = ViewBindings.findChildViewById(rootView, id);
      if (geofenceScrollView == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.sbtGeofeceDuration;
      SixButton sbtGeofeceDuration = ViewBindings.findChildViewById(rootView, id);
      if (sbtGeofeceDuration == null) {
        break missingId;
      }

      id = R.id.sbtGeofenceRange;
      SixButton sbtGeofenceRange = ViewBindings.findChildViewById(rootView, id);
      if (sbtGeofenceRange == null) {
        break missingId;
      }

      // findChildViewById returns the first view with a matching id under rootView, so if the
      // layout held more than one view with R.id.title, only the first found would be bound here.
      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvRangeDistance;
      // tvRangeDistance is typed as a plain TextView, so any TextView subclass carrying this id
      // satisfies the lookup.
      TextView tvRangeDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeDistance == null) {
        break missingId;
      }

      // All eight references are non-null here; the cast throws ClassCastException if the layout's
      // root is not a ConstraintLayout.
      return new FragmentGeofenceRadiusDurationSelectionBinding((ConstraintLayout) rootView,
          btnActivateGeofence, geofenceScrollView, mapContainer, sbtGeofeceDuration,
          sbtGeofenceRange, title, toolbar, tvRangeDistance);
    }
    // The message names the first id that failed in the order above. For example, a missing range
    // button gives "Missing required view with ID: qualaza.lamborghini:id/sbtGeofenceRange".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
