// Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout.ViewBinderHelper): remembers per id
// whether a recycled SwipeRevealLayout was open, and restores that state on bind.
package com.chauthai.swipereveallayout;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {

    private static final String BUNDLE_MAP_KEY = "ViewBinderHelper_Bundle_Map_Key";

    private final Map<String, Boolean> openStates = Collections.synchronizedMap(new HashMap<String, Boolean>());
    private final Map<String, SwipeRevealLayout> layouts = Collections.synchronizedMap(new HashMap<String, SwipeRevealLayout>());
    private final Set<String> lockedIds = Collections.synchronizedSet(new HashSet<String>());
    private volatile boolean openOnlyOne;

    public void bind(final SwipeRevealLayout swipeLayout, final String id) {
        layouts.values().remove(swipeLayout);
        layouts.put(id, swipeLayout);
        swipeLayout.setDragStateChangeListener(new SwipeRevealLayout.DragStateChangeListener() {
            @Override
            public void onDragStateChanged(boolean opened) {
                // Only open or closed is kept for each id here, whereas the library records an int
                // drag state (open, closed, opening, closing or dragging) for each id.
                openStates.put(id, opened);
                if (opened && openOnlyOne) {
                    closeOthers(id, swipeLayout);
                }
            }
        });
        Boolean open = openStates.get(id);
        if (open != null && open) {
            swipeLayout.open(false);
        } else {
            swipeLayout.close(false);
        }
        swipeLayout.setLockDrag(lockedIds.contains(id));
    }

    private void closeOthers(String id, SwipeRevealLayout keep) {
        synchronized (openStates) {
            for (Map.Entry<String, Boolean> entry : openStates.entrySet()) {
                if (!entry.getKey().equals(id)) {
                    entry.setValue(false);
                }
            }
        }
        synchronized (layouts) {
            for (SwipeRevealLayout layout : layouts.values()) {
                if (layout != keep && layout.isOpened()) {
                    layout.close(true);
                }
            }
        }
    }

    public void saveStates(Bundle outState) {
        if (outState == null) {
            return;
        }
        Bundle states = new Bundle();
        synchronized (openStates) {
            for (Map.Entry<String, Boolean> entry : openStates.entrySet()) {
                // The states are written as booleans, whereas the library writes its int states
                // with putInt, so a bundle saved by one is not read back in the same form by the
                // other.
                states.putBoolean(entry.getKey(), entry.getValue());
            }
        }
        outState.putBundle(BUNDLE_MAP_KEY, states);
    }

    public void restoreStates(Bundle inState) {
        if (inState == null || inState.getBundle(BUNDLE_MAP_KEY) == null) {
            return;
        }
        Bundle states = inState.getBundle(BUNDLE_MAP_KEY);
        for (String key : states.keySet()) {
            openStates.put(key, states.getBoolean(key));
        }
    }

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void lockSwipe(String... ids) {
        setLocked(true, ids);
    }

    public void unlockSwipe(String... ids) {
        setLocked(false, ids);
    }

    private void setLocked(boolean lock, String... ids) {
        for (String id : ids) {
            if (lock) {
                lockedIds.add(id);
            } else {
                lockedIds.remove(id);
            }
            SwipeRevealLayout layout = layouts.get(id);
            if (layout != null) {
                layout.setLockDrag(lock);
            }
        }
    }

    public void openLayout(String id) {
        openStates.put(id, true);
        SwipeRevealLayout layout = layouts.get(id);
        if (layout != null) {
            layout.open(true);
        }
        if (openOnlyOne) {
            closeOthers(id, layout);
        }
    }

    public void closeLayout(String id) {
        openStates.put(id, false);
        SwipeRevealLayout layout = layouts.get(id);
        if (layout != null) {
            layout.close(true);
        }
    }
}
