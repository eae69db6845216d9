/*
 * Abstract binding for the activity_video_zoomer layout that exposes one final reference per
 * identified view, among them a TouchableSurfaceView called videoView and a plain ImageView called
 * watchLaterBtn. The static inflate overloads create the view tree and its binding in one call,
 * while bind wraps a tree that is already inflated. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated overload that takes one. The concrete
 * ActivityVideoZoomerBindingImpl supplies every view through the constructor, in its parameter
 * order.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import quavotro.javanpalmerdev.zoomvideoplayer.OuterHorizontalScrollView;
import quavotro.javanpalmerdev.zoomvideoplayer.TouchableFrameLayout;
import quavotro.javanpalmerdev.zoomvideoplayer.TouchableRelativeLayout;
import quavotro.javanpalmerdev.zoomvideoplayer.TouchableScrollView;
import quavotro.javanpalmerdev.zoomvideoplayer.TouchableSurfaceView;

public abstract class ActivityVideoZoomerBinding extends android.databinding.ViewDataBinding {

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
    public final AppCompatImageView lockButton;
    @NonNull
    public final TouchableFrameLayout mainParent;
    @NonNull
    public final ImageButton pauseAndPlay;
    @NonNull
    public final TextView pauseView;
    @NonNull
    public final TextView rightDuration;
    /**
     * Comes from slot 8 (id settingBtn). It is the AppCompatImageView of this layout whose id is
     * settingBtn, not localsettBtn as in activity_player.
     */
    @NonNull
    public final AppCompatImageView settingBtn;
    @NonNull
    public final LinearLayout slidercontainer;
    @NonNull
    public final AppCompatImageView unlockButton;
    @NonNull
    public final TouchableScrollView vertical;
    /**
     * Filled from the view with id video_view (slot 4); the field name drops the underscore.
     */
    @NonNull
    public final TouchableSurfaceView videoView;
    /**
     * Typed as plain ImageView, unlike the lock and setting buttons, so only ImageView members are
     * reachable through this field.
     */
    @NonNull
    public final ImageView watchLaterBtn;
    @NonNull
    public final SeekBar zoomSlide;
    
    /**
     * Parameter order is alphabetical by field name and must match the slot order that
     * ActivityVideoZoomerBindingImpl passes. Swapping two parameters of the same type, such as the
     * two SeekBars, would compile fine yet bind the wrong views.
     */
    protected ActivityVideoZoomerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TouchableRelativeLayout controlContainer
        , LinearLayout controlsParent
        , SeekBar durationSlider
        , OuterHorizontalScrollView horizontal
        , TextView leftDuration
        , AppCompatImageView lockButton
        , TouchableFrameLayout mainParent
        , ImageButton pauseAndPlay
        , TextView pauseView
        , TextView rightDuration
        , AppCompatImageView settingBtn
        , LinearLayout slidercontainer
        , AppCompatImageView unlockButton
        , TouchableScrollView vertical
        , TouchableSurfaceView videoView
        , ImageView watchLaterBtn
        , SeekBar zoomSlide
    ) {
        // ViewDataBinding stores the component, root and observed-field count; this subclass has a
        // count of 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.controlContainer = controlContainer;
        this.controlsParent = controlsParent;
        this.durationSlider = durationSlider;
        this.horizontal = horizontal;
        this.leftDuration = leftDuration;
        this.lockButton = lockButton;
        this.mainParent = mainParent;
        this.pauseAndPlay = pauseAndPlay;
        this.pauseView = pauseView;
        this.rightDuration = rightDuration;
        this.settingBtn = settingBtn;
        this.slidercontainer = slidercontainer;
        this.unlockButton = unlockButton;
        this.vertical = vertical;
        this.videoView = videoView;
        this.watchLaterBtn = watchLaterBtn;
        this.zoomSlide = zoomSlide;
    }
    @NonNull
    public static ActivityVideoZoomerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityVideoZoomerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates R.layout.activity_video_zoomer under root, attaching it only when attachToRoot
        // is true, and casts the returned binding to this type.
        return (ActivityVideoZoomerBinding)ViewDataBinding.<ActivityVideoZoomerBinding>inflateInternal(inflater, quavotro.javanpalmerdev.zoomvideoplayer.R.layout.activity_video_zoomer, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityVideoZoomerBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflation, routed through the overload that takes a component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityVideoZoomerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passing a null root with false leaves the new tree detached and without parent-derived
        // layout params.
        return (ActivityVideoZoomerBinding)ViewDataBinding.<ActivityVideoZoomerBinding>inflateInternal(inflater, quavotro.javanpalmerdev.zoomvideoplayer.R.layout.activity_video_zoomer, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityVideoZoomerBinding bind(@NonNull View view) {
        // Wraps an already inflated view with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityVideoZoomerBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // This resolves to the inherited ViewDataBinding.bind(Object, View, int) because of the
        // three arguments, so it does not call back into this method.
        return (ActivityVideoZoomerBinding)bind(bindingComponent, view, quavotro.javanpalmerdev.zoomvideoplayer.R.layout.activity_video_zoomer);
    }
}
