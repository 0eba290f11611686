/*
 * Binds one entry of the ticket timeline layout: a LinearLayout root, two text views for a process
 * date and description, and two plain views named vDot and vLine. Whether the caller inflates
 * through either overload or calls bind on an existing root, bind resolves all four children by ID
 * and throws on the first one missing.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class CaringTicketTimelineItemBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns a LinearLayout and bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LamboTextView tvTicketProcessDate;

  @NonNull
  public final LamboTextView tvTicketProcessDescription;

  /**
   * Declared as plain View, so the lookup accepts any view type under this ID.
   */
  @NonNull
  public final View vDot;

  @NonNull
  public final View vLine;

  private CaringTicketTimelineItemBinding(@NonNull LinearLayout rootView,
      @NonNull LamboTextView tvTicketProcessDate,
      @NonNull LamboTextView tvTicketProcessDescription, @NonNull View vDot, @NonNull View vLine) {
    this.rootView = rootView;
    this.tvTicketProcessDate = tvTicketProcessDate;
    this.tvTicketProcessDescription = tvTicketProcessDescription;
    this.vDot = vDot;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaringTicketTimelineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaringTicketTimelineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.caring_ticket_timeline_item, parent, false);
    // When true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaringTicketTimelineItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the exception can name the missing view.
    int id;
    missingId: {
      // The date is looked up first, then the description, dot and line; the first null breaks out
      // of the block.
      id = R.id.tvTicketProcessDate;
      LamboTextView tvTicketProcessDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketProcessDate == null) {
        break missingId;
      }

      id = R.id.tvTicketProcessDescription;
      LamboTextView tvTicketProcessDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketProcessDescription == null) {
        break missingId;
      }

      id = R.id.vDot;
      View vDot = ViewBindings.findChildViewById(rootView, id);
      if (vDot == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new CaringTicketTimelineItemBinding((LinearLayout) rootView, tvTicketProcessDate,
          tvTicketProcessDescription, vDot, vLine);
    }
    // id names the view whose lookup failed; getResourceName makes it readable for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
