/*
 * Binds a ConstraintLayout list item with a text view named familyCarName and a plain View named
 * view4. inflate loads the layout and hands the root to bind, which finds both children by ID. If
 * either is missing, bind throws instead of building a binding with a null field.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class CarListCatalogueItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView familyCarName;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view4;

  private CarListCatalogueItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView familyCarName, @NonNull View view4) {
    this.rootView = rootView;
    this.familyCarName = familyCarName;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarListCatalogueItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarListCatalogueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root; parent lends layout parameters only, and
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.car_list_catalogue_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarListCatalogueItemBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first missing one is reported by its ID.
    int id;
    // familyCarName is looked up first, so with both children absent the error names
    // family_car_name.
    missingId: {
      id = R.id.family_car_name;
      LamboTextView familyCarName = ViewBindings.findChildViewById(rootView, id);
      if (familyCarName == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root, or the cast throws ClassCastException.
      return new CarListCatalogueItemBinding((ConstraintLayout) rootView, familyCarName, view4);
    }
    // Converts the failed numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
