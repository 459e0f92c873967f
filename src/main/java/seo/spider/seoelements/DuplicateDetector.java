/*
 * Collects URLs that share a text value into a result list the caller owns. track maps each text
 * to its first URL. A second match adds both URLs, and later matches pass the first URL and the
 * newcomer to replaceUrl. processedUrls stops any URL from being added twice.
 */
package seo.spider.seoelements;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import seo.spider.data.SpiderURL;
import seo.spider.results.SpiderURLList;

public final class DuplicateDetector
{
  private final SpiderURLList resultList;
  private final Set processedUrls;
  private final Map firstUrlByText;

  public DuplicateDetector(SpiderURLList resultList)
  {
    this.resultList = resultList;
    processedUrls = new HashSet();
    firstUrlByText = new HashMap();
  }

  public final void track(SpiderURL url, List textList)
  {
    for (Iterator iter = textList.iterator(); iter.hasNext(); )
    {
      String text = (String)iter.next();
      final SpiderURL first;
      if ((first = (SpiderURL)firstUrlByText.get(text)) == null)
      {
        firstUrlByText.put(text, url);
      }
      else
      {
        // For the text "x" on A, B and then C: A is stored, B adds A and B, and C finds A already
        // processed and goes to replaceUrl.
        boolean firstNotProcessed = !processedUrls.contains(first);
        boolean urlNotProcessed = !processedUrls.contains(url);
        if (firstNotProcessed && urlNotProcessed)
        {
          resultList.addUrl(first);
          resultList.addUrl(url);
          processedUrls.add(first);
          processedUrls.add(url);
        }
        else if (urlNotProcessed)
        {
          resultList.replaceUrl(first, url);
          processedUrls.add(url);
        }
        // else we are done tracking this duplicate.
      }
    }
  }

  /**
   * The result list is not cleared here; its owner's reset does that.
   */
  public final void clear()
  {
    processedUrls.clear();
    firstUrlByText.clear();
  }
}
