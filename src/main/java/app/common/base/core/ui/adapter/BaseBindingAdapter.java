/*
 * Base RecyclerView adapter that inflates one data-binding layout per row and hands each row's
 * binding and item to a subclass. Rows are created through createBinding, wrapped in
 * BindingViewHolder, and filled by bindItem during onBindViewHolder. When a click listener is set,
 * ItemClickListener reports taps with the bound position. The items list is state shared by the
 * adapter, the click listener and getItemId, so changes should go through the set, replace, clear
 * or add methods, which notify the RecyclerView.
 */
package app.common.base.core.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseBindingAdapter<T, DB extends ViewDataBinding> extends RecyclerView.Adapter {

    public List<T> items = new ArrayList<>();

    /** Rows shown before the items (headers); positions of items are counted after them. */
    public int headerCount = 0;

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item, View view);
    }

    public OnItemClickListener<T> onItemClickListener;

    public abstract int getLayoutId();

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<T> items) {
        // Keeps the caller's list itself rather than a copy, so later replaceItems or clearItems
        // calls also change that list.
        this.items = items;
        this.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void replaceItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public void setItemsVarargs(T... items) {
        this.replaceItems(Arrays.asList(items));
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clearItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    public void addItem(T item) {
        this.items.add(item);
        // Passes the added item's index, one less than the new size; for example, after adding
        // to 3 items it passes 3.
        this.notifyItemInserted(this.items.size() - 1);
    }

    public T getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public abstract void bindItem(DB binding, T item, int position);

    public DB createBinding(ViewGroup parent, int viewType) {
        return DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), this.getLayoutId(), parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BindingViewHolder<>(this.createBinding(parent, viewType));
    }

    @Override
    public long getItemId(int position) {
        // Equal items give equal ids; the RecyclerView only relies on these ids when stable ids
        // are enabled.
        return this.items.get(position).hashCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        BindingViewHolder<DB> viewHolder = (BindingViewHolder<DB>) holder;
        // The listener is attached at bind time, so setting onItemClickListener later affects only
        // rows bound afterwards.
        if (onItemClickListener != null) {
            viewHolder.binding.getRoot().setOnClickListener(new ItemClickListener(this, position));
        }
        this.bindItem(viewHolder.binding, this.items.get(position), position);
    }

    public int selectedPosition = 0;

}
