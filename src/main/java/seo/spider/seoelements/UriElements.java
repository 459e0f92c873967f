/*
 * Checks the URLs of internal pages for duplicate content and URL-shape problems in a URI report.
 * HTML responses are tested by content hash, underscores, uppercase letters, length and query
 * characters. Every internal URL, HTML or not, is tested for non-ASCII characters and added to
 * All. Two hash maps hold the duplicate state between calls, and reset clears them along with the
 * lists.
 */
package seo.spider.seoelements;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import seo.spider.columndata.MetaKeywordColumnGroup;
import seo.spider.columnsets.HeaderColumns;
import seo.spider.data.SpiderURL;
import seo.spider.results.SpiderURLList;
import seo.spider.spider.ExecutorSpiderEvents;

public final class UriElements extends SeoElements
{
  /**
   * Either character anywhere in the URL marks it as dynamic.
   */
  private static final String queryChars[] =
  {
    "&",
    "?"
  };

  private static final String[] filterNames =
  {
    "All",
    "Non ASCII Characters",
    "Underscores",
    "Uppercase",
    "Duplicate",
    "Dynamic",
    "Over 115 Characters"
  };

  private SpiderURLList allUrls = new SpiderURLList( new HeaderColumns() );

  private SpiderURLList nonAsciiUrls = new SpiderURLList( new HeaderColumns() );
  /** list of SpiderURL objects which have an underscore in the url. */
  private SpiderURLList underscoreUrls = new SpiderURLList( new HeaderColumns() );
  /** list of SpiderURL objects which have an uppercase letter in the url. */
  private SpiderURLList uppercaseUrls = new SpiderURLList( new HeaderColumns() );
  /** list of SpiderURL objects which have an duplicate content md5sum. */
  private SpiderURLList duplicateUrls = new SpiderURLList( new HeaderColumns() );
  private SpiderURLList dynamicUrls = new SpiderURLList( new HeaderColumns() );
  private SpiderURLList overLengthUrls = new SpiderURLList( new HeaderColumns() );
  /**
   * Maps a hash to the only URL seen so far with that hash; the entry moves out once a second URL
   * shares it.
   */
  private Map urlsByHash;
  /**
   * Maps a hash to the first URL of a group already listed as Duplicate.
   */
  private Map duplicateUrlsByHash;

  /**
   * Used only through canEncode, to test whether the URL text is pure ASCII.
   */
  private CharsetEncoder asciiEncoder;
  private HashMap listsByName;

  public UriElements()
  {
    super(filterNames);
    listsByName = new HashMap();
    listsByName.put("All", allUrls);
    listsByName.put("Non ASCII Characters", nonAsciiUrls);
    listsByName.put("Underscores", underscoreUrls);
    listsByName.put("Uppercase", uppercaseUrls);
    listsByName.put("Duplicate", duplicateUrls);
    listsByName.put("Dynamic", dynamicUrls);
    listsByName.put("Over 115 Characters", overLengthUrls);
    asciiEncoder = Charset.forName("US-ASCII").newEncoder();
    urlsByHash = new HashMap();
    duplicateUrlsByHash = new HashMap();
  }

  @Override
  public final String getLabel()
  {
    return "URI";
  }

  @Override
  public final SpiderURLList getUrlList(String tabName)
  {
    return (SpiderURLList)listsByName.get(tabName);
  }

  @Override
  public final void processUrl(SpiderURL url, boolean reloaded)
  {
    if (!url.isInternal())
    {
      return;
    }
    if (ExecutorSpiderEvents.isHtmlResponse(url))
    {
      {
        String md5sum = url.mMd5sum;
        // Pages with an empty hash are never compared for duplicates.
        if (md5sum.length() > 0)
        {
          // For A, B and C with one hash: A goes into urlsByHash, B moves A into
          // duplicateUrlsByHash and adds A and B, and C goes to replaceUrl with A.
          if (duplicateUrlsByHash.containsKey(md5sum))
          {
            SpiderURL first = (SpiderURL)duplicateUrlsByHash.get(md5sum);
            duplicateUrls.replaceUrl(first, url);
          }
          else if (urlsByHash.containsKey(md5sum))
          {
            SpiderURL first = (SpiderURL)urlsByHash.get(md5sum);
            duplicateUrlsByHash.put(md5sum, first);
            urlsByHash.remove(md5sum);
            duplicateUrls.addUrl(first);
            duplicateUrls.addUrl(url);
          }
          else
          {
            urlsByHash.put(md5sum, url);
          }
        }
      }
      if (url.mUrl.contains("_"))
      {
        underscoreUrls.addUrl(url);
      }
      // Comparing with the lowercased URL catches an uppercase letter anywhere in mUrl, for
      // example "/About".
      if (!url.mUrl.equals(url.mUrl.toLowerCase()))
      {
        uppercaseUrls.addUrl(url);
      }
      // The length comes from MetaKeywordColumnGroup.getUrlLength, not from mUrl directly.
      if (MetaKeywordColumnGroup.getUrlLength(url) > 115)
      {
        overLengthUrls.addUrl(url);
      }
      {
        String u = url.mUrl;
        boolean dynamic = false;
        for (int i = 0; i < UriElements.queryChars.length; ++i)
        {
          // For example, "/list?page=2" is dynamic.
          if (u.contains(UriElements.queryChars[i]))
          {
            dynamic = true;
            break;
          }
        }
        if (dynamic)
        {
          dynamicUrls.addUrl(url);
        }
      }
    }
    {
      // Runs for every internal URL, including those that fail the isHtmlResponse test above. The All
      // list below also takes them.
      // If the URL is not ASCII, count it as non-ASCII.
      if (!asciiEncoder.canEncode(url.mUrl))
      {
        // For example, a URL containing "é" cannot be encoded as US-ASCII and is listed.
        nonAsciiUrls.addUrl(url);
      }
    }
    allUrls.addUrl(url);
  }

  @Override
  public final void reset()
  {
    for (Iterator iter = listsByName.keySet().iterator(); iter.hasNext(); )
    {
      ((SpiderURLList)listsByName.get(iter.next())).clear();
    }
    // Clearing the hash maps stops hashes from an earlier crawl from matching new pages.
    urlsByHash.clear();
    duplicateUrlsByHash.clear();
  }


  @Override
  public final int getUrlCount(String tabName)
  {
        // Every tab reports the All count.
        return ((SpiderURLList)listsByName.get("All")).size();
  }

  @Override
  public final String describe(String tab)
  {
    return "Internal URI";
  }
}
