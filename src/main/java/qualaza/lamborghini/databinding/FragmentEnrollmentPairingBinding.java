/*
 * Maps fragment_enrollment_pairing into nineteen typed child fields plus the ConstraintLayout
 * root. The children are a support button, an image, three plain View children, a progress bar, a
 * scroll view, numbered title and text views, a subtitle, a page-indicator toolbar, and a pairing
 * title and subtitle. Callers either use inflate, which creates the tree and then binds it, or
 * call bind on a tree already inflated from this layout. bind looks up every child by id in field
 * order and builds the object only when all are present; otherwise it throws a
 * NullPointerException carrying the missing view's resource name, so a live instance never has a
 * null field.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

public final class FragmentEnrollmentPairingBinding implements ViewBinding {
  /**
   * Returned by getRoot(); all nineteen other fields are looked up beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnPairingSupport;

  @NonNull
  public final AppCompatImageView imgTutorial;

  /**
   * line1 through line3 are typed only as View, so callers get no widget-specific API from them
   * without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final ProgressBar pairingProgressBar;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final LamboTextView subtitle4;

  @NonNull
  public final LamboTextView title1;

  @NonNull
  public final LamboTextView title2;

  @NonNull
  public final LamboTextView title3;

  @NonNull
  public final LamboTextView title4;

  @NonNull
  public final ToolbarWithPageIndicator toolbarWithPageIndicator;

  @NonNull
  public final LamboTextView txt1;

  @NonNull
  public final LamboTextView txt2;

  @NonNull
  public final LamboTextView txt3;

  @NonNull
  public final LamboTextView txt4;

  @NonNull
  public final LamboTextView txtPairingSubtitle;

  @NonNull
  public final LamboTextView txtPairingTitle;

  /**
   * Private: the only way to get an instance is through bind, which ensures every argument was
   * found.
   */
  private FragmentEnrollmentPairingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnPairingSupport, @NonNull AppCompatImageView imgTutorial,
      @NonNull View line1, @NonNull View line2, @NonNull View line3,
      @NonNull ProgressBar pairingProgressBar, @NonNull ScrollView scrollView2,
      @NonNull LamboTextView subtitle4, @NonNull LamboTextView title1,
      @NonNull LamboTextView title2, @NonNull LamboTextView title3, @NonNull LamboTextView title4,
      @NonNull ToolbarWithPageIndicator toolbarWithPageIndicator, @NonNull LamboTextView txt1,
      @NonNull LamboTextView txt2, @NonNull LamboTextView txt3, @NonNull LamboTextView txt4,
      @NonNull LamboTextView txtPairingSubtitle, @NonNull LamboTextView txtPairingTitle) {
    this.rootView = rootView;
    this.btnPairingSupport = btnPairingSupport;
    this.imgTutorial = imgTutorial;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.pairingProgressBar = pairingProgressBar;
    this.scrollView2 = scrollView2;
    this.subtitle4 = subtitle4;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
    this.toolbarWithPageIndicator = toolbarWithPageIndicator;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.txt3 = txt3;
    this.txt4 = txt4;
    this.txtPairingSubtitle = txtPairingSubtitle;
    this.txtPairingTitle = txtPairingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnrollmentPairingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root has no parent and is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnrollmentPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params. attachToRoot stays false, so
    // the returned view is the layout root that bind needs.
    View root = inflater.inflate(R.layout.fragment_enrollment_pairing, parent, false);
    // When this flag is true, parent must be non-null, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a view is missing, the exception is thrown with the
    // root already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEnrollmentPairingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, which is how the error path below knows which of the
    // nineteen views failed. Checks run top to bottom and stop at the first null.
    missingId: {
      id = R.id.btnPairingSupport;
      LamboButton btnPairingSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnPairingSupport == null) {
        break missingId;
      }

      id = R.id.imgTutorial;
      AppCompatImageView imgTutorial = ViewBindings.findChildViewById(rootView, id);
      if (imgTutorial == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.pairingProgressBar;
      ProgressBar pairingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pairingProgressBar == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.subtitle4;
      LamboTextView subtitle4 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle4 == null) {
        break missingId;
      }

      id = R.id.title1;
      LamboTextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      LamboTextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      LamboTextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.title4;
      LamboTextView title4 = ViewBindings.findChildViewById(rootView, id);
      if (title4 == null) {
        break missingId;
      }

      // Example: if both toolbarWithPageIndicator and txt1 are absent, the break happens here, and
      // only toolbarWithPageIndicator is reported.
      id = R.id.toolbarWithPageIndicator;
      ToolbarWithPageIndicator toolbarWithPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWithPageIndicator == null) {
        break missingId;
      }

      id = R.id.txt1;
      LamboTextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.txt2;
      LamboTextView txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      id = R.id.txt3;
      LamboTextView txt3 = ViewBindings.findChildViewById(rootView, id);
      if (txt3 == null) {
        break missingId;
      }

      id = R.id.txt4;
      LamboTextView txt4 = ViewBindings.findChildViewById(rootView, id);
      if (txt4 == null) {
        break missingId;
      }

      id = R.id.txtPairingSubtitle;
      LamboTextView txtPairingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPairingSubtitle == null) {
        break missingId;
      }

      id = R.id.txtPairingTitle;
      LamboTextView txtPairingTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPairingTitle == null) {
        break missingId;
      }

      // rootView is cast rather than looked up, so a layout whose root is not a ConstraintLayout
      // fails here with ClassCastException even when all children exist.
      return new FragmentEnrollmentPairingBinding((ConstraintLayout) rootView, btnPairingSupport,
          imgTutorial, line1, line2, line3, pairingProgressBar, scrollView2, subtitle4, title1,
          title2, title3, title4, toolbarWithPageIndicator, txt1, txt2, txt3, txt4,
          txtPairingSubtitle, txtPairingTitle);
    }
    // Reached only through a break. The resource name gives the message a readable id instead of a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
