/*
 * Binds the item_marketplace_active_service_list layout, a ConstraintLayout root with seven
 * required child views: one ImageView, one LamboImageView and five LamboTextViews. Callers use one
 * of the inflate overloads, or bind on a view they already have. Both paths end in bind, which
 * resolves every child by id in a fixed order. bind either returns a binding with all seven fields
 * set or throws a NullPointerException naming the first missing id.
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
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ItemMarketplaceActiveServiceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMarketplaceActiveServiceArrow;

  @NonNull
  public final LamboImageView ivMarketplaceActiveServiceBg;

  @NonNull
  public final LamboTextView tvMarketplaceActiveServiceEndDate;

  @NonNull
  public final LamboTextView tvMarketplaceActiveServicePrice;

  @NonNull
  public final LamboTextView tvMarketplaceActiveServiceStartDate;

  @NonNull
  public final LamboTextView tvMarketplaceActiveServiceTitle;

  @NonNull
  public final LamboTextView tvMarketplaceActiveServiceVat;

  /**
   * Private, so no binding can exist with a missing view. The seven parameters arrive in the same
   * order bind looked them up.
   */
  private ItemMarketplaceActiveServiceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMarketplaceActiveServiceArrow,
      @NonNull LamboImageView ivMarketplaceActiveServiceBg,
      @NonNull LamboTextView tvMarketplaceActiveServiceEndDate,
      @NonNull LamboTextView tvMarketplaceActiveServicePrice,
      @NonNull LamboTextView tvMarketplaceActiveServiceStartDate,
      @NonNull LamboTextView tvMarketplaceActiveServiceTitle,
      @NonNull LamboTextView tvMarketplaceActiveServiceVat) {
    this.rootView = rootView;
    this.ivMarketplaceActiveServiceArrow = ivMarketplaceActiveServiceArrow;
    this.ivMarketplaceActiveServiceBg = ivMarketplaceActiveServiceBg;
    this.tvMarketplaceActiveServiceEndDate = tvMarketplaceActiveServiceEndDate;
    this.tvMarketplaceActiveServicePrice = tvMarketplaceActiveServicePrice;
    this.tvMarketplaceActiveServiceStartDate = tvMarketplaceActiveServiceStartDate;
    this.tvMarketplaceActiveServiceTitle = tvMarketplaceActiveServiceTitle;
    this.tvMarketplaceActiveServiceVat = tvMarketplaceActiveServiceVat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketplaceActiveServiceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketplaceActiveServiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attaching, so the inflater returns the layout's own root, and
    // bind searches inside it rather than inside parent.
    View root = inflater.inflate(R.layout.item_marketplace_active_service_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketplaceActiveServiceListBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view, keeping its id for the error message.
    int id;
    // The two image views are checked first, then the five text views. For example, if the Price
    // and Vat views are both missing, the first three lookups succeed, id holds
    // R.id.tvMarketplaceActiveServicePrice at the break, and Vat is never looked up.
    missingId: {
      id = R.id.ivMarketplaceActiveServiceArrow;
      ImageView ivMarketplaceActiveServiceArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMarketplaceActiveServiceArrow == null) {
        break missingId;
      }

      id = R.id.ivMarketplaceActiveServiceBg;
      // The LamboImageView type is taken from this variable; a view with this id of another class
      // throws ClassCastException here instead of breaking out of the block.
      LamboImageView ivMarketplaceActiveServiceBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMarketplaceActiveServiceBg == null) {
        break missingId;
      }

      id = R.id.tvMarketplaceActiveServiceEndDate;
      LamboTextView tvMarketplaceActiveServiceEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketplaceActiveServiceEndDate == null) {
        break missingId;
      }

      id = R.id.tvMarketplaceActiveServicePrice;
      LamboTextView tvMarketplaceActiveServicePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketplaceActiveServicePrice == null) {
        break missingId;
      }

      id = R.id.tvMarketplaceActiveServiceStartDate;
      LamboTextView tvMarketplaceActiveServiceStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketplaceActiveServiceStartDate == null) {
        break missingId;
      }

      id = R.id.tvMarketplaceActiveServiceTitle;
      LamboTextView tvMarketplaceActiveServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketplaceActiveServiceTitle == null) {
        break missingId;
      }

      // This is the last lookup; once it succeeds, every id has been found and control can only
      // reach the return below.
      id = R.id.tvMarketplaceActiveServiceVat;
      LamboTextView tvMarketplaceActiveServiceVat = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketplaceActiveServiceVat == null) {
        break missingId;
      }

      // The root cast runs after all seven lookups. A root that is not a ConstraintLayout
      // therefore fails here with ClassCastException instead of the missing-view message.
      return new ItemMarketplaceActiveServiceListBinding((ConstraintLayout) rootView,
          ivMarketplaceActiveServiceArrow, ivMarketplaceActiveServiceBg,
          tvMarketplaceActiveServiceEndDate, tvMarketplaceActiveServicePrice,
          tvMarketplaceActiveServiceStartDate, tvMarketplaceActiveServiceTitle,
          tvMarketplaceActiveServiceVat);
    }
    // The lookup of the resource name needs the root's Resources, and runs only when a view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
