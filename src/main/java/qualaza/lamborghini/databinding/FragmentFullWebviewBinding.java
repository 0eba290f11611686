/*
 * Binds a layout holding a web view and a progress bar to typed fields. inflate builds the tree
 * from the layout resource and passes its root to bind. bind looks up the two children by id and
 * either returns the binding or throws a NullPointerException naming the id that was not found.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

public final class FragmentFullWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  /**
   * Refers to the same ConstraintLayout as rootView, because bind fills both from one cast of the
   * root.
   */
  @NonNull
  public final ConstraintLayout webviewMainLayout;

  private FragmentFullWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull WebView webView,
      @NonNull ConstraintLayout webviewMainLayout) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.webView = webView;
    this.webviewMainLayout = webviewMainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFullWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFullWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; a requested attachment happens through addView, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_full_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup, so it needs no null check but throws a
      // ClassCastException for a root of another type.
      ConstraintLayout webviewMainLayout = (ConstraintLayout) rootView;

      return new FragmentFullWebviewBinding((ConstraintLayout) rootView, progressBar, webView,
          webviewMainLayout);
    }
    // id still holds the id whose lookup failed, so the message names either progress_bar or
    // webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
