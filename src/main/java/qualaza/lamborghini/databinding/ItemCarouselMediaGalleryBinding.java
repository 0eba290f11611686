/*
 * Gives typed access to the item_carousel_media_gallery layout: an image and a statusNew text
 * view. inflate creates the layout and hands the root to bind, which finds both views by ID,
 * throws naming the first missing one, and wraps them with the root.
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

public final class ItemCarouselMediaGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses R.id.image, which item_changelogs_horizontal and item_changelogs_vertical also use. Each
   * bind searches only under its own root, so the shared ID causes no mix-up.
   */
  @NonNull
  public final LamboImageView image;

  @NonNull
  public final LamboTextView statusNew;

  private ItemCarouselMediaGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView image, @NonNull LamboTextView statusNew) {
    this.rootView = rootView;
    this.image = image;
    this.statusNew = statusNew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarouselMediaGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarouselMediaGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives LayoutParams, and attaching happens afterwards so bind receives the item root.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_carousel_media_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarouselMediaGalleryBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; its ID goes into the exception.
    int id;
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

      // The cast requires the layout's root to be a ConstraintLayout; otherwise it throws
      // ClassCastException rather than the missing-view message.
      return new ItemCarouselMediaGalleryBinding((ConstraintLayout) rootView, image, statusNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
