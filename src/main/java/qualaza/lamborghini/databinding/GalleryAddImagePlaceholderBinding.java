/*
 * Gives typed access to the gallery_add_image_placeholder layout: a camera image and an
 * add-picture text under a ConstraintLayout root. inflate inflates the layout and binds it. bind
 * looks up both children and throws, naming the first absent one, if either is missing.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class GalleryAddImagePlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain ImageView, so any ImageView subclass with this id binds.
   */
  @NonNull
  public final ImageView imvCamera;

  @NonNull
  public final LamboTextView txtAddPic;

  private GalleryAddImagePlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imvCamera, @NonNull LamboTextView txtAddPic) {
    this.rootView = rootView;
    this.imvCamera = imvCamera;
    this.txtAddPic = txtAddPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryAddImagePlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryAddImagePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params for the root without attaching it; the addView
    // below needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.gallery_add_image_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryAddImagePlaceholderBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    // If imvCamera is missing, id stays R.id.imvCamera and txtAddPic is never searched.
    missingId: {
      id = R.id.imvCamera;
      ImageView imvCamera = ViewBindings.findChildViewById(rootView, id);
      if (imvCamera == null) {
        break missingId;
      }

      id = R.id.txtAddPic;
      LamboTextView txtAddPic = ViewBindings.findChildViewById(rootView, id);
      if (txtAddPic == null) {
        break missingId;
      }

      return new GalleryAddImagePlaceholderBinding((ConstraintLayout) rootView, imvCamera,
          txtAddPic);
    }
    // Converts the failed id to its resource name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
