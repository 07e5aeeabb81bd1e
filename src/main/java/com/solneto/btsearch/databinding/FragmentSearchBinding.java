/*
 * Gives the search screen's layout a typed holder for its seven views with ids, along with the
 * static entry points that build one. The views are an EditText, an ImageView, a LinearLayout, a
 * RecyclerView, a SmartRefreshLayout, a TagContainerLayout and a TextView. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with the fragment_search layout id, and both bind
 * overloads pass an inflated view to the base class with that id. When no component is given, they
 * use DataBindingUtil.getDefaultComponent(). The concrete subclass fills all seven fields once
 * through the protected constructor.
 */
package com.solneto.btsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solneto.btsearch.R;
import com.solneto.xbqcore.view.tagview.TagContainerLayout;

/**
 * Binding for the fragment_search layout; it exposes the views with ids and declares no bindable
 * variables.
 */
public abstract class FragmentSearchBinding extends ViewDataBinding {
  @NonNull
  public final EditText etKeyword;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llHisotry;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TagContainerLayout tagContainer;

  @NonNull
  public final TextView tvClearHistory;

  /**
   * Parameters come in alphabetical field order, which is not the order of the views' slots;
   * FragmentSearchBindingImpl picks the right slot for each position.
   */
  protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etKeyword, ImageView ivSearch, LinearLayout llHisotry, RecyclerView recyclerview,
      SmartRefreshLayout refreshLayout, TagContainerLayout tagContainer, TextView tvClearHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etKeyword = etKeyword;
    this.ivSearch = ivSearch;
    this.llHisotry = llHisotry;
    this.recyclerview = recyclerview;
    this.refreshLayout = refreshLayout;
    this.tagContainer = tagContainer;
    this.tvClearHistory = tvClearHistory;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters; with true the new tree is added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, null, false, component);
  }

  public static FragmentSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSearchBinding)bind(component, view, R.layout.fragment_search);
  }
}
