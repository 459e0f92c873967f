/*
 * Reports JVM heap use in mebibytes and as a percentage of the maximum heap, and formats these
 * into one status line. The static methods read Runtime directly and share no state.
 */
package seo.spider.report;

import java.io.File;

import seo.spider.results.ResultsStore;

public class MemoryStats {
  String name;
  ResultsStore results;
  File file;
  ReportListener listener;
  
  public MemoryStats(String name, ResultsStore results, File file, ReportListener listener) {
    this.name = name;
    this.results = results;
    this.file = file;
    this.listener = listener;
  }
  
  public MemoryStats() {
    
  }
  
  // Current amount of memory being used by the spider application
  public static long usedMemoryMb() {
    Runtime rt = Runtime.getRuntime();
    // Integer division truncates, so 300.9 MiB reports as 300.
    long curr = (rt.totalMemory() - rt.freeMemory()) / (1024 * 1024);
    
    return curr;
  }
    
  public static long maxMemoryMb() {
    Runtime rt = Runtime.getRuntime();
    long limit = rt.maxMemory() / (1024 * 1024);
    
    return limit;
  }
  
  public static int memoryUsagePercent() {
    double curr = usedMemoryMb();
    double limit = maxMemoryMb();
    
    // With 300 used of a 1024 maximum, 29.29 truncates to 29. If maxMemory returns Long.MAX_VALUE
    // because there is no limit, the result is near 0.
    double percentage = (curr/limit) * 100;
    
    return (int) percentage;
  }
  
  public static String memoryReport() {
    Runtime rt = Runtime.getRuntime();
    long limit = rt.maxMemory() / (1024 * 1024);
    long f = rt.freeMemory() / (1024 * 1024);
    long t = rt.totalMemory() / (1024 * 1024);
    long curr = usedMemoryMb();
    
    // Each figure is sampled separately, so Used may not equal Total minus Free exactly.
    return "Used " + curr+ "MB Free " + f + " MB Total " + t + "MB Max " + limit+ " MB Using " + memoryUsagePercent() + "%";
  }
}
