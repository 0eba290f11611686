/*
 * Binds the children of an inflated layout: a LamboButton, a progress bar, six EditTexts et1 to
 * et6, an email EditText, an ImageView, an inner ConstraintLayout, a ToolbarWithPageIndicator and
 * four LamboTextViews. The inflate methods produce the layout root and pass it to bind, which
 * looks up sixteen children by id in a fixed order and builds the holder only if every one is
 * found. Unlike the other password-code bindings, mainLayout here comes from its own id lookup
 * rather than being the root. Any missing child ends binding with a NullPointerException naming
 * it.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

/**
 * Holds the views of the fragment_registration_create_account layout, as RegistrationCreateAccountFragment reads them.
 */
public final class FragmentRegistrationCreateAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnConfirm;

  @NonNull
  public final ProgressBar circularProgress;

  /**
   * et1 to et6 are six distinct required EditTexts; each is checked separately, in numeric order.
   */
  @NonNull
  public final EditText et1;

  @NonNull
  public final EditText et2;

  @NonNull
  public final EditText et3;

  @NonNull
  public final EditText et4;

  @NonNull
  public final EditText et5;

  @NonNull
  public final EditText et6;

  /**
   * A seventh EditText, separate from et1 to et6, with its own lookup after et6.
   */
  @NonNull
  public final EditText etInputEmail;

  /**
   * Required like the rest; a layout without imgSian cannot be bound.
   */
  @NonNull
  public final ImageView imgSian;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ToolbarWithPageIndicator toolbar;

  @NonNull
  public final LamboTextView txtInsertCode;

  @NonNull
  public final LamboTextView txtLogin;

  @NonNull
  public final LamboTextView txtNoValidMail;

  @NonNull
  public final LamboTextView txtScanQR;

  /**
   * Private; only bind calls it, after all sixteen lookups have returned non-null views.
   */
  private FragmentRegistrationCreateAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnConfirm,
      @NonNull ProgressBar circularProgress,
      @NonNull EditText et1,
      @NonNull EditText et2,
      @NonNull EditText et3,
      @NonNull EditText et4,
      @NonNull EditText et5,
      @NonNull EditText et6,
      @NonNull EditText etInputEmail,
      @NonNull ImageView imgSian,
      @NonNull ConstraintLayout mainLayout,
      @NonNull ToolbarWithPageIndicator toolbar,
      @NonNull LamboTextView txtInsertCode,
      @NonNull LamboTextView txtLogin,
      @NonNull LamboTextView txtNoValidMail,
      @NonNull LamboTextView txtScanQR) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.circularProgress = circularProgress;
    this.et1 = et1;
    this.et2 = et2;
    this.et3 = et3;
    this.et4 = et4;
    this.et5 = et5;
    this.et6 = et6;
    this.etInputEmail = etInputEmail;
    this.imgSian = imgSian;
    this.mainLayout = mainLayout;
    this.toolbar = toolbar;
    this.txtInsertCode = txtInsertCode;
    this.txtLogin = txtLogin;
    this.txtNoValidMail = txtNoValidMail;
    this.txtScanQR = txtScanQR;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value the inflated root itself; parent only lends its layout params,
    // and attaching is done below.
    View root = inflater.inflate(R.layout.fragment_registration_create_account, parent, false);
    // True requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationCreateAccountBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // A break from any of the sixteen checks skips the constructor and reaches the exception code;
    // the first missing view in lookup order is the one reported.
    missingId: {
      // id is reassigned before each lookup, so after a break it names the view not found.
      id = R.id.btnConfirm;
      LamboButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.circularProgress;
      ProgressBar circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.et1;
      EditText et1 = ViewBindings.findChildViewById(rootView, id);
      if (et1 == null) {
        break missingId;
      }

      id = R.id.et2;
      EditText et2 = ViewBindings.findChildViewById(rootView, id);
      if (et2 == null) {
        break missingId;
      }

      id = R.id.et3;
      EditText et3 = ViewBindings.findChildViewById(rootView, id);
      if (et3 == null) {
        break missingId;
      }

      id = R.id.et4;
      EditText et4 = ViewBindings.findChildViewById(rootView, id);
      if (et4 == null) {
        break missingId;
      }

      id = R.id.et5;
      EditText et5 = ViewBindings.findChildViewById(rootView, id);
      if (et5 == null) {
        break missingId;
      }

      id = R.id.et6;
      EditText et6 = ViewBindings.findChildViewById(rootView, id);
      if (et6 == null) {
        break missingId;
      }

      id = R.id.etInputEmail;
      EditText etInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (etInputEmail == null) {
        break missingId;
      }

      id = R.id.imgSian;
      ImageView imgSian = ViewBindings.findChildViewById(rootView, id);
      if (imgSian == null) {
        break missingId;
      }

      // Unlike the other bindings with a mainLayout, this one is a child found by id; without a
      // mainLayout id in the layout, binding stops here.
      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarWithPageIndicator toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtInsertCode;
      LamboTextView txtInsertCode = ViewBindings.findChildViewById(rootView, id);
      if (txtInsertCode == null) {
        break missingId;
      }

      id = R.id.txtLogin;
      LamboTextView txtLogin = ViewBindings.findChildViewById(rootView, id);
      if (txtLogin == null) {
        break missingId;
      }

      id = R.id.txtNoValidMail;
      LamboTextView txtNoValidMail = ViewBindings.findChildViewById(rootView, id);
      if (txtNoValidMail == null) {
        break missingId;
      }

      id = R.id.txtScanQR;
      LamboTextView txtScanQR = ViewBindings.findChildViewById(rootView, id);
      if (txtScanQR == null) {
        break missingId;
      }

      // Only the root is cast here; a root that is not a ConstraintLayout throws
      // ClassCastException, while mainLayout already has its type from the lookup.
      return new FragmentRegistrationCreateAccountBinding((ConstraintLayout) rootView, btnConfirm, circularProgress, et1, et2, et3, et4, et5, et6, etInputEmail, imgSian, mainLayout, toolbar, txtInsertCode, txtLogin, txtNoValidMail, txtScanQR);
    }
    // For example, with both imgSian and txtScanQR absent, imgSian is checked first, so the
    // message ends in id/imgSian.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
