package seo.spider.externallinks;

import seo.spider.ui.BrowserLauncher;
import seo.spider.ui.DetailsPanel;

public final class W3CValidatorAction extends ExternalLinkAction {
  public W3CValidatorAction(DetailsPanel detailsPanel) {
    super(detailsPanel, "Check HTML with W3C Validator");
  }
  
  @Override
  public final void openUrl(String url) {
    // The page URL is passed, encoded, as the uri query parameter.
    String targetUrl = "http://validator.w3.org/check?uri=" + asParameter(url);
    
    BrowserLauncher.openInBrowser(targetUrl);
  }
}
