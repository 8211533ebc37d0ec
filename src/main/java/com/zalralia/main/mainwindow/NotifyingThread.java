/*
 * Runs the subclass's doRun and then calls every registered completion listener, even when doRun
 * throws. The copy-on-write set lets listeners be added or removed while notification is iterating
 * and ignores duplicate registrations.
 */
package com.zalralia.main.mainwindow;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class NotifyingThread extends Thread {
  private final Set<ThreadCompleteListener> listeners
    = new CopyOnWriteArraySet<ThreadCompleteListener>();
  public final void addListener(final ThreadCompleteListener listener) {
    listeners.add(listener);
  }
  public final void removeListener(final ThreadCompleteListener listener) {
    listeners.remove(listener);
  }
  private final void notifyListeners() {
    for (ThreadCompleteListener listener : listeners) {
      try {
		// A failing listener only prints its stack trace, so the remaining listeners are still
		// notified.
		listener.notifyOfThreadComplete(this);
	} catch ( Exception e) {
		e.printStackTrace();
	}
    }
  }
  @Override
  public final void run() {
    try {
      doRun();
    } finally {
      notifyListeners();
    }
  }
  public abstract void doRun();
}
