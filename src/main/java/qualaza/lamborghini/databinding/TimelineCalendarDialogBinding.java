/*
 * Binds a ConstraintLayout-rooted dialog layout that holds a range button, two year lists (start
 * and end) and two year labels, and exposes each as a non-null final field. The inflate overloads
 * build the view tree and delegate to bind. Bind checks the five children in a fixed order and
 * either constructs the binding with all of them or throws, naming the first absent ID.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

public final class TimelineCalendarDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSetRange;

  @NonNull
  public final RecyclerView endyearRecyclerview;

  @NonNull
  public final RecyclerView startyearRecyclerview;

  @NonNull
  public final AppCompatTextView txtEndYear;

  @NonNull
  public final AppCompatTextView txtFromYear;

  private TimelineCalendarDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnSetRange, @NonNull RecyclerView endyearRecyclerview,
      @NonNull RecyclerView startyearRecyclerview, @NonNull AppCompatTextView txtEndYear,
      @NonNull AppCompatTextView txtFromYear) {
    this.rootView = rootView;
    this.btnSetRange = btnSetRange;
    this.endyearRecyclerview = endyearRecyclerview;
    this.startyearRecyclerview = startyearRecyclerview;
    this.txtEndYear = txtEndYear;
    this.txtFromYear = txtFromYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineCalendarDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the root's layout params are
    // not derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineCalendarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent, if given, only shapes the root's layout params.
    // Attaching is done by hand afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.timeline_calendar_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineCalendarDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block on the first one missing.
    int id;
    missingId: {
      // Checks run in this order: btnSetRange, endyear_recyclerview, startyear_recyclerview,
      // txt_end_year, txt_from_year. The first null wins, so a layout missing both lists reports
      // endyear_recyclerview.
      id = R.id.btnSetRange;
      ImageView btnSetRange = ViewBindings.findChildViewById(rootView, id);
      if (btnSetRange == null) {
        break missingId;
      }

      id = R.id.endyear_recyclerview;
      RecyclerView endyearRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (endyearRecyclerview == null) {
        break missingId;
      }

      id = R.id.startyear_recyclerview;
      RecyclerView startyearRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (startyearRecyclerview == null) {
        break missingId;
      }

      id = R.id.txt_end_year;
      AppCompatTextView txtEndYear = ViewBindings.findChildViewById(rootView, id);
      if (txtEndYear == null) {
        break missingId;
      }

      id = R.id.txt_from_year;
      AppCompatTextView txtFromYear = ViewBindings.findChildViewById(rootView, id);
      if (txtFromYear == null) {
        break missingId;
      }

      return new TimelineCalendarDialogBinding((ConstraintLayout) rootView, btnSetRange,
          endyearRecyclerview, startyearRecyclerview, txtEndYear, txtFromYear);
    }
    // Reached only through a break. id then holds the failing ID, which getResourceName turns into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
