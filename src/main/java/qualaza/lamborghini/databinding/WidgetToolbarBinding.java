/*
 * Binds the widget_toolbar layout. It either inflates the layout or takes a view that is already
 * inflated, finds the right icon, separator, title text and toolbar children by id, and keeps them
 * in final fields of one immutable holder. Both inflate overloads end in bind, the only caller of
 * the private constructor, so each instance has all four children present.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

public final class WidgetToolbarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icRight;

    @NonNull
    public final View separator;

    @NonNull
    public final AppCompatTextView toolbarTitle;

    @NonNull
    public final Toolbar wtoolbar;

    private WidgetToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icRight,
                                 @NonNull View separator, @NonNull AppCompatTextView toolbarTitle, @NonNull Toolbar wtoolbar) {
        this.rootView = rootView;
        this.icRight = icRight;
        this.separator = separator;
        this.toolbarTitle = toolbarTitle;
        this.wtoolbar = wtoolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. A non-null parent still lets it build layout
        // params of the parent's type. Attachment is done by hand below, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.widget_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetToolbarBinding bind(@NonNull View rootView) {
        // id is set before each lookup. When a lookup fails and the block is left, id names the
        // first missing view in the order checked here. For example, it holds R.id.separator if
        // the icon is found but the separator is not.
        int id;
        missingId:
        {
            id = R.id.icRight;
            ImageView icRight = ViewBindings.findChildViewById(rootView, id);
            if (icRight == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.wtoolbar;
            Toolbar wtoolbar = ViewBindings.findChildViewById(rootView, id);
            if (wtoolbar == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a ConstraintLayout; any other type
            // throws ClassCastException.
            return new WidgetToolbarBinding((ConstraintLayout) rootView, icRight, separator, toolbarTitle, wtoolbar);
        }
        // This line is reached only through a break. getResourceName turns the recorded id into a
        // readable name for the exception message.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
