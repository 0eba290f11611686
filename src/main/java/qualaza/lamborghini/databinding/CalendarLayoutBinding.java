/*
 * Binds the calendar layout, a ConstraintLayout holding four text views: addToCalendar, beginDate,
 * endDate and eventDate. inflate loads the layout and calls bind. bind finds each text view by ID
 * under the root and throws if any is absent. Otherwise every public field is set once and stays
 * fixed for the life of the binding.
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

public final class CalendarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView addToCalendar;

  @NonNull
  public final LamboTextView beginDate;

  @NonNull
  public final LamboTextView endDate;

  @NonNull
  public final LamboTextView eventDate;

  /**
   * Private, so bind's checked lookups are the only source of field values.
   */
  private CalendarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView addToCalendar, @NonNull LamboTextView beginDate,
      @NonNull LamboTextView endDate, @NonNull LamboTextView eventDate) {
    this.rootView = rootView;
    this.addToCalendar = addToCalendar;
    this.beginDate = beginDate;
    this.endDate = endDate;
    this.eventDate = eventDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here makes inflate return the layout's root; attaching, if requested, happens through
    // the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.calendar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in field order and the first null ends the block with id naming that view; with
    // endDate and eventDate both absent, the error names endDate.
    missingId: {
      id = R.id.addToCalendar;
      LamboTextView addToCalendar = ViewBindings.findChildViewById(rootView, id);
      if (addToCalendar == null) {
        break missingId;
      }

      id = R.id.beginDate;
      LamboTextView beginDate = ViewBindings.findChildViewById(rootView, id);
      if (beginDate == null) {
        break missingId;
      }

      id = R.id.endDate;
      LamboTextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.eventDate;
      LamboTextView eventDate = ViewBindings.findChildViewById(rootView, id);
      if (eventDate == null) {
        break missingId;
      }

      // Requires the layout's top element to be a ConstraintLayout, or the cast throws
      // ClassCastException.
      return new CalendarLayoutBinding((ConstraintLayout) rootView, addToCalendar, beginDate,
          endDate, eventDate);
    }
    // Resolves the failed ID to its resource name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
