/*
 * Builds the call-screen binding by scanning the inflated tree once with mapBindings, which fills
 * a 14-slot array. Slot 0 is the root frame, and slots 1 to 13 are the views listed in
 * sViewsWithIds, passed in that order to the parent constructor. A dirty-flag word tracks whether
 * a rebind is pending. With no variables or expressions, executeBindings only clears that word.
 */
package dorvovia.app1111.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dorvovia.app1111.R;

/**
 * Implementation of {@link ActivityImPhoneBinding}, as the data-binding compiler generates it:
 * views are found by id through mapBindings (index 0 is the tagged root), and as the layout has
 * no binding expressions there is nothing to execute.
 */
public class ActivityImPhoneBindingImpl extends ActivityImPhoneBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is a slot in the array mapBindings returns. It must match the bindings[]
        // index the private constructor casts for the same view.
        sViewsWithIds.put(R.id.im_phone_remote_container, 1);
        sViewsWithIds.put(R.id.im_phone_local_container, 2);
        sViewsWithIds.put(R.id.im_phone_info_layout, 3);
        sViewsWithIds.put(R.id.im_phone_company_name, 4);
        sViewsWithIds.put(R.id.im_phone_job_name, 5);
        sViewsWithIds.put(R.id.im_phone_status, 6);
        sViewsWithIds.put(R.id.im_phone_tools_layout, 7);
        sViewsWithIds.put(R.id.im_phone_mute, 8);
        sViewsWithIds.put(R.id.im_phone_speaker, 9);
        sViewsWithIds.put(R.id.im_phone_video, 10);
        sViewsWithIds.put(R.id.im_phone_switch_camera, 11);
        sViewsWithIds.put(R.id.im_phone_pick_up, 12);
        sViewsWithIds.put(R.id.im_phone_hang_up, 13);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityImPhoneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the slot count: the root plus thirteen views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityImPhoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (FrameLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[7]
            , (Button) bindings[8]
            , (Button) bindings[9]
            , (Button) bindings[10]
            , (Button) bindings[11]
            , (Button) bindings[12]
            , (Button) bindings[13]
            );
        // The root has no id and is not exposed by the parent class, so it is kept here from slot
        // 0.
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the layout tag string that marked the root. setRootTag then stores this binding
        // on the root, so a later lookup of the binding from that view finds this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 exists, so invalidating sets it, and requestRebind schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched (localFieldCount is 0), so this reports no change for
        // any id.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags under one lock means an invalidation from another thread
        // is either seen here or left set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
