/*
 * Exposes the fragment_geofence_search_place layout as a holder with its ConstraintLayout root, an
 * edit text, an image view, a RecyclerView and a toolbar. inflate creates the hierarchy and
 * delegates to bind. bind resolves the four children by id in declaration order and throws a
 * NullPointerException naming the first missing one.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboEditText;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentGeofenceSearchPlaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboEditText edtPlace;

  @NonNull
  public final ImageView imvGoogleLogo;

  @NonNull
  public final RecyclerView rvPredictions;

  @NonNull
  public final LamboToolbar toolbar;

  private FragmentGeofenceSearchPlaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboEditText edtPlace, @NonNull ImageView imvGoogleLogo,
      @NonNull RecyclerView rvPredictions, @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.edtPlace = edtPlace;
    this.imvGoogleLogo = imvGoogleLogo;
    this.rvPredictions = rvPredictions;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGeofenceSearchPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGeofenceSearchPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // while still returning the root itself, which bind casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_geofence_search_place, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGeofenceSearchPlaceBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to a single error path that reports the missing view id.
    int id;
    missingId: {
      id = R.id.edtPlace;
      LamboEditText edtPlace = ViewBindings.findChildViewById(rootView, id);
      if (edtPlace == null) {
        break missingId;
      }

      id = R.id.imvGoogleLogo;
      ImageView imvGoogleLogo = ViewBindings.findChildViewById(rootView, id);
      if (imvGoogleLogo == null) {
        break missingId;
      }

      id = R.id.rvPredictions;
      RecyclerView rvPredictions = ViewBindings.findChildViewById(rootView, id);
      if (rvPredictions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null views; a root that is not a
      // ConstraintLayout fails the cast with ClassCastException.
      return new FragmentGeofenceSearchPlaceBinding((ConstraintLayout) rootView, edtPlace,
          imvGoogleLogo, rvPredictions, toolbar);
    }
    // For example, when rvPredictions is absent, the first two lookups resolve, id is left at
    // R.id.rvPredictions, and the exception ends with qualaza.lamborghini:id/rvPredictions.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
