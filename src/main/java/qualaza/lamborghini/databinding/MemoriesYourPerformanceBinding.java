/*
 * Binds a ConstraintLayout root holding twenty-one required children: five ConstraintLayout
 * containers, three Guidelines, four LamboImageViews and nine LamboTextViews, all published as
 * final fields. The inflate overloads create the tree and pass it to bind, which looks up every
 * child in a fixed order and constructs the holder only once all are found. The first lookup that
 * returns null stops the search and becomes a NullPointerException whose message carries that
 * child's resource name.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * Instances come only from bind, since the constructor is private; every field is set once and
 * never reassigned, so a holder stays tied to the one view tree it was built from.
 */
public final class MemoriesYourPerformanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by a search through the root's descendants, so this container need not be a direct child
   * of the root.
   */
  @NonNull
  public final ConstraintLayout clContainerStats;

  @NonNull
  public final ConstraintLayout clMemoryAverageSpeedContainer;

  @NonNull
  public final ConstraintLayout clMemoryMaxSpeedContainer;

  @NonNull
  public final ConstraintLayout clMemoryRouteContainer;

  @NonNull
  public final ConstraintLayout clMemoryTimeContainer;

  /**
   * The three guidelines are exposed like ordinary views, and bind requires each of them even
   * though they are layout helpers.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  /**
   * bind assigns the lookup result to LamboImageView, so a view of another class under this ID
   * fails with ClassCastException inside bind rather than later.
   */
  @NonNull
  public final LamboImageView ivMemoryAverageSpeedIcon;

  @NonNull
  public final LamboImageView ivMemoryMaxSpeedIcon;

  @NonNull
  public final LamboImageView ivMemoryRouteIcon;

  @NonNull
  public final LamboImageView ivMemoryTime;

  /**
   * Label and value text views come in pairs sharing a name stem (AverageSpeed, MaxSpeed, Route,
   * Time); each is its own lookup and field, so setting one never touches its partner.
   */
  @NonNull
  public final LamboTextView tvMemoryAverageSpeedLabel;

  @NonNull
  public final LamboTextView tvMemoryAverageSpeedValue;

  @NonNull
  public final LamboTextView tvMemoryMaxSpeedLabel;

  @NonNull
  public final LamboTextView tvMemoryMaxSpeedValue;

  @NonNull
  public final LamboTextView tvMemoryRouteLabel;

  @NonNull
  public final LamboTextView tvMemoryRouteValue;

  @NonNull
  public final LamboTextView tvMemoryTimeLabel;

  @NonNull
  public final LamboTextView tvMemoryTimeValue;

  /**
   * Looked up last in bind, so it is reported missing only when every other child was found.
   */
  @NonNull
  public final LamboTextView tvYourPerformance;

  /**
   * Takes the root plus all twenty-one children in field order; bind is the only caller and has
   * null-checked each one, so this order and the argument list in bind must change together.
   */
  private MemoriesYourPerformanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainerStats,
      @NonNull ConstraintLayout clMemoryAverageSpeedContainer,
      @NonNull ConstraintLayout clMemoryMaxSpeedContainer,
      @NonNull ConstraintLayout clMemoryRouteContainer,
      @NonNull ConstraintLayout clMemoryTimeContainer, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull LamboImageView ivMemoryAverageSpeedIcon,
      @NonNull LamboImageView ivMemoryMaxSpeedIcon, @NonNull LamboImageView ivMemoryRouteIcon,
      @NonNull LamboImageView ivMemoryTime, @NonNull LamboTextView tvMemoryAverageSpeedLabel,
      @NonNull LamboTextView tvMemoryAverageSpeedValue,
      @NonNull LamboTextView tvMemoryMaxSpeedLabel,
      @NonNull LamboTextView tvMemoryMaxSpeedValue, @NonNull LamboTextView tvMemoryRouteLabel,
      @NonNull LamboTextView tvMemoryRouteValue, @NonNull LamboTextView tvMemoryTimeLabel,
      @NonNull LamboTextView tvMemoryTimeValue, @NonNull LamboTextView tvYourPerformance) {
    this.rootView = rootView;
    this.clContainerStats = clContainerStats;
    this.clMemoryAverageSpeedContainer = clMemoryAverageSpeedContainer;
    this.clMemoryMaxSpeedContainer = clMemoryMaxSpeedContainer;
    this.clMemoryRouteContainer = clMemoryRouteContainer;
    this.clMemoryTimeContainer = clMemoryTimeContainer;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.ivMemoryAverageSpeedIcon = ivMemoryAverageSpeedIcon;
    this.ivMemoryMaxSpeedIcon = ivMemoryMaxSpeedIcon;
    this.ivMemoryRouteIcon = ivMemoryRouteIcon;
    this.ivMemoryTime = ivMemoryTime;
    this.tvMemoryAverageSpeedLabel = tvMemoryAverageSpeedLabel;
    this.tvMemoryAverageSpeedValue = tvMemoryAverageSpeedValue;
    this.tvMemoryMaxSpeedLabel = tvMemoryMaxSpeedLabel;
    this.tvMemoryMaxSpeedValue = tvMemoryMaxSpeedValue;
    this.tvMemoryRouteLabel = tvMemoryRouteLabel;
    this.tvMemoryRouteValue = tvMemoryRouteValue;
    this.tvMemoryTimeLabel = tvMemoryTimeLabel;
    this.tvMemoryTimeValue = tvMemoryTimeValue;
    this.tvYourPerformance = tvYourPerformance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemoriesYourPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to add getRoot to a container
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemoriesYourPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attaching is done by addView below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.memories_your_performance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemoriesYourPerformanceBinding bind(@NonNull View rootView) {
    // id always holds the ID of the current lookup, so after a break it identifies the view that
    // was not found.
    int id;
    missingId: {
      // Lookups run in the same order as the fields; with clContainerStats and tvYourPerformance
      // both absent, the message names clContainerStats because it is checked first.
      id = R.id.clContainerStats;
      ConstraintLayout clContainerStats = ViewBindings.findChildViewById(rootView, id);
      if (clContainerStats == null) {
        break missingId;
      }

      id = R.id.clMemoryAverageSpeedContainer;
      ConstraintLayout clMemoryAverageSpeedContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMemoryAverageSpeedContainer == null) {
        break missingId;
      }

      id = R.id.clMemoryMaxSpeedContainer;
      ConstraintLayout clMemoryMaxSpeedContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMemoryMaxSpeedContainer == null) {
        break missingId;
      }

      id = R.id.clMemoryRouteContainer;
      ConstraintLayout clMemoryRouteContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMemoryRouteContainer == null) {
        break missingId;
      }

      id = R.id.clMemoryTimeContainer;
      ConstraintLayout clMemoryTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMemoryTimeContainer == null) {
        break missingId;
      }

      // The guidelines are checked after the five containers; a layout lacking guideline2 but
      // containing everything before it reports guideline2.
      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      // Image lookups follow; a failure at any one skips all remaining lookups, so later children
      // are never searched for.
      id = R.id.ivMemoryAverageSpeedIcon;
      LamboImageView ivMemoryAverageSpeedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMemoryAverageSpeedIcon == null) {
        break missingId;
      }

      id = R.id.ivMemoryMaxSpeedIcon;
      LamboImageView ivMemoryMaxSpeedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMemoryMaxSpeedIcon == null) {
        break missingId;
      }

      id = R.id.ivMemoryRouteIcon;
      LamboImageView ivMemoryRouteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMemoryRouteIcon == null) {
        break missingId;
      }

      id = R.id.ivMemoryTime;
      LamboImageView ivMemoryTime = ViewBindings.findChildViewById(rootView, id);
      if (ivMemoryTime == null) {
        break missingId;
      }

      // Text views are searched label then value for each stem, matching the constructor's
      // parameter order.
      id = R.id.tvMemoryAverageSpeedLabel;
      LamboTextView tvMemoryAverageSpeedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoryAverageSpeedLabel == null) {
        break missingId;
      }

      id = R.id.tvMemoryAverageSpeedValue;
      LamboTextView tvMemoryAverageSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoryAverageSpeedValue == null) {
        break missingId;
      }

      id = R.id.tvMemoryMaxSpeedLabel;
      LamboTextView tvMemoryMaxSpeedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoryMaxSpeedLabel == null) {
        break missingId;
      }

      id = R.id.tvMemoryMaxSpeedValue;
      LamboTextView tvMemoryMaxSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoryMaxSpeedValue == null) {
        break missingId;
      }

      id = R.id.tvMemoryRouteLabel;
      LamboTextView tvMemoryRouteLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoryRouteLabel == null) {
        break missingId;
      }

      id = R.id.tvMemoryRouteValue;
      LamboTextView tvMemoryRouteValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoryRouteValue == null) {
        break missingId;
      }

      id = R.id.tvMemoryTimeLabel;
      LamboTextView tvMemoryTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoryTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvMemoryTimeValue;
      LamboTextView tvMemoryTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoryTimeValue == null) {
        break missingId;
      }

      id = R.id.tvYourPerformance;
      LamboTextView tvYourPerformance = ViewBindings.findChildViewById(rootView, id);
      if (tvYourPerformance == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the root cast fails with
      // ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new MemoriesYourPerformanceBinding((ConstraintLayout) rootView, clContainerStats,
          clMemoryAverageSpeedContainer, clMemoryMaxSpeedContainer, clMemoryRouteContainer,
          clMemoryTimeContainer, guideline1, guideline2, guideline3, ivMemoryAverageSpeedIcon,
          ivMemoryMaxSpeedIcon, ivMemoryRouteIcon, ivMemoryTime, tvMemoryAverageSpeedLabel,
          tvMemoryAverageSpeedValue, tvMemoryMaxSpeedLabel, tvMemoryMaxSpeedValue,
          tvMemoryRouteLabel, tvMemoryRouteValue, tvMemoryTimeLabel, tvMemoryTimeValue,
          tvYourPerformance);
    }
    // getResourceName yields the package:type/entry form, for example
    // "qualaza.lamborghini:id/tvMemoryTimeValue", which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, so callers that want to handle a failed
    // bind must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
