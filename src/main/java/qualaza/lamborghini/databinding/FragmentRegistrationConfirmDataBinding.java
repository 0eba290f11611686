/*
 * Binds the views of the fragment_registration_confirm_data layout to typed fields, including an
 * EditText each for email, name and surname and a RadioGroup with three radio buttons. Both
 * inflate methods inflate the layout and end in bind, and bind also accepts a root that was
 * inflated elsewhere. bind resolves 26 children by id in a fixed order and throws with the
 * resource name of the first absent one. Only when all are found does it call the private
 * constructor, so no field of a built binding is null. The root must be a ConstraintLayout, but
 * this is only checked by the cast at the very end of bind.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboRadioButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

/**
 * One final reference per view of the layout, set once in the private constructor; callers obtain
 * instances only through inflate or bind.
 */
public final class FragmentRegistrationConfirmDataBinding implements ViewBinding {
  /**
   * Set from the view given to bind, cast to ConstraintLayout only when the binding is built; no
   * other field refers to the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnConfirm;

  /**
   * These three radio buttons are looked up from the root like every other view, not through
   * radioType, so the references do not depend on where the buttons sit in the tree.
   */
  @NonNull
  public final LamboRadioButton btnMr;

  @NonNull
  public final LamboRadioButton btnMrs;

  @NonNull
  public final LamboRadioButton btnOther;

  @NonNull
  public final FrameLayout divInputEmail;

  @NonNull
  public final FrameLayout divInputName;

  @NonNull
  public final FrameLayout divInputSurname;

  @NonNull
  public final EditText etInputEmail;

  @NonNull
  public final EditText etInputName;

  @NonNull
  public final EditText etInputSurname;

  @NonNull
  public final ImageView imgBlur;

  @NonNull
  public final ImageView imgBottomBtn;

  @NonNull
  public final ImageView imgPattern;

  @NonNull
  public final ConstraintLayout layoutMail;

  @NonNull
  public final ConstraintLayout layoutName;

  @NonNull
  public final ConstraintLayout layoutSurname;

  @NonNull
  public final NestedScrollView nestedScrollView2;

  @NonNull
  public final RadioGroup radioType;

  @NonNull
  public final ToolbarWithPageIndicator toolbar;

  @NonNull
  public final LamboTextView txtInputMail;

  @NonNull
  public final LamboTextView txtInputName;

  @NonNull
  public final LamboTextView txtInputSurname;

  @NonNull
  public final LamboTextView txtMailError;

  @NonNull
  public final LamboTextView txtRegistrationDesc;

  @NonNull
  public final LamboTextView txtRegistrationWelcome;

  @NonNull
  public final LamboTextView txtType;

