/*
 * Resolves the fragment_your_experience_privacy_and_terms layout's PDFView, progress bar and
 * toolbar into typed fields. The inflate overloads build that layout and hand its root to bind.
 * bind looks up pdfView, progressBar and toolbar in that order, and either constructs the binding
 * or throws naming the first absent one.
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

public final class FragmentYourExperiencePrivacyAndTermsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the view is bound; nothing here loads a document into it.
   */
  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LamboToolbar toolbar;

  private FragmentYourExperiencePrivacyAndTermsBinding(@NonNull ConstraintLayout rootView,
      @NonNull PDFView pdfView, @NonNull ProgressBar progressBar, @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.pdfView = pdfView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYourExperiencePrivacyAndTermsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent only supplies layout params; the root is attached by addView only when attachToParent
   * is true, which then needs a non-null parent.
   */
  @NonNull
  public static FragmentYourExperiencePrivacyAndTermsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_your_experience_privacy_and_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYourExperiencePrivacyAndTermsBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // If pdfView is absent the search stops there, so a missing progressBar or toolbar goes
    // unreported until pdfView is found.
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

      // The root is cast to ConstraintLayout only after all three lookups succeed.
      return new FragmentYourExperiencePrivacyAndTermsBinding((ConstraintLayout) rootView, pdfView,
          progressBar, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
