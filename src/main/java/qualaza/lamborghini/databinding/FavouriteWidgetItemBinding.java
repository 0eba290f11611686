/*
 * Holds typed references to the favourite widget item layout's root and its four required child
 * views, so callers can reach them without repeated lookups. Either inflate overload inflates the
 * layout and passes the new root to bind. bind searches the root's descendants by ID in a fixed
 * order and builds the instance only when every child is found. The constructor is private, so
 * every instance comes from bind, and its fields never change after construction.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FavouriteWidgetItemBinding implements ViewBinding {
  /**
   * This is the inflated root that getRoot returns. bind fills it by casting the given view to
   * ConstraintLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LamboTextView tvDescription;

  @NonNull
  public final LamboTextView tvTitle;

  private FavouriteWidgetItemBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull ImageView ivIcon, @NonNull LamboTextView tvDescription,
      @NonNull LamboTextView tvTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ivIcon = ivIcon;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouriteWidgetItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes from XML produce no LayoutParams
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavouriteWidgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent,
    // which is the view bind must search. A non-null parent still supplies LayoutParams. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.favourite_widget_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouriteWidgetItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its resource name.
    int id;
    // Lookups run in field order, so if both ivIcon and tvTitle are absent the exception names
    // only ivIcon.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      LamboTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LamboTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FavouriteWidgetItemBinding((ConstraintLayout) rootView, bottomLine, ivIcon,
          tvDescription, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
