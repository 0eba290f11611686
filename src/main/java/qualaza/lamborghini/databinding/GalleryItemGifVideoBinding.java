/*
 * Gives typed access to the gallery_item_gif_video layout: a gallery image, a play-video overlay
 * and a shape image on a ConstraintLayout root. inflate inflates the layout and passes it to bind.
 * bind finds the three children in order and either returns a holder with all three set or throws,
 * naming the first one not found.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;

public final class GalleryItemGifVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView galleryImg;

  /**
   * The field names are camel case while the layout ids use underscores, as the lookups in bind
   * show.
   */
  @NonNull
  public final AppCompatImageView ivPlayVideoRec;

  @NonNull
  public final AppCompatImageView ivShape;

  private GalleryItemGifVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView galleryImg, @NonNull AppCompatImageView ivPlayVideoRec,
      @NonNull AppCompatImageView ivShape) {
    this.rootView = rootView;
    this.galleryImg = galleryImg;
    this.ivPlayVideoRec = ivPlayVideoRec;
    this.ivShape = ivShape;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryItemGifVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryItemGifVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout's own root; the parent, if any, only supplies
    // layout params until the addView below, which requires it to be non-null.
    View root = inflater.inflate(R.layout.gallery_item_gif_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryItemGifVideoBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    // Lookups follow declaration order, so with both iv_play_video_rec and iv_shape absent, the
    // message names iv_play_video_rec.
    missingId: {
      id = R.id.gallery_img;
      LamboImageView galleryImg = ViewBindings.findChildViewById(rootView, id);
      if (galleryImg == null) {
        break missingId;
      }

      id = R.id.iv_play_video_rec;
      AppCompatImageView ivPlayVideoRec = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayVideoRec == null) {
        break missingId;
      }

      id = R.id.iv_shape;
      AppCompatImageView ivShape = ViewBindings.findChildViewById(rootView, id);
      if (ivShape == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws.
      return new GalleryItemGifVideoBinding((ConstraintLayout) rootView, galleryImg, ivPlayVideoRec,
          ivShape);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
