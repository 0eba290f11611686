/*
 * Wraps an inflated registration-code screen whose root is a ConstraintLayout, giving typed final
 * references to nine children: a confirm button, six EditTexts, a toolbar and a description text.
 * Callers either use one of the two inflate overloads, which both end in bind, or pass an already
 * inflated view straight to bind. bind resolves every child before the private constructor runs,
 * so an instance only exists when all nine were found, and every public field is then non-null.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
 * Holds the views of the fragment_registration_insert_code layout, as RegistrationInsertCodeFragment reads them.
 */
public final class FragmentRegistrationInsertCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnConfirm;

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
  public final ToolbarWithPageIndicator toolbar;

  @NonNull
  public final LamboTextView txtRegistrationDesc;

  /**
   * Private so that bind is the only way in; it stores the references as given and does no checks
   * of its own.
   */
  private FragmentRegistrationInsertCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnConfirm,
      @NonNull EditText et1,
      @NonNull EditText et2,
      @NonNull EditText et3,
      @NonNull EditText et4,
      @NonNull EditText et5,
      @NonNull EditText et6,
      @NonNull ToolbarWithPageIndicator toolbar,
      @NonNull LamboTextView txtRegistrationDesc) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.et1 = et1;
    this.et2 = et2;
    this.et3 = et3;
    this.et4 = et4;
    this.et5 = et5;
    this.et6 = et6;
    this.toolbar = toolbar;
    this.txtRegistrationDesc = txtRegistrationDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationInsertCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationInsertCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so this call returns the layout's own root rather
    // than the parent, and bind gets that root either way; the parent only supplies layout params.
    // With attachToParent true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_registration_insert_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationInsertCodeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call. id always holds the
    // ID checked last, so after a break it names the view that came back null. If et3 and et5 are
    // both absent, the search stops at et3 and only et3 is named.
    missingId: {
      id = R.id.btnConfirm;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with this ID but of another class throws ClassCastException instead of being reported
      // missing.
      LamboButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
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

      id = R.id.toolbar;
      ToolbarWithPageIndicator toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtRegistrationDesc;
      LamboTextView txtRegistrationDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtRegistrationDesc == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; otherwise this cast throws ClassCastException
      // after all children were found.
      return new FragmentRegistrationInsertCodeBinding((ConstraintLayout) rootView, btnConfirm, et1, et2, et3, et4, et5, et6, toolbar, txtRegistrationDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
