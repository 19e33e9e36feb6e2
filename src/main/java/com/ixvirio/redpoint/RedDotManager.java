package com.ixvirio.redpoint;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The red dots of the app's entries, one per type (1 love track, 3 forum ...): a count of new
 * items or just "something new"; views that show a dot listen to it.
 */
public class RedDotManager {
    private static final SparseArray<RedDotManager> INSTANCES = new SparseArray<>();

    private final int type;
    private int newCount;
    private boolean hasNew;
    private final List<OnRedDotChangedListener> listeners = new ArrayList<>();

    /**
     * Told when the dot of a type changes.
     */
    public interface OnRedDotChangedListener {
        void onRedDotChanged(RedDotManager redDot);
    }

    private RedDotManager(int type) {
        this.type = type;
    }

    public static synchronized RedDotManager getRedDotInstance(int type) {
        RedDotManager instance = INSTANCES.get(type);
        if (instance == null) {
            instance = new RedDotManager(type);
            INSTANCES.put(type, instance);
        }
        return instance;
    }

    public int getType() {
        return type;
    }

    public synchronized void setNewCount(int newCount) {
        this.newCount = Math.max(newCount, 0);
        this.hasNew = this.newCount > 0;
        notifyChanged();
    }

    public synchronized int getNewCount() {
        return newCount;
    }

    public synchronized void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
        if (!hasNew) {
            newCount = 0;
        }
        notifyChanged();
    }

    public synchronized boolean isShow() {
        return hasNew;
    }

    public synchronized void addListener(OnRedDotChangedListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(OnRedDotChangedListener listener) {
        listeners.remove(listener);
    }

    private void notifyChanged() {
        for (OnRedDotChangedListener listener : new ArrayList<>(listeners)) {
            listener.onRedDotChanged(this);
        }
    }
}
