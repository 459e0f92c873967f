/*
 * Opens a Majestic SEO report search for the selected URL. The UrlUtils.stripProtocol result is
 * sent form-encoded as the q parameter, beside an empty folder parameter.
 */
package seo.spider.externallinks;

import seo.spider.spider.UrlUtils;
import seo.spider.ui.BrowserLauncher;
import seo.spider.ui.DetailsPanel;

public final class MajesticAction extends ExternalLinkAction {
  public MajesticAction(DetailsPanel detailsPanel) {
    super(detailsPanel, "Majestic SEO");
  }
  
  @Override
  public final void openUrl(String url) {
    String targetUrl = "https://www.majesticseo.com/reports/search?folder=&q=" + asParameter(UrlUtils.stripProtocol(url));
    
    BrowserLauncher.openInBrowser(targetUrl);
  }
}
