/*
 * Binds a media gallery detail item holding a gallery image and a play icon under a
 * ConstraintLayout root. inflate builds the tree and bind finds both children by ID before
 * constructing the binding. If either is missing, bind throws with that ID's resource name, so any
 * binding it returns has both fields set.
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

public final class MediaGalleryImageDetailsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under R.id.gallery_img; videoPlayIcon is a separate LamboImageView under
   * R.id.video_play_icon.
   */
  @NonNull
  public final LamboImageView galleryImg;

  @NonNull
  public final LamboImageView videoPlayIcon;

  private MediaGalleryImageDetailsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView galleryImg, @NonNull LamboImageView videoPlayIcon) {
    this.rootView = rootView;
    this.galleryImg = galleryImg;
    this.videoPlayIcon = videoPlayIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaGalleryImageDetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so bind gets the layout's own root; when attachToParent is true, addView
   * attaches it and parent must not be null.
   */
  @NonNull
  public static MediaGalleryImageDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_gallery_image_details_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaGalleryImageDetailsItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then holds its resource ID.
    int id;
    // gallery_img is checked before video_play_icon, so when both are missing only gallery_img is
    // reported.
    missingId: {
      id = R.id.gallery_img;
      LamboImageView galleryImg = ViewBindings.findChildViewById(rootView, id);
      if (galleryImg == null) {
        break missingId;
      }

      id = R.id.video_play_icon;
      LamboImageView videoPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayIcon == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a root of the wrong type fails here only once
      // both children were found.
      return new MediaGalleryImageDetailsItemBinding((ConstraintLayout) rootView, galleryImg,
          videoPlayIcon);
    }
    // Converts the ID to its package:id/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
