/*
 * Gives typed access to the views of the item_buyer layout. Both inflate overloads build the
 * layout and pass its root to bind. bind finds the buyer text and the ivCheck image by ID, throws
 * if either is absent, and wraps them with the root in a new instance. A view inflated elsewhere
 * can go straight to bind.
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

public final class ItemBuyerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView buyer;

  @NonNull
  public final LamboImageView ivCheck;

  private ItemBuyerBinding(@NonNull ConstraintLayout rootView, @NonNull LamboTextView buyer,
      @NonNull LamboImageView ivCheck) {
    this.rootView = rootView;
    this.buyer = buyer;
    this.ivCheck = ivCheck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuyerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBuyerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false gives the item the parent's LayoutParams without attaching
    // it, so the returned View is the item root that bind expects. addView then attaches it on
    // request, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_buyer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBuyerBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; its ID goes into the exception.
    int id;
    missingId: {
      id = R.id.buyer;
      LamboTextView buyer = ViewBindings.findChildViewById(rootView, id);
      if (buyer == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      LamboImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      return new ItemBuyerBinding((ConstraintLayout) rootView, buyer, ivCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
