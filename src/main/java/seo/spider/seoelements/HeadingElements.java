/*
 * Classifies internal 2xx HTML pages by the heading texts that a subclass extracts through
 * findMatches. processUrl sorts each qualifying page into the Missing, Duplicate, Over 70
 * Characters and Multiple lists, and always into All. A DuplicateDetector writes the Duplicate
 * list. The list type comes from the StoreFactory given to the constructor, and reset clears both
 * the lists and the detector's memory.
 */
package seo.spider.seoelements;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import seo.spider.data.SpiderData;
import seo.spider.data.SpiderURL;
import seo.spider.report.ResponseCodeUtil;
import seo.spider.results.SpiderURLList;
import seo.spider.spider.ExecutorSpiderEvents;

public abstract class HeadingElements
extends SeoElements
{
  private static final String filterNames[] =
  {
    "All",
    "Missing",
    "Duplicate",
    "Over 70 Characters",
    "Multiple"
  };
  /**
   * This is a list of all tracked SpiderURL objects.
   */
  private SpiderURLList allUrls;
  private SpiderURLList missingUrls;
  private SpiderURLList duplicateUrls;
  private SpiderURLList overLengthUrls;
  private SpiderURLList multipleUrls;
  private String label;
  /**
   * Keys must equal the filterNames strings exactly, or getUrlList returns null for that tab.
   */
  private HashMap listsByName;
  private DuplicateDetector duplicateDetector;

  public HeadingElements(String label, StoreFactory listFactory)
  {
    super(filterNames);
    allUrls = new SpiderURLList(listFactory.createStore());
    missingUrls = new SpiderURLList(listFactory.createStore());
    duplicateUrls = new SpiderURLList(listFactory.createStore());
    overLengthUrls = new SpiderURLList(listFactory.createStore());
    multipleUrls = new SpiderURLList(listFactory.createStore());
    this.label = label;
    listsByName = new HashMap();
    listsByName.put("All", allUrls);
    listsByName.put("Missing", missingUrls);
    listsByName.put("Duplicate", duplicateUrls);
    listsByName.put("Over 70 Characters", overLengthUrls);
    listsByName.put("Multiple", multipleUrls);
    // The detector writes into duplicateUrls, so it must be built after that list and cleared
    // alongside it in reset.
    duplicateDetector = new DuplicateDetector(duplicateUrls);
  }

  @Override
  public final String getLabel()
  {
    return label;
  }

  /**
   * Returns the heading texts of the page; processUrl casts each element to String.
   */
  protected abstract List findMatches(SpiderData data);

  /**
   * Gets the tabname-specific urls.
   * @return A SpiderUrlList.
   */
  @Override
  public final SpiderURLList getUrlList(String tabName)
  {
    return (SpiderURLList)listsByName.get(tabName);
  }

  @Override
  public final void reset()
  {
    for (Iterator iter = listsByName.keySet().iterator(); iter.hasNext(); )
    {
      ((SpiderURLList)listsByName.get(iter.next())).clear();
    }
    duplicateDetector.clear();
  }

  @Override
  public final void processUrl(SpiderURL url, boolean reloaded)
  {
    // Only internal HTML pages with a 2xx response.
    if (!(url.isInternal()
      && ResponseCodeUtil.responseCodeClass(url) == 2
      && ExecutorSpiderEvents.isHtmlResponse(url)))
    {
      return;
    }
    List matches = findMatches(url);
    for (Iterator iter = matches.iterator(); iter.hasNext(); )
    {
      String text = (String)iter.next();
      // A page is added once even if several texts are too long; for example, texts of lengths 71
      // and 90 give one entry.
      if (text.length() > 70)
      {
        overLengthUrls.addUrl(url);
        break;
      }
    }
    // True also for an empty list, so a page with no headings at all counts as Missing, as does
    // one whose headings are all empty strings.
    if (isAllEmpty(matches))
    {
      missingUrls.addUrl(url);
    }
    duplicateDetector.track(url, matches);
    if (matches.size() > 1)
    {
      multipleUrls.addUrl(url);
    }
    allUrls.addUrl(url);
  }

  @Override
  public final int getUrlCount(String tabName)
  {
    // Every tab reports the All count, not the size of its own list.
    return ((SpiderURLList)listsByName.get("All")).size();
  }

  @Override
  public final String describe(String tab)
  {
    return "Internal HTML pages with 2xx response";
  }
}
