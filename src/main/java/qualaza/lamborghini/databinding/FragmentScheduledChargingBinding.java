/*
 * Binds the views of the fragment_scheduled_charging layout to typed final fields, so callers can
 * reach them without repeated lookups. Both inflate overloads build the view tree from that layout
 * and hand its root to bind. bind looks up each of the 22 child views by id in a fixed order and
 * passes them to the private constructor. If any lookup comes back null, bind stops at that id and
 * throws a NullPointerException that names it, so a returned binding always holds every view. The
 * root must itself be a ConstraintLayout, because bind casts it before construction.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboSwitch;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

/**
 * Holds one reference per required view. Instances come only from bind, called directly or through
 * inflate, and getRoot satisfies ViewBinding by returning the stored root.
 */
public final class FragmentScheduledChargingBinding implements ViewBinding {
    /**
     * The root of the bound tree, kept private and exposed through getRoot. bind stores the view
     * it was given after casting it to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Each public field is final and set once in the constructor. bind fills every one with a
     * non-null view found under the root, so callers need no null checks on them.
     */
    @NonNull
    public final LamboTextView description;
    /**
     * Typed as ConstraintLayout, so the view carrying this id must be that class or a subclass.
     * Otherwise assigning the generic lookup result in bind fails with a ClassCastException.
     */
    @NonNull
    public final ConstraintLayout firstRoutine;
    @NonNull
    public final LamboTextView firstRoutineDescription;
    @NonNull
    public final LamboTextView firstRoutineTitle;
    /**
     * The image fields need the views with these ids to be LamboImageView instances, or the typed
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LamboImageView iconFirstRoutine;
    @NonNull
    public final LamboImageView iconPlaceHolderFirstRoutine;
    @NonNull
    public final LamboImageView iconPlaceholderSecondRoutine;
    @NonNull
    public final LamboImageView iconSecondRoutine;
    /**
     * The four connector fields are plain View, so any widget class under these ids satisfies the
     * binding. Only the presence of each view is checked.
     */
    @NonNull
    public final View ivDivConnectorFirstRoutine;
    @NonNull
    public final View ivDivConnectorPlaceholderFirstRoutine;
    @NonNull
    public final View ivDivConnectorPlaceholderSecondRoutine;
    @NonNull
    public final View ivDivConnectorSecondRoutine;
    @NonNull
    public final ConstraintLayout placeholderFirstRoutine;
    @NonNull
    public final LamboTextView placeholderFirstRoutineTitle;
    @NonNull
    public final ConstraintLayout placeholderSecondRoutine;
    @NonNull
    public final LamboTextView placeholderSecondRoutineTitle;
    @NonNull
    public final ConstraintLayout secondRoutine;
    @NonNull
    public final LamboTextView secondRoutineDescription;
    @NonNull
    public final LamboTextView secondRoutineTitle;
    /**
     * The two switches are checked late because bind walks the fields in alphabetical name order.
     * If several views are missing, only the first in that order is reported.
     */
    @NonNull
    public final LamboSwitch switchFirstRoutine;
    @NonNull
    public final LamboSwitch switchSecondRoutine;
    /**
     * Checked last in bind, so it is reported as missing only when every other view is present.
     */
    @NonNull
    public final LamboToolbar toolbar;

