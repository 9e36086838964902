// Stand-in for UniversalScheduler (a Folia-aware scheduler library, not served here).
package com.github.Anon8281.universalScheduler.scheduling.schedulers;

public interface TaskScheduler {
    /** Runs the task on the server's thread after delay ticks. */
    void runTaskLater(Runnable runnable, long delay);

    /** Runs the task off the server's thread. */
    void runTaskAsynchronously(Runnable runnable);
}
