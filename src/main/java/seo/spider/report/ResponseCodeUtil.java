/*
 * Classifies HTTP status codes by their hundreds digit. The instance fields only hold what the
 * constructor is given.
 */
package seo.spider.report;

import java.io.File;

import javax.swing.table.AbstractTableModel;

import seo.spider.data.SpiderData;

public class ResponseCodeUtil {
  String name;
  AbstractTableModel model;
  File file;
  ReportListener listener;
  
  public ResponseCodeUtil(String name, AbstractTableModel model, File file, ReportListener listener) {
    this.name = name;
    this.model = model;
    this.file = file;
    this.listener = listener;
  }
  
  public ResponseCodeUtil() {
    
  }
  
  public static int responseCodeClass(SpiderData data) {
    // Integer division gives 3 for 301 and 4 for 404; 0, and negative codes above -100, give 0.
    return data.getStatusCode() / 100;
  }
  
  /*
   * 3xx
   */
  public static boolean isRedirect(SpiderData data) {
    boolean is = false;
    
    // True only for codes 300 through 399.
    if (responseCodeClass(data) == 3) {
      is = true;
    }
    
    return is;
  }
}
