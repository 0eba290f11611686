/*
 * Binds the marketplace web view layout to typed view references. The inflate methods turn the
 * layout resource into a view tree, and bind finds the toolbar and web view beneath its
 * ConstraintLayout root. The private constructor then stores them in final fields, so a binding
 * that is returned always has both views set. A missing view ends in an exception that names its
 * resource.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentMarketplaceWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final WebView webView;

  private FragmentMarketplaceWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboToolbar toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketplaceWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketplaceWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attachment is
    // always false here. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_marketplace_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketplaceWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps out of the labeled block with id still holding the resource that
    // was not found. For example, if toolbar is found but webView is absent, id is left at
    // R.id.webView.
    missingId: {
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

      return new FragmentMarketplaceWebViewBinding((ConstraintLayout) rootView, toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
