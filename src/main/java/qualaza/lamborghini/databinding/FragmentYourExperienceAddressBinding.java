/*
 * Turns the fragment_your_experience_address layout into an object with one typed public field per
 * view the code uses. These cover two save buttons, a progress indicator, a back image, five
 * profile text inputs, a title, two divider lines and the containers around them. inflate creates
 * the view tree and passes its root to bind. bind looks up fifteen child ids one after another and
 * stops at the first that is absent, throwing a NullPointerException that names it. Only a fully
 * resolved set of views reaches the private constructor, and the root is exposed both through
 * getRoot and as layoutMain.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboProfileTextInput;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentYourExperienceAddressBinding implements ViewBinding {
  /**
   * Returned by getRoot and holding the same object as layoutMain, since bind passes the cast root
   * for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnSave;

  @NonNull
  public final LamboMaterialButton btnSmallSave;

  @NonNull
  public final ProgressBar circularProgress;

  @NonNull
  public final ConstraintLayout clBottomDividers;

  @NonNull
  public final ConstraintLayout clBtnsContainer;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LamboProfileTextInput inputCity;

  @NonNull
  public final LamboProfileTextInput inputCode;

  @NonNull
  public final LamboProfileTextInput inputNation;

  @NonNull
  public final LamboProfileTextInput inputSpecialCountry;

  @NonNull
  public final LamboProfileTextInput inputStreet;

  /**
   * Not looked up by id; bind fills it with the root view itself.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  /**
   * Typed as a plain ConstraintLayout, unlike the LamboToolbar fields of other bindings here, so
   * only ConstraintLayout members are reachable through it.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final LamboTextView txtTitle;

  /**
   * Typed as View, so whatever widget class carries this id passes the lookup without a class
   * check.
   */
  @NonNull
  public final View vBottomLine;

  @NonNull
  public final View vSmallBottomLine;

  /**
   * Private: bind is the only caller, and it calls only once all fifteen lookups have returned
   * non-null views.
   */
  private FragmentYourExperienceAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnSave, @NonNull LamboMaterialButton btnSmallSave,
      @NonNull ProgressBar circularProgress, @NonNull ConstraintLayout clBottomDividers,
      @NonNull ConstraintLayout clBtnsContainer, @NonNull ImageView imgBack,
      @NonNull LamboProfileTextInput inputCity, @NonNull LamboProfileTextInput inputCode,
      @NonNull LamboProfileTextInput inputNation,
      @NonNull LamboProfileTextInput inputSpecialCountry,
      @NonNull LamboProfileTextInput inputStreet, @NonNull ConstraintLayout layoutMain,
      @NonNull ConstraintLayout toolbar, @NonNull LamboTextView txtTitle, @NonNull View vBottomLine,
      @NonNull View vSmallBottomLine) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnSmallSave = btnSmallSave;
    this.circularProgress = circularProgress;
    this.clBottomDividers = clBottomDividers;
    this.clBtnsContainer = clBtnsContainer;
    this.imgBack = imgBack;
    this.inputCity = inputCity;
    this.inputCode = inputCode;
    this.inputNation = inputNation;
    this.inputSpecialCountry = inputSpecialCountry;
    this.inputStreet = inputStreet;
    this.layoutMain = layoutMain;
    this.toolbar = toolbar;
    this.txtTitle = txtTitle;
    this.vBottomLine = vBottomLine;
    this.vSmallBottomLine = vSmallBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYourExperienceAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the caller to add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYourExperienceAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to inflate, because true would make it return the parent
    // instead of the layout root that bind needs. When true, the parent must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_your_experience_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYourExperienceAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Fifteen lookups run from btnSave to vSmallBottomLine. Each sets id first, so a break
      // leaves id pointing at the view that failed. For example, with inputCode absent, id ends as
      // R.id.inputCode and the remaining ids are never searched.
      id = R.id.btnSave;
      // The found view is cast to the declared type on assignment. A view of another class under
      // this id throws ClassCastException, which is not caught here.
      LamboMaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSmallSave;
      LamboMaterialButton btnSmallSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSmallSave == null) {
        break missingId;
      }

      id = R.id.circularProgress;
      ProgressBar circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.clBottomDividers;
      ConstraintLayout clBottomDividers = ViewBindings.findChildViewById(rootView, id);
      if (clBottomDividers == null) {
        break missingId;
      }

      id = R.id.clBtnsContainer;
      ConstraintLayout clBtnsContainer = ViewBindings.findChildViewById(rootView, id);
      if (clBtnsContainer == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.inputCity;
      LamboProfileTextInput inputCity = ViewBindings.findChildViewById(rootView, id);
      if (inputCity == null) {
        break missingId;
      }

      id = R.id.inputCode;
      LamboProfileTextInput inputCode = ViewBindings.findChildViewById(rootView, id);
      if (inputCode == null) {
        break missingId;
      }

      id = R.id.inputNation;
      LamboProfileTextInput inputNation = ViewBindings.findChildViewById(rootView, id);
      if (inputNation == null) {
        break missingId;
      }

      id = R.id.inputSpecialCountry;
      LamboProfileTextInput inputSpecialCountry = ViewBindings.findChildViewById(rootView, id);
      if (inputSpecialCountry == null) {
        break missingId;
      }

      id = R.id.inputStreet;
      LamboProfileTextInput inputStreet = ViewBindings.findChildViewById(rootView, id);
      if (inputStreet == null) {
        break missingId;
      }

      // The root is not searched for by id but cast directly. A non-ConstraintLayout root throws
      // ClassCastException here, before the remaining lookups run.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      LamboTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vBottomLine;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      id = R.id.vSmallBottomLine;
      View vSmallBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vSmallBottomLine == null) {
        break missingId;
      }

      // The same cast root is passed twice, as rootView and as layoutMain, so the two fields hold
      // one object.
      return new FragmentYourExperienceAddressBinding((ConstraintLayout) rootView, btnSave,
          btnSmallSave, circularProgress, clBottomDividers, clBtnsContainer, imgBack, inputCity,
          inputCode, inputNation, inputSpecialCountry, inputStreet, layoutMain, toolbar, txtTitle,
          vBottomLine, vSmallBottomLine);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
