/*
 * Binds the fragment_vts_download_certificate layout, a PDF view plus back and download image
 * views, to typed fields. inflate builds the tree and passes its root to bind. bind checks each
 * child id in turn and either returns an instance holding the three children and the root, or
 * throws naming the first id not found.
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

public final class FragmentVtsDownloadCertificateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final PDFView certificatePdf;

    @NonNull
    public final ImageView imvBack;

    @NonNull
    public final ImageView imvDownload;

    private FragmentVtsDownloadCertificateBinding(@NonNull ConstraintLayout rootView,
        @NonNull PDFView certificatePdf, @NonNull ImageView imvBack,
        @NonNull ImageView imvDownload) {
      this.rootView = rootView;
      this.certificatePdf = certificatePdf;
      this.imvBack = imvBack;
      this.imvDownload = imvDownload;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static FragmentVtsDownloadCertificateBinding inflate(@NonNull LayoutInflater inflater) {
      // A null parent leaves the inflated root without layout params until it is added to a
      // container.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVtsDownloadCertificateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false so the parent only supplies layout params; addView below attaches,
      // and it needs a non-null parent when attachToParent is true.
      View root = inflater.inflate(R.layout.fragment_vts_download_certificate, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static FragmentVtsDownloadCertificateBinding bind(@NonNull View rootView) {
      // Each missing view breaks out with its id so the error can name it.
      int id;
      missingId: {
        id = R.id.certificatePdf;
        // The lookup result is cast to the declared type, so a view of another class under this id
        // fails with a cast error instead of the missing-view message.
        PDFView certificatePdf = ViewBindings.findChildViewById(rootView, id);
        if (certificatePdf == null) {
          break missingId;
        }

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

        // Casting the root only after all three lookups means a missing child is reported before a
        // wrong root type.
        return new FragmentVtsDownloadCertificateBinding((ConstraintLayout) rootView, certificatePdf,
            imvBack, imvDownload);
      }
      // id is whichever lookup failed; with certificatePdf present but imvBack absent, the
      // exception reads Missing required view with ID: <package>:id/imvBack.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
