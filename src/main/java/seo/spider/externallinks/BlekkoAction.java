/*
 * Opens the Blekko domain-links page for the selected URL. The UrlUtils.stripProtocol result goes
 * unencoded into the path before the fixed /domainlinks suffix, then to BrowserLauncher.
 */
package seo.spider.externallinks;

import seo.spider.spider.UrlUtils;
import seo.spider.ui.BrowserLauncher;
import seo.spider.ui.DetailsPanel;

public final class BlekkoAction extends ExternalLinkAction {
  public BlekkoAction(DetailsPanel detailsPanel) {
    super(detailsPanel, "Blekko");
  }
  
  @Override
  public final void openUrl(String url) {
    String targetUrl = "https://blekko.com/ws/" + UrlUtils.stripProtocol(url) + "+/domainlinks";
    
    BrowserLauncher.openInBrowser(targetUrl);
  }
}
