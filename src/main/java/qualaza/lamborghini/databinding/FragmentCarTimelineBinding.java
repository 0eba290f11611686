/*
 * Binds the fragment_car_timeline layout, holding its root ConstraintLayout, plain child views and
 * five nested CartimelineYearBinding objects for included year layouts. Both inflate overloads end
 * in bind, which looks up eleven ids in a fixed order. For each year include it first checks the
 * found view for null and only then hands it to CartimelineYearBinding.bind. The first id not
 * found is reported by resource name in a NullPointerException, so either every field is set or no
 * object is built.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentCarTimelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivGear;

  /**
   * Holds a binding built from the included year view, not the view itself, so the include's child
   * views are reached through this object.
   */
  @NonNull
  public final CartimelineYearBinding layoutYear1;

  @NonNull
  public final CartimelineYearBinding layoutYear2;

  @NonNull
  public final CartimelineYearBinding layoutYear3;

  @NonNull
  public final CartimelineYearBinding layoutYear4;

  /**
   * A fifth binding of the same year layout type, kept apart from the four numbered ones.
   */
  @NonNull
  public final CartimelineYearBinding layoutYearToanimate;

  @NonNull
  public final LinearLayout layoutYears;

  @NonNull
  public final ProgressBar progressBarTimeline;

  @NonNull
  public final FrameLayout timelineContent;

  @NonNull
  public final RecyclerView timelineRecyclerview;

  @NonNull
  public final LamboToolbar toolbar;

  private FragmentCarTimelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull ImageView ivGear,
      @NonNull CartimelineYearBinding layoutYear1, @NonNull CartimelineYearBinding layoutYear2,
      @NonNull CartimelineYearBinding layoutYear3, @NonNull CartimelineYearBinding layoutYear4,
      @NonNull CartimelineYearBinding layoutYearToanimate, @NonNull LinearLayout layoutYears,
      @NonNull ProgressBar progressBarTimeline, @NonNull FrameLayout timelineContent,
      @NonNull RecyclerView timelineRecyclerview, @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.ivGear = ivGear;
    this.layoutYear1 = layoutYear1;
    this.layoutYear2 = layoutYear2;
    this.layoutYear3 = layoutYear3;
    this.layoutYear4 = layoutYear4;
    this.layoutYearToanimate = layoutYearToanimate;
    this.layoutYears = layoutYears;
    this.progressBarTimeline = progressBarTimeline;
    this.timelineContent = timelineContent;
    this.timelineRecyclerview = timelineRecyclerview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the inflater hands back the layout root rather than the parent, and
    // that root is what bind needs.
    View root = inflater.inflate(R.layout.fragment_car_timeline, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here, before bind
      // is called.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarTimelineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup leaves the block with id naming the view that was missing; for example, if
    // layout_year3 is absent, id stays R.id.layout_year3 and none of the later lookups run.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ivGear;
      ImageView ivGear = ViewBindings.findChildViewById(rootView, id);
      if (ivGear == null) {
        break missingId;
      }

      id = R.id.layout_year1;
      // Looked up as a plain View because it is only passed on to CartimelineYearBinding.bind; the
      // null check comes first so a missing include is reported here under its own id.
      View layoutYear1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutYear1 == null) {
        break missingId;
      }
      // Any exception raised inside CartimelineYearBinding.bind is not caught here and leaves this
      // method directly, bypassing the missing-id message below.
      CartimelineYearBinding binding_layoutYear1 = CartimelineYearBinding.bind(layoutYear1);

      id = R.id.layout_year2;
      View layoutYear2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutYear2 == null) {
        break missingId;
      }
      CartimelineYearBinding binding_layoutYear2 = CartimelineYearBinding.bind(layoutYear2);

      id = R.id.layout_year3;
      View layoutYear3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutYear3 == null) {
        break missingId;
      }
      CartimelineYearBinding binding_layoutYear3 = CartimelineYearBinding.bind(layoutYear3);

      id = R.id.layout_year4;
      View layoutYear4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutYear4 == null) {
        break missingId;
      }
      CartimelineYearBinding binding_layoutYear4 = CartimelineYearBinding.bind(layoutYear4);

      id = R.id.layout_year_toanimate;
      View layoutYearToanimate = ViewBindings.findChildViewById(rootView, id);
      if (layoutYearToanimate == null) {
        break missingId;
      }
      // Same two-step pattern as the four numbered years: a null check on the include, then its
      // own binding.
      CartimelineYearBinding binding_layoutYearToanimate = CartimelineYearBinding.bind(layoutYearToanimate);

      id = R.id.layout_years;
      LinearLayout layoutYears = ViewBindings.findChildViewById(rootView, id);
      if (layoutYears == null) {
        break missingId;
      }

      id = R.id.progressBar_timeline;
      ProgressBar progressBarTimeline = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTimeline == null) {
        break missingId;
      }

      id = R.id.timeline_content;
      FrameLayout timelineContent = ViewBindings.findChildViewById(rootView, id);
      if (timelineContent == null) {
        break missingId;
      }

      id = R.id.timeline_recyclerview;
      RecyclerView timelineRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (timelineRecyclerview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs the view given to bind to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown after every lookup has passed.
      return new FragmentCarTimelineBinding((ConstraintLayout) rootView, container, ivGear,
          binding_layoutYear1, binding_layoutYear2, binding_layoutYear3, binding_layoutYear4,
          binding_layoutYearToanimate, layoutYears, progressBarTimeline, timelineContent,
          timelineRecyclerview, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
