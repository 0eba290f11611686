/*
 * Holds the child views of the finished-info-states layout, including a guideline, a Lottie
 * animation, a long-press button and a RecyclerView, as final fields of one object. inflate
 * creates the view tree, optionally adds it to a parent, and hands it to bind. bind finds each of
 * thirteen required children by ID. If any lookup fails it throws with that view's resource name;
 * otherwise it passes all of them to the private constructor. The object only gathers references
 * and sets no listeners, adapters or view state.
 */
package com.dorrabex.qualaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrabex.qualaza.R;
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.LamboImageView;
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.LamboMaterialButton;
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.LamboTextView;
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.LamboToolbar;
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.PilopaLongPressMaterialButton;

/**
 * Built only by bind through the private constructor; every field is final and non-null, so a
 * binding either has every view or was never created.
 */
public final class PilopaFragmentFinishedInfoStatesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a view in the hierarchy, so it is looked up and required like the visible
   * children.
   */
  @NonNull
  public final Guideline guidelineCheckmarkButtonFinished;

  @NonNull
  public final AppCompatImageView imageViewFinishParking;

  @NonNull
  public final LamboImageView ivCar;

  @NonNull
  public final LottieAnimationView lottieAnimationCloseWindows;

  @NonNull
  public final PilopaLongPressMaterialButton materialButtonCloseWindows;

  @NonNull
  public final LamboMaterialButton materialButtonDoneRpaFragmentFinishedInfoStates;

  @NonNull
  public final ProgressBar progressBarEngineStartingRpaFragmentFinishedInfoStates;

  /**
   * Only the RecyclerView reference is held here; no adapter or layout manager is attached by this
   * class.
   */
  @NonNull
  public final RecyclerView recyclerViewItemsRpaFragmentFinishedInfoStates;

  @NonNull
  public final LamboTextView textViewCloseWindowsTitle;

  @NonNull
  public final LamboTextView textViewInfoRpaFragmentFinishedSimple;

  @NonNull
  public final LamboTextView textViewTitleRpaFragmentFinishedInfoStates;

  @NonNull
  public final LamboToolbar toolbar;

  /**
   * Typed as a plain View, so any view with this ID satisfies the lookup without a cast to a
   * narrower type.
   */
  @NonNull
  public final View viewStatus;

  /**
   * Only stores references bind has already checked for null; it does no lookups of its own.
   */
  private PilopaFragmentFinishedInfoStatesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineCheckmarkButtonFinished,
      @NonNull AppCompatImageView imageViewFinishParking, @NonNull LamboImageView ivCar,
      @NonNull LottieAnimationView lottieAnimationCloseWindows,
      @NonNull PilopaLongPressMaterialButton materialButtonCloseWindows,
      @NonNull LamboMaterialButton materialButtonDoneRpaFragmentFinishedInfoStates,
      @NonNull ProgressBar progressBarEngineStartingRpaFragmentFinishedInfoStates,
      @NonNull RecyclerView recyclerViewItemsRpaFragmentFinishedInfoStates,
      @NonNull LamboTextView textViewCloseWindowsTitle,
      @NonNull LamboTextView textViewInfoRpaFragmentFinishedSimple,
      @NonNull LamboTextView textViewTitleRpaFragmentFinishedInfoStates,
      @NonNull LamboToolbar toolbar, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.guidelineCheckmarkButtonFinished = guidelineCheckmarkButtonFinished;
    this.imageViewFinishParking = imageViewFinishParking;
    this.ivCar = ivCar;
    this.lottieAnimationCloseWindows = lottieAnimationCloseWindows;
    this.materialButtonCloseWindows = materialButtonCloseWindows;
    this.materialButtonDoneRpaFragmentFinishedInfoStates = materialButtonDoneRpaFragmentFinishedInfoStates;
    this.progressBarEngineStartingRpaFragmentFinishedInfoStates = progressBarEngineStartingRpaFragmentFinishedInfoStates;
    this.recyclerViewItemsRpaFragmentFinishedInfoStates = recyclerViewItemsRpaFragmentFinishedInfoStates;
    this.textViewCloseWindowsTitle = textViewCloseWindowsTitle;
    this.textViewInfoRpaFragmentFinishedSimple = textViewInfoRpaFragmentFinishedSimple;
    this.textViewTitleRpaFragmentFinishedInfoStates = textViewTitleRpaFragmentFinishedInfoStates;
    this.toolbar = toolbar;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the layout's top-level ConstraintLayout as the ViewBinding root, which is what a
    // fragment would return as its content view.
    return rootView;
  }

  @NonNull
  public static PilopaFragmentFinishedInfoStatesBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so layout parameters on the layout's
    // root are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilopaFragmentFinishedInfoStatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent to the inflater but never lets it attach, so layout parameters come from the
    // parent while attachment happens below. With attachToParent true, parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.pilopa_fragment_finished_info_states, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView, so a lookup failure throws when the root may
    // already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static PilopaFragmentFinishedInfoStatesBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Each step assigns id before its lookup, so the labeled break carries out the ID of the
      // view just missed. For example, if the guideline, image and ivCar are found but
      // lottie_animation_close_windows is not, id holds that animation's ID and the message names
      // it. Views later in the order are not checked, so only the first missing one is reported.
      id = R.id.guideline_checkmark_button_finished;
      Guideline guidelineCheckmarkButtonFinished = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCheckmarkButtonFinished == null) {
        break missingId;
      }

      id = R.id.imageView_finish_parking;
      AppCompatImageView imageViewFinishParking = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFinishParking == null) {
        break missingId;
      }

      id = R.id.ivCar;
      LamboImageView ivCar = ViewBindings.findChildViewById(rootView, id);
      if (ivCar == null) {
        break missingId;
      }

      id = R.id.lottie_animation_close_windows;
      LottieAnimationView lottieAnimationCloseWindows = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationCloseWindows == null) {
        break missingId;
      }

      // The declared type PilopaLongPressMaterialButton is fixed by the local variable; a view of
      // another class under this ID would fail at this assignment rather than at the null check.
      id = R.id.materialButton_close_windows;
      PilopaLongPressMaterialButton materialButtonCloseWindows = ViewBindings.findChildViewById(rootView, id);
      if (materialButtonCloseWindows == null) {
        break missingId;
      }

      id = R.id.materialButton_done_rpa_fragment_finished_info_states;
      LamboMaterialButton materialButtonDoneRpaFragmentFinishedInfoStates = ViewBindings.findChildViewById(rootView, id);
      if (materialButtonDoneRpaFragmentFinishedInfoStates == null) {
        break missingId;
      }

      id = R.id.progressBar_engine_starting_rpa_fragment_finished_info_states;
      ProgressBar progressBarEngineStartingRpaFragmentFinishedInfoStates = ViewBindings.findChildViewById(rootView, id);
      if (progressBarEngineStartingRpaFragmentFinishedInfoStates == null) {
        break missingId;
      }

      id = R.id.recyclerView_items_rpa_fragment_finished_info_states;
      RecyclerView recyclerViewItemsRpaFragmentFinishedInfoStates = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItemsRpaFragmentFinishedInfoStates == null) {
        break missingId;
      }

      id = R.id.textView_close_windows_title;
      LamboTextView textViewCloseWindowsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCloseWindowsTitle == null) {
        break missingId;
      }

      id = R.id.textView_info_rpa_fragment_finished_simple;
      LamboTextView textViewInfoRpaFragmentFinishedSimple = ViewBindings.findChildViewById(rootView, id);
      if (textViewInfoRpaFragmentFinishedSimple == null) {
        break missingId;
      }

      id = R.id.textView_title_rpa_fragment_finished_info_states;
      LamboTextView textViewTitleRpaFragmentFinishedInfoStates = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleRpaFragmentFinishedInfoStates == null) {
        break missingId;
      }

      // R.id.toolbar is a generic ID also used by the other layouts bound here, so each binding
      // sees only the toolbar inside its own rootView.
      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewStatus;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null; the argument order must match
      // the constructor's parameter order, since several parameters share the LamboTextView type.
      return new PilopaFragmentFinishedInfoStatesBinding((ConstraintLayout) rootView,
          guidelineCheckmarkButtonFinished, imageViewFinishParking, ivCar,
          lottieAnimationCloseWindows, materialButtonCloseWindows,
          materialButtonDoneRpaFragmentFinishedInfoStates,
          progressBarEngineStartingRpaFragmentFinishedInfoStates,
          recyclerViewItemsRpaFragmentFinishedInfoStates, textViewCloseWindowsTitle,
          textViewInfoRpaFragmentFinishedSimple, textViewTitleRpaFragmentFinishedInfoStates,
          toolbar, viewStatus);
    }
    // Resolves the stored numeric ID into its full resource name for the message, so a failure
    // names the layout view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
