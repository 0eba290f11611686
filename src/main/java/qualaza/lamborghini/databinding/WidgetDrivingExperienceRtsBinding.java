/*
 * Binds the widget_driving_experience_rts layout, which holds a BarChart, a ShimmerWidget, an
 * arrow image, several text views and a plain View. inflate expands the layout and forwards its
 * root to bind. bind looks up each of the nine children in turn and builds the holder only when
 * all of them exist. If one is missing, it throws a NullPointerException that names the first
 * missing ID.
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

import com.github.mikephil.charting.charts.BarChart;

import qualaza.lamborghini.R;
import qualaza.lamborghini.dashboard.ui.common.custom_view.ShimmerWidget;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetDrivingExperienceRtsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView imgArrow;

  /**
   * This is the MPAndroidChart BarChart found in the layout. bind only locates it and sets no data
   * or styling on it.
   */
  @NonNull
  public final BarChart rtsChart;

  @NonNull
  public final ShimmerWidget shimmer;

  @NonNull
  public final LamboTextView tvDays;

  @NonNull
  public final LamboTextView tvDistance;

  @NonNull
  public final LamboTextView tvSubtitle;

  @NonNull
  public final LamboTextView tvTitle;

  @NonNull
  public final LamboTextView tvUnit;

  /**
   * Declared as a plain View, so any view class carrying this ID satisfies the binding.
   */
  @NonNull
  public final View vHelpingCover;

  private WidgetDrivingExperienceRtsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView imgArrow, @NonNull BarChart rtsChart,
      @NonNull ShimmerWidget shimmer, @NonNull LamboTextView tvDays,
      @NonNull LamboTextView tvDistance, @NonNull LamboTextView tvSubtitle,
      @NonNull LamboTextView tvTitle, @NonNull LamboTextView tvUnit,
      @NonNull View vHelpingCover) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.rtsChart = rtsChart;
    this.shimmer = shimmer;
    this.tvDays = tvDays;
    this.tvDistance = tvDistance;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.vHelpingCover = vHelpingCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDrivingExperienceRtsBinding inflate(@NonNull LayoutInflater inflater) {
    // This form delegates with a null parent and no attaching, so the caller decides where the
    // returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDrivingExperienceRtsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The view is attached below, and only when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_driving_experience_rts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDrivingExperienceRtsBinding bind(@NonNull View rootView) {
    // id records the ID being looked up. After a break, it still holds the one that returned null.
    int id;
    missingId: {
      id = R.id.imgArrow;
      LamboImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.rtsChart;
      // The generic lookup casts to BarChart on assignment, so a different view class under this
      // ID throws ClassCastException here.
      BarChart rtsChart = ViewBindings.findChildViewById(rootView, id);
      if (rtsChart == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerWidget shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.tvDays;
      LamboTextView tvDays = ViewBindings.findChildViewById(rootView, id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      LamboTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      LamboTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LamboTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      LamboTextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.vHelpingCover;
      // No narrower type is checked for this lookup, unlike the others, so only absence can fail
      // it.
      View vHelpingCover = ViewBindings.findChildViewById(rootView, id);
      if (vHelpingCover == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new WidgetDrivingExperienceRtsBinding((ConstraintLayout) rootView, imgArrow, rtsChart,
          shimmer, tvDays, tvDistance, tvSubtitle, tvTitle, tvUnit, vHelpingCover);
    }
    // This line runs only after a break. If rtsChart and tvUnit are both absent, the message names
    // rtsChart, because lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
