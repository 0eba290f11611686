/*
 * Binds the timeline filter layout, whose root is a FrameLayout, into typed fields for its
 * buttons, six category cards with their labels, the time-range controls and a toolbar. inflate
 * inflates R.layout.fragment_timeline_filter and passes the root to bind, which looks up each
 * required id in turn and throws naming the first that is absent. The child with id
 * timeline_calendar is not kept as a plain view: bind wraps it in a TimelineCalendarDialogBinding,
 * and the nested binding is what callers receive.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentTimelineFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LamboButton btnResetFilters;

  @NonNull
  public final LamboButton btnShowResult;

  @NonNull
  public final CardView cvAlert;

  @NonNull
  public final CardView cvMaintenance;

  @NonNull
  public final CardView cvMemories;

  @NonNull
  public final CardView cvProduction;

  @NonNull
  public final CardView cvService;

  @NonNull
  public final CardView cvWarranty;

  @NonNull
  public final AppCompatEditText etTimeRange;

  @NonNull
  public final ConstraintLayout layoutTimeRange;

  @NonNull
  public final HorizontalScrollView scrollView3;

  /**
   * Holds a binding built by bind from the view with id timeline_calendar, not that view itself.
   */
  @NonNull
  public final TimelineCalendarDialogBinding timelineCalendar;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView tvAlert;

  @NonNull
  public final LamboTextView tvMaintenance;

  /**
   * Typed as AppCompatTextView, and tvProduction below as plain TextView, unlike the other
   * category labels; bind's lookups cast to these exact declared types, so changing a view's class
   * in the layout means changing the field too.
   */
  @NonNull
  public final AppCompatTextView tvMemories;

  @NonNull
  public final TextView tvProduction;

  @NonNull
  public final LamboTextView tvService;

  @NonNull
  public final LamboTextView tvWarranty;

  @NonNull
  public final LamboTextView txtCategories;

  @NonNull
  public final LamboTextView txtChooseTime;

  @NonNull
  public final LamboTextView txtTime;

  private FragmentTimelineFilterBinding(@NonNull FrameLayout rootView,
      @NonNull LamboButton btnResetFilters, @NonNull LamboButton btnShowResult,
      @NonNull CardView cvAlert, @NonNull CardView cvMaintenance, @NonNull CardView cvMemories,
      @NonNull CardView cvProduction, @NonNull CardView cvService, @NonNull CardView cvWarranty,
      @NonNull AppCompatEditText etTimeRange, @NonNull ConstraintLayout layoutTimeRange,
      @NonNull HorizontalScrollView scrollView3,
      @NonNull TimelineCalendarDialogBinding timelineCalendar, @NonNull LamboToolbar toolbar,
      @NonNull LamboTextView tvAlert, @NonNull LamboTextView tvMaintenance,
      @NonNull AppCompatTextView tvMemories, @NonNull TextView tvProduction,
      @NonNull LamboTextView tvService, @NonNull LamboTextView tvWarranty,
      @NonNull LamboTextView txtCategories, @NonNull LamboTextView txtChooseTime,
      @NonNull LamboTextView txtTime) {
    this.rootView = rootView;
    this.btnResetFilters = btnResetFilters;
    this.btnShowResult = btnShowResult;
    this.cvAlert = cvAlert;
    this.cvMaintenance = cvMaintenance;
    this.cvMemories = cvMemories;
    this.cvProduction = cvProduction;
    this.cvService = cvService;
    this.cvWarranty = cvWarranty;
    this.etTimeRange = etTimeRange;
    this.layoutTimeRange = layoutTimeRange;
    this.scrollView3 = scrollView3;
    this.timelineCalendar = timelineCalendar;
    this.toolbar = toolbar;
    this.tvAlert = tvAlert;
    this.tvMaintenance = tvMaintenance;
    this.tvMemories = tvMemories;
    this.tvProduction = tvProduction;
    this.tvService = tvService;
    this.tvWarranty = tvWarranty;
    this.txtCategories = txtCategories;
    this.txtChooseTime = txtChooseTime;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimelineFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's parent-dependent layout attributes are not applied, and
    // attachToParent false means parent is never used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimelineFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, if asked, happens through addView so that bind
    // always receives the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_timeline_filter, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimelineFilterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnResetFilters;
      // Lookups run in the order the fields are declared, and only the first missing one is
      // reported; if both btnShowResult and cvAlert are absent, the error names btnShowResult.
      LamboButton btnResetFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnResetFilters == null) {
        break missingId;
      }

      id = R.id.btnShowResult;
      LamboButton btnShowResult = ViewBindings.findChildViewById(rootView, id);
      if (btnShowResult == null) {
        break missingId;
      }

      id = R.id.cvAlert;
      CardView cvAlert = ViewBindings.findChildViewById(rootView, id);
      if (cvAlert == null) {
        break missingId;
      }

      id = R.id.cvMaintenance;
      CardView cvMaintenance = ViewBindings.findChildViewById(rootView, id);
      if (cvMaintenance == null) {
        break missingId;
      }

      id = R.id.cvMemories;
      CardView cvMemories = ViewBindings.findChildViewById(rootView, id);
      if (cvMemories == null) {
        break missingId;
      }

      id = R.id.cvProduction;
      CardView cvProduction = ViewBindings.findChildViewById(rootView, id);
      if (cvProduction == null) {
        break missingId;
      }

      id = R.id.cvService;
      CardView cvService = ViewBindings.findChildViewById(rootView, id);
      if (cvService == null) {
        break missingId;
      }

      id = R.id.cvWarranty;
      CardView cvWarranty = ViewBindings.findChildViewById(rootView, id);
      if (cvWarranty == null) {
        break missingId;
      }

      id = R.id.etTimeRange;
      AppCompatEditText etTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (etTimeRange == null) {
        break missingId;
      }

      id = R.id.layout_time_range;
      ConstraintLayout layoutTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeRange == null) {
        break missingId;
      }

      id = R.id.scrollView3;
      HorizontalScrollView scrollView3 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView3 == null) {
        break missingId;
      }

      id = R.id.timeline_calendar;
      // Fetched as a plain View and wrapped below; the null check runs before wrapping, so an
      // absent view is reported under timeline_calendar rather than reaching
      // TimelineCalendarDialogBinding.bind.
      View timelineCalendar = ViewBindings.findChildViewById(rootView, id);
      if (timelineCalendar == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so any exception it throws
      // surfaces before toolbar and the text views are checked.
      TimelineCalendarDialogBinding binding_timelineCalendar = TimelineCalendarDialogBinding.bind(timelineCalendar);

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAlert;
      LamboTextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      id = R.id.tvMaintenance;
      LamboTextView tvMaintenance = ViewBindings.findChildViewById(rootView, id);
      if (tvMaintenance == null) {
        break missingId;
      }

      id = R.id.tvMemories;
      AppCompatTextView tvMemories = ViewBindings.findChildViewById(rootView, id);
      if (tvMemories == null) {
        break missingId;
      }

      id = R.id.tvProduction;
      TextView tvProduction = ViewBindings.findChildViewById(rootView, id);
      if (tvProduction == null) {
        break missingId;
      }

      id = R.id.tvService;
      LamboTextView tvService = ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.tvWarranty;
      LamboTextView tvWarranty = ViewBindings.findChildViewById(rootView, id);
      if (tvWarranty == null) {
        break missingId;
      }

      id = R.id.txt_categories;
      LamboTextView txtCategories = ViewBindings.findChildViewById(rootView, id);
      if (txtCategories == null) {
        break missingId;
      }

      id = R.id.txt_choose_time;
      LamboTextView txtChooseTime = ViewBindings.findChildViewById(rootView, id);
      if (txtChooseTime == null) {
        break missingId;
      }

      id = R.id.txt_time;
      LamboTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all 22 lookups have passed; a root of
      // another type throws ClassCastException at this point.
      return new FragmentTimelineFilterBinding((FrameLayout) rootView, btnResetFilters,
          btnShowResult, cvAlert, cvMaintenance, cvMemories, cvProduction, cvService, cvWarranty,
          etTimeRange, layoutTimeRange, scrollView3, binding_timelineCalendar, toolbar, tvAlert,
          tvMaintenance, tvMemories, tvProduction, tvService, tvWarranty, txtCategories,
          txtChooseTime, txtTime);
    }
    // id is whatever the last assignment set before the break; if only txt_time is missing, the 21
    // earlier lookups succeed and the message ends with the resource name for txt_time, of the
    // form package:id/txt_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
