/*
 * Binds the views of the fragment_registration_confirm_account layout to typed fields, so callers
 * reach each one without their own lookups. A caller either inflates the layout through one of the
 * two inflate methods, which both end in bind, or passes an already inflated root straight to
 * bind. bind resolves 21 children by id in a fixed order, stops at the first absent one and throws
 * with that id's resource name. Otherwise it hands every view to the private constructor, so a
 * built binding never holds a null field. The root itself must be a ConstraintLayout, and
 * mainLayout is that same root object.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboProfileAboutYouWidget;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

/**
 * Holds one final reference per view of the layout; because the constructor is private, the static
 * inflate and bind methods are the only way to get an instance.
 */
public final class FragmentRegistrationConfirmAccountBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it with the very view it was given, so it is also the object
   * stored in mainLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnConfirm;

  @NonNull
  public final ProgressBar circularProgress;

  @NonNull
  public final FrameLayout divInputName;

  @NonNull
  public final FrameLayout divInputPassword;

  @NonNull
  public final EditText etInputPassword;

  @NonNull
  public final EditText etInputUsername;

  @NonNull
  public final ImageView imgBottomBtn;

  @NonNull
  public final ImageView imgPattern;

  @NonNull
  public final LamboProfileAboutYouWidget layoutAboutYou;

  @NonNull
  public final ConstraintLayout layoutCustomerLogin;

  @NonNull
  public final ConstraintLayout layoutPassword;

  @NonNull
  public final ConstraintLayout layoutUsername;

  /**
   * Not resolved by id like the other fields: bind takes it from the root itself, so it is
   * identical to getRoot() rather than a child of it.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final NestedScrollView nestedScrollView2;

  @NonNull
  public final CheckBox radioPassword;

  @NonNull
  public final ToolbarWithPageIndicator toolbar;

  @NonNull
  public final LamboTextView txtInputPassword;

  @NonNull
  public final LamboTextView txtInputUsername;

  @NonNull
  public final LamboTextView txtPasswordError;

  @NonNull
  public final LamboTextView txtRegistrationDesc;

  @NonNull
  public final LamboTextView txtRegistrationWelcome;

  @NonNull
  public final LamboTextView txtUsernameError;

  private FragmentRegistrationConfirmAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnConfirm, @NonNull ProgressBar circularProgress,
      @NonNull FrameLayout divInputName, @NonNull FrameLayout divInputPassword,
      @NonNull EditText etInputPassword, @NonNull EditText etInputUsername,
      @NonNull ImageView imgBottomBtn, @NonNull ImageView imgPattern,
      @NonNull LamboProfileAboutYouWidget layoutAboutYou,
      @NonNull ConstraintLayout layoutCustomerLogin, @NonNull ConstraintLayout layoutPassword,
      @NonNull ConstraintLayout layoutUsername, @NonNull ConstraintLayout mainLayout,
      @NonNull NestedScrollView nestedScrollView2, @NonNull CheckBox radioPassword,
      @NonNull ToolbarWithPageIndicator toolbar, @NonNull LamboTextView txtInputPassword,
      @NonNull LamboTextView txtInputUsername, @NonNull LamboTextView txtPasswordError,
      @NonNull LamboTextView txtRegistrationDesc, @NonNull LamboTextView txtRegistrationWelcome,
      @NonNull LamboTextView txtUsernameError) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.circularProgress = circularProgress;
    this.divInputName = divInputName;
    this.divInputPassword = divInputPassword;
    this.etInputPassword = etInputPassword;
    this.etInputUsername = etInputUsername;
    this.imgBottomBtn = imgBottomBtn;
    this.imgPattern = imgPattern;
    this.layoutAboutYou = layoutAboutYou;
    this.layoutCustomerLogin = layoutCustomerLogin;
    this.layoutPassword = layoutPassword;
    this.layoutUsername = layoutUsername;
    this.mainLayout = mainLayout;
    this.nestedScrollView2 = nestedScrollView2;
    this.radioPassword = radioPassword;
    this.toolbar = toolbar;
    this.txtInputPassword = txtInputPassword;
    this.txtInputUsername = txtInputUsername;
    this.txtPasswordError = txtPasswordError;
    this.txtRegistrationDesc = txtRegistrationDesc;
    this.txtRegistrationWelcome = txtRegistrationWelcome;
    this.txtUsernameError = txtUsernameError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationConfirmAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build LayoutParams from, so the root's
    // layout_width and layout_height attributes are not applied, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationConfirmAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still supplied so the root gets LayoutParams of the parent's type, but
    // attachToRoot is fixed at false; attaching is done by hand below, so the view returned here
    // is always the layout's own root, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_registration_confirm_account, parent, false);
    // A true attachToParent requires a non-null parent, as addView is called on it directly; with
    // a null parent this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing, the exception comes with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationConfirmAccountBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing ends the block with its id.
    int id;
    // The labelled block gives every failed lookup one exit: a break skips to the throw after it,
    // while reaching the return inside means all views were found.
    missingId: {
      // id is set before each lookup and left unchanged on a break, so it names the failing view;
      // with only txtPasswordError absent, the first 17 lookups pass and id still equals
      // R.id.txtPasswordError when the block is left.
      id = R.id.btnConfirm;
      // findChildViewById searches the root's descendants; its result is cast to the declared
      // type, so a view with this id but a different class fails with ClassCastException rather
      // than returning null.
      LamboButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.circularProgress;
      ProgressBar circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.divInputName;
      FrameLayout divInputName = ViewBindings.findChildViewById(rootView, id);
      if (divInputName == null) {
        break missingId;
      }

      id = R.id.divInputPassword;
      FrameLayout divInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (divInputPassword == null) {
        break missingId;
      }

      id = R.id.etInputPassword;
      EditText etInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (etInputPassword == null) {
        break missingId;
      }

      id = R.id.etInputUsername;
      EditText etInputUsername = ViewBindings.findChildViewById(rootView, id);
      if (etInputUsername == null) {
        break missingId;
      }

      id = R.id.imgBottomBtn;
      ImageView imgBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (imgBottomBtn == null) {
        break missingId;
      }

      id = R.id.imgPattern;
      ImageView imgPattern = ViewBindings.findChildViewById(rootView, id);
      if (imgPattern == null) {
        break missingId;
      }

      id = R.id.layoutAboutYou;
      LamboProfileAboutYouWidget layoutAboutYou = ViewBindings.findChildViewById(rootView, id);
      if (layoutAboutYou == null) {
        break missingId;
      }

      id = R.id.layoutCustomerLogin;
      ConstraintLayout layoutCustomerLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomerLogin == null) {
        break missingId;
      }

      id = R.id.layoutPassword;
      ConstraintLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.layoutUsername;
      ConstraintLayout layoutUsername = ViewBindings.findChildViewById(rootView, id);
      if (layoutUsername == null) {
        break missingId;
      }

      // The root is cast, not searched: a root that is not a ConstraintLayout throws
      // ClassCastException here, after the twelve lookups above have already passed.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.nestedScrollView2;
      NestedScrollView nestedScrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView2 == null) {
        break missingId;
      }

      id = R.id.radioPassword;
      CheckBox radioPassword = ViewBindings.findChildViewById(rootView, id);
      if (radioPassword == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarWithPageIndicator toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtInputPassword;
      LamboTextView txtInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtInputPassword == null) {
        break missingId;
      }

      id = R.id.txtInputUsername;
      LamboTextView txtInputUsername = ViewBindings.findChildViewById(rootView, id);
      if (txtInputUsername == null) {
        break missingId;
      }

      id = R.id.txtPasswordError;
      LamboTextView txtPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (txtPasswordError == null) {
        break missingId;
      }

      id = R.id.txtRegistrationDesc;
      LamboTextView txtRegistrationDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtRegistrationDesc == null) {
        break missingId;
      }

      id = R.id.txtRegistrationWelcome;
      LamboTextView txtRegistrationWelcome = ViewBindings.findChildViewById(rootView, id);
      if (txtRegistrationWelcome == null) {
        break missingId;
      }

      id = R.id.txtUsernameError;
      LamboTextView txtUsernameError = ViewBindings.findChildViewById(rootView, id);
      if (txtUsernameError == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the second cast of rootView yields the
      // same object as mainLayout, so both fields hold one view.
      return new FragmentRegistrationConfirmAccountBinding((ConstraintLayout) rootView, btnConfirm,
          circularProgress, divInputName, divInputPassword, etInputPassword, etInputUsername,
          imgBottomBtn, imgPattern, layoutAboutYou, layoutCustomerLogin, layoutPassword,
          layoutUsername, mainLayout, nestedScrollView2, radioPassword, toolbar, txtInputPassword,
          txtInputUsername, txtPasswordError, txtRegistrationDesc, txtRegistrationWelcome,
          txtUsernameError);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "qualaza.lamborghini:id/btnConfirm" when btnConfirm is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException although nothing null is dereferenced; only its
    // message tells which id was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
