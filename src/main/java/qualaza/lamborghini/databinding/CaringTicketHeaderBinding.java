/*
 * Binds the ticket header layout and exposes its header and description text views. Both inflate
 * overloads route to bind, which looks the two views up by ID in a fixed order and throws, naming
 * the first one that is missing.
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

public final class CaringTicketHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView tvDescription;

  @NonNull
  public final LamboTextView tvHeader;

  private CaringTicketHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView tvDescription, @NonNull LamboTextView tvHeader) {
    this.rootView = rootView;
    this.tvDescription = tvDescription;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaringTicketHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaringTicketHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.caring_ticket_header, parent, false);
    // parent must be non-null when attachToParent is true; the single-argument inflate passes
    // false, so its null parent is never used here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaringTicketHeaderBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the exception can name the missing view.
    int id;
    missingId: {
      // tvDescription is checked before tvHeader, so if both are missing the exception names
      // tvDescription.
      id = R.id.tvDescription;
      LamboTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      LamboTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null; the cast requires the root to be a
      // ConstraintLayout.
      return new CaringTicketHeaderBinding((ConstraintLayout) rootView, tvDescription, tvHeader);
    }
    // getResourceName converts the integer in id back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
