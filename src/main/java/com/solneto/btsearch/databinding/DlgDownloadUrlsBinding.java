/*
 * Binds the dlg_download_urls layout, exposing its RecyclerView recyclerviewDownloadUrl as a final
 * field. Each inflate overload ends in ViewDataBinding.inflateInternal and each bind overload in
 * ViewDataBinding.bind, both keyed by R.layout.dlg_download_urls. When no component is given,
 * DataBindingUtil.getDefaultComponent() is used.
 */
package com.solneto.btsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solneto.btsearch.R;

public abstract class DlgDownloadUrlsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerviewDownloadUrl;

  /**
   * Stores the RecyclerView passed by the subclass, and the reference cannot change afterwards.
   */
  protected DlgDownloadUrlsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerviewDownloadUrl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerviewDownloadUrl = recyclerviewDownloadUrl;
  }

  @NonNull
  public static DlgDownloadUrlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, then the same path as the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DlgDownloadUrlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the view joins root; otherwise root only provides layout
    // parameters.
    return ViewDataBinding.<DlgDownloadUrlsBinding>inflateInternal(inflater, R.layout.dlg_download_urls, root, attachToRoot, component);
  }

  @NonNull
  public static DlgDownloadUrlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DlgDownloadUrlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without any parent, so the caller attaches the returned root view itself.
    return ViewDataBinding.<DlgDownloadUrlsBinding>inflateInternal(inflater, R.layout.dlg_download_urls, null, false, component);
  }

  public static DlgDownloadUrlsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DlgDownloadUrlsBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for view by layout id and narrows it to this type.
    return (DlgDownloadUrlsBinding)bind(component, view, R.layout.dlg_download_urls);
  }
}
