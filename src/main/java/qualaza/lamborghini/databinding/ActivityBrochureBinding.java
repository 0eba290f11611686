/*
 * Binds the brochure screen layout to typed fields: a recycler list, title and subheading texts, a
 * main image, a download button, a download progress bar and a toolbar. The inflate methods
 * inflate activity_brochure and pass its root to bind, which looks up each child by resource ID
 * and throws on the first missing one. The root is exposed twice, through getRoot and through the
 * root field, and both hold the same ConstraintLayout.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class ActivityBrochureBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView brochureRecycleView;
    public final TextView brochureSubheading;
    public final TextView brochureTitle;
    public final LamboMaterialButton downloadButton;
    public final LamboImageView ivMainImage;
    public final ProgressBar progressBarDownloadPdf;
    /**
     * Holds the same object as rootView; bind fills it by casting the root, not by a child lookup.
     */
    public final ConstraintLayout root;
    public final LamboToolbar toolbar;

    private ActivityBrochureBinding(ConstraintLayout rootView, RecyclerView brochureRecycleView, TextView brochureSubheading, TextView brochureTitle, LamboMaterialButton downloadButton, LamboImageView ivMainImage, ProgressBar progressBarDownloadPdf, ConstraintLayout root, LamboToolbar toolbar) {
        this.rootView = rootView;
        this.brochureRecycleView = brochureRecycleView;
        this.brochureSubheading = brochureSubheading;
        this.brochureTitle = brochureTitle;
        this.downloadButton = downloadButton;
        this.ivMainImage = ivMainImage;
        this.progressBarDownloadPdf = progressBarDownloadPdf;
        this.root = root;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityBrochureBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; delegates to the three-argument form.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBrochureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the brochure root itself for bind.
        // When attachToParent is true the view is added by hand, which throws if parent is null.
        View root = inflater.inflate(R.layout.activity_brochure, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBrochureBinding bind(@NonNull View rootView) {
        int id = R.id.brochureRecycleView;
        RecyclerView brochureRecycleView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (brochureRecycleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        int id2 = R.id.brochureSubheading;
        TextView brochureSubheading = (TextView) ViewBindings.findChildViewById(rootView, id2);
        if (brochureSubheading == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id2)));
        }
        int id3 = R.id.brochureTitle;
        TextView brochureTitle = (TextView) ViewBindings.findChildViewById(rootView, id3);
        if (brochureTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id3)));
        }
        int id4 = R.id.downloadButton;
        LamboMaterialButton downloadButton = (LamboMaterialButton) ViewBindings.findChildViewById(rootView, id4);
        if (downloadButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id4)));
        }
        int id5 = R.id.ivMainImage;
        LamboImageView ivMainImage = (LamboImageView) ViewBindings.findChildViewById(rootView, id5);
        if (ivMainImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id5)));
        }
        int id6 = R.id.progressBar_download_pdf;
        ProgressBar progressBarDownloadPdf = (ProgressBar) ViewBindings.findChildViewById(rootView, id6);
        if (progressBarDownloadPdf != null) {
            // The root is cast only after the progress bar is found, and a root that is not a
            // ConstraintLayout throws ClassCastException here.
            ConstraintLayout root = (ConstraintLayout) rootView;
            int id7 = R.id.toolbar;
            LamboToolbar toolbar = (LamboToolbar) ViewBindings.findChildViewById(rootView, id7);
            if (toolbar != null) {
                // Passes the root twice, once as rootView and once as root.
                return new ActivityBrochureBinding((ConstraintLayout) rootView, brochureRecycleView, brochureSubheading, brochureTitle, downloadButton, ivMainImage, progressBarDownloadPdf, root, toolbar);
            }

            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id7)));

        }

        // Reached only when progressBar_download_pdf is missing, since earlier misses have already
        // thrown and later ones throw inside the branch.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id6)));
    }
}
