/*
 * Holds typed references to the views of the widget_gallery_item layout: three LamboImageViews, a
 * GridLayout, a LamboTextView, a Guideline, a plain View, an AppCompatImageButton and a TextView.
 * inflate inflates the layout detached from the parent, optionally adds it, then calls bind; bind
 * can also be used on a view inflated elsewhere. bind resolves these nine children by ID, casts
 * the root and stores it both as clGallery and as the private root, and throws naming the first
 * child it cannot find.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetGalleryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView bottomImageLeft;

  @NonNull
  public final LamboImageView bottomImageRight;

  @NonNull
  public final ConstraintLayout clGallery;

  @NonNull
  public final GridLayout galleryLayout;

  @NonNull
  public final LamboTextView galleryText;

  @NonNull
  public final Guideline guideline17;

  /**
   * Typed as plain View, so the lookup in bind accepts a view of any class under this ID.
   */
  @NonNull
  public final View photoNumberBg;

  @NonNull
  public final AppCompatImageButton photoNumberIcon;

  @NonNull
  public final LamboImageView topImage;

  @NonNull
  public final TextView tvNumberOfImages;

  private WidgetGalleryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView bottomImageLeft, @NonNull LamboImageView bottomImageRight,
      @NonNull ConstraintLayout clGallery, @NonNull GridLayout galleryLayout,
      @NonNull LamboTextView galleryText, @NonNull Guideline guideline17,
      @NonNull View photoNumberBg, @NonNull AppCompatImageButton photoNumberIcon,
      @NonNull LamboImageView topImage, @NonNull TextView tvNumberOfImages) {
    this.rootView = rootView;
    this.bottomImageLeft = bottomImageLeft;
    this.bottomImageRight = bottomImageRight;
    this.clGallery = clGallery;
    this.galleryLayout = galleryLayout;
    this.galleryText = galleryText;
    this.guideline17 = guideline17;
    this.photoNumberBg = photoNumberBg;
    this.photoNumberIcon = photoNumberIcon;
    this.topImage = topImage;
    this.tvNumberOfImages = tvNumberOfImages;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToRoot false keeps the returned view the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.widget_gallery_item, parent, false);
    // Requires a non-null parent when true, since addView on null throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetGalleryItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and each first records its ID, so the exception reports the
    // earliest absent view; with gallery_layout and top_image both missing, gallery_layout is
    // named.
    missingId: {
      id = R.id.bottom_image_left;
      LamboImageView bottomImageLeft = ViewBindings.findChildViewById(rootView, id);
      if (bottomImageLeft == null) {
        break missingId;
      }

      id = R.id.bottom_image_right;
      LamboImageView bottomImageRight = ViewBindings.findChildViewById(rootView, id);
      if (bottomImageRight == null) {
        break missingId;
      }

      // clGallery is the root itself, cast without a lookup; if the root is not a ConstraintLayout
      // this throws ClassCastException after both bottom images were found.
      ConstraintLayout clGallery = (ConstraintLayout) rootView;

      id = R.id.gallery_layout;
      GridLayout galleryLayout = ViewBindings.findChildViewById(rootView, id);
      if (galleryLayout == null) {
        break missingId;
      }

      id = R.id.gallery_text;
      LamboTextView galleryText = ViewBindings.findChildViewById(rootView, id);
      if (galleryText == null) {
        break missingId;
      }

      id = R.id.guideline17;
      Guideline guideline17 = ViewBindings.findChildViewById(rootView, id);
      if (guideline17 == null) {
        break missingId;
      }

      id = R.id.photo_number_bg;
      View photoNumberBg = ViewBindings.findChildViewById(rootView, id);
      if (photoNumberBg == null) {
        break missingId;
      }

      id = R.id.photo_number_icon;
      AppCompatImageButton photoNumberIcon = ViewBindings.findChildViewById(rootView, id);
      if (photoNumberIcon == null) {
        break missingId;
      }

      id = R.id.top_image;
      LamboImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.tv_number_of_images;
      TextView tvNumberOfImages = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfImages == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as clGallery, so both fields refer to one
      // object.
      return new WidgetGalleryItemBinding((ConstraintLayout) rootView, bottomImageLeft,
          bottomImageRight, clGallery, galleryLayout, galleryText, guideline17, photoNumberBg,
          photoNumberIcon, topImage, tvNumberOfImages);
    }
    // id still holds the ID that failed, and getResourceName converts it into its package:id/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
