/*
 * Exports the links of one results tab to a CSV file as a Runnable task. run opens the CsvWriter,
 * reports a starting status, and writes the report name and an eight-column header. writeRows then
 * picks the tab's URL lists and writes one row per inbound or outbound link through per-kind
 * writers, which fill the status columns through addResponseRow. Progress goes to the listener
 * once per URL; success ends with onComplete and any exception with onError.
 */
package seo.spider.report;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

import seo.spider.csv.CsvWriter;
import seo.spider.data.CSSLink;
import seo.spider.data.HyperLink;
import seo.spider.data.Image;
import seo.spider.data.JSLink;
import seo.spider.data.SWFLink;
import seo.spider.data.SpiderURL;
import seo.spider.results.ResultsStore;
import seo.spider.results.SpiderURLList;
import seo.spider.spider.StateUpdateData;

public class ReportWriter implements Runnable {
  private static final Logger LOGGER = Logger.getLogger(ReportWriter.class.getName());
  
  private final String description;
  /**
   * Supplies the file, name, tab index, results and listener; the field is never reassigned here.
   */
  private BulkExportConfig settings;
  
  public ReportWriter(BulkExportConfig settings) {
    this.settings = settings;
    // Built once and reused as the text of every status update.
    this.description = "Writing " + settings.getName() + " to " + settings.getFile().getName();
  }
  
  @Override
  public void run() {
    // Try-with-resources closes the writer even when a step throws.
    try (CsvWriter out = new CsvWriter(settings.getFile().getAbsolutePath())) {
      
      StateUpdateData status = new StateUpdateData(description);
      settings.getListener().onStatus(status);
      
      // The report name goes out first, ahead of the header row.
      out.writeBomLine(settings.getName());
      
      LinkedList header = new LinkedList();
      header.add("Type");
      header.add("Source");
      header.add("Destination");
      header.add("Alt Text");
      header.add("Anchor");
      header.add("Status Code");
      header.add("Status");
      header.add("Follow");
      out.writeCsvRow(header);
      
      writeRows(out);
      
      // Closed before onComplete, so the listener hears of completion only once the writer is
      // closed.
      out.close();
      
      settings.getListener().onComplete();
      
      LOGGER.info("Completed writing write report " + settings.getName());
    } catch (Exception e) {
      LOGGER.warning("Failed to write report " + e.toString());
      
      ErrorMessage error = new ErrorMessage(e.toString());
      settings.getListener().onError(error);
    }
  }

  /**
   * Sums the sizes of the chosen lists as the progress total; for example, tab 7 with 40 internal
   * and 10 external URLs gives 50.
   */
  private static int countUrls(List l) {
    int count = 0;
    
    Iterator lists = l.iterator();
    while (lists.hasNext()) {
      SpiderURLList list = (SpiderURLList)lists.next();
      count += list.size();
    }
    
    return count;
  }
  
  /**
   * Appends Status Code and Status by looking the destination up in the crawled pages map by its
   * URL string. A destination missing from the map gets two empty cells, so the row keeps the same
   * column positions.
   */
  private void addResponseRow(String url, List row) {    
    SpiderURL dest = (SpiderURL)settings.getResults().getResults().pages.get(url);
    
    if (dest == null) {
      row.add("");
      row.add("");
      return;
    }

    row.add(Integer.toString(dest.mResponseCode));
    row.add(dest.mResponseMessage);
  }
  
