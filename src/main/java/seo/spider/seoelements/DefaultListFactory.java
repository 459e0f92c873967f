/*
 * Hands out a fresh AllColumns column set on every createStore call.
 */
package seo.spider.seoelements;

import seo.spider.columnsets.AllColumns;
import seo.spider.columnsets.ColumnProvider;

final class DefaultListFactory
implements StoreFactory
{
  @Override
  public final ColumnProvider createStore()
  {
    return new AllColumns();
  }
}
