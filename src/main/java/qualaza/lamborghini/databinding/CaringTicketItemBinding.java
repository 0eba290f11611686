/*
 * Binds the ticket list item layout, giving typed access to its card container, an inner layout,
 * and seven text fields for number, title, description, status, related VIN, and start and closing
 * dates. Control enters through inflate or bind. bind searches for all nine children in field
 * order and constructs the binding only when every one is found; otherwise it throws with the
 * missing ID's name.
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
import qualaza.lamborghini.widgets.LamboTextView;

public final class CaringTicketItemBinding implements ViewBinding {
  /**
   * The layout's top-level view, distinct from clTicketContainer, which bind finds as a child by
   * ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by ID under the root rather than being the root, so the root and this card are separate
   * views.
   */
  @NonNull
  public final MaterialCardView cardTicketContainer;

  @NonNull
  public final ConstraintLayout clTicketContainer;

  @NonNull
  public final LamboTextView ticketClosingDate;

  @NonNull
  public final LamboTextView ticketDescription;

  @NonNull
  public final LamboTextView ticketNumber;

  @NonNull
  public final LamboTextView ticketRelatedVin;

  @NonNull
  public final LamboTextView ticketStartingDate;

  @NonNull
  public final LamboTextView ticketStatus;

  @NonNull
  public final LamboTextView ticketTitle;

  private CaringTicketItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardTicketContainer,
      @NonNull ConstraintLayout clTicketContainer, @NonNull LamboTextView ticketClosingDate,
      @NonNull LamboTextView ticketDescription, @NonNull LamboTextView ticketNumber,
      @NonNull LamboTextView ticketRelatedVin, @NonNull LamboTextView ticketStartingDate,
      @NonNull LamboTextView ticketStatus, @NonNull LamboTextView ticketTitle) {
    this.rootView = rootView;
    this.cardTicketContainer = cardTicketContainer;
    this.clTicketContainer = clTicketContainer;
    this.ticketClosingDate = ticketClosingDate;
    this.ticketDescription = ticketDescription;
    this.ticketNumber = ticketNumber;
    this.ticketRelatedVin = ticketRelatedVin;
    this.ticketStartingDate = ticketStartingDate;
    this.ticketStatus = ticketStatus;
    this.ticketTitle = ticketTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaringTicketItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaringTicketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.caring_ticket_item, parent, false);
    // When true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaringTicketItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the exception can name the missing view.
    int id;
    missingId: {
      // Lookups run in field order and the first null ends the search: if ticketNumber and
      // ticketTitle are both absent, the exception reports ticketNumber.
      id = R.id.cardTicketContainer;
      MaterialCardView cardTicketContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardTicketContainer == null) {
        break missingId;
      }

      id = R.id.clTicketContainer;
      // Both this view and the root are ConstraintLayouts, but this one must be a descendant
      // carrying this ID; the root itself cannot match because the search starts at its children.
      ConstraintLayout clTicketContainer = ViewBindings.findChildViewById(rootView, id);
      if (clTicketContainer == null) {
        break missingId;
      }

      id = R.id.ticketClosingDate;
      LamboTextView ticketClosingDate = ViewBindings.findChildViewById(rootView, id);
      if (ticketClosingDate == null) {
        break missingId;
      }

      id = R.id.ticketDescription;
      LamboTextView ticketDescription = ViewBindings.findChildViewById(rootView, id);
      if (ticketDescription == null) {
        break missingId;
      }

      id = R.id.ticketNumber;
      LamboTextView ticketNumber = ViewBindings.findChildViewById(rootView, id);
      if (ticketNumber == null) {
        break missingId;
      }

      id = R.id.ticketRelatedVin;
      LamboTextView ticketRelatedVin = ViewBindings.findChildViewById(rootView, id);
      if (ticketRelatedVin == null) {
        break missingId;
      }

      id = R.id.ticketStartingDate;
      LamboTextView ticketStartingDate = ViewBindings.findChildViewById(rootView, id);
      if (ticketStartingDate == null) {
        break missingId;
      }

      id = R.id.ticketStatus;
      LamboTextView ticketStatus = ViewBindings.findChildViewById(rootView, id);
      if (ticketStatus == null) {
        break missingId;
      }

      id = R.id.ticketTitle;
      LamboTextView ticketTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketTitle == null) {
        break missingId;
      }

      // Every argument is non-null here, matching the @NonNull fields, and the root must be a
      // ConstraintLayout for the cast to succeed.
      return new CaringTicketItemBinding((ConstraintLayout) rootView, cardTicketContainer,
          clTicketContainer, ticketClosingDate, ticketDescription, ticketNumber, ticketRelatedVin,
          ticketStartingDate, ticketStatus, ticketTitle);
    }
    // id holds whichever ID broke out of the block, so the message points to the exact view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
