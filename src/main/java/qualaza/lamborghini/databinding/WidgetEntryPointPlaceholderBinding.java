/*
 * Binds the widget_entry_point_placeholder layout to a holder with typed references to its card,
 * image, shimmer container and two text views. The layout comes from either inflate overload or is
 * supplied already inflated, and on every path bind looks up the five children in order before
 * building the holder. If any one is absent, bind throws instead of returning a partial holder, so
 * every public field is non-null once an instance exists.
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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetEntryPointPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatImageView ivEntryPointWidget;

  /**
   * Shimmer container from the Facebook Shimmer library; this class never starts or stops its
   * animation.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final LamboTextView textEntryPointWidgetSubtitle;

  @NonNull
  public final LamboTextView textEntryPointWidgetTitle;

  private WidgetEntryPointPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull AppCompatImageView ivEntryPointWidget,
      @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull LamboTextView textEntryPointWidgetSubtitle,
      @NonNull LamboTextView textEntryPointWidgetTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivEntryPointWidget = ivEntryPointWidget;
    this.shimmerLayout = shimmerLayout;
    this.textEntryPointWidgetSubtitle = textEntryPointWidgetSubtitle;
    this.textEntryPointWidgetTitle = textEntryPointWidgetTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEntryPointPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with a null parent, so no container layout params are
    // applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEntryPointPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_entry_point_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEntryPointPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error path below with id still set to
    // the ID just searched; if shimmerLayout is absent, the two text views are never searched and
    // the message names shimmerLayout.
    missingId: {
      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivEntryPointWidget;
      AppCompatImageView ivEntryPointWidget = ViewBindings.findChildViewById(rootView, id);
      if (ivEntryPointWidget == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.textEntryPointWidgetSubtitle;
      LamboTextView textEntryPointWidgetSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textEntryPointWidgetSubtitle == null) {
        break missingId;
      }

      id = R.id.textEntryPointWidgetTitle;
      LamboTextView textEntryPointWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (textEntryPointWidgetTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root is cast, not looked up, and must be a
      // ConstraintLayout or this throws ClassCastException.
      return new WidgetEntryPointPlaceholderBinding((ConstraintLayout) rootView, cardView,
          ivEntryPointWidget, shimmerLayout, textEntryPointWidgetSubtitle, textEntryPointWidgetTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
