/*
 * Wraps the widget_green_services_view layout in an object whose final fields point at its root
 * RelativeLayout and nineteen child views. Callers reach each child through a field instead of
 * calling findViewById. There are two ways in: inflate builds the layout and passes the new root
 * to bind, or bind can be called directly on a root that is already inflated. bind looks up every
 * child by ID in a fixed order. It then either builds the binding or throws an exception that
 * names the first ID it could not find.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

/**
 * Only holds references. Every field is set once in the private constructor and never changes, so
 * the binding stays tied to the one view tree it was built from.
 */
public final class WidgetGreenServicesViewBinding implements ViewBinding {
  /**
   * Holds the same view that bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TextView whatever its name says. The generic lookup in bind casts to this type, so
   * the view with this ID must be a TextView or a ClassCastException is thrown.
   */
  @NonNull
  public final TextView backgroundFuelImage;

  @NonNull
  public final TextView carModel;

  @NonNull
  public final ImageView clima;

  @NonNull
  public final TextView electricText;

  @NonNull
  public final TextView fuelText;

  @NonNull
  public final ImageView imageCar;

  @NonNull
  public final ImageView imageCarCentercrop;

  @NonNull
  public final ImageView imageElectric;

  @NonNull
  public final ImageView imageFuel;

  @NonNull
  public final TextView lastTransmissedText;

  /**
   * One of the two LinearLayout children. Like every field here, it is found by searching under
   * the root, not taken from the root itself.
   */
  @NonNull
  public final LinearLayout layVsrWidget;

  @NonNull
  public final ImageView progressBarLeft;

  @NonNull
  public final ImageView progressBarRight;

  @NonNull
  public final TextView rangeText;

  @NonNull
  public final TextView rangeValue;

  @NonNull
  public final ImageView rhf;

  @NonNull
  public final ImageView rluLock;

  @NonNull
  public final ImageView rluUnlock;

  @NonNull
  public final LinearLayout viewQuickActions;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private WidgetGreenServicesViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView backgroundFuelImage, @NonNull TextView carModel, @NonNull ImageView clima,
      @NonNull TextView electricText, @NonNull TextView fuelText, @NonNull ImageView imageCar,
      @NonNull ImageView imageCarCentercrop, @NonNull ImageView imageElectric,
      @NonNull ImageView imageFuel, @NonNull TextView lastTransmissedText,
      @NonNull LinearLayout layVsrWidget, @NonNull ImageView progressBarLeft,
      @NonNull ImageView progressBarRight, @NonNull TextView rangeText, @NonNull TextView rangeValue,
      @NonNull ImageView rhf, @NonNull ImageView rluLock, @NonNull ImageView rluUnlock,
      @NonNull LinearLayout viewQuickActions) {
    this.rootView = rootView;
    this.backgroundFuelImage = backgroundFuelImage;
    this.carModel = carModel;
    this.clima = clima;
    this.electricText = electricText;
    this.fuelText = fuelText;
    this.imageCar = imageCar;
    this.imageCarCentercrop = imageCarCentercrop;
    this.imageElectric = imageElectric;
    this.imageFuel = imageFuel;
    this.lastTransmissedText = lastTransmissedText;
    this.layVsrWidget = layVsrWidget;
    this.progressBarLeft = progressBarLeft;
    this.progressBarRight = progressBarRight;
    this.rangeText = rangeText;
    this.rangeValue = rangeValue;
    this.rhf = rhf;
    this.rluLock = rluLock;
    this.rluUnlock = rluUnlock;
    this.viewQuickActions = viewQuickActions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root as a RelativeLayout, the view that callers add to a hierarchy.
    return rootView;
  }

  @NonNull
  public static WidgetGreenServicesViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetGreenServicesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater.inflate would return the parent
    // instead of the layout root, and bind needs the root. Passing parent still lets the root's
    // layout params be built for that parent.
    View root = inflater.inflate(R.layout.widget_green_services_view, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds these IDs. The search covers the children of rootView and
   * their descendants, never rootView itself.
   */
  @NonNull
  public static WidgetGreenServicesViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Each failed lookup breaks out of this labelled block and skips the return. Control then
    // reaches the throw with id still holding the failing ID. For example, if carModel is absent,
    // the block exits with id equal to R.id.carModel and later children are never searched.
    missingId: {
      id = R.id.background_fuel_image;
      TextView backgroundFuelImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundFuelImage == null) {
        break missingId;
      }

      id = R.id.carModel;
      TextView carModel = ViewBindings.findChildViewById(rootView, id);
      if (carModel == null) {
        break missingId;
      }

      id = R.id.clima;
      ImageView clima = ViewBindings.findChildViewById(rootView, id);
      if (clima == null) {
        break missingId;
      }

      id = R.id.electricText;
      TextView electricText = ViewBindings.findChildViewById(rootView, id);
      if (electricText == null) {
        break missingId;
      }

      id = R.id.fuelText;
      TextView fuelText = ViewBindings.findChildViewById(rootView, id);
      if (fuelText == null) {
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

      id = R.id.imageElectric;
      ImageView imageElectric = ViewBindings.findChildViewById(rootView, id);
      if (imageElectric == null) {
        break missingId;
      }

      id = R.id.imageFuel;
      ImageView imageFuel = ViewBindings.findChildViewById(rootView, id);
      if (imageFuel == null) {
        break missingId;
      }

      id = R.id.lastTransmissedText;
      TextView lastTransmissedText = ViewBindings.findChildViewById(rootView, id);
      if (lastTransmissedText == null) {
        break missingId;
      }

      id = R.id.lay_vsr_widget;
      LinearLayout layVsrWidget = ViewBindings.findChildViewById(rootView, id);
      if (layVsrWidget == null) {
        break missingId;
      }

      id = R.id.progress_bar_left;
      ImageView progressBarLeft = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLeft == null) {
        break missingId;
      }

      id = R.id.progress_bar_right;
      ImageView progressBarRight = ViewBindings.findChildViewById(rootView, id);
      if (progressBarRight == null) {
        break missingId;
      }

      id = R.id.rangeText;
      TextView rangeText = ViewBindings.findChildViewById(rootView, id);
      if (rangeText == null) {
        break missingId;
      }

      id = R.id.rangeValue;
      TextView rangeValue = ViewBindings.findChildViewById(rootView, id);
      if (rangeValue == null) {
        break missingId;
      }

      id = R.id.rhf;
      ImageView rhf = ViewBindings.findChildViewById(rootView, id);
      if (rhf == null) {
        break missingId;
      }

      id = R.id.rlu_lock;
      ImageView rluLock = ViewBindings.findChildViewById(rootView, id);
      if (rluLock == null) {
        break missingId;
      }

      id = R.id.rlu_unlock;
      ImageView rluUnlock = ViewBindings.findChildViewById(rootView, id);
      if (rluUnlock == null) {
        break missingId;
      }

      id = R.id.view_quick_actions;
      LinearLayout viewQuickActions = ViewBindings.findChildViewById(rootView, id);
      if (viewQuickActions == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new WidgetGreenServicesViewBinding((RelativeLayout) rootView, backgroundFuelImage,
          carModel, clima, electricText, fuelText, imageCar, imageCarCentercrop, imageElectric,
          imageFuel, lastTransmissedText, layVsrWidget, progressBarLeft, progressBarRight,
          rangeText, rangeValue, rhf, rluLock, rluUnlock, viewQuickActions);
    }
    // getResourceName gives the full package:type/entry name, so the message shows a readable ID
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull promise of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
