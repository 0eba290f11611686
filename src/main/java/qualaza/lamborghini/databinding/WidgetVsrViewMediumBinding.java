/*
 * Binds the views of widget_vsr_view_medium to typed final fields. Compared with the plain VSR
 * binding, it adds a last-transmitted text, a quick-actions row and four image views. Both inflate
 * paths finish in bind, which tries sixteen child ids in a fixed order and either returns a
 * binding with every field non-null or throws naming the first missing id. Here layVsrWidget is a
 * child found by its own id, so the root is reachable only through getRoot.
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

public final class WidgetVsrViewMediumBinding implements ViewBinding {
  /**
   * The only handle on the root. Unlike in the plain VSR binding, layVsrWidget is a separate
   * child, not this view.
   */
  @NonNull
  private final LinearLayout rootView;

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
  public final TextView lastTransmissedText;

  @NonNull
  public final LinearLayout layFuerRange;

  /**
   * Found by the lay_vsr_widget id below the root rather than cast from it, so this is a different
   * object from rootView.
   */
  @NonNull
  public final LinearLayout layVsrWidget;

  @NonNull
  public final ImageView rah;

  @NonNull
  public final TextView rangeText;

  @NonNull
  public final ImageView rhf;

  @NonNull
  public final ImageView rluLock;

  @NonNull
  public final ImageView rluUnlock;

  @NonNull
  public final LinearLayout viewQuickActions;

  /**
   * Private, so callers obtain an instance only through bind or inflate, never with unchecked
   * views.
   */
  private WidgetVsrViewMediumBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backgroundFuelImage, @NonNull TextView backgroundFuelText,
      @NonNull TextView carModel, @NonNull ImageView fuelImage, @NonNull TextView fuelLevel,
      @NonNull ImageView imageCar, @NonNull ImageView imageCarCentercrop,
      @NonNull TextView lastTransmissedText, @NonNull LinearLayout layFuerRange,
      @NonNull LinearLayout layVsrWidget, @NonNull ImageView rah, @NonNull TextView rangeText,
      @NonNull ImageView rhf, @NonNull ImageView rluLock, @NonNull ImageView rluUnlock,
      @NonNull LinearLayout viewQuickActions) {
    this.rootView = rootView;
    this.backgroundFuelImage = backgroundFuelImage;
    this.backgroundFuelText = backgroundFuelText;
    this.carModel = carModel;
    this.fuelImage = fuelImage;
    this.fuelLevel = fuelLevel;
    this.imageCar = imageCar;
    this.imageCarCentercrop = imageCarCentercrop;
    this.lastTransmissedText = lastTransmissedText;
    this.layFuerRange = layFuerRange;
    this.layVsrWidget = layVsrWidget;
    this.rah = rah;
    this.rangeText = rangeText;
    this.rhf = rhf;
    this.rluLock = rluLock;
    this.rluUnlock = rluUnlock;
    this.viewQuickActions = viewQuickActions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetVsrViewMediumBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with attachToParent false, so the root is returned detached and needs
    // adding by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetVsrViewMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is hard-wired to false, so the parent is used only for layout params and the
    // explicit addView below does the attaching. That addView dereferences parent, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_vsr_view_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before binding, so if bind throws, the view stays in the parent.
    return bind(root);
  }

  @NonNull
  public static WidgetVsrViewMediumBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // A failing lookup breaks out with id unchanged. For example, if rah is absent, ten lookups
    // pass first, id holds R.id.rah at the break, and the message names rah. When several ids are
    // missing, only the first in this sequence is reported.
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

      id = R.id.lastTransmissedText;
      TextView lastTransmissedText = ViewBindings.findChildViewById(rootView, id);
      if (lastTransmissedText == null) {
        break missingId;
      }

      id = R.id.lay_fuer_range;
      LinearLayout layFuerRange = ViewBindings.findChildViewById(rootView, id);
      if (layFuerRange == null) {
        break missingId;
      }

      id = R.id.lay_vsr_widget;
      // Unlike the root-cast layVsrWidget in the plain VSR binding, this is a lookup, so a missing
      // lay_vsr_widget child fails binding.
      LinearLayout layVsrWidget = ViewBindings.findChildViewById(rootView, id);
      if (layVsrWidget == null) {
        break missingId;
      }

      id = R.id.rah;
      ImageView rah = ViewBindings.findChildViewById(rootView, id);
      if (rah == null) {
        break missingId;
      }

      id = R.id.rangeText;
      TextView rangeText = ViewBindings.findChildViewById(rootView, id);
      if (rangeText == null) {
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

      // Last of the sixteen checks. A missing view_quick_actions is only found after every earlier
      // id has been confirmed.
      id = R.id.view_quick_actions;
      LinearLayout viewQuickActions = ViewBindings.findChildViewById(rootView, id);
      if (viewQuickActions == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a root of another class passes all sixteen
      // lookups and then throws ClassCastException.
      return new WidgetVsrViewMediumBinding((LinearLayout) rootView, backgroundFuelImage,
          backgroundFuelText, carModel, fuelImage, fuelLevel, imageCar, imageCarCentercrop,
          lastTransmissedText, layFuerRange, layVsrWidget, rah, rangeText, rhf, rluLock, rluUnlock,
          viewQuickActions);
    }
    // getResourceName gives the package:type/entry form of the id left by the break, such as one
    // ending in id/rah.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning keeps the rule that every returned binding has all its views
    // set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
