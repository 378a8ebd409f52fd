// Stand-in for AndroidEventBus's ThreadMode (not served here): where a subscriber is called.
package org.simple.eventbus;

public enum ThreadMode {
    /** On the main thread (posted to the main Looper when the event comes from another thread). */
    MAIN,
    /** On the posting thread. */
    POST,
    /** On a background thread. */
    ASYNC
}
