/*
 * Single-method callback that StartMainWindow implements to continue start-up after the Spring
 * thread.
 */
package com.zalralia.main.mainwindow;

public interface ThreadCompleteListener {
  public void notifyOfThreadComplete(Thread thread);
}
