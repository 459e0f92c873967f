/*
 * Lists every internal URL, whatever its response, in the resource-type tabs of ResourceElements,
 * using AllColumns stores.
 */
package seo.spider.seoelements;

import seo.spider.data.SpiderData;

/**
 * Tracks internal URLs.
 */
public final class InternalElements
extends ResourceElements
{
  public InternalElements()
  {
    super(new DefaultListFactory());
  }

  @Override
  public final boolean accepts(SpiderData data)
  {
    // This test alone gates processUrl.
    return data.isInternal();
  }

  @Override
  public final String getLabel()
  {
    return "Internal";
  }

  @Override
  public final String describe(String tab)
  {
    return "Internal URI";
  }
}
