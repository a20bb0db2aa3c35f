package com.syravel.wallpaper;

import java.util.concurrent.BlockingQueue;

/**
 * Adds no members; it joins RequestQueue with the raw BlockingQueue contract.
 */
public interface TaskQueue
        extends RequestQueue,
        BlockingQueue {
}
