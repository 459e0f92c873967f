/*
 * Builds the File menu. It offers opening and saving crawl files through one shared JFileChooser,
 * a recent-files submenu, a crawl submenu, saving and resetting the default configuration on a
 * background executor, and exit. The constructor registers the menu with the ViewNotifier as an
 * ExportCallback and sets it as the UiConfig refresher, so those objects can toggle items and
 * trigger submenu rebuilds. Every menu action except Exit is gated by the licensed flag. Loading
 * goes through openFile, which records the path as recent and hands the file to the control panel.
 * Saving clears the unsaved-crawl flag.
 */
package seo.spider.ui.menu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;

import seo.spider.config.SpiderConfig;
import seo.spider.report.FileNameUtil;
import seo.spider.ui.ApplyConfigTask;
import seo.spider.ui.ExitConfirmer;
import seo.spider.ui.ExportCallback;
import seo.spider.ui.Refreshable;
import seo.spider.ui.SaveConfigTask;
import seo.spider.ui.SpiderControlPanel;
import seo.spider.ui.UiConfig;
import seo.spider.ui.UiConfigListener;
import seo.spider.ui.ProgressDialog;
import seo.spider.ui.ViewNotifier;
import seo.spider.ui.filter.SeoSpiderFileFilter;

/**
 * File menu; as ExportCallback it disables file actions while the spider is busy, and as
 * Refreshable it rebuilds the recent and crawl submenus.
 */
