/*
 * Binds the three children of the fragment_marketplace_pdf layout, two ImageViews and a PDFView,
 * to typed fields. inflate builds the layout and forwards its root to bind, which looks up each
 * child in order and constructs the binding only if all are found; otherwise it throws a
 * NullPointerException naming the first missing id.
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

import com.github.barteksc.pdfviewer.PDFView;

import qualaza.lamborghini.R;

public final class FragmentMarketplacePdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imvBack;

  @NonNull
  public final ImageView imvDownload;

  /**
   * Only the view reference is held here; nothing in this class loads a document into it, so the
   * caller must supply one.
   */
  @NonNull
  public final PDFView pdfDocument;

  private FragmentMarketplacePdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imvBack, @NonNull ImageView imvDownload, @NonNull PDFView pdfDocument) {
    this.rootView = rootView;
    this.imvBack = imvBack;
    this.imvDownload = imvDownload;
    this.pdfDocument = pdfDocument;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketplacePdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketplacePdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachToParent true requires a non-null parent,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_marketplace_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketplacePdfBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.imvBack;
      ImageView imvBack = ViewBindings.findChildViewById(rootView, id);
      if (imvBack == null) {
        break missingId;
      }

      id = R.id.imvDownload;
      ImageView imvDownload = ViewBindings.findChildViewById(rootView, id);
      if (imvDownload == null) {
        break missingId;
      }

      id = R.id.pdfDocument;
      PDFView pdfDocument = ViewBindings.findChildViewById(rootView, id);
      if (pdfDocument == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; otherwise it throws
      // after all three lookups have succeeded.
      return new FragmentMarketplacePdfBinding((ConstraintLayout) rootView, imvBack, imvDownload,
          pdfDocument);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
