/*
 * Declares the fragment_film_detail view handles, the ImageView ivMovieCover, the RecyclerView
 * recyclerviewInfos and the TextViews tvNoIntro and tvTitle, plus the static methods that inflate
 * or bind that layout. Constructor parameters follow field-name order rather than layout order, so
 * a subclass must pass each view in the matching position. All the factories route through
 * ViewDataBinding with R.layout.fragment_film_detail.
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
import androidx.recyclerview.widget.RecyclerView;
import com.solneto.btsearch.R;

/**
 * Binding for the fragment_film_detail layout; it exposes the views with ids and declares no bindable
 * variables.
 */
public abstract class FragmentFilmDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMovieCover;

  @NonNull
  public final RecyclerView recyclerviewInfos;

  @NonNull
  public final TextView tvNoIntro;

  @NonNull
  public final TextView tvTitle;

  /**
   * Two parameters share the type TextView, so swapping tvNoIntro and tvTitle here would still
   * compile and would put each view in the other's field.
   */
  protected FragmentFilmDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMovieCover, RecyclerView recyclerviewInfos, TextView tvNoIntro, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMovieCover = ivMovieCover;
    this.recyclerviewInfos = recyclerviewInfos;
    this.tvNoIntro = tvNoIntro;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentFilmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil.getDefaultComponent() as the component for the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFilmDetailBinding>inflateInternal(inflater, R.layout.fragment_film_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFilmDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with root null and attachToRoot false.
    return ViewDataBinding.<FragmentFilmDetailBinding>inflateInternal(inflater, R.layout.fragment_film_detail, null, false, component);
  }

  public static FragmentFilmDetailBinding bind(@NonNull View view) {
    // Builds a binding over an existing view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFilmDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFilmDetailBinding)bind(component, view, R.layout.fragment_film_detail);
  }
}
