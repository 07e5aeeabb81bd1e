/*
 * Concrete binding for activity_common_product. A static table maps each view id to a slot number.
 * mapBindings walks the view tree and fills a 17-slot array. The private constructor casts each
 * slot into the matching field of ActivityCommonProductBinding. No variables or expressions are
 * bound, so the dirty-flag methods only track whether a rebind is pending, and executeBindings
 * just clears that flag.
 */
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solneto.xbqcore.R;

public class ActivityCommonProductBindingImpl extends ActivityCommonProductBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots run from 1 to 16, one for each view with an id. Slot 0 is left for the root view,
        // which becomes container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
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
        sViewsWithIds.put(R.id.bottom_toolbar, 14);
        sViewsWithIds.put(R.id.tvbtnAliPay, 15);
        sViewsWithIds.put(R.id.btnRecoverVip, 16);
    }

    /**
     * All bits are set, so the binding counts as dirty from construction. invalidateAll in the
     * constructor then resets the value to 1.
     */
    private long mDirtyFlags = -1L;


    public ActivityCommonProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the 16 mapped ids plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ActivityCommonProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not the slot numbers. For
        // example, bottom_toolbar is slot 14, so bindings[14] comes first and becomes
        // bottomToolbar. Local field count 0 means no observable fields are watched.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[14]
                , (TextView) bindings[16]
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
                , (Toolbar) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[15]
                , (ImageView) bindings[11]
                , (TextView) bindings[12]
        );
        // Clears the tag the root carries from the layout, then setRootTag attaches this binding
        // to the root view.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single flag bit is enough because there is only one thing to rebind: everything.
            // Any nonzero value means a rebind is pending.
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
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and ignores the value. Returning true reports the variable as
        // handled.
        return true;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so executing only clears the flag, and
        // hasPendingBindings then returns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change ever triggers a rebind.
        return false;
    }
}
