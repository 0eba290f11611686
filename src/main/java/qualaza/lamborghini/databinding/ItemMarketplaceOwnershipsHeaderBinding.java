/*
 * Wraps an inflated item_marketplace_ownerships_header layout, a ConstraintLayout holding one
 * RecyclerView. Both inflate overloads end in bind, which builds the binding only after the
 * RecyclerView lookup succeeds, so listOwnership is never null on an instance.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

/**
 * The marketplace header with the horizontal pager of the owned cars.
 */
public final class ItemMarketplaceOwnershipsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listOwnership;

  private ItemMarketplaceOwnershipsHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView listOwnership) {
    this.rootView = rootView;
    this.listOwnership = listOwnership;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketplaceOwnershipsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketplaceOwnershipsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, lets the inflater build the root's LayoutParams, while attachToParent
    // false keeps the returned view as the root itself; attaching is done below. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_marketplace_ownerships_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketplaceOwnershipsHeaderBinding bind(@NonNull View rootView) {
    // Each view is looked up by id; the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.listOwnership;
      // With a single lookup, a failure always names listOwnership; a view with that ID that is
      // not a RecyclerView throws ClassCastException here instead.
      RecyclerView listOwnership = ViewBindings.findChildViewById(rootView, id);
      if (listOwnership == null) {
        break missingId;
      }

      return new ItemMarketplaceOwnershipsHeaderBinding((ConstraintLayout) rootView, listOwnership);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
