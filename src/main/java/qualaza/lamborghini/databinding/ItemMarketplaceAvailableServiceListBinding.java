/*
 * Wraps an inflated item_marketplace_available_service_list layout, a ConstraintLayout holding one
 * LamboImageView and six LamboTextView children. The one-argument inflate passes no parent, the
 * three-argument one inflates and optionally attaches, and both hand the root to bind. bind is the
 * only caller of the private constructor and reaches it only once all seven lookups returned
 * non-null, so every public field can be used without a null check.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * A marketplace service that can be bought or has expired: image, title, price, status badge, description and dates.
 */
public final class ItemMarketplaceAvailableServiceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView ivMarketplaceAvailableServiceBg;

  @NonNull
  public final LamboTextView tvMarketplaceAvailableServiceDescr;

  @NonNull
  public final LamboTextView tvMarketplaceAvailableServiceEndDate;

  @NonNull
  public final LamboTextView tvMarketplaceAvailableServicePrice;

  @NonNull
  public final LamboTextView tvMarketplaceAvailableServiceTitle;

  @NonNull
  public final LamboTextView tvMarketplaceAvailableServiceType;

  @NonNull
  public final LamboTextView tvMarketplaceAvailableServiceVat;

  private ItemMarketplaceAvailableServiceListBinding(@NonNull ConstraintLayout rootView, @NonNull LamboImageView ivMarketplaceAvailableServiceBg, @NonNull LamboTextView tvMarketplaceAvailableServiceDescr, @NonNull LamboTextView tvMarketplaceAvailableServiceEndDate, @NonNull LamboTextView tvMarketplaceAvailableServicePrice, @NonNull LamboTextView tvMarketplaceAvailableServiceTitle, @NonNull LamboTextView tvMarketplaceAvailableServiceType, @NonNull LamboTextView tvMarketplaceAvailableServiceVat) {
    this.rootView = rootView;
    this.ivMarketplaceAvailableServiceBg = ivMarketplaceAvailableServiceBg;
    this.tvMarketplaceAvailableServiceDescr = tvMarketplaceAvailableServiceDescr;
    this.tvMarketplaceAvailableServiceEndDate = tvMarketplaceAvailableServiceEndDate;
    this.tvMarketplaceAvailableServicePrice = tvMarketplaceAvailableServicePrice;
    this.tvMarketplaceAvailableServiceTitle = tvMarketplaceAvailableServiceTitle;
    this.tvMarketplaceAvailableServiceType = tvMarketplaceAvailableServiceType;
    this.tvMarketplaceAvailableServiceVat = tvMarketplaceAvailableServiceVat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketplaceAvailableServiceListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no LayoutParams for the root, so its layout_width and
    // layout_height attributes have no effect until a parent assigns params when the view is
    // added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketplaceAvailableServiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the root itself instead of the parent, so bind
    // below always receives the item's own ConstraintLayout. A true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_marketplace_available_service_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketplaceAvailableServiceListBinding bind(@NonNull View rootView) {
    // Each view is looked up by id; the first one missing is named in the exception.
    int id;
    missingId: {
      // Lookups follow the field order, ivMarketplaceAvailableServiceBg first and
      // tvMarketplaceAvailableServiceVat last. If several views are absent, only the first in this
      // order is named; with both price and title gone, the message names
      // tvMarketplaceAvailableServicePrice.
      id = R.id.ivMarketplaceAvailableServiceBg;
      // Because findChildViewById infers its return type, a view with this ID that is not a
      // LamboImageView throws ClassCastException here rather than the missing-view exception.
      LamboImageView ivMarketplaceAvailableServiceBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMarketplaceAvailableServiceBg == null) {
        break missingId;
      }

      id = R.id.tvMarketplaceAvailableServiceDescr;
      LamboTextView tvMarketplaceAvailableServiceDescr = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketplaceAvailableServiceDescr == null) {
        break missingId;
      }

      id = R.id.tvMarketplaceAvailableServiceEndDate;
      LamboTextView tvMarketplaceAvailableServiceEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketplaceAvailableServiceEndDate == null) {
        break missingId;
      }

      id = R.id.tvMarketplaceAvailableServicePrice;
      LamboTextView tvMarketplaceAvailableServicePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketplaceAvailableServicePrice == null) {
        break missingId;
      }

      id = R.id.tvMarketplaceAvailableServiceTitle;
      LamboTextView tvMarketplaceAvailableServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketplaceAvailableServiceTitle == null) {
        break missingId;
      }

      id = R.id.tvMarketplaceAvailableServiceType;
      LamboTextView tvMarketplaceAvailableServiceType = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketplaceAvailableServiceType == null) {
        break missingId;
      }

      id = R.id.tvMarketplaceAvailableServiceVat;
      LamboTextView tvMarketplaceAvailableServiceVat = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketplaceAvailableServiceVat == null) {
        break missingId;
      }

      // The root cast runs only after all seven children were found, so a root of another type
      // throws ClassCastException at this point.
      return new ItemMarketplaceAvailableServiceListBinding((ConstraintLayout) rootView, ivMarketplaceAvailableServiceBg, tvMarketplaceAvailableServiceDescr, tvMarketplaceAvailableServiceEndDate, tvMarketplaceAvailableServicePrice, tvMarketplaceAvailableServiceTitle, tvMarketplaceAvailableServiceType, tvMarketplaceAvailableServiceVat);
    }
    // getResourceName gives the name in package:type/entry form, so the message ends, for example,
    // in :id/tvMarketplaceAvailableServiceVat. An ID absent from the resources would throw
    // Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
