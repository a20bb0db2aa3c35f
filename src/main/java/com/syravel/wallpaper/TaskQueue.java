package com.syravel.wallpaper;

import java.util.concurrent.BlockingQueue;

/**
 * Adds no members; it joins TaskQueueBase with the raw BlockingQueue contract.
 */
public interface TaskQueue
        extends TaskQueueBase,
        BlockingQueue {
}
