/*
 * Binds the bt_item_film layout, exposing two Buttons, an ImageView, a LinearLayout, a RatingBar
 * and two TextViews as final fields. Inflating calls ViewDataBinding.inflateInternal, and binding
 * an existing view calls ViewDataBinding.bind, both keyed by R.layout.bt_item_film. Overloads that
 * take no component argument pass DataBindingUtil.getDefaultComponent() on to the deprecated
 * variants.
 */
package com.solneto.btsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solneto.btsearch.R;

public abstract class BtItemFilmBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDownload;

  @NonNull
  public final Button btnFavorite;

  @NonNull
  public final ImageView ivFilmImage;

  @NonNull
  public final LinearLayout llRating;

  @NonNull
  public final RatingBar ratingbar;

  @NonNull
  public final TextView tvFilmName;

  @NonNull
  public final TextView tvFilmRating;

  /**
   * The parameters come in the order btnDownload, btnFavorite, ivFilmImage, llRating, ratingbar,
   * tvFilmName, tvFilmRating. The two Buttons and the two TextViews are each the same type, so
   * swapping within a pair compiles but wires the wrong view.
   */
  protected BtItemFilmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDownload, Button btnFavorite, ImageView ivFilmImage, LinearLayout llRating,
      RatingBar ratingbar, TextView tvFilmName, TextView tvFilmRating) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDownload = btnDownload;
    this.btnFavorite = btnFavorite;
    this.ivFilmImage = ivFilmImage;
    this.llRating = llRating;
    this.ratingbar = ratingbar;
    this.tvFilmName = tvFilmName;
    this.tvFilmRating = tvFilmRating;
  }

  @NonNull
  public static BtItemFilmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default component added, then the same path as the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BtItemFilmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false keeps the view detached and uses root only for layout parameters, which
    // suits list rows handed to an adapter.
    return ViewDataBinding.<BtItemFilmBinding>inflateInternal(inflater, R.layout.bt_item_film, root, attachToRoot, component);
  }

  @NonNull
  public static BtItemFilmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BtItemFilmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent at all, the view also gets no parent layout parameters.
    return ViewDataBinding.<BtItemFilmBinding>inflateInternal(inflater, R.layout.bt_item_film, null, false, component);
  }

  public static BtItemFilmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BtItemFilmBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to carry a bt_item_film binding.
    return (BtItemFilmBinding)bind(component, view, R.layout.bt_item_film);
  }
}
