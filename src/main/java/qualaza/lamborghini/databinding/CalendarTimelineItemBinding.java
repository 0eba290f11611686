/*
 * Binds a layout whose root is itself an AppCompatTextView, so there are no children to look up:
 * bind casts the given view and uses it both as the root and as the txtItemCalendar field.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import qualaza.lamborghini.R;

public final class CalendarTimelineItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * Same object that getRoot returns, since the layout consists of this single text view.
   */
  @NonNull
  public final AppCompatTextView txtItemCalendar;

  private CalendarTimelineItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView txtItemCalendar) {
    this.rootView = rootView;
    this.txtItemCalendar = txtItemCalendar;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarTimelineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarTimelineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the text view itself; any attaching happens through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.calendar_timeline_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarTimelineItemBinding bind(@NonNull View rootView) {
    // The only check is on the root itself; a null root throws with the message rootView instead
    // of failing later in the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not an AppCompatTextView.
    AppCompatTextView txtItemCalendar = (AppCompatTextView) rootView;

    return new CalendarTimelineItemBinding((AppCompatTextView) rootView, txtItemCalendar);
  }
}
