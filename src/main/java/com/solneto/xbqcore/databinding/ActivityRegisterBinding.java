package com.solneto.xbqcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solneto.xbqcore.R;

/**
 * Binding for activity_register: typed references to its views with ids; no variables.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {

    /**
     * Each field is the view with the same id in activity_register. The constructor sets it once
     * and it is never null afterwards.
     */
    @NonNull
    public final CheckBox chkReadUserAgreement;

    @NonNull
    public final EditText etConfirmPassword;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final EditText etUserName;

    @NonNull
    public final Toolbar titlebar;

    @NonNull
    public final TextView tvRegister;

    @NonNull
    public final TextView tvUserAgreement;

    /**
     * Views arrive in field order, which differs from their slot numbers in
     * ActivityRegisterBindingImpl; mixing the two puts views in the wrong fields.
     */
    protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CheckBox chkReadUserAgreement, EditText etConfirmPassword, EditText etPassword, EditText etUserName, Toolbar titlebar, TextView tvRegister, TextView tvUserAgreement) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chkReadUserAgreement = chkReadUserAgreement;
        this.etConfirmPassword = etConfirmPassword;
        this.etPassword = etPassword;
        this.etUserName = etUserName;
        this.titlebar = titlebar;
        this.tvRegister = tvRegister;
        this.tvUserAgreement = tvUserAgreement;
    }

    /**
     * With attachToRoot false, root still supplies layout params for the inflated view but does
     * not receive it.
     */
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
    }

    /**
     * There is no parent, so the XML's layout_ attributes on the root take effect only once the
     * view is added somewhere.
     */
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, null, false, component);
    }

    /**
     * view must be the root of an inflated activity_register layout. Otherwise the tag check fails
     * and binding throws.
     */
    public static ActivityRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityRegisterBinding) bind(component, view, R.layout.activity_register);
    }
}
