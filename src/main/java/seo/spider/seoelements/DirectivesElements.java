package seo.spider.seoelements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import seo.spider.columnsets.DirectiveColumns;
import seo.spider.data.Meta;
import seo.spider.data.SpiderURL;
import seo.spider.report.ResponseCodeUtil;
import seo.spider.results.SpiderURLList;
import seo.spider.spider.ExecutorSpiderEvents;

/**
 * Tracks ROBOTS directive META tag/HTTP header values, canonicals,
 * next/prev links and refreshes.
 */
public final class DirectivesElements
extends SeoElements
{
  private static final String[] filterNames =
  {
    "All",
    "Canonical",
    "Next/Prev",
    "Index",
    "Noindex",
    "Follow",
    "Nofollow",
    "NoArchive",
    "NoSnippet",
    "NoODP",
    "NoYDIR",
    "NoImageIndex",
    "NoTranslate",
    "Unavailable_After",
    "Refresh"
  };
  private SpiderURLList allUrls = new SpiderURLList(new DirectiveColumns());
  private SpiderURLList refreshUrls = new SpiderURLList(new DirectiveColumns());
  private SpiderURLList canonicalUrls =
        new SpiderURLList(new DirectiveColumns());
  private SpiderURLList nextPrevUrls = new SpiderURLList(new DirectiveColumns());
  private List indexingDirectives = new ArrayList();
  private Map listsByName = new HashMap();
  /**
   * Internal URLs that pass isHtmlResponse, counted whatever their response code. Only Next/Prev and
   * Refresh report this count.
   */
  private int internalPageCount;

  public DirectivesElements()
  {
    super(DirectivesElements.filterNames);
    addDirective("All", allUrls, false);
    addDirective("Next/Prev", nextPrevUrls, false);
    addDirective("Refresh", refreshUrls, false);
    addDirective("Canonical", canonicalUrls, false);
    addDirective("Index", new SpiderURLList(new DirectiveColumns()), true);
    addDirective("Noindex", new SpiderURLList(new DirectiveColumns()), true);
    addDirective("Follow", new SpiderURLList(new DirectiveColumns()), true);
    addDirective("Nofollow", new SpiderURLList(new DirectiveColumns()), true);
    addDirective("NoArchive", new SpiderURLList(new DirectiveColumns()), true);
    addDirective("NoSnippet", new SpiderURLList(new DirectiveColumns()), true);
    addDirective("NoODP", new SpiderURLList(new DirectiveColumns()), true);
    addDirective("NoYDIR", new SpiderURLList(new DirectiveColumns()), true);
    addDirective("NoImageIndex", new SpiderURLList(new DirectiveColumns()), true);
    addDirective("NoTranslate", new SpiderURLList(new DirectiveColumns()), true);
    addDirective("Unavailable_After", new SpiderURLList(new DirectiveColumns()), true);
    internalPageCount = 0;
  }

  /**
   * When indexing is true, the name is also the token looked up in robots values. It must match
   * the directive word, ignoring case, for example "Noindex" for "noindex".
   */
  private void addDirective(String name, SpiderURLList urls, boolean indexing)
  {
    listsByName.put(name, urls);
    if (indexing)
    {
      indexingDirectives.add(name);
    }
  }

  @Override
  public final String getLabel()
  {
    return "Directives";
  }

  @Override
  public final SpiderURLList getUrlList(String tabName)
  {
    return (SpiderURLList)listsByName.get(tabName);
  }

  @Override
  public final void processUrl(SpiderURL url, boolean reloaded)
  {
    // Counted before the 2xx filter, so 3xx, 4xx and 5xx pages add to the count.
    if (url.mInternal)
    {
      if (ExecutorSpiderEvents.isHtmlResponse(url))
      {
        internalPageCount ++;
      }
    }
    // Only internal URLs with a 2xx response.
    if (!url.isInternal() || ResponseCodeUtil.responseCodeClass(url) != 2)
    {
      return;
    }
    List metaRobotsDirectives = url.getMetaRobotsTags();
    // Process any indexing directive.
    for (Iterator iter = indexingDirectives.iterator(); iter.hasNext(); )
    {
      String indexingDirective = (String)iter.next();
      if (matchesDirective(
        indexingDirective, metaRobotsDirectives, url.getXRobotsTags()))
      {
        ((SpiderURLList)listsByName.get(indexingDirective)).addUrl(url);
      }
    }
    // Add it to Refresh if any refresh is specified.
    if (url.getMetaRefreshes().size() > 0)
    {
      refreshUrls.addUrl(url);
    }
    // Canonical Logic
    if (url.getCanonicalLinks().size() > 0 // META Canonical
        || !url.mHttpHeaderCanonical.isEmpty()) // HTTP Canonical
    {
      canonicalUrls.addUrl(url);
    }
    if (!url.mRelPrev.isEmpty()
        || !url.mRelNext.isEmpty())
    {
      nextPrevUrls.addUrl(url);
    }
    allUrls.addUrl(url);
  }

  /**
   * Gets whether a comma-separated String contains a token, ignoring case.
   * @param commaSeparated A String of comma-separated values.
   * @param token A specific value we are checking commaSeparated for.
   * @return true if commaSeparated contains token.
   */
  private static boolean containsToken(String commaSeparated, String token)
  {
    boolean found = false;
    // Example: "noindex , NoFollow" checked for "nofollow" splits into "noindex " and " NoFollow";
    // after trimming, the second matches ignoring case. Only whole tokens match, so "noindexx"
    // never matches "noindex".
    String tokens[] = commaSeparated.split(",");
    for (int j = 0; j < tokens.length; j ++)
    {
      if (tokens[j].trim().equalsIgnoreCase(token))
      {
        found = true;
        break;
      }
    }
    return found;
  }

 /**
  * Determines whether a given ROBOTS indexing directive
  * is present as a header or META tag.
  * @param indexingDirective The string value for a given indexing
  * directive. For example, NOINDEX.
  * @param metaRobotsDirectives List of ROBOTS directives in
  * META tags.
  * @param headerRobotsDirectives List of ROBOTS directives in http headers.
  * @return true iff directive is present.
  */
  public static boolean matchesDirective(
    String indexingDirective, List metaRobotsDirectives,
    List headerRobotsDirectives)
  {
    // True if either source has the token. The header list is read only when no META tag matched.
    boolean found = false;
    {
      // Look for a match in META tags.
      for (Iterator iter = metaRobotsDirectives.iterator(); iter.hasNext(); )
      {
        Meta meta = ((Meta)iter.next());
        if (containsToken(meta.mContent, indexingDirective))
        {
          found = true;
          break;
        }
      }
    }
    if (!found)
    {
      // If a match isn't found in meta tags, then look in the header.
      for (Iterator iter = headerRobotsDirectives.iterator(); iter.hasNext(); )
      {
        String value = (String)iter.next();
        if (containsToken(value, indexingDirective))
        {
          found = true;
          break;
        }
      }
    }
    return found;
  }

  @Override
  public final void reset()
  {
    for (Iterator iter = listsByName.keySet().iterator(); iter.hasNext(); )
    {
      ((SpiderURLList)listsByName.get(iter.next())).clear();
    }
    internalPageCount = 0;
  }

  @Override
  public final int getUrlCount(String tabName)
  {
    // Tab names are compared ignoring case here, but getUrlList needs the exact key.
    if (tabName.equalsIgnoreCase("Next/Prev") || tabName.equalsIgnoreCase("Refresh"))
    {
      return internalPageCount;
    }
    return ((SpiderURLList)listsByName.get("All")).size();
  }

  @Override
  public final String describe(String tab)
  {
    if (tab.equalsIgnoreCase("Next/Prev") || tab.equalsIgnoreCase("Refresh"))
    {
      return "Internal HTML pages with 2xx response";
    }
    return "Internal URI with 2xx response";
  }
}
