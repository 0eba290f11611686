/*
 * Gives typed access to the item_changelogs_horizontal layout: two images (background and image),
 * two text views (data and title) and a shimmer layout. inflate creates the layout and passes its
 * root to bind. bind resolves the five views by ID in declaration order, stops at the first one
 * absent, and builds the instance only when all exist.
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

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ItemChangelogsHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView background;

  /**
   * Text view from R.id.data; title comes from R.id.title, and both IDs also occur in
   * item_changelogs_vertical.
   */
  @NonNull
  public final LamboTextView data;

  @NonNull
  public final LamboImageView image;

  /**
   * Shimmer library view from R.id.shimmerView; a view of another class under that ID makes bind
   * throw ClassCastException at assignment.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final LamboTextView title;

  private ItemChangelogsHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView background, @NonNull LamboTextView data,
      @NonNull LamboImageView image, @NonNull ShimmerFrameLayout shimmerView,
      @NonNull LamboTextView title) {
    this.rootView = rootView;
    this.background = background;
    this.data = data;
    this.image = image;
    this.shimmerView = shimmerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChangelogsHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChangelogsHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for LayoutParams only, and attachment follows separately so bind gets the
    // item root. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_changelogs_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChangelogsHorizontalBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; its ID goes into the exception.
    int id;
    missingId: {
      id = R.id.background;
      // Lookups search below rootView, not rootView itself, so an ID placed on the root counts as
      // missing.
      LamboImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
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

      id = R.id.shimmerView;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemChangelogsHorizontalBinding((ConstraintLayout) rootView, background, data,
          image, shimmerView, title);
    }
    // Example: with shimmerView and title both missing, the block exits at shimmerView and the
    // message names R.id.shimmerView; title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
