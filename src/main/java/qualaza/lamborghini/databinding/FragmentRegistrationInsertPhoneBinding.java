/*
 * Holds typed references to the views of the fragment_registration_insert_phone layout, so screen
 * code reaches them as fields instead of through repeated id lookups. Either inflate overload
 * builds the layout and hands its root to bind. bind can also be called directly on a tree that is
 * already inflated; it finds all fourteen child views in a fixed order and passes them to the
 * private constructor. Every field is final and set once, so a binding stays tied to the one root
 * it was built from. A failed lookup produces an exception naming the first absent id, never a
 * partly filled object.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

public final class FragmentRegistrationInsertPhoneBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which fulfils the ViewBinding contract; it is
   * the same view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnConfirm;

  @NonNull
  public final FrameLayout divInputNumber;

  @NonNull
  public final FrameLayout divInputPrefix;

  @NonNull
  public final FrameLayout framePrefixSearch;

  @NonNull
  public final ImageView imgBlur;

  @NonNull
  public final ImageView imgBottomBtn;

  @NonNull
  public final ImageView imgPattern;

  @NonNull
  public final ImageView imgPrefixFlag;

  @NonNull
  public final ToolbarWithPageIndicator toolbar;

  @NonNull
  public final LamboTextView txtInputPhone;

  @NonNull
  public final LamboTextView txtRegistrationDesc;

  @NonNull
  public final LamboTextView txtRegistrationWelcome;

  @NonNull
  public final LamboTextView txtTelPrefix;

  @NonNull
  public final EditText txtTelephoneNumber;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found and is non-null.
   */
  private FragmentRegistrationInsertPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnConfirm, @NonNull FrameLayout divInputNumber,
      @NonNull FrameLayout divInputPrefix, @NonNull FrameLayout framePrefixSearch,
      @NonNull ImageView imgBlur, @NonNull ImageView imgBottomBtn, @NonNull ImageView imgPattern,
      @NonNull ImageView imgPrefixFlag, @NonNull ToolbarWithPageIndicator toolbar,
      @NonNull LamboTextView txtInputPhone, @NonNull LamboTextView txtRegistrationDesc,
      @NonNull LamboTextView txtRegistrationWelcome, @NonNull LamboTextView txtTelPrefix,
      @NonNull EditText txtTelephoneNumber) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.divInputNumber = divInputNumber;
    this.divInputPrefix = divInputPrefix;
    this.framePrefixSearch = framePrefixSearch;
    this.imgBlur = imgBlur;
    this.imgBottomBtn = imgBottomBtn;
    this.imgPattern = imgPattern;
    this.imgPrefixFlag = imgPrefixFlag;
    this.toolbar = toolbar;
    this.txtInputPhone = txtInputPhone;
    this.txtRegistrationDesc = txtRegistrationDesc;
    this.txtRegistrationWelcome = txtRegistrationWelcome;
    this.txtTelPrefix = txtTelPrefix;
    this.txtTelephoneNumber = txtTelephoneNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * For callers with no parent: passing null means the inflated root gets no layout params derived
   * from a parent, and it is never attached.
   */
  @NonNull
  public static FragmentRegistrationInsertPhoneBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationInsertPhoneBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, which is what bind needs. Attaching, when asked for, is done by addView below. In
    // that case parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_registration_insert_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, because the constructor call casts it. A view found under
   * one of these ids but of another class fails with ClassCastException at its typed assignment.
   */
  @NonNull
  public static FragmentRegistrationInsertPhoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Reaching the end of this labeled block means every view was found. Any break skips the
    // return and goes to the error path with id still holding the failing lookup. Only the first
    // missing view is reported, because the lookups after it never run.
    missingId: {
      id = R.id.btnConfirm;
      LamboButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.divInputNumber;
      FrameLayout divInputNumber = ViewBindings.findChildViewById(rootView, id);
      if (divInputNumber == null) {
        break missingId;
      }

      id = R.id.divInputPrefix;
      FrameLayout divInputPrefix = ViewBindings.findChildViewById(rootView, id);
      if (divInputPrefix == null) {
        break missingId;
      }

      id = R.id.framePrefixSearch;
      FrameLayout framePrefixSearch = ViewBindings.findChildViewById(rootView, id);
      if (framePrefixSearch == null) {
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

      id = R.id.imgPrefixFlag;
      ImageView imgPrefixFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgPrefixFlag == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarWithPageIndicator toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtInputPhone;
      LamboTextView txtInputPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtInputPhone == null) {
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

      id = R.id.txtTelPrefix;
      LamboTextView txtTelPrefix = ViewBindings.findChildViewById(rootView, id);
      if (txtTelPrefix == null) {
        break missingId;
      }

      id = R.id.txtTelephoneNumber;
      EditText txtTelephoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtTelephoneNumber == null) {
        break missingId;
      }

      return new FragmentRegistrationInsertPhoneBinding((ConstraintLayout) rootView, btnConfirm,
          divInputNumber, divInputPrefix, framePrefixSearch, imgBlur, imgBottomBtn, imgPattern,
          imgPrefixFlag, toolbar, txtInputPhone, txtRegistrationDesc, txtRegistrationWelcome,
          txtTelPrefix, txtTelephoneNumber);
    }
    // Example: if btnConfirm is found but divInputNumber is not, id holds R.id.divInputNumber, and
    // the message ends with that resource name in package:id/divInputNumber form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
