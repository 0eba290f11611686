/*
 * Binds the header_news_list layout, whose only view is a LamboTextView that serves as both the
 * root and headerTitle, so no child lookup is needed.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

import java.util.Objects;

public final class HeaderNewsListBinding implements ViewBinding {
  @NonNull
  private final LamboTextView rootView;

  @NonNull
  public final LamboTextView headerTitle;

  private HeaderNewsListBinding(@NonNull LamboTextView rootView,
      @NonNull LamboTextView headerTitle) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public LamboTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; attaching happens below only when asked, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.header_news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderNewsListBinding bind(@NonNull View rootView) {
    // A null view fails here with a NullPointerException whose message is "rootView", before
    // either cast.
    Objects.requireNonNull(rootView, "rootView");

    // headerTitle and rootView are the same object; a root of another type throws
    // ClassCastException.
    LamboTextView headerTitle = (LamboTextView) rootView;

    return new HeaderNewsListBinding((LamboTextView) rootView, headerTitle);
  }
}
