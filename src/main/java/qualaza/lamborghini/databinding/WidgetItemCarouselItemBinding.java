/*
 * Wraps the widget_item_carousel_item layout: a ConstraintLayout root with one image and two text
 * views of the app's own LamboImageView and LamboTextView types. inflate creates the root and
 * always hands it to bind. bind checks tile_item_image, tile_subtitle and tile_title in that order
 * and throws on the first one that is absent.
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

public final class WidgetItemCarouselItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup in bind casts to LamboImageView. A view of some other class with this ID fails with
   * ClassCastException rather than binding.
   */
  @NonNull
  public final LamboImageView tileItemImage;

  @NonNull
  public final LamboTextView tileSubtitle;

  @NonNull
  public final LamboTextView tileTitle;

  private WidgetItemCarouselItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView tileItemImage, @NonNull LamboTextView tileSubtitle,
      @NonNull LamboTextView tileTitle) {
    this.rootView = rootView;
    this.tileItemImage = tileItemImage;
    this.tileSubtitle = tileSubtitle;
    this.tileTitle = tileTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetItemCarouselItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetItemCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false builds the root's layout params for that parent while
    // inflate still returns the root itself.
    View root = inflater.inflate(R.layout.widget_item_carousel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetItemCarouselItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Example: if only tile_subtitle is absent, the first lookup succeeds and the second breaks
    // out with id equal to R.id.tile_subtitle. tile_title is never searched, and the message names
    // tile_subtitle.
    missingId: {
      id = R.id.tile_item_image;
      LamboImageView tileItemImage = ViewBindings.findChildViewById(rootView, id);
      if (tileItemImage == null) {
        break missingId;
      }

      id = R.id.tile_subtitle;
      LamboTextView tileSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tileSubtitle == null) {
        break missingId;
      }

      id = R.id.tile_title;
      LamboTextView tileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tileTitle == null) {
        break missingId;
      }

      // Only reached with all three children found. A root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new WidgetItemCarouselItemBinding((ConstraintLayout) rootView, tileItemImage,
          tileSubtitle, tileTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
