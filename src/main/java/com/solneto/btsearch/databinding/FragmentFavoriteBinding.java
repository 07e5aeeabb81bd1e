/*
 * Describes the fragment_favorite layout to callers: public final handles on the RecyclerView
 * recyclerview and the TextView tvNoData, fixed in the constructor, plus static inflate and bind
 * methods. Each factory ends in a ViewDataBinding call made with R.layout.fragment_favorite. The
 * forms that are not deprecated only fill in DataBindingUtil.getDefaultComponent() as the
 * component.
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
import androidx.recyclerview.widget.RecyclerView;
import com.solneto.btsearch.R;

/**
 * Binding for the fragment_favorite layout; it exposes the views with ids and declares no bindable
 * variables.
 */
public abstract class FragmentFavoriteBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvNoData;

  /**
   * Protected, so only a subclass that has already found and cast the views can build an instance.
   */
  protected FragmentFavoriteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerview, TextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerview = recyclerview;
    this.tvNoData = tvNoData;
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns a binding; the generic type argument fixes
    // that return type to this class.
    return ViewDataBinding.<FragmentFavoriteBinding>inflateInternal(inflater, R.layout.fragment_favorite, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFavoriteBinding>inflateInternal(inflater, R.layout.fragment_favorite, null, false, component);
  }

  public static FragmentFavoriteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFavoriteBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated through ViewDataBinding.bind and casts the general
    // result to FragmentFavoriteBinding.
    return (FragmentFavoriteBinding)bind(component, view, R.layout.fragment_favorite);
  }
}
