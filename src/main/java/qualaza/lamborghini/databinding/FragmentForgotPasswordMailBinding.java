/*
 * Holds typed references to the views of the fragment_forgot_password_mail layout, so callers use
 * fields instead of repeated id lookups. Either inflate overload builds the view tree from that
 * layout and hands its root to bind. bind looks up every required child by id, stops at the first
 * one it cannot find, and otherwise passes them all to the private constructor. Every field is
 * final and set once, and getRoot returns the same ConstraintLayout that bind received, which is
 * also stored as mainLayout.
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
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

/**
 * Implementing ViewBinding lets generic code reach the inflated tree through getRoot without
 * knowing this layout's fields.
 */
public final class FragmentForgotPasswordMailBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; it is the object getRoot hands back.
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
  public final FrameLayout framePrefixSearch;

  @NonNull
  public final ImageView imgBlur;

  @NonNull
  public final ImageView imgBottomBtn;

  @NonNull
  public final ImageView imgBrand;

  @NonNull
  public final ImageView imgPattern;

  @NonNull
  public final ImageView imgPrefixFlag;

  @NonNull
  public final ConstraintLayout layoutPhone;

  /**
   * Same object as rootView, not a separate child: bind takes it from the root itself rather than
   * looking it up by id.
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
  public final LamboTextView txtTelPrefix;

  /**
   * Declared as EditText, so a view with this id must be an EditText or a subclass, or bind throws
   * ClassCastException when assigning it.
   */
  @NonNull
  public final EditText txtTelephoneNumber;

  /**
   * Private, so instances come only from bind, which has already confirmed every argument was
   * found; the constructor stores them without further checks.
   */
  private FragmentForgotPasswordMailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnConfirm, @NonNull ProgressBar circularProgress,
      @NonNull FrameLayout divInputNumber, @NonNull FrameLayout divInputPrefix,
      @NonNull FrameLayout framePrefixSearch, @NonNull ImageView imgBlur,
      @NonNull ImageView imgBottomBtn, @NonNull ImageView imgBrand, @NonNull ImageView imgPattern,
      @NonNull ImageView imgPrefixFlag, @NonNull ConstraintLayout layoutPhone,
      @NonNull ConstraintLayout mainLayout, @NonNull ToolbarWithPageIndicator toolbar,
      @NonNull LamboTextView txtCodeNotReceived, @NonNull LamboTextView txtForgotDesc,
      @NonNull LamboTextView txtForgotWelcome, @NonNull LamboTextView txtInputPhone,
      @NonNull LamboTextView txtTelPrefix, @NonNull EditText txtTelephoneNumber) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.circularProgress = circularProgress;
    this.divInputNumber = divInputNumber;
    this.divInputPrefix = divInputPrefix;
    this.framePrefixSearch = framePrefixSearch;
    this.imgBlur = imgBlur;
    this.imgBottomBtn = imgBottomBtn;
    this.imgBrand = imgBrand;
    this.imgPattern = imgPattern;
    this.imgPrefixFlag = imgPrefixFlag;
    this.layoutPhone = layoutPhone;
    this.mainLayout = mainLayout;
    this.toolbar = toolbar;
    this.txtCodeNotReceived = txtCodeNotReceived;
    this.txtForgotDesc = txtForgotDesc;
    this.txtForgotWelcome = txtForgotWelcome;
    this.txtInputPhone = txtInputPhone;
    this.txtTelPrefix = txtTelPrefix;
    this.txtTelephoneNumber = txtTelephoneNumber;
  }

  /**
   * Returns the view given to bind, whether or not inflate attached it to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater does not turn the layout root's layout_ attributes into
   * LayoutParams, so the container the caller later adds it to decides its sizing.
   */
  @NonNull
  public static FragmentForgotPasswordMailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, so the returned view is
    // the inflated layout itself and not the parent; a non-null parent only supplies LayoutParams
    // for that root.
    View root = inflater.inflate(R.layout.fragment_forgot_password_mail, parent, false);
    // Attachment is done by hand; attachToParent true needs a non-null parent, because
    // parent.addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so a missing view is reported only once the root already sits
    // in the parent.
    return bind(root);
  }

  /**
   * Lookups run in field order, and the first missing view ends the method, so if btnConfirm and
   * toolbar are both absent only btnConfirm is named. A view that has the right id but the wrong
   * class throws ClassCastException instead, because each result is cast to its local variable's
   * type.
   */
  @NonNull
  public static FragmentForgotPasswordMailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      // findChildViewById is generic in its return type, so this assignment is where the found
      // view is cast to LamboButton.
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

      id = R.id.framePrefixSearch;
      FrameLayout framePrefixSearch = ViewBindings.findChildViewById(rootView, id);
      if (framePrefixSearch == null) {
        break missingId;
      }

      id = R.id.imgBlur;
      ImageView imgBlur = ViewBindings.findChildViewById(rootView, id);
      if (imgBlur == null) {
        break missingId;
      }

      id = R.id.imgBottomBtn;
      ImageView imgBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (imgBottomBtn == null) {
        break missingId;
      }

      id = R.id.imgBrand;
      ImageView imgBrand = ViewBindings.findChildViewById(rootView, id);
      if (imgBrand == null) {
        break missingId;
      }

      id = R.id.imgPattern;
      ImageView imgPattern = ViewBindings.findChildViewById(rootView, id);
      if (imgPattern == null) {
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

      // No id check here: the root itself serves as mainLayout. The cast throws ClassCastException
      // if rootView is not a ConstraintLayout, and it runs only after the eleven lookups above
      // have succeeded.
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

      id = R.id.txtTelPrefix;
      LamboTextView txtTelPrefix = ViewBindings.findChildViewById(rootView, id);
      if (txtTelPrefix == null) {
        break missingId;
      }

      id = R.id.txtTelephoneNumber;
      EditText txtTelephoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtTelephoneNumber == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; rootView goes in twice, as the root and
      // as mainLayout.
      return new FragmentForgotPasswordMailBinding((ConstraintLayout) rootView, btnConfirm,
          circularProgress, divInputNumber, divInputPrefix, framePrefixSearch, imgBlur,
          imgBottomBtn, imgBrand, imgPattern, imgPrefixFlag, layoutPhone, mainLayout, toolbar,
          txtCodeNotReceived, txtForgotDesc, txtForgotWelcome, txtInputPhone, txtTelPrefix,
          txtTelephoneNumber);
    }
    // Reached only through a break, with id still holding the lookup that failed; getResourceName
    // turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name, which tells the maintainer
    // which id the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
