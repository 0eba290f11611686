/*
 * Wraps the dealer marketplace row layout so callers get typed references to its root and child
 * views without repeated lookups. Either inflate overload creates the view tree and hands it to
 * bind. bind looks up each child by ID, casts it to its field's type and passes everything to the
 * private constructor. If a required child is absent, bind throws instead of returning a partial
 * binding, so any binding it returns has every field set.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class LayoutItemDealerMarketplaceBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same object as cvDealer, because
   * bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by ID: bind casts the root view itself into this field, so cvDealer and
   * getRoot() refer to one view.
   */
  @NonNull
  public final ConstraintLayout cvDealer;

  @NonNull
  public final View divDealer;

  @NonNull
  public final ImageView imgBookmark;

  @NonNull
  public final ImageView imgCall;

  @NonNull
  public final ImageView imgDealerDetail;

  @NonNull
  public final ImageView imgMail;

  @NonNull
  public final ImageView imgNavigate;

  @NonNull
  public final ConstraintLayout layoutCard;

  @NonNull
  public final LinearLayoutCompat layoutIcons;

  @NonNull
  public final View lineBarrier1;

  @NonNull
  public final View lineBarrier2;

  @NonNull
  public final LamboTextView tvDealerAddress;

  @NonNull
  public final LamboTextView tvDealerCity;

  @NonNull
  public final LamboTextView tvDealerCompanyName;

  @NonNull
  public final LamboTextView tvDealerType;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument reaches here
   * null.
   */
  private LayoutItemDealerMarketplaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cvDealer, @NonNull View divDealer, @NonNull ImageView imgBookmark,
      @NonNull ImageView imgCall, @NonNull ImageView imgDealerDetail, @NonNull ImageView imgMail,
      @NonNull ImageView imgNavigate, @NonNull ConstraintLayout layoutCard,
      @NonNull LinearLayoutCompat layoutIcons, @NonNull View lineBarrier1,
      @NonNull View lineBarrier2, @NonNull LamboTextView tvDealerAddress,
      @NonNull LamboTextView tvDealerCity, @NonNull LamboTextView tvDealerCompanyName,
      @NonNull LamboTextView tvDealerType) {
    this.rootView = rootView;
    this.cvDealer = cvDealer;
    this.divDealer = divDealer;
    this.imgBookmark = imgBookmark;
    this.imgCall = imgCall;
    this.imgDealerDetail = imgDealerDetail;
    this.imgMail = imgMail;
    this.imgNavigate = imgNavigate;
    this.layoutCard = layoutCard;
    this.layoutIcons = layoutIcons;
    this.lineBarrier1 = lineBarrier1;
    this.lineBarrier2 = lineBarrier2;
    this.tvDealerAddress = tvDealerAddress;
    this.tvDealerCity = tvDealerCity;
    this.tvDealerCompanyName = tvDealerCompanyName;
    this.tvDealerType = tvDealerType;
  }

  /**
   * Returns the root that bind received; the binding only keeps references into a tree that the
   * caller placed or will place.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static LayoutItemDealerMarketplaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachment off so the inflater returns the layout's own root rather than the
   * parent, which bind needs; parent only supplies layout params. When attachToParent is true the
   * root is added afterwards with addView, so parent must then be non-null.
   */
  @NonNull
  public static LayoutItemDealerMarketplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_dealer_marketplace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemDealerMarketplaceBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then holds its resource ID.
    int id;
    // Lookups run in field order, so when both imgCall and imgMail are missing the block is left
    // at imgCall and only that ID is reported.
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any missing child is checked.
      ConstraintLayout cvDealer = (ConstraintLayout) rootView;

      id = R.id.divDealer;
      // Searches the root's descendants for this ID; a null result means the layout has no view
      // with it.
      View divDealer = ViewBindings.findChildViewById(rootView, id);
      if (divDealer == null) {
        break missingId;
      }

      id = R.id.imgBookmark;
      // The lookup's return type is inferred from the assignment, so a view of another class under
      // this ID throws ClassCastException here rather than returning null.
      ImageView imgBookmark = ViewBindings.findChildViewById(rootView, id);
      if (imgBookmark == null) {
        break missingId;
      }

      id = R.id.imgCall;
      ImageView imgCall = ViewBindings.findChildViewById(rootView, id);
      if (imgCall == null) {
        break missingId;
      }

      id = R.id.imgDealerDetail;
      ImageView imgDealerDetail = ViewBindings.findChildViewById(rootView, id);
      if (imgDealerDetail == null) {
        break missingId;
      }

      id = R.id.imgMail;
      ImageView imgMail = ViewBindings.findChildViewById(rootView, id);
      if (imgMail == null) {
        break missingId;
      }

      id = R.id.imgNavigate;
      ImageView imgNavigate = ViewBindings.findChildViewById(rootView, id);
      if (imgNavigate == null) {
        break missingId;
      }

      id = R.id.layoutCard;
      ConstraintLayout layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.layoutIcons;
      LinearLayoutCompat layoutIcons = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcons == null) {
        break missingId;
      }

      id = R.id.lineBarrier1;
      View lineBarrier1 = ViewBindings.findChildViewById(rootView, id);
      if (lineBarrier1 == null) {
        break missingId;
      }

      id = R.id.lineBarrier2;
      View lineBarrier2 = ViewBindings.findChildViewById(rootView, id);
      if (lineBarrier2 == null) {
        break missingId;
      }

      id = R.id.tvDealerAddress;
      LamboTextView tvDealerAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDealerAddress == null) {
        break missingId;
      }

      id = R.id.tvDealerCity;
      LamboTextView tvDealerCity = ViewBindings.findChildViewById(rootView, id);
      if (tvDealerCity == null) {
        break missingId;
      }

      id = R.id.tvDealerCompanyName;
      LamboTextView tvDealerCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvDealerCompanyName == null) {
        break missingId;
      }

      id = R.id.tvDealerType;
      LamboTextView tvDealerType = ViewBindings.findChildViewById(rootView, id);
      if (tvDealerType == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the root is cast again for the
      // private rootView field.
      return new LayoutItemDealerMarketplaceBinding((ConstraintLayout) rootView, cvDealer, divDealer,
          imgBookmark, imgCall, imgDealerDetail, imgMail, imgNavigate, layoutCard, layoutIcons,
          lineBarrier1, lineBarrier2, tvDealerAddress, tvDealerCity, tvDealerCompanyName,
          tvDealerType);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry, for
    // example one ending in id/divDealer, so the message points at the layout entry instead of an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
