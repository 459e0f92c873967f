/*
 * Opens a Yahoo search for url: plus the selected URL. The operator's colon is pre-encoded as %3A,
 * and asParameter form-encodes the UrlUtils.stripProtocol result.
 */
package seo.spider.externallinks;

import seo.spider.spider.UrlUtils;
import seo.spider.ui.BrowserLauncher;
import seo.spider.ui.DetailsPanel;

public final class YahooAction extends ExternalLinkAction {
  public YahooAction(DetailsPanel detailsPanel) {
    super(detailsPanel, "Yahoo");
  }
  
  @Override
  public final void openUrl(String url) {
    String targetUrl = "http://search.yahoo.com/search?p=url%3A" + asParameter(UrlUtils.stripProtocol(url));
    
    BrowserLauncher.openInBrowser(targetUrl);
  }
}
