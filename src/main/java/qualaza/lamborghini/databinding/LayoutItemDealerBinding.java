/*
 * Wraps the layout_item_dealer tree, a MaterialCardView holding text views, image views, two
 * ConstraintLayouts and plain divider views, in an object of typed references. Both inflate
 * overloads end in bind. bind treats the root card itself as cvDealer, then finds each remaining
 * child by id in a fixed order. A missing child stops the lookup and throws a NullPointerException
 * naming its id, so a returned binding has every field set. The private constructor only stores
 * what bind collected.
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

import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class LayoutItemDealerBinding implements ViewBinding {
  /**
   * rootView and cvDealer refer to the same object, because bind passes the root for both. getRoot
   * and cvDealer therefore reach the same card.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cvDealer;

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
  public final ConstraintLayout layoutIcons;

  @NonNull
  public final View lineBarrier1;

  @NonNull
  public final View lineBarrier2;

  @NonNull
  public final LamboTextView tvDealerAddress;

  @NonNull
  public final LamboTextView tvDealerCity;

  @NonNull
  public final LamboTextView tvDealerName;

  @NonNull
  public final LamboTextView tvDealerType;

  /**
   * Private, so instances come only from bind, whose checks ensure that none of these arguments is
   * null.
   */
  private LayoutItemDealerBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cvDealer, @NonNull View divDealer, @NonNull ImageView imgBookmark,
      @NonNull ImageView imgCall, @NonNull ImageView imgDealerDetail, @NonNull ImageView imgMail,
      @NonNull ImageView imgNavigate, @NonNull ConstraintLayout layoutCard,
      @NonNull ConstraintLayout layoutIcons, @NonNull View lineBarrier1, @NonNull View lineBarrier2,
      @NonNull LamboTextView tvDealerAddress, @NonNull LamboTextView tvDealerCity,
      @NonNull LamboTextView tvDealerName, @NonNull LamboTextView tvDealerType) {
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
    this.tvDealerName = tvDealerName;
    this.tvDealerType = tvDealerType;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemDealerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the card detached and without parent layout params, leaving it to the caller to
    // attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemDealerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because attaching would make it return the parent instead of
    // the card. The explicit addView below attaches instead, and bind still receives the card
    // itself.
    View root = inflater.inflate(R.layout.layout_item_dealer, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemDealerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Any failed lookup breaks out of this block to the error path. Reaching the return at its end
    // means all children were found.
    missingId: {
      // The root cast runs first and outside the id checks. A root that is not a MaterialCardView
      // therefore throws a ClassCastException before any child lookup, not the missing-id error.
      MaterialCardView cvDealer = (MaterialCardView) rootView;

      // id is reassigned before each lookup, so a break leaves it holding the id that was absent.
      // For example, if divDealer exists but imgBookmark does not, the break happens with id equal
      // to R.id.imgBookmark, and no later view is searched.
      id = R.id.divDealer;
      View divDealer = ViewBindings.findChildViewById(rootView, id);
      if (divDealer == null) {
        break missingId;
      }

      id = R.id.imgBookmark;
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
      ConstraintLayout layoutIcons = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcons == null) {
        break missingId;
      }

      // The two barrier views are typed as plain View, so only the presence of their ids is
      // checked, not their class.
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

      id = R.id.tvDealerName;
      LamboTextView tvDealerName = ViewBindings.findChildViewById(rootView, id);
      if (tvDealerName == null) {
        break missingId;
      }

      id = R.id.tvDealerType;
      LamboTextView tvDealerType = ViewBindings.findChildViewById(rootView, id);
      if (tvDealerType == null) {
        break missingId;
      }

      // Casting the root again here cannot fail, since the same cast already succeeded at the top
      // of the block.
      return new LayoutItemDealerBinding((MaterialCardView) rootView, cvDealer, divDealer,
          imgBookmark, imgCall, imgDealerDetail, imgMail, imgNavigate, layoutCard, layoutIcons,
          lineBarrier1, lineBarrier2, tvDealerAddress, tvDealerCity, tvDealerName, tvDealerType);
    }
    // getResourceName turns the numeric id into a package:type/name string. For example, a layout
    // lacking tvDealerCity yields a message ending in id/tvDealerCity.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id appears in the message. Later absent ids surface only once the
    // earlier ones exist in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
