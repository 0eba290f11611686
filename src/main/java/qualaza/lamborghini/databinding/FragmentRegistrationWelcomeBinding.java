/*
 * Binds the fragment_registration_welcome layout to twenty-five typed fields plus the root, so
 * screen code reaches buttons, check boxes, radio groups and texts without calling findViewById
 * itself. Control runs from inflate to bind to the private constructor. inflate builds the view
 * tree, bind resolves each child id in declaration order, and only a complete set of views reaches
 * the constructor. Because every field is final and assigned once, the binding is a fixed snapshot
 * of one inflated tree, and a new inflation needs a new binding. A missing view stops binding with
 * an exception that names it.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public final class FragmentRegistrationWelcomeBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot. It is the exact view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnConfirm;

  /**
   * Stored as LamboRadioButton next to the separate RadioGroup fields. The binding only holds
   * references, and nothing here ties a button to a group.
   */
  @NonNull
  public final LamboRadioButton btnMarketingAgree;

  @NonNull
  public final LamboRadioButton btnMarketingDisagree;

  @NonNull
  public final LamboRadioButton btnSurveyAgree;

  @NonNull
  public final LamboRadioButton btnSurveyDisagree;

  /**
   * A plain CheckBox, unlike the custom widgets around it. The generic lookup in bind assigns to
   * this type, so the view under this id must be a CheckBox or a subclass, or a ClassCastException
   * is thrown.
   */
  @NonNull
  public final CheckBox cbPolicy;

  @NonNull
  public final CheckBox cbTermsConds;

  @NonNull
  public final FrameLayout divPolicy;

  @NonNull
  public final FrameLayout divTermsConds;

  @NonNull
  public final ImageView imgBlur;

  @NonNull
  public final ImageView imgBottomBtn;

  @NonNull
  public final ImageView imgPattern;

  @NonNull
  public final ImageView imgSian;

  @NonNull
  public final RadioGroup radioMarketing;

  @NonNull
  public final RadioGroup radioSurvey;

  /**
   * NestedScrollView from androidx.core. Like every other lookup, it fails with ClassCastException
   * if the view under this id has an unrelated class.
   */
  @NonNull
  public final NestedScrollView scrollViewProfile;

  @NonNull
  public final ToolbarWithPageIndicator toolbar;

  @NonNull
  public final LamboTextView txtLogin;

  @NonNull
  public final LamboTextView txtMarketing;

  @NonNull
  public final LamboTextView txtPolicy;

  @NonNull
  public final LamboTextView txtRegistrationDesc;

  @NonNull
  public final LamboTextView txtRegistrationWelcome;

  @NonNull
  public final LamboTextView txtRequestCode;

  @NonNull
  public final LamboTextView txtSurveys;

  @NonNull
  public final LamboTextView txtTermsConds;

  /**
   * Arguments are positional and many share a type, for example ten LamboTextView parameters. bind
   * must pass them in exactly this order, because swapping two of the same type would compile but
   * put each view in the wrong field.
   */
  private FragmentRegistrationWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnConfirm, @NonNull LamboRadioButton btnMarketingAgree,
      @NonNull LamboRadioButton btnMarketingDisagree, @NonNull LamboRadioButton btnSurveyAgree,
      @NonNull LamboRadioButton btnSurveyDisagree, @NonNull CheckBox cbPolicy,
      @NonNull CheckBox cbTermsConds, @NonNull FrameLayout divPolicy,
      @NonNull FrameLayout divTermsConds, @NonNull ImageView imgBlur,
      @NonNull ImageView imgBottomBtn, @NonNull ImageView imgPattern, @NonNull ImageView imgSian,
      @NonNull RadioGroup radioMarketing, @NonNull RadioGroup radioSurvey,
      @NonNull NestedScrollView scrollViewProfile, @NonNull ToolbarWithPageIndicator toolbar,
      @NonNull LamboTextView txtLogin, @NonNull LamboTextView txtMarketing,
      @NonNull LamboTextView txtPolicy, @NonNull LamboTextView txtRegistrationDesc,
      @NonNull LamboTextView txtRegistrationWelcome, @NonNull LamboTextView txtRequestCode,
      @NonNull LamboTextView txtSurveys, @NonNull LamboTextView txtTermsConds) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnMarketingAgree = btnMarketingAgree;
    this.btnMarketingDisagree = btnMarketingDisagree;
    this.btnSurveyAgree = btnSurveyAgree;
    this.btnSurveyDisagree = btnSurveyDisagree;
    this.cbPolicy = cbPolicy;
    this.cbTermsConds = cbTermsConds;
    this.divPolicy = divPolicy;
    this.divTermsConds = divTermsConds;
    this.imgBlur = imgBlur;
    this.imgBottomBtn = imgBottomBtn;
    this.imgPattern = imgPattern;
    this.imgSian = imgSian;
    this.radioMarketing = radioMarketing;
    this.radioSurvey = radioSurvey;
    this.scrollViewProfile = scrollViewProfile;
    this.toolbar = toolbar;
    this.txtLogin = txtLogin;
    this.txtMarketing = txtMarketing;
    this.txtPolicy = txtPolicy;
    this.txtRegistrationDesc = txtRegistrationDesc;
    this.txtRegistrationWelcome = txtRegistrationWelcome;
    this.txtRequestCode = txtRequestCode;
    this.txtSurveys = txtSurveys;
    this.txtTermsConds = txtTermsConds;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * For callers without a parent: the null parent gives the root no parent-derived layout params,
   * and false keeps it detached.
   */
  @NonNull
  public static FragmentRegistrationWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout's root and not
    // parent. When attachToParent is true, parent must be non-null, since the view is then added
    // to it with addView.
    View root = inflater.inflate(R.layout.fragment_registration_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works for a root from either inflate overload or for one inflated elsewhere. Each child is
   * found under rootView and checked in the same order as the fields.
   */
  @NonNull
  public static FragmentRegistrationWelcomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // A break from anywhere inside leaves id set to the view that was not found and skips the
    // return. Falling through to the return is possible only when all twenty-five lookups succeed.
    missingId: {
      id = R.id.btnConfirm;
      LamboButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnMarketingAgree;
      LamboRadioButton btnMarketingAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnMarketingAgree == null) {
        break missingId;
      }

      id = R.id.btnMarketingDisagree;
      LamboRadioButton btnMarketingDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnMarketingDisagree == null) {
        break missingId;
      }

      id = R.id.btnSurveyAgree;
      LamboRadioButton btnSurveyAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnSurveyAgree == null) {
        break missingId;
      }

      id = R.id.btnSurveyDisagree;
      LamboRadioButton btnSurveyDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnSurveyDisagree == null) {
        break missingId;
      }

      id = R.id.cbPolicy;
      CheckBox cbPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cbPolicy == null) {
        break missingId;
      }

      id = R.id.cbTermsConds;
      CheckBox cbTermsConds = ViewBindings.findChildViewById(rootView, id);
      if (cbTermsConds == null) {
        break missingId;
      }

      id = R.id.divPolicy;
      FrameLayout divPolicy = ViewBindings.findChildViewById(rootView, id);
      if (divPolicy == null) {
        break missingId;
      }

      id = R.id.divTermsConds;
      FrameLayout divTermsConds = ViewBindings.findChildViewById(rootView, id);
      if (divTermsConds == null) {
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

      id = R.id.imgSian;
      ImageView imgSian = ViewBindings.findChildViewById(rootView, id);
      if (imgSian == null) {
        break missingId;
      }

      id = R.id.radioMarketing;
      RadioGroup radioMarketing = ViewBindings.findChildViewById(rootView, id);
      if (radioMarketing == null) {
        break missingId;
      }

      id = R.id.radioSurvey;
      RadioGroup radioSurvey = ViewBindings.findChildViewById(rootView, id);
      if (radioSurvey == null) {
        break missingId;
      }

      id = R.id.scrollViewProfile;
      NestedScrollView scrollViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewProfile == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarWithPageIndicator toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtLogin;
      LamboTextView txtLogin = ViewBindings.findChildViewById(rootView, id);
      if (txtLogin == null) {
        break missingId;
      }

      id = R.id.txtMarketing;
      LamboTextView txtMarketing = ViewBindings.findChildViewById(rootView, id);
      if (txtMarketing == null) {
        break missingId;
      }

      id = R.id.txtPolicy;
      LamboTextView txtPolicy = ViewBindings.findChildViewById(rootView, id);
      if (txtPolicy == null) {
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

      id = R.id.txtRequestCode;
      LamboTextView txtRequestCode = ViewBindings.findChildViewById(rootView, id);
      if (txtRequestCode == null) {
        break missingId;
      }

      id = R.id.txtSurveys;
      LamboTextView txtSurveys = ViewBindings.findChildViewById(rootView, id);
      if (txtSurveys == null) {
        break missingId;
      }

      id = R.id.txtTermsConds;
      LamboTextView txtTermsConds = ViewBindings.findChildViewById(rootView, id);
      if (txtTermsConds == null) {
        break missingId;
      }

      // The cast is applied only after all lookups succeed, so a root that is not a
      // ConstraintLayout fails here with ClassCastException, not with the missing-view error
      // below.
      return new FragmentRegistrationWelcomeBinding((ConstraintLayout) rootView, btnConfirm,
          btnMarketingAgree, btnMarketingDisagree, btnSurveyAgree, btnSurveyDisagree, cbPolicy,
          cbTermsConds, divPolicy, divTermsConds, imgBlur, imgBottomBtn, imgPattern, imgSian,
          radioMarketing, radioSurvey, scrollViewProfile, toolbar, txtLogin, txtMarketing,
          txtPolicy, txtRegistrationDesc, txtRegistrationWelcome, txtRequestCode, txtSurveys,
          txtTermsConds);
    }
    // Example: if every view up to txtRequestCode is found but txtSurveys is absent, id is
    // R.id.txtSurveys. The thrown message is "Missing required view with ID: " followed by that
    // name in package:id/txtSurveys form, and txtTermsConds is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
