/*
 * Data-binding class for the activity_gold_coin layout. It exposes the layout's views with ids as
 * final typed fields, set through a protected constructor that a concrete subclass calls with
 * views it has already looked up. The static inflate overloads inflate that layout through
 * ViewDataBinding.inflateInternal, either with the default binding component or with a given one.
 * bind wraps an existing root view of that layout. No binding variables or expressions appear
 * here, so callers fill the views through the fields.
 */
package com.solneto.xbqcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solneto.xbqcore.R;

@SuppressWarnings("unchecked")
public abstract class ActivityGoldCoinBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout container;

    /**
     * A plain EditText, so callers read entered text from it directly.
     */
    @NonNull
    public final EditText etContactPhone;

    @NonNull
    public final FrameLayout flAlipay;

    @NonNull
    public final FrameLayout flWxPay;

    @NonNull
    public final ImageView ivAlipayCheckbox;

    @NonNull
    public final ImageView ivWxPayCheckbox;

    @NonNull
    public final LinearLayout llBuyDesc;

    @NonNull
    public final LinearLayout lltex;

    /**
     * Typed as a plain View, so only View methods are available through this field.
     */
    @NonNull
    public final View paySpliter;

    @NonNull
    public final RecyclerView recyclerview;

    /**
     * Typed as a plain View rather than a toolbar class, so only View methods are available
     * through this field without a cast.
     */
    @NonNull
    public final View titlebar;

    @NonNull
    public final TextView tvBuyDesc;

    /**
     * The only text button field in this binding. It is typed TextView, so callers attach click
     * listeners to it directly.
     */
    @NonNull
    public final TextView tvbtnPay;

    @NonNull
    public final ImageView wxPayIcon;

    @NonNull
    public final TextView wxPayText;

    /**
     * Parameters are ordered alphabetically by field name, not by position in the layout. A view
     * added to the layout needs a new parameter here and a matching argument from the subclass.
     * _localFieldCount is the number of observable fields the binding tracks.
     */
    protected ActivityGoldCoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      ConstraintLayout container, EditText etContactPhone, FrameLayout flAlipay,
                                      FrameLayout flWxPay, ImageView ivAlipayCheckbox, ImageView ivWxPayCheckbox,
                                      LinearLayout llBuyDesc, LinearLayout lltex, View paySpliter, RecyclerView recyclerview,
                                      View titlebar, TextView tvBuyDesc, TextView tvbtnPay, ImageView wxPayIcon, TextView wxPayText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.etContactPhone = etContactPhone;
        this.flAlipay = flAlipay;
        this.flWxPay = flWxPay;
        this.ivAlipayCheckbox = ivAlipayCheckbox;
        this.ivWxPayCheckbox = ivWxPayCheckbox;
        this.llBuyDesc = llBuyDesc;
        this.lltex = lltex;
        this.paySpliter = paySpliter;
        this.recyclerview = recyclerview;
        this.titlebar = titlebar;
        this.tvBuyDesc = tvBuyDesc;
        this.tvbtnPay = tvbtnPay;
        this.wxPayIcon = wxPayIcon;
        this.wxPayText = wxPayText;
    }

    @NonNull
    public static ActivityGoldCoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The three-argument form uses the default binding component. root and attachToRoot behave
        // as in LayoutInflater.inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGoldCoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id is fixed to activity_gold_coin, so every overload produces the same view
        // tree.
        return ViewDataBinding.<ActivityGoldCoinBinding>inflateInternal(inflater, R.layout.activity_gold_coin, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityGoldCoinBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root's layout params are not
        // resolved against a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGoldCoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityGoldCoinBinding>inflateInternal(inflater, R.layout.activity_gold_coin, null, false, component);
    }


    /**
     * The view should be the root of an inflated activity_gold_coin layout, since that layout id
     * is what bind receives. The default component is used.
     */
    public static ActivityGoldCoinBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGoldCoinBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityGoldCoinBinding) bind(component, view, R.layout.activity_gold_coin);
    }
}
