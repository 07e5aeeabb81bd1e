/*
 * Binds the activity_welcome layout and exposes a ConstraintLayout, an ImageView, a LinearLayout
 * and three TextViews as final fields. Inflating goes through ViewDataBinding.inflateInternal, and
 * wrapping an existing view goes through ViewDataBinding.bind. Both are keyed by
 * R.layout.activity_welcome. The shorter overloads delegate to the deprecated ones, passing
 * DataBindingUtil.getDefaultComponent() as the component, so all four entry points share one code
 * path per operation.
 */
package com.solneto.btsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solneto.btsearch.R;

public abstract class ActivityWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final LinearLayout llPermission;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvPermissionDesc;

  @NonNull
  public final TextView tvRequestPermission;

  /**
   * Views arrive in the order container, ivAppIcon, llPermission, tvAppName, tvPermissionDesc,
   * tvRequestPermission. The three TextViews are adjacent, so swapping two of them still compiles
   * but wires the wrong field.
   */
  protected ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ImageView ivAppIcon, LinearLayout llPermission,
      TextView tvAppName, TextView tvPermissionDesc, TextView tvRequestPermission) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivAppIcon = ivAppIcon;
    this.llPermission = llPermission;
    this.tvAppName = tvAppName;
    this.tvPermissionDesc = tvPermissionDesc;
    this.tvRequestPermission = tvRequestPermission;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component and otherwise behaves like the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters; with true, the inflated layout
    // is added to root.
    return ViewDataBinding.<ActivityWelcomeBinding>inflateInternal(inflater, R.layout.activity_welcome, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the layout is inflated standalone and the caller must add its
    // root view somewhere.
    return ViewDataBinding.<ActivityWelcomeBinding>inflateInternal(inflater, R.layout.activity_welcome, null, false, component);
  }

  public static ActivityWelcomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWelcomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view belongs to an activity_welcome layout.
    return (ActivityWelcomeBinding)bind(component, view, R.layout.activity_welcome);
  }
}
