/*
 * Fixed-capacity object pools that hand out the most recently released instance first. Released
 * items go onto a stack array, and their hash codes go into a SparseArray used to reject a
 * repeated release. acquire removes both entries. SynchronizedPool runs the same operations under
 * one lock object.
 */
package com.alvaza.utils.internal;

import android.util.SparseArray;

import com.alvaza.utils.Log;

public final class ObjectPools {

    public static class SimplePool<T> {
        public final Object[] items;
        /**
         * Count of pooled items; every slot from index size upward is null.
         */
        public int size;
        public final SparseArray<T> indexByHash;

        public SimplePool(int maxSize) {
            if (maxSize <= 0) {
                throw new IllegalArgumentException("The max pool size must be > 0");
            }
            this.items = new Object[maxSize];
            indexByHash = new SparseArray<>();
        }

        // Non-null items are looked up by hash code
        private boolean isInPool(final T item) {
            if (item == null) {
                for (int i = 0; i < size; i++) {
                    if (items[i] == null)
                        return true;
                }
                return false;
            } else {

                if (indexByHash.get(item.hashCode()) == null)
                    return false;
                else
                    return true;

            }
        }

        @SuppressWarnings("unchecked")
        public T acquire() {
            // Takes the top slot and clears it, so the pool keeps no reference to the handed-out
            // item. An empty pool returns null.
            if (size > 0) {
                final int lastPooledIndex = size - 1;
                final T instance = (T) items[lastPooledIndex];
                items[lastPooledIndex] = null;
                size--;
                if (instance != null) {
                    indexByHash.remove(instance.hashCode());
                }
                return instance;
            }
            return null;
        }

        /**
         * Returns false both for an item already pooled and when all slots are full, and in either
         * case the caller keeps the item. With maxSize 2, a third distinct release returns false.
         */
        public boolean release(T instance) {
            if (isInPool(instance)) {
                Log.e("AlvaZa", "Already in the pool!");
                return false;
            }
            boolean isPooled = false;
            if (size < items.length) {
                items[size] = instance;
                isPooled = true;
                size++;
                if (instance != null) {
                    indexByHash.put(instance.hashCode(), instance);
                }
            }
            return isPooled;
        }
    }

    public static class SynchronizedPool<T> extends SimplePool<T> {
        /**
         * acquire and release both lock on this object, so size, items and indexByHash change
         * together.
         */
        public final Object lock = new Object();

        public SynchronizedPool(int maxSize) {
            super(maxSize);
        }

        @Override
        public T acquire() {
            synchronized (lock) {
                return super.acquire();
            }
        }

        @Override
        public boolean release(T instance) {
            synchronized (lock) {
                return super.release(instance);
            }
        }
    }

}
