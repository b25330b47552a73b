// Stand-in of Bukkit's scheduler: 20 ticks a second; sync tasks run on the thread that ticks, async tasks
// on a thread of their own. tick(n) advances n ticks at once (tests) and waits for the async tasks it started.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.bukkit.plugin.Plugin;

/**
 * Keeps all tasks in one list that tick() scans once per tick, running due sync tasks inline and
 * async ones on a single daemon thread.
 */
public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private final ExecutorService async = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "Scheduler async");
        thread.setDaemon(true);
        return thread;
    });
    private long currentTick;

    private static class Task {
        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private final boolean async;
        private long due;

        private Task(Plugin plugin, Runnable runnable, long due, long period, boolean async) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.due = due;
            this.period = period;
            this.async = async;
        }
    }

    public synchronized void runTaskLater(Plugin plugin, Runnable task, long delay) {
        tasks.add(new Task(plugin, task, currentTick + Math.max(1, delay), 0, false));
    }

    public synchronized void runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(plugin, task, currentTick + Math.max(1, delay), Math.max(1, period), true));
    }

    public synchronized void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            List<Task> due = new ArrayList<>();
            synchronized (this) {
                currentTick++;
                for (Task task : new ArrayList<>(tasks)) {
                    if (task.due <= currentTick) {
                        due.add(task);
                        if (task.period > 0) {
                            task.due += task.period;
                        } else {
                            tasks.remove(task);
                        }
                    }
                }
            }
            List<Future<?>> started = new ArrayList<>();
            for (Task task : due) {
                if (task.async) {
                    started.add(async.submit(() -> run(task)));
                } else {
                    run(task);
                }
            }
            for (Future<?> future : started) {
                try {
                    future.get();
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void run(Task task) {
        try {
            task.runnable.run();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
