package com.ss.union.gamecommon.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 弱引用持有元素的集合。
 */
public class WeakContainer<T> implements Iterable<T> {
    /**
     * Only the keys matter. An element drops out once nothing else references it, and elements
     * that are equal by equals are kept once.
     */
    private final Map<T, Boolean> map = new WeakHashMap<>();

    public void add(T t) {
        if (t != null) {
            map.put(t, Boolean.TRUE);
        }
    }

    public void remove(T t) {
        if (t != null) {
            map.remove(t);
        }
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public void clear() {
        map.clear();
    }

    /**
     * 遍历快照，遍历时可安全增删。
     */
    @Override
    public Iterator<T> iterator() {
        // The snapshot holds strong references while iterating.
        return new ArrayList<>(map.keySet()).iterator();
    }
}
