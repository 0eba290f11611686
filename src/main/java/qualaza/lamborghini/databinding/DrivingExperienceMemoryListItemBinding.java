/*
 * Binds the layout of one list item: a ConstraintLayout root with thirty required descendants,
 * namely a MaterialCardView, seven nested ConstraintLayouts, three Guidelines, seven
 * LamboImageViews and twelve LamboTextViews. Both inflate overloads delegate to bind. bind looks
 * up each id in the order the fields are declared and passes all thirty-one references to the
 * private constructor only when every lookup returns a view. Callers then reach each view through
 * a public final field. The first absent id halts the lookups and raises an exception carrying
 * that id's resource name, so removing or renaming any of these ids in the layout fails at bind
 * time.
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

import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class DrivingExperienceMemoryListItemBinding implements ViewBinding {
  /**
   * The root given to bind, cast to ConstraintLayout there and returned by getRoot; it is never
   * searched for by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only MaterialCardView field and the first id bind checks. If it is missing, no other
   * lookup runs and this id is the one reported.
   */
  @NonNull
  public final MaterialCardView cardMemoryContainer;

  /**
   * First of seven nested ConstraintLayout fields. Each must be a ConstraintLayout or a subclass,
   * since bind assigns the lookup result to a ConstraintLayout local.
   */
  @NonNull
  public final ConstraintLayout clContainerStats;

  @NonNull
  public final ConstraintLayout clMemoryAverageSpeedContainer;

  @NonNull
  public final ConstraintLayout clMemoryContainer;

  @NonNull
  public final ConstraintLayout clMemoryData;

  @NonNull
  public final ConstraintLayout clMemoryMaxSpeedContainer;

  @NonNull
  public final ConstraintLayout clMemoryRouteContainer;

  @NonNull
  public final ConstraintLayout clMemoryTimeContainer;

  /**
   * Guidelines are ConstraintLayout helper views that sit in the hierarchy with ids, so bind
   * requires them like any visible child and throws if the layout drops one.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  /**
   * First of seven LamboImageView fields. A view with one of these ids but another class fails in
   * bind with ClassCastException, not the missing-view exception.
   */
  @NonNull
  public final LamboImageView ivGoToMemory;

  @NonNull
  public final LamboImageView ivMemory;

  @NonNull
  public final LamboImageView ivMemoryAverageSpeedIcon;

  @NonNull
  public final LamboImageView ivMemoryGradient;

  @NonNull
  public final LamboImageView ivMemoryMaxSpeedIcon;

  @NonNull
  public final LamboImageView ivMemoryRouteIcon;

  @NonNull
  public final LamboImageView ivMemoryTime;

  /**
   * First of twelve LamboTextView fields. All thirty children are declared and looked up in
   * alphabetical order of name, and that order decides which id is reported when several are
   * missing.
   */
  @NonNull
  public final LamboTextView tvMemoryAverageSpeedLabel;

  @NonNull
  public final LamboTextView tvMemoryAverageSpeedValue;

  @NonNull
  public final LamboTextView tvMemoryDate;

  @NonNull
  public final LamboTextView tvMemoryMaxSpeedLabel;

  @NonNull
  public final LamboTextView tvMemoryMaxSpeedValue;

  @NonNull
  public final LamboTextView tvMemoryRouteLabel;

  @NonNull
  public final LamboTextView tvMemoryRouteValue;

  @NonNull
  public final LamboTextView tvMemoryStatus;

  @NonNull
  public final LamboTextView tvMemoryTimeLabel;

  @NonNull
  public final LamboTextView tvMemoryTimeValue;

  @NonNull
  public final LamboTextView tvMemoryTitle;

  /**
   * tvMemoryVin is the last lookup, so it is reached only when the other twenty-nine children were
   * found.
   */
  @NonNull
  public final LamboTextView tvMemoryVin;

  /**
   * Private and called only from bind, so every instance holds thirty-one non-null views. The
   * parameter order here must match the argument order in bind's return statement, because
   * neighbouring parameters share a type and a swapped pair would still compile.
   */
  private DrivingExperienceMemoryListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardMemoryContainer, @NonNull ConstraintLayout clContainerStats,
      @NonNull ConstraintLayout clMemoryAverageSpeedContainer,
      @NonNull ConstraintLayout clMemoryContainer, @NonNull ConstraintLayout clMemoryData,
      @NonNull ConstraintLayout clMemoryMaxSpeedContainer,
      @NonNull ConstraintLayout clMemoryRouteContainer,
      @NonNull ConstraintLayout clMemoryTimeContainer, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull LamboImageView ivGoToMemory, @NonNull LamboImageView ivMemory,
      @NonNull LamboImageView ivMemoryAverageSpeedIcon,
      @NonNull LamboImageView ivMemoryGradient, @NonNull LamboImageView ivMemoryMaxSpeedIcon,
      @NonNull LamboImageView ivMemoryRouteIcon, @NonNull LamboImageView ivMemoryTime,
      @NonNull LamboTextView tvMemoryAverageSpeedLabel,
      @NonNull LamboTextView tvMemoryAverageSpeedValue, @NonNull LamboTextView tvMemoryDate,
      @NonNull LamboTextView tvMemoryMaxSpeedLabel, @NonNull LamboTextView tvMemoryMaxSpeedValue,
      @NonNull LamboTextView tvMemoryRouteLabel, @NonNull LamboTextView tvMemoryRouteValue,
      @NonNull LamboTextView tvMemoryStatus, @NonNull LamboTextView tvMemoryTimeLabel,
      @NonNull LamboTextView tvMemoryTimeValue, @NonNull LamboTextView tvMemoryTitle,
      @NonNull LamboTextView tvMemoryVin) {
    // Plain field assignment; the binding only keeps references and changes no view.
    this.rootView = rootView;
    this.cardMemoryContainer = cardMemoryContainer;
    this.clContainerStats = clContainerStats;
    this.clMemoryAverageSpeedContainer = clMemoryAverageSpeedContainer;
    this.clMemoryContainer = clMemoryContainer;
    this.clMemoryData = clMemoryData;
    this.clMemoryMaxSpeedContainer = clMemoryMaxSpeedContainer;
    this.clMemoryRouteContainer = clMemoryRouteContainer;
    this.clMemoryTimeContainer = clMemoryTimeContainer;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.ivGoToMemory = ivGoToMemory;
    this.ivMemory = ivMemory;
    this.ivMemoryAverageSpeedIcon = ivMemoryAverageSpeedIcon;
    this.ivMemoryGradient = ivMemoryGradient;
    this.ivMemoryMaxSpeedIcon = ivMemoryMaxSpeedIcon;
    this.ivMemoryRouteIcon = ivMemoryRouteIcon;
    this.ivMemoryTime = ivMemoryTime;
    this.tvMemoryAverageSpeedLabel = tvMemoryAverageSpeedLabel;
    this.tvMemoryAverageSpeedValue = tvMemoryAverageSpeedValue;
    this.tvMemoryDate = tvMemoryDate;
    this.tvMemoryMaxSpeedLabel = tvMemoryMaxSpeedLabel;
    this.tvMemoryMaxSpeedValue = tvMemoryMaxSpeedValue;
    this.tvMemoryRouteLabel = tvMemoryRouteLabel;
    this.tvMemoryRouteValue = tvMemoryRouteValue;
    this.tvMemoryStatus = tvMemoryStatus;
    this.tvMemoryTimeLabel = tvMemoryTimeLabel;
    this.tvMemoryTimeValue = tvMemoryTimeValue;
    this.tvMemoryTitle = tvMemoryTitle;
    this.tvMemoryVin = tvMemoryVin;
  }

  /**
   * Returns the same root object on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_width and layout_height have no container to build
   * LayoutParams from, so they are left for whatever later adds the view.
   */
  @NonNull
  public static DrivingExperienceMemoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; when it is true, addView is called on
   * parent.
   */
  @NonNull
  public static DrivingExperienceMemoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this item's root, which bind must receive;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.driving_experience_memory_list_item, parent, false);
    // Attaching happens before bind, so if an id is missing, the exception is thrown after the
    // root is already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a root built elsewhere, as long as it is a ConstraintLayout containing all thirty
   * ids.
   */
  @NonNull
  public static DrivingExperienceMemoryListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: each break jumps past the return to the exception code and skips the
    // remaining lookups.
    missingId: {
      // id is written before each lookup so that, after a break, it names the view just found
      // missing.
      id = R.id.cardMemoryContainer;
      MaterialCardView cardMemoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardMemoryContainer == null) {
        break missingId;
      }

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

      id = R.id.clMemoryContainer;
      ConstraintLayout clMemoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMemoryContainer == null) {
        break missingId;
      }

      id = R.id.clMemoryData;
      ConstraintLayout clMemoryData = ViewBindings.findChildViewById(rootView, id);
      if (clMemoryData == null) {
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

      // Worked case: if the layout lacks guideline2, the eight earlier lookups and guideline1
      // succeed, id becomes R.id.guideline2, the lookup returns null, and control leaves the block
      // with that id.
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

      id = R.id.ivGoToMemory;
      LamboImageView ivGoToMemory = ViewBindings.findChildViewById(rootView, id);
      if (ivGoToMemory == null) {
        break missingId;
      }

      id = R.id.ivMemory;
      LamboImageView ivMemory = ViewBindings.findChildViewById(rootView, id);
      if (ivMemory == null) {
        break missingId;
      }

      id = R.id.ivMemoryAverageSpeedIcon;
      LamboImageView ivMemoryAverageSpeedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMemoryAverageSpeedIcon == null) {
        break missingId;
      }

      id = R.id.ivMemoryGradient;
      LamboImageView ivMemoryGradient = ViewBindings.findChildViewById(rootView, id);
      if (ivMemoryGradient == null) {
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

      // The generic lookup result is cast on assignment to this LamboTextView local, so a view of
      // another class with this id throws ClassCastException instead of yielding null.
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

      id = R.id.tvMemoryDate;
      LamboTextView tvMemoryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoryDate == null) {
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

      id = R.id.tvMemoryStatus;
      LamboTextView tvMemoryStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoryStatus == null) {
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

      id = R.id.tvMemoryTitle;
      LamboTextView tvMemoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoryTitle == null) {
        break missingId;
      }

      id = R.id.tvMemoryVin;
      LamboTextView tvMemoryVin = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoryVin == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a ConstraintLayout. The arguments follow
      // the constructor's parameter order exactly.
      return new DrivingExperienceMemoryListItemBinding((ConstraintLayout) rootView,
          cardMemoryContainer, clContainerStats, clMemoryAverageSpeedContainer, clMemoryContainer,
          clMemoryData, clMemoryMaxSpeedContainer, clMemoryRouteContainer, clMemoryTimeContainer,
          guideline1, guideline2, guideline3, ivGoToMemory, ivMemory, ivMemoryAverageSpeedIcon,
          ivMemoryGradient, ivMemoryMaxSpeedIcon, ivMemoryRouteIcon, ivMemoryTime,
          tvMemoryAverageSpeedLabel, tvMemoryAverageSpeedValue, tvMemoryDate, tvMemoryMaxSpeedLabel,
          tvMemoryMaxSpeedValue, tvMemoryRouteLabel, tvMemoryRouteValue, tvMemoryStatus,
          tvMemoryTimeLabel, tvMemoryTimeValue, tvMemoryTitle, tvMemoryVin);
    }
    // For the guideline2 case above, this gives "<package>:id/guideline2", and the message reads
    // "Missing required view with ID: <package>:id/guideline2".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
