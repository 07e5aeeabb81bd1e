package com.solneto.xbqcore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solneto.xbqcore.R;

/**
 * Concrete binding of activity_gold_coin. No variables or expressions, so executeBindings only clears the dirty flag.
 */
public class ActivityGoldCoinBindingImpl extends ActivityGoldCoinBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root (found by its layout tag); the views below are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titlebar, 1);
        sViewsWithIds.put(R.id.llBuyDesc, 2);
        sViewsWithIds.put(R.id.tvBuyDesc, 3);
        sViewsWithIds.put(R.id.recyclerview, 4);
        sViewsWithIds.put(R.id.lltex, 5);
        sViewsWithIds.put(R.id.etContactPhone, 6);
        sViewsWithIds.put(R.id.flAlipay, 7);
        sViewsWithIds.put(R.id.ivAlipayCheckbox, 8);
        sViewsWithIds.put(R.id.paySpliter, 9);
        sViewsWithIds.put(R.id.flWxPay, 10);
        sViewsWithIds.put(R.id.wxPayIcon, 11);
        sViewsWithIds.put(R.id.wxPayText, 12);
        sViewsWithIds.put(R.id.ivWxPayCheckbox, 13);
        sViewsWithIds.put(R.id.tvbtnPay, 14);
    }

    /**
     * All bits stay set until the constructor's invalidateAll narrows them to 0x1, the only flag
     * this binding uses.
     */
    private long mDirtyFlags = -1L;

    public ActivityGoldCoinBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 15 slots: the root at 0 plus the 14 views numbered 1 to 14 in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ActivityGoldCoinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so nothing is observed and onFieldChange never has work. Each cast
        // must match the view's type in activity_gold_coin, or construction throws
        // ClassCastException. Arguments follow the base constructor's order, not slot order: the
        // EditText is slot 6 but comes second.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (EditText) bindings[6]
                , (FrameLayout) bindings[7]
                , (FrameLayout) bindings[10]
                , (ImageView) bindings[8]
                , (ImageView) bindings[13]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[5]
                , (View) bindings[9]
                , (RecyclerView) bindings[4]
                , (View) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[14]
                , (ImageView) bindings[11]
                , (TextView) bindings[12]
        );
        // This clears the layout tag that mapBindings used to find the root.
        this.container.setTag(null);
        // The root is tagged with this binding so DataBindingUtil can find it later from the view.
        setRootTag(root);
        // Everything is marked dirty so the first rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only under this object's lock.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
