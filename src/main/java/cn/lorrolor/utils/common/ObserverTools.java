/*
 * Observer registry with one instance per integer channel, created on first request and kept in a
 * static map. Observers are stored together with a context in a copy-on-write list, so setMsg can
 * iterate while others add or remove. setMsg calls every observer in registration order and
 * isolates their exceptions.
 */
package cn.lorrolor.utils.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 按频道分发消息的观察者工具。观察者登记时带上所属的 context, 可按 context 移除。
 */
public class ObserverTools {

    private static final Map<Integer, ObserverTools> channels = new ConcurrentHashMap<>();

    private final List<Entry> observers = new CopyOnWriteArrayList<>();

    public interface OnObserverToolListener {
        void onNext(int msgtype, Object... params) throws Exception;
    }

    private static class Entry {
        final Context context;
        final OnObserverToolListener listener;

        Entry(Context context, OnObserverToolListener listener) {
            this.context = context;
            this.listener = listener;
        }
    }

    public static ObserverTools getInstance(int channel) {
        ObserverTools tools = channels.get(channel);
        if (tools == null) {
            // Double-checked creation: the concurrent map gives a fast read, and the second read
            // inside the lock stops two threads from each creating an instance for the same
            // channel.
            synchronized (channels) {
                tools = channels.get(channel);
                if (tools == null) {
                    tools = new ObserverTools();
                    channels.put(channel, tools);
                }
            }
        }
        return tools;
    }

    public void addXNObserver(Context context, OnObserverToolListener listener) {
        if (listener == null) {
            return;
        }
        // Duplicates are matched by listener identity, so adding the same listener under another
        // context keeps the first entry and its context.
        for (Entry e : observers) {
            if (e.listener == listener) {
                return;
            }
        }
        observers.add(new Entry(context, listener));
    }

    public void setMsg(int msgtype, Object... params) {
        for (Entry e : observers) {
            try {
                e.listener.onNext(msgtype, params);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void deleteObservers() {
        observers.clear();
    }

    public void deleteContextObservers(Context context) {
        // Contexts are compared by identity. Matching entries are collected from the iteration
        // snapshot, then removed in one call.
        List<Entry> remove = new ArrayList<>();
        for (Entry e : observers) {
            if (e.context == context) {
                remove.add(e);
            }
        }
        observers.removeAll(remove);
    }
}