    /**
     * Private, so bind is the only way to get an instance. It stores the arguments as given, with
     * no checks of its own, and relies on bind to have rejected nulls already.
     */
    private FragmentScheduledChargingBinding(@NonNull ConstraintLayout rootView,
            @NonNull LamboTextView description, @NonNull ConstraintLayout firstRoutine,
            @NonNull LamboTextView firstRoutineDescription,
            @NonNull LamboTextView firstRoutineTitle, @NonNull LamboImageView iconFirstRoutine,
            @NonNull LamboImageView iconPlaceHolderFirstRoutine,
            @NonNull LamboImageView iconPlaceholderSecondRoutine,
            @NonNull LamboImageView iconSecondRoutine, @NonNull View ivDivConnectorFirstRoutine,
            @NonNull View ivDivConnectorPlaceholderFirstRoutine,
            @NonNull View ivDivConnectorPlaceholderSecondRoutine,
            @NonNull View ivDivConnectorSecondRoutine,
            @NonNull ConstraintLayout placeholderFirstRoutine,
            @NonNull LamboTextView placeholderFirstRoutineTitle,
            @NonNull ConstraintLayout placeholderSecondRoutine,
            @NonNull LamboTextView placeholderSecondRoutineTitle,
            @NonNull ConstraintLayout secondRoutine,
            @NonNull LamboTextView secondRoutineDescription,
            @NonNull LamboTextView secondRoutineTitle, @NonNull LamboSwitch switchFirstRoutine,
            @NonNull LamboSwitch switchSecondRoutine, @NonNull LamboToolbar toolbar) {
        this.rootView = rootView;
        this.description = description;
        this.firstRoutine = firstRoutine;
        this.firstRoutineDescription = firstRoutineDescription;
        this.firstRoutineTitle = firstRoutineTitle;
        this.iconFirstRoutine = iconFirstRoutine;
        this.iconPlaceHolderFirstRoutine = iconPlaceHolderFirstRoutine;
        this.iconPlaceholderSecondRoutine = iconPlaceholderSecondRoutine;
        this.iconSecondRoutine = iconSecondRoutine;
        this.ivDivConnectorFirstRoutine = ivDivConnectorFirstRoutine;
        this.ivDivConnectorPlaceholderFirstRoutine = ivDivConnectorPlaceholderFirstRoutine;
        this.ivDivConnectorPlaceholderSecondRoutine = ivDivConnectorPlaceholderSecondRoutine;
        this.ivDivConnectorSecondRoutine = ivDivConnectorSecondRoutine;
        this.placeholderFirstRoutine = placeholderFirstRoutine;
        this.placeholderFirstRoutineTitle = placeholderFirstRoutineTitle;
        this.placeholderSecondRoutine = placeholderSecondRoutine;
        this.placeholderSecondRoutineTitle = placeholderSecondRoutineTitle;
        this.secondRoutine = secondRoutine;
        this.secondRoutineDescription = secondRoutineDescription;
        this.secondRoutineTitle = secondRoutineTitle;
        this.switchFirstRoutine = switchFirstRoutine;
        this.switchSecondRoutine = switchSecondRoutine;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root reference that was passed to bind. No lookup happens here.
        return rootView;
    }

