/*
 * Groups other link actions under one menu entry. addAction collects them, and openUrl passes the
 * same URL to each one in turn, so one click opens every registered page.
 */
package seo.spider.externallinks;

import java.util.Iterator;
import java.util.LinkedList;

import seo.spider.ui.DetailsPanel;

public final class AllLinksAction extends ExternalLinkAction {
  /**
   * Children are kept in insertion order. A duplicate is kept and opens twice, and with none added
   * nothing opens.
   */
  private LinkedList children = new LinkedList();
  
  public AllLinksAction(DetailsPanel detailsPanel) {
    super(detailsPanel, "All");
  }

  public final void addAction(ExternalLinkAction action) {
    children.add(action);
  }
  
  @Override
  public final void openUrl(String url) {
    Iterator actions = children.iterator();
        
    while (actions.hasNext()) {
      ExternalLinkAction action = (ExternalLinkAction)actions.next();
      action.openUrl(url);
    }
  }
}
