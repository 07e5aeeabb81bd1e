/*
 * Data-binding class for the activity_common_product layout. It exposes that layout's views with
 * ids as final typed fields. It also provides static inflate and bind factories that return a
 * concrete instance through ViewDataBinding. A subclass receives the views, already looked up,
 * through the protected constructor and passes them on. No binding variables or bound expressions
 * are declared here, so callers set view content themselves through the fields.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solneto.xbqcore.R;

@SuppressWarnings("unchecked")
public abstract class ActivityCommonProductBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout bottomToolbar;

    @NonNull
    public final TextView btnRecoverVip;

    @NonNull
    public final ConstraintLayout container;

    /**
     * A plain EditText, so any entered text is read directly from it by callers.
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

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvBuyDesc;

    @NonNull
    public final TextView tvbtnAliPay;

    @NonNull
    public final ImageView wxPayIcon;

    @NonNull
    public final TextView wxPayText;

    /**
     * Views arrive in parameter order, which is alphabetical by field name, not layout order.
     * Adding a view with an id means changing this signature and the subclass's argument list
     * together. _localFieldCount is the number of observable fields the binding tracks.
     */
    protected ActivityCommonProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           LinearLayout bottomToolbar, TextView btnRecoverVip, ConstraintLayout container, EditText etContactPhone,
                                           FrameLayout flAlipay, FrameLayout flWxPay, ImageView ivAlipayCheckbox, ImageView ivWxPayCheckbox,
                                           LinearLayout llBuyDesc, LinearLayout lltex, View paySpliter, RecyclerView recyclerview,
                                           Toolbar toolbar, TextView tvBuyDesc, TextView tvbtnAliPay, ImageView wxPayIcon, TextView wxPayText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomToolbar = bottomToolbar;
        this.btnRecoverVip = btnRecoverVip;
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
        this.toolbar = toolbar;
        this.tvBuyDesc = tvBuyDesc;
        this.tvbtnAliPay = tvbtnAliPay;
        this.wxPayIcon = wxPayIcon;
        this.wxPayText = wxPayText;
    }

    @NonNull
    public static ActivityCommonProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCommonProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // R.layout.activity_common_product fixes which layout is inflated, whatever the caller
        // passes.
        return ViewDataBinding.<ActivityCommonProductBinding>inflateInternal(inflater, R.layout.activity_common_product, root, attachToRoot, component);
    }


    @NonNull
    public static ActivityCommonProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCommonProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityCommonProductBinding>inflateInternal(inflater, R.layout.activity_common_product, null, false, component);
    }


    /**
     * The view is expected to be the root of an inflated activity_common_product layout, since
     * that layout id is what bind receives.
     */
    public static ActivityCommonProductBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCommonProductBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityCommonProductBinding) bind(component, view, R.layout.activity_common_product);
    }
}
