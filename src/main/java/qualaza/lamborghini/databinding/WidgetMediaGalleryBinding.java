/*
 * Inflates the widget_media_gallery layout, or wraps one already inflated, and keeps typed
 * references to its root and three child views so callers need no further lookups. Both inflate
 * overloads end in bind, which resolves each child once, in order, and fails fast with the
 * resource name of the first view it cannot find.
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

public final class WidgetMediaGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView addPhotoImage;

  @NonNull
  public final LamboTextView addPhotoLabel;

  @NonNull
  public final ConstraintLayout addPhotoLayout;

  private WidgetMediaGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView addPhotoImage, @NonNull LamboTextView addPhotoLabel,
      @NonNull ConstraintLayout addPhotoLayout) {
    this.rootView = rootView;
    this.addPhotoImage = addPhotoImage;
    this.addPhotoLabel = addPhotoLabel;
    this.addPhotoLayout = addPhotoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMediaGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMediaGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent; parent is still passed so the root's layout attributes are resolved against it, and
    // any attaching is done by hand below.
    View root = inflater.inflate(R.layout.widget_media_gallery, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMediaGalleryBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when a lookup returns null and breaks out, id still
    // names the missing view; an absent add_photo_label, for example, means add_photo_layout is
    // never searched.
    missingId: {
      id = R.id.add_photo_image;
      LamboImageView addPhotoImage = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoImage == null) {
        break missingId;
      }

      id = R.id.add_photo_label;
      LamboTextView addPhotoLabel = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoLabel == null) {
        break missingId;
      }

      id = R.id.add_photo_layout;
      ConstraintLayout addPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoLayout == null) {
        break missingId;
      }

      return new WidgetMediaGalleryBinding((ConstraintLayout) rootView, addPhotoImage,
          addPhotoLabel, addPhotoLayout);
    }
    // getResourceName turns the int id into its readable package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
