/*
 * Holds typed references to the four required child views of the one-photo gallery placeholder
 * layout, which are found once when the holder is built. Inflation and binding are separate steps:
 * either inflate overload creates the view tree and delegates to bind, and bind can also wrap a
 * tree inflated elsewhere. If a child is missing, bind throws an exception naming that child's id,
 * so every field of a returned instance refers to a real view.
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

public final class GalleryMemoriesPlaceholderWithOnePhotoBinding implements ViewBinding {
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

  private GalleryMemoriesPlaceholderWithOnePhotoBinding(@NonNull ConstraintLayout rootView,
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
  public static GalleryMemoriesPlaceholderWithOnePhotoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryMemoriesPlaceholderWithOnePhotoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, whose third argument is fixed at false. A
    // supplied parent only shapes the root's layout params unless attachToParent asks for addView.
    // With attachToParent set, parent must not be null.
    View root = inflater.inflate(R.layout.gallery_memories_placeholder_with_one_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryMemoriesPlaceholderWithOnePhotoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below while id
    // still holds the failing value. If every lookup succeeds, the return inside the block skips
    // that path.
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

      // rootView is cast rather than looked up, because it is the layout's root and not one of its
      // children. A root of another type throws ClassCastException here.
      return new GalleryMemoriesPlaceholderWithOnePhotoBinding((ConstraintLayout) rootView,
          clAddPictures, clAddPicturesContainer, imvCamera, txtAddPic);
    }
    // This is reached only through a break, so id is the first required view that was not found.
    // Its resource name, such as one ending in id/txtAddPic, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
