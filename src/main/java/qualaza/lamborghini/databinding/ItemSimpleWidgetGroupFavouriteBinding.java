/*
 * Wraps the item_simple_widget_group_favourite layout, whose root is itself a
 * FavouriteGroupDetailsWidgetItem, so getRoot() and favouriteGroupDetailsWidget return the same
 * object. bind does no child lookup: it null-checks and casts the root, so the only failures are a
 * NullPointerException for a null root and a ClassCastException for a root of any other type.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import qualaza.lamborghini.R;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.widget.FavouriteGroupDetailsWidgetItem;

public final class ItemSimpleWidgetGroupFavouriteBinding implements ViewBinding {
  @NonNull
  private final FavouriteGroupDetailsWidgetItem rootView;

  @NonNull
  public final FavouriteGroupDetailsWidgetItem favouriteGroupDetailsWidget;

  private ItemSimpleWidgetGroupFavouriteBinding(@NonNull FavouriteGroupDetailsWidgetItem rootView,
      @NonNull FavouriteGroupDetailsWidgetItem favouriteGroupDetailsWidget) {
    this.rootView = rootView;
    this.favouriteGroupDetailsWidget = favouriteGroupDetailsWidget;
  }

  /**
   * The override narrows the return type, so callers get the widget type without casting.
   */
  @Override
  @NonNull
  public FavouriteGroupDetailsWidgetItem getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleWidgetGroupFavouriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleWidgetGroupFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when attachToParent is true, and a null
    // parent would then fail.
    View root = inflater.inflate(R.layout.item_simple_widget_group_favourite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleWidgetGroupFavouriteBinding bind(@NonNull View rootView) {
    // rootView is only cast afterwards, never dereferenced, so this explicit check is the one
    // place a null root is rejected.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both this field and the root come from the same cast of rootView.
    FavouriteGroupDetailsWidgetItem favouriteGroupDetailsWidget =
        (FavouriteGroupDetailsWidgetItem) rootView;

    return new ItemSimpleWidgetGroupFavouriteBinding((FavouriteGroupDetailsWidgetItem) rootView,
        favouriteGroupDetailsWidget);
  }
}
