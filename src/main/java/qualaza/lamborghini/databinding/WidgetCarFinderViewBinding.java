/*
 * Binds the car-finder view layout to final fields: a FrameLayout root containing address and
 * background-address texts, a car model label, two car images, a last-transmitted text, an address
 * LinearLayout, a map image and a marker icon. The inflate overloads inflate the layout and call
 * bind, and bind can also wrap an already inflated view. It looks up nine children by ID in a
 * fixed order and throws if any is absent, so no field is ever null. layCarFinderWidget is the
 * root itself, the same object getRoot returns.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

public final class WidgetCarFinderViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView backgroundAddress;

  @NonNull
  public final TextView carModel;

  @NonNull
  public final ImageView imageCar;

  @NonNull
  public final ImageView imageCarWithcentercrop;

  @NonNull
  public final TextView lastTransmissedText;

  @NonNull
  public final LinearLayout layAddress;

  /**
   * Holds the root view, not a child; bind fills it by casting rootView.
   */
  @NonNull
  public final FrameLayout layCarFinderWidget;

  @NonNull
  public final ImageView mapImage;

  @NonNull
  public final ImageView markerIcon;

  private WidgetCarFinderViewBinding(@NonNull FrameLayout rootView, @NonNull TextView address,
      @NonNull TextView backgroundAddress, @NonNull TextView carModel, @NonNull ImageView imageCar,
      @NonNull ImageView imageCarWithcentercrop, @NonNull TextView lastTransmissedText,
      @NonNull LinearLayout layAddress, @NonNull FrameLayout layCarFinderWidget,
      @NonNull ImageView mapImage, @NonNull ImageView markerIcon) {
    this.rootView = rootView;
    this.address = address;
    this.backgroundAddress = backgroundAddress;
    this.carModel = carModel;
    this.imageCar = imageCar;
    this.imageCarWithcentercrop = imageCarWithcentercrop;
    this.lastTransmissedText = lastTransmissedText;
    this.layAddress = layAddress;
    this.layCarFinderWidget = layCarFinderWidget;
    this.mapImage = mapImage;
    this.markerIcon = markerIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCarFinderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root detached and without container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCarFinderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so attaching is controlled by attachToParent below; passing
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.widget_car_finder_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCarFinderViewBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID into id first, so a break exits with id naming the view that was
    // not found; with all views present except markerIcon, the message names markerIcon.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.backgroundAddress;
      TextView backgroundAddress = ViewBindings.findChildViewById(rootView, id);
      if (backgroundAddress == null) {
        break missingId;
      }

      id = R.id.carModel;
      TextView carModel = ViewBindings.findChildViewById(rootView, id);
      if (carModel == null) {
        break missingId;
      }

      id = R.id.image_car;
      ImageView imageCar = ViewBindings.findChildViewById(rootView, id);
      if (imageCar == null) {
        break missingId;
      }

      id = R.id.image_car_withcentercrop;
      ImageView imageCarWithcentercrop = ViewBindings.findChildViewById(rootView, id);
      if (imageCarWithcentercrop == null) {
        break missingId;
      }

      id = R.id.lastTransmissedText;
      TextView lastTransmissedText = ViewBindings.findChildViewById(rootView, id);
      if (lastTransmissedText == null) {
        break missingId;
      }

      id = R.id.lay_address;
      LinearLayout layAddress = ViewBindings.findChildViewById(rootView, id);
      if (layAddress == null) {
        break missingId;
      }

      // Cast mid-sequence: a root that is not a FrameLayout throws ClassCastException here, before
      // map_image and markerIcon are looked up.
      FrameLayout layCarFinderWidget = (FrameLayout) rootView;

      id = R.id.map_image;
      ImageView mapImage = ViewBindings.findChildViewById(rootView, id);
      if (mapImage == null) {
        break missingId;
      }

      id = R.id.markerIcon;
      ImageView markerIcon = ViewBindings.findChildViewById(rootView, id);
      if (markerIcon == null) {
        break missingId;
      }

      return new WidgetCarFinderViewBinding((FrameLayout) rootView, address, backgroundAddress,
          carModel, imageCar, imageCarWithcentercrop, lastTransmissedText, layAddress,
          layCarFinderWidget, mapImage, markerIcon);
    }
    // Converts the failing ID to its resource name so the NullPointerException message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