  /**
   * Assigns references without checks; it relies on bind having rejected every null before the
   * call.
   */
  private FragmentRegistrationConfirmDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnConfirm, @NonNull LamboRadioButton btnMr,
      @NonNull LamboRadioButton btnMrs, @NonNull LamboRadioButton btnOther,
      @NonNull FrameLayout divInputEmail, @NonNull FrameLayout divInputName,
      @NonNull FrameLayout divInputSurname, @NonNull EditText etInputEmail,
      @NonNull EditText etInputName, @NonNull EditText etInputSurname, @NonNull ImageView imgBlur,
      @NonNull ImageView imgBottomBtn, @NonNull ImageView imgPattern,
      @NonNull ConstraintLayout layoutMail, @NonNull ConstraintLayout layoutName,
      @NonNull ConstraintLayout layoutSurname, @NonNull NestedScrollView nestedScrollView2,
      @NonNull RadioGroup radioType, @NonNull ToolbarWithPageIndicator toolbar,
      @NonNull LamboTextView txtInputMail, @NonNull LamboTextView txtInputName,
      @NonNull LamboTextView txtInputSurname, @NonNull LamboTextView txtMailError,
      @NonNull LamboTextView txtRegistrationDesc, @NonNull LamboTextView txtRegistrationWelcome,
      @NonNull LamboTextView txtType) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnMr = btnMr;
    this.btnMrs = btnMrs;
    this.btnOther = btnOther;
    this.divInputEmail = divInputEmail;
    this.divInputName = divInputName;
    this.divInputSurname = divInputSurname;
    this.etInputEmail = etInputEmail;
    this.etInputName = etInputName;
    this.etInputSurname = etInputSurname;
    this.imgBlur = imgBlur;
    this.imgBottomBtn = imgBottomBtn;
    this.imgPattern = imgPattern;
    this.layoutMail = layoutMail;
    this.layoutName = layoutName;
    this.layoutSurname = layoutSurname;
    this.nestedScrollView2 = nestedScrollView2;
    this.radioType = radioType;
    this.toolbar = toolbar;
    this.txtInputMail = txtInputMail;
    this.txtInputName = txtInputName;
    this.txtInputSurname = txtInputSurname;
    this.txtMailError = txtMailError;
    this.txtRegistrationDesc = txtRegistrationDesc;
    this.txtRegistrationWelcome = txtRegistrationWelcome;
    this.txtType = txtType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationConfirmDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no LayoutParams are built for the root, so its layout_width and
    // layout_height attributes are ignored, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationConfirmDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout's root rather than the
    // parent; the parent is passed only so the root gets LayoutParams of the parent's type.
    View root = inflater.inflate(R.layout.fragment_registration_confirm_data, parent, false);
    // addView is called on parent directly, so a true attachToParent with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached by the time bind runs, so a missing view throws with the root
    // left inside the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationConfirmDataBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing ends the block with its id.
    int id;
    // Each failed check breaks out of this block to the throw below; falling through to the return
    // inside is possible only when every view was found.
    missingId: {
      // id keeps the value of the lookup that failed; with btnMr and txtType both absent, the
      // break happens at btnMr, the second lookup, txtType is never checked, and only btnMr
      // appears in the message.
      id = R.id.btnConfirm;
      // findChildViewById searches the root's descendants, and its result is cast to the declared
      // type, so a view with this id but another class throws ClassCastException instead of being
      // reported as missing.
      LamboButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnMr;
      LamboRadioButton btnMr = ViewBindings.findChildViewById(rootView, id);
      if (btnMr == null) {
        break missingId;
      }

      id = R.id.btnMrs;
      LamboRadioButton btnMrs = ViewBindings.findChildViewById(rootView, id);
      if (btnMrs == null) {
        break missingId;
      }

      id = R.id.btnOther;
      LamboRadioButton btnOther = ViewBindings.findChildViewById(rootView, id);
      if (btnOther == null) {
        break missingId;
      }

      id = R.id.divInputEmail;
      FrameLayout divInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (divInputEmail == null) {
        break missingId;
      }

      id = R.id.divInputName;
      FrameLayout divInputName = ViewBindings.findChildViewById(rootView, id);
      if (divInputName == null) {
        break missingId;
      }

      id = R.id.divInputSurname;
      FrameLayout divInputSurname = ViewBindings.findChildViewById(rootView, id);
      if (divInputSurname == null) {
        break missingId;
      }

      id = R.id.etInputEmail;
      EditText etInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (etInputEmail == null) {
        break missingId;
      }

      id = R.id.etInputName;
      EditText etInputName = ViewBindings.findChildViewById(rootView, id);
      if (etInputName == null) {
        break missingId;
      }

      id = R.id.etInputSurname;
      EditText etInputSurname = ViewBindings.findChildViewById(rootView, id);
      if (etInputSurname == null) {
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

      id = R.id.imgPattern;
      ImageView imgPattern = ViewBindings.findChildViewById(rootView, id);
      if (imgPattern == null) {
        break missingId;
      }

      id = R.id.layoutMail;
      ConstraintLayout layoutMail = ViewBindings.findChildViewById(rootView, id);
      if (layoutMail == null) {
        break missingId;
      }

      id = R.id.layoutName;
      ConstraintLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layoutSurname;
      ConstraintLayout layoutSurname = ViewBindings.findChildViewById(rootView, id);
      if (layoutSurname == null) {
        break missingId;
      }

      id = R.id.nestedScrollView2;
      NestedScrollView nestedScrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView2 == null) {
        break missingId;
      }

      id = R.id.radioType;
      RadioGroup radioType = ViewBindings.findChildViewById(rootView, id);
      if (radioType == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarWithPageIndicator toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtInputMail;
      LamboTextView txtInputMail = ViewBindings.findChildViewById(rootView, id);
      if (txtInputMail == null) {
        break missingId;
      }

      id = R.id.txtInputName;
      LamboTextView txtInputName = ViewBindings.findChildViewById(rootView, id);
      if (txtInputName == null) {
        break missingId;
      }

      id = R.id.txtInputSurname;
      LamboTextView txtInputSurname = ViewBindings.findChildViewById(rootView, id);
      if (txtInputSurname == null) {
        break missingId;
      }

      id = R.id.txtMailError;
      LamboTextView txtMailError = ViewBindings.findChildViewById(rootView, id);
      if (txtMailError == null) {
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

      id = R.id.txtType;
      LamboTextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      // The root is cast only here, after all 26 lookups have passed, so a root that is not a
      // ConstraintLayout is reported by ClassCastException only when no view is missing.
      return new FragmentRegistrationConfirmDataBinding((ConstraintLayout) rootView, btnConfirm,
          btnMr, btnMrs, btnOther, divInputEmail, divInputName, divInputSurname, etInputEmail,
          etInputName, etInputSurname, imgBlur, imgBottomBtn, imgPattern, layoutMail, layoutName,
          layoutSurname, nestedScrollView2, radioType, toolbar, txtInputMail, txtInputName,
          txtInputSurname, txtMailError, txtRegistrationDesc, txtRegistrationWelcome, txtType);
    }
    // Converts the numeric id into its "package:type/entry" name, for example
    // "qualaza.lamborghini:id/txtType". This makes the failing view readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown even though nothing null is dereferenced; the message is the
    // only place the missing id appears.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
