/*
 * Binds the fragment_alexa_terms_and_conditions layout to a PDFView, a progress bar and a toolbar,
 * found by id under the root. The root doubles as webviewMainLayout. inflate builds the tree and
 * calls bind, which throws on the first missing view or a root that is not a ConstraintLayout, so
 * any returned binding has all four fields non-null.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentAlexaTermsAndConditionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LamboToolbar toolbar;

  /**
   * Same object as getRoot(); bind assigns the root itself instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout webviewMainLayout;

  private FragmentAlexaTermsAndConditionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull PDFView pdfView, @NonNull ProgressBar progressBar, @NonNull LamboToolbar toolbar,
      @NonNull ConstraintLayout webviewMainLayout) {
    this.rootView = rootView;
    this.pdfView = pdfView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webviewMainLayout = webviewMainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlexaTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without container layout params; the caller
    // must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlexaTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; the parent only supplies
    // layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_alexa_terms_and_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlexaTermsAndConditionsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // findChildViewById never matches the root, so the root is used directly; a root of another
      // type throws ClassCastException here.
      ConstraintLayout webviewMainLayout = (ConstraintLayout) rootView;

      return new FragmentAlexaTermsAndConditionsBinding((ConstraintLayout) rootView, pdfView,
          progressBar, toolbar, webviewMainLayout);
    }
    // id holds the last value assigned before the break, which is the missing view, such as
    // qualaza.lamborghini:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
