/*
 * Keeps the item_hp_board_diaries layout, with a ConstraintLayout root, and direct references to
 * twelve of its descendants: two nested ConstraintLayouts, two MaterialCardViews, three AppCompat
 * image views, a Space and four text views. The inflate overloads create the view tree and pass
 * its root to bind. bind looks up each of the twelve ids in turn and builds the instance only when
 * every lookup succeeds. The first miss aborts the whole bind, so a layout that lacks any one of
 * these views cannot be bound at all; the exception names that first missing id.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ItemHpBoardDiariesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomWidget;

  @NonNull
  public final MaterialCardView cardTrips;

  @NonNull
  public final AppCompatImageView ivEntryPointWidget;

  @NonNull
  public final AppCompatImageView ivGoToBoardDiaries;

  @NonNull
  public final AppCompatImageView ivGoToTrips;

  @NonNull
  public final ConstraintLayout layoutWidget;

  @NonNull
  public final MaterialCardView newsLamborghiniCard;

  /**
   * A Space draws nothing and only takes up room in the layout. It is still required, so bind
   * fails if the layout omits it.
   */
  @NonNull
  public final Space sapce1;

  /**
   * This is the only plain TextView among the four text fields; the other three use the app's own
   * text view type.
   */
  @NonNull
  public final TextView textCarName;

  @NonNull
  public final LamboTextView textEntryPointWidgetTitle;

  @NonNull
  public final LamboTextView textTripsSubTitle;

  @NonNull
  public final LamboTextView textTripsTitle;

  /**
   * The constructor is private, so bind is the only way to build an instance. The arguments are
   * stored without checks and rely on bind having found each one.
   */
  private ItemHpBoardDiariesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomWidget, @NonNull MaterialCardView cardTrips,
      @NonNull AppCompatImageView ivEntryPointWidget,
      @NonNull AppCompatImageView ivGoToBoardDiaries, @NonNull AppCompatImageView ivGoToTrips,
      @NonNull ConstraintLayout layoutWidget, @NonNull MaterialCardView newsLamborghiniCard,
      @NonNull Space sapce1, @NonNull TextView textCarName,
      @NonNull LamboTextView textEntryPointWidgetTitle, @NonNull LamboTextView textTripsSubTitle,
      @NonNull LamboTextView textTripsTitle) {
    this.rootView = rootView;
    this.bottomWidget = bottomWidget;
    this.cardTrips = cardTrips;
    this.ivEntryPointWidget = ivEntryPointWidget;
    this.ivGoToBoardDiaries = ivGoToBoardDiaries;
    this.ivGoToTrips = ivGoToTrips;
    this.layoutWidget = layoutWidget;
    this.newsLamborghiniCard = newsLamborghiniCard;
    this.sapce1 = sapce1;
    this.textCarName = textCarName;
    this.textEntryPointWidgetTitle = textEntryPointWidgetTitle;
    this.textTripsSubTitle = textTripsSubTitle;
    this.textTripsTitle = textTripsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHpBoardDiariesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHpBoardDiariesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the new root instead of parent, and parent only supplies
    // layout params. Because addView is called on parent below, parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_hp_board_diaries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHpBoardDiariesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each id is searched for anywhere below rootView, though not on rootView itself. For example,
    // if bottom_widget is found but card_trips is not, the block breaks on the second lookup, id
    // holds card_trips, and the remaining ten ids are never searched.
    missingId: {
      id = R.id.bottom_widget;
      ConstraintLayout bottomWidget = ViewBindings.findChildViewById(rootView, id);
      if (bottomWidget == null) {
        break missingId;
      }

      id = R.id.card_trips;
      MaterialCardView cardTrips = ViewBindings.findChildViewById(rootView, id);
      if (cardTrips == null) {
        break missingId;
      }

      id = R.id.ivEntryPointWidget;
      AppCompatImageView ivEntryPointWidget = ViewBindings.findChildViewById(rootView, id);
      if (ivEntryPointWidget == null) {
        break missingId;
      }

      id = R.id.ivGoToBoardDiaries;
      AppCompatImageView ivGoToBoardDiaries = ViewBindings.findChildViewById(rootView, id);
      if (ivGoToBoardDiaries == null) {
        break missingId;
      }

      id = R.id.ivGoToTrips;
      AppCompatImageView ivGoToTrips = ViewBindings.findChildViewById(rootView, id);
      if (ivGoToTrips == null) {
        break missingId;
      }

      id = R.id.layoutWidget;
      ConstraintLayout layoutWidget = ViewBindings.findChildViewById(rootView, id);
      if (layoutWidget == null) {
        break missingId;
      }

      id = R.id.news_lamborghini_card;
      MaterialCardView newsLamborghiniCard = ViewBindings.findChildViewById(rootView, id);
      if (newsLamborghiniCard == null) {
        break missingId;
      }

      id = R.id.sapce1;
      Space sapce1 = ViewBindings.findChildViewById(rootView, id);
      if (sapce1 == null) {
        break missingId;
      }

      id = R.id.textCarName;
      TextView textCarName = ViewBindings.findChildViewById(rootView, id);
      if (textCarName == null) {
        break missingId;
      }

      id = R.id.textEntryPointWidgetTitle;
      LamboTextView textEntryPointWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (textEntryPointWidgetTitle == null) {
        break missingId;
      }

      id = R.id.textTripsSubTitle;
      LamboTextView textTripsSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTripsSubTitle == null) {
        break missingId;
      }

      id = R.id.textTripsTitle;
      LamboTextView textTripsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTripsTitle == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which matches the field order.
      // Swapping two arguments of the same type, such as the three image views, would still
      // compile but would bind the wrong views to the fields.
      return new ItemHpBoardDiariesBinding((ConstraintLayout) rootView, bottomWidget, cardTrips,
          ivEntryPointWidget, ivGoToBoardDiaries, ivGoToTrips, layoutWidget, newsLamborghiniCard,
          sapce1, textCarName, textEntryPointWidgetTitle, textTripsSubTitle, textTripsTitle);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message names the view rather than showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
