/*
 * Holds fixed references to the views of rpa_fragment_screen_finished_default that screen code
 * works with. inflate builds the tree from that layout and bind wraps one already inflated from
 * it, both through DataBindingUtil's default component; a concrete subclass then passes the mapped
 * views to the protected constructor, which keeps them in final fields.
 */
package technology.cariad.cat.remoteparkassist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;
import technology.cariad.cat.remoteparkassist.views.LongPressButton;

import technology.cariad.cat.remoteparkassist.R;

/**
 * Binding of rpa_fragment_screen_finished_default: the views the screen code reaches, looked up once at inflation.
 */
@SuppressWarnings("unused")
public abstract class RpaFragmentScreenFinishedDefaultBinding extends ViewDataBinding {

    /**
     * The module's own LongPressButton, unlike the plain Button next to it.
     */
    @NonNull
    public final LongPressButton buttonCloseWindowsFinishedDefault;

    @NonNull
    public final Button buttonStartPulloutFinishedDefault;

    /**
     * Binding of an included layout rather than a view; its views are reached through it.
     */
    @NonNull
    public final LayoutStatusDefaultBinding layoutStatusFinishedDefault;

    @NonNull
    public final RpaLayoutToolbarDefaultBinding layoutToolbarFinishedDefault;

    @NonNull
    public final RecyclerView recyclerViewInfoFinishedDefault;

    /**
     * _localFieldCount is the number of observed local fields; the subclass passes 2, one for each
     * include.
     */
    protected RpaFragmentScreenFinishedDefaultBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        LongPressButton buttonCloseWindowsFinishedDefault,
        Button buttonStartPulloutFinishedDefault,
        LayoutStatusDefaultBinding layoutStatusFinishedDefault,
        RpaLayoutToolbarDefaultBinding layoutToolbarFinishedDefault,
        RecyclerView recyclerViewInfoFinishedDefault
    ) {
        // No root view field is kept here; the subclass holds the root privately.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonCloseWindowsFinishedDefault = buttonCloseWindowsFinishedDefault;
        this.buttonStartPulloutFinishedDefault = buttonStartPulloutFinishedDefault;
        this.layoutStatusFinishedDefault = layoutStatusFinishedDefault;
        this.layoutToolbarFinishedDefault = layoutToolbarFinishedDefault;
        this.recyclerViewInfoFinishedDefault = recyclerViewInfoFinishedDefault;
    }

    @NonNull
    public static RpaFragmentScreenFinishedDefaultBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot
    ) {
        // With attachToRoot false, root only supplies layout parameters and the tree comes back
        // unattached.
        return ViewDataBinding.<RpaFragmentScreenFinishedDefaultBinding>inflateInternal(
            inflater, R.layout.rpa_fragment_screen_finished_default, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RpaFragmentScreenFinishedDefaultBinding bind(@NonNull View view) {
        // The cast holds because the layout id selects this binding's concrete class.
        return (RpaFragmentScreenFinishedDefaultBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.rpa_fragment_screen_finished_default);
    }
}
