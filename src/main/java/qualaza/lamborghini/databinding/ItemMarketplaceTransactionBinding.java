/*
 * Binds the marketplace transaction item layout, whose root is a card, to typed fields so callers
 * reach its checkbox, arrow, separator and text views without repeated lookups. Either inflate
 * overload creates the view tree and hands it to bind. bind finds each child by id, stops at the
 * first one absent, and otherwise builds one holder whose fields are final. The holder only keeps
 * references and sets no text or listeners, so callers fill the views after binding. getRoot
 * returns the card so it can be attached elsewhere.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ItemMarketplaceTransactionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot so the interface's return is typed as the card; it is
   * the same object as cardTransaction.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardTransaction;

  @NonNull
  public final ConstraintLayout itemTransactionClayout;

  @NonNull
  public final AppCompatCheckBox marketPlaceCheckbox;

  @NonNull
  public final AppCompatImageView transactionArrow;

  @NonNull
  public final LamboTextView transactionDiscoverMore;

  @NonNull
  public final View transactionSepView;

  @NonNull
  public final LamboTextView txtNoVATSub;

  @NonNull
  public final LamboTextView txtPacketDescription;

  @NonNull
  public final LamboTextView txtPacketName;

  @NonNull
  public final LamboTextView txtPacketSubtitle;

  @NonNull
  public final LamboTextView txtTansactionPrice;

  /**
   * Private so instances come only from bind, which has already checked every view for null; the
   * fields are final, so the bound views never change after construction.
   */
  private ItemMarketplaceTransactionBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardTransaction,
      @NonNull ConstraintLayout itemTransactionClayout,
      @NonNull AppCompatCheckBox marketPlaceCheckbox,
      @NonNull AppCompatImageView transactionArrow, @NonNull LamboTextView transactionDiscoverMore,
      @NonNull View transactionSepView, @NonNull LamboTextView txtNoVATSub,
      @NonNull LamboTextView txtPacketDescription, @NonNull LamboTextView txtPacketName,
      @NonNull LamboTextView txtPacketSubtitle, @NonNull LamboTextView txtTansactionPrice) {
    this.rootView = rootView;
    this.cardTransaction = cardTransaction;
    this.itemTransactionClayout = itemTransactionClayout;
    this.marketPlaceCheckbox = marketPlaceCheckbox;
    this.transactionArrow = transactionArrow;
    this.transactionDiscoverMore = transactionDiscoverMore;
    this.transactionSepView = transactionSepView;
    this.txtNoVATSub = txtNoVATSub;
    this.txtPacketDescription = txtPacketDescription;
    this.txtPacketName = txtPacketName;
    this.txtPacketSubtitle = txtPacketSubtitle;
    this.txtTansactionPrice = txtTansactionPrice;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root layout params are not resolved against any
   * container; use the three-argument form when a parent is known.
   */
  @NonNull
  public static ItemMarketplaceTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only to build fitting layout params, with attachToRoot always
   * false. The view is then added by hand when attachToParent is true, and parent is dereferenced
   * only on that branch. Binding comes after any attach, so bind sees the same tree either way.
   */
  @NonNull
  public static ItemMarketplaceTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_marketplace_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketplaceTransactionBinding bind(@NonNull View rootView) {
    // The card is the root itself, and the child lookup helper searches below the root, so it is
    // cast directly rather than looked up. A root of another type throws ClassCastException before
    // any id is checked.
    MaterialCardView cardTransaction = (MaterialCardView) rootView;

    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and each failure breaks out of this block, skipping the return
    // and leaving id on the absent view. For example, if txtPacketName is missing, the seven
    // earlier checks pass, id ends as R.id.txtPacketName, and the exception names that resource.
    missingId: {
      id = R.id.item_transaction_clayout;
      ConstraintLayout itemTransactionClayout = ViewBindings.findChildViewById(rootView, id);
      if (itemTransactionClayout == null) {
        break missingId;
      }

      id = R.id.marketPlace_checkbox;
      AppCompatCheckBox marketPlaceCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (marketPlaceCheckbox == null) {
        break missingId;
      }

      id = R.id.transaction_arrow;
      AppCompatImageView transactionArrow = ViewBindings.findChildViewById(rootView, id);
      if (transactionArrow == null) {
        break missingId;
      }

      id = R.id.transaction_discover_more;
      LamboTextView transactionDiscoverMore = ViewBindings.findChildViewById(rootView, id);
      if (transactionDiscoverMore == null) {
        break missingId;
      }

      id = R.id.transaction_sep_view;
      View transactionSepView = ViewBindings.findChildViewById(rootView, id);
      if (transactionSepView == null) {
        break missingId;
      }

      id = R.id.txtNoVATSub;
      LamboTextView txtNoVATSub = ViewBindings.findChildViewById(rootView, id);
      if (txtNoVATSub == null) {
        break missingId;
      }

      id = R.id.txtPacketDescription;
      LamboTextView txtPacketDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtPacketDescription == null) {
        break missingId;
      }

      id = R.id.txtPacketName;
      LamboTextView txtPacketName = ViewBindings.findChildViewById(rootView, id);
      if (txtPacketName == null) {
        break missingId;
      }

      id = R.id.txtPacketSubtitle;
      LamboTextView txtPacketSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPacketSubtitle == null) {
        break missingId;
      }

      id = R.id.txtTansactionPrice;
      LamboTextView txtTansactionPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtTansactionPrice == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root is passed twice, once as the private
      // root and once as cardTransaction.
      return new ItemMarketplaceTransactionBinding((MaterialCardView) rootView, cardTransaction,
          itemTransactionClayout, marketPlaceCheckbox, transactionArrow, transactionDiscoverMore,
          transactionSepView, txtNoVATSub, txtPacketDescription, txtPacketName, txtPacketSubtitle,
          txtTansactionPrice);
    }
    // Reached only through a break, so id holds the id of the view that was not found, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
