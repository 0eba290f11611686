/*
 * Binds the fragment_battery_search_place layout to four views found by id under its
 * ConstraintLayout root: an edit text, an image, a RecyclerView and a toolbar. inflate creates the
 * tree and passes the root to bind. bind throws on the first missing view, so every field of a
 * returned binding is non-null. Unlike the dialog bindings, no public field aliases the root; it
 * is reachable only through getRoot.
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

public final class FragmentBatterySearchPlaceBinding implements ViewBinding {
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

  /**
   * Private, so bind is the only source of instances, and every argument it passes has already
   * been checked for null.
   */
  private FragmentBatterySearchPlaceBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentBatterySearchPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBatterySearchPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root comes back rather than the parent; parent must
    // be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_battery_search_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBatterySearchPlaceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.edtPlace;
      // findChildViewById searches only below the root and returns null when the id is absent.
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

      return new FragmentBatterySearchPlaceBinding((ConstraintLayout) rootView, edtPlace,
          imvGoogleLogo, rvPredictions, toolbar);
    }
    // id still holds the missing view's id, which getResourceName turns into a name such as
    // qualaza.lamborghini:id/edtPlace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
