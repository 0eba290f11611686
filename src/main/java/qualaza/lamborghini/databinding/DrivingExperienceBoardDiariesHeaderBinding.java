/*
 * Gives typed access to the views of the driving_experience_board_diaries_header layout: two
 * buttons, five nested ConstraintLayouts, a Guideline, three text views, a
 * DrivingExperienceUserGuideWidget and a plain divider view. Either inflate overload inflates the
 * layout detached, attaches it only when asked, and passes the root to bind. bind looks up all
 * thirteen children by id in the order the fields are declared. It either builds the holder
 * through the private constructor or throws, naming the first id it failed to find. The root must
 * be a ConstraintLayout, which getRoot returns.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.features.driving_experience.widgets.DrivingExperienceUserGuideWidget;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * Instances come only from bind via the private constructor; all fourteen fields are final and set
 * once.
 */
public final class DrivingExperienceBoardDiariesHeaderBinding implements ViewBinding {
    /**
     * The inflated top view; getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LamboMaterialButton btnList;

    @NonNull
    public final LamboMaterialButton btnMap;

    @NonNull
    public final ConstraintLayout clButtonsContainer;

    @NonNull
    public final ConstraintLayout clGuideWidget;

    @NonNull
    public final ConstraintLayout clList;

    @NonNull
    public final ConstraintLayout clMap;

    @NonNull
    public final ConstraintLayout clTitlesContainer;

    /**
     * Looked up by id like the other children, so the layout must give it an id.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final LamboTextView tvNoResults;

    @NonNull
    public final LamboTextView tvSubtitle;

    @NonNull
    public final LamboTextView tvTitle;

    @NonNull
    public final DrivingExperienceUserGuideWidget userGuideWidget;

    /**
     * Typed as plain View, so any view class with this id satisfies it.
     */
    @NonNull
    public final View vBottomDividerTitles;

    private DrivingExperienceBoardDiariesHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull LamboMaterialButton btnList, @NonNull LamboMaterialButton btnMap,
            @NonNull ConstraintLayout clButtonsContainer,
            @NonNull ConstraintLayout clGuideWidget, @NonNull ConstraintLayout clList,
            @NonNull ConstraintLayout clMap, @NonNull ConstraintLayout clTitlesContainer,
            @NonNull Guideline guideline, @NonNull LamboTextView tvNoResults,
            @NonNull LamboTextView tvSubtitle, @NonNull LamboTextView tvTitle,
            @NonNull DrivingExperienceUserGuideWidget userGuideWidget,
            @NonNull View vBottomDividerTitles) {
        this.rootView = rootView;
        this.btnList = btnList;
        this.btnMap = btnMap;
        this.clButtonsContainer = clButtonsContainer;
        this.clGuideWidget = clGuideWidget;
        this.clList = clList;
        this.clMap = clMap;
        this.clTitlesContainer = clTitlesContainer;
        this.guideline = guideline;
        this.tvNoResults = tvNoResults;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
        this.userGuideWidget = userGuideWidget;
        this.vBottomDividerTitles = vBottomDividerTitles;
    }

    /**
     * Returns the root typed as ConstraintLayout, matching the cast in bind.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching, so the root comes back detached.
     */
    @NonNull
    public static DrivingExperienceBoardDiariesHeaderBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrivingExperienceBoardDiariesHeaderBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root instead of the parent; the
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.driving_experience_board_diaries_header, parent, false);
        // attachToParent true with a null parent fails at addView, so a parent must be given
        // whenever the flag is set.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DrivingExperienceBoardDiariesHeaderBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // The thirteen lookups leave the block at the first null with id naming that view, so only
        // the first gap is reported. For example, if btnList, btnMap and clButtonsContainer exist
        // but clGuideWidget is absent, the message names clGuideWidget and the other nine go
        // unchecked.
        missingId: {
            id = R.id.btnList;
            // The assignment casts to LamboMaterialButton, so a view with this id of another class
            // throws ClassCastException here instead of being reported as missing.
            LamboMaterialButton btnList = ViewBindings.findChildViewById(rootView, id);
            if (btnList == null) {
                break missingId;
            }

            id = R.id.btnMap;
            LamboMaterialButton btnMap = ViewBindings.findChildViewById(rootView, id);
            if (btnMap == null) {
                break missingId;
            }

            id = R.id.clButtonsContainer;
            ConstraintLayout clButtonsContainer = ViewBindings.findChildViewById(rootView, id);
            if (clButtonsContainer == null) {
                break missingId;
            }

            id = R.id.clGuideWidget;
            ConstraintLayout clGuideWidget = ViewBindings.findChildViewById(rootView, id);
            if (clGuideWidget == null) {
                break missingId;
            }

            id = R.id.clList;
            ConstraintLayout clList = ViewBindings.findChildViewById(rootView, id);
            if (clList == null) {
                break missingId;
            }

            id = R.id.clMap;
            ConstraintLayout clMap = ViewBindings.findChildViewById(rootView, id);
            if (clMap == null) {
                break missingId;
            }

            id = R.id.clTitlesContainer;
            ConstraintLayout clTitlesContainer = ViewBindings.findChildViewById(rootView, id);
            if (clTitlesContainer == null) {
                break missingId;
            }

            id = R.id.guideline;
            // A Guideline is a View, so findChildViewById can return it; a view of another class
            // with this id fails the cast on assignment.
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.tvNoResults;
            LamboTextView tvNoResults = ViewBindings.findChildViewById(rootView, id);
            if (tvNoResults == null) {
                break missingId;
            }

            id = R.id.tvSubtitle;
            LamboTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            LamboTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.userGuideWidget;
            // Cast to DrivingExperienceUserGuideWidget on assignment, so this id must be on a view
            // of that class or a subclass.
            DrivingExperienceUserGuideWidget userGuideWidget = ViewBindings.findChildViewById(rootView, id);
            if (userGuideWidget == null) {
                break missingId;
            }

            id = R.id.vBottomDividerTitles;
            // No narrowing cast is needed, so this lookup fails only when the id is absent.
            View vBottomDividerTitles = ViewBindings.findChildViewById(rootView, id);
            if (vBottomDividerTitles == null) {
                break missingId;
            }

            // Reached only once all thirteen views exist; the cast fails if the layout's top
            // element is not a ConstraintLayout.
            return new DrivingExperienceBoardDiariesHeaderBinding((ConstraintLayout) rootView,
                    btnList, btnMap, clButtonsContainer, clGuideWidget, clList, clMap,
                    clTitlesContainer, guideline, tvNoResults, tvSubtitle, tvTitle,
                    userGuideWidget, vBottomDividerTitles);
        }
        // getResourceName gives the package:type/entry form of the failing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Both inflate overloads return bind's result, so this exception propagates through them
        // unchanged.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
