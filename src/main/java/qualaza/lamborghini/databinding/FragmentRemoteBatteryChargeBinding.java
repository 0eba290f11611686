/*
 * Ties the charge-screen layout to typed fields. The inflate methods build the view tree from
 * R.layout.fragment_remote_battery_charge and hand it to bind. bind looks up each of the 35
 * required children by ID and passes the results to the private constructor. If any one is
 * missing, bind throws rather than returning a half-filled object, so every public field is
 * non-null once an instance exists. The root must be a ConstraintLayout, and the snackbar child is
 * exposed as a nested SnackbarProgressBinding rather than as a raw view.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.HexagonBackgroundChargeBattery;
import qualaza.lamborghini.widgets.HexagonProgressChargeBattery;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

/**
 * Every field is final and set once in the constructor, so an instance always reflects the single
 * tree it was bound to; a newly inflated tree needs a new binding.
 */
public final class FragmentRemoteBatteryChargeBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the same object that was passed to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HexagonBackgroundChargeBattery backgroundCharge;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LamboMaterialButton btnConfirm;

  @NonNull
  public final MaterialCardView cardBatteryInfo;

  @NonNull
  public final LamboImageView climaIcon;

  @NonNull
  public final LamboTextView description;

  @NonNull
  public final View divChargeNextCharge;

  @NonNull
  public final View divRepetition;

  /**
   * Guidelines only position other views, yet they are bound like any other child, so removing one
   * from the layout makes bind fail.
   */
  @NonNull
  public final Guideline guideline20;

  @NonNull
  public final Guideline guideline23;

  @NonNull
  public final Guideline guidelineBatteryCharge;

  @NonNull
  public final LamboImageView imageCar;

  @NonNull
  public final ShimmerFrameLayout imageShimmer;

  @NonNull
  public final LamboImageView ivArrowCharging;

  @NonNull
  public final LamboImageView ivEntryPointWidget;

  @NonNull
  public final LamboTextView nextChargeTitle;

  @NonNull
  public final LamboTextView nextChargeValue;

  @NonNull
  public final LamboImageView plugImage;

  @NonNull
  public final LamboImageView plugImageNotCharge;

  @NonNull
  public final LamboTextView powerTitle;

  @NonNull
  public final LamboTextView powerValue;

  @NonNull
  public final HexagonProgressChargeBattery progressCharge;

  @NonNull
  public final ImageView progressChargeAnimation;

  @NonNull
  public final LamboTextView rangeTitle;

  @NonNull
  public final LamboTextView rangeValue;

  @NonNull
  public final LamboTextView remainingTimeTitle;

  @NonNull
  public final LamboTextView remainingTimeValue;

  @NonNull
  public final LamboTextView repetitionTitle;

  @NonNull
  public final LamboTextView repetitionValue;

  @NonNull
  public final LamboTextView schedulingCharging;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Unlike the other fields, this holds a nested binding rather than a view;
   * SnackbarProgressBinding.bind builds it from the view found under R.id.snackbar.
   */
  @NonNull
  public final SnackbarProgressBinding snackbar;

  @NonNull
  public final LamboTextView speedTitle;

  @NonNull
  public final LamboTextView speedValue;

  @NonNull
  public final LamboToolbar toolbar;

  private FragmentRemoteBatteryChargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull HexagonBackgroundChargeBattery backgroundCharge,
      @NonNull ConstraintLayout bottomLayout, @NonNull LamboMaterialButton btnConfirm,
      @NonNull MaterialCardView cardBatteryInfo, @NonNull LamboImageView climaIcon,
      @NonNull LamboTextView description, @NonNull View divChargeNextCharge,
      @NonNull View divRepetition, @NonNull Guideline guideline20, @NonNull Guideline guideline23,
      @NonNull Guideline guidelineBatteryCharge, @NonNull LamboImageView imageCar,
      @NonNull ShimmerFrameLayout imageShimmer, @NonNull LamboImageView ivArrowCharging,
      @NonNull LamboImageView ivEntryPointWidget, @NonNull LamboTextView nextChargeTitle,
      @NonNull LamboTextView nextChargeValue, @NonNull LamboImageView plugImage,
      @NonNull LamboImageView plugImageNotCharge, @NonNull LamboTextView powerTitle,
      @NonNull LamboTextView powerValue, @NonNull HexagonProgressChargeBattery progressCharge,
      @NonNull ImageView progressChargeAnimation, @NonNull LamboTextView rangeTitle,
      @NonNull LamboTextView rangeValue, @NonNull LamboTextView remainingTimeTitle,
      @NonNull LamboTextView remainingTimeValue, @NonNull LamboTextView repetitionTitle,
      @NonNull LamboTextView repetitionValue, @NonNull LamboTextView schedulingCharging,
      @NonNull ScrollView scrollView, @NonNull SnackbarProgressBinding snackbar,
      @NonNull LamboTextView speedTitle, @NonNull LamboTextView speedValue,
      @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.backgroundCharge = backgroundCharge;
    this.bottomLayout = bottomLayout;
    this.btnConfirm = btnConfirm;
    this.cardBatteryInfo = cardBatteryInfo;
    this.climaIcon = climaIcon;
    this.description = description;
    this.divChargeNextCharge = divChargeNextCharge;
    this.divRepetition = divRepetition;
    this.guideline20 = guideline20;
    this.guideline23 = guideline23;
    this.guidelineBatteryCharge = guidelineBatteryCharge;
    this.imageCar = imageCar;
    this.imageShimmer = imageShimmer;
    this.ivArrowCharging = ivArrowCharging;
    this.ivEntryPointWidget = ivEntryPointWidget;
    this.nextChargeTitle = nextChargeTitle;
    this.nextChargeValue = nextChargeValue;
    this.plugImage = plugImage;
    this.plugImageNotCharge = plugImageNotCharge;
    this.powerTitle = powerTitle;
    this.powerValue = powerValue;
    this.progressCharge = progressCharge;
    this.progressChargeAnimation = progressChargeAnimation;
    this.rangeTitle = rangeTitle;
    this.rangeValue = rangeValue;
    this.remainingTimeTitle = remainingTimeTitle;
    this.remainingTimeValue = remainingTimeValue;
    this.repetitionTitle = repetitionTitle;
    this.repetitionValue = repetitionValue;
    this.schedulingCharging = schedulingCharging;
    this.scrollView = scrollView;
    this.snackbar = snackbar;
    this.speedTitle = speedTitle;
    this.speedValue = speedValue;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same top-level view for the life of this binding, as the ViewBinding contract
   * requires.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from XML are not resolved against any container,
   * so the caller must supply layout params when adding the view somewhere.
   */
  @NonNull
  public static FragmentRemoteBatteryChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is always inflated unattached and then added by hand. When attachToParent is true,
   * parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static FragmentRemoteBatteryChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here, even though attach is false, lets LayoutInflater turn the root's
    // layout_width and layout_height into params suited to that parent.
    View root = inflater.inflate(R.layout.fragment_remote_battery_charge, parent, false);
    // Attaching happens before bind, so the tree is already inside parent if bind then throws for
    // a missing view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is this layout's ConstraintLayout, whether it was inflated here or
   * elsewhere. IDs are checked in a fixed order, and the first missing one ends the search. A root
   * of another type can pass every lookup and still fail with ClassCastException at the final
   * cast.
   */
  @NonNull
  public static FragmentRemoteBatteryChargeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // naming exactly the view that was not found. Control cannot otherwise leave the block,
    // because it ends in a return.
    missingId: {
      id = R.id.backgroundCharge;
      // findChildViewById returns null, rather than throwing, when no view under rootView carries
      // the ID; the check below turns that null into a break.
      HexagonBackgroundChargeBattery backgroundCharge = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCharge == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      // The generic result is cast to the declared type at this assignment, so a view with this ID
      // but the wrong class fails with ClassCastException rather than reaching the break.
      LamboMaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.card_battery_info;
      MaterialCardView cardBatteryInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardBatteryInfo == null) {
        break missingId;
      }

      id = R.id.climaIcon;
      LamboImageView climaIcon = ViewBindings.findChildViewById(rootView, id);
      if (climaIcon == null) {
        break missingId;
      }

      id = R.id.description;
      LamboTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divChargeNextCharge;
      View divChargeNextCharge = ViewBindings.findChildViewById(rootView, id);
      if (divChargeNextCharge == null) {
        break missingId;
      }

      id = R.id.divRepetition;
      View divRepetition = ViewBindings.findChildViewById(rootView, id);
      if (divRepetition == null) {
        break missingId;
      }

      id = R.id.guideline20;
      Guideline guideline20 = ViewBindings.findChildViewById(rootView, id);
      if (guideline20 == null) {
        break missingId;
      }

      id = R.id.guideline23;
      Guideline guideline23 = ViewBindings.findChildViewById(rootView, id);
      if (guideline23 == null) {
        break missingId;
      }

      id = R.id.guidelineBatteryCharge;
      Guideline guidelineBatteryCharge = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBatteryCharge == null) {
        break missingId;
      }

      id = R.id.imageCar;
      LamboImageView imageCar = ViewBindings.findChildViewById(rootView, id);
      if (imageCar == null) {
        break missingId;
      }

      id = R.id.imageShimmer;
      ShimmerFrameLayout imageShimmer = ViewBindings.findChildViewById(rootView, id);
      if (imageShimmer == null) {
        break missingId;
      }

      id = R.id.ivArrowCharging;
      LamboImageView ivArrowCharging = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowCharging == null) {
        break missingId;
      }

      id = R.id.ivEntryPointWidget;
      LamboImageView ivEntryPointWidget = ViewBindings.findChildViewById(rootView, id);
      if (ivEntryPointWidget == null) {
        break missingId;
      }

      id = R.id.nextChargeTitle;
      LamboTextView nextChargeTitle = ViewBindings.findChildViewById(rootView, id);
      if (nextChargeTitle == null) {
        break missingId;
      }

      id = R.id.nextChargeValue;
      LamboTextView nextChargeValue = ViewBindings.findChildViewById(rootView, id);
      if (nextChargeValue == null) {
        break missingId;
      }

      id = R.id.plugImage;
      LamboImageView plugImage = ViewBindings.findChildViewById(rootView, id);
      if (plugImage == null) {
        break missingId;
      }

      id = R.id.plugImageNotCharge;
      LamboImageView plugImageNotCharge = ViewBindings.findChildViewById(rootView, id);
      if (plugImageNotCharge == null) {
        break missingId;
      }

      id = R.id.power_title;
      LamboTextView powerTitle = ViewBindings.findChildViewById(rootView, id);
      if (powerTitle == null) {
        break missingId;
      }

      id = R.id.power_value;
      LamboTextView powerValue = ViewBindings.findChildViewById(rootView, id);
      if (powerValue == null) {
        break missingId;
      }

      id = R.id.progressCharge;
      HexagonProgressChargeBattery progressCharge = ViewBindings.findChildViewById(rootView, id);
      if (progressCharge == null) {
        break missingId;
      }

      id = R.id.progressChargeAnimation;
      ImageView progressChargeAnimation = ViewBindings.findChildViewById(rootView, id);
      if (progressChargeAnimation == null) {
        break missingId;
      }

      id = R.id.range_title;
      LamboTextView rangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (rangeTitle == null) {
        break missingId;
      }

      id = R.id.range_value;
      LamboTextView rangeValue = ViewBindings.findChildViewById(rootView, id);
      if (rangeValue == null) {
        break missingId;
      }

      id = R.id.remaining_time_title;
      LamboTextView remainingTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (remainingTimeTitle == null) {
        break missingId;
      }

      id = R.id.remaining_time_value;
      LamboTextView remainingTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (remainingTimeValue == null) {
        break missingId;
      }

      id = R.id.repetitionTitle;
      LamboTextView repetitionTitle = ViewBindings.findChildViewById(rootView, id);
      if (repetitionTitle == null) {
        break missingId;
      }

      id = R.id.repetitionValue;
      LamboTextView repetitionValue = ViewBindings.findChildViewById(rootView, id);
      if (repetitionValue == null) {
        break missingId;
      }

      id = R.id.schedulingCharging;
      LamboTextView schedulingCharging = ViewBindings.findChildViewById(rootView, id);
      if (schedulingCharging == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.snackbar;
      // Looked up as a plain View because only its presence is checked here; the typed wrapper is
      // built from it on the next step.
      View snackbar = ViewBindings.findChildViewById(rootView, id);
      if (snackbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null. Anything it
      // throws leaves this method directly, since nothing here catches it.
      SnackbarProgressBinding binding_snackbar = SnackbarProgressBinding.bind(snackbar);

      id = R.id.speed_title;
      LamboTextView speedTitle = ViewBindings.findChildViewById(rootView, id);
      if (speedTitle == null) {
        break missingId;
      }

      id = R.id.speed_value;
      LamboTextView speedValue = ViewBindings.findChildViewById(rootView, id);
      if (speedValue == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The root cast here is the only point where
      // a non-ConstraintLayout root fails, and it fails differently from the missing-ID path
      // below.
      return new FragmentRemoteBatteryChargeBinding((ConstraintLayout) rootView, backgroundCharge,
          bottomLayout, btnConfirm, cardBatteryInfo, climaIcon, description, divChargeNextCharge,
          divRepetition, guideline20, guideline23, guidelineBatteryCharge, imageCar, imageShimmer,
          ivArrowCharging, ivEntryPointWidget, nextChargeTitle, nextChargeValue, plugImage,
          plugImageNotCharge, powerTitle, powerValue, progressCharge, progressChargeAnimation,
          rangeTitle, rangeValue, remainingTimeTitle, remainingTimeValue, repetitionTitle,
          repetitionValue, schedulingCharging, scrollView, binding_snackbar, speedTitle, speedValue,
          toolbar);
    }
    // Reached only through a break. getResourceName turns the saved integer into a name of the
    // form package:id/entry; for example, a missing btn_confirm yields a name ending in
    // id/btn_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with unset fields.
    // The message is the only indication of which view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
