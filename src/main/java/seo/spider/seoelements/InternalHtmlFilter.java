/*
 * Accepts data that is internal, has a 2xx response class and passes isHtmlResponse. matches
 * delegates to the static test so that other code can call it directly.
 */
package seo.spider.seoelements;

import seo.spider.data.SpiderData;
import seo.spider.report.ResponseCodeUtil;
import seo.spider.spider.ExecutorSpiderEvents;

/**
 * Accepts only 2xx internal HTML.
 */
public final class InternalHtmlFilter
implements UrlFilter
{
  @Override
  public final boolean matches(SpiderData data)
  {
    return isInternalHtmlSuccess(data);
  }

  @Override
  public final String getDescription()
  {
    return "Internal HTML pages with 2xx response";
  }

  public static boolean isInternalHtmlSuccess(SpiderData data)
  {
    return
      data.isInternal()
      && ResponseCodeUtil.responseCodeClass(data) == 2
      && ExecutorSpiderEvents.isHtmlResponse(data);
  }
}
