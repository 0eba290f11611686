/*
 * Binds an inflated password-reset code screen rooted in a ConstraintLayout to nineteen typed
 * child references. These are two LamboMaterialButtons, a ProgressBar, six EditTexts, five plain
 * Views named f1 to f5, a toolbar, two LamboTextViews and two more plain Views. Both inflate
 * overloads inflate the layout and hand its root to bind, and bind may also be called directly on
 * a view inflated elsewhere. Either way bind must locate every one of the nineteen children, or no
 * binding is returned.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

/**
 * Holds the views of the fragment_reset_password_code layout, as ResetPasswordCodeFragment reads them.
 */
public final class FragmentResetPasswordCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnConfirm;

  @NonNull
  public final LamboMaterialButton btnSmallSave;

  @NonNull
  public final ProgressBar circularProgress;

  @NonNull
  public final EditText et1;

  @NonNull
  public final EditText et2;

  @NonNull
  public final EditText et3;

  @NonNull
  public final EditText et4;

  @NonNull
  public final EditText et5;

  @NonNull
  public final EditText et6;

  @NonNull
  public final View f1;

  @NonNull
  public final View f2;

  @NonNull
  public final View f3;

  @NonNull
  public final View f4;

  @NonNull
  public final View f5;

  @NonNull
  public final ToolbarWithPageIndicator toolbar;

  @NonNull
  public final LamboTextView txtInsertCodeDesc;

  @NonNull
  public final LamboTextView txtInsertCodeTitle;

  @NonNull
  public final View vBottomLine;

  @NonNull
  public final View vSmallBottomLine;

  /**
   * Private and reached only from bind, which passes all nineteen references already checked for
   * null. Many parameters share a type: six EditTexts and seven Views. A swapped argument in
   * bind's call would therefore still compile and silently bind the wrong view to a field.
   */
  private FragmentResetPasswordCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnConfirm,
      @NonNull LamboMaterialButton btnSmallSave,
      @NonNull ProgressBar circularProgress,
      @NonNull EditText et1,
      @NonNull EditText et2,
      @NonNull EditText et3,
      @NonNull EditText et4,
      @NonNull EditText et5,
      @NonNull EditText et6,
      @NonNull View f1,
      @NonNull View f2,
      @NonNull View f3,
      @NonNull View f4,
      @NonNull View f5,
      @NonNull ToolbarWithPageIndicator toolbar,
      @NonNull LamboTextView txtInsertCodeDesc,
      @NonNull LamboTextView txtInsertCodeTitle,
      @NonNull View vBottomLine,
      @NonNull View vSmallBottomLine) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnSmallSave = btnSmallSave;
    this.circularProgress = circularProgress;
    this.et1 = et1;
    this.et2 = et2;
    this.et3 = et3;
    this.et4 = et4;
    this.et5 = et5;
    this.et6 = et6;
    this.f1 = f1;
    this.f2 = f2;
    this.f3 = f3;
    this.f4 = f4;
    this.f5 = f5;
    this.toolbar = toolbar;
    this.txtInsertCodeDesc = txtInsertCodeDesc;
    this.txtInsertCodeTitle = txtInsertCodeTitle;
    this.vBottomLine = vBottomLine;
    this.vSmallBottomLine = vSmallBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the root gets no layout params
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the returned view is the layout's own root, not the
    // parent; parent still supplies layout params. Adding to the parent afterwards needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_reset_password_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordCodeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each step sets id before its lookup, so at any break id holds the ID that came back null.
    // The nineteen checks run in field order: if btnSmallSave and vBottomLine are both absent,
    // only btnSmallSave is reported.
    missingId: {
      id = R.id.btnConfirm;
      LamboMaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnSmallSave;
      LamboMaterialButton btnSmallSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSmallSave == null) {
        break missingId;
      }

      id = R.id.circularProgress;
      ProgressBar circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.et1;
      EditText et1 = ViewBindings.findChildViewById(rootView, id);
      if (et1 == null) {
        break missingId;
      }

      id = R.id.et2;
      EditText et2 = ViewBindings.findChildViewById(rootView, id);
      if (et2 == null) {
        break missingId;
      }

      id = R.id.et3;
      EditText et3 = ViewBindings.findChildViewById(rootView, id);
      if (et3 == null) {
        break missingId;
      }

      id = R.id.et4;
      EditText et4 = ViewBindings.findChildViewById(rootView, id);
      if (et4 == null) {
        break missingId;
      }

      id = R.id.et5;
      EditText et5 = ViewBindings.findChildViewById(rootView, id);
      if (et5 == null) {
        break missingId;
      }

      id = R.id.et6;
      EditText et6 = ViewBindings.findChildViewById(rootView, id);
      if (et6 == null) {
        break missingId;
      }

      id = R.id.f1;
      // Declared as plain View, so a view of any class with this ID passes. The typed lookups,
      // such as the EditTexts, instead throw ClassCastException when the found view is of another
      // class.
      View f1 = ViewBindings.findChildViewById(rootView, id);
      if (f1 == null) {
        break missingId;
      }

      id = R.id.f2;
      View f2 = ViewBindings.findChildViewById(rootView, id);
      if (f2 == null) {
        break missingId;
      }

      id = R.id.f3;
      View f3 = ViewBindings.findChildViewById(rootView, id);
      if (f3 == null) {
        break missingId;
      }

      id = R.id.f4;
      View f4 = ViewBindings.findChildViewById(rootView, id);
      if (f4 == null) {
        break missingId;
      }

      id = R.id.f5;
      View f5 = ViewBindings.findChildViewById(rootView, id);
      if (f5 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarWithPageIndicator toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtInsertCodeDesc;
      LamboTextView txtInsertCodeDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtInsertCodeDesc == null) {
        break missingId;
      }

      id = R.id.txtInsertCodeTitle;
      LamboTextView txtInsertCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtInsertCodeTitle == null) {
        break missingId;
      }

      id = R.id.vBottomLine;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      id = R.id.vSmallBottomLine;
      View vSmallBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vSmallBottomLine == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The root cast fails with
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentResetPasswordCodeBinding((ConstraintLayout) rootView, btnConfirm, btnSmallSave, circularProgress, et1, et2, et3, et4, et5, et6, f1, f2, f3, f4, f5, toolbar, txtInsertCodeDesc, txtInsertCodeTitle, vBottomLine, vSmallBottomLine);
    }
    // Runs only after a break. The integer ID is turned into its resource name so the
    // NullPointerException message names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
