/*
 * Holds delayed Runnables in one static list: after stamps each with the level's time plus the
 * delay, and run removes every due task before running them.
 */
package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.server.level.ServerLevel;

/** Scheduler minimo de servidor: tarefas com delay em TICKS. As tarefas vencidas
 *  saem da lista antes de rodar. */
public class Scheduler {
    private static final class Task {
        final long runAt; final Runnable action;
        Task(long runAt, Runnable action) { this.runAt = runAt; this.action = action; }
    }
    private static final List<Task> TASKS = new ArrayList<>();

    public static void after(ServerLevel level, int ticks, Runnable action) {
        TASKS.add(new Task(level.m_46467_() + ticks, action));
    }

    public static void run(long now) {
        List<Runnable> due = new ArrayList<>();
        Iterator<Task> it = TASKS.iterator();
        while (it.hasNext()) {
            Task t = it.next();
            if (now >= t.runAt) { it.remove(); due.add(t.action); }
        }
        // Running after the loop lets an action call after without disturbing the iterator; tasks
        // added then wait for the next run.
        for (Runnable action : due) action.run();
    }
}
