/*
 * Completes the fragment_film_detail binding over a NestedScrollView root. mapBindings fills five
 * slots, one for the root and four for the id-mapped views. The private constructor reorders those
 * views into the base class's field order, keeps the root, tags it and calls invalidateAll, after
 * which executeBindings clears mDirtyFlags.
 */
package com.solneto.btsearch.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.solneto.btsearch.R;

/**
 * Concrete binding for the fragment_film_detail layout. It has no variables or observable fields, so
 * rebinding only clears the dirty flag.
 */
public class FragmentFilmDetailBindingImpl extends FragmentFilmDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids get slots 1 to 4 and slot 0 is the root, which is why mapBindings below is asked for
        // 5 slots.
        sViewsWithIds.put(R.id.ivMovieCover, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.recyclerviewInfos, 3);
        sViewsWithIds.put(R.id.tvNoIntro, 4);
    }
    // views
    @NonNull
    private final NestedScrollView mboundView0;

    public FragmentFilmDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentFilmDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes views in field-name order, so the slots are read out of order:
        // bindings[1] is ivMovieCover, bindings[3] recyclerviewInfos, bindings[4] tvNoIntro and
        // bindings[2] tvTitle.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 1 rather than or-ing in bits is enough because this binding keeps a
                // single flag.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with 0 local fields, nothing is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
