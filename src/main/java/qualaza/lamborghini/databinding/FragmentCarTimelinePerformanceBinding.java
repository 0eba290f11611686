/*
 * Wraps the inflated fragment_car_timeline_performance layout, whose root is a LinearLayout, in an
 * object that holds typed references to 27 named child views, so callers skip repeated
 * findViewById lookups. Either inflate overload creates the view tree and hands it to bind, and
 * bind can also be used alone on a tree inflated elsewhere. bind resolves each view once, in a
 * fixed order, and calls the private constructor only when all of them are present, so every
 * public field is non-null for the life of the object. The first view that is absent stops binding
 * with a NullPointerException that names its resource.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentCarTimelinePerformanceBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and exposed only through getRoot as ViewBinding
   * requires; it is the same view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every field is final and assigned once in the constructor, each holding the view whose id bind
   * matched, so keeping the binding keeps those views reachable.
   */
  @NonNull
  public final ConstraintLayout clPerformance;

  @NonNull
  public final MaterialCardView cvManageAppointment;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  /**
   * Guideline views are ConstraintLayout positioning helpers that draw nothing, yet they are
   * looked up and required like any other child.
   */
  @NonNull
  public final Guideline guideline11;

  @NonNull
  public final Guideline guideline12;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imgCardButton;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout llMainFragment;

  /**
   * Bound from the id performance_root_layout; snake-case ids become camel-case fields, as
   * txt_average becomes txtAverage below.
   */
  @NonNull
  public final ConstraintLayout performanceRootLayout;

  @NonNull
  public final LamboTextView tvCardButton;

  @NonNull
  public final LamboTextView tvFragmentDate;

  @NonNull
  public final LamboTextView tvFragmentTitle;

  @NonNull
  public final LamboTextView txtAverage;

  @NonNull
  public final LamboTextView txtAverageUnit;

  @NonNull
  public final LamboTextView txtDistance;

  @NonNull
  public final LamboTextView txtDistanceUnit;

  @NonNull
  public final LamboTextView txtMax;

  @NonNull
  public final LamboTextView txtMaxUnit;

  @NonNull
  public final LamboTextView txtTime;

  @NonNull
  public final LamboTextView txtTimeUnit;

  /**
   * Private so instances only come from bind, which guarantees every argument was found. Many
   * parameters share a type, such as the nine LamboTextView ones, so the order here must match the
   * call in bind exactly, because a swap would compile and silently bind the wrong views.
   */
  private FragmentCarTimelinePerformanceBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clPerformance, @NonNull MaterialCardView cvManageAppointment,
      @NonNull View divider3, @NonNull View divider4, @NonNull View divider5,
      @NonNull Guideline guideline11, @NonNull Guideline guideline12, @NonNull Guideline guideline7,
      @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull ImageView imageView5,
      @NonNull ImageView imageView6, @NonNull ImageView imgCardButton, @NonNull ImageView ivCover,
      @NonNull LinearLayout llMainFragment, @NonNull ConstraintLayout performanceRootLayout,
      @NonNull LamboTextView tvCardButton, @NonNull LamboTextView tvFragmentDate,
      @NonNull LamboTextView tvFragmentTitle, @NonNull LamboTextView txtAverage,
      @NonNull LamboTextView txtAverageUnit, @NonNull LamboTextView txtDistance,
      @NonNull LamboTextView txtDistanceUnit, @NonNull LamboTextView txtMax,
      @NonNull LamboTextView txtMaxUnit, @NonNull LamboTextView txtTime,
      @NonNull LamboTextView txtTimeUnit) {
    this.rootView = rootView;
    this.clPerformance = clPerformance;
    this.cvManageAppointment = cvManageAppointment;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.guideline11 = guideline11;
    this.guideline12 = guideline12;
    this.guideline7 = guideline7;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imgCardButton = imgCardButton;
    this.ivCover = ivCover;
    this.llMainFragment = llMainFragment;
    this.performanceRootLayout = performanceRootLayout;
    this.tvCardButton = tvCardButton;
    this.tvFragmentDate = tvFragmentDate;
    this.tvFragmentTitle = tvFragmentTitle;
    this.txtAverage = txtAverage;
    this.txtAverageUnit = txtAverageUnit;
    this.txtDistance = txtDistance;
    this.txtDistanceUnit = txtDistanceUnit;
    this.txtMax = txtMax;
    this.txtMaxUnit = txtMaxUnit;
    this.txtTime = txtTime;
    this.txtTimeUnit = txtTimeUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root that inflate created or that bind received.
    return rootView;
  }

  @NonNull
  public static FragmentCarTimelinePerformanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached
    // for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarTimelinePerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build the root's layout params
    // from that parent while still returning the layout root itself; attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.fragment_car_timeline_performance, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the layout root, so the lookups search under it rather than under the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCarTimelinePerformanceBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to the exception below.
    int id;
    missingId: {
      // id is overwritten before every lookup, so when a break happens it still holds the id that
      // failed. For example, if divider4 is absent, clPerformance through divider3 were found, id
      // equals R.id.divider4, and the message names that resource.
      id = R.id.clPerformance;
      // findChildViewById returns its generic type unchecked, so a view that has this id but a
      // different class fails with a ClassCastException on this assignment rather than taking the
      // break.
      ConstraintLayout clPerformance = ViewBindings.findChildViewById(rootView, id);
      if (clPerformance == null) {
        break missingId;
      }

      id = R.id.cvManageAppointment;
      MaterialCardView cvManageAppointment = ViewBindings.findChildViewById(rootView, id);
      if (cvManageAppointment == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.guideline11;
      Guideline guideline11 = ViewBindings.findChildViewById(rootView, id);
      if (guideline11 == null) {
        break missingId;
      }

      id = R.id.guideline12;
      Guideline guideline12 = ViewBindings.findChildViewById(rootView, id);
      if (guideline12 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imgCardButton;
      ImageView imgCardButton = ViewBindings.findChildViewById(rootView, id);
      if (imgCardButton == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.llMainFragment;
      LinearLayout llMainFragment = ViewBindings.findChildViewById(rootView, id);
      if (llMainFragment == null) {
        break missingId;
      }

      id = R.id.performance_root_layout;
      ConstraintLayout performanceRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (performanceRootLayout == null) {
        break missingId;
      }

      id = R.id.tvCardButton;
      LamboTextView tvCardButton = ViewBindings.findChildViewById(rootView, id);
      if (tvCardButton == null) {
        break missingId;
      }

      id = R.id.tvFragmentDate;
      LamboTextView tvFragmentDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentDate == null) {
        break missingId;
      }

      id = R.id.tvFragmentTitle;
      LamboTextView tvFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentTitle == null) {
        break missingId;
      }

      id = R.id.txt_average;
      LamboTextView txtAverage = ViewBindings.findChildViewById(rootView, id);
      if (txtAverage == null) {
        break missingId;
      }

      id = R.id.txt_average_unit;
      LamboTextView txtAverageUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtAverageUnit == null) {
        break missingId;
      }

      id = R.id.txt_distance;
      LamboTextView txtDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txt_distance_unit;
      LamboTextView txtDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtDistanceUnit == null) {
        break missingId;
      }

      id = R.id.txt_max;
      LamboTextView txtMax = ViewBindings.findChildViewById(rootView, id);
      if (txtMax == null) {
        break missingId;
      }

      id = R.id.txt_max_unit;
      LamboTextView txtMaxUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtMaxUnit == null) {
        break missingId;
      }

      id = R.id.txt_time;
      LamboTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txt_time_unit;
      LamboTextView txtTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeUnit == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeeded; the cast means bind needs a tree whose root is
      // a LinearLayout.
      return new FragmentCarTimelinePerformanceBinding((LinearLayout) rootView, clPerformance,
          cvManageAppointment, divider3, divider4, divider5, guideline11, guideline12, guideline7,
          imageView3, imageView4, imageView5, imageView6, imgCardButton, ivCover, llMainFragment,
          performanceRootLayout, tvCardButton, tvFragmentDate, tvFragmentTitle, txtAverage,
          txtAverageUnit, txtDistance, txtDistanceUnit, txtMax, txtMaxUnit, txtTime, txtTimeUnit);
    }
    // getResourceName turns the failed id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
