/*
 * Binds the progress bar, toolbar and web view of the fragment_webview layout to typed public
 * fields. Callers inflate through either inflate method, or pass an inflated root to bind. Every
 * path ends in bind, which checks three child ids in a fixed order and throws on the first one
 * that is absent. The root doubles as webviewMainLayout, so the binding exposes it under two
 * names.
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
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final WebView webView;

  /**
   * Refers to the same object as rootView; it is not a separate child view.
   */
  @NonNull
  public final ConstraintLayout webviewMainLayout;

  private FragmentWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull LamboToolbar toolbar, @NonNull WebView webView,
      @NonNull ConstraintLayout webviewMainLayout) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webView = webView;
    this.webviewMainLayout = webviewMainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller is responsible for placing
    // getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate hand back the layout root itself, which bind requires. Attaching
    // is done by hand afterwards, and only then is a non-null parent needed.
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run progress bar, toolbar, web view. If the first two exist but the web view does
      // not, id still holds R.id.webView when the block is left, and the message names that entry.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is this view, and it is not among the children that are searched, so it is cast
      // instead. A root of another class throws ClassCastException here.
      ConstraintLayout webviewMainLayout = (ConstraintLayout) rootView;

      return new FragmentWebviewBinding((ConstraintLayout) rootView, progressBar, toolbar, webView,
          webviewMainLayout);
    }
    // The id's resource name, in package:type/entry form, is appended to the message so a layout
    // mismatch can be traced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
