/*
 * Binds the layout fragment_show_password to typed fields through inflate and bind, following the
 * same lookup-then-construct path as the other bindings here. Eight views are located under the
 * root in a fixed order, and the first absent one aborts with a NullPointerException naming its
 * id. mainLayout differs: it is the root view itself rather than a searched child, so it can never
 * be the one reported missing, and it is always the same object as getRoot().
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentShowPasswordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout divInputPassword;

    /**
     * The view under this id must be a LamboTextView or a subclass, or the cast in bind throws
     * ClassCastException.
     */
    @NonNull
    public final LamboTextView etInputPassword;

    @NonNull
    public final ConstraintLayout layoutPassword;

    /**
     * Holds the same object as rootView and getRoot(); it is not looked up separately.
     */
    @NonNull
    public final ConstraintLayout mainLayout;

    /**
     * Typed CheckBox; a different widget class under this id makes bind throw ClassCastException.
     */
    @NonNull
    public final CheckBox radioPassword;

    @NonNull
    public final LamboToolbar toolbar;

    @NonNull
    public final LamboTextView txtInputPassword;

    @NonNull
    public final LamboTextView txtSetPasswordDesc;

    @NonNull
    public final LamboTextView txtSetPasswordTitle;

    /**
     * Private; bind is its only caller and passes the root twice, once as rootView and once as
     * mainLayout.
     */
    private FragmentShowPasswordBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout divInputPassword, @NonNull LamboTextView etInputPassword,
            @NonNull ConstraintLayout layoutPassword, @NonNull ConstraintLayout mainLayout,
            @NonNull CheckBox radioPassword, @NonNull LamboToolbar toolbar,
            @NonNull LamboTextView txtInputPassword, @NonNull LamboTextView txtSetPasswordDesc,
            @NonNull LamboTextView txtSetPasswordTitle) {
        this.rootView = rootView;
        this.divInputPassword = divInputPassword;
        this.etInputPassword = etInputPassword;
        this.layoutPassword = layoutPassword;
        this.mainLayout = mainLayout;
        this.radioPassword = radioPassword;
        this.toolbar = toolbar;
        this.txtInputPassword = txtInputPassword;
        this.txtSetPasswordDesc = txtSetPasswordDesc;
        this.txtSetPasswordTitle = txtSetPasswordTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentShowPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShowPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here. Attaching waits for the explicit addView
        // below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_show_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout, because it is cast twice: once for mainLayout and once
     * for the constructor.
     */
    @NonNull
    public static FragmentShowPasswordBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out with its id, which is reported below.
        int id;
        // id is updated before each lookup, so a break leaves it naming the view that was absent.
        missingId: {
            id = R.id.divInputPassword;
            FrameLayout divInputPassword = ViewBindings.findChildViewById(rootView, id);
            if (divInputPassword == null) {
                break missingId;
            }

            id = R.id.etInputPassword;
            LamboTextView etInputPassword = ViewBindings.findChildViewById(rootView, id);
            if (etInputPassword == null) {
                break missingId;
            }

            id = R.id.layoutPassword;
            ConstraintLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
            if (layoutPassword == null) {
                break missingId;
            }

            // mainLayout is taken as the root itself, because findChildViewById looks only among
            // the root's descendants. id is left at R.id.layoutPassword, which does no harm
            // because it is reassigned before the next possible break.
            ConstraintLayout mainLayout = (ConstraintLayout) rootView;

            id = R.id.radioPassword;
            CheckBox radioPassword = ViewBindings.findChildViewById(rootView, id);
            if (radioPassword == null) {
                break missingId;
            }

            id = R.id.toolbar;
            LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.txtInputPassword;
            LamboTextView txtInputPassword = ViewBindings.findChildViewById(rootView, id);
            if (txtInputPassword == null) {
                break missingId;
            }

            id = R.id.txtSetPasswordDesc;
            LamboTextView txtSetPasswordDesc = ViewBindings.findChildViewById(rootView, id);
            if (txtSetPasswordDesc == null) {
                break missingId;
            }

            id = R.id.txtSetPasswordTitle;
            LamboTextView txtSetPasswordTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtSetPasswordTitle == null) {
                break missingId;
            }

            // Reached only when all eight searched lookups succeeded.
            return new FragmentShowPasswordBinding((ConstraintLayout) rootView, divInputPassword,
                    etInputPassword, layoutPassword, mainLayout, radioPassword, toolbar,
                    txtInputPassword, txtSetPasswordDesc, txtSetPasswordTitle);
        }
        // Resolves the numeric id to its resource name for the message; an id unknown to these
        // resources would raise Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
