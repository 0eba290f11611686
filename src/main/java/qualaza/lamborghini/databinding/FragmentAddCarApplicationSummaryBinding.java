/*
 * Binds the views of one layout resource to typed fields, so callers can reach them without
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods or
 * passes an already inflated root to bind. Both paths end in bind, which looks up each required
 * child by id in a fixed order and builds the object only when all of them are found. The root
 * itself must be a ConstraintLayout, and it is exposed twice, through getRoot and through
 * mainLayout. Instances hold only view references and keep no other state.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

/**
 * Every public field is final and set once by the private constructor, so any binding that exists
 * holds a non-null reference for each listed view.
 */
public final class FragmentAddCarApplicationSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnSendApplication;

  @NonNull
  public final View frameDiv;

  @NonNull
  public final FrameLayout frameDocSummary;

  @NonNull
  public final ImageView imgDocSummary;

  @NonNull
  public final LamboImageView imgVinSummary;

  @NonNull
  public final ConstraintLayout layBtnProceed;

  @NonNull
  public final ConstraintLayout layoutDocSummary;

  @NonNull
  public final ConstraintLayout layoutVin;

  @NonNull
  public final ConstraintLayout layoutVinSummary;

  @NonNull
  public final ProgressBar loaderVinValidation;

  /**
   * Unlike the other public fields, this one is not found by id: bind fills it with the root view
   * itself.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ToolbarWithPageIndicator toolbar;

  @NonNull
  public final LamboTextView txtApplicationSummaryDesc;

  @NonNull
  public final LamboTextView txtApplicationSummaryTitle;

  @NonNull
  public final LamboTextView txtDocModel;

  @NonNull
  public final LamboTextView txtStartOwnership;

  @NonNull
  public final LamboTextView txtUnknownCar;

  @NonNull
  public final LamboTextView txtVin;

  @NonNull
  public final LamboTextView txtYear;

  @NonNull
  public final View vDiv;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after every
   * lookup has succeeded; the constructor copies references and does no checking of its own.
   */
  private FragmentAddCarApplicationSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnSendApplication, @NonNull View frameDiv,
      @NonNull FrameLayout frameDocSummary, @NonNull ImageView imgDocSummary,
      @NonNull LamboImageView imgVinSummary, @NonNull ConstraintLayout layBtnProceed,
      @NonNull ConstraintLayout layoutDocSummary, @NonNull ConstraintLayout layoutVin,
      @NonNull ConstraintLayout layoutVinSummary, @NonNull ProgressBar loaderVinValidation,
      @NonNull ConstraintLayout mainLayout, @NonNull ToolbarWithPageIndicator toolbar,
      @NonNull LamboTextView txtApplicationSummaryDesc,
      @NonNull LamboTextView txtApplicationSummaryTitle, @NonNull LamboTextView txtDocModel,
      @NonNull LamboTextView txtStartOwnership, @NonNull LamboTextView txtUnknownCar,
      @NonNull LamboTextView txtVin, @NonNull LamboTextView txtYear, @NonNull View vDiv) {
    this.rootView = rootView;
    this.btnSendApplication = btnSendApplication;
    this.frameDiv = frameDiv;
    this.frameDocSummary = frameDocSummary;
    this.imgDocSummary = imgDocSummary;
    this.imgVinSummary = imgVinSummary;
    this.layBtnProceed = layBtnProceed;
    this.layoutDocSummary = layoutDocSummary;
    this.layoutVin = layoutVin;
    this.layoutVinSummary = layoutVinSummary;
    this.loaderVinValidation = loaderVinValidation;
    this.mainLayout = mainLayout;
    this.toolbar = toolbar;
    this.txtApplicationSummaryDesc = txtApplicationSummaryDesc;
    this.txtApplicationSummaryTitle = txtApplicationSummaryTitle;
    this.txtDocModel = txtDocModel;
    this.txtStartOwnership = txtStartOwnership;
    this.txtUnknownCar = txtUnknownCar;
    this.txtVin = txtVin;
    this.txtYear = txtYear;
    this.vDiv = vDiv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout instance that was given to bind, not a copy.
    return rootView;
  }

  @NonNull
  public static FragmentAddCarApplicationSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from a parent, and because
    // nothing is attached, the caller must add getRoot to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCarApplicationSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true, while parent is still
    // passed so the root's layout parameters are built from it; attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.fragment_add_car_application_summary, parent, false);
    if (attachToParent) {
      // If attachToParent is true, the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // Inflating and binding share this one path, so a layout that lacks a required id fails here
    // in the same way as a direct bind call.
    return bind(root);
  }

  @NonNull
  public static FragmentAddCarApplicationSummaryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in the order below and stop at the first miss, so id still holds that miss's
    // resource id and the message names exactly one view even if several are absent. For example,
    // if both txtVin and txtYear were missing, id would end as R.id.txtVin and only that name
    // would be reported.
    missingId: {
      id = R.id.btnSendApplication;
      // findChildViewById searches only inside rootView's children, so rootView must be a
      // ViewGroup that holds these views; a plain View yields null here and leads to the exception
      // at the end.
      LamboButton btnSendApplication = ViewBindings.findChildViewById(rootView, id);
      if (btnSendApplication == null) {
        break missingId;
      }

      id = R.id.frameDiv;
      View frameDiv = ViewBindings.findChildViewById(rootView, id);
      if (frameDiv == null) {
        break missingId;
      }

      id = R.id.frameDocSummary;
      FrameLayout frameDocSummary = ViewBindings.findChildViewById(rootView, id);
      if (frameDocSummary == null) {
        break missingId;
      }

      id = R.id.imgDocSummary;
      ImageView imgDocSummary = ViewBindings.findChildViewById(rootView, id);
      if (imgDocSummary == null) {
        break missingId;
      }

      id = R.id.imgVinSummary;
      LamboImageView imgVinSummary = ViewBindings.findChildViewById(rootView, id);
      if (imgVinSummary == null) {
        break missingId;
      }

      id = R.id.layBtnProceed;
      ConstraintLayout layBtnProceed = ViewBindings.findChildViewById(rootView, id);
      if (layBtnProceed == null) {
        break missingId;
      }

      id = R.id.layoutDocSummary;
      ConstraintLayout layoutDocSummary = ViewBindings.findChildViewById(rootView, id);
      if (layoutDocSummary == null) {
        break missingId;
      }

      id = R.id.layoutVin;
      ConstraintLayout layoutVin = ViewBindings.findChildViewById(rootView, id);
      if (layoutVin == null) {
        break missingId;
      }

      id = R.id.layoutVinSummary;
      ConstraintLayout layoutVinSummary = ViewBindings.findChildViewById(rootView, id);
      if (layoutVinSummary == null) {
        break missingId;
      }

      id = R.id.loaderVinValidation;
      ProgressBar loaderVinValidation = ViewBindings.findChildViewById(rootView, id);
      if (loaderVinValidation == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it cannot trigger the missing-view path, but a
      // root that is not a ConstraintLayout throws ClassCastException here instead.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      ToolbarWithPageIndicator toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtApplicationSummaryDesc;
      LamboTextView txtApplicationSummaryDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtApplicationSummaryDesc == null) {
        break missingId;
      }

      id = R.id.txtApplicationSummaryTitle;
      LamboTextView txtApplicationSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtApplicationSummaryTitle == null) {
        break missingId;
      }

      id = R.id.txtDocModel;
      LamboTextView txtDocModel = ViewBindings.findChildViewById(rootView, id);
      if (txtDocModel == null) {
        break missingId;
      }

      id = R.id.txtStartOwnership;
      LamboTextView txtStartOwnership = ViewBindings.findChildViewById(rootView, id);
      if (txtStartOwnership == null) {
        break missingId;
      }

      id = R.id.txtUnknownCar;
      LamboTextView txtUnknownCar = ViewBindings.findChildViewById(rootView, id);
      if (txtUnknownCar == null) {
        break missingId;
      }

      id = R.id.txtVin;
      LamboTextView txtVin = ViewBindings.findChildViewById(rootView, id);
      if (txtVin == null) {
        break missingId;
      }

      id = R.id.txtYear;
      LamboTextView txtYear = ViewBindings.findChildViewById(rootView, id);
      if (txtYear == null) {
        break missingId;
      }

      id = R.id.vDiv;
      View vDiv = ViewBindings.findChildViewById(rootView, id);
      if (vDiv == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups have found a view; the root is cast again to fill
      // the private rootView field.
      return new FragmentAddCarApplicationSummaryBinding((ConstraintLayout) rootView,
          btnSendApplication, frameDiv, frameDocSummary, imgDocSummary, imgVinSummary,
          layBtnProceed, layoutDocSummary, layoutVin, layoutVinSummary, loaderVinValidation,
          mainLayout, toolbar, txtApplicationSummaryDesc, txtApplicationSummaryTitle, txtDocModel,
          txtStartOwnership, txtUnknownCar, txtVin, txtYear, vDiv);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so the
    // message is readable. The unchecked NullPointerException means callers are not forced to
    // handle a layout mismatch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
