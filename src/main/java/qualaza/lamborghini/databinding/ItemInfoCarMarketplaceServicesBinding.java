/*
 * Wraps the item_info_car_marketplace_services layout, whose root is a ConstraintLayout, and
 * exposes five of its child views as typed final fields. Both inflate overloads feed the inflated
 * root to bind. bind finds each child by id in a fixed order, then either builds the binding or
 * throws naming the first missing id.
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

import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.OwnershipLogoWidget;

public final class ItemInfoCarMarketplaceServicesBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout; it is the same object that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cardLayoutContainer;

  @NonNull
  public final LamboImageView image;

  @NonNull
  public final OwnershipLogoWidget logo;

  @NonNull
  public final MaterialCardView marketplaceCarCard;

  @NonNull
  public final LamboTextView vin;

  /**
   * Only bind calls this, after confirming every argument is non-null, so the fields can be marked
   * NonNull without further checks.
   */
  private ItemInfoCarMarketplaceServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardLayoutContainer, @NonNull LamboImageView image,
      @NonNull OwnershipLogoWidget logo, @NonNull MaterialCardView marketplaceCarCard,
      @NonNull LamboTextView vin) {
    this.rootView = rootView;
    this.cardLayoutContainer = cardLayoutContainer;
    this.image = image;
    this.logo = logo;
    this.marketplaceCarCard = marketplaceCarCard;
    this.vin = vin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfoCarMarketplaceServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoCarMarketplaceServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params, while attaching is left to the flag below so
    // that root is always the view handed to bind.
    View root = inflater.inflate(R.layout.item_info_car_marketplace_services, parent, false);
    // When true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoCarMarketplaceServicesBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view, keeping its id for the error message.
    int id;
    // cardLayoutContainer is checked first and vin last. With both absent, id still holds
    // R.id.cardLayoutContainer at the break, so that is the only name in the message.
    missingId: {
      id = R.id.cardLayoutContainer;
      ConstraintLayout cardLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardLayoutContainer == null) {
        break missingId;
      }

      id = R.id.image;
      LamboImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.logo;
      // A view found under R.id.logo that is not an OwnershipLogoWidget raises ClassCastException
      // on this assignment instead of taking the missing-view path.
      OwnershipLogoWidget logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.marketplace_car_card;
      MaterialCardView marketplaceCarCard = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceCarCard == null) {
        break missingId;
      }

      id = R.id.vin;
      LamboTextView vin = ViewBindings.findChildViewById(rootView, id);
      if (vin == null) {
        break missingId;
      }

      // The root is cast only after all five children are found, so a root of another class fails
      // here with ClassCastException.
      return new ItemInfoCarMarketplaceServicesBinding((ConstraintLayout) rootView,
          cardLayoutContainer, image, logo, marketplaceCarCard, vin);
    }
    // id is definitely assigned at this point, because every break follows an assignment to it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
