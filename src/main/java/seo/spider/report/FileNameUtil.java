/*
 * Holds report inputs and offers withExtension for naming output files.
 */
package seo.spider.report;

import java.io.File;

import seo.spider.results.ResultsStore;

public class FileNameUtil {
  ResultsStore results;
  File file;
  ReportListener listener;
  
  public FileNameUtil(ResultsStore results, File file, ReportListener listener) {
    this.results = results;
    this.file = file;
    this.listener = listener;
  }
  
  public FileNameUtil() {
    
  }
    
  public static File withExtension(File file, String ext) {
    // The suffix test is case-sensitive: with .csv, report becomes report.csv, report.csv is kept,
    // and report.CSV becomes report.CSV.csv.
    if (!file.getName().endsWith(ext)) {
      file = new File(file.toString() + ext);
    }

    return file;
  }
}
