/*
 * Base for menu actions that open an outside page about the URL selected in a DetailsPanel. addTo
 * builds a menu item wired to the action. A click reaches actionPerformed, which passes the
 * panel's current URL string to the subclass's openUrl.
 */
package seo.spider.externallinks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

import seo.spider.data.SpiderURL;
import seo.spider.ui.DetailsPanel;

public abstract class ExternalLinkAction implements ActionListener {
  private DetailsPanel detailsPanel;
  private String label;
  
  public ExternalLinkAction(DetailsPanel detailsPanel, String label) {
    this.detailsPanel = detailsPanel;
    this.label = label;
  }
  
  public abstract void openUrl(String url);

  /**
   * The url as one query parameter value, so that its own query string stays part of it.
   */
  protected static String asParameter(String url) {
    try {
      // Uses form encoding, so example.com/a?b=c becomes example.com%2Fa%3Fb%3Dc.
      return URLEncoder.encode(url, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      // every Java platform has UTF-8
      return url;
    }
  }
  
  public final void addTo(JComponent menu) {
      // Each call adds a new item, so adding to two menus gives two items that both fire this
      // action.
      JMenuItem menuItem = new JMenuItem(label);
      menuItem.addActionListener(this);
      menu.add(menuItem);
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    // The selection is read at click time and must be set; a null selection throws
    // NullPointerException.
    SpiderURL selectedUrl = detailsPanel.mSelectedUrl;
        
    openUrl(selectedUrl.mUrl);
  }
}
