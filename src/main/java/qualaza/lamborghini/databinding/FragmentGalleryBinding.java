/*
 * Binds the views of a gallery layout, three image views, a grid, a guideline and a photo-count
 * badge, to typed final fields. The inflate overloads create the tree from the layout resource and
 * pass its root to bind. bind looks each child up by id and returns a binding only if every one is
 * present. Otherwise it throws a NullPointerException naming the first missing id, so no field of
 * a returned binding is null.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

public final class FragmentGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomImageLeft;

  @NonNull
  public final ImageView bottomImageRight;

  @NonNull
  public final ConstraintLayout clGallery;

  @NonNull
  public final GridLayout galleryLayout;

  @NonNull
  public final Guideline guideline17;

  /**
   * Typed as a plain View, so whatever view class sits at this id is accepted.
   */
  @NonNull
  public final View photoNumberBg;

  @NonNull
  public final ImageButton photoNumberIcon;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final TextView tvNumberOfImages;

  private FragmentGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomImageLeft, @NonNull ImageView bottomImageRight,
      @NonNull ConstraintLayout clGallery, @NonNull GridLayout galleryLayout,
      @NonNull Guideline guideline17, @NonNull View photoNumberBg,
      @NonNull ImageButton photoNumberIcon, @NonNull ImageView topImage,
      @NonNull TextView tvNumberOfImages) {
    this.rootView = rootView;
    this.bottomImageLeft = bottomImageLeft;
    this.bottomImageRight = bottomImageRight;
    this.clGallery = clGallery;
    this.galleryLayout = galleryLayout;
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
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so it returns the layout's own root. Attaching is done
    // afterwards with addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup leaves this block early, skipping construction and reaching the throw. Because
    // lookups stop at the first miss, only the earliest missing view in this order is reported.
    missingId: {
      id = R.id.bottom_image_left;
      ImageView bottomImageLeft = ViewBindings.findChildViewById(rootView, id);
      if (bottomImageLeft == null) {
        break missingId;
      }

      id = R.id.bottom_image_right;
      ImageView bottomImageRight = ViewBindings.findChildViewById(rootView, id);
      if (bottomImageRight == null) {
        break missingId;
      }

      // clGallery is the root itself, cast here between lookups. A root that is not a
      // ConstraintLayout throws a ClassCastException after the two bottom images were found and
      // before the grid is searched.
      ConstraintLayout clGallery = (ConstraintLayout) rootView;

      id = R.id.gallery_layout;
      GridLayout galleryLayout = ViewBindings.findChildViewById(rootView, id);
      if (galleryLayout == null) {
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
      ImageButton photoNumberIcon = ViewBindings.findChildViewById(rootView, id);
      if (photoNumberIcon == null) {
        break missingId;
      }

      id = R.id.top_image;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.tv_number_of_images;
      TextView tvNumberOfImages = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfImages == null) {
        break missingId;
      }

      // clGallery is passed twice, once as the private root and once as the public field, so both
      // refer to the same object.
      return new FragmentGalleryBinding(clGallery, bottomImageLeft, bottomImageRight, clGallery,
          galleryLayout, guideline17, photoNumberBg, photoNumberIcon, topImage, tvNumberOfImages);
    }
    // Converts the failing id to its resource name. For example, a missing grid leaves id at
    // R.id.gallery_layout, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
