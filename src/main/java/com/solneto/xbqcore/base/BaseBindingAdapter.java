/*
 * Base RecyclerView adapter that keeps its items in list and pairs each list change with the
 * matching notify call, so the view stays in sync. Subclasses create and bind BindingViewHolder
 * rows. They call addClick and addLongClick to route row-view events to the optional
 * OnItemListener. updateData and deleteData find an item through a caller-supplied Linq.Equaler
 * rather than equals.
 */
package com.solneto.xbqcore.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solneto.xbqcore.utils.Linq;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBindingAdapter<T extends ViewDataBinding, E> extends RecyclerView.Adapter<BindingViewHolder<T>> {
    public final Context context;
    public final LayoutInflater layoutInflater;

    /**
     * This field is public and mutable. Changes made directly to it send no notify call, so such
     * callers must notify the adapter themselves.
     */
    public final List<E> list = new ArrayList<>();

    public BaseBindingAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addDatas(List<E> datas) {
        // The size before the add is the index of the first new item. For example, with 3 items,
        // adding 2 gives notifyItemRangeInserted(3, 2).
        int positionStart = list.size();
        list.addAll(datas);
        notifyItemRangeInserted(positionStart, datas.size());
    }

    public void addData(E data) {
        int positionStart = list.size();
        list.add(data);
        notifyItemInserted(positionStart);
    }

    public void insertDatas(int posStart, List<E> datas) {
        // posStart must lie between 0 and size, or addAll throws IndexOutOfBoundsException before
        // any notify call.
        list.addAll(posStart, datas);
        notifyItemRangeInserted(posStart, datas.size());
    }

    public void insertData(int index, E data) {
        list.add(index, data);
        notifyItemInserted(index);
    }

    public List<E> getList() {
        return list;
    }

    /**
     * 位置越界时返回null
     */
    public E getItem(int position) {
        if (position >= 0 && position < list.size()) {
            return list.get(position);
        }
        return null;
    }

    /**
     * Only the first match is replaced, at its own index, and gets notifyItemChanged. When nothing
     * matches, the list and the view are left unchanged.
     */
    public void updateData(E data, Linq.Equaler<E> judge) {
        for (int i = 0; i < list.size(); i++) {
            if (judge.equals(list.get(i), data)) {
                list.remove(i);
                list.add(i, data);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void deleteData(E data, Linq.Equaler<E> judge) {
        int index = -1;
        // Only the first match is removed. If nothing matches, index stays -1 and no notify call
        // is sent.
        for (int i = 0; i < list.size(); i++) {
            if (judge.equals(list.get(i), data)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            list.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Declared with the raw type, so the binding and item types passed to the listener are
     * unchecked.
     */
    private OnItemListener itemListener;

    public OnItemListener getItemListener() {
        return itemListener;
    }

    public void setItemListener(OnItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface OnItemListener<T extends ViewDataBinding, E> {
        void onItemClick(int viewId, T itemBinding);
        boolean onItemLongClick(int viewId, T itemBinding);
    }

    protected void addClick(View view, T itemBinding) {
        if (!view.isClickable()) {
            view.setClickable(true);
        }
        // itemListener is read when the click happens, so a listener set after binding still
        // receives it. view.getId() tells the listener which child of the row was clicked.
        view.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onItemClick(view.getId(), itemBinding);
            }
        });
    }

    protected void addLongClick(View view, T itemBinding) {
        if (!view.isClickable()) {
            view.setClickable(true);
        }
        view.setOnLongClickListener(v ->  {
            if (itemListener != null) {
                return itemListener.onItemLongClick(view.getId(), itemBinding);
            }
            // With no listener set, the long click still returns true, which consumes it.
            return true;
        });
    }

}
