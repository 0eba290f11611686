/*
 * Binds a media gallery add-photo item with one image view under a ConstraintLayout root. inflate
 * builds the tree and bind looks up the image by ID, throwing with its resource name if it is
 * absent.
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

public final class MediaGalleryAddPhotoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under R.id.add_photo_image as a LamboImageView; a view of another class there fails
   * with ClassCastException in bind.
   */
  @NonNull
  public final LamboImageView addPhotoImage;

  private MediaGalleryAddPhotoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView addPhotoImage) {
    this.rootView = rootView;
    this.addPhotoImage = addPhotoImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaGalleryAddPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachment off so the layout's own root is bound; addView attaches it only when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static MediaGalleryAddPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_gallery_add_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaGalleryAddPhotoItemBinding bind(@NonNull View rootView) {
    // Leaves the block if the child view is missing; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.add_photo_image;
      LamboImageView addPhotoImage = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoImage == null) {
        break missingId;
      }

      // The cast runs only after the lookup has succeeded, so a root of the wrong type fails here
      // with ClassCastException.
      return new MediaGalleryAddPhotoItemBinding((ConstraintLayout) rootView, addPhotoImage);
    }
    // getResourceName turns the ID into a name ending in id/add_photo_image for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
