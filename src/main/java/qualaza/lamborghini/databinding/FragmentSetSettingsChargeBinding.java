/*
 * Binds the layout fragment_set_settings_charge to typed fields. inflate loads the layout and
 * passes its root to bind. bind looks up twenty-one child views by id in a fixed order, then
 * passes them with the root to the private constructor. The first absent view stops the search and
 * raises a NullPointerException naming its id, so no partial binding is returned. A finished
 * binding holds only references into the one view tree whose root getRoot returns.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboSwitch;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

/**
 * Instances come only from bind, so each public field is non-null for the life of the binding.
 */
public final class FragmentSetSettingsChargeBinding implements ViewBinding {
    /**
     * The inflated layout root. bind casts it to ConstraintLayout, so the layout's top element
     * must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final LamboMaterialButton btnConfirm;

    /**
     * A host for Compose content inside the view tree; this binding exposes the host but sets no
     * content on it.
     */
    @NonNull
    public final ComposeView composeSlider;

    @NonNull
    public final ComposeView composeViewRangerSlide;

    @NonNull
    public final LamboTextView description;

    @NonNull
    public final LamboTextView descriptionChargingTime;

    @NonNull
    public final LamboTextView descriptionFastCharge;

    @NonNull
    public final LamboTextView end;

    /**
     * Typed as plain View, so any view class under this id is accepted and the lookup only tests
     * presence.
     */
    @NonNull
    public final View ivDivChargingTime;

    @NonNull
    public final View ivDivFastCharger;

    @NonNull
    public final View ivDivSlider;

    @NonNull
    public final ConstraintLayout layChargingTime;

    @NonNull
    public final LinearLayout layHours;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final LamboTextView start;

    @NonNull
    public final LamboSwitch switchChargingTime;

    @NonNull
    public final LamboSwitch switchFastCharge;

    @NonNull
    public final LamboTextView title;

    @NonNull
    public final LamboTextView titleChargingTime;

    @NonNull
    public final LamboTextView titleFastCharge;

    /**
     * R.id.toolbar is bound here as ToolbarWithPageIndicator, while other bindings in this package
     * bind the same id to other classes; each binding checks only against its own layout.
     */
    @NonNull
    public final ToolbarWithPageIndicator toolbar;

