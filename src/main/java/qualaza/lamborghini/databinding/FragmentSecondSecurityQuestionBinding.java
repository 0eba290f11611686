/*
 * Gives typed, non-null access to the views of the second security question screen: a choose
 * button, an answer field inside a CustomTextInputLayout, the imvBack ImageView, two title texts
 * and three nested question rows. Either inflate overload builds the tree from
 * R.layout.fragment_second_security_question and passes it to bind, which finds each required view
 * in a fixed order and throws on the first one absent. All fields are final and set once through
 * the private constructor, which only bind calls.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.CustomTextInputLayout;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentSecondSecurityQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnChooseSecurityQuestion;

  @NonNull
  public final CustomTextInputLayout customTextInputLayout;

  @NonNull
  public final TextInputEditText edtSecurityAnswer;

  @NonNull
  public final ImageView imvBack;

  @NonNull
  public final ItemSecurityQuestionBinding sq1;

  @NonNull
  public final ItemSecurityQuestionBinding sq2;

  @NonNull
  public final ItemSecurityQuestionBinding sq3;

  @NonNull
  public final LamboTextView txtSecondSecurityQuestionTitle;

  @NonNull
  public final LamboTextView txtTitleChooseSecurityQuestion;

  private FragmentSecondSecurityQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnChooseSecurityQuestion,
      @NonNull CustomTextInputLayout customTextInputLayout,
      @NonNull TextInputEditText edtSecurityAnswer, @NonNull ImageView imvBack,
      @NonNull ItemSecurityQuestionBinding sq1, @NonNull ItemSecurityQuestionBinding sq2,
      @NonNull ItemSecurityQuestionBinding sq3,
      @NonNull LamboTextView txtSecondSecurityQuestionTitle,
      @NonNull LamboTextView txtTitleChooseSecurityQuestion) {
    this.rootView = rootView;
    this.btnChooseSecurityQuestion = btnChooseSecurityQuestion;
    this.customTextInputLayout = customTextInputLayout;
    this.edtSecurityAnswer = edtSecurityAnswer;
    this.imvBack = imvBack;
    this.sq1 = sq1;
    this.sq2 = sq2;
    this.sq3 = sq3;
    this.txtSecondSecurityQuestionTitle = txtSecondSecurityQuestionTitle;
    this.txtTitleChooseSecurityQuestion = txtTitleChooseSecurityQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecondSecurityQuestionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from any container; use the three-argument
    // form when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecondSecurityQuestionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout's own root, which bind
    // needs; the parent is still passed so the root's layout params suit that parent.
    View root = inflater.inflate(R.layout.fragment_second_security_question, parent, false);
    // Attaching is done by hand instead; attachToParent true with a null parent makes addView
    // throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecondSecurityQuestionBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so after a break id still holds the first missing view,
    // which the error then names.
    int id;
    missingId: {
      id = R.id.btnChooseSecurityQuestion;
      LamboButton btnChooseSecurityQuestion = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseSecurityQuestion == null) {
        break missingId;
      }

      id = R.id.customTextInputLayout;
      CustomTextInputLayout customTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (customTextInputLayout == null) {
        break missingId;
      }

      id = R.id.edtSecurityAnswer;
      TextInputEditText edtSecurityAnswer = ViewBindings.findChildViewById(rootView, id);
      if (edtSecurityAnswer == null) {
        break missingId;
      }

      id = R.id.imvBack;
      ImageView imvBack = ViewBindings.findChildViewById(rootView, id);
      if (imvBack == null) {
        break missingId;
      }

      id = R.id.sq1;
      // Found as a plain View because ItemSecurityQuestionBinding knows the row's inner views; it
      // is wrapped before the next lookup runs, so sq1 is bound even if sq2 turns out missing.
      View sq1 = ViewBindings.findChildViewById(rootView, id);
      if (sq1 == null) {
        break missingId;
      }
      ItemSecurityQuestionBinding binding_sq1 = ItemSecurityQuestionBinding.bind(sq1);

      id = R.id.sq2;
      View sq2 = ViewBindings.findChildViewById(rootView, id);
      if (sq2 == null) {
        break missingId;
      }
      ItemSecurityQuestionBinding binding_sq2 = ItemSecurityQuestionBinding.bind(sq2);

      id = R.id.sq3;
      View sq3 = ViewBindings.findChildViewById(rootView, id);
      if (sq3 == null) {
        break missingId;
      }
      ItemSecurityQuestionBinding binding_sq3 = ItemSecurityQuestionBinding.bind(sq3);

      id = R.id.txtSecondSecurityQuestionTitle;
      LamboTextView txtSecondSecurityQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSecondSecurityQuestionTitle == null) {
        break missingId;
      }

      id = R.id.txtTitleChooseSecurityQuestion;
      LamboTextView txtTitleChooseSecurityQuestion = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleChooseSecurityQuestion == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new FragmentSecondSecurityQuestionBinding((ConstraintLayout) rootView,
          btnChooseSecurityQuestion, customTextInputLayout, edtSecurityAnswer, imvBack,
          binding_sq1, binding_sq2, binding_sq3, txtSecondSecurityQuestionTitle,
          txtTitleChooseSecurityQuestion);
    }
    // Only reached through a break. Example: if edtSecurityAnswer is absent, the first two lookups
    // succeed, the third leaves id as R.id.edtSecurityAnswer, later views are never searched, and
    // the message ends with that id's full package:id/edtSecurityAnswer name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
