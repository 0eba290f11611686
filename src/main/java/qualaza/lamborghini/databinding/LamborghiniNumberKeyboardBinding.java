/*
 * Binds the lamborghini_number_keyboard layout: ten digit Buttons, a delete control of type
 * LamboImageView and five Guidelines, each exposed as a final field. Inflating through either
 * inflate method, or calling bind on an existing root, ends in bind. bind looks up all sixteen
 * children by id in a fixed order and stops at the first one that is absent. The private
 * constructor is reached only after every lookup succeeds, so no field of a returned binding is
 * null.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;

public final class LamborghiniNumberKeyboardBinding implements ViewBinding {

    /**
     * The root view, inflated from {@code R.layout.lamborghini_number_keyboard}
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The view with ID {@code btn0}
     */
    @NonNull
    public final Button btn0;

    /**
     * The view with ID {@code btn1}
     */
    @NonNull
    public final Button btn1;

    /**
     * The view with ID {@code btn2}
     */
    @NonNull
    public final Button btn2;

    /**
     * The view with ID {@code btn3}
     */
    @NonNull
    public final Button btn3;

    /**
     * The view with ID {@code btn4}
     */
    @NonNull
    public final Button btn4;

    /**
     * The view with ID {@code btn5}
     */
    @NonNull
    public final Button btn5;

    /**
     * The view with ID {@code btn6}
     */
    @NonNull
    public final Button btn6;

    /**
     * The view with ID {@code btn7}
     */
    @NonNull
    public final Button btn7;

    /**
     * The view with ID {@code btn8}
     */
    @NonNull
    public final Button btn8;

    /**
     * The view with ID {@code btn9}
     */
    @NonNull
    public final Button btn9;

    /**
     * The view with ID {@code btnDel}
     */
    @NonNull
    public final LamboImageView btnDel;

    /**
     * The view with ID {@code guideline10}
     */
    @NonNull
    public final Guideline guideline10;

    /**
     * The view with ID {@code guideline11}
     */
    @NonNull
    public final Guideline guideline11;

    /**
     * The view with ID {@code guideline6}
     */
    @NonNull
    public final Guideline guideline6;

    /**
     * The view with ID {@code guideline7}
     */
    @NonNull
    public final Guideline guideline7;

    /**
     * The view with ID {@code guideline9}
     */
    @NonNull
    public final Guideline guideline9;

    /**
     * Parameters follow the lookup order in bind, with guideline10 and guideline11 ahead of
     * guideline6. Because many parameters share a type, a swapped argument would still compile and
     * wire the wrong view to a field.
     */
    private LamborghiniNumberKeyboardBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final Button btn0, @NonNull final Button btn1, @NonNull final Button btn2,
            @NonNull final Button btn3, @NonNull final Button btn4, @NonNull final Button btn5,
            @NonNull final Button btn6, @NonNull final Button btn7, @NonNull final Button btn8,
            @NonNull final Button btn9, @NonNull final LamboImageView btnDel,
            @NonNull final Guideline guideline10, @NonNull final Guideline guideline11,
            @NonNull final Guideline guideline6, @NonNull final Guideline guideline7,
            @NonNull final Guideline guideline9) {
        this.rootView = rootView;
        this.btn0 = btn0;
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.btn3 = btn3;
        this.btn4 = btn4;
        this.btn5 = btn5;
        this.btn6 = btn6;
        this.btn7 = btn7;
        this.btn8 = btn8;
        this.btn9 = btn9;
        this.btnDel = btnDel;
        this.guideline10 = guideline10;
        this.guideline11 = guideline11;
        this.guideline6 = guideline6;
        this.guideline7 = guideline7;
        this.guideline9 = guideline9;
    }

    /**
     * Returns the root kept by the constructor, the same object bind received, narrowed to
     * ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static LamborghiniNumberKeyboardBinding inflate(@NonNull final LayoutInflater inflater) {
        return LamborghiniNumberKeyboardBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static LamborghiniNumberKeyboardBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is always false here. The parent only shapes layout params, and attachment,
        // if asked for, happens through addView below.
        final View root = inflater.inflate(R.layout.lamborghini_number_keyboard, parent, false);
        // A true attachToParent with a null parent fails at addView, so callers must pass a parent
        // whenever they ask for attachment.
        if (attachToParent) {
            parent.addView(root);
        }
        return LamborghiniNumberKeyboardBinding.bind(root);
    }

    @NonNull
    public static LamborghiniNumberKeyboardBinding bind(@NonNull final View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // The labelled block is left either by returning the finished binding or by a break on the
        // first null lookup. Falling out of it always leads to the exception.
        missingId: {
            // Lookups run from btn0 through btn9, then btnDel, then the guidelines. So if btn3 and
            // btnDel are both absent, id holds btn3's id when the block is left, and the message
            // names btn3.
            id = R.id.btn0;
            final Button btn0 = ViewBindings.findChildViewById(rootView, id);
            if (btn0 == null) {
                break missingId;
            }

            id = R.id.btn1;
            final Button btn1 = ViewBindings.findChildViewById(rootView, id);
            if (btn1 == null) {
                break missingId;
            }

            id = R.id.btn2;
            final Button btn2 = ViewBindings.findChildViewById(rootView, id);
            if (btn2 == null) {
                break missingId;
            }

            id = R.id.btn3;
            final Button btn3 = ViewBindings.findChildViewById(rootView, id);
            if (btn3 == null) {
                break missingId;
            }

            id = R.id.btn4;
            final Button btn4 = ViewBindings.findChildViewById(rootView, id);
            if (btn4 == null) {
                break missingId;
            }

            id = R.id.btn5;
            final Button btn5 = ViewBindings.findChildViewById(rootView, id);
            if (btn5 == null) {
                break missingId;
            }

            id = R.id.btn6;
            final Button btn6 = ViewBindings.findChildViewById(rootView, id);
            if (btn6 == null) {
                break missingId;
            }

            id = R.id.btn7;
            final Button btn7 = ViewBindings.findChildViewById(rootView, id);
            if (btn7 == null) {
                break missingId;
            }

            id = R.id.btn8;
            final Button btn8 = ViewBindings.findChildViewById(rootView, id);
            if (btn8 == null) {
                break missingId;
            }

            id = R.id.btn9;
            final Button btn9 = ViewBindings.findChildViewById(rootView, id);
            if (btn9 == null) {
                break missingId;
            }

            id = R.id.btnDel;
            // The result is assigned to LamboImageView, so a view of another class under this id
            // throws ClassCastException rather than reaching the break.
            final LamboImageView btnDel = ViewBindings.findChildViewById(rootView, id);
            if (btnDel == null) {
                break missingId;
            }

            id = R.id.guideline10;
            final Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
            if (guideline10 == null) {
                break missingId;
            }

            id = R.id.guideline11;
            final Guideline guideline11 = ViewBindings.findChildViewById(rootView, id);
            if (guideline11 == null) {
                break missingId;
            }

            id = R.id.guideline6;
            final Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
            if (guideline6 == null) {
                break missingId;
            }

            id = R.id.guideline7;
            final Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
            if (guideline7 == null) {
                break missingId;
            }

            id = R.id.guideline9;
            final Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);
            if (guideline9 == null) {
                break missingId;
            }

            // Every lookup has succeeded by this point. The root itself is cast to
            // ConstraintLayout without a check, so a different root type throws ClassCastException
            // here.
            return new LamborghiniNumberKeyboardBinding((ConstraintLayout) rootView, btn0, btn1,
                    btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnDel, guideline10,
                    guideline11, guideline6, guideline7, guideline9);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message,
        // for example naming the guideline whose lookup failed.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
