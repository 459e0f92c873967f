package seo.spider.seoelements;

import seo.spider.data.SpiderData;

/**
 * Interface to determine whether SpiderURLs are accepted or rejected.
 */
public interface UrlFilter
{
  /**
   * Tests the SpiderData object and
   * returns true to accept and false to reject
   * @param data The SpiderData to evaluate
   * @return Accept or reject filter
   */
  boolean matches(SpiderData data);
  /** Should return a sentence fragment describing the filter. */
  public String getDescription();
}
