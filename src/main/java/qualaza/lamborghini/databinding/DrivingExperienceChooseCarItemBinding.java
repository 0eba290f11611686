/*
 * Binds the layout for one car-choice item, a ConstraintLayout root whose eight required children
 * become public final fields: two nested ConstraintLayouts, two LamboImageViews, three
 * LamboTextViews and a plain View. Callers either inflate through one of the inflate overloads or
 * pass an existing root to bind. Both routes run the same lookups in field order. The private
 * constructor is reached only when each lookup returns a view, so no field is ever null. A missing
 * child stops the lookups and throws an exception naming the first absent id.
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
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class DrivingExperienceChooseCarItemBinding implements ViewBinding {
  /**
   * The root as cast in bind; getRoot hands it back unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAlsoAvailableContainer;

  @NonNull
  public final ConstraintLayout clChooseCarDataContainer;

  @NonNull
  public final LamboImageView ivCheck;

  @NonNull
  public final LamboImageView ivChooseCar;

  @NonNull
  public final LamboTextView tvChooseCarDate;

  @NonNull
  public final LamboTextView tvChooseCarModel;

  @NonNull
  public final LamboTextView tvChooseCarVin;

  /**
   * Typed as a plain View, so a view of any class with this id passes. The other fields need a
   * view of their declared class, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final View vBottomDivider;

  /**
   * Private: only bind creates instances, and only after all eight lookups succeed.
   */
  private DrivingExperienceChooseCarItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAlsoAvailableContainer,
      @NonNull ConstraintLayout clChooseCarDataContainer, @NonNull LamboImageView ivCheck,
      @NonNull LamboImageView ivChooseCar, @NonNull LamboTextView tvChooseCarDate,
      @NonNull LamboTextView tvChooseCarModel, @NonNull LamboTextView tvChooseCarVin,
      @NonNull View vBottomDivider) {
    this.rootView = rootView;
    this.clAlsoAvailableContainer = clAlsoAvailableContainer;
    this.clChooseCarDataContainer = clChooseCarDataContainer;
    this.ivCheck = ivCheck;
    this.ivChooseCar = ivChooseCar;
    this.tvChooseCarDate = tvChooseCarDate;
    this.tvChooseCarModel = tvChooseCarModel;
    this.tvChooseCarVin = tvChooseCarVin;
    this.vBottomDivider = vBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes have no container to build LayoutParams from
   * until something adds it.
   */
  @NonNull
  public static DrivingExperienceChooseCarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrivingExperienceChooseCarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams from parent
    // while still returning the item's own root, which bind needs.
    View root = inflater.inflate(R.layout.driving_experience_choose_car_item, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrivingExperienceChooseCarItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break leaves this block and falls through to the exception below; reaching the return
    // means every id was found.
    missingId: {
      // Lookup order decides which id is reported. If both ivCheck and tvChooseCarVin are missing,
      // ivCheck is named, because it is checked third and the later lookups are skipped.
      id = R.id.clAlsoAvailableContainer;
      ConstraintLayout clAlsoAvailableContainer = ViewBindings.findChildViewById(rootView, id);
      if (clAlsoAvailableContainer == null) {
        break missingId;
      }

      id = R.id.clChooseCarDataContainer;
      ConstraintLayout clChooseCarDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (clChooseCarDataContainer == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      LamboImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivChooseCar;
      LamboImageView ivChooseCar = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseCar == null) {
        break missingId;
      }

      id = R.id.tvChooseCarDate;
      LamboTextView tvChooseCarDate = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseCarDate == null) {
        break missingId;
      }

      id = R.id.tvChooseCarModel;
      LamboTextView tvChooseCarModel = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseCarModel == null) {
        break missingId;
      }

      id = R.id.tvChooseCarVin;
      LamboTextView tvChooseCarVin = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseCarVin == null) {
        break missingId;
      }

      id = R.id.vBottomDivider;
      View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivider == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root class throws
      // ClassCastException here.
      return new DrivingExperienceChooseCarItemBinding((ConstraintLayout) rootView,
          clAlsoAvailableContainer, clChooseCarDataContainer, ivCheck, ivChooseCar, tvChooseCarDate,
          tvChooseCarModel, tvChooseCarVin, vBottomDivider);
    }
    // getResourceName yields the full name, for example "<package>:id/vBottomDivider" when the
    // divider is absent, and that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
