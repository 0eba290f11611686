/*
 * Binds the views of widget_vsr_view, a LinearLayout tree of fuel, range, car image and car model
 * views, to typed final fields. Both inflate overloads end in bind, which finds each required
 * child in a fixed order and either builds a fully non-null binding or throws naming the first
 * missing id. The root LinearLayout is stored as both rootView and layVsrWidget.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

public final class WidgetVsrViewBinding implements ViewBinding {
  /**
   * Same object as layVsrWidget. bind casts the root once for that field and again when calling
   * the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView despite its name, so the view with this id must be a TextView or
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final TextView backgroundFuelImage;

  @NonNull
  public final TextView backgroundFuelText;

  @NonNull
  public final TextView carModel;

  @NonNull
  public final ImageView fuelImage;

  @NonNull
  public final TextView fuelLevel;

  @NonNull
  public final ImageView imageCar;

  @NonNull
  public final ImageView imageCarCentercrop;

  @NonNull
  public final LinearLayout layFuerRange;

  @NonNull
  public final LinearLayout layVsrWidget;

  @NonNull
  public final TextView rangeText;

  /**
   * Reachable only from bind, after the nine child lookups have passed.
   */
  private WidgetVsrViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backgroundFuelImage, @NonNull TextView backgroundFuelText,
      @NonNull TextView carModel, @NonNull ImageView fuelImage, @NonNull TextView fuelLevel,
      @NonNull ImageView imageCar, @NonNull ImageView imageCarCentercrop,
      @NonNull LinearLayout layFuerRange, @NonNull LinearLayout layVsrWidget,
      @NonNull TextView rangeText) {
    this.rootView = rootView;
    this.backgroundFuelImage = backgroundFuelImage;
    this.backgroundFuelText = backgroundFuelText;
    this.carModel = carModel;
    this.fuelImage = fuelImage;
    this.fuelLevel = fuelLevel;
    this.imageCar = imageCar;
    this.imageCarCentercrop = imageCarCentercrop;
    this.layFuerRange = layFuerRange;
    this.layVsrWidget = layVsrWidget;
    this.rangeText = rangeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetVsrViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetVsrViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false whatever the caller asks, so the parent only informs layout params.
    // Adding is done explicitly below, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.widget_vsr_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetVsrViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // Each break leaves id at the lookup that failed. If lay_fuer_range is missing, seven lookups
    // pass, id is R.id.lay_fuer_range, and the thrown message names that id. Field names differ
    // from some ids, as layFuerRange shows.
    missingId: {
      id = R.id.background_fuel_image;
      TextView backgroundFuelImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundFuelImage == null) {
        break missingId;
      }

      id = R.id.background_fuel_text;
      TextView backgroundFuelText = ViewBindings.findChildViewById(rootView, id);
      if (backgroundFuelText == null) {
        break missingId;
      }

      id = R.id.carModel;
      TextView carModel = ViewBindings.findChildViewById(rootView, id);
      if (carModel == null) {
        break missingId;
      }

      id = R.id.fuel_image;
      ImageView fuelImage = ViewBindings.findChildViewById(rootView, id);
      if (fuelImage == null) {
        break missingId;
      }

      id = R.id.fuelLevel;
      TextView fuelLevel = ViewBindings.findChildViewById(rootView, id);
      if (fuelLevel == null) {
        break missingId;
      }

      id = R.id.image_car;
      ImageView imageCar = ViewBindings.findChildViewById(rootView, id);
      if (imageCar == null) {
        break missingId;
      }

      id = R.id.image_car_centercrop;
      ImageView imageCarCentercrop = ViewBindings.findChildViewById(rootView, id);
      if (imageCarCentercrop == null) {
        break missingId;
      }

      id = R.id.lay_fuer_range;
      LinearLayout layFuerRange = ViewBindings.findChildViewById(rootView, id);
      if (layFuerRange == null) {
        break missingId;
      }

      // layVsrWidget is the root, not a child, so it is taken by cast. A root of another class
      // throws ClassCastException here, once eight lookups have succeeded.
      LinearLayout layVsrWidget = (LinearLayout) rootView;

      id = R.id.rangeText;
      TextView rangeText = ViewBindings.findChildViewById(rootView, id);
      if (rangeText == null) {
        break missingId;
      }

      return new WidgetVsrViewBinding((LinearLayout) rootView, backgroundFuelImage,
          backgroundFuelText, carModel, fuelImage, fuelLevel, imageCar, imageCarCentercrop,
          layFuerRange, layVsrWidget, rangeText);
    }
    // The name comes from getResourceName in package:type/entry form, ending in id/ and the
    // missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
