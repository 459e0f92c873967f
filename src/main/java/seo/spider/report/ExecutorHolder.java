/*
 * Holds one single-thread executor, so submitted tasks run one at a time in submission order.
 */
package seo.spider.report;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder {
  public ExecutorService executor = Executors.newSingleThreadExecutor();
  
  public ExecutorHolder() {
    
  }
}
