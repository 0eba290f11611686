/*
 * Binds the horizontal news item layout to typed fields for its bookmark icon, news image, date
 * text and title text. inflate creates the tree and calls bind, which finds the four children by
 * id in order and throws with the name of the first one absent. It uses the same ids and widget
 * types as the vertical news binding and differs only in the layout it inflates.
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

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ItemNewsHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBookmark;

  @NonNull
  public final LamboImageView ivNews;

  @NonNull
  public final LamboTextView tvDateNews;

  @NonNull
  public final LamboTextView tvNewsTitle;

  /**
   * Private so only bind can build instances, after all four lookups have returned non-null views.
   */
  private ItemNewsHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBookmark, @NonNull LamboImageView ivNews,
      @NonNull LamboTextView tvDateNews, @NonNull LamboTextView tvNewsTitle) {
    this.rootView = rootView;
    this.ivBookmark = ivBookmark;
    this.ivNews = ivNews;
    this.tvDateNews = tvDateNews;
    this.tvNewsTitle = tvNewsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the view is added manually when attachToParent
   * is true. That keeps bind working on an unattached root in both cases, and parent is
   * dereferenced only on that branch.
   */
  @NonNull
  public static ItemNewsHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_news_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsHorizontalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If iv_news is missing, iv_bookmark passes, id stays R.id.iv_news, and the break skips the
    // return, so the exception reports iv_news.
    missingId: {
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

      id = R.id.tv_date_news;
      LamboTextView tvDateNews = ViewBindings.findChildViewById(rootView, id);
      if (tvDateNews == null) {
        break missingId;
      }

      id = R.id.tv_news_title;
      LamboTextView tvNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsTitle == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found; a root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view error.
      return new ItemNewsHorizontalBinding((ConstraintLayout) rootView, ivBookmark, ivNews,
          tvDateNews, tvNewsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