    @NonNull
    public static FragmentScheduledChargingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching. Without a parent, the inflater creates no
        // LayoutParams from the root's layout_ attributes, and the caller must add getRoot() to a
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScheduledChargingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when the caller asks to attach. Passing true
        // would make inflate return parent instead of the inflated root. Parent is still passed so
        // the inflater can build the root's LayoutParams to match the parent's type.
        View root = inflater.inflate(R.layout.fragment_scheduled_charging, parent, false);
        // Attaching is done separately with addView, so root keeps pointing at the inflated layout
        // root that bind expects. Parent must be non-null whenever attachToParent is true, because
        // it is dereferenced here.
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws because a child is missing, a root attached above stays inside parent,
        // since addView already ran.
        return bind(root);
    }

    @NonNull
    public static FragmentScheduledChargingBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Every lookup below assigns id before searching, so at each break the variable holds
        // exactly the id that was not found. For example, if both description and toolbar are
        // absent, control leaves with id equal to R.id.description, and only that one is reported.
        missingId: {
            id = R.id.description;
            // ViewBindings.findChildViewById searches beneath rootView for the id. Its generic
            // result is cast to the local's declared class at this assignment.
            LamboTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.firstRoutine;
            ConstraintLayout firstRoutine = ViewBindings.findChildViewById(rootView, id);
            if (firstRoutine == null) {
                break missingId;
            }

            id = R.id.firstRoutineDescription;
            LamboTextView firstRoutineDescription = ViewBindings.findChildViewById(rootView, id);
            if (firstRoutineDescription == null) {
                break missingId;
            }

            id = R.id.firstRoutineTitle;
            LamboTextView firstRoutineTitle = ViewBindings.findChildViewById(rootView, id);
            if (firstRoutineTitle == null) {
                break missingId;
            }

            id = R.id.iconFirstRoutine;
            LamboImageView iconFirstRoutine = ViewBindings.findChildViewById(rootView, id);
            if (iconFirstRoutine == null) {
                break missingId;
            }

            id = R.id.iconPlaceHolderFirstRoutine;
            LamboImageView iconPlaceHolderFirstRoutine = ViewBindings.findChildViewById(rootView, id);
            if (iconPlaceHolderFirstRoutine == null) {
                break missingId;
            }

            id = R.id.iconPlaceholderSecondRoutine;
            LamboImageView iconPlaceholderSecondRoutine = ViewBindings.findChildViewById(rootView, id);
            if (iconPlaceholderSecondRoutine == null) {
                break missingId;
            }

            id = R.id.iconSecondRoutine;
            LamboImageView iconSecondRoutine = ViewBindings.findChildViewById(rootView, id);
            if (iconSecondRoutine == null) {
                break missingId;
            }

            id = R.id.ivDivConnectorFirstRoutine;
            View ivDivConnectorFirstRoutine = ViewBindings.findChildViewById(rootView, id);
            if (ivDivConnectorFirstRoutine == null) {
                break missingId;
            }

            id = R.id.ivDivConnectorPlaceholderFirstRoutine;
            View ivDivConnectorPlaceholderFirstRoutine = ViewBindings.findChildViewById(rootView, id);
            if (ivDivConnectorPlaceholderFirstRoutine == null) {
                break missingId;
            }

            id = R.id.ivDivConnectorPlaceholderSecondRoutine;
            View ivDivConnectorPlaceholderSecondRoutine = ViewBindings.findChildViewById(rootView, id);
            if (ivDivConnectorPlaceholderSecondRoutine == null) {
                break missingId;
            }

            id = R.id.ivDivConnectorSecondRoutine;
            View ivDivConnectorSecondRoutine = ViewBindings.findChildViewById(rootView, id);
            if (ivDivConnectorSecondRoutine == null) {
                break missingId;
            }

            id = R.id.placeholderFirstRoutine;
            ConstraintLayout placeholderFirstRoutine = ViewBindings.findChildViewById(rootView, id);
            if (placeholderFirstRoutine == null) {
                break missingId;
            }

            id = R.id.placeholderFirstRoutineTitle;
            LamboTextView placeholderFirstRoutineTitle = ViewBindings.findChildViewById(rootView, id);
            if (placeholderFirstRoutineTitle == null) {
                break missingId;
            }

            id = R.id.placeholderSecondRoutine;
            ConstraintLayout placeholderSecondRoutine = ViewBindings.findChildViewById(rootView, id);
            if (placeholderSecondRoutine == null) {
                break missingId;
            }

            id = R.id.placeholderSecondRoutineTitle;
            LamboTextView placeholderSecondRoutineTitle = ViewBindings.findChildViewById(rootView, id);
            if (placeholderSecondRoutineTitle == null) {
                break missingId;
            }

            id = R.id.secondRoutine;
            ConstraintLayout secondRoutine = ViewBindings.findChildViewById(rootView, id);
            if (secondRoutine == null) {
                break missingId;
            }

            id = R.id.secondRoutineDescription;
            LamboTextView secondRoutineDescription = ViewBindings.findChildViewById(rootView, id);
            if (secondRoutineDescription == null) {
                break missingId;
            }

            id = R.id.secondRoutineTitle;
            LamboTextView secondRoutineTitle = ViewBindings.findChildViewById(rootView, id);
            if (secondRoutineTitle == null) {
                break missingId;
            }

            id = R.id.switchFirstRoutine;
            LamboSwitch switchFirstRoutine = ViewBindings.findChildViewById(rootView, id);
            if (switchFirstRoutine == null) {
                break missingId;
            }

            id = R.id.switchSecondRoutine;
            LamboSwitch switchSecondRoutine = ViewBindings.findChildViewById(rootView, id);
            if (switchSecondRoutine == null) {
                break missingId;
            }

            id = R.id.toolbar;
            LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all 22 lookups succeeded. The cast still needs rootView to be a
            // ConstraintLayout and throws ClassCastException otherwise, even though every child
            // was found.
            return new FragmentScheduledChargingBinding((ConstraintLayout) rootView, description,
                    firstRoutine, firstRoutineDescription, firstRoutineTitle, iconFirstRoutine,
                    iconPlaceHolderFirstRoutine, iconPlaceholderSecondRoutine, iconSecondRoutine,
                    ivDivConnectorFirstRoutine, ivDivConnectorPlaceholderFirstRoutine,
                    ivDivConnectorPlaceholderSecondRoutine, ivDivConnectorSecondRoutine,
                    placeholderFirstRoutine, placeholderFirstRoutineTitle, placeholderSecondRoutine,
                    placeholderSecondRoutineTitle, secondRoutine, secondRoutineDescription,
                    secondRoutineTitle, switchFirstRoutine, switchSecondRoutine, toolbar);
        }
        // Reached only through a break, so id is the first missing view's id. getResourceName
        // turns it into the full package:type/entry resource name for the message. It throws
        // Resources.NotFoundException if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the absent view as a NullPointerException. For example, a missing
        // firstRoutineTitle yields the fixed prefix followed by the full resource name of
        // R.id.firstRoutineTitle.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
