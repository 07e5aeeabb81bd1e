/*
 * Binds the bt_item_downloading_info layout, exposing a cover ImageView and five TextViews:
 * tvFileSize, tvPercent, tvSpeed, tvStatus and tvTitle. Inflation funnels into
 * ViewDataBinding.inflateInternal, and wrapping an existing view into ViewDataBinding.bind, both
 * keyed by R.layout.bt_item_downloading_info. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent(). The protected constructor is the only place the six view
 * references are set.
 */
package com.solneto.btsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solneto.btsearch.R;

public abstract class BtItemDownloadingInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMovieCover;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * The five TextView parameters follow ivMovieCover in alphabetical order. Any two can be swapped
   * without a compile error, so a subclass must match this order exactly.
   */
  protected BtItemDownloadingInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivMovieCover, TextView tvFileSize, TextView tvPercent,
      TextView tvSpeed, TextView tvStatus, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMovieCover = ivMovieCover;
    this.tvFileSize = tvFileSize;
    this.tvPercent = tvPercent;
    this.tvSpeed = tvSpeed;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static BtItemDownloadingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component to the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BtItemDownloadingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters; with true, the inflated view
    // joins root.
    return ViewDataBinding.<BtItemDownloadingInfoBinding>inflateInternal(inflater, R.layout.bt_item_downloading_info, root, attachToRoot, component);
  }

  @NonNull
  public static BtItemDownloadingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BtItemDownloadingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attaching give a standalone view that the caller places itself.
    return ViewDataBinding.<BtItemDownloadingInfoBinding>inflateInternal(inflater, R.layout.bt_item_downloading_info, null, false, component);
  }

  public static BtItemDownloadingInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BtItemDownloadingInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding registered for this view and layout id, then narrows it.
    return (BtItemDownloadingInfoBinding)bind(component, view, R.layout.bt_item_downloading_info);
  }
}
