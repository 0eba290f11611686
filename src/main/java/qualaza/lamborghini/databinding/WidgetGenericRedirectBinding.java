/*
 * Binds the widget_generic_redirect layout: a MaterialCardView with an inner ConstraintLayout, two
 * LamboTextViews, an arrow image and a ShimmerWidget. inflate inflates the layout without
 * attaching, adds it to the parent on request and passes the root to bind. bind fetches the six
 * children by ID, returns a binding only when every one exists, and otherwise throws a
 * NullPointerException naming the first absent ID.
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

import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.dashboard.ui.common.custom_view.ShimmerWidget;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetGenericRedirectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final MaterialCardView genericCard;

  @NonNull
  public final AppCompatImageView ivGoToArrow;

  @NonNull
  public final ShimmerWidget shimmer;

  @NonNull
  public final LamboTextView tvSubtitle;

  @NonNull
  public final LamboTextView tvTitle;

  private WidgetGenericRedirectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardLayout, @NonNull MaterialCardView genericCard,
      @NonNull AppCompatImageView ivGoToArrow, @NonNull ShimmerWidget shimmer,
      @NonNull LamboTextView tvSubtitle, @NonNull LamboTextView tvTitle) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.genericCard = genericCard;
    this.ivGoToArrow = ivGoToArrow;
    this.shimmer = shimmer;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetGenericRedirectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller gets a detached root whose layout params were not
    // generated from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetGenericRedirectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent supplies layout params while attachToRoot false keeps the returned view
    // the layout root, which bind expects.
    View root = inflater.inflate(R.layout.widget_generic_redirect, parent, false);
    // A true flag needs a non-null parent, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetGenericRedirectBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first assigns id, so the code after this block knows which view was missing;
    // with cardLayout absent, for example, nothing later is searched and cardLayout's name is
    // reported.
    missingId: {
      id = R.id.cardLayout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.genericCard;
      MaterialCardView genericCard = ViewBindings.findChildViewById(rootView, id);
      if (genericCard == null) {
        break missingId;
      }

      id = R.id.ivGoToArrow;
      AppCompatImageView ivGoToArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivGoToArrow == null) {
        break missingId;
      }

      id = R.id.shimmer;
      // The lookup casts whatever view carries this ID to ShimmerWidget, so a view of another
      // class there fails with ClassCastException rather than the missing-view exception.
      ShimmerWidget shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      LamboTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LamboTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all six lookups, so a root of
      // another type throws ClassCastException at this point.
      return new WidgetGenericRedirectBinding((ConstraintLayout) rootView, cardLayout, genericCard,
          ivGoToArrow, shimmer, tvSubtitle, tvTitle);
    }
    // Reached only by a break, with id set to the missing view's ID, which is resolved to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
