/*
 * Binds the views of the fragment_select_routine layout to typed final fields. Eight included
 * sub-layouts are wrapped in their own ItemSelectDaysBinding objects rather than kept as views.
 * Both inflate overloads inflate that layout and pass its root to bind. bind looks up 26 ids in a
 * fixed order and passes each include's root to ItemSelectDaysBinding.bind as soon as it is found.
 * The first id with no matching view ends the walk and is thrown as a NullPointerException
 * carrying its resource name, so a returned binding has every field set and a root cast to
 * ConstraintLayout.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboSwitch;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

/**
 * Instances are created only by bind. getRoot exposes the root, and every other bound view or
 * nested binding is a public final field.
 */
public final class FragmentSelectRoutineBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Holds the result of ItemSelectDaysBinding.bind applied to the view found under R.id.allDays,
     * not that view itself. The same holds for the seven weekday fields.
     */
    @NonNull
    public final ItemSelectDaysBinding allDays;
    @NonNull
    public final ConstraintLayout bottomLayout;
    /**
     * The field name differs from its id, R.id.btn_confirm. Renaming the field does not change
     * which view bind assigns to it, but renaming the id does.
     */
    @NonNull
    public final LamboMaterialButton btnConfirm;
    @NonNull
    public final LamboTextView climaTitle;
    @NonNull
    public final ConstraintLayout containerClima;
    @NonNull
    public final ConstraintLayout containerDepartureTime;
    /**
     * Each weekday binding is built in bind right after its view is found, mixed in with the plain
     * lookups. A nested bind therefore runs before later ids are checked.
     */
    @NonNull
    public final ItemSelectDaysBinding friday;
    @NonNull
    public final LamboTextView hour;
    @NonNull
    public final LamboImageView iconClima;
    @NonNull
    public final LamboImageView iconDepartureTime;
    @NonNull
    public final View ivDivConnectorClima;
    @NonNull
    public final View ivDivConnectorDepartureTime;
    /**
     * Bound from R.id.layout_connected_rv_days. The field name and the id spelling differ, so
     * search for the id when tracing this view in the layout.
     */
    @NonNull
    public final ConstraintLayout layoutConnectedRvDays;
    @NonNull
    public final ItemSelectDaysBinding monday;
    @NonNull
    public final LamboTextView repeatDescription;
    @NonNull
    public final LamboTextView repeatTitle;
    /**
     * Only the RecyclerView itself is bound. This class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rvDays;
    @NonNull
    public final ItemSelectDaysBinding saturday;
    /**
     * A ConstraintLayout Flow helper. Like every other entry it must exist in the layout, or bind
     * throws.
     */
    @NonNull
    public final Flow servicesFlowLoading;
    @NonNull
    public final ItemSelectDaysBinding sunday;
    @NonNull
    public final LamboSwitch switchClima;
    @NonNull
    public final ItemSelectDaysBinding thursday;
    @NonNull
    public final LamboTextView titleDepartureTime;
    @NonNull
    public final LamboToolbar toolbar;
    @NonNull
    public final ItemSelectDaysBinding tuesday;
    @NonNull
    public final ItemSelectDaysBinding wednesday;

    /**
     * Private, and called only from bind after every lookup and nested bind has succeeded. It
     * assigns the arguments without checks.
     */
    private FragmentSelectRoutineBinding(@NonNull ConstraintLayout rootView,
            @NonNull ItemSelectDaysBinding allDays, @NonNull ConstraintLayout bottomLayout,
            @NonNull LamboMaterialButton btnConfirm, @NonNull LamboTextView climaTitle,
            @NonNull ConstraintLayout containerClima,
            @NonNull ConstraintLayout containerDepartureTime,
            @NonNull ItemSelectDaysBinding friday, @NonNull LamboTextView hour,
            @NonNull LamboImageView iconClima, @NonNull LamboImageView iconDepartureTime,
            @NonNull View ivDivConnectorClima, @NonNull View ivDivConnectorDepartureTime,
            @NonNull ConstraintLayout layoutConnectedRvDays, @NonNull ItemSelectDaysBinding monday,
            @NonNull LamboTextView repeatDescription, @NonNull LamboTextView repeatTitle,
            @NonNull RecyclerView rvDays, @NonNull ItemSelectDaysBinding saturday,
            @NonNull Flow servicesFlowLoading, @NonNull ItemSelectDaysBinding sunday,
            @NonNull LamboSwitch switchClima, @NonNull ItemSelectDaysBinding thursday,
            @NonNull LamboTextView titleDepartureTime, @NonNull LamboToolbar toolbar,
            @NonNull ItemSelectDaysBinding tuesday, @NonNull ItemSelectDaysBinding wednesday) {
        this.rootView = rootView;
        this.allDays = allDays;
        this.bottomLayout = bottomLayout;
        this.btnConfirm = btnConfirm;
        this.climaTitle = climaTitle;
        this.containerClima = containerClima;
        this.containerDepartureTime = containerDepartureTime;
        this.friday = friday;
        this.hour = hour;
        this.iconClima = iconClima;
        this.iconDepartureTime = iconDepartureTime;
        this.ivDivConnectorClima = ivDivConnectorClima;
        this.ivDivConnectorDepartureTime = ivDivConnectorDepartureTime;
        this.layoutConnectedRvDays = layoutConnectedRvDays;
        this.monday = monday;
        this.repeatDescription = repeatDescription;
        this.repeatTitle = repeatTitle;
        this.rvDays = rvDays;
        this.saturday = saturday;
        this.servicesFlowLoading = servicesFlowLoading;
        this.sunday = sunday;
        this.switchClima = switchClima;
        this.thursday = thursday;
        this.titleDepartureTime = titleDepartureTime;
        this.toolbar = toolbar;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root reference that bind received.
        return rootView;
    }

    @NonNull
    public static FragmentSelectRoutineBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching. The root's layout_ attributes then get no
        // LayoutParams, and the caller must place getRoot() in a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSelectRoutineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout root instead of parent.
        // Parent is still passed so the root's LayoutParams match the parent's type.
        View root = inflater.inflate(R.layout.fragment_select_routine, parent, false);
        // Parent must be non-null whenever attachToParent is true, because addView is called on it
        // here.
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws, a root attached above stays inside parent, since addView already ran.
        return bind(root);
    }

    @NonNull
    public static FragmentSelectRoutineBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Lookups run in alphabetical field order, and each one sets id before searching. For
        // example, if hour is missing, the nested bindings for allDays and friday have already
        // been created and are dropped when control breaks out with id equal to R.id.hour.
        missingId: {
            id = R.id.allDays;
            // Include roots are fetched as plain View, because the view is only handed on to
            // ItemSelectDaysBinding.bind rather than stored.
            View allDays = ViewBindings.findChildViewById(rootView, id);
            if (allDays == null) {
                break missingId;
            }
            // Called only after the null check, so the nested bind always receives a found view.
            // Anything it throws propagates out of this bind unchanged.
            ItemSelectDaysBinding binding_allDays = ItemSelectDaysBinding.bind(allDays);

            id = R.id.bottomLayout;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            LamboMaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.climaTitle;
            LamboTextView climaTitle = ViewBindings.findChildViewById(rootView, id);
            if (climaTitle == null) {
                break missingId;
            }

            id = R.id.containerClima;
            ConstraintLayout containerClima = ViewBindings.findChildViewById(rootView, id);
            if (containerClima == null) {
                break missingId;
            }

            id = R.id.containerDepartureTime;
            ConstraintLayout containerDepartureTime = ViewBindings.findChildViewById(rootView, id);
            if (containerDepartureTime == null) {
                break missingId;
            }

            id = R.id.friday;
            View friday = ViewBindings.findChildViewById(rootView, id);
            if (friday == null) {
                break missingId;
            }
            ItemSelectDaysBinding binding_friday = ItemSelectDaysBinding.bind(friday);

            id = R.id.hour;
            LamboTextView hour = ViewBindings.findChildViewById(rootView, id);
            if (hour == null) {
                break missingId;
            }

            id = R.id.iconClima;
            LamboImageView iconClima = ViewBindings.findChildViewById(rootView, id);
            if (iconClima == null) {
                break missingId;
            }

            id = R.id.iconDepartureTime;
            LamboImageView iconDepartureTime = ViewBindings.findChildViewById(rootView, id);
            if (iconDepartureTime == null) {
                break missingId;
            }

            id = R.id.ivDivConnectorClima;
            View ivDivConnectorClima = ViewBindings.findChildViewById(rootView, id);
            if (ivDivConnectorClima == null) {
                break missingId;
            }

            id = R.id.ivDivConnectorDepartureTime;
            View ivDivConnectorDepartureTime = ViewBindings.findChildViewById(rootView, id);
            if (ivDivConnectorDepartureTime == null) {
                break missingId;
            }

            id = R.id.layout_connected_rv_days;
            ConstraintLayout layoutConnectedRvDays = ViewBindings.findChildViewById(rootView, id);
            if (layoutConnectedRvDays == null) {
                break missingId;
            }

            id = R.id.monday;
            View monday = ViewBindings.findChildViewById(rootView, id);
            if (monday == null) {
                break missingId;
            }
            ItemSelectDaysBinding binding_monday = ItemSelectDaysBinding.bind(monday);

            id = R.id.repeatDescription;
            LamboTextView repeatDescription = ViewBindings.findChildViewById(rootView, id);
            if (repeatDescription == null) {
                break missingId;
            }

            id = R.id.repeatTitle;
            LamboTextView repeatTitle = ViewBindings.findChildViewById(rootView, id);
            if (repeatTitle == null) {
                break missingId;
            }

            id = R.id.rvDays;
            RecyclerView rvDays = ViewBindings.findChildViewById(rootView, id);
            if (rvDays == null) {
                break missingId;
            }

            id = R.id.saturday;
            View saturday = ViewBindings.findChildViewById(rootView, id);
            if (saturday == null) {
                break missingId;
            }
            ItemSelectDaysBinding binding_saturday = ItemSelectDaysBinding.bind(saturday);

            id = R.id.servicesFlowLoading;
            Flow servicesFlowLoading = ViewBindings.findChildViewById(rootView, id);
            if (servicesFlowLoading == null) {
                break missingId;
            }

            id = R.id.sunday;
            View sunday = ViewBindings.findChildViewById(rootView, id);
            if (sunday == null) {
                break missingId;
            }
            ItemSelectDaysBinding binding_sunday = ItemSelectDaysBinding.bind(sunday);

            id = R.id.switchClima;
            LamboSwitch switchClima = ViewBindings.findChildViewById(rootView, id);
            if (switchClima == null) {
                break missingId;
            }

            id = R.id.thursday;
            View thursday = ViewBindings.findChildViewById(rootView, id);
            if (thursday == null) {
                break missingId;
            }
            ItemSelectDaysBinding binding_thursday = ItemSelectDaysBinding.bind(thursday);

            id = R.id.titleDepartureTime;
            LamboTextView titleDepartureTime = ViewBindings.findChildViewById(rootView, id);
            if (titleDepartureTime == null) {
                break missingId;
            }

            id = R.id.toolbar;
            LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tuesday;
            View tuesday = ViewBindings.findChildViewById(rootView, id);
            if (tuesday == null) {
                break missingId;
            }
            ItemSelectDaysBinding binding_tuesday = ItemSelectDaysBinding.bind(tuesday);

            id = R.id.wednesday;
            View wednesday = ViewBindings.findChildViewById(rootView, id);
            if (wednesday == null) {
                break missingId;
            }
            ItemSelectDaysBinding binding_wednesday = ItemSelectDaysBinding.bind(wednesday);

            // Reached only when all 26 lookups and the eight nested binds have succeeded. The cast
            // throws ClassCastException if the root is not a ConstraintLayout.
            return new FragmentSelectRoutineBinding((ConstraintLayout) rootView, binding_allDays,
                    bottomLayout, btnConfirm, climaTitle, containerClima, containerDepartureTime,
                    binding_friday, hour, iconClima, iconDepartureTime, ivDivConnectorClima,
                    ivDivConnectorDepartureTime, layoutConnectedRvDays, binding_monday,
                    repeatDescription, repeatTitle, rvDays, binding_saturday, servicesFlowLoading,
                    binding_sunday, switchClima, binding_thursday, titleDepartureTime, toolbar,
                    binding_tuesday, binding_wednesday);
        }
        // Reached only through a break, so id belongs to the first missing view in lookup order.
        // For example, a missing R.id.btn_confirm gives a resource name ending in btn_confirm, not
        // btnConfirm. getResourceName throws Resources.NotFoundException for an unknown id.
        String missingId = rootView.getResources().getResourceName(id);
        // The absent view is signalled as a NullPointerException whose message is the fixed prefix
        // followed by that full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
