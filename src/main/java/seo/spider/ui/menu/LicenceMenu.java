/*
 * Builds the Licence menu with two items. One opens the purchase page in the browser, and the
 * other shows a LicenceFileUI panel, built with the licensed flag, inside a modal message dialog.
 * Any other command is ignored without logging.
 */
package seo.spider.ui.menu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import seo.spider.ui.BrowserLauncher;
import seo.spider.ui.LicenceFileUI;

public final class LicenceMenu
	implements ActionListener
{

	private Component parent;
	private BrowserLauncher browser;
	private final boolean licensed;
	JMenu menu;
	
	public LicenceMenu(final Component _parent, final boolean _licensed)
	{
		parent = _parent;
		browser = new BrowserLauncher();
		licensed = _licensed;
		menu = new JMenu("Licence");
		JMenuItem item;
		(item = new JMenuItem("Buy A Licence")).addActionListener(this);
		menu.add(item);
		(item = new JMenuItem("Enter Licence Key")).addActionListener(this);
		menu.add(item);
	}

	@Override
	public final void actionPerformed(final ActionEvent event)
	{
		if ("Buy A Licence".equals(event.getActionCommand()))
		{
			BrowserLauncher.openInBrowser("http://www.vendor.example/seo-spider/licence/");
			return;
		}
		if ("Enter Licence Key".equals(event.getActionCommand()))
		{
			LicenceFileUI licenceFile;
			// Message type 3 is JOptionPane.QUESTION_MESSAGE, which only selects the icon.
			JOptionPane.showMessageDialog(parent, licenceFile = new LicenceFileUI(licensed), "Licence Key", 3);
		}
	}
}
