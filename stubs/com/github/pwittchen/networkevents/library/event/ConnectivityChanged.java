// Stand-in for the NetworkEvents library: a small working replacement; it contacts no outside host.
package com.github.pwittchen.networkevents.library.event;

/** Posted through the BusWrapper whenever the system reports a connectivity change. */
public class ConnectivityChanged {
}
