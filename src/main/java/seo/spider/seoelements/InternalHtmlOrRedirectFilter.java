package seo.spider.seoelements;

import seo.spider.data.SpiderData;
import seo.spider.report.ResponseCodeUtil;
import seo.spider.spider.ExecutorSpiderEvents;

/**
 * Accepts only 2xx internal HTML and 3xx responses.
 */
public final class InternalHtmlOrRedirectFilter implements UrlFilter
{
  @Override
  public final boolean matches(SpiderData data)
  {
    if (data.isInternal())
    {
      // A redirect is accepted without the 2xx and isHtmlResponse tests. Data that is not internal is
      // always rejected.
      if ((ResponseCodeUtil.responseCodeClass(data) == 2 &&
        ExecutorSpiderEvents.isHtmlResponse(data)) ||
        ResponseCodeUtil.isRedirect(data))
      {
        return true;
      }
    }
    return false;
  }

  @Override
  public final String getDescription()
  {
    return "Internal HTML pages with a 2xx response or 3xx responses";
  }
}
