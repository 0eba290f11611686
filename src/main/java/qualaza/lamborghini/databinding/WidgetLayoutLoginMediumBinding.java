/*
 * Wraps the widget_layout_login_medium layout: a LinearLayout root, a description TextView and an
 * image_car ImageView. inflate creates the root and passes it to bind. bind looks up the two
 * children in order and throws naming the first missing ID. widgetLayoutLoginMediumView is the
 * root itself, so it, rootView and getRoot() all refer to one object.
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

public final class WidgetLayoutLoginMediumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imageCar;

  @NonNull
  public final LinearLayout widgetLayoutLoginMediumView;

  private WidgetLayoutLoginMediumBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull ImageView imageCar,
      @NonNull LinearLayout widgetLayoutLoginMediumView) {
    this.rootView = rootView;
    this.description = description;
    this.imageCar = imageCar;
    this.widgetLayoutLoginMediumView = widgetLayoutLoginMediumView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLayoutLoginMediumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayoutLoginMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root. Passing parent still sizes
    // the root's layout params for it.
    View root = inflater.inflate(R.layout.widget_layout_login_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLayoutLoginMediumBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // If description is absent the block exits there and image_car is never tried. The message
    // then names description.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image_car;
      ImageView imageCar = ViewBindings.findChildViewById(rootView, id);
      if (imageCar == null) {
        break missingId;
      }

      // Cast rather than looked up, since findChildViewById never checks rootView itself. A root
      // that is not a LinearLayout throws ClassCastException here, before any binding is built.
      LinearLayout widgetLayoutLoginMediumView = (LinearLayout) rootView;

      return new WidgetLayoutLoginMediumBinding((LinearLayout) rootView, description, imageCar,
          widgetLayoutLoginMediumView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
