/*
 * Binds the contact hour list item layout, whose only required child is the contact hour text
 * view, and builds the binding through bind whether the caller inflates here or passes an existing
 * root.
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

public final class CaringTicketContactHourItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView tvContactHour;

  private CaringTicketContactHourItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView tvContactHour) {
    this.rootView = rootView;
    this.tvContactHour = tvContactHour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaringTicketContactHourItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaringTicketContactHourItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent to get its layout params but never attaches; the check below adds
    // the view only when asked, and it needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.caring_ticket_contact_hour_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaringTicketContactHourItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.tvContactHour;
      // A null result means no view under the root has this ID, which sends control to the throw
      // below.
      LamboTextView tvContactHour = ViewBindings.findChildViewById(rootView, id);
      if (tvContactHour == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type fails here with
      // ClassCastException, even though the lookup succeeded.
      return new CaringTicketContactHourItemBinding((ConstraintLayout) rootView, tvContactHour);
    }
    // Runs only when tvContactHour was not found, so the message always names that one ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
