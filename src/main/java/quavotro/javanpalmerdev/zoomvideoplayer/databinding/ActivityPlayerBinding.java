/*
 * Abstract binding for the activity_player layout that holds one final reference per identified
 * view and turns either a fresh inflation or an existing view tree into an instance. Each inflate
 * or bind overload without a component fills in DataBindingUtil.getDefaultComponent() and
 * delegates to the overload that takes one. That overload hands R.layout.activity_player to
 * ViewDataBinding, which builds the concrete ActivityPlayerBindingImpl. Callers read the public
 * view fields afterwards, and nothing here reassigns them.
 */
package quavotro.javanpalmerdev.zoomvideoplayer.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import quavotro.javanpalmerdev.zoomvideoplayer.OuterHorizontalScrollView;
import quavotro.javanpalmerdev.zoomvideoplayer.TouchableFrameLayout;
import quavotro.javanpalmerdev.zoomvideoplayer.TouchableRelativeLayout;
import quavotro.javanpalmerdev.zoomvideoplayer.TouchableScrollView;
import quavotro.javanpalmerdev.zoomvideoplayer.TouchableSurfaceView;

public abstract class ActivityPlayerBinding extends android.databinding.ViewDataBinding {

    /**
     * Set once from slot 5 of the mapped views (id controlContainer). Being final, a later rebind
     * never swaps it for another view.
     */
    @NonNull
    public final TouchableRelativeLayout controlContainer;
    @NonNull
    public final LinearLayout controlsParent;
    @NonNull
    public final SeekBar durationSlider;
    @NonNull
    public final OuterHorizontalScrollView horizontal;
    @NonNull
    public final TextView leftDuration;
    @NonNull
    public final AppCompatImageView localsettBtn;
    @NonNull
    public final AppCompatImageView lockButton;
    @NonNull
    public final TouchableFrameLayout mainParent;
    @NonNull
    public final ImageButton pauseAndPlay;
    @NonNull
    public final TextView pauseView;
    @NonNull
    public final TextView rightDuration;
    @NonNull
    public final TouchableSurfaceView surfaceView;
    @NonNull
    public final AppCompatImageView unlockButton;
    @NonNull
    public final TouchableScrollView vertical;
    @NonNull
    public final LinearLayout zoomController;
    @NonNull
    public final SeekBar zoomSlide;
    
    /**
     * Parameters run in alphabetical order of field name, and ActivityPlayerBindingImpl passes its
     * mapped slots in exactly this order. Adding, removing or reordering a view therefore means
     * changing both classes together. _localFieldCount is the number of observed fields, which the
     * subclass passes as 0.
     */
    protected ActivityPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TouchableRelativeLayout controlContainer
        , LinearLayout controlsParent
        , SeekBar durationSlider
        , OuterHorizontalScrollView horizontal
        , TextView leftDuration
        , AppCompatImageView localsettBtn
        , AppCompatImageView lockButton
        , TouchableFrameLayout mainParent
        , ImageButton pauseAndPlay
        , TextView pauseView
        , TextView rightDuration
        , TouchableSurfaceView surfaceView
        , AppCompatImageView unlockButton
        , TouchableScrollView vertical
        , LinearLayout zoomController
        , SeekBar zoomSlide
    ) {
        // ViewDataBinding keeps the component, the root view and the observed-field count. The
        // assignments that follow only store the view references passed in.
        super(_bindingComponent, _root, _localFieldCount);
        this.controlContainer = controlContainer;
        this.controlsParent = controlsParent;
        this.durationSlider = durationSlider;
        this.horizontal = horizontal;
        this.leftDuration = leftDuration;
        this.localsettBtn = localsettBtn;
        this.lockButton = lockButton;
        this.mainParent = mainParent;
        this.pauseAndPlay = pauseAndPlay;
        this.pauseView = pauseView;
        this.rightDuration = rightDuration;
        this.surfaceView = surfaceView;
        this.unlockButton = unlockButton;
        this.vertical = vertical;
        this.zoomController = zoomController;
        this.zoomSlide = zoomSlide;
    }
    @NonNull
    public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component from DataBindingUtil, which stays null unless it
        // has been set there.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.activity_player into root, attaching only when
        // attachToRoot is true, and returns the binding for that layout. The cast holds because
        // that layout's binding is this class or a subclass.
        return (ActivityPlayerBinding)ViewDataBinding.<ActivityPlayerBinding>inflateInternal(inflater, quavotro.javanpalmerdev.zoomvideoplayer.R.layout.activity_player, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, through the two-argument component overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null root with false means the top view is neither attached nor given layout params
        // from any parent, so the caller must add it to a container itself.
        return (ActivityPlayerBinding)ViewDataBinding.<ActivityPlayerBinding>inflateInternal(inflater, quavotro.javanpalmerdev.zoomvideoplayer.R.layout.activity_player, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityPlayerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPlayerBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Three arguments resolve to the inherited ViewDataBinding.bind(Object, View, int), not to
        // this method, so there is no recursion. It wraps a view tree already inflated from
        // activity_player.
        return (ActivityPlayerBinding)bind(bindingComponent, view, quavotro.javanpalmerdev.zoomvideoplayer.R.layout.activity_player);
    }
}
