/*
 * Binds the bt_item_downloaded_info layout, exposing a cover ImageView and two TextViews,
 * tvFileSize and tvTitle, as final fields. Every inflate overload reaches
 * ViewDataBinding.inflateInternal, and every bind overload reaches ViewDataBinding.bind, both
 * keyed by R.layout.bt_item_downloaded_info. Overloads lacking a component pass
 * DataBindingUtil.getDefaultComponent() to their deprecated counterparts.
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

public abstract class BtItemDownloadedInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMovieCover;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvTitle;

  /**
   * tvFileSize and tvTitle share a type and sit side by side, so passing them in swapped order
   * compiles but mislabels the fields.
   */
  protected BtItemDownloadedInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMovieCover, TextView tvFileSize, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMovieCover = ivMovieCover;
    this.tvFileSize = tvFileSize;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static BtItemDownloadedInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, keeping one inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BtItemDownloadedInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root or only takes root's layout
    // parameters.
    return ViewDataBinding.<BtItemDownloadedInfoBinding>inflateInternal(inflater, R.layout.bt_item_downloaded_info, root, attachToRoot, component);
  }

  @NonNull
  public static BtItemDownloadedInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BtItemDownloadedInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root view is detached and carries no parent
    // layout parameters.
    return ViewDataBinding.<BtItemDownloadedInfoBinding>inflateInternal(inflater, R.layout.bt_item_downloaded_info, null, false, component);
  }

  public static BtItemDownloadedInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BtItemDownloadedInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by view and layout id, then casts it to this type.
    return (BtItemDownloadedInfoBinding)bind(component, view, R.layout.bt_item_downloaded_info);
  }
}
