/*
 * Holds the views of the dialog_simulation_request layout in typed final fields, so callers reach
 * the icon, the close image, the two text views, the two buttons and their container without
 * repeated lookups. Both inflate overloads end in bind. bind checks every required child, then
 * either builds the holder through the private constructor or throws, naming the first absent id.
 * getRoot hands back the LinearLayout that the layout's top element must be.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * The constructor is private, so bind is the only way to get an instance; each field is set once
 * there and never reassigned.
 */
public final class DialogSimulationRequestBinding implements ViewBinding {
    /**
     * The inflated top view; getRoot returns this same object.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llButtonStandard;

    @NonNull
    public final LamboButton noButton;

    @NonNull
    public final LamboTextView simulationDialogText;

    @NonNull
    public final LamboTextView simulationDialogTitle;

    @NonNull
    public final LamboButton yesButton;

    private DialogSimulationRequestBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
            @NonNull ImageView ivClose, @NonNull LinearLayout llButtonStandard,
            @NonNull LamboButton noButton, @NonNull LamboTextView simulationDialogText,
            @NonNull LamboTextView simulationDialogTitle, @NonNull LamboButton yesButton) {
        this.rootView = rootView;
        this.icon = icon;
        this.ivClose = ivClose;
        this.llButtonStandard = llButtonStandard;
        this.noButton = noButton;
        this.simulationDialogText = simulationDialogText;
        this.simulationDialogTitle = simulationDialogTitle;
        this.yesButton = yesButton;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, so call sites need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from one and stays detached until
     * the caller adds it.
     */
    @NonNull
    public static DialogSimulationRequestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSimulationRequestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the layout's own root, which bind needs; with true
        // it would return the parent instead. The parent still supplies layout params.
        View root = inflater.inflate(R.layout.dialog_simulation_request, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSimulationRequestBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // The lookups run in a fixed order and leave the block at the first null, so only the
        // first missing view is reported. For example, with icon present and ivClose absent, id is
        // R.id.ivClose when the block exits.
        missingId: {
            id = R.id.icon;
            // The assignment casts to the declared type, so a view with this id but of another
            // class throws ClassCastException rather than giving null.
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.llButtonStandard;
            LinearLayout llButtonStandard = ViewBindings.findChildViewById(rootView, id);
            if (llButtonStandard == null) {
                break missingId;
            }

            id = R.id.no_button;
            LamboButton noButton = ViewBindings.findChildViewById(rootView, id);
            if (noButton == null) {
                break missingId;
            }

            id = R.id.simulation_dialog_text;
            LamboTextView simulationDialogText = ViewBindings.findChildViewById(rootView, id);
            if (simulationDialogText == null) {
                break missingId;
            }

            id = R.id.simulation_dialog_title;
            LamboTextView simulationDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (simulationDialogTitle == null) {
                break missingId;
            }

            id = R.id.yes_button;
            LamboButton yesButton = ViewBindings.findChildViewById(rootView, id);
            if (yesButton == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed; the cast requires the root itself to be
            // a LinearLayout.
            return new DialogSimulationRequestBinding((LinearLayout) rootView, icon, ivClose,
                    llButtonStandard, noButton, simulationDialogText, simulationDialogTitle,
                    yesButton);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Both inflate overloads return bind's result, so this exception also leaves them
        // unchanged.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
