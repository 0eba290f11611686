/*
 * Wraps an inflated item_marketplace_services_empty layout whose root is a ConstraintLayout with
 * no bound children. bind only checks and casts the root, so it never looks up or reports a
 * missing view, and getRoot is all the binding exposes.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import qualaza.lamborghini.R;

/**
 * The empty marketplace services row; it binds no views.
 */
public final class ItemMarketplaceServicesEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemMarketplaceServicesEmptyBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketplaceServicesEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketplaceServicesEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_marketplace_services_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketplaceServicesEmptyBinding bind(@NonNull View rootView) {
    // Although the parameter is marked @NonNull, a null root is checked here and throws
    // NullPointerException with the message rootView. Otherwise the cast below throws
    // ClassCastException for a root that is not a ConstraintLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemMarketplaceServicesEmptyBinding((ConstraintLayout) rootView);
  }
}
