/*
 * Maps one inflated diary list item with a ConstraintLayout root onto eighteen typed children: an
 * inner ConstraintLayout, twelve LamboTextViews, three AppCompatImageViews, a LamboImageView and a
 * ShimmerFrameLayout. The two inflate overloads create the view tree and pass its root to bind,
 * which can also wrap a view inflated elsewhere. bind looks up all eighteen children and only then
 * calls the private constructor, so any instance it returns has every field set. The lookups
 * happen once, at bind time, so holding the binding lets a caller reach the views again without
 * searching the tree.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.R;

/**
 * Typed references for R.layout.item_board_diary_list.
 */
public final class ItemBoardDiaryListBinding implements ViewBinding {
  /**
   * The layout's own root view, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFlowLayout;

  @NonNull
  public final LamboTextView tvBoardDiaryTimeValue;

  @NonNull
  public final LamboTextView tvBoardDiaryTimeLabel;

  @NonNull
  public final LamboTextView tvBoardDiaryRouteValue;

  @NonNull
  public final LamboTextView tvBoardDiaryRouteLabel;

  @NonNull
  public final LamboTextView tvBoardDiaryMaxSpeedLabel;

  @NonNull
  public final LamboTextView tvBoardDiaryMaxSpeedValue;

  @NonNull
  public final LamboTextView tvBoardDiaryAverageSpeedLabel;

  @NonNull
  public final LamboTextView tvBoardDiaryAverageSpeedValue;

  @NonNull
  public final LamboTextView tvBoardDiaryTitle;

  @NonNull
  public final LamboTextView tvBoardDiaryDate;

  @NonNull
  public final LamboTextView tvBoardDiaryVin;

  @NonNull
  public final AppCompatImageView ivBoardDiaryTime;

  @NonNull
  public final AppCompatImageView ivBoardDiaryRouteIcon;

  @NonNull
  public final AppCompatImageView ivBoardDiaryMaxSpeedIcon;

  @NonNull
  public final LamboTextView tvBoardDiaryStatus;

  @NonNull
  public final LamboImageView ivBoardDiary;

  /**
   * This type comes from the com.facebook.shimmer library, so that library must be on the
   * classpath for this class to load.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerBoardDiary;

  /**
   * Takes the root and the eighteen children in the same order as bind passes them. With twelve
   * LamboTextView parameters, swapping two arguments would still compile and could put, say, a
   * label view in a value field.
   */
  private ItemBoardDiaryListBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clFlowLayout, @NonNull LamboTextView tvBoardDiaryTimeValue, @NonNull LamboTextView tvBoardDiaryTimeLabel, @NonNull LamboTextView tvBoardDiaryRouteValue, @NonNull LamboTextView tvBoardDiaryRouteLabel, @NonNull LamboTextView tvBoardDiaryMaxSpeedLabel, @NonNull LamboTextView tvBoardDiaryMaxSpeedValue, @NonNull LamboTextView tvBoardDiaryAverageSpeedLabel, @NonNull LamboTextView tvBoardDiaryAverageSpeedValue, @NonNull LamboTextView tvBoardDiaryTitle, @NonNull LamboTextView tvBoardDiaryDate, @NonNull LamboTextView tvBoardDiaryVin, @NonNull AppCompatImageView ivBoardDiaryTime, @NonNull AppCompatImageView ivBoardDiaryRouteIcon, @NonNull AppCompatImageView ivBoardDiaryMaxSpeedIcon, @NonNull LamboTextView tvBoardDiaryStatus, @NonNull LamboImageView ivBoardDiary, @NonNull ShimmerFrameLayout shimmerBoardDiary) {
    this.rootView = rootView;
    this.clFlowLayout = clFlowLayout;
    this.tvBoardDiaryTimeValue = tvBoardDiaryTimeValue;
    this.tvBoardDiaryTimeLabel = tvBoardDiaryTimeLabel;
    this.tvBoardDiaryRouteValue = tvBoardDiaryRouteValue;
    this.tvBoardDiaryRouteLabel = tvBoardDiaryRouteLabel;
    this.tvBoardDiaryMaxSpeedLabel = tvBoardDiaryMaxSpeedLabel;
    this.tvBoardDiaryMaxSpeedValue = tvBoardDiaryMaxSpeedValue;
    this.tvBoardDiaryAverageSpeedLabel = tvBoardDiaryAverageSpeedLabel;
    this.tvBoardDiaryAverageSpeedValue = tvBoardDiaryAverageSpeedValue;
    this.tvBoardDiaryTitle = tvBoardDiaryTitle;
    this.tvBoardDiaryDate = tvBoardDiaryDate;
    this.tvBoardDiaryVin = tvBoardDiaryVin;
    this.ivBoardDiaryTime = ivBoardDiaryTime;
    this.ivBoardDiaryRouteIcon = ivBoardDiaryRouteIcon;
    this.ivBoardDiaryMaxSpeedIcon = ivBoardDiaryMaxSpeedIcon;
    this.tvBoardDiaryStatus = tvBoardDiaryStatus;
    this.ivBoardDiary = ivBoardDiary;
    this.shimmerBoardDiary = shimmerBoardDiary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given to bind, not the inner clFlowLayout.
    return rootView;
  }

  @NonNull
  public static ItemBoardDiaryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the item root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoardDiaryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the item root itself. The parent,
    // when given, only supplies layout params, and attaching happens by hand next, so bind still
    // receives the item root. A true flag with a null parent throws from addView.
    View root = inflater.inflate(R.layout.item_board_diary_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoardDiaryListBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. It is assigned before each findChildViewById call,
    // so after a break out of the labeled block it still names the view that came back null.
    int id;
    // Leaving the block by break skips the constructor and falls through to the exception below.
    // The checks run in field order, so with both tvBoardDiaryVin and shimmerBoardDiary absent,
    // the error names tvBoardDiaryVin, the earlier of the two.
    missingId: {
      id = R.id.clFlowLayout;
      // clFlowLayout is found like the others, anywhere below the root. The result is cast to the
      // declared type on assignment, so a view of another class under this ID throws
      // ClassCastException instead of being reported missing.
      ConstraintLayout clFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (clFlowLayout == null) {
        break missingId;
      }

      id = R.id.tvBoardDiaryTimeValue;
      LamboTextView tvBoardDiaryTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBoardDiaryTimeValue == null) {
        break missingId;
      }

      id = R.id.tvBoardDiaryTimeLabel;
      LamboTextView tvBoardDiaryTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBoardDiaryTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvBoardDiaryRouteValue;
      LamboTextView tvBoardDiaryRouteValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBoardDiaryRouteValue == null) {
        break missingId;
      }

      id = R.id.tvBoardDiaryRouteLabel;
      LamboTextView tvBoardDiaryRouteLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBoardDiaryRouteLabel == null) {
        break missingId;
      }

      id = R.id.tvBoardDiaryMaxSpeedLabel;
      LamboTextView tvBoardDiaryMaxSpeedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBoardDiaryMaxSpeedLabel == null) {
        break missingId;
      }

      id = R.id.tvBoardDiaryMaxSpeedValue;
      LamboTextView tvBoardDiaryMaxSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBoardDiaryMaxSpeedValue == null) {
        break missingId;
      }

      id = R.id.tvBoardDiaryAverageSpeedLabel;
      LamboTextView tvBoardDiaryAverageSpeedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBoardDiaryAverageSpeedLabel == null) {
        break missingId;
      }

      id = R.id.tvBoardDiaryAverageSpeedValue;
      LamboTextView tvBoardDiaryAverageSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBoardDiaryAverageSpeedValue == null) {
        break missingId;
      }

      id = R.id.tvBoardDiaryTitle;
      LamboTextView tvBoardDiaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBoardDiaryTitle == null) {
        break missingId;
      }

      id = R.id.tvBoardDiaryDate;
      LamboTextView tvBoardDiaryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBoardDiaryDate == null) {
        break missingId;
      }

      id = R.id.tvBoardDiaryVin;
      LamboTextView tvBoardDiaryVin = ViewBindings.findChildViewById(rootView, id);
      if (tvBoardDiaryVin == null) {
        break missingId;
      }

      id = R.id.ivBoardDiaryTime;
      AppCompatImageView ivBoardDiaryTime = ViewBindings.findChildViewById(rootView, id);
      if (ivBoardDiaryTime == null) {
        break missingId;
      }

      id = R.id.ivBoardDiaryRouteIcon;
      AppCompatImageView ivBoardDiaryRouteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBoardDiaryRouteIcon == null) {
        break missingId;
      }

      id = R.id.ivBoardDiaryMaxSpeedIcon;
      AppCompatImageView ivBoardDiaryMaxSpeedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBoardDiaryMaxSpeedIcon == null) {
        break missingId;
      }

      id = R.id.tvBoardDiaryStatus;
      LamboTextView tvBoardDiaryStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBoardDiaryStatus == null) {
        break missingId;
      }

      id = R.id.ivBoardDiary;
      LamboImageView ivBoardDiary = ViewBindings.findChildViewById(rootView, id);
      if (ivBoardDiary == null) {
        break missingId;
      }

      id = R.id.shimmerBoardDiary;
      // The last required child; once it is found, every field of the binding has a non-null view.
      ShimmerFrameLayout shimmerBoardDiary = ViewBindings.findChildViewById(rootView, id);
      if (shimmerBoardDiary == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the item's root element is not a
      // ConstraintLayout.
      return new ItemBoardDiaryListBinding((ConstraintLayout) rootView, clFlowLayout, tvBoardDiaryTimeValue, tvBoardDiaryTimeLabel, tvBoardDiaryRouteValue, tvBoardDiaryRouteLabel, tvBoardDiaryMaxSpeedLabel, tvBoardDiaryMaxSpeedValue, tvBoardDiaryAverageSpeedLabel, tvBoardDiaryAverageSpeedValue, tvBoardDiaryTitle, tvBoardDiaryDate, tvBoardDiaryVin, ivBoardDiaryTime, ivBoardDiaryRouteIcon, ivBoardDiaryMaxSpeedIcon, tvBoardDiaryStatus, ivBoardDiary, shimmerBoardDiary);
    }
    // The integer ID is turned into its resource name, in package:type/entry form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException signals the missing view, so callers are not forced to
    // catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
