/*
 * Sorts internal 2xx HTML pages by their titles into the tabs of a Page Titles report. processUrl
 * checks the titles against length limits, emptiness, count and the page's H1s. A
 * DuplicateDetector fills the Duplicate list, and the page is always added to All. reset clears
 * every list and the detector's memory.
 */
package seo.spider.seoelements;

import java.util.HashMap;
import java.util.Iterator;

import seo.spider.columnsets.CanonicalColumns;
import seo.spider.data.SpiderURL;
import seo.spider.report.ResponseCodeUtil;
import seo.spider.results.SpiderURLList;
import seo.spider.spider.ExecutorSpiderEvents;

public final class PageTitleElements
extends SeoElements
{
  private static final String[] filterNames =  {
    "All",
    "Missing",
    "Duplicate",
    "Over 65 Characters",
    "Below 30 Characters",
    "Same as H1",
    "Multiple"
  };
  private SpiderURLList allUrls = new SpiderURLList(new CanonicalColumns());
  /**
   * This is a list of SpiderURL objects which have no values in the title
   * tag.
   */
  private SpiderURLList missingUrls = new SpiderURLList(new CanonicalColumns());
  private SpiderURLList duplicateUrls = new SpiderURLList(
    new CanonicalColumns());
  private SpiderURLList over65Urls = new SpiderURLList(new CanonicalColumns());
  private SpiderURLList sameAsH1Urls = new SpiderURLList(new CanonicalColumns());
  private SpiderURLList multipleUrls = new SpiderURLList(new CanonicalColumns());
  private SpiderURLList below30Urls = new SpiderURLList(new CanonicalColumns());
  /**
   * Keys must equal the filterNames strings. The order of insertion differs from the tab order, but
   * lookup is by name.
   */
  private HashMap listsByName = new HashMap();
  /**
   * Writes into duplicateUrls, so it is created in the constructor after that list exists.
   */
  private DuplicateDetector duplicateDetector;

  public PageTitleElements()
  {
    super(PageTitleElements.filterNames);
    listsByName.put("All", allUrls);
    listsByName.put("Missing", missingUrls);
    listsByName.put("Duplicate", duplicateUrls);
    listsByName.put("Over 65 Characters", over65Urls);
    listsByName.put("Same as H1", sameAsH1Urls);
    listsByName.put("Multiple", multipleUrls);
    listsByName.put("Below 30 Characters", below30Urls);
    duplicateDetector = new DuplicateDetector(duplicateUrls);
  }

  @Override
  public final String getLabel()
  {
    return "Page Titles";
  }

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
    for (Iterator iter = url.getTitles().iterator(); iter.hasNext(); )
    {
      String title = (String)iter.next();
      // One long title is enough; the break stops a page with two long titles from being added
      // twice.
      if (title.length() > 65)
      {
        over65Urls.addUrl(url);
        break;
      }
    }
    // Tracks every title of the page, so a page that shares any one title with an earlier page
    // counts as a duplicate.
    duplicateDetector.track(url, url.getTitles());
    // True for a page with no titles and for one whose titles are all empty strings.
    if (isAllEmpty(url.getTitles()))
    {
      missingUrls.addUrl(url);
    }
    // A page is listed once, at its first H1 that matches a title.
    h1s: for (Iterator iter = url.getH1s().iterator(); iter.hasNext(); )
    {
      String h1 = (String)iter.next();
      for (Iterator iter2 = url.getTitles().iterator(); iter2.hasNext(); )
      {
        String title = (String)iter2.next();
        // The comparison trims and ignores case, so the title "Home" matches an H1 of " home ".
        if (h1.trim().equalsIgnoreCase(title.trim()))
        {
          sameAsH1Urls.addUrl(url);
          break h1s;
        }
      }
    }
    // The lists are independent: a page with titles of lengths 70 and 10 lands in Over 65
    // Characters, Multiple and Below 30 Characters.
    if (url.getTitles().size() > 1)
    {
      multipleUrls.addUrl(url);
    }
    for (Iterator iter = url.getTitles().iterator(); iter.hasNext(); )
    {
      String title = (String)iter.next();
      // An empty title has length 0, so a page whose title is "" lands in both Missing and Below
      // 30 Characters.
      if (title.length() < 30)
      {
        below30Urls.addUrl(url);
        break;
      }
    }
    allUrls.addUrl(url);
  }

  @Override
  public final int getUrlCount(String tabName)
  {
    // Every tab reports the size of All, not the size of its own list.
    return ((SpiderURLList)listsByName.get("All")).size();
  }

  @Override
  public final String describe(String tab)
  {
    return "Internal HTML pages with 2xx response";
  }
}
