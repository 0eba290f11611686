/*
 * Binds a layout made of a toolbar and a WebView, both children of a ConstraintLayout root, to
 * typed fields. inflate builds the activity_accessibility_web_view layout and hands its root to
 * bind, which returns a binding only when both children are found.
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

public final class ActivityAccessibilityWebViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final LamboToolbar toolbar;
    public final WebView webView;

    private ActivityAccessibilityWebViewBinding(ConstraintLayout rootView, LamboToolbar toolbar, WebView webView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityAccessibilityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccessibilityWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false even when attachToParent is true, so bind gets this layout's root. The
        // view is added by hand instead, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_accessibility_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccessibilityWebViewBinding bind(@NonNull View rootView) {
        int id = R.id.toolbar;
        LamboToolbar toolbar = (LamboToolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            int id2 = R.id.webView;
            WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id2);
            if (webView != null) {
                return new ActivityAccessibilityWebViewBinding((ConstraintLayout) rootView, toolbar, webView);
            }
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id2)));
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
