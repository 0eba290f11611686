/*
 * Wraps an inflated item_marketplace_empty_transactions layout, a ConstraintLayout with two
 * LamboTextView children. inflate builds the view tree and passes its root to bind, which looks up
 * both children and calls the private constructor only when both exist. If either is missing, bind
 * throws NullPointerException naming that ID instead of returning a partial binding.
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
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * The row shown when a marketplace group has no services: a title and a description.
 */
public final class ItemMarketplaceEmptyTransactionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView tvEmptyTransactionDesc;

  @NonNull
  public final LamboTextView tvEmptyTransactionHeader;

  private ItemMarketplaceEmptyTransactionsBinding(@NonNull ConstraintLayout rootView, @NonNull LamboTextView tvEmptyTransactionDesc, @NonNull LamboTextView tvEmptyTransactionHeader) {
    this.rootView = rootView;
    this.tvEmptyTransactionDesc = tvEmptyTransactionDesc;
    this.tvEmptyTransactionHeader = tvEmptyTransactionHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketplaceEmptyTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketplaceEmptyTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams during inflation; the root is attached by hand below.
    // A true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_marketplace_empty_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketplaceEmptyTransactionsBinding bind(@NonNull View rootView) {
    // Each view is looked up by id; the first one missing is named in the exception.
    int id;
    missingId: {
      // The description is checked before the header, so if both are absent the exception names
      // tvEmptyTransactionDesc.
      id = R.id.tvEmptyTransactionDesc;
      LamboTextView tvEmptyTransactionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTransactionDesc == null) {
        break missingId;
      }

      id = R.id.tvEmptyTransactionHeader;
      LamboTextView tvEmptyTransactionHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTransactionHeader == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout throws ClassCastException
      // only after both children were found.
      return new ItemMarketplaceEmptyTransactionsBinding((ConstraintLayout) rootView, tvEmptyTransactionDesc, tvEmptyTransactionHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
