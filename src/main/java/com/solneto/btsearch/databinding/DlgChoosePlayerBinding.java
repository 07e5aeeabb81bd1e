/*
 * Binds the dlg_choose_player layout, exposing two TextViews, tvUseBuiltinPlayer and
 * tvUseSystemPlayer, as final fields. Inflating reaches ViewDataBinding.inflateInternal and
 * wrapping an existing view reaches ViewDataBinding.bind, both keyed by
 * R.layout.dlg_choose_player. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated forms.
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

public abstract class DlgChoosePlayerBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvUseBuiltinPlayer;

  @NonNull
  public final TextView tvUseSystemPlayer;

  /**
   * Both views are TextViews, so passing them in swapped order compiles silently but exchanges the
   * two fields.
   */
  protected DlgChoosePlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvUseBuiltinPlayer, TextView tvUseSystemPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvUseBuiltinPlayer = tvUseBuiltinPlayer;
    this.tvUseSystemPlayer = tvUseSystemPlayer;
  }

  @NonNull
  public static DlgChoosePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DlgChoosePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters; with true, the view is added to
    // root.
    return ViewDataBinding.<DlgChoosePlayerBinding>inflateInternal(inflater, R.layout.dlg_choose_player, root, attachToRoot, component);
  }

  @NonNull
  public static DlgChoosePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DlgChoosePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent inflates the layout on its own, with no parent layout parameters.
    return ViewDataBinding.<DlgChoosePlayerBinding>inflateInternal(inflater, R.layout.dlg_choose_player, null, false, component);
  }

  public static DlgChoosePlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DlgChoosePlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view carries a dlg_choose_player binding.
    return (DlgChoosePlayerBinding)bind(component, view, R.layout.dlg_choose_player);
  }
}