  private void writeRows(CsvWriter out) throws IOException {
    ResultsStore results = settings.getResults();
    List l = new LinkedList();

    // The tab index picks the source lists. Tabs 0 and 6 read the same list, but 6 exports
    // outlinks. An unknown index logs a warning and leaves the list empty, so only the header is
    // written.
    switch (settings.getTabIndex()) {
      case 0:
      case 6:
        l.add(results.getUrlList("Response Codes", "All"));
        break;

      case 1:
        l.add(results.getUrlList("Response Codes", "No Response"));
        break;

      case 2:
        l.add(results.getUrlList("Response Codes", "Success (2xx)"));
        break;

      case 3:
        l.add(results.getUrlList("Response Codes", "Redirection (3xx)"));
        break;

      case 4:
        l.add(results.getUrlList("Response Codes", "Client Error (4xx)"));
        break;

      case 5:
        l.add(results.getUrlList("Response Codes", "Server Error (5xx)"));
        break;

      // Tab 7 combines internal and external URLs and exports only their hyperlink inlinks.
      case 7:
        l.add(results.getUrlList("Internal", "All"));
        l.add(results.getUrlList("External", "All")); 
        break;
      
      case 8:
        l.add(results.getUrlList("Images", "All")); 
        break;

      default:
        LOGGER.warning("Unknown link report type " + settings.getName());
    }
    
    // The total counts URLs, not rows, so progress moves once per URL however many links it has.
    int numberOfUrls = countUrls(l);
    
    int i = 0;
    
    Iterator tabLists = l.iterator();
    while (tabLists.hasNext()) {
      SpiderURLList urls = (SpiderURLList)tabLists.next();

      for (int u = 0; u < urls.size(); u++) {
        i++;
        // i runs from 1 to numberOfUrls across all lists, and each URL reports progress even if it
        // writes no rows.
        StateUpdateData status = new StateUpdateData(description, i, numberOfUrls);
        settings.getListener().onStatus(status);

        SpiderURL url = urls.getUrl(u);

        // Tab 6 exports outbound links of every kind; all other tabs export inbound ones.
        if (settings.getTabIndex() == 6) {
          // For each URL, rows go out in this order: getOutlinks and getExternalOutlinks
          // hyperlinks, then images, CSS, JS and SWF.
          writeHyperLinks(out, url.getOutlinks());
          writeHyperLinks(out, url.getExternalOutlinks());
          writeImages(out, url.getImages());
          writeCssLinks(out, url.getCssLinks());
          writeJsLinks(out, url.getJsLinks());
          writeSwfLinks(out, url.getSwfLinks());
        } else {
          // Both lists hold hyperlinks and are written as HREF rows, the plain inlinks first.
          writeHyperLinks(out, url.getInlinks());
          writeHyperLinks(out, url.getOtherInlinks());

          // Tab 7 stops after hyperlinks, skipping image, CSS, JS and SWF inlinks.
          if (settings.getTabIndex() == 7)
            continue;
          writeImages(out, url.getImageInlinks());
          writeCssLinks(out, url.getCssInlinks());
          writeJsLinks(out, url.getJsInlinks());
          writeSwfLinks(out, url.getSwfInlinks());
        }
      }
    }
  }
  
  /**
   * Writes one HREF row per element. Each element must be a HyperLink, or the cast throws and run
   * reports an error. Only these rows fill the eighth Follow column, with true or false.
   */
  private void writeHyperLinks(CsvWriter out, List links) throws IOException {
    Iterator hyperlinks = links.iterator();
        
    while (hyperlinks.hasNext()) {
      LinkedList row = new LinkedList();
      
      HyperLink link = (HyperLink)hyperlinks.next();
      
      row.add("HREF");
      row.add(link.source);
      row.add(link.destination);
      row.add(link.altText);
      row.add(link.linkText);
      addResponseRow(link.destination, row);
      row.add(link.follow ? "true" : "false");
      
      out.writeCsvRow(row);
    }
  }
  
  /**
   * IMG rows leave Anchor empty and end after Status, with no Follow value.
   */
  private void writeImages(CsvWriter out, List images) throws IOException {
    Iterator iterator = images.iterator();

    while (iterator.hasNext()) {
      LinkedList row = new LinkedList();

      Image image = (Image)iterator.next();

      row.add("IMG");
      row.add(image.source);
      row.add(image.destination);
      row.add(image.altText);
      row.add("");
      addResponseRow(image.destination, row);

      out.writeCsvRow(row);
    }
  }
  
  /**
   * CSS rows have no alt text or anchor, so those cells are empty; the JS and SWF writers below
   * use the same layout.
   */
  private void writeCssLinks(CsvWriter out, List csslinks) throws IOException {
    Iterator iterator = csslinks.iterator();

    while (iterator.hasNext()) {
      LinkedList row = new LinkedList();

      CSSLink link = (CSSLink)iterator.next();

      row.add("CSS");
      row.add(link.mSource);
      row.add(link.mDestination);
      row.add("");
      row.add("");
      addResponseRow(link.mDestination, row);
      
      out.writeCsvRow(row);
    }
  }
  
  private void writeJsLinks(CsvWriter out, List links) throws IOException {
    Iterator iterator = links.iterator();

    while (iterator.hasNext()) {
      LinkedList row = new LinkedList();

      JSLink link = (JSLink)iterator.next();

      row.add("JS");
      row.add(link.mSource);
      row.add(link.mDestination);
      row.add("");
      row.add("");
      addResponseRow(link.mDestination, row);

      out.writeCsvRow(row);
    }
  }
  
  private void writeSwfLinks(CsvWriter out, List links) throws IOException {
    Iterator iterator = links.iterator();

    while (iterator.hasNext()) {
      LinkedList row = new LinkedList();

      SWFLink link = (SWFLink)iterator.next();

      row.add("SWF");
      row.add(link.mSource);
      row.add(link.mDestination);
      row.add("");
      row.add("");
      addResponseRow(link.mDestination, row);

      out.writeCsvRow(row);
    }
  }
}
