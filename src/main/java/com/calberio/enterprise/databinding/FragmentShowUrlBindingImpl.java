/*
 * Binds a show-URL screen's views to a ShowUrlPresenter through Android data binding. The
 * constructor has mapBindings collect the view tree into a seven-slot array and hands slots 2 to 6
 * to the base class. It keeps the root and one other view, creates two click callbacks and
 * schedules a full bind. mDirtyFlags, always read and written under synchronized(this), records
 * pending work: 0x1 when the presenter changes and 0x2 for a full invalidate. executeBindings
 * attaches the listeners only for 0x2, and each click reads mPresenter at that moment, so a
 * presenter set later still receives clicks.
 */
package com.calberio.enterprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calberio.enterprise.R;

public class FragmentShowUrlBindingImpl extends FragmentShowUrlBinding implements com.calberio.enterprise.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The numbers 3 to 6 are slots in the bindings array, and the private constructor reads
        // those same slots back, so changing a slot here requires the same change there.
        sViewsWithIds.put(R.id.main_view, 3);
        sViewsWithIds.put(R.id.tool_bar_layout1, 4);
        sViewsWithIds.put(R.id.show_url_title, 5);
        sViewsWithIds.put(R.id.web_view, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;
    @NonNull
    private final android.view.View.OnClickListener mCallback21;
    @NonNull
    private final android.view.View.OnClickListener mCallback20;

    public FragmentShowUrlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size and must stay larger than the highest slot used, which is 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentShowUrlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (android.webkit.WebView) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The tags only mark views for mapBindings, so they are cleared to leave getTag()
        // returning null for app code.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.showUrlBack.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new com.calberio.enterprise.generated.callback.OnClickListener(this, 2);
        mCallback20 = new com.calberio.enterprise.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of OR-ing, so a pending 0x1 is dropped; that is harmless
                // because executeBindings acts only on 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1, the presenter, is accepted; any other id returns false so the caller
        // knows it was not set.
        if (1 == variableId) {
            setPresenter((com.calberio.enterprise.modules.webviews.ShowUrlPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.calberio.enterprise.modules.webviews.ShowUrlPresenter Presenter) {
        // The field is written outside the lock; clicks read it directly, and no listener depends
        // on it.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a flag set while binding runs schedules
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After the constructor the flags are 0x2, so the listeners are attached; after
        // setPresenter alone they are 0x1, and nothing is done.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback20);
            this.showUrlBack.setOnClickListener(mCallback21);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        com.calberio.enterprise.modules.webviews.ShowUrlPresenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // Both source ids call xBtnPressed; while the presenter is null, the click is ignored.
        switch(sourceId) {
            case 1: {
                // presenter.xBtnPressed()
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.xBtnPressed();
                }
                break;
            }
            case 2: {
                // presenter.xBtnPressed()
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.xBtnPressed();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
