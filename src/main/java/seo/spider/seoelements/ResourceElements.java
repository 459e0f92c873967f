/*
 * Sorts URLs into resource-type tabs after a subclass decides, through accepts, which URLs belong.
 * processUrl adds each accepted URL to All and then to one type list, chosen by a chain of
 * response and content-type tests, with Other as the fallback. Subclasses also supply the label
 * and the tab descriptions. The store type for every list comes from the given StoreFactory.
 */
package seo.spider.seoelements;

import java.util.HashMap;
import java.util.Iterator;

import seo.spider.data.SpiderData;
import seo.spider.data.SpiderURL;
import seo.spider.results.SpiderURLList;
import seo.spider.spider.ExecutorSpiderEvents;

public abstract class ResourceElements
extends SeoElements
{
  /**
   * Static and passed to every instance's constructor, so all subclasses share this one array of
   * tab names.
   */
  private static String[] filterNames =
  {
    "All",
    "HTML",
    "JavaScript",
    "CSS",
    "Images",
    "PDF",
    "Flash",
    "Other"
  };

  private SpiderURLList allUrls;
  private SpiderURLList htmlUrls;
  private SpiderURLList javascriptUrls;
  private SpiderURLList cssUrls;
  private SpiderURLList imageUrls;
  private SpiderURLList pdfUrls;
  private SpiderURLList flashUrls;
  private SpiderURLList otherUrls;
  private HashMap listsByName;

  public ResourceElements(StoreFactory listFactory)
  {
    super(filterNames);
    allUrls = new SpiderURLList(listFactory.createStore());
    htmlUrls = new SpiderURLList(listFactory.createStore());
    javascriptUrls = new SpiderURLList(listFactory.createStore());
    cssUrls = new SpiderURLList(listFactory.createStore());
    imageUrls = new SpiderURLList(listFactory.createStore());
    pdfUrls = new SpiderURLList(listFactory.createStore());
    flashUrls = new SpiderURLList(listFactory.createStore());
    otherUrls = new SpiderURLList(listFactory.createStore());
    listsByName = new HashMap();
    listsByName.put("All", allUrls);
    listsByName.put("HTML", htmlUrls);
    listsByName.put("JavaScript", javascriptUrls);
    listsByName.put("CSS", cssUrls);
    listsByName.put("Images", imageUrls);
    listsByName.put("PDF", pdfUrls);
    listsByName.put("Flash", flashUrls);
    listsByName.put("Other", otherUrls);
  }

  /**
   * Gate for processUrl; a rejected URL is added to no list.
   */
  public abstract boolean accepts(SpiderData data);

  @Override
  public final SpiderURLList getUrlList(String tabName)
  {
    return (SpiderURLList)listsByName.get(tabName);
  }

  @Override
  public final void processUrl(SpiderURL urlObj, boolean reloaded)
  {
    if (!accepts(urlObj))
    {
      return;
    }
    // Added before the type chain, so every accepted URL is in All whatever its type.
    allUrls.addUrl(urlObj);
    // Branch order decides the type. The first test that holds wins, so isHtmlResponse comes before
    // any content type, and the JavaScript types are checked before isImageResponse.
    if (ExecutorSpiderEvents.isHtmlResponse(urlObj))
    {
      htmlUrls.addUrl(urlObj);
    }
    else if (
      urlObj.getContentType().toLowerCase().contains(
        "application/x-javascript")
      || urlObj.getContentType().toLowerCase().contains(
        "application/javascript"))
    {
      // Reached when the lowercased content type contains either JavaScript type; for example,
      // "Application/JavaScript; charset=UTF-8" matches.
      javascriptUrls.addUrl(urlObj);
    }
    else if (ExecutorSpiderEvents.isImageResponse(urlObj))
    {
      imageUrls.addUrl(urlObj);
    }
    else if (urlObj.getContentType().toLowerCase().contains("text/css"))
    {
      cssUrls.addUrl(urlObj);
    }
    else if (urlObj.getContentType().toLowerCase().contains("application/pdf"))
    {
      pdfUrls.addUrl(urlObj);
    }
    else if (urlObj.getContentType().toLowerCase().contains(
      "application/x-shockwave-flash"))
    {
      flashUrls.addUrl(urlObj);
    }
    else
    {
      // Any URL that none of the tests above accepts lands here.
      otherUrls.addUrl(urlObj);
    }
  }

  @Override
  public final void reset()
  {
    // Only the lists are cleared; this class keeps no other per-crawl state.
    for (Iterator iter = listsByName.keySet().iterator(); iter.hasNext(); )
    {
      ((SpiderURLList)listsByName.get(iter.next())).clear();
    }
  }

  @Override
  public final int getUrlCount(String tabName)
  {
    // Every tab reports the All count, not the size of its own list.
    return ((SpiderURLList)listsByName.get("All")).size();
  }

}
