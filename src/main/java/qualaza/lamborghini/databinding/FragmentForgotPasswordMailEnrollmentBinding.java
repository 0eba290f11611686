/*
 * Gives typed access to the views of fragment_forgot_password_mail_enrollment. The inflate
 * overloads build that layout and pass its root to bind. bind looks up each required child, throws
 * on the first absent id, and constructs the object only when every view is present. All fields
 * are final, and getRoot and mainLayout both refer to the root view given to bind.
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
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

/**
 * The ViewBinding interface lets generic code obtain the inflated tree through getRoot.
 */
public final class FragmentForgotPasswordMailEnrollmentBinding implements ViewBinding {
  /**
   * The root passed to bind, already cast to ConstraintLayout by the time it is stored.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnConfirm;

  @NonNull
  public final ProgressBar circularProgress;

  @NonNull
  public final FrameLayout divInputNumber;

  @NonNull
  public final FrameLayout divInputPrefix;

  @NonNull
  public final ImageView imgBottomBtn;

  @NonNull
  public final ImageView imgEditPhone;

  @NonNull
  public final ImageView imgPrefixFlag;

  @NonNull
  public final ConstraintLayout layoutPhone;

  /**
   * The same view as rootView; bind takes it from the root, not from an id lookup.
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

  /**
   * Declared as LamboTextView, so a view with this id of any other class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final LamboTextView txtTelephoneNumber;

  /**
   * Callable only from bind, which has already confirmed every view exists; arguments are stored
   * unchanged.
   */
  private FragmentForgotPasswordMailEnrollmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnConfirm, @NonNull ProgressBar circularProgress,
      @NonNull FrameLayout divInputNumber, @NonNull FrameLayout divInputPrefix,
      @NonNull ImageView imgBottomBtn, @NonNull ImageView imgEditPhone,
      @NonNull ImageView imgPrefixFlag, @NonNull ConstraintLayout layoutPhone,
      @NonNull ConstraintLayout mainLayout, @NonNull ToolbarWithPageIndicator toolbar,
      @NonNull LamboTextView txtCodeNotReceived, @NonNull LamboTextView txtForgotDesc,
      @NonNull LamboTextView txtForgotWelcome, @NonNull LamboTextView txtInputPhone,
      @NonNull LamboTextView txtNoValidMail, @NonNull LamboTextView txtTelPrefix,
      @NonNull LamboTextView txtTelephoneNumber) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.circularProgress = circularProgress;
    this.divInputNumber = divInputNumber;
    this.divInputPrefix = divInputPrefix;
    this.imgBottomBtn = imgBottomBtn;
    this.imgEditPhone = imgEditPhone;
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
  }

  /**
   * Returns exactly the view bind received, attached to a parent or not.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes are not turned into LayoutParams; sizing
   * comes from whatever container the caller later adds it to.
   */
  @NonNull
  public static FragmentForgotPasswordMailEnrollmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordMailEnrollmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false in every case, so the returned view is the layout root; a
    // non-null parent only provides LayoutParams for it.
    View root = inflater.inflate(R.layout.fragment_forgot_password_mail_enrollment, parent, false);
    // Attaching is done manually, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows attachment, so when bind throws, the root has already been added to the
    // parent.
    return bind(root);
  }

  /**
   * Lookups follow field order and the first absent id ends the method, so with imgEditPhone and
   * txtNoValidMail both missing only imgEditPhone is reported. A view with a matching id but
   * another class raises ClassCastException, because each result is cast to its local variable's
   * type.
   */
  @NonNull
  public static FragmentForgotPasswordMailEnrollmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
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

      id = R.id.imgBottomBtn;
      ImageView imgBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (imgBottomBtn == null) {
        break missingId;
      }

      id = R.id.imgEditPhone;
      ImageView imgEditPhone = ViewBindings.findChildViewById(rootView, id);
      if (imgEditPhone == null) {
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

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException; it
      // runs only after the eight lookups above succeed.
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
      LamboTextView txtTelephoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtTelephoneNumber == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the root is passed both as rootView and
      // as mainLayout.
      return new FragmentForgotPasswordMailEnrollmentBinding((ConstraintLayout) rootView, btnConfirm,
          circularProgress, divInputNumber, divInputPrefix, imgBottomBtn, imgEditPhone,
          imgPrefixFlag, layoutPhone, mainLayout, toolbar, txtCodeNotReceived, txtForgotDesc,
          txtForgotWelcome, txtInputPhone, txtNoValidMail, txtTelPrefix, txtTelephoneNumber);
    }
    // Runs only after a break, with id holding the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the full resource name of that id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
