/*
 * Wraps the widget_layout_login_small layout: a LinearLayout root with a description TextView and
 * an image_car ImageView. It is built the same way as the medium variant. bind checks only these
 * IDs and the root type, so it accepts any LinearLayout root whose subtree has both IDs, whichever
 * layout that root came from. widgetLayoutLoginSmallView is the root itself.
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

public final class WidgetLayoutLoginSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imageCar;

  /**
   * Refers to the same object as rootView, not to a child view.
   */
  @NonNull
  public final LinearLayout widgetLayoutLoginSmallView;

  private WidgetLayoutLoginSmallBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull ImageView imageCar,
      @NonNull LinearLayout widgetLayoutLoginSmallView) {
    this.rootView = rootView;
    this.description = description;
    this.imageCar = imageCar;
    this.widgetLayoutLoginSmallView = widgetLayoutLoginSmallView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLayoutLoginSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayoutLoginSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater would return the parent if attachToRoot were true. Keeping it false means
    // bind receives the layout root.
    View root = inflater.inflate(R.layout.widget_layout_login_small, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLayoutLoginSmallBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Checks description first, then image_car. With both absent, only description appears in the
    // exception message.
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

      // The root is cast, not searched for, because the child search skips rootView. The cast
      // fails with ClassCastException for a root that is not a LinearLayout.
      LinearLayout widgetLayoutLoginSmallView = (LinearLayout) rootView;

      return new WidgetLayoutLoginSmallBinding((LinearLayout) rootView, description, imageCar,
          widgetLayoutLoginSmallView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
