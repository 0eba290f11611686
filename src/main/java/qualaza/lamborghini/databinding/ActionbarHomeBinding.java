/*
 * Binds the home action bar layout, with its title, three image buttons and a notification count
 * text, to typed fields. Both inflate methods inflate the actionbar_home layout and hand the root
 * to bind, which finds each child by resource ID and throws on the first missing one. The root
 * view also fills the layoutHomeToolbar field, so that field and getRoot return the same object.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ActionbarHomeBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final LamboTextView actionbarTitle;
    public final ImageButton ibCall;
    public final ImageButton ibNotifications;
    public final ImageButton ibSearch;
    /**
     * Same object as rootView; bind casts the root itself rather than searching for a child.
     */
    public final ConstraintLayout layoutHomeToolbar;
    public final TextView txtNotificationNumber;

    private ActionbarHomeBinding(ConstraintLayout rootView, LamboTextView actionbarTitle, ImageButton ibCall, ImageButton ibNotifications, ImageButton ibSearch, ConstraintLayout layoutHomeToolbar, TextView txtNotificationNumber) {
        this.rootView = rootView;
        this.actionbarTitle = actionbarTitle;
        this.ibCall = ibCall;
        this.ibNotifications = ibNotifications;
        this.ibSearch = ibSearch;
        this.layoutHomeToolbar = layoutHomeToolbar;
        this.txtNotificationNumber = txtNotificationNumber;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActionbarHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attaching; delegates to the three-argument
        // inflate.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionbarHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so bind always receives the layout's own root rather
        // than the parent. Attaching is done by hand below, and attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.actionbar_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionbarHomeBinding bind(@NonNull View rootView) {
        int id = R.id.actionbar_title;
        LamboTextView actionbarTitle = (LamboTextView) ViewBindings.findChildViewById(rootView, id);
        if (actionbarTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        int id2 = R.id.ib_call;
        ImageButton ibCall = (ImageButton) ViewBindings.findChildViewById(rootView, id2);
        if (ibCall == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id2)));
        }
        int id3 = R.id.ib_notifications;
        ImageButton ibNotifications = (ImageButton) ViewBindings.findChildViewById(rootView, id3);
        if (ibNotifications == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id3)));
        }
        int id4 = R.id.ib_search;
        ImageButton ibSearch = (ImageButton) ViewBindings.findChildViewById(rootView, id4);
        if (ibSearch != null) {
            // No lookup is needed for the toolbar layout because it is the root. This cast throws
            // ClassCastException if the root is another view type.
            ConstraintLayout layoutHomeToolbar = (ConstraintLayout) rootView;
            int id5 = R.id.txtNotificationNumber;
            TextView txtNotificationNumber = (TextView) ViewBindings.findChildViewById(rootView, id5);
            if (txtNotificationNumber != null) {
                return new ActionbarHomeBinding((ConstraintLayout) rootView, actionbarTitle, ibCall, ibNotifications, ibSearch, layoutHomeToolbar, txtNotificationNumber);
            }

            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id5)));

        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id4)));
    }
}