public class FileMenu
	implements ActionListener, ExportCallback, Refreshable
{
	
	private static final Logger LOGGER = Logger.getLogger(FileMenu.class.getName());

	private UiConfig project;
	private Component parent;
	/**
	 * Fixed at construction; when it is false, checkLicensed shows a dialog and each gated action
	 * stops.
	 */
	private final boolean licensed;
	private SpiderControlPanel controlPanel;
	private JMenu menu;
	private JMenuItem openItem, saveItem, defaultSaveItem, clearDefaultItem;
	private JFileChooser fileChooser;
	private RecentFilesMenu recentMenu;
	private CrawlMenu crawlMenu;
	private ViewNotifier spiderState;
	private ExitConfirmer exitHandler;
	private SpiderConfig config;

	public FileMenu(final UiConfig _project,final Component _parent, final boolean _licensed, final SpiderControlPanel _controlPanel
			, final ViewNotifier _spiderState
			, final ExitConfirmer _exitHander
			, final SpiderConfig _config)
	{
		project = _project;
		parent = _parent;
		licensed = _licensed;
		controlPanel = _controlPanel;
		spiderState = _spiderState;
		exitHandler = _exitHander;
		config = _config;
		// The recent-files submenu receives this menu so that clicks on its entries call back into
		// loadProject.
		recentMenu = new RecentFilesMenu(project, this);
		// Crawls Menu
		crawlMenu = new CrawlMenu(project, controlPanel);

		// FileMenu
		menu = new JMenu("File");
		(openItem = new JMenuItem("Open")).addActionListener(this);
		menu.add(openItem);
		menu.add(recentMenu.menu);
		(saveItem = new JMenuItem("Save")).setEnabled(false);
		saveItem.addActionListener(this);
		menu.add(saveItem);

		menu.add(new JSeparator());

		JMenu configMenu;
		(configMenu = new JMenu("Default Config")).add(defaultSaveItem = new JMenuItem("Save Current Configuration As Default"))
			.addActionListener(this);
		configMenu.add(clearDefaultItem = new JMenuItem("Clear Default Configuration")).addActionListener(this);

		menu.add(configMenu);

		menu.add(new JSeparator());
		menu.add(crawlMenu.menu);
		menu.add(new JSeparator());
		JMenuItem item;
		(item = new JMenuItem("Exit")).addActionListener(this);
		menu.add(item);
		// After these two lines, outside objects can call disableActions, enableActions and
		// refresh on this menu.
		spiderState.addCallback(this);
		project.refresher = this;
		fileChooser = new JFileChooser();
		// The default name suggests the .seospider extension.
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setSelectedFile(new File("crawl.seospider"));
		fileChooser.setFileFilter(new SeoSpiderFileFilter());	
	}

	/**
	 * The enabled state of openItem also serves loadProject as its test for whether the spider is
	 * idle.
	 */
	private void setItemsEnabled(final boolean _b)
	{
		openItem.setEnabled(_b);
		saveItem.setEnabled(_b);
		defaultSaveItem.setEnabled(_b);
		recentMenu.menu.setEnabled(_b);
		crawlMenu.menu.setEnabled(_b);
	}

	@Override
	public final void disableActions()
	{
		setItemsEnabled(false);
	}

	@Override
	public final void enableActions()
	{
		setItemsEnabled(true);
	}

	/**
	 * Message type 1 is JOptionPane.INFORMATION_MESSAGE. The flag is returned so that callers can
	 * gate on it with a single if.
	 */
	private boolean checkLicensed()
	{
		if (!licensed)
		{
			JOptionPane.showMessageDialog(parent, "This option is only available to licenced users.", "Licence Key Required", 1);
		}
		return licensed;
	}

	@Override
	public void actionPerformed(final ActionEvent event)
	{
		// Exit is tested first, so it works without a licence.
		if (event.getActionCommand().equals("Exit"))
		{
			exitHandler.confirmExit();
			return;
		}
		if (checkLicensed())
		{
			if (event.getActionCommand().equals("Open"))
			{
				fileChooser.setCurrentDirectory(new File(project.getOpenSaveDir()));
				if (fileChooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION)
				{
					// getSelectedFile also stores the chosen directory, so the next open or save
					// dialog starts there.
					File crawlFile = getSelectedFile();
					project.addRecentFile(crawlFile.toString());
					openFile(crawlFile);
				}
				else
				{
					LOGGER.info("Crawl load cancelled");
				}
			}
			else if (event.getActionCommand().equals("Save"))
			{
				saveProject();
			}
			else
			{
				if (event.getActionCommand().equals("Save Current Configuration As Default"))
				{
					if (checkLicensed())
					{
						// The listener carries the progress dialog and the executor. The dialog is
						// attached before submission because the task is constructed with the
						// listener, and the work then runs on the executor instead of the event
						// thread.
						UiConfigListener task = new UiConfigListener();
						task.progressDialog = new ProgressDialog(null, "Saving Default Config");
						task.executor.submit(new SaveConfigTask(task, config));
					}
					return;
				}
				if (event.getActionCommand().equals("Clear Default Configuration"))
				{
					if (checkLicensed())
					{
						UiConfigListener task = new UiConfigListener();
						task.progressDialog = new ProgressDialog(null, "Resetting Default Config To Default");
						task.executor.submit(new ApplyConfigTask(task, config));
					}
					return;
				}
				LOGGER.warning("Unexpected action performed " + event.toString());
			}
		}
		else
		{
			// For an unlicensed user, every non-Exit command shows the licence dialog and also
			// logs this warning.
			LOGGER.warning("Unexpected action performed " + event.toString());
		}
	}

	/**
	 * Public entry point used for opening a known path, such as a recent entry. It runs three
	 * checks in order: the licence, then whether the spider is idle (judged by openItem), then
	 * whether the file exists. For example, a recent path that has since been deleted produces the
	 * "File Not Found" dialog and nothing is loaded.
	 */
	public final void loadProject(final File crawlFile)
	{
		if (checkLicensed())
		{
			if (openItem.isEnabled())
			{
				if (crawlFile.exists())
				{
					openFile(crawlFile);
				}
				else
				{
					JOptionPane.showMessageDialog(parent, "Project file cannot be loaded as file does not exist.", "File Not Found", JOptionPane.INFORMATION_MESSAGE);
				}
			} else {
				JOptionPane.showMessageDialog(parent, "Project files can only be loaded when the Spider is Inactive.", "Spider Busy", JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}

	/**
	 * Records the path in the recent list, so the submenus can be rebuilt, and then asks the
	 * control panel to restore the crawl from the file.
	 */
	private void openFile(final File _crawlFile)
	{
		project.addRecentFile(_crawlFile.toString());
		LOGGER.info("Opening Spider crawl file '" + _crawlFile.toString() + "'");
		controlPanel.restoreCrawl(_crawlFile);
	}

	/**
	 * Has a side effect: it persists the chooser's current directory to the project, so both open
	 * and save remember the last folder used.
	 */
	private File getSelectedFile()
	{
		File file = fileChooser.getSelectedFile();
		project.setOpenSaveDir(fileChooser.getCurrentDirectory().toString());
		return file;
	}

	public final void saveProject()
	{
		if (checkLicensed())
		{
			fileChooser.setCurrentDirectory(new File(project.getOpenSaveDir()));
			if (fileChooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION)
			{
				// The chosen path is passed through FileNameUtil.withExtension with the .seospider
				// extension before it is recorded and saved.
				File crawlFile = FileNameUtil.withExtension(getSelectedFile(), ".seospider");
				project.addRecentFile(crawlFile.toString());
				LOGGER.info("Saving Crawl to file '" + crawlFile.toString() + "'");
				controlPanel.saveCrawl(crawlFile);
				// Set only after saveCrawl returns; cancelling the dialog leaves the flag
				// unchanged.
				spiderState.unsavedCrawl = false;
				return;
			}
			LOGGER.info("Project save cancelled");
		}
	}

	public final JMenu getMenu()
	{
		return menu;
	}

	/**
	 * Rebuilds both submenus from the project's current data; each rebuild replaces the old items.
	 */
	@Override
	public final void refresh()
	{
		recentMenu.rebuild();
		crawlMenu.rebuild();
	}
}
