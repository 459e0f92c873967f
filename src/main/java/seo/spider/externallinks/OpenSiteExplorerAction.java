/*
 * Opens the Open Site Explorer followed-external-links page for the selected URL by placing the
 * URL in the path of a fixed address.
 */
package seo.spider.externallinks;

import seo.spider.spider.UrlUtils;
import seo.spider.ui.BrowserLauncher;
import seo.spider.ui.DetailsPanel;

public final class OpenSiteExplorerAction extends ExternalLinkAction {
  public OpenSiteExplorerAction(DetailsPanel detailsPanel) {
    super(detailsPanel, "Open Site Explorer");
  }
  
  @Override
  public final void openUrl(String url) {
    // Each slash becomes %252F, a percent-encoded %2F. So example.com/a/b becomes
    // example.com%252Fa%252Fb and still holds no bare slash after one round of decoding.
    String targetUrl = "http://www.opensiteexplorer.org/" + UrlUtils.stripProtocol(url).replaceAll("/", "%252F") + "/a!links!!filter!follow!!source!external!!target!page";
    
    BrowserLauncher.openInBrowser(targetUrl);
  }
}
