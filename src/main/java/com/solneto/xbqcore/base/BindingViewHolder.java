/*
 * Holds a RecyclerView row and binds its item view once with DataBindingUtil.bind. The binding is
 * kept in itemBinding for the adapter to fill.
 */
package com.solneto.xbqcore.base;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

    public final T itemBinding;

    public BindingViewHolder(View itemView) {
        super(itemView);
        itemBinding = DataBindingUtil.bind(itemView);
    }

}
