/*
 * Wraps an inflated news item layout and resolves its eight child views once, so callers reach
 * them through typed final fields instead of repeated id lookups. Both inflate overloads inflate
 * the layout and pass the root to bind. bind checks each required id in a fixed order and stops at
 * the first one that is absent. bind can also be called directly on a view inflated elsewhere,
 * such as a reused item view, but its root must be a ConstraintLayout.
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
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class NewsLamborghiniItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ivBackground;

  @NonNull
  public final AppCompatImageView ivBookmark;

  @NonNull
  public final LamboImageView ivNews;

  @NonNull
  public final LamboTextView newsDate;

  @NonNull
  public final MaterialCardView newsLamborghiniCard;

  @NonNull
  public final LamboTextView newsTitle;

  @NonNull
  public final LamboMaterialButton showAgendaButton;

  @NonNull
  public final LamboMaterialButton showPassButton;

  /**
   * Private, so instances come only from bind, which passes no argument until its lookup has
   * returned non-null.
   */
  private NewsLamborghiniItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ivBackground, @NonNull AppCompatImageView ivBookmark,
      @NonNull LamboImageView ivNews, @NonNull LamboTextView newsDate,
      @NonNull MaterialCardView newsLamborghiniCard, @NonNull LamboTextView newsTitle,
      @NonNull LamboMaterialButton showAgendaButton, @NonNull LamboMaterialButton showPassButton) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivBookmark = ivBookmark;
    this.ivNews = ivNews;
    this.newsDate = newsDate;
    this.newsLamborghiniCard = newsLamborghiniCard;
    this.newsTitle = newsTitle;
    this.showAgendaButton = showAgendaButton;
    this.showPassButton = showPassButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsLamborghiniItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is returned unattached,
    // so the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsLamborghiniItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false still lets the inflater build layout params
    // from parent, while the attach decision is left to the next step; attachToParent true needs a
    // non-null parent or addView throws.
    View root = inflater.inflate(R.layout.news_lamborghini_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsLamborghiniItemBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; its id is reported below.
    int id;
    // Each lookup stores its id before searching, so on a break id holds exactly the missing
    // view's id; if iv_news is absent, the first two lookups succeed and id is R.id.iv_news when
    // control leaves the block.
    missingId: {
      id = R.id.iv_background;
      ConstraintLayout ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_bookmark;
      AppCompatImageView ivBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmark == null) {
        break missingId;
      }

      id = R.id.iv_news;
      LamboImageView ivNews = ViewBindings.findChildViewById(rootView, id);
      if (ivNews == null) {
        break missingId;
      }

      id = R.id.news_date;
      LamboTextView newsDate = ViewBindings.findChildViewById(rootView, id);
      if (newsDate == null) {
        break missingId;
      }

      id = R.id.news_lamborghini_card;
      MaterialCardView newsLamborghiniCard = ViewBindings.findChildViewById(rootView, id);
      if (newsLamborghiniCard == null) {
        break missingId;
      }

      id = R.id.news_title;
      LamboTextView newsTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsTitle == null) {
        break missingId;
      }

      id = R.id.show_agenda_button;
      LamboMaterialButton showAgendaButton = ViewBindings.findChildViewById(rootView, id);
      if (showAgendaButton == null) {
        break missingId;
      }

      id = R.id.show_pass_button;
      LamboMaterialButton showPassButton = ViewBindings.findChildViewById(rootView, id);
      if (showPassButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new NewsLamborghiniItemBinding((ConstraintLayout) rootView, ivBackground, ivBookmark,
          ivNews, newsDate, newsLamborghiniCard, newsTitle, showAgendaButton, showPassButton);
    }
    // getResourceName turns the numeric id into its package:id/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
