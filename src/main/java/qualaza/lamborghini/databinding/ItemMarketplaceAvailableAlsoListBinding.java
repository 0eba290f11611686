/*
 * Wraps an inflated item_marketplace_available_also_list layout, a ConstraintLayout holding one
 * LamboImageView and two LamboTextView children. Callers either inflate a fresh copy, optionally
 * adding it to a parent, or bind a view inflated elsewhere, and both paths end in bind. The
 * private constructor is called only from bind, after all three lookups return non-null, so the
 * public fields need no null check.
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
 * Another owned car a marketplace service is available for: its image, model and VIN.
 */
public final class ItemMarketplaceAvailableAlsoListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView ivAvailableAlsoCar;

  @NonNull
  public final LamboTextView tvAvailableAlsoCarTitle;

  @NonNull
  public final LamboTextView tvAvailableAlsoCarVin;

  private ItemMarketplaceAvailableAlsoListBinding(@NonNull ConstraintLayout rootView, @NonNull LamboImageView ivAvailableAlsoCar, @NonNull LamboTextView tvAvailableAlsoCarTitle, @NonNull LamboTextView tvAvailableAlsoCarVin) {
    this.rootView = rootView;
    this.ivAvailableAlsoCar = ivAvailableAlsoCar;
    this.tvAvailableAlsoCarTitle = tvAvailableAlsoCarTitle;
    this.tvAvailableAlsoCarVin = tvAvailableAlsoCarVin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketplaceAvailableAlsoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketplaceAvailableAlsoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater returns the new root rather than the
    // parent, and the parent, if given, still supplies LayoutParams; the root is added by hand
    // below. A true attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_marketplace_available_also_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketplaceAvailableAlsoListBinding bind(@NonNull View rootView) {
    // Each view is looked up by id; the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.ivAvailableAlsoCar;
      // findChildViewById is generic, so a view with this ID of another class throws
      // ClassCastException at this assignment instead of being reported missing.
      LamboImageView ivAvailableAlsoCar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvailableAlsoCar == null) {
        break missingId;
      }

      id = R.id.tvAvailableAlsoCarTitle;
      LamboTextView tvAvailableAlsoCarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableAlsoCarTitle == null) {
        break missingId;
      }

      id = R.id.tvAvailableAlsoCarVin;
      LamboTextView tvAvailableAlsoCarVin = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableAlsoCarVin == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout throws ClassCastException
      // only after all three children were found.
      return new ItemMarketplaceAvailableAlsoListBinding((ConstraintLayout) rootView, ivAvailableAlsoCar, tvAvailableAlsoCarTitle, tvAvailableAlsoCarVin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
