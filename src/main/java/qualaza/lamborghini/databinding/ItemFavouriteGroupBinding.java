/*
 * Binds item_favourite_group, whose root is a FavouriteGroupWidget and which needs no child
 * lookups. bind checks for null and casts the root, and getRoot and favouriteGroupWidget return
 * that same object.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import qualaza.lamborghini.R;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.widget.FavouriteGroupWidget;

public final class ItemFavouriteGroupBinding implements ViewBinding {
  @NonNull
  private final FavouriteGroupWidget rootView;

  @NonNull
  public final FavouriteGroupWidget favouriteGroupWidget;

  private ItemFavouriteGroupBinding(@NonNull FavouriteGroupWidget rootView,
      @NonNull FavouriteGroupWidget favouriteGroupWidget) {
    this.rootView = rootView;
    this.favouriteGroupWidget = favouriteGroupWidget;
  }

  @Override
  @NonNull
  public FavouriteGroupWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavouriteGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavouriteGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_favourite_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavouriteGroupBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException with the message rootView when a caller
    // passes null despite the @NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // For a non-null view, this cast is the only way bind can fail: it throws ClassCastException
    // if the root is some other view type.
    FavouriteGroupWidget favouriteGroupWidget = (FavouriteGroupWidget) rootView;

    return new ItemFavouriteGroupBinding((FavouriteGroupWidget) rootView, favouriteGroupWidget);
  }
}
