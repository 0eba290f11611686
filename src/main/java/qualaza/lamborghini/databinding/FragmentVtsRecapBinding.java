/*
 * Holds typed references to the views of the fragment_vts_recap layout, whose root is a
 * ScrollView. Both inflate methods end in bind, and bind can also be called on a view that is
 * already inflated. bind looks up each required child by id in a fixed order and builds an
 * instance only when every lookup succeeds. Otherwise it throws with the name of the first id it
 * could not find. All fields are final and set once in the private constructor, so a binding never
 * changes after bind returns it.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

public final class FragmentVtsRecapBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it is given to ScrollView, so a root of any other type
   * fails with ClassCastException, and only after every child lookup has passed.
   */
  @NonNull private final ScrollView rootView;

  @NonNull public final LamboMaterialButton btnSendRequest;

  @NonNull public final ImageView imvEditCarDetails;

  @NonNull public final ImageView imvEditSecurityQuestions;

  /**
   * Kept as a nested binding rather than a plain view: bind builds it from the child with id
   * personal_car_data, so its own views are reached through it.
   */
  @NonNull public final PersonalCarDataBinding personalCarData;

  @NonNull public final LamboTextView textView20;

  @NonNull public final LamboTextView textView21;

  @NonNull public final LamboTextView textView22;

  @NonNull public final LamboTextView textView23;

  @NonNull public final ToolbarWithPageIndicator toolbar;

  @NonNull public final LamboTextView txtBirthDate;

  @NonNull public final LamboTextView txtCarColor;

  @NonNull public final LamboTextView txtCarDetails;

  @NonNull public final LamboTextView txtMissingInfo;

  @NonNull public final LamboTextView txtPlateNumber;

  @NonNull public final LamboTextView txtReady;

  @NonNull public final LamboTextView txtSecurityQuestion;

  @NonNull public final LamboTextView txtSecurityQuestionTitle;

  @NonNull public final LamboTextView txtVtsReadyDesc;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null.
   */
  private FragmentVtsRecapBinding(@NonNull ScrollView rootView,
      @NonNull LamboMaterialButton btnSendRequest, @NonNull ImageView imvEditCarDetails,
      @NonNull ImageView imvEditSecurityQuestions,
      @NonNull PersonalCarDataBinding personalCarData, @NonNull LamboTextView textView20,
      @NonNull LamboTextView textView21, @NonNull LamboTextView textView22,
      @NonNull LamboTextView textView23, @NonNull ToolbarWithPageIndicator toolbar,
      @NonNull LamboTextView txtBirthDate, @NonNull LamboTextView txtCarColor,
      @NonNull LamboTextView txtCarDetails, @NonNull LamboTextView txtMissingInfo,
      @NonNull LamboTextView txtPlateNumber, @NonNull LamboTextView txtReady,
      @NonNull LamboTextView txtSecurityQuestion,
      @NonNull LamboTextView txtSecurityQuestionTitle,
      @NonNull LamboTextView txtVtsReadyDesc) {
    this.rootView = rootView;
    this.btnSendRequest = btnSendRequest;
    this.imvEditCarDetails = imvEditCarDetails;
    this.imvEditSecurityQuestions = imvEditSecurityQuestions;
    this.personalCarData = personalCarData;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.toolbar = toolbar;
    this.txtBirthDate = txtBirthDate;
    this.txtCarColor = txtCarColor;
    this.txtCarDetails = txtCarDetails;
    this.txtMissingInfo = txtMissingInfo;
    this.txtPlateNumber = txtPlateNumber;
    this.txtReady = txtReady;
    this.txtSecurityQuestion = txtSecurityQuestion;
    this.txtSecurityQuestionTitle = txtSecurityQuestionTitle;
    this.txtVtsReadyDesc = txtVtsReadyDesc;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same root on each call; this is the view a host puts on screen.
    return rootView;
  }

  @NonNull
  public static FragmentVtsRecapBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is not attached, so the
    // caller must add it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVtsRecapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the layout's own root is returned. A
    // non-null parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.fragment_vts_recap, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVtsRecapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break carries the id that failed. The order
    // decides which name is reported when several views are absent. For example, with both toolbar
    // and txtReady missing, the message names toolbar because it is checked first.
    missingId: {
      id = R.id.btnSendRequest;
      // findChildViewById searches below rootView and returns null when no view has the id. Its
      // generic result is cast to the declared type, so a view of another class throws
      // ClassCastException instead of breaking.
      LamboMaterialButton btnSendRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnSendRequest == null) {
        break missingId;
      }

      id = R.id.imvEditCarDetails;
      ImageView imvEditCarDetails = ViewBindings.findChildViewById(rootView, id);
      if (imvEditCarDetails == null) {
        break missingId;
      }

      id = R.id.imvEditSecurityQuestions;
      ImageView imvEditSecurityQuestions = ViewBindings.findChildViewById(rootView, id);
      if (imvEditSecurityQuestions == null) {
        break missingId;
      }

      id = R.id.personal_car_data;
      View personalCarData = ViewBindings.findChildViewById(rootView, id);
      if (personalCarData == null) {
        break missingId;
      }
      // The nested binding is created only once its include root has been found, and it does its
      // own lookups inside that view, not rootView.
      PersonalCarDataBinding binding_personalCarData = PersonalCarDataBinding.bind(personalCarData);

      id = R.id.textView20;
      LamboTextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView21;
      LamboTextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView22;
      LamboTextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView23;
      LamboTextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarWithPageIndicator toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtBirthDate;
      LamboTextView txtBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (txtBirthDate == null) {
        break missingId;
      }

      id = R.id.txtCarColor;
      LamboTextView txtCarColor = ViewBindings.findChildViewById(rootView, id);
      if (txtCarColor == null) {
        break missingId;
      }

      id = R.id.txtCarDetails;
      LamboTextView txtCarDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtCarDetails == null) {
        break missingId;
      }

      id = R.id.txtMissingInfo;
      LamboTextView txtMissingInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtMissingInfo == null) {
        break missingId;
      }

      id = R.id.txtPlateNumber;
      LamboTextView txtPlateNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtPlateNumber == null) {
        break missingId;
      }

      id = R.id.txtReady;
      LamboTextView txtReady = ViewBindings.findChildViewById(rootView, id);
      if (txtReady == null) {
        break missingId;
      }

      id = R.id.txtSecurityQuestion;
      LamboTextView txtSecurityQuestion = ViewBindings.findChildViewById(rootView, id);
      if (txtSecurityQuestion == null) {
        break missingId;
      }

      id = R.id.txtSecurityQuestionTitle;
      LamboTextView txtSecurityQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSecurityQuestionTitle == null) {
        break missingId;
      }

      id = R.id.txtVtsReadyDesc;
      LamboTextView txtVtsReadyDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtVtsReadyDesc == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, so each constructor argument is
      // non-null.
      return new FragmentVtsRecapBinding((ScrollView) rootView, btnSendRequest, imvEditCarDetails,
          imvEditSecurityQuestions, binding_personalCarData, textView20, textView21, textView22,
          textView23, toolbar, txtBirthDate, txtCarColor, txtCarDetails, txtMissingInfo,
          txtPlateNumber, txtReady, txtSecurityQuestion, txtSecurityQuestionTitle,
          txtVtsReadyDesc);
    }
    // Gives the full resource name, e.g. "qualaza.lamborghini:id/txtReady", so the message
    // shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails at bind time rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
