/*
 * Binds the views of the fragment_edit_dashboard layout to typed, final fields, so callers use
 * them directly instead of finding each one by id. Both inflate methods inflate the layout and end
 * in bind, which can also be called on a root inflated elsewhere. bind looks up every required
 * child in a fixed order and throws at the first one it cannot find, so an instance exists only
 * with all fields set.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentEditDashboardBinding implements ViewBinding {
    /**
     * Exposed through getRoot. It is set in bind from rootView cast to ConstraintLayout, so any
     * other root type fails with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final LamboMaterialButton btnConfirm;

    @NonNull
    public final ConstraintLayout clToolbar;

    @NonNull
    public final View divBottomCarNickname;

    @NonNull
    public final EditText edtCarNickname;

    @NonNull
    public final LamboImageView ivToolbarIcon;

    @NonNull
    public final RecyclerView rvBackgrounds;

    @NonNull
    public final RecyclerView rvCars;

    @NonNull
    public final LamboTextView subtitle;

    @NonNull
    public final LamboTextView title;

    @NonNull
    public final LamboTextView tvCarImage;

    @NonNull
    public final LamboTextView tvCarNickname;

    @NonNull
    public final LamboTextView tvDashboardBackground;

    @NonNull
    public final LamboTextView tvToolbarTitle;

    @NonNull
    public final View vToolbarBottomDivider;

    /**
     * The constructor is private and does no checks, so instances come only from bind, after every
     * lookup has returned non-null.
     */
    private FragmentEditDashboardBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bottomLayout, @NonNull LamboMaterialButton btnConfirm,
            @NonNull ConstraintLayout clToolbar, @NonNull View divBottomCarNickname,
            @NonNull EditText edtCarNickname, @NonNull LamboImageView ivToolbarIcon,
            @NonNull RecyclerView rvBackgrounds, @NonNull RecyclerView rvCars,
            @NonNull LamboTextView subtitle, @NonNull LamboTextView title,
            @NonNull LamboTextView tvCarImage, @NonNull LamboTextView tvCarNickname,
            @NonNull LamboTextView tvDashboardBackground, @NonNull LamboTextView tvToolbarTitle,
            @NonNull View vToolbarBottomDivider) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.btnConfirm = btnConfirm;
        this.clToolbar = clToolbar;
        this.divBottomCarNickname = divBottomCarNickname;
        this.edtCarNickname = edtCarNickname;
        this.ivToolbarIcon = ivToolbarIcon;
        this.rvBackgrounds = rvBackgrounds;
        this.rvCars = rvCars;
        this.subtitle = subtitle;
        this.title = title;
        this.tvCarImage = tvCarImage;
        this.tvCarNickname = tvCarNickname;
        this.tvDashboardBackground = tvDashboardBackground;
        this.tvToolbarTitle = tvToolbarTitle;
        this.vToolbarBottomDivider = vToolbarBottomDivider;
    }

    /**
     * Returns the root given to bind, already typed as ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent, so no layout params come from a container and the caller must
     * add the root to a view tree.
     */
    @NonNull
    public static FragmentEditDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditDashboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false, parent, when given, only shapes the root's layout params
        // here; attaching is done by addView below.
        View root = inflater.inflate(R.layout.fragment_edit_dashboard, parent, false);
        // When attachToParent is true, parent must be non-null. The root is added before bind
        // runs, so it stays in parent even if bind then throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step writes its id into id before the lookup, so a break leaves exactly the failing id
     * for the message. The lookups follow field order: if both title and subtitle are missing,
     * subtitle is checked first and is the one reported, and no lookup after it runs.
     */
    @NonNull
    public static FragmentEditDashboardBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.bottomLayout;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            // The result is assigned to the declared type, so a view that has this id but is of
            // another class throws a ClassCastException here rather than counting as missing.
            LamboMaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.clToolbar;
            ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
            if (clToolbar == null) {
                break missingId;
            }

            id = R.id.divBottomCarNickname;
            View divBottomCarNickname = ViewBindings.findChildViewById(rootView, id);
            if (divBottomCarNickname == null) {
                break missingId;
            }

            id = R.id.edtCarNickname;
            EditText edtCarNickname = ViewBindings.findChildViewById(rootView, id);
            if (edtCarNickname == null) {
                break missingId;
            }

            id = R.id.ivToolbarIcon;
            LamboImageView ivToolbarIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivToolbarIcon == null) {
                break missingId;
            }

            id = R.id.rv_backgrounds;
            RecyclerView rvBackgrounds = ViewBindings.findChildViewById(rootView, id);
            if (rvBackgrounds == null) {
                break missingId;
            }

            id = R.id.rv_cars;
            RecyclerView rvCars = ViewBindings.findChildViewById(rootView, id);
            if (rvCars == null) {
                break missingId;
            }

            id = R.id.subtitle;
            LamboTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            LamboTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_car_image;
            LamboTextView tvCarImage = ViewBindings.findChildViewById(rootView, id);
            if (tvCarImage == null) {
                break missingId;
            }

            id = R.id.tvCarNickname;
            LamboTextView tvCarNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvCarNickname == null) {
                break missingId;
            }

            id = R.id.tv_dashboard_background;
            LamboTextView tvDashboardBackground = ViewBindings.findChildViewById(rootView, id);
            if (tvDashboardBackground == null) {
                break missingId;
            }

            id = R.id.tvToolbarTitle;
            LamboTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            id = R.id.vToolbarBottomDivider;
            View vToolbarBottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (vToolbarBottomDivider == null) {
                break missingId;
            }

            // This line is reached only after all fifteen lookups succeed; the cast of rootView to
            // ConstraintLayout happens only now, after every child lookup.
            return new FragmentEditDashboardBinding((ConstraintLayout) rootView, bottomLayout,
                    btnConfirm, clToolbar, divBottomCarNickname, edtCarNickname, ivToolbarIcon,
                    rvBackgrounds, rvCars, subtitle, title, tvCarImage, tvCarNickname,
                    tvDashboardBackground, tvToolbarTitle, vToolbarBottomDivider);
        }
        // Reports the full resource name, for example "qualaza.lamborghini:id/title", rather
        // than the integer id. An id unknown to the resources throws Resources.NotFoundException
        // here instead.
        String missingId = rootView.getResources().getResourceName(id);
        // The unchecked NullPointerException also propagates out of both inflate methods. Only the
        // first missing id is named, so other missing views surface one at a time as each is
        // fixed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
