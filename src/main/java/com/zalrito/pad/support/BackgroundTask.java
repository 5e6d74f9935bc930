/*
 * Base for work run off the caller's thread: a subclass implements run and calls execute, which
 * hands it to one executor shared by all instances.
 */
package com.zalrito.pad.support;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BackgroundTask implements Runnable {

  private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(4, Integer.MAX_VALUE,
      10, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
      new ThreadPoolExecutor.DiscardOldestPolicy());

  /**
   * submit wraps the task in a Future that is discarded here, so an exception thrown from run is
   * not reported.
   */
  public final void execute() {
    executor.submit(this);
  }
}
