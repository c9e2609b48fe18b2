// Stand-in for the NetworkEvents library: a small working replacement; it contacts no outside host.
package com.github.pwittchen.networkevents.library;

public interface BusWrapper {
    void register(Object object);

    void unregister(Object object);

    void post(Object event);
}
