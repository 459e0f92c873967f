/*
 * Resolves the selected URL's host to an IP address and opens a Bing ip: search for that address.
 * Parse and DNS failures are logged at info level and open nothing.
 */
package seo.spider.externallinks;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.logging.Logger;

import seo.spider.ui.BrowserLauncher;
import seo.spider.ui.DetailsPanel;

public class ShowDomainsOnIpAction extends ExternalLinkAction {
  private static final Logger LOGGER = Logger.getLogger(ShowDomainsOnIpAction.class.getName());
  
  public ShowDomainsOnIpAction(DetailsPanel detailsPanel) {
    super(detailsPanel, "Show Other Domains On IP");
  }

  @Override
  public final void openUrl(String urlString) {    
    InetAddress address;
    
    try {
      URL url = new URL (urlString);
      // This DNS lookup blocks the calling thread, including the event thread on a menu click,
      // until it resolves or fails. Only the single address getByName returns is used.
      address = InetAddress.getByName(url.getHost()); 
      
      // %3A is the encoded colon of the ip: operator. getHostAddress gives dotted IPv4 or IPv6
      // text.
      BrowserLauncher.openInBrowser("http://www.bing.com/search?q=ip%3A" + address.getHostAddress());
    } catch (MalformedURLException e) {
      LOGGER.info("Failed to launch Show Other Domains On IP, Invalid URL '" + urlString + "' '" + e.toString()+"'");
    } catch (UnknownHostException e) {
      LOGGER.info("Failed to launch Show Other Domains On IP, DNS Resolution failed '" + urlString + "' '" + e.toString()+"'");
    }
  }
}
