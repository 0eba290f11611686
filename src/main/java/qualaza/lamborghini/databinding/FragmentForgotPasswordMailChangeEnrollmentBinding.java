/*
 * Binds the views of fragment_forgot_password_mail_change_enrollment to typed final fields. The
 * inflate overloads create the tree from that layout and pass its root to bind. bind resolves each
 * required id in turn, throws at the first one that is absent, and builds the object only when all
 * are present. The root view is kept twice, as rootView for getRoot and as the public mainLayout
 * field.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

/**
 * As a ViewBinding, the object exposes its inflated tree to generic callers through getRoot.
 */
public final class FragmentForgotPasswordMailChangeEnrollmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnConfirm;

  @NonNull
  public final ProgressBar changePhoneProgress;

  @NonNull
  public final FrameLayout divInputEmail;

  /**
   * Typed only as View, so any view class carrying this id satisfies bind; only its presence is
   * checked.
   */
  @NonNull
  public final View divInputNumber;

  /**
   * Also typed as plain View, so bind checks that the id exists but not which class it is.
   */
  @NonNull
  public final View divInputPrefix;

  /**
   * Must be an AppCompatEditText or subclass; another class with this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final AppCompatEditText edtTelephoneNumber;

  @NonNull
  public final AppCompatImageView imgPrefixFlag;

  @NonNull
  public final ConstraintLayout layoutEmail;

  @NonNull
  public final ConstraintLayout layoutPhone;

  /**
   * The root view itself, the same object as rootView; no child lookup produces it.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ToolbarWithPageIndicator toolbar;

  @NonNull
  public final LamboTextView txtCurrentMail;

  @NonNull
  public final LamboTextView txtForgotDesc;

  @NonNull
  public final LamboTextView txtForgotWelcome;

  @NonNull
  public final LamboTextView txtInputEmail;

  @NonNull
  public final LamboTextView txtInputPhone;

  @NonNull
  public final LamboTextView txtTelPrefix;

  /**
   * Only bind calls this, after every view was found, so no argument is null; values are stored as
   * given.
   */
  private FragmentForgotPasswordMailChangeEnrollmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnConfirm, @NonNull ProgressBar changePhoneProgress,
      @NonNull FrameLayout divInputEmail, @NonNull View divInputNumber,
      @NonNull View divInputPrefix, @NonNull AppCompatEditText edtTelephoneNumber,
      @NonNull AppCompatImageView imgPrefixFlag, @NonNull ConstraintLayout layoutEmail,
      @NonNull ConstraintLayout layoutPhone, @NonNull ConstraintLayout mainLayout,
      @NonNull ToolbarWithPageIndicator toolbar, @NonNull LamboTextView txtCurrentMail,
      @NonNull LamboTextView txtForgotDesc, @NonNull LamboTextView txtForgotWelcome,
      @NonNull LamboTextView txtInputEmail, @NonNull LamboTextView txtInputPhone,
      @NonNull LamboTextView txtTelPrefix) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.changePhoneProgress = changePhoneProgress;
    this.divInputEmail = divInputEmail;
    this.divInputNumber = divInputNumber;
    this.divInputPrefix = divInputPrefix;
    this.edtTelephoneNumber = edtTelephoneNumber;
    this.imgPrefixFlag = imgPrefixFlag;
    this.layoutEmail = layoutEmail;
    this.layoutPhone = layoutPhone;
    this.mainLayout = mainLayout;
    this.toolbar = toolbar;
    this.txtCurrentMail = txtCurrentMail;
    this.txtForgotDesc = txtForgotDesc;
    this.txtForgotWelcome = txtForgotWelcome;
    this.txtInputEmail = txtInputEmail;
    this.txtInputPhone = txtInputPhone;
    this.txtTelPrefix = txtTelPrefix;
  }

  /**
   * Gives back the exact view bind was called with.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes are not applied as LayoutParams; the
   * caller's container decides its size when it is added.
   */
  @NonNull
  public static FragmentForgotPasswordMailChangeEnrollmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordMailChangeEnrollmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the method always gets the inflated root back, not the parent;
    // the parent, when present, only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_forgot_password_mail_change_enrollment, parent, false);
    // A true attachToParent with a null parent fails here with NullPointerException, so callers
    // must pair them.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before binding, so a failed bind leaves it already inside the parent.
    return bind(root);
  }

  /**
   * Each id is checked in field order and the first one not found stops the method, so only that
   * one is reported even when several are missing. Since every result is cast to its local's
   * declared type, a found view of the wrong class throws ClassCastException instead.
   */
  @NonNull
  public static FragmentForgotPasswordMailChangeEnrollmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The label and the later local String share the name missingId without clashing, because Java
    // keeps labels in a separate namespace from variables.
    missingId: {
      id = R.id.btnConfirm;
      LamboButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.changePhoneProgress;
      ProgressBar changePhoneProgress = ViewBindings.findChildViewById(rootView, id);
      if (changePhoneProgress == null) {
        break missingId;
      }

      id = R.id.divInputEmail;
      FrameLayout divInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (divInputEmail == null) {
        break missingId;
      }

      id = R.id.divInputNumber;
      View divInputNumber = ViewBindings.findChildViewById(rootView, id);
      if (divInputNumber == null) {
        break missingId;
      }

      id = R.id.divInputPrefix;
      View divInputPrefix = ViewBindings.findChildViewById(rootView, id);
      if (divInputPrefix == null) {
        break missingId;
      }

      id = R.id.edtTelephoneNumber;
      AppCompatEditText edtTelephoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtTelephoneNumber == null) {
        break missingId;
      }

      id = R.id.imgPrefixFlag;
      AppCompatImageView imgPrefixFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgPrefixFlag == null) {
        break missingId;
      }

      id = R.id.layoutEmail;
      ConstraintLayout layoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmail == null) {
        break missingId;
      }

      id = R.id.layoutPhone;
      ConstraintLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and it runs only
      // after the nine lookups above succeed.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      ToolbarWithPageIndicator toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtCurrentMail;
      LamboTextView txtCurrentMail = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentMail == null) {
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

      id = R.id.txtInputEmail;
      LamboTextView txtInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtInputEmail == null) {
        break missingId;
      }

      id = R.id.txtInputPhone;
      LamboTextView txtInputPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtInputPhone == null) {
        break missingId;
      }

      id = R.id.txtTelPrefix;
      LamboTextView txtTelPrefix = ViewBindings.findChildViewById(rootView, id);
      if (txtTelPrefix == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found their views.
      return new FragmentForgotPasswordMailChangeEnrollmentBinding((ConstraintLayout) rootView,
          btnConfirm, changePhoneProgress, divInputEmail, divInputNumber, divInputPrefix,
          edtTelephoneNumber, imgPrefixFlag, layoutEmail, layoutPhone, mainLayout, toolbar,
          txtCurrentMail, txtForgotDesc, txtForgotWelcome, txtInputEmail, txtInputPhone,
          txtTelPrefix);
    }
    // Runs only after a break, while id still holds the lookup that failed, so the resource name
    // identifies that one view.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus the full resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
