/*
 * Binds the widget_driving_experience_reacp layout. inflate expands it and passes the root to
 * bind, which resolves ten required child views by ID and stores them, with the root, in final
 * public fields. The lookups run in a fixed order inside one labeled block. The first view that is
 * absent stops the scan, and bind throws rather than return a binding with gaps. Callers reach the
 * child views through the fields and the layout itself through getRoot().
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
import qualaza.lamborghini.dashboard.ui.common.custom_view.ShimmerWidget;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetDrivingExperienceReacpBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to ConstraintLayout, and it is what
   * getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cardBackground;

  @NonNull
  public final MaterialCardView cardLayout;

  @NonNull
  public final ShimmerWidget cardShimmer;

  @NonNull
  public final LamboImageView imgArrow;

  @NonNull
  public final ShimmerFrameLayout subtitleShimmer;

  @NonNull
  public final ShimmerFrameLayout titleShimmer;

  @NonNull
  public final LamboTextView tvAmount;

  @NonNull
  public final LamboTextView tvCardLabel;

  @NonNull
  public final LamboTextView tvSubtitle;

  @NonNull
  public final LamboTextView tvTitle;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has returned
   * a non-null view.
   */
  private WidgetDrivingExperienceReacpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardBackground, @NonNull MaterialCardView cardLayout,
      @NonNull ShimmerWidget cardShimmer, @NonNull LamboImageView imgArrow,
      @NonNull ShimmerFrameLayout subtitleShimmer, @NonNull ShimmerFrameLayout titleShimmer,
      @NonNull LamboTextView tvAmount, @NonNull LamboTextView tvCardLabel,
      @NonNull LamboTextView tvSubtitle, @NonNull LamboTextView tvTitle) {
    this.rootView = rootView;
    this.cardBackground = cardBackground;
    this.cardLayout = cardLayout;
    this.cardShimmer = cardShimmer;
    this.imgArrow = imgArrow;
    this.subtitleShimmer = subtitleShimmer;
    this.titleShimmer = titleShimmer;
    this.tvAmount = tvAmount;
    this.tvCardLabel = tvCardLabel;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDrivingExperienceReacpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to be resolved against, and
    // the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDrivingExperienceReacpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the view is added explicitly when attachToParent is
    // true. That case requires parent to be non-null.
    View root = inflater.inflate(R.layout.widget_driving_experience_reacp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDrivingExperienceReacpBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a break leaves the block it names exactly the
    // view that failed.
    int id;
    missingId: {
      id = R.id.cardBackground;
      // findChildViewById is generic, so the assignment casts the result. A view with this ID but
      // of another class fails with ClassCastException rather than being stored as the wrong type.
      ConstraintLayout cardBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardBackground == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      MaterialCardView cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.cardShimmer;
      ShimmerWidget cardShimmer = ViewBindings.findChildViewById(rootView, id);
      if (cardShimmer == null) {
        break missingId;
      }

      id = R.id.imgArrow;
      LamboImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.subtitleShimmer;
      ShimmerFrameLayout subtitleShimmer = ViewBindings.findChildViewById(rootView, id);
      if (subtitleShimmer == null) {
        break missingId;
      }

      id = R.id.titleShimmer;
      ShimmerFrameLayout titleShimmer = ViewBindings.findChildViewById(rootView, id);
      if (titleShimmer == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      LamboTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvCardLabel;
      LamboTextView tvCardLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCardLabel == null) {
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

      // The cast requires the root element of the layout to be a ConstraintLayout.
      return new WidgetDrivingExperienceReacpBinding((ConstraintLayout) rootView, cardBackground,
          cardLayout, cardShimmer, imgArrow, subtitleShimmer, titleShimmer, tvAmount, tvCardLabel,
          tvSubtitle, tvTitle);
    }
    // This line is reached only through a break. If both cardShimmer and tvTitle are absent, the
    // scan stops at cardShimmer, so the message names only that view, in getResourceName's
    // "package:type/entry" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
