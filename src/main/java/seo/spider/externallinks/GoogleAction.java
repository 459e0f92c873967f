/*
 * Opens a Google search with the info: operator for the selected URL. The URL is passed through
 * UrlUtils.stripProtocol, form-encoded by asParameter and opened via BrowserLauncher.
 */
package seo.spider.externallinks;

import seo.spider.spider.UrlUtils;
import seo.spider.ui.BrowserLauncher;
import seo.spider.ui.DetailsPanel;

public final class GoogleAction extends ExternalLinkAction {
  public GoogleAction(DetailsPanel detailsPanel) {
    super(detailsPanel, "Google");
  }
  
  @Override
  public final void openUrl(String url) {
    String targetUrl = "http://www.google.com/search?q=info:" + asParameter(UrlUtils.stripProtocol(url));
    
    BrowserLauncher.openInBrowser(targetUrl);
  }
}
