/*
 * Binds the views of the about_you_category_item layout, a card with an image and two text views,
 * to typed fields. Callers either inflate the layout through one of the two inflate methods, which
 * both end in bind, or pass an inflated view straight to bind. bind resolves each child by
 * resource ID and stops at the first one absent, so a constructed instance always holds four
 * non-null child views plus the root.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class AboutYouCategoryItemBinding implements ViewBinding {
    /**
     * Private and reached through getRoot; it is the view passed to bind, cast to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final CardView cvAboutYouCategoryContainer;
    public final LamboImageView ivAboutYouCategoryImage;
    public final LamboTextView tvAboutYouCategoryTitle;
    public final LamboTextView tvAboutYouCategoryValue;

    private AboutYouCategoryItemBinding(ConstraintLayout rootView, CardView cvAboutYouCategoryContainer, LamboImageView ivAboutYouCategoryImage, LamboTextView tvAboutYouCategoryTitle, LamboTextView tvAboutYouCategoryValue) {
        this.rootView = rootView;
        this.cvAboutYouCategoryContainer = cvAboutYouCategoryContainer;
        this.ivAboutYouCategoryImage = ivAboutYouCategoryImage;
        this.tvAboutYouCategoryTitle = tvAboutYouCategoryTitle;
        this.tvAboutYouCategoryValue = tvAboutYouCategoryValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AboutYouCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AboutYouCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout params from parent and
        // return this layout's own root for bind. The attaching is left to the step below, so with
        // attachToParent true the parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.about_you_category_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AboutYouCategoryItemBinding bind(@NonNull View rootView) {
        int id = R.id.cvAboutYouCategoryContainer;
        CardView cvAboutYouCategoryContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
        if (cvAboutYouCategoryContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        int id2 = R.id.ivAboutYouCategoryImage;
        LamboImageView ivAboutYouCategoryImage = (LamboImageView) ViewBindings.findChildViewById(rootView, id2);
        if (ivAboutYouCategoryImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id2)));
        }
        int id3 = R.id.tvAboutYouCategoryTitle;
        LamboTextView tvAboutYouCategoryTitle = (LamboTextView) ViewBindings.findChildViewById(rootView, id3);
        if (tvAboutYouCategoryTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id3)));
        }
        int id4 = R.id.tvAboutYouCategoryValue;
        LamboTextView tvAboutYouCategoryValue = (LamboTextView) ViewBindings.findChildViewById(rootView, id4);
        if (tvAboutYouCategoryValue != null) {
            return new AboutYouCategoryItemBinding((ConstraintLayout) rootView, cvAboutYouCategoryContainer, ivAboutYouCategoryImage, tvAboutYouCategoryTitle, tvAboutYouCategoryValue);
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id4)));
    }
}
