/*
 * Gives typed access to the five views of the item_car layout: three text views for model, VIN and
 * date, and two images. inflate builds the layout and hands its root to bind, which resolves each
 * view by ID in a fixed order and builds the instance only when all five are present.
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

public final class ItemCarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind fills this from R.id.car_model, as it fills carVin from car_vin and imgCar from img_car.
   */
  @NonNull
  public final LamboTextView carModel;

  @NonNull
  public final LamboTextView carVin;

  @NonNull
  public final LamboTextView date;

  @NonNull
  public final LamboImageView imgCar;

  @NonNull
  public final LamboImageView ivIcon;

  private ItemCarBinding(@NonNull ConstraintLayout rootView, @NonNull LamboTextView carModel,
      @NonNull LamboTextView carVin, @NonNull LamboTextView date, @NonNull LamboImageView imgCar,
      @NonNull LamboImageView ivIcon) {
    this.rootView = rootView;
    this.carModel = carModel;
    this.carVin = carVin;
    this.date = date;
    this.imgCar = imgCar;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams, and attaching is done separately so bind gets the
    // item root. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; its ID goes into the exception.
    int id;
    missingId: {
      id = R.id.car_model;
      // findChildViewById looks among the root's children and their descendants, so these IDs must
      // sit below the root, not on it.
      LamboTextView carModel = ViewBindings.findChildViewById(rootView, id);
      if (carModel == null) {
        break missingId;
      }

      id = R.id.car_vin;
      LamboTextView carVin = ViewBindings.findChildViewById(rootView, id);
      if (carVin == null) {
        break missingId;
      }

      id = R.id.date;
      LamboTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.img_car;
      LamboImageView imgCar = ViewBindings.findChildViewById(rootView, id);
      if (imgCar == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      LamboImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ItemCarBinding((ConstraintLayout) rootView, carModel, carVin, date, imgCar, ivIcon
          );
    }
    // The check order decides the reported ID: with date and img_car both missing, id still holds
    // R.id.date when the block exits, so the message names date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
