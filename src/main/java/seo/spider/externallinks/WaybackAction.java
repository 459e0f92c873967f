package seo.spider.externallinks;

import seo.spider.ui.BrowserLauncher;
import seo.spider.ui.DetailsPanel;

public final class WaybackAction extends ExternalLinkAction {
  public WaybackAction(DetailsPanel detailsPanel) {
    super(detailsPanel, "Open In Wayback Machine");
  }
  
  @Override
  public final void openUrl(String url) {
    // The full URL, protocol included, follows the wildcard path segment.
    String targetUrl = "http://web.archive.org/web/*/" + url;
    BrowserLauncher.openInBrowser(targetUrl);
  }
}
