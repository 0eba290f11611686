/*
 * Produces a typed holder for the nine required views of the widget_dealer_main_info layout under
 * a ConstraintLayout root. They are a divider, three image views, a nested ConstraintLayout and
 * four LamboTextViews. Either inflate overload passes the new tree to bind. bind looks up every
 * view by id, in field order, and constructs the binding only when all nine exist. Otherwise it
 * throws a NullPointerException carrying the name of the first absent id.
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

public final class WidgetDealerMainInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget class carrying this id is accepted.
   */
  @NonNull
  public final View divDealer;

  @NonNull
  public final ImageView imgBookmark;

  @NonNull
  public final LamboImageView imgMap;

  @NonNull
  public final ImageView imgMarker;

  @NonNull
  public final ConstraintLayout layoutImg;

  @NonNull
  public final LamboTextView txtDealerAddress;

  @NonNull
  public final LamboTextView txtDealerSubtitle;

  @NonNull
  public final LamboTextView txtDealerTitle;

  @NonNull
  public final LamboTextView txtDealerType;

  /**
   * Arguments arrive in the same order bind looked them up. They are stored once and never
   * reassigned.
   */
  private WidgetDealerMainInfoBinding(@NonNull ConstraintLayout rootView, @NonNull View divDealer,
      @NonNull ImageView imgBookmark, @NonNull LamboImageView imgMap, @NonNull ImageView imgMarker,
      @NonNull ConstraintLayout layoutImg, @NonNull LamboTextView txtDealerAddress,
      @NonNull LamboTextView txtDealerSubtitle, @NonNull LamboTextView txtDealerTitle,
      @NonNull LamboTextView txtDealerType) {
    this.rootView = rootView;
    this.divDealer = divDealer;
    this.imgBookmark = imgBookmark;
    this.imgMap = imgMap;
    this.imgMarker = imgMarker;
    this.layoutImg = layoutImg;
    this.txtDealerAddress = txtDealerAddress;
    this.txtDealerSubtitle = txtDealerSubtitle;
    this.txtDealerTitle = txtDealerTitle;
    this.txtDealerType = txtDealerType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDealerMainInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container-derived layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDealerMainInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept separate from inflation. A true attachToParent with a null parent would
    // fail at addView.
    View root = inflater.inflate(R.layout.widget_dealer_main_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDealerMainInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // The block runs nine checks. id is overwritten before each one, so at a break it holds
    // exactly the id whose lookup returned null, which the code after the block reports.
    missingId: {
      id = R.id.divDealer;
      // Because the target is View, this lookup cannot fail on type. The typed lookups below throw
      // ClassCastException if the view found under their id has a different class.
      View divDealer = ViewBindings.findChildViewById(rootView, id);
      if (divDealer == null) {
        break missingId;
      }

      id = R.id.imgBookmark;
      ImageView imgBookmark = ViewBindings.findChildViewById(rootView, id);
      if (imgBookmark == null) {
        break missingId;
      }

      id = R.id.imgMap;
      LamboImageView imgMap = ViewBindings.findChildViewById(rootView, id);
      if (imgMap == null) {
        break missingId;
      }

      id = R.id.imgMarker;
      ImageView imgMarker = ViewBindings.findChildViewById(rootView, id);
      if (imgMarker == null) {
        break missingId;
      }

      id = R.id.layoutImg;
      // layoutImg is a descendant ConstraintLayout, distinct from the root, so it is found by id
      // like the other views.
      ConstraintLayout layoutImg = ViewBindings.findChildViewById(rootView, id);
      if (layoutImg == null) {
        break missingId;
      }

      id = R.id.txtDealerAddress;
      LamboTextView txtDealerAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtDealerAddress == null) {
        break missingId;
      }

      id = R.id.txtDealerSubtitle;
      LamboTextView txtDealerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDealerSubtitle == null) {
        break missingId;
      }

      id = R.id.txtDealerTitle;
      LamboTextView txtDealerTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDealerTitle == null) {
        break missingId;
      }

      id = R.id.txtDealerType;
      LamboTextView txtDealerType = ViewBindings.findChildViewById(rootView, id);
      if (txtDealerType == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root cast requires a ConstraintLayout at
      // the top of the layout.
      return new WidgetDealerMainInfoBinding((ConstraintLayout) rootView, divDealer, imgBookmark,
          imgMap, imgMarker, layoutImg, txtDealerAddress, txtDealerSubtitle, txtDealerTitle,
          txtDealerType);
    }
    // Turns the failing int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
