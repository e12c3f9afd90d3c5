/*
 * Finishes the loading activity, reached through the runnable that scheduled this one.
 */
package com.talvevo.baoduo.activity;

class LoadingFinishRunnable implements Runnable {
    final LoadingRunnable runnable;

    LoadingFinishRunnable(LoadingRunnable runnable) {
        this.runnable = runnable;
    }

    public void run() {
        runnable.activity.finish();
    }
}
