/*
 * Gives typed access to the seven views of the item_changelogs_vertical layout: a
 * MaterialCardView, a shimmer layout, two images, two text views and a nested ConstraintLayout.
 * inflate creates the layout and passes its root to bind, which resolves each view by ID in a
 * fixed order and builds the instance only when none is missing. Several IDs here, such as
 * background, data, image and title, also occur in item_changelogs_horizontal, but each bind
 * searches only under the root it is given.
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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ItemChangelogsVerticalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found by R.id.background, separate from rootView. In
   * item_changelogs_horizontal the same ID is a LamboImageView, so the two bindings are not
   * interchangeable.
   */
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final LamboImageView backgroundHexagons;

  @NonNull
  public final LamboTextView data;

  @NonNull
  public final LamboImageView image;

  /**
   * From R.id.news_lamborghini_card; bind needs this view to be a MaterialCardView from the
   * Material Components library.
   */
  @NonNull
  public final MaterialCardView newsLamborghiniCard;

  @NonNull
  public final ShimmerFrameLayout shimmerAnim;

  @NonNull
  public final LamboTextView title;

  private ItemChangelogsVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull LamboImageView backgroundHexagons,
      @NonNull LamboTextView data, @NonNull LamboImageView image,
      @NonNull MaterialCardView newsLamborghiniCard, @NonNull ShimmerFrameLayout shimmerAnim,
      @NonNull LamboTextView title) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundHexagons = backgroundHexagons;
    this.data = data;
    this.image = image;
    this.newsLamborghiniCard = newsLamborghiniCard;
    this.shimmerAnim = shimmerAnim;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChangelogsVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChangelogsVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only, and attaching is a separate step so bind receives the
    // item root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_changelogs_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChangelogsVerticalBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; its ID goes into the exception.
    int id;
    missingId: {
      id = R.id.background;
      // Searches the root's children and their descendants; a view of a class other than
      // ConstraintLayout under this ID throws ClassCastException on assignment.
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.background_hexagons;
      LamboImageView backgroundHexagons = ViewBindings.findChildViewById(rootView, id);
      if (backgroundHexagons == null) {
        break missingId;
      }

      id = R.id.data;
      LamboTextView data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.image;
      LamboImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.news_lamborghini_card;
      MaterialCardView newsLamborghiniCard = ViewBindings.findChildViewById(rootView, id);
      if (newsLamborghiniCard == null) {
        break missingId;
      }

      id = R.id.shimmerAnim;
      ShimmerFrameLayout shimmerAnim = ViewBindings.findChildViewById(rootView, id);
      if (shimmerAnim == null) {
        break missingId;
      }

      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All seven lookups succeeded; the cast also requires the layout root itself to be a
      // ConstraintLayout.
      return new ItemChangelogsVerticalBinding((ConstraintLayout) rootView, background,
          backgroundHexagons, data, image, newsLamborghiniCard, shimmerAnim, title);
    }
    // Example: if image and title are both absent, id holds R.id.image when the block exits, so
    // only image is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
