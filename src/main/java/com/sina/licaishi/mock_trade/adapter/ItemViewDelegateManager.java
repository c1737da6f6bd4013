/*
 * Maps int view types to row delegates for a list with several kinds of rows. Delegates are
 * registered under a view type, optionally tied to an item class, and are kept in a sorted sparse
 * array. Each item's type comes from a custom ViewTypeDelegate if one is set, else from its class,
 * else from the smallest registered type. convert resolves the type and hands the holder and item
 * to that type's delegate, so delegates must be registered before any item is shown.
 */
package com.sina.licaishi.mock_trade.adapter;

import androidx.collection.SparseArrayCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * The row kinds of a MultiItemTypeAdapter, one view type each. An item's view type is the one a
 * ViewTypeDelegate gives it, else the one registered for its class, else the first delegate's.
 */
public class ItemViewDelegateManager<T> {

    /** Chooses the view type of an item by its content or position. */
    public interface ViewTypeDelegate {
        int getItemViewType(Object item, int position);
    }

    /**
     * Keys are view types, and SparseArrayCompat keeps them sorted, so keyAt(0) is the smallest
     * type, not the first one added.
     */
    private final SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();
    private final Map<Class<?>, Integer> typesByClass = new HashMap<>();
    private ViewTypeDelegate viewTypeDelegate;

    public int getItemViewDelegateCount() {
        return delegates.size();
    }

    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        // Uses the current count as the type, which can land on a key that is already taken: after
        // an explicit addDelegate(d, 1) on an empty manager, this call picks 1 and throws.
        return addDelegate(delegate, delegates.size());
    }

    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate, Class<?> cls) {
        int viewType = delegates.size();
        typesByClass.put(cls, viewType);
        return addDelegate(delegate, viewType);
    }

    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate, int viewType) {
        // Each view type holds exactly one delegate; registering a second one under it throws
        // instead of replacing the first.
        if (delegates.get(viewType) != null) {
            throw new IllegalArgumentException("view type " + viewType + " is taken by " + delegates.get(viewType));
        }
        delegates.put(viewType, delegate);
        return this;
    }

    public void addViewTypeDelegate(ViewTypeDelegate delegate) {
        viewTypeDelegate = delegate;
    }

    public int getItemViewType(T item, int position) {
        // Once set, the custom delegate alone decides every type, and the class mappings and the
        // fallback are skipped.
        if (viewTypeDelegate != null) {
            return viewTypeDelegate.getItemViewType(item, position);
        }
        if (item != null) {
            // Walks up the superclass chain, so a subclass of a registered class gets that class's
            // type. Interfaces are not looked up, and a null item goes straight to the fallback.
            for (Class<?> c = item.getClass(); c != null; c = c.getSuperclass()) {
                Integer type = typesByClass.get(c);
                if (type != null) {
                    return type;
                }
            }
        }
        if (delegates.size() == 0) {
            throw new IllegalStateException("no delegate for " + item + " at " + position);
        }
        return delegates.keyAt(0);
    }

    public ItemViewDelegate<T> getItemViewDelegate(int viewType) {
        return delegates.get(viewType);
    }

    public int getItemViewLayoutId(int viewType) {
        // viewType must be registered, since getItemViewDelegate gives null for an unknown type.
        return getItemViewDelegate(viewType).getItemViewLayoutId();
    }

    public void convert(BaseViewHolder holder, T item, int position) {
        // Resolves the type again from the item and position on every bind.
        getItemViewDelegate(getItemViewType(item, position)).convert(holder, item, position);
    }
}
