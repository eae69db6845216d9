/*
 * Concrete binding for activity_video_zoomer, built on the same scheme as the player binding but
 * with 18 slots. mapBindings fills slot 0 with the root RelativeLayout and slots 1 to 17 by the id
 * table below. The private constructor casts each slot and passes it up to
 * ActivityVideoZoomerBinding. A single dirty bit records whether a rebind is pending:
 * invalidateAll sets it, and executeBindings clears it under the same lock. setVariable and
 * onFieldChange keep no state.
 */
package quavotro.javanpalmerdev.zoomvideoplayer.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityVideoZoomerBindingImpl extends ActivityVideoZoomerBinding  {

    /**
     * A null value means mapBindings has no included layouts to give their own bindings.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(quavotro.javanpalmerdev.zoomvideoplayer.R.id.mainParent, 1);
        sViewsWithIds.put(quavotro.javanpalmerdev.zoomvideoplayer.R.id.horizontal, 2);
        sViewsWithIds.put(quavotro.javanpalmerdev.zoomvideoplayer.R.id.vertical, 3);
        // The id video_view feeds the videoView field through slot 4.
        sViewsWithIds.put(quavotro.javanpalmerdev.zoomvideoplayer.R.id.video_view, 4);
        sViewsWithIds.put(quavotro.javanpalmerdev.zoomvideoplayer.R.id.controlContainer, 5);
        sViewsWithIds.put(quavotro.javanpalmerdev.zoomvideoplayer.R.id.slidercontainer, 6);
        sViewsWithIds.put(quavotro.javanpalmerdev.zoomvideoplayer.R.id.zoomSlide, 7);
        sViewsWithIds.put(quavotro.javanpalmerdev.zoomvideoplayer.R.id.settingBtn, 8);
        sViewsWithIds.put(quavotro.javanpalmerdev.zoomvideoplayer.R.id.watchLaterBtn, 9);
        sViewsWithIds.put(quavotro.javanpalmerdev.zoomvideoplayer.R.id.leftDuration, 10);
        sViewsWithIds.put(quavotro.javanpalmerdev.zoomvideoplayer.R.id.durationSlider, 11);
        sViewsWithIds.put(quavotro.javanpalmerdev.zoomvideoplayer.R.id.rightDuration, 12);
        sViewsWithIds.put(quavotro.javanpalmerdev.zoomvideoplayer.R.id.controls_Parent, 13);
        sViewsWithIds.put(quavotro.javanpalmerdev.zoomvideoplayer.R.id.pauseAndPlay, 14);
        sViewsWithIds.put(quavotro.javanpalmerdev.zoomvideoplayer.R.id.lockButton, 15);
        sViewsWithIds.put(quavotro.javanpalmerdev.zoomvideoplayer.R.id.pauseView, 16);
        sViewsWithIds.put(quavotro.javanpalmerdev.zoomvideoplayer.R.id.unlockButton, 17);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Begins at -1 (all bits set); the constructor's invalidateAll replaces this with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityVideoZoomerBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the root at 0 plus the 17 ids in the table. An id missing from the tree leaves
        // its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast assumes the view type declared in the layout. A mismatch throws ClassCastException
     * here, before any field is usable.
     */
    private ActivityVideoZoomerBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (quavotro.javanpalmerdev.zoomvideoplayer.TouchableRelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.SeekBar) bindings[11]
            , (quavotro.javanpalmerdev.zoomvideoplayer.OuterHorizontalScrollView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.support.v7.widget.AppCompatImageView) bindings[15]
            , (quavotro.javanpalmerdev.zoomvideoplayer.TouchableFrameLayout) bindings[1]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.support.v7.widget.AppCompatImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.support.v7.widget.AppCompatImageView) bindings[17]
            , (quavotro.javanpalmerdev.zoomvideoplayer.TouchableScrollView) bindings[3]
            , (quavotro.javanpalmerdev.zoomvideoplayer.TouchableSurfaceView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.SeekBar) bindings[7]
            );
        // The root has no id entry, so mapBindings places it in slot 0 by its binding tag.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes that tag after the root has been captured.
        this.mboundView0.setTag(null);
        // Tags the root with this binding so DataBindingUtil.getBinding on the root view can find
        // it.
        setRootTag(root);
        // Leaves the binding pending and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guarded by this binding's lock, because a long assignment is not guaranteed atomic
        // across threads.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variableId and value without keeping either, and returns true.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags together, so an invalidation arriving after this block is
        // kept for the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered for observation, so there is never a change to report.
        return false;
    }


}
