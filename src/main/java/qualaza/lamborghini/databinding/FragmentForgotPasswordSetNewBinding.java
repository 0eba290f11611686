/*
 * Binds the views of the set-new-password screen layout to typed final fields, so callers can
 * reach them without repeated lookups. The inflate methods build the view tree from the layout
 * resource and pass its root to bind. bind finds each required child by id and either returns a
 * fully populated binding or throws. A caller therefore gets either an object whose fields are all
 * non-null or an exception that names the missing view. getRoot returns the top-level
 * ConstraintLayout for the hosting screen to display.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

public final class FragmentForgotPasswordSetNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnConfirm;

  @NonNull
  public final ProgressBar circularProgress;

  @NonNull
  public final FrameLayout divInputPassword;

  @NonNull
  public final EditText etInputPassword;

  @NonNull
  public final ImageView imgBlur;

  @NonNull
  public final ImageView imgBottomBtn;

  @NonNull
  public final ImageView imgBrand;

  @NonNull
  public final ImageView imgPattern;

  @NonNull
  public final ConstraintLayout layoutPassword;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final CheckBox radioPassword;

  @NonNull
  public final ToolbarWithPageIndicator toolbar;

  @NonNull
  public final LamboTextView txtInputPassword;

  @NonNull
  public final LamboTextView txtSetPasswordDesc;

  @NonNull
  public final LamboTextView txtSetPasswordTitle;

  /**
   * Private so that instances are only built by bind, which has already checked every child view
   * for null before calling here.
   */
  private FragmentForgotPasswordSetNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnConfirm, @NonNull ProgressBar circularProgress,
      @NonNull FrameLayout divInputPassword, @NonNull EditText etInputPassword,
      @NonNull ImageView imgBlur, @NonNull ImageView imgBottomBtn, @NonNull ImageView imgBrand,
      @NonNull ImageView imgPattern, @NonNull ConstraintLayout layoutPassword,
      @NonNull ConstraintLayout mainLayout, @NonNull CheckBox radioPassword,
      @NonNull ToolbarWithPageIndicator toolbar, @NonNull LamboTextView txtInputPassword,
      @NonNull LamboTextView txtSetPasswordDesc, @NonNull LamboTextView txtSetPasswordTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.circularProgress = circularProgress;
    this.divInputPassword = divInputPassword;
    this.etInputPassword = etInputPassword;
    this.imgBlur = imgBlur;
    this.imgBottomBtn = imgBottomBtn;
    this.imgBrand = imgBrand;
    this.imgPattern = imgPattern;
    this.layoutPassword = layoutPassword;
    this.mainLayout = mainLayout;
    this.radioPassword = radioPassword;
    this.toolbar = toolbar;
    this.txtInputPassword = txtInputPassword;
    this.txtSetPasswordDesc = txtSetPasswordDesc;
    this.txtSetPasswordTitle = txtSetPasswordTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordSetNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root gets no parent layout params and the
    // caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordSetNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and parent only supplies layout params. Attaching
    // by hand below makes the returned root the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.fragment_forgot_password_set_new, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordSetNewBinding bind(@NonNull View rootView) {
    // Holds the id looked up most recently, so after a break it identifies the view that was not
    // found.
    int id;
    // A lookup that returns null breaks out of this labelled block, skipping the constructor and
    // falling through to the throw. Lookups stop at the first miss, so if several views are absent
    // only the earliest one in this order is reported.
    missingId: {
      id = R.id.btnConfirm;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches the id.
      LamboButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.circularProgress;
      ProgressBar circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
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

      id = R.id.layoutPassword;
      ConstraintLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      // mainLayout is the root itself, so it is cast and not searched for, and needs no null
      // check. A root that is not a ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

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

      id = R.id.txtSetPasswordDesc;
      LamboTextView txtSetPasswordDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtSetPasswordDesc == null) {
        break missingId;
      }

      id = R.id.txtSetPasswordTitle;
      LamboTextView txtSetPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSetPasswordTitle == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, which yields the same object already
      // passed as mainLayout.
      return new FragmentForgotPasswordSetNewBinding((ConstraintLayout) rootView, btnConfirm,
          circularProgress, divInputPassword, etInputPassword, imgBlur, imgBottomBtn, imgBrand,
          imgPattern, layoutPassword, mainLayout, radioPassword, toolbar, txtInputPassword,
          txtSetPasswordDesc, txtSetPasswordTitle);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    // For example, if the btnConfirm lookup returned null, id still holds R.id.btnConfirm, and the
    // message ends with that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
