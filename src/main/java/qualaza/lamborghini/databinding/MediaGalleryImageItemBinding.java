/*
 * Binds a media gallery item holding an image, a status text view and a play icon under a
 * ConstraintLayout root. inflate builds the tree and bind finds the three children by ID in order,
 * then constructs the binding. The first missing child stops the lookups and makes bind throw with
 * that child's resource name, so any binding it returns has every field set.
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

public final class MediaGalleryImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView image;

  /**
   * Looked up under R.id.statusNew as a LamboTextView, unlike the two image fields, which are
   * LamboImageView.
   */
  @NonNull
  public final LamboTextView statusNew;

  @NonNull
  public final LamboImageView videoPlayIcon;

  private MediaGalleryImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView image, @NonNull LamboTextView statusNew,
      @NonNull LamboImageView videoPlayIcon) {
    this.rootView = rootView;
    this.image = image;
    this.statusNew = statusNew;
    this.videoPlayIcon = videoPlayIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaGalleryImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so bind receives the layout's own root; addView attaches it only when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static MediaGalleryImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_gallery_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaGalleryImageItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then holds its resource ID.
    int id;
    // Order is image, statusNew, video_play_icon; if statusNew and video_play_icon are both
    // missing, only statusNew is named.
    missingId: {
      id = R.id.image;
      LamboImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.statusNew;
      LamboTextView statusNew = ViewBindings.findChildViewById(rootView, id);
      if (statusNew == null) {
        break missingId;
      }

      // This ID is also looked up by the detail item binding's bind, which checks it against that
      // item's own layout.
      id = R.id.video_play_icon;
      LamboImageView videoPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayIcon == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; a root that is not a ConstraintLayout
      // throws ClassCastException at this cast.
      return new MediaGalleryImageItemBinding((ConstraintLayout) rootView, image, statusNew,
          videoPlayIcon);
    }
    // getResourceName gives a package:id/entry name, for example one ending in id/statusNew, so
    // the message identifies the missing layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
