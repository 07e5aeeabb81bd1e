/*
 * Binds the bt_item_movie_intro_info layout, exposing its TextView tvInfo as a final field. All
 * inflate paths meet in ViewDataBinding.inflateInternal and all bind paths in
 * ViewDataBinding.bind, keyed by R.layout.bt_item_movie_intro_info. Overloads without a component
 * use DataBindingUtil.getDefaultComponent().
 */
package com.solneto.btsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solneto.btsearch.R;

public abstract class BtItemMovieIntroInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvInfo;

  /**
   * Keeps the TextView given by the subclass, and the reference cannot change afterwards.
   */
  protected BtItemMovieIntroInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvInfo = tvInfo;
  }

  @NonNull
  public static BtItemMovieIntroInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BtItemMovieIntroInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot chooses between adding the view to root and only borrowing root's layout
    // parameters.
    return ViewDataBinding.<BtItemMovieIntroInfoBinding>inflateInternal(inflater, R.layout.bt_item_movie_intro_info, root, attachToRoot, component);
  }

  @NonNull
  public static BtItemMovieIntroInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BtItemMovieIntroInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view comes back detached and without parent layout parameters.
    return ViewDataBinding.<BtItemMovieIntroInfoBinding>inflateInternal(inflater, R.layout.bt_item_movie_intro_info, null, false, component);
  }

  public static BtItemMovieIntroInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BtItemMovieIntroInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding found for view and this layout id, narrowed to this type.
    return (BtItemMovieIntroInfoBinding)bind(component, view, R.layout.bt_item_movie_intro_info);
  }
}
