/*
 * Holds typed references to the views of fragment_enrollment: a button, two check boxes with their
 * containers and texts, a toolbar with page indicator, and title and subtitle texts. inflate
 * creates the tree and delegates to bind, which finds each of the ten children by id in a fixed
 * order and builds the holder through the private constructor. The root must be a ConstraintLayout
 * and is exposed by getRoot. If any child is absent, bind throws a NullPointerException naming the
 * first one missing, so a successfully built instance has every field non-null.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

public final class FragmentEnrollmentBinding implements ViewBinding {
  /**
   * The layout root; every other field is a descendant found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnAcceptCondition;

  @NonNull
  public final CheckBox ckbPrivacy;

  @NonNull
  public final CheckBox ckbTerms;

  @NonNull
  public final ConstraintLayout clPrivacy;

  @NonNull
  public final ConstraintLayout clTerms;

  @NonNull
  public final ToolbarWithPageIndicator toolbarWithPageIndicator;

  @NonNull
  public final LamboTextView tvPrivacy;

  @NonNull
  public final LamboTextView tvSubtitle;

  @NonNull
  public final LamboTextView tvTerms;

  @NonNull
  public final LamboTextView tvTitle;

  /**
   * Only bind calls this, once all ten lookups have succeeded.
   */
  private FragmentEnrollmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnAcceptCondition, @NonNull CheckBox ckbPrivacy,
      @NonNull CheckBox ckbTerms, @NonNull ConstraintLayout clPrivacy,
      @NonNull ConstraintLayout clTerms, @NonNull ToolbarWithPageIndicator toolbarWithPageIndicator,
      @NonNull LamboTextView tvPrivacy, @NonNull LamboTextView tvSubtitle,
      @NonNull LamboTextView tvTerms, @NonNull LamboTextView tvTitle) {
    this.rootView = rootView;
    this.btnAcceptCondition = btnAcceptCondition;
    this.ckbPrivacy = ckbPrivacy;
    this.ckbTerms = ckbTerms;
    this.clPrivacy = clPrivacy;
    this.clTerms = clTerms;
    this.toolbarWithPageIndicator = toolbarWithPageIndicator;
    this.tvPrivacy = tvPrivacy;
    this.tvSubtitle = tvSubtitle;
    this.tvTerms = tvTerms;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnrollmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, which leaves the caller to place getRoot() in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnrollmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false means inflate returns the layout root itself, which bind expects;
    // attaching to parent happens explicitly afterward.
    View root = inflater.inflate(R.layout.fragment_enrollment, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnrollmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out skips construction and falls through to the error path, with id set to the
    // lookup that failed.
    missingId: {
      id = R.id.btnAcceptCondition;
      LamboMaterialButton btnAcceptCondition = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptCondition == null) {
        break missingId;
      }

      id = R.id.ckbPrivacy;
      CheckBox ckbPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (ckbPrivacy == null) {
        break missingId;
      }

      id = R.id.ckbTerms;
      CheckBox ckbTerms = ViewBindings.findChildViewById(rootView, id);
      if (ckbTerms == null) {
        break missingId;
      }

      id = R.id.clPrivacy;
      ConstraintLayout clPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacy == null) {
        break missingId;
      }

      id = R.id.clTerms;
      ConstraintLayout clTerms = ViewBindings.findChildViewById(rootView, id);
      if (clTerms == null) {
        break missingId;
      }

      id = R.id.toolbarWithPageIndicator;
      ToolbarWithPageIndicator toolbarWithPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWithPageIndicator == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      LamboTextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      LamboTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      LamboTextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LamboTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a ConstraintLayout.
      return new FragmentEnrollmentBinding((ConstraintLayout) rootView, btnAcceptCondition,
          ckbPrivacy, ckbTerms, clPrivacy, clTerms, toolbarWithPageIndicator, tvPrivacy, tvSubtitle,
          tvTerms, tvTitle);
    }
    // getResourceName turns the numeric id into package:type/entry text for the message; for
    // example, a missing ckbTerms gives <package>:id/ckbTerms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
