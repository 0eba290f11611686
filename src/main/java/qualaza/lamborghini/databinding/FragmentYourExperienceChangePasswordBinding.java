/*
 * Binds the fragment_your_experience_change_password layout to an object with typed public fields
 * for its views. These are the buttons, three password input widgets, two text views, a progress
 * bar, a back image, divider lines and the containers around them. The inflate methods create the
 * view tree and always finish in bind. bind searches fourteen child ids in a fixed order and hands
 * them to the private constructor only if every one is found. The root view is reused as
 * layoutMain instead of being searched for, so that field and getRoot return one object.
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
import qualaza.lamborghini.widgets.LamboProfileInsertPasswordWidget;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentYourExperienceChangePasswordBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, and holding the same object as layoutMain.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnSave;

  @NonNull
  public final LamboMaterialButton btnSmallSave;

  @NonNull
  public final ConstraintLayout clBottomDividers;

  @NonNull
  public final ConstraintLayout clBtnsContainer;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LamboProfileInsertPasswordWidget inputConfirmNewPass;

  @NonNull
  public final LamboProfileInsertPasswordWidget inputNewPass;

  @NonNull
  public final LamboProfileInsertPasswordWidget inputOldPass;

  /**
   * Set from the root view itself by a cast in bind, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A plain ConstraintLayout in this layout rather than a LamboToolbar, so toolbar widget methods
   * are not reachable through this field.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final LamboTextView txtChangePassDesc;

  @NonNull
  public final LamboTextView txtChangePassTitle;

  /**
   * Declared as a bare View, so the lookup accepts any widget class with this id.
   */
  @NonNull
  public final View vBottomLine;

  @NonNull
  public final View vSmallBottomLine;

  /**
   * Only bind calls this, and only after each of the fourteen lookups has returned a non-null
   * view.
   */
  private FragmentYourExperienceChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnSave, @NonNull LamboMaterialButton btnSmallSave,
      @NonNull ConstraintLayout clBottomDividers, @NonNull ConstraintLayout clBtnsContainer,
      @NonNull ImageView imgBack, @NonNull LamboProfileInsertPasswordWidget inputConfirmNewPass,
      @NonNull LamboProfileInsertPasswordWidget inputNewPass,
      @NonNull LamboProfileInsertPasswordWidget inputOldPass,
      @NonNull ConstraintLayout layoutMain, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout toolbar, @NonNull LamboTextView txtChangePassDesc,
      @NonNull LamboTextView txtChangePassTitle, @NonNull View vBottomLine,
      @NonNull View vSmallBottomLine) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnSmallSave = btnSmallSave;
    this.clBottomDividers = clBottomDividers;
    this.clBtnsContainer = clBtnsContainer;
    this.imgBack = imgBack;
    this.inputConfirmNewPass = inputConfirmNewPass;
    this.inputNewPass = inputNewPass;
    this.inputOldPass = inputOldPass;
    this.layoutMain = layoutMain;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.txtChangePassDesc = txtChangePassDesc;
    this.txtChangePassTitle = txtChangePassTitle;
    this.vBottomLine = vBottomLine;
    this.vSmallBottomLine = vSmallBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYourExperienceChangePasswordBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the root view is returned unattached and its layout_* attributes have no
    // parent layout params to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYourExperienceChangePasswordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so that the layout root, not the parent, comes back for bind. A true
    // attachToParent is handled afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_your_experience_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYourExperienceChangePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are tried from btnSave through vSmallBottomLine, and each assignment to id comes
      // before its lookup. If, say, inputNewPass is absent, id remains R.id.inputNewPass when the
      // block exits, and inputOldPass onward is never searched.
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

      id = R.id.inputConfirmNewPass;
      // The generic lookup casts to LamboProfileInsertPasswordWidget on assignment. A different
      // view class under this id throws ClassCastException instead of reaching the missing-id
      // path.
      LamboProfileInsertPasswordWidget inputConfirmNewPass = ViewBindings.findChildViewById(rootView, id);
      if (inputConfirmNewPass == null) {
        break missingId;
      }

      id = R.id.inputNewPass;
      LamboProfileInsertPasswordWidget inputNewPass = ViewBindings.findChildViewById(rootView, id);
      if (inputNewPass == null) {
        break missingId;
      }

      id = R.id.inputOldPass;
      LamboProfileInsertPasswordWidget inputOldPass = ViewBindings.findChildViewById(rootView, id);
      if (inputOldPass == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast, ahead of the
      // progress bar and later lookups.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtChangePassDesc;
      LamboTextView txtChangePassDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtChangePassDesc == null) {
        break missingId;
      }

      id = R.id.txtChangePassTitle;
      LamboTextView txtChangePassTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtChangePassTitle == null) {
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

      // The root is cast again and passed alongside layoutMain, which already holds it.
      return new FragmentYourExperienceChangePasswordBinding((ConstraintLayout) rootView, btnSave,
          btnSmallSave, clBottomDividers, clBtnsContainer, imgBack, inputConfirmNewPass,
          inputNewPass, inputOldPass, layoutMain, progressBar, toolbar, txtChangePassDesc,
          txtChangePassTitle, vBottomLine, vSmallBottomLine);
    }
    // The message carries the id's full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