    /**
     * Private so that only bind can create an instance, and only after every lookup succeeded; the
     * references are stored as given, without further checks.
     */
    private FragmentSetSettingsChargeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bottomLayout, @NonNull LamboMaterialButton btnConfirm,
            @NonNull ComposeView composeSlider, @NonNull ComposeView composeViewRangerSlide,
            @NonNull LamboTextView description, @NonNull LamboTextView descriptionChargingTime,
            @NonNull LamboTextView descriptionFastCharge, @NonNull LamboTextView end,
            @NonNull View ivDivChargingTime, @NonNull View ivDivFastCharger,
            @NonNull View ivDivSlider, @NonNull ConstraintLayout layChargingTime,
            @NonNull LinearLayout layHours, @NonNull ScrollView scrollView,
            @NonNull LamboTextView start, @NonNull LamboSwitch switchChargingTime,
            @NonNull LamboSwitch switchFastCharge, @NonNull LamboTextView title,
            @NonNull LamboTextView titleChargingTime, @NonNull LamboTextView titleFastCharge,
            @NonNull ToolbarWithPageIndicator toolbar) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.btnConfirm = btnConfirm;
        this.composeSlider = composeSlider;
        this.composeViewRangerSlide = composeViewRangerSlide;
        this.description = description;
        this.descriptionChargingTime = descriptionChargingTime;
        this.descriptionFastCharge = descriptionFastCharge;
        this.end = end;
        this.ivDivChargingTime = ivDivChargingTime;
        this.ivDivFastCharger = ivDivFastCharger;
        this.ivDivSlider = ivDivSlider;
        this.layChargingTime = layChargingTime;
        this.layHours = layHours;
        this.scrollView = scrollView;
        this.start = start;
        this.switchChargingTime = switchChargingTime;
        this.switchFastCharge = switchFastCharge;
        this.title = title;
        this.titleChargingTime = titleChargingTime;
        this.titleFastCharge = titleFastCharge;
        this.toolbar = toolbar;
    }

    /**
     * Returns the same root object that bind received, not a copy.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout parameters are not resolved against any
     * container and the root is not attached.
     */
    @NonNull
    public static FragmentSetSettingsChargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSetSettingsChargeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed with attach set to false so the inflater can build layout parameters
        // suited to that parent without attaching; attachment, if asked for, happens next through
        // addView.
        View root = inflater.inflate(R.layout.fragment_set_settings_charge, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so if a child is missing the root is already added to parent
        // when the exception is thrown.
        return bind(root);
    }

    /**
     * Works on any already-inflated tree, not just one from inflate. The root must be a
     * ConstraintLayout and must contain each id below with a compatible view class, or a
     * ClassCastException or NullPointerException follows.
     */
    @NonNull
    public static FragmentSetSettingsChargeBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out with its id, which is reported below.
        int id;
        // The labeled block lets each failed lookup jump straight to the error path while id still
        // holds the id that was not found.
        missingId: {
            // id is reassigned before every lookup, so it always names the current one when break
            // runs.
            id = R.id.bottomLayout;
            // findChildViewById searches the root's descendants, and its generic result is cast to
            // the declared type on assignment, so a view of another class under this id fails here
            // with ClassCastException.
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            LamboMaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            // Example: if bottomLayout and btn_confirm are found but this lookup returns null, the
            // block exits with id equal to R.id.composeSlider, and the nineteen later lookups
            // never run.
            id = R.id.composeSlider;
            ComposeView composeSlider = ViewBindings.findChildViewById(rootView, id);
            if (composeSlider == null) {
                break missingId;
            }

            id = R.id.composeViewRangerSlide;
            ComposeView composeViewRangerSlide = ViewBindings.findChildViewById(rootView, id);
            if (composeViewRangerSlide == null) {
                break missingId;
            }

            id = R.id.description;
            LamboTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.description_charging_time;
            LamboTextView descriptionChargingTime = ViewBindings.findChildViewById(rootView, id);
            if (descriptionChargingTime == null) {
                break missingId;
            }

            id = R.id.description_fast_charge;
            LamboTextView descriptionFastCharge = ViewBindings.findChildViewById(rootView, id);
            if (descriptionFastCharge == null) {
                break missingId;
            }

            id = R.id.end;
            LamboTextView end = ViewBindings.findChildViewById(rootView, id);
            if (end == null) {
                break missingId;
            }

            id = R.id.ivDivChargingTime;
            View ivDivChargingTime = ViewBindings.findChildViewById(rootView, id);
            if (ivDivChargingTime == null) {
                break missingId;
            }

            id = R.id.ivDivFastCharger;
            View ivDivFastCharger = ViewBindings.findChildViewById(rootView, id);
            if (ivDivFastCharger == null) {
                break missingId;
            }

            id = R.id.ivDivSlider;
            View ivDivSlider = ViewBindings.findChildViewById(rootView, id);
            if (ivDivSlider == null) {
                break missingId;
            }

            id = R.id.lay_charging_time;
            ConstraintLayout layChargingTime = ViewBindings.findChildViewById(rootView, id);
            if (layChargingTime == null) {
                break missingId;
            }

            id = R.id.lay_hours;
            LinearLayout layHours = ViewBindings.findChildViewById(rootView, id);
            if (layHours == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.start;
            LamboTextView start = ViewBindings.findChildViewById(rootView, id);
            if (start == null) {
                break missingId;
            }

            id = R.id.switchChargingTime;
            LamboSwitch switchChargingTime = ViewBindings.findChildViewById(rootView, id);
            if (switchChargingTime == null) {
                break missingId;
            }

            id = R.id.switchFastCharge;
            LamboSwitch switchFastCharge = ViewBindings.findChildViewById(rootView, id);
            if (switchFastCharge == null) {
                break missingId;
            }

            id = R.id.title;
            LamboTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_charging_time;
            LamboTextView titleChargingTime = ViewBindings.findChildViewById(rootView, id);
            if (titleChargingTime == null) {
                break missingId;
            }

            id = R.id.title_fast_charge;
            LamboTextView titleFastCharge = ViewBindings.findChildViewById(rootView, id);
            if (titleFastCharge == null) {
                break missingId;
            }

            id = R.id.toolbar;
            ToolbarWithPageIndicator toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all twenty-one lookups returned non-null; the root cast here is
            // the one place where the root's own class matters.
            return new FragmentSetSettingsChargeBinding((ConstraintLayout) rootView, bottomLayout,
                    btnConfirm, composeSlider, composeViewRangerSlide, description,
                    descriptionChargingTime, descriptionFastCharge, end, ivDivChargingTime,
                    ivDivFastCharger, ivDivSlider, layChargingTime, layHours, scrollView, start,
                    switchChargingTime, switchFastCharge, title, titleChargingTime,
                    titleFastCharge, toolbar);
        }
        // getResourceName turns the numeric id into its package:type/entry name so the message is
        // readable; an id unknown to these resources raises Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
