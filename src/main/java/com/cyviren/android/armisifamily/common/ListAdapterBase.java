/*
 * Base list adapter that keeps its items in an ArrayList and serves count, item and id from it,
 * leaving getView to subclasses. Each mutator takes the shared lock only around the list change,
 * then calls notifyDataSetChanged so attached views refresh.
 */
package com.cyviren.android.armisifamily.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class ListAdapterBase extends BaseAdapter {

    protected List items = null;
    public Context context = null;
    protected LayoutInflater inflater = null;
    protected final Lock lock = new ReentrantLock();

    public ListAdapterBase(Context paramContext) {
        this.context = paramContext;
        // The inflater comes from the layout_inflater system service and is kept for subclasses to
        // build rows.
        this.inflater = ((LayoutInflater) paramContext
                .getSystemService("layout_inflater"));

        this.items = new ArrayList();
    }

    public void add(Object paramObject) {
        this.lock.lock();

        this.items.add(paramObject);
        this.lock.unlock();
        super.notifyDataSetChanged();
    }

    public void addAll(Collection<?> paramList) {
        this.lock.lock();

        this.items.addAll(paramList);
        this.lock.unlock();
        super.notifyDataSetChanged();
    }

    public void insert(Object paramObject, int paramInt) {
        this.lock.lock();

        // paramInt must lie between 0 and the current size inclusive, or the list throws
        // IndexOutOfBoundsException.
        this.items.add(paramInt, paramObject);
        this.lock.unlock();
        super.notifyDataSetChanged();
    }

    public void clear() {
        this.lock.lock();

        this.items.clear();
        this.lock.unlock();
        super.notifyDataSetChanged();
    }

    public int getCount() {
        // items is protected, so a subclass may null it; the adapter then reports zero rows.
        return this.items == null ? 0 : this.items.size();
    }

    public Object getItem(int position) {
        return this.items == null ? null : this.items.get(position);
    }

    /**
     * Ids are just positions, so an item's id changes when something is inserted before it.
     */
    public long getItemId(int position) {
        return position;
    }

}
