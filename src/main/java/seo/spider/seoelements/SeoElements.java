package seo.spider.seoelements;

import java.util.Iterator;
import java.util.List;

import seo.spider.data.Image;
import seo.spider.data.Meta;
import seo.spider.data.SpiderURL;
import seo.spider.results.SpiderURLList;

/**
 * The SEO element reports accept spidered data as input and return
 * lists of URLs as the result. The SEO element reports are, at the
 * lowest level, simple collections of SpiderURL lists.
 */
public abstract class SeoElements
{
  /**
   * The names of the tabs of this report.
   */
  public String tabNames[];

  /**
   * True when every String is empty, and also for an empty list. Elements must be non-null
   * Strings.
   */
  protected static boolean isAllEmpty(List list)
  {
    boolean empty = true;
    for (Iterator i = list.iterator(); i.hasNext(); )
    {
      String x = (String)i.next();
      if (x.length() > 0)
      {
        empty = false;
        break;
      }
    }
    return empty;
  }

  /**
   * Same rule as isAllEmpty, applied to each Meta's mContent. mContent must not be null.
   */
  protected static boolean isAllMetaEmpty(List list)
  {
    boolean empty = true;
    for (Iterator i = list.iterator(); i.hasNext(); )
    {
      Meta x = (Meta)i.next();
      if (x.mContent.length() > 0)
      {
        empty = false;
        break;
      }
    }
    return empty;
  }

  /**
   * Constructs the SeoElements with the names of its tabs.
   * @param tabNames The tab names.
   */
  public SeoElements(final String[] tabNames)
  {
    // The array is stored as given, not copied, and is exposed through the public field.
    this.tabNames = tabNames;
  }

  /**
   * By default, do nothing.
   * @param image An image found while spidering.
   */
  public void visitImage(Image image)
  {
  }

  /**
   * Retains the SpiderUrl in the appropriate lists.
   * @param url  Data about the result and its URL from the http response.
   * @param reloaded True when the page is read back from a saved crawl.
   */
  public abstract void processUrl(SpiderURL url, boolean reloaded);

  /**
   * Clears any collected data from the previous run.
   */
  public abstract void reset();

  /** Returns the detail tab/report tab caption.
   * For example, 'Page Titles'.
   * @return The title string for the detail/report tab.
   */
  public abstract String getLabel();

  /**
   * Gets the list of URLs for a tab.
   * @param tabName The name of a tab
   * which is already declared for use by this instance.
   * @return A list of URLs to be presented as a table of result rows.
   */
  public abstract SpiderURLList getUrlList(String tabName);

  /**
   * Get the number of urls for a specific tab.
   * @param tabName The name of the tab
   * which is already declared for use by this instance.
   * @return The number of URLs counted for the tab.
   */
  public abstract int getUrlCount(String tabName);

  /**
   * Describe an associated tab for the UI.
   * @param tab This is a tabname of which
   * currently is declared for use by this instance.
   * @return A description of the tab.
   */
  public abstract String describe(String tab);
}
