/*
 * Gives the search history layout a typed holder for its two views with ids, a TagContainerLayout
 * and a TextView, along with the static entry points that build one. Every inflate overload ends
 * in ViewDataBinding.inflateInternal with the fragment_search_history layout id. Both bind
 * overloads give an inflated view to the base class with that id. When no component is passed,
 * they fall back to DataBindingUtil.getDefaultComponent(). The concrete subclass sets both fields
 * once through the protected constructor.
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
import com.solneto.xbqcore.view.tagview.TagContainerLayout;

/**
 * Binding for the fragment_search_history layout; it exposes the views with ids and declares no bindable
 * variables.
 */
public abstract class FragmentSearchHistoryBinding extends ViewDataBinding {
  @NonNull
  public final TagContainerLayout tagContainer;

  @NonNull
  public final TextView tvClearHistory;

  /**
   * The subclass passes tagContainer from slot 2 and tvClearHistory from slot 1, so parameter
   * order and slot order differ.
   */
  protected FragmentSearchHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TagContainerLayout tagContainer, TextView tvClearHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagContainer = tagContainer;
    this.tvClearHistory = tvClearHistory;
  }

  @NonNull
  public static FragmentSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchHistoryBinding>inflateInternal(inflater, R.layout.fragment_search_history, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the view is inflated detached, with no container to supply layout parameters.
    return ViewDataBinding.<FragmentSearchHistoryBinding>inflateInternal(inflater, R.layout.fragment_search_history, null, false, component);
  }

  public static FragmentSearchHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSearchHistoryBinding)bind(component, view, R.layout.fragment_search_history);
  }
}
