/*
 * Opens a Bing search using the url: operator for the selected URL. After UrlUtils.stripProtocol,
 * asParameter form-encodes the URL so its own slashes and query stay inside one parameter.
 */
package seo.spider.externallinks;

import seo.spider.spider.UrlUtils;
import seo.spider.ui.BrowserLauncher;
import seo.spider.ui.DetailsPanel;

public final class BingAction extends ExternalLinkAction {
  public BingAction(DetailsPanel detailsPanel) {
    super(detailsPanel, "Bing");
  }
  
  @Override
  public final void openUrl(String url) {
    String targetUrl = "http://www.bing.com/search?q=url:" + asParameter(UrlUtils.stripProtocol(url));
    
    BrowserLauncher.openInBrowser(targetUrl);
  }
}
