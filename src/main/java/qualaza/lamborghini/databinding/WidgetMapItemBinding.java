/*
 * Binds the map item layout to typed references: a ConstraintLayout root, three text views and a
 * map image. inflate builds the views from the layout resource and passes the root to bind, which
 * finds the four children by id before the private constructor runs, so no returned binding holds
 * a null view.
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

public final class WidgetMapItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView addressText;

  @NonNull
  public final LamboTextView directionText;

  @NonNull
  public final LamboImageView mapImage;

  @NonNull
  public final LamboTextView placeText;

  @NonNull
  public final ConstraintLayout root;

  private WidgetMapItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView addressText, @NonNull LamboTextView directionText,
      @NonNull LamboImageView mapImage, @NonNull LamboTextView placeText,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.directionText = directionText;
    this.mapImage = mapImage;
    this.placeText = placeText;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMapItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.widget_map_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMapItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Layout ids use underscores while fields are camel case, so address_text fills addressText;
      // the four lookups stop at the first gap, so a layout lacking both map_image and place_text
      // reports map_image.
      id = R.id.address_text;
      LamboTextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.direction_text;
      LamboTextView directionText = ViewBindings.findChildViewById(rootView, id);
      if (directionText == null) {
        break missingId;
      }

      id = R.id.map_image;
      LamboImageView mapImage = ViewBindings.findChildViewById(rootView, id);
      if (mapImage == null) {
        break missingId;
      }

      id = R.id.place_text;
      LamboTextView placeText = ViewBindings.findChildViewById(rootView, id);
      if (placeText == null) {
        break missingId;
      }

      // root is the rootView itself, cast rather than searched for, and a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new WidgetMapItemBinding((ConstraintLayout) rootView, addressText, directionText,
          mapImage, placeText, root);
    }
    // The message names the id in package:type/entry form, as getResourceName returns it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
