/*
 * Binds the favourite dealer row layout. inflate creates the tree, and bind looks up the phone
 * image and three text views by ID, then builds the binding with the root also serving as
 * layoutMain. A missing child makes bind throw with that child's resource name, so any binding it
 * returns has every field filled.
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

public final class LayoutItemFavouriteDealerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under R.id.imgPhone as a LamboImageView; a view of another class under that ID fails
   * with ClassCastException in bind.
   */
  @NonNull
  public final LamboImageView imgPhone;

  /**
   * Holds the root view itself, not a looked-up child, so layoutMain and getRoot() return one
   * object.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final LamboTextView tvDealerCity;

  @NonNull
  public final LamboTextView tvDealerType;

  @NonNull
  public final LamboTextView tvSub;

  private LayoutItemFavouriteDealerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView imgPhone, @NonNull ConstraintLayout layoutMain,
      @NonNull LamboTextView tvDealerCity, @NonNull LamboTextView tvDealerType,
      @NonNull LamboTextView tvSub) {
    this.rootView = rootView;
    this.imgPhone = imgPhone;
    this.layoutMain = layoutMain;
    this.tvDealerCity = tvDealerCity;
    this.tvDealerType = tvDealerType;
    this.tvSub = tvSub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemFavouriteDealerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root to parent only when attachToParent is true, which then
   * requires a non-null parent.
   */
  @NonNull
  public static LayoutItemFavouriteDealerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_favourite_dealer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemFavouriteDealerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then holds its resource ID.
    int id;
    // Lookups run in the order imgPhone, tvDealerCity, tvDealerType, tvSub, and only the first
    // missing one is named in the exception.
    missingId: {
      id = R.id.imgPhone;
      LamboImageView imgPhone = ViewBindings.findChildViewById(rootView, id);
      if (imgPhone == null) {
        break missingId;
      }

      // The cast comes after the imgPhone check, so a missing imgPhone is reported before the
      // root's type is tested; otherwise a root that is not a ConstraintLayout fails here with
      // ClassCastException.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.tvDealerCity;
      LamboTextView tvDealerCity = ViewBindings.findChildViewById(rootView, id);
      if (tvDealerCity == null) {
        break missingId;
      }

      id = R.id.tvDealerType;
      LamboTextView tvDealerType = ViewBindings.findChildViewById(rootView, id);
      if (tvDealerType == null) {
        break missingId;
      }

      id = R.id.tvSub;
      LamboTextView tvSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSub == null) {
        break missingId;
      }

      return new LayoutItemFavouriteDealerBinding((ConstraintLayout) rootView, imgPhone, layoutMain,
          tvDealerCity, tvDealerType, tvSub);
    }
    // Converts the numeric ID to its resource name, for example one ending in id/tvSub, so the
    // exception message names the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
