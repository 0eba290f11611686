/*
 * Binds a screen layout to typed fields: a toolbar area with a title and left and right icons, a
 * create button and a button container, two frame containers, a linear container and a progress
 * bar. Both inflate methods inflate activity_board_diaries_list and hand the root to bind. bind
 * resolves all ten children by resource ID in declaration order and throws on the first one
 * missing, so a binding is built only when every view is found. The root must be a
 * ConstraintLayout.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ActivityBoardDiariesListBinding implements ViewBinding {
    /**
     * Private, so callers reach it only through getRoot, typed as ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final LamboMaterialButton btnCreateMemory;
    public final ConstraintLayout clButtonContainer;
    public final ConstraintLayout clToolbar;
    /**
     * container and containerFull are two separate FrameLayouts, and both must be present in the
     * layout or bind fails.
     */
    public final FrameLayout container;
    public final FrameLayout containerFull;
    public final LamboImageView ivToolbarLeftIcon;
    public final LamboImageView ivToolbarRightIcon;
    public final LinearLayout linearContainer;
    public final ProgressBar progressBar;
    public final LamboTextView tvToolbarTitle;

    private ActivityBoardDiariesListBinding(ConstraintLayout rootView, LamboMaterialButton btnCreateMemory, ConstraintLayout clButtonContainer, ConstraintLayout clToolbar, FrameLayout container, FrameLayout containerFull, LamboImageView ivToolbarLeftIcon, LamboImageView ivToolbarRightIcon, LinearLayout linearContainer, ProgressBar progressBar, LamboTextView tvToolbarTitle) {
        this.rootView = rootView;
        this.btnCreateMemory = btnCreateMemory;
        this.clButtonContainer = clButtonContainer;
        this.clToolbar = clToolbar;
        this.container = container;
        this.containerFull = containerFull;
        this.ivToolbarLeftIcon = ivToolbarLeftIcon;
        this.ivToolbarRightIcon = ivToolbarRightIcon;
        this.linearContainer = linearContainer;
        this.progressBar = progressBar;
        this.tvToolbarTitle = tvToolbarTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityBoardDiariesListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root view stands alone.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBoardDiariesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns this layout's root, not the parent, which is
        // what bind expects, while the parent is still used for layout params. When attachToParent
        // is true the view is added by hand, and parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_board_diaries_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBoardDiariesListBinding bind(@NonNull View rootView) {
        int id = R.id.btnCreateMemory;
        LamboMaterialButton btnCreateMemory = (LamboMaterialButton) ViewBindings.findChildViewById(rootView, id);
        // A missing view ends binding with a NullPointerException whose message names the
        // resource. For example, a layout without btnCreateMemory reports that name before any
        // later view is checked.
        if (btnCreateMemory == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        int id2 = R.id.clButtonContainer;
        ConstraintLayout clButtonContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id2);
        if (clButtonContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id2)));
        }
        int id3 = R.id.clToolbar;
        ConstraintLayout clToolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id3);
        if (clToolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id3)));
        }
        int id4 = R.id.container;
        FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id4);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id4)));
        }
        int id5 = R.id.containerFull;
        FrameLayout containerFull = (FrameLayout) ViewBindings.findChildViewById(rootView, id5);
        if (containerFull == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id5)));
        }
        int id6 = R.id.ivToolbarLeftIcon;
        LamboImageView ivToolbarLeftIcon = (LamboImageView) ViewBindings.findChildViewById(rootView, id6);
        if (ivToolbarLeftIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id6)));
        }
        int id7 = R.id.ivToolbarRightIcon;
        LamboImageView ivToolbarRightIcon = (LamboImageView) ViewBindings.findChildViewById(rootView, id7);
        if (ivToolbarRightIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id7)));
        }
        int id8 = R.id.linearContainer;
        LinearLayout linearContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id8);
        if (linearContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id8)));
        }
        int id9 = R.id.progressBar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id9);
        // The last two checks are nested instead of returning early: progressBar is tested first,
        // then tvToolbarTitle. Only with both found is the binding built, with the root cast to
        // ConstraintLayout.
        if (progressBar != null) {
            int id10 = R.id.tvToolbarTitle;
            LamboTextView tvToolbarTitle = (LamboTextView) ViewBindings.findChildViewById(rootView, id10);
            if (tvToolbarTitle != null) {
                return new ActivityBoardDiariesListBinding((ConstraintLayout) rootView, btnCreateMemory, clButtonContainer, clToolbar, container, containerFull, ivToolbarLeftIcon, ivToolbarRightIcon, linearContainer, progressBar, tvToolbarTitle);
            }

            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id10)));

        }

        // Reached only when progressBar is absent, since every earlier missing view has already
        // thrown.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id9)));
    }
}
