/*
 * Holds typed references to the views of the fragment_vts_security_question layout, whose root is
 * a ConstraintLayout. The inflate methods inflate that layout and hand its root to bind. bind
 * finds each required child by id, in declaration order, and either builds the binding or throws
 * with the first missing id. Fields are final, so an instance always holds exactly the views found
 * during that one bind call.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.FillableCustomView;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

public final class FragmentVtsSecurityQuestionBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the view it is given to ConstraintLayout, and only after
   * all eight child lookups succeed.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final LamboButton btnSetSecurityQuestions;

  @NonNull public final FillableCustomView fcvBirthDate;

  @NonNull public final FillableCustomView fcvSecureQuestion;

  @NonNull public final ToolbarWithPageIndicator toolbar;

  @NonNull public final LamboTextView txtSecurityQuestion1title;

  @NonNull public final LamboTextView txtSecurityQuestion2title;

  @NonNull public final LamboTextView txtSecurityQuestionSubtitle;

  @NonNull public final LamboTextView txtSecurityQuestionTitle;

  /**
   * Private; only bind calls it, after every view has been found.
   */
  private FragmentVtsSecurityQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnSetSecurityQuestions, @NonNull FillableCustomView fcvBirthDate,
      @NonNull FillableCustomView fcvSecureQuestion, @NonNull ToolbarWithPageIndicator toolbar,
      @NonNull LamboTextView txtSecurityQuestion1title,
      @NonNull LamboTextView txtSecurityQuestion2title,
      @NonNull LamboTextView txtSecurityQuestionSubtitle,
      @NonNull LamboTextView txtSecurityQuestionTitle) {
    this.rootView = rootView;
    this.btnSetSecurityQuestions = btnSetSecurityQuestions;
    this.fcvBirthDate = fcvBirthDate;
    this.fcvSecureQuestion = fcvSecureQuestion;
    this.toolbar = toolbar;
    this.txtSecurityQuestion1title = txtSecurityQuestion1title;
    this.txtSecurityQuestion2title = txtSecurityQuestion2title;
    this.txtSecurityQuestionSubtitle = txtSecurityQuestionSubtitle;
    this.txtSecurityQuestionTitle = txtSecurityQuestionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVtsSecurityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root comes back with no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVtsSecurityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the inflated root is returned. Attachment, if asked for,
    // happens in the next step.
    View root = inflater.inflate(R.layout.fragment_vts_security_question, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVtsSecurityQuestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The first failed lookup ends the block with id still holding that view's id. For example, if
    // fcvBirthDate and toolbar are both absent, fcvBirthDate is the one reported.
    missingId: {
      id = R.id.btnSetSecurityQuestions;
      // Null means no view with this id exists below rootView. A view of another class fails the
      // implicit cast with ClassCastException instead.
      LamboButton btnSetSecurityQuestions = ViewBindings.findChildViewById(rootView, id);
      if (btnSetSecurityQuestions == null) {
        break missingId;
      }

      id = R.id.fcvBirthDate;
      FillableCustomView fcvBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (fcvBirthDate == null) {
        break missingId;
      }

      id = R.id.fcvSecureQuestion;
      FillableCustomView fcvSecureQuestion = ViewBindings.findChildViewById(rootView, id);
      if (fcvSecureQuestion == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarWithPageIndicator toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtSecurityQuestion1title;
      LamboTextView txtSecurityQuestion1title = ViewBindings.findChildViewById(rootView, id);
      if (txtSecurityQuestion1title == null) {
        break missingId;
      }

      id = R.id.txtSecurityQuestion2title;
      LamboTextView txtSecurityQuestion2title = ViewBindings.findChildViewById(rootView, id);
      if (txtSecurityQuestion2title == null) {
        break missingId;
      }

      id = R.id.txtSecurityQuestionSubtitle;
      LamboTextView txtSecurityQuestionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSecurityQuestionSubtitle == null) {
        break missingId;
      }

      id = R.id.txtSecurityQuestionTitle;
      LamboTextView txtSecurityQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSecurityQuestionTitle == null) {
        break missingId;
      }

      // All eight lookups returned views at this point.
      return new FragmentVtsSecurityQuestionBinding((ConstraintLayout) rootView,
          btnSetSecurityQuestions, fcvBirthDate, fcvSecureQuestion, toolbar,
          txtSecurityQuestion1title, txtSecurityQuestion2title, txtSecurityQuestionSubtitle,
          txtSecurityQuestionTitle);
    }
    // The lookup throws if id is not a known resource. Here it always comes from R, so the message
    // carries a name such as "qualaza.lamborghini:id/fcvBirthDate".
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException carrying its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
