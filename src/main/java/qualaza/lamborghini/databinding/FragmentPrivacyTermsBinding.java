/*
 * Inflates a layout holding a PDFView, a ProgressBar and a toolbar, and keeps typed references to
 * them. The root is also kept under its own field name. Each inflate overload hands the new view
 * to bind, which either fills every field or throws.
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

public final class FragmentPrivacyTermsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final ConstraintLayout webviewMainLayout;

  private FragmentPrivacyTermsBinding(@NonNull ConstraintLayout rootView, @NonNull PDFView pdfView,
      @NonNull ProgressBar progressBar, @NonNull LamboToolbar toolbar,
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
  public static FragmentPrivacyTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching waits for the attachToParent check, which
    // needs a non-null parent when true.
    View root = inflater.inflate(R.layout.fragment_privacy_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyTermsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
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

      // The root is reused here, not looked up, so webviewMainLayout and getRoot() are the same
      // object. A root of another type fails this cast with ClassCastException, not the
      // missing-view error.
      ConstraintLayout webviewMainLayout = (ConstraintLayout) rootView;

      return new FragmentPrivacyTermsBinding((ConstraintLayout) rootView, pdfView, progressBar,
          toolbar, webviewMainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the three looked-up views can be reported here. The root cast above fails on its own.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
