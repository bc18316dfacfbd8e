package com.appsee;

// Runs the task, then wakes up whoever waits on the lock.
final class ll implements Runnable {

    final m f;
    final Object D;

    ll(m task, Object lock) {
        this.f = task;
        this.D = lock;
    }

    @Override
    public final void run() {
        try {
            f.D();

        } catch (Exception e) {
            rm.D(e, bf.D(""));

        } finally {
            synchronized (D) {
                D.notify();
            }
        }
    }
}
