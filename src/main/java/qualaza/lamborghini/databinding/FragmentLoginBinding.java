/*
 * Binds the fragment_login layout's views to typed fields. The two inflate methods inflate the
 * layout and pass its root to bind, and bind resolves twenty children by id before building the
 * instance. mainLayout is the root itself, taken by cast rather than by lookup, so it and getRoot
 * return the same object. The private constructor runs only after every lookup succeeds, which
 * keeps each public field non-null for the life of the instance.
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
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnLogin;

  @NonNull
  public final ProgressBar circularProgress;

  @NonNull
  public final FrameLayout divInputName;

  @NonNull
  public final FrameLayout divInputPassword;

  @NonNull
  public final EditText edtLogin;

  @NonNull
  public final EditText edtUsername;

  @NonNull
  public final ImageView imgBackButton;

  @NonNull
  public final ImageView imgBottomBtn;

  @NonNull
  public final ImageView imgBrand;

  @NonNull
  public final ImageView imgPattern;

  @NonNull
  public final ConstraintLayout layoutCustomerLogin;

  @NonNull
  public final ConstraintLayout layoutPassword;

  @NonNull
  public final ConstraintLayout layoutUsername;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final CheckBox radioPassword;

  @NonNull
  public final NestedScrollView scrollViewProfile;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final LamboTextView txtInputPassword;

  @NonNull
  public final LamboTextView txtInputUsername;

  @NonNull
  public final LamboTextView txtLoginDesc;

  @NonNull
  public final LamboTextView txtLoginTitle;

  /**
   * Parameters follow the field order and repeat types: six ConstraintLayouts counting the root
   * and mainLayout, four ImageViews, four custom text views, two EditTexts and two FrameLayouts.
   * Swapping two arguments of the same type still compiles but wires views to the wrong fields, so
   * the call in bind must keep this exact order.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull LamboButton btnLogin,
      @NonNull ProgressBar circularProgress, @NonNull FrameLayout divInputName,
      @NonNull FrameLayout divInputPassword, @NonNull EditText edtLogin,
      @NonNull EditText edtUsername, @NonNull ImageView imgBackButton,
      @NonNull ImageView imgBottomBtn, @NonNull ImageView imgBrand, @NonNull ImageView imgPattern,
      @NonNull ConstraintLayout layoutCustomerLogin, @NonNull ConstraintLayout layoutPassword,
      @NonNull ConstraintLayout layoutUsername, @NonNull ConstraintLayout mainLayout,
      @NonNull CheckBox radioPassword, @NonNull NestedScrollView scrollViewProfile,
      @NonNull ConstraintLayout toolbar, @NonNull LamboTextView txtInputPassword,
      @NonNull LamboTextView txtInputUsername, @NonNull LamboTextView txtLoginDesc,
      @NonNull LamboTextView txtLoginTitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.circularProgress = circularProgress;
    this.divInputName = divInputName;
    this.divInputPassword = divInputPassword;
    this.edtLogin = edtLogin;
    this.edtUsername = edtUsername;
    this.imgBackButton = imgBackButton;
    this.imgBottomBtn = imgBottomBtn;
    this.imgBrand = imgBrand;
    this.imgPattern = imgPattern;
    this.layoutCustomerLogin = layoutCustomerLogin;
    this.layoutPassword = layoutPassword;
    this.layoutUsername = layoutUsername;
    this.mainLayout = mainLayout;
    this.radioPassword = radioPassword;
    this.scrollViewProfile = scrollViewProfile;
    this.toolbar = toolbar;
    this.txtInputPassword = txtInputPassword;
    this.txtInputUsername = txtInputUsername;
    this.txtLoginDesc = txtLoginDesc;
    this.txtLoginTitle = txtLoginTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root rather than the parent; with
    // attachToParent true the parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // The break target. id is overwritten before each of the twenty lookups, so when one of them
    // breaks, id identifies exactly the view that was not found.
    missingId: {
      id = R.id.btnLogin;
      // findChildViewById searches below rootView only and casts its result to the declared type;
      // a view with a matching id but a different class throws ClassCastException rather than
      // returning null.
      LamboButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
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

      id = R.id.edtLogin;
      EditText edtLogin = ViewBindings.findChildViewById(rootView, id);
      if (edtLogin == null) {
        break missingId;
      }

      id = R.id.edtUsername;
      EditText edtUsername = ViewBindings.findChildViewById(rootView, id);
      if (edtUsername == null) {
        break missingId;
      }

      id = R.id.imgBackButton;
      ImageView imgBackButton = ViewBindings.findChildViewById(rootView, id);
      if (imgBackButton == null) {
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

      // Not looked up: findChildViewById cannot return rootView itself, so the root is cast and
      // reused. There is no null check, and a root that is not a ConstraintLayout throws
      // ClassCastException here, before the remaining lookups run.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.radioPassword;
      CheckBox radioPassword = ViewBindings.findChildViewById(rootView, id);
      if (radioPassword == null) {
        break missingId;
      }

      id = R.id.scrollViewProfile;
      NestedScrollView scrollViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewProfile == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.txtLoginDesc;
      LamboTextView txtLoginDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginDesc == null) {
        break missingId;
      }

      id = R.id.txtLoginTitle;
      LamboTextView txtLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginTitle == null) {
        break missingId;
      }

      // Both rootView and mainLayout come from the same root view, so the instance holds that
      // object in two fields.
      return new FragmentLoginBinding((ConstraintLayout) rootView, btnLogin, circularProgress,
          divInputName, divInputPassword, edtLogin, edtUsername, imgBackButton, imgBottomBtn,
          imgBrand, imgPattern, layoutCustomerLogin, layoutPassword, layoutUsername, mainLayout,
          radioPassword, scrollViewProfile, toolbar, txtInputPassword, txtInputUsername,
          txtLoginDesc, txtLoginTitle);
    }
    // Reached only after a break. If txtLoginDesc is absent, for example, id equals
    // R.id.txtLoginDesc and the message ends with a name of the form package:id/txtLoginDesc.
    // Lookups after the failing one are skipped, so when several views are missing, only the first
    // one in the order above is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
