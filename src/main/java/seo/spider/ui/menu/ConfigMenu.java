/*
 * Builds the "Configuration" menu, whose eight items each open a JOptionPane message dialog that
 * holds a configuration panel. Each click creates a new panel instance. Seven panels receive the
 * shared SpiderConfig, and the proxy panel receives only its proxyConfig field. The dialog is
 * modal, so actionPerformed returns only after it is closed. A command that matches no label is
 * logged as a warning and otherwise ignored.
 */
package seo.spider.ui.menu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import seo.spider.config.SpiderConfig;
import seo.spider.configwindows.CustomConfigUI;
import seo.spider.configwindows.ExcludeListConfigUI;
import seo.spider.configwindows.SpiderConfigUI;
import seo.spider.configwindows.SpiderInternalURLConfigUI;
import seo.spider.configwindows.SpiderProxyConfigUI;
import seo.spider.configwindows.SpiderSpeedConfigUI;
import seo.spider.configwindows.SpiderUserAgentConfigUI;
import seo.spider.configwindows.URLRewritingConfigUI;

public class ConfigMenu
	implements ActionListener
{

	/**
	 * Used only for the warning about unrecognised commands.
	 */
	private static final Logger LOGGER = Logger.getLogger(ConfigMenu.class.getName());
	private Component parent;
	private SpiderConfig config;
	private JMenu menu;

	/**
	 * The item labels double as the action commands tested in actionPerformed, so renaming a label
	 * requires changing the matching branch too, or clicks fall through to the warning.
	 */
	public ConfigMenu(final Component _parent, final SpiderConfig _config)
	{
		parent = _parent;
		config = _config;
		menu = new JMenu("Configuration");
		// One variable is reused for every item because each item is added to the menu immediately
		// after creation.
		JMenuItem item;
		(item = new JMenuItem("Spider")).addActionListener(this);
		menu.add(item);
		(item = new JMenuItem("URL Rewriting")).addActionListener(this);
		menu.add(item);
		(item = new JMenuItem("Include")).addActionListener(this);
		menu.add(item);
		(item = new JMenuItem("Exclude")).addActionListener(this);
		menu.add(item);
		(item = new JMenuItem("Speed")).addActionListener(this);
		menu.add(item);
		(item = new JMenuItem("User Agent")).addActionListener(this);
		menu.add(item);
		(item = new JMenuItem("Custom")).addActionListener(this);
		menu.add(item);
		(item = new JMenuItem("Proxy")).addActionListener(this);
		menu.add(item);
	}

	@Override
	public void actionPerformed(final ActionEvent event)
	{
		// Some branches use equals and others
		// equalsIgnoreCase; both match because commands are the exact labels from the constructor.
		if (event.getActionCommand().equals("Spider")){
			// QUESTION_MESSAGE only selects the dialog icon; the dialog still shows a single OK
			// button and its result is not read.
			JOptionPane.showMessageDialog(parent, new SpiderConfigUI(config), "Spider Configuration", JOptionPane.QUESTION_MESSAGE);
			return;
		}
		if (event.getActionCommand().equalsIgnoreCase("URL Rewriting")){
			JOptionPane.showMessageDialog(parent, new URLRewritingConfigUI(config), "URL Rewriting", JOptionPane.QUESTION_MESSAGE);
			return;
		}
		if (event.getActionCommand().equalsIgnoreCase("User Agent")){
			JOptionPane.showMessageDialog(parent, new SpiderUserAgentConfigUI(config), "Spider User Agent Configuration", JOptionPane.QUESTION_MESSAGE);
			return;
		}
		if (event.getActionCommand().equalsIgnoreCase("Speed")){
			JOptionPane.showMessageDialog(parent, new SpiderSpeedConfigUI(config), "Spider Speed Configuration", JOptionPane.QUESTION_MESSAGE);
			return;
		}
		if (event.getActionCommand().equalsIgnoreCase("Include")){
			JOptionPane.showMessageDialog(parent, new SpiderInternalURLConfigUI(config), "Spider Include URLs", JOptionPane.QUESTION_MESSAGE);
			return;
		}
		if (event.getActionCommand().equals("Exclude")){
			JOptionPane.showMessageDialog(parent, new ExcludeListConfigUI(config), "Exclude List Configuration", JOptionPane.QUESTION_MESSAGE);
			return;
		}
		if (event.getActionCommand().equals("Custom")){
			JOptionPane.showMessageDialog(parent, new CustomConfigUI(config), "Custom Filter Configuration", JOptionPane.QUESTION_MESSAGE);
			return;
		}
		if (event.getActionCommand().equalsIgnoreCase("Proxy")){
			// Unlike the other panels, this one is handed only the proxyConfig part of the shared
			// configuration.
			JOptionPane.showMessageDialog(parent, new SpiderProxyConfigUI(config.proxyConfig), "Proxy Configuration", JOptionPane.QUESTION_MESSAGE);
			return;
		}
		// Reached only when a command matches none of the eight labels.
		LOGGER.warning("Unknown command received by configuration menu: " + event.toString());
	}

	/**
	 * Returns the same menu instance that the constructor built, on every call.
	 */
	public final JMenu getMenu()
	{
		return menu;
	}
}
