/*
 * Resolves the views of the fragment_your_experience_personal_info layout into typed final fields.
 * These are two save buttons, a progress bar, two container layouts, a back image, six profile
 * inputs including a phone input widget, a title text, two divider views and a toolbar container.
 * Instances come only from bind, called directly or through the inflate overloads, which build the
 * tree from the layout and pass its root on. bind checks sixteen children in a fixed order and
 * either constructs the binding or throws naming the first absent one. layoutMain is not looked up
 * but is the root itself, so it and getRoot return the same object.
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
import qualaza.lamborghini.ui.widget.edit_profile.account.EditProfilePhoneInputWidget;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboProfileTextInput;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentYourExperiencePersonalInfoBinding implements ViewBinding {
  /**
   * Set from the same root as layoutMain; the two fields always refer to one object.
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
  public final LamboProfileTextInput inputBirth;

  @NonNull
  public final LamboProfileTextInput inputEmail;

  @NonNull
  public final EditProfilePhoneInputWidget inputMobile;

  @NonNull
  public final LamboProfileTextInput inputName;

  @NonNull
  public final LamboProfileTextInput inputSurname;

  @NonNull
  public final LamboProfileTextInput inputTitle;

  @NonNull
  public final ConstraintLayout layoutMain;

  /**
   * Typed as a plain ConstraintLayout here, unlike the LamboToolbar toolbar fields of the other
   * bindings, so only layout methods are reachable through it.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final LamboTextView txtTitle;

  /**
   * Declared as plain View, so any widget carrying this id satisfies the lookup and only View
   * methods are reachable.
   */
  @NonNull
  public final View vBottomLine;

  @NonNull
  public final View vSmallBottomLine;

  /**
   * Private and called only from bind, which passes the root twice, once as rootView and once as
   * layoutMain.
   */
  private FragmentYourExperiencePersonalInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnSave, @NonNull LamboMaterialButton btnSmallSave,
      @NonNull ProgressBar circularProgress, @NonNull ConstraintLayout clBottomDividers,
      @NonNull ConstraintLayout clBtnsContainer, @NonNull ImageView imgBack,
      @NonNull LamboProfileTextInput inputBirth, @NonNull LamboProfileTextInput inputEmail,
      @NonNull EditProfilePhoneInputWidget inputMobile, @NonNull LamboProfileTextInput inputName,
      @NonNull LamboProfileTextInput inputSurname, @NonNull LamboProfileTextInput inputTitle,
      @NonNull ConstraintLayout layoutMain, @NonNull ConstraintLayout toolbar,
      @NonNull LamboTextView txtTitle, @NonNull View vBottomLine, @NonNull View vSmallBottomLine) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnSmallSave = btnSmallSave;
    this.circularProgress = circularProgress;
    this.clBottomDividers = clBottomDividers;
    this.clBtnsContainer = clBtnsContainer;
    this.imgBack = imgBack;
    this.inputBirth = inputBirth;
    this.inputEmail = inputEmail;
    this.inputMobile = inputMobile;
    this.inputName = inputName;
    this.inputSurname = inputSurname;
    this.inputTitle = inputTitle;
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

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached for the caller to add.
   */
  @NonNull
  public static FragmentYourExperiencePersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent only supplies layout params, since inflation never attaches; addView attaches
   * the root only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static FragmentYourExperiencePersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_your_experience_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id always carries the id of the current lookup, so after a break it names the view that was
   * not found.
   */
  @NonNull
  public static FragmentYourExperiencePersonalInfoBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.btnSave;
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

      id = R.id.inputBirth;
      LamboProfileTextInput inputBirth = ViewBindings.findChildViewById(rootView, id);
      if (inputBirth == null) {
        break missingId;
      }

      id = R.id.inputEmail;
      LamboProfileTextInput inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      // findChildViewById infers its type from this declaration, so a view with this id but of
      // another class raises ClassCastException at the assignment rather than being reported as
      // missing.
      id = R.id.inputMobile;
      EditProfilePhoneInputWidget inputMobile = ViewBindings.findChildViewById(rootView, id);
      if (inputMobile == null) {
        break missingId;
      }

      id = R.id.inputName;
      LamboProfileTextInput inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.inputSurname;
      LamboProfileTextInput inputSurname = ViewBindings.findChildViewById(rootView, id);
      if (inputSurname == null) {
        break missingId;
      }

      id = R.id.inputTitle;
      LamboProfileTextInput inputTitle = ViewBindings.findChildViewById(rootView, id);
      if (inputTitle == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException before toolbar, txtTitle and both lines are checked, and a missing view
      // among those then goes unreported.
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

      // Reached only after all sixteen lookups succeeded; rootView is cast again and is the same
      // object as layoutMain.
      return new FragmentYourExperiencePersonalInfoBinding((ConstraintLayout) rootView, btnSave,
          btnSmallSave, circularProgress, clBottomDividers, clBtnsContainer, imgBack, inputBirth,
          inputEmail, inputMobile, inputName, inputSurname, inputTitle, layoutMain, toolbar, txtTitle,
          vBottomLine, vSmallBottomLine);
    }
    // getResourceName turns the id left by the failed lookup into its resource name; for example,
    // a missing inputEmail stops the search before inputMobile, and only inputEmail is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
