/*
 * Gives typed, final references to the title and value views of the item_bd_trip_detail layout,
 * whose root is a ConstraintLayout. Both inflate overloads build the layout and delegate to bind,
 * which finds the two children by ID and throws, naming the first one absent, instead of building
 * a partial binding.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ItemBdTripDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView bdTripDetailTitle;

  @NonNull
  public final AppCompatTextView bdTripDetailValue;

  private ItemBdTripDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView bdTripDetailTitle, @NonNull AppCompatTextView bdTripDetailValue) {
    this.rootView = rootView;
    this.bdTripDetailTitle = bdTripDetailTitle;
    this.bdTripDetailValue = bdTripDetailValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBdTripDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBdTripDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for inflation context but never attached here, so the returned view is the
    // item root; attachment follows only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_bd_trip_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBdTripDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Lookup order is title then value, so if both are missing only the title's ID is reported.
    missingId: {
      id = R.id.bd_trip_detail_title;
      LamboTextView bdTripDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (bdTripDetailTitle == null) {
        break missingId;
      }

      id = R.id.bd_trip_detail_value;
      AppCompatTextView bdTripDetailValue = ViewBindings.findChildViewById(rootView, id);
      if (bdTripDetailValue == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type fails with ClassCastException.
      return new ItemBdTripDetailBinding((ConstraintLayout) rootView, bdTripDetailTitle,
          bdTripDetailValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
