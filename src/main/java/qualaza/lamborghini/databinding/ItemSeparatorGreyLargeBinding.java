/*
 * Wraps the item_separator_grey_large layout, whose root view is itself the only bound view,
 * exposed both through getRoot() and as separator. bind does no child lookup, so it cannot fail on
 * a missing id and does no cast; any view type is accepted as the root.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import qualaza.lamborghini.R;

public final class ItemSeparatorGreyLargeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View separator;

  private ItemSeparatorGreyLargeBinding(@NonNull View rootView, @NonNull View separator) {
    this.rootView = rootView;
    this.separator = separator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSeparatorGreyLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSeparatorGreyLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_separator_grey_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSeparatorGreyLargeBinding bind(@NonNull View rootView) {
    // This explicit check is the only null guard in bind, because no lookup would otherwise
    // dereference rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // separator and rootView hold the same instance.
    View separator = rootView;

    return new ItemSeparatorGreyLargeBinding(rootView, separator);
  }
}
