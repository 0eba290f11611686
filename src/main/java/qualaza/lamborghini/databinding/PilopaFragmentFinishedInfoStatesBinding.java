/*
 * Binds the pilopa_fragment_finished_info_states layout to twelve typed final fields. Among them
 * are a LottieAnimationView, a long-press close-windows button, a done button, a progress bar, a
 * RecyclerView, three text views, a toolbar and a plain status view. Both inflate overloads build
 * the view tree and pass its root to bind, the only caller of the private constructor. bind looks
 * up each id in a fixed order and builds the binding only when all twelve are found; the first
 * missing id stops the search and is reported by resource name in a NullPointerException. Nothing
 * here sets adapters, listeners or animations; the fields only expose the views.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.dashboard.pilopa.widget.PilopaLongPressMaterialButton;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class PilopaFragmentFinishedInfoStatesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageViewFinishParking;

  @NonNull
  public final LamboImageView ivCar;

  /**
   * Only the reference is kept; no animation is loaded or started by this class.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationCloseWindows;

  /**
   * findChildViewById is generic, so the view under materialButton_close_windows must be a
   * PilopaLongPressMaterialButton; any other class there fails the assignment in bind with a
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final PilopaLongPressMaterialButton materialButtonCloseWindows;

  @NonNull
  public final LamboMaterialButton materialButtonDoneRpaFragmentFinishedInfoStates;

  @NonNull
  public final ProgressBar progressBarEngineStartingRpaFragmentFinishedInfoStates;

  /**
   * Bound with no adapter or layout manager set here; it lays out no items until a caller supplies
   * them.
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
   * Typed only as View, so any view class under the viewStatus id satisfies bind.
   */
  @NonNull
  public final View viewStatus;

  /**
   * Private, so instances come only from bind with all twelve views already null-checked.
   */
  private PilopaFragmentFinishedInfoStatesBinding(@NonNull ConstraintLayout rootView,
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
    return rootView;
  }

  @NonNull
  public static PilopaFragmentFinishedInfoStatesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes cannot be turned into layout params
    // until it is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilopaFragmentFinishedInfoStatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false and addView below does the attaching, so the inflated root, not the
    // parent, reaches bind; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.pilopa_fragment_finished_info_states, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PilopaFragmentFinishedInfoStatesBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Lookups run in the order written; the first null one decides which id the message names,
    // even if later ids are missing too.
    missingId: {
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

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Last lookup: with the eleven before it present and this one absent, the exception names
      // R.id.viewStatus.
      id = R.id.viewStatus;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown instead of a binding.
      return new PilopaFragmentFinishedInfoStatesBinding((ConstraintLayout) rootView,
          imageViewFinishParking, ivCar, lottieAnimationCloseWindows, materialButtonCloseWindows,
          materialButtonDoneRpaFragmentFinishedInfoStates,
          progressBarEngineStartingRpaFragmentFinishedInfoStates,
          recyclerViewItemsRpaFragmentFinishedInfoStates, textViewCloseWindowsTitle,
          textViewInfoRpaFragmentFinishedSimple, textViewTitleRpaFragmentFinishedInfoStates, toolbar,
          viewStatus);
    }
    // getResourceName turns the failed id into a package:id/entry string, such as the entry ivCar
    // when that image view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
