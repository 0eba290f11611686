/*
 * Gives typed access to the gallery_memories_placeholder layout: two nested ConstraintLayouts for
 * adding pictures, a camera image and an add-picture text. inflate inflates the layout and binds
 * it. bind finds the four children in order and builds the holder only when all exist; otherwise
 * it throws, naming the first id not found.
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

public final class GalleryMemoriesPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found by id in bind, separate from rootView, which is the bound view
   * itself.
   */
  @NonNull
  public final ConstraintLayout clAddPictures;

  @NonNull
  public final ConstraintLayout clAddPicturesContainer;

  /**
   * Typed as LamboImageView here, while the add-image placeholder binding types its imvCamera as
   * ImageView, so code written against one binding's field does not carry over to the other
   * unchanged.
   */
  @NonNull
  public final LamboImageView imvCamera;

  @NonNull
  public final LamboTextView txtAddPic;

  private GalleryMemoriesPlaceholderBinding(@NonNull ConstraintLayout rootView,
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
  public static GalleryMemoriesPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryMemoriesPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's own top view for bind; attaching through
    // addView below requires parent to be non-null.
    View root = inflater.inflate(R.layout.gallery_memories_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryMemoriesPlaceholderBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    // With clAddPicturesContainer missing, id is R.id.clAddPicturesContainer at the break, and
    // imvCamera and txtAddPic are not looked up.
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

      return new GalleryMemoriesPlaceholderBinding((ConstraintLayout) rootView, clAddPictures,
          clAddPicturesContainer, imvCamera, txtAddPic);
    }
    // Builds the message from the resource name of the id that failed; the exception thrown is a
    // NullPointerException, not a resource or state error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
