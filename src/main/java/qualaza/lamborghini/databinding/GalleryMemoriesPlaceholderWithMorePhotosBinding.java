/*
 * Binds the gallery placeholder layout for the more-photos case to typed references of its four
 * required child views, so callers use fields instead of repeated id lookups. Both inflate
 * overloads build the view tree from the layout resource and pass its root to bind. bind can also
 * be called on a view tree that was inflated elsewhere. Construction fails with an exception that
 * names the missing id, so no instance is ever created with a null child field.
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

public final class GalleryMemoriesPlaceholderWithMorePhotosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAddPictures;

  @NonNull
  public final ConstraintLayout clAddPicturesContainer;

  @NonNull
  public final LamboImageView imvCamera;

  @NonNull
  public final LamboTextView txtAddPic;

  private GalleryMemoriesPlaceholderWithMorePhotosBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAddPictures, @NonNull ConstraintLayout clAddPicturesContainer,
      @NonNull LamboImageView imvCamera, @NonNull LamboTextView txtAddPic) {
    this.rootView = rootView;
    this.clAddPictures = clAddPictures;
    this.clAddPicturesContainer = clAddPicturesContainer;
    this.imvCamera = imvCamera;
    this.txtAddPic = txtAddPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryMemoriesPlaceholderWithMorePhotosBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryMemoriesPlaceholderWithMorePhotosBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is always false here. When attachToParent is true, addView does the attaching, so
    // a non-null parent is required in that case.
    View root = inflater.inflate(R.layout.gallery_memories_placeholder_with_more_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryMemoriesPlaceholderWithMorePhotosBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was not
    // found. Because the four checks run in this fixed order, only the first absent view is
    // reported.
    int id;
    missingId: {
      id = R.id.clAddPictures;
      ConstraintLayout clAddPictures = ViewBindings.findChildViewById(rootView, id);
      if (clAddPictures == null) {
        break missingId;
      }

      id = R.id.clAddPicturesContainer;
      ConstraintLayout clAddPicturesContainer = ViewBindings.findChildViewById(rootView, id);
      if (clAddPicturesContainer == null) {
        break missingId;
      }

      id = R.id.imvCamera;
      LamboImageView imvCamera = ViewBindings.findChildViewById(rootView, id);
      if (imvCamera == null) {
        break missingId;
      }

      id = R.id.txtAddPic;
      LamboTextView txtAddPic = ViewBindings.findChildViewById(rootView, id);
      if (txtAddPic == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout, and any other root type makes it
      // throw ClassCastException.
      return new GalleryMemoriesPlaceholderWithMorePhotosBinding((ConstraintLayout) rootView,
          clAddPictures, clAddPicturesContainer, imvCamera, txtAddPic);
    }
    // getResourceName turns the numeric id into its full resource name for the message. For
    // example, if the camera image is absent, the name ends in id/imvCamera.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
