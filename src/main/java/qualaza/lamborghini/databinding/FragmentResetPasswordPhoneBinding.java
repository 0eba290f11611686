/*
 * Binds the views of the phone-number step of a password-reset layout to typed final fields, so
 * callers reach them without their own lookups. Callers either inflate the layout through one of
 * the two inflate overloads, which both end in bind, or call bind on a view tree they already
 * have. bind looks up each required child by id in a fixed order and casts the root itself to
 * ConstraintLayout. It throws an exception naming the first id it cannot find. Once built, the
 * object only hands out these view references and holds no other state.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

public final class FragmentResetPasswordPhoneBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind stores the same object here and in
   * mainLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnConfirm;

  @NonNull
  public final LamboMaterialButton btnSmallSave;

  @NonNull
  public final ProgressBar circularProgress;

  @NonNull
  public final ConstraintLayout clBtnsContainer;

  @NonNull
  public final FrameLayout divInputNumber;

  @NonNull
  public final FrameLayout divInputPrefix;

  @NonNull
  public final FrameLayout framePrefixSearch;

  @NonNull
  public final ImageView imgPrefixFlag;

  @NonNull
  public final ConstraintLayout layoutPhone;

  /**
   * Not looked up by id: it is the root view itself after a cast, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ToolbarWithPageIndicator toolbar;

  @NonNull
  public final LamboTextView txtCodeNotReceived;

  @NonNull
  public final LamboTextView txtForgotDesc;

  @NonNull
  public final LamboTextView txtForgotWelcome;

  @NonNull
  public final LamboTextView txtInputPhone;

  @NonNull
  public final LamboTextView txtNoValidMail;

  @NonNull
  public final LamboTextView txtTelPrefix;

  @NonNull
  public final EditText txtTelephoneNumber;

  @NonNull
  public final View vBottomLine;

  @NonNull
  public final View vSmallBottomLine;

  /**
   * Private so that instances come only from bind, which has already checked every looked-up
   * argument for null.
   */
  private FragmentResetPasswordPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnConfirm, @NonNull LamboMaterialButton btnSmallSave,
      @NonNull ProgressBar circularProgress, @NonNull ConstraintLayout clBtnsContainer,
      @NonNull FrameLayout divInputNumber, @NonNull FrameLayout divInputPrefix,
      @NonNull FrameLayout framePrefixSearch, @NonNull ImageView imgPrefixFlag,
      @NonNull ConstraintLayout layoutPhone, @NonNull ConstraintLayout mainLayout,
      @NonNull ToolbarWithPageIndicator toolbar, @NonNull LamboTextView txtCodeNotReceived,
      @NonNull LamboTextView txtForgotDesc, @NonNull LamboTextView txtForgotWelcome,
      @NonNull LamboTextView txtInputPhone, @NonNull LamboTextView txtNoValidMail,
      @NonNull LamboTextView txtTelPrefix, @NonNull EditText txtTelephoneNumber,
      @NonNull View vBottomLine, @NonNull View vSmallBottomLine) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnSmallSave = btnSmallSave;
    this.circularProgress = circularProgress;
    this.clBtnsContainer = clBtnsContainer;
    this.divInputNumber = divInputNumber;
    this.divInputPrefix = divInputPrefix;
    this.framePrefixSearch = framePrefixSearch;
    this.imgPrefixFlag = imgPrefixFlag;
    this.layoutPhone = layoutPhone;
    this.mainLayout = mainLayout;
    this.toolbar = toolbar;
    this.txtCodeNotReceived = txtCodeNotReceived;
    this.txtForgotDesc = txtForgotDesc;
    this.txtForgotWelcome = txtForgotWelcome;
    this.txtInputPhone = txtInputPhone;
    this.txtNoValidMail = txtNoValidMail;
    this.txtTelPrefix = txtTelPrefix;
    this.txtTelephoneNumber = txtTelephoneNumber;
    this.vBottomLine = vBottomLine;
    this.vSmallBottomLine = vSmallBottomLine;
  }

  /**
   * The covariant return type lets callers use the root as a ConstraintLayout without casting the
   * ViewBinding result.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent and attachToParent false, so the returned
   * root has no parent to supply its layout params.
   */
  @NonNull
  public static FragmentResetPasswordPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the inflated root rather than
    // the parent, which is what bind needs; a given parent still supplies the root's layout
    // params.
    View root = inflater.inflate(R.layout.fragment_reset_password_phone, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the casts below throw ClassCastException, and it must
   * hold all nineteen looked-up ids somewhere beneath it.
   */
  @NonNull
  public static FragmentResetPasswordPhoneBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is set just before each lookup, so when a break leaves the block it still holds the id
    // that returned null. The order of these checks decides which id is reported when several are
    // missing: with btnConfirm and toolbar both absent, btnConfirm is named.
    missingId: {
      id = R.id.btnConfirm;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself.
      LamboMaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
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

      id = R.id.clBtnsContainer;
      ConstraintLayout clBtnsContainer = ViewBindings.findChildViewById(rootView, id);
      if (clBtnsContainer == null) {
        break missingId;
      }

      id = R.id.divInputNumber;
      FrameLayout divInputNumber = ViewBindings.findChildViewById(rootView, id);
      if (divInputNumber == null) {
        break missingId;
      }

      id = R.id.divInputPrefix;
      FrameLayout divInputPrefix = ViewBindings.findChildViewById(rootView, id);
      if (divInputPrefix == null) {
        break missingId;
      }

      id = R.id.framePrefixSearch;
      FrameLayout framePrefixSearch = ViewBindings.findChildViewById(rootView, id);
      if (framePrefixSearch == null) {
        break missingId;
      }

      id = R.id.imgPrefixFlag;
      ImageView imgPrefixFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgPrefixFlag == null) {
        break missingId;
      }

      id = R.id.layoutPhone;
      ConstraintLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      // The root is cast rather than searched for because findChildViewById does not match the
      // root view's own id.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      ToolbarWithPageIndicator toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtCodeNotReceived;
      LamboTextView txtCodeNotReceived = ViewBindings.findChildViewById(rootView, id);
      if (txtCodeNotReceived == null) {
        break missingId;
      }

      id = R.id.txtForgotDesc;
      LamboTextView txtForgotDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtForgotDesc == null) {
        break missingId;
      }

      id = R.id.txtForgotWelcome;
      LamboTextView txtForgotWelcome = ViewBindings.findChildViewById(rootView, id);
      if (txtForgotWelcome == null) {
        break missingId;
      }

      id = R.id.txtInputPhone;
      LamboTextView txtInputPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtInputPhone == null) {
        break missingId;
      }

      id = R.id.txtNoValidMail;
      LamboTextView txtNoValidMail = ViewBindings.findChildViewById(rootView, id);
      if (txtNoValidMail == null) {
        break missingId;
      }

      id = R.id.txtTelPrefix;
      LamboTextView txtTelPrefix = ViewBindings.findChildViewById(rootView, id);
      if (txtTelPrefix == null) {
        break missingId;
      }

      id = R.id.txtTelephoneNumber;
      // findChildViewById is generic, so a view with this id but of another type fails with
      // ClassCastException at this assignment rather than reaching the null check.
      EditText txtTelephoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtTelephoneNumber == null) {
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

      // Reached only when all nineteen lookups found a view; the root argument and mainLayout are
      // the same object here.
      return new FragmentResetPasswordPhoneBinding((ConstraintLayout) rootView, btnConfirm,
          btnSmallSave, circularProgress, clBtnsContainer, divInputNumber, divInputPrefix,
          framePrefixSearch, imgPrefixFlag, layoutPhone, mainLayout, toolbar, txtCodeNotReceived,
          txtForgotDesc, txtForgotWelcome, txtInputPhone, txtNoValidMail, txtTelPrefix,
          txtTelephoneNumber, vBottomLine, vSmallBottomLine);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message ends
    // in, for example, id/btnConfirm when that view is absent. An id unknown to these resources
    // makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a caller never receives a binding with a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
