/*
 * Binds a small ConstraintLayout item with one title TextView and a plain View named view5.
 * inflate loads the layout, bind finds both children by ID, and the constructor stores them. If
 * either is missing, bind throws with that view's resource name.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

public final class CarCatalogueModelItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtTitle;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view5;

  private CarCatalogueModelItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtTitle, @NonNull View view5) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarCatalogueModelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarCatalogueModelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the layout's root; parent only supplies layout parameters,
    // and attaching needs a non-null parent in the addView below.
    View root = inflater.inflate(R.layout.car_catalogue_model_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarCatalogueModelItemBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first missing one is reported by its ID.
    int id;
    // txtTitle is checked first, so if both children are absent the error names txtTitle.
    missingId: {
      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout, or the cast throws ClassCastException.
      return new CarCatalogueModelItemBinding((ConstraintLayout) rootView, txtTitle, view5);
    }
    // Maps the failed ID to its resource name so the error points at the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
