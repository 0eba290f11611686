/*
 * Binds the car catalogue item layout: a ConstraintLayout holding a RecyclerView of models, a
 * close button, a cover image, a DiagonalView container and a shadow image. inflate loads the
 * layout and passes its root to bind. bind finds each child by ID and builds the binding only when
 * all five are present. Callers then fill the list and set listeners through the public fields.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;

import io.github.florent37.shapeofview.shapes.DiagonalView;

public final class CarCatalogueItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nothing here sets an adapter or layout manager on this list; callers must attach them after
   * binding.
   */
  @NonNull
  public final RecyclerView carCatalogueModels;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final LamboImageView coverCarImage;

  /**
   * DiagonalView is a shaped container from an external view library; it is bound like any other
   * child and gets the same ID check.
   */
  @NonNull
  public final DiagonalView layoutmodels;

  @NonNull
  public final ImageView shadow;

  /**
   * Private, so an instance exists only after bind has confirmed all five children.
   */
  private CarCatalogueItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView carCatalogueModels, @NonNull AppCompatImageView closeButton,
      @NonNull LamboImageView coverCarImage, @NonNull DiagonalView layoutmodels,
      @NonNull ImageView shadow) {
    this.rootView = rootView;
    this.carCatalogueModels = carCatalogueModels;
    this.closeButton = closeButton;
    this.coverCarImage = coverCarImage;
    this.layoutmodels = layoutmodels;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarCatalogueItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarCatalogueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root; parent, if given, only supplies layout
    // parameters until addView runs.
    View root = inflater.inflate(R.layout.car_catalogue_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarCatalogueItemBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first missing one is reported by its ID.
    int id;
    // A null lookup breaks out with id holding the failed ID; if both close_button and shadow are
    // absent, close_button is reported because it is checked earlier.
    missingId: {
      id = R.id.car_catalogue_models;
      RecyclerView carCatalogueModels = ViewBindings.findChildViewById(rootView, id);
      if (carCatalogueModels == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.coverCarImage;
      LamboImageView coverCarImage = ViewBindings.findChildViewById(rootView, id);
      if (coverCarImage == null) {
        break missingId;
      }

      id = R.id.layoutmodels;
      DiagonalView layoutmodels = ViewBindings.findChildViewById(rootView, id);
      if (layoutmodels == null) {
        break missingId;
      }

      id = R.id.shadow;
      ImageView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout at the top of the layout; any other root type throws
      // ClassCastException.
      return new CarCatalogueItemBinding((ConstraintLayout) rootView, carCatalogueModels,
          closeButton, coverCarImage, layoutmodels, shadow);
    }
    // Turns the failed ID into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
