package seo.spider.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import seo.spider.columndata.MacSupport;
import seo.spider.config.ConfigFileStore;
import seo.spider.config.SpiderConfig;
import seo.spider.licence.LicenceChecker;
import seo.spider.licence.LicenceStatus;
import seo.spider.report.MemoryStats;
import seo.spider.results.ResultsStore;
import seo.spider.spider.SpiderController;
import seo.spider.spider.SpiderEventListener;
import seo.spider.ui.menu.SpiderMenuBar;
import seo.spider.update.UpdateChecker;
import seo.spider.update.UpdateContext;
import seo.spider.util.AppInfo;
import seo.spider.util.CrashHandler;
import seo.spider.util.LogConfig;

/**
 * The root window containing all the spider components. 
 * 
 */
public class SEOSpiderUI extends JFrame implements Runnable {

	private static final long serialVersionUID = 1L;

	private final static Logger logger = Logger.getLogger(SEOSpiderUI.class.getName());

	private Tabs resultTabs;
	private ReportExporter reportExporter;
	private ConfigFileStore mDataStore;
	private UiConfig mUIConfig;
	private SpiderConfig spiderConfig;
	private ResultsStore results;
	private SpiderEventListener spider;
	private StatusBar statusBar;
	private ImageIcon imageIcon;
	private boolean mFullVersionLicenceKeyInstalled;
	private SpiderMenuBar mSpiderMenuBar;

	/**
	 * 
	 * @param cliParameters
	 *            Command line parameters; the first, if given, is a crawl file
	 *            to open
	 */
	public SEOSpiderUI(final String[] cliParameters) {
		// The licence is checked first because SpiderConfig, the exit confirmer and the menu bar
		// all take the full-version flag.
		super(AppInfo.getDisplayName());
		LicenceChecker licenceChecker = new LicenceChecker();
		LicenceStatus licenceStatus = licenceChecker.checkLicence();
		this.mFullVersionLicenceKeyInstalled = licenceStatus.isActive();
		this.mDataStore = new ConfigFileStore();
		this.mUIConfig = new UiConfig(this.mDataStore);
		this.spiderConfig = new SpiderConfig(this.mDataStore, this.mFullVersionLicenceKeyInstalled);
		if (this.mFullVersionLicenceKeyInstalled) {
			UiConfigListener uiConfigListener = new UiConfigListener();
			// Stored crawl config is loaded in the background, and only with an active licence.
			uiConfigListener.executor.submit(new LoadConfigTask(uiConfigListener, this.spiderConfig));
		}
		this.results = new ResultsStore(this.spiderConfig);
		this.imageIcon = null;
		this.spider = SpiderController.create();
		// If the icon resource is missing, imageIcon stays null and the menu bar receives null.
		URL url = ClassLoader.getSystemClassLoader().getResource("META-INF/icons/frog.png");
		if (url != null) {
			this.imageIcon = new ImageIcon(url);
			this.setIconImage(this.imageIcon.getImage());
		}
		createAndShowGUI();
		LicenceStatusChecker licenceCheckerPanel = new LicenceStatusChecker(licenceStatus);
		licenceCheckerPanel.checkLicence();
		// Must follow createAndShowGUI, which assigns mSpiderMenuBar.
		processCliParameters(cliParameters);
		UpdateContext updateContext = new UpdateContext(this.spiderConfig, this.mDataStore);
		// The update check starts last, on the update context's own executor.
		updateContext.executor.execute(new UpdateChecker(updateContext.config, updateContext.preferences));
	}

	private final void processCliParameters(final String[] cliParameters) {
		logger.info("Started with " + cliParameters.length + " arguments");
		for (int i = 0; i < cliParameters.length; i++) {
			logger.info("argument " + i + " = '" + cliParameters[i] + "'");
		}
		// Only the first argument is opened as a crawl file; the others are only logged.
		if (cliParameters.length > 0) {
			// A crawl file has been specified, try opening it
			File crawlFile = new File(cliParameters[0]);
			this.mSpiderMenuBar.loadProject(crawlFile);
		}
	}

	private final void createAndShowGUI() {
		// Closing the window goes through ExitWindowListener and its
		// confirmation instead of closing at once.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		ViewNotifier viewNotifier = new ViewNotifier();
		ExitConfirmer exitConfirmer = new ExitConfirmer(viewNotifier, this.mFullVersionLicenceKeyInstalled);
		addWindowListener(new ExitWindowListener(exitConfirmer));
		this.statusBar = new StatusBar();
		SpiderControlPanel controlPanel = new SpiderControlPanel(this, this.mUIConfig, this.spider,
				this.spiderConfig, this.results, this.statusBar, viewNotifier);
		DetailsPanel detailsPanel = new DetailsPanel();
		this.reportExporter = new ReportExporter(this.mUIConfig, this.results, this, this);
		this.resultTabs = new Tabs(this.results, this.reportExporter, detailsPanel, controlPanel);
		viewNotifier.addCallback(this.resultTabs);
		controlPanel.setUiControl(new DetailsTablesRefresher(this.resultTabs, detailsPanel));
		this.mSpiderMenuBar = new SpiderMenuBar(this.reportExporter, this.mUIConfig, this, this.imageIcon,
				this.spiderConfig, controlPanel, this.mFullVersionLicenceKeyInstalled, controlPanel,
				viewNotifier, exitConfirmer, this.mDataStore);
		// Set after construction, because the confirmer and the menu bar each refer to the other.
		exitConfirmer.setSaveTarget(this.mSpiderMenuBar);
		controlPanel.setSpiderMenuBar(this.mSpiderMenuBar);
		wireUpPlatformSpecificStuff(logger, this.mSpiderMenuBar);
		// Tabs above, details below, divider 500 pixels down.
		JSplitPane tabsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, this.resultTabs, detailsPanel);
		tabsSplitPane.setOneTouchExpandable(true);
		tabsSplitPane.setDividerLocation(500);
		Dimension minimumSize = new Dimension(800, 100);
		this.resultTabs.setMinimumSize(minimumSize);
		detailsPanel.setMinimumSize(minimumSize);
		setJMenuBar(this.mSpiderMenuBar.menuBar);
		getContentPane().add(controlPanel, BorderLayout.PAGE_START);
		getContentPane().add(tabsSplitPane, BorderLayout.CENTER);
		getContentPane().add(this.statusBar, BorderLayout.PAGE_END);
		pack();
		// Applied after pack so the packed size is the restore size.
		setExtendedState(MAXIMIZED_BOTH);
		setVisible(true);
	}

	private static void logApplicationMemoryUsage() {
		logger.info(MemoryStats.memoryReport());
	}

	private static void logPlatformInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append("Name '").append(System.getProperty("os.name")).append("' ");
		sb.append("Version '").append(System.getProperty("os.version")).append("' ");
		sb.append("Arch '").append(System.getProperty("os.arch")).append("'");
		logger.info(sb.toString());
	}

	private static void logJavaInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append("Vendor '").append(System.getProperty("java.vendor")).append("' ");
		sb.append("URL '").append(System.getProperty("java.vendor.url")).append("' ");
		sb.append("Version '").append(System.getProperty("java.version")).append("'");
		logger.info(sb.toString());
	}

	private static void logApplicationVersionInformation() {
		logger.info("Running: " + AppInfo.getDisplayName());
		logger.info("Build: " + AppInfo.getBuild());
	}

	/**
	 * Detect whether the application is running on a Mac or not and alter user
	 * interface elements accordingly. If the application is not being run on a
	 * Mac then no changes are made to the existing user interface elements.
	 * 
	 * @param logger
	 *            A Logger instance passed on to the Mac specific code
	 * @param menuBar
	 *            A reference to the menu bar
	 */
	private static void wireUpPlatformSpecificStuff(final Logger logger, final SpiderMenuBar menuBar) {
		// Detect whether this is a Mac and if so integrate with the os.
		if (MacSupport.isMacOs()) {
			MacOSXSpecificCode.wireUpMacWindowEvents(logger, menuBar);
		}
	}

	/**
	 * The main method.
	 * 
	 * @param arg
	 *            application arguments.
	 */
	public static void main(final String[] arg) {
		LogConfig.configure();
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
		// The frame is built and shown on the event dispatch thread, and run() calls
		// setVisible(true) again. The log lines below may come before what the constructor logs.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new SEOSpiderUI(arg).run();
			}
		});
		logApplicationVersionInformation();
		logApplicationMemoryUsage();
		logPlatformInfo();
		logJavaInfo();
	}

	/**
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		this.setVisible(true);
	}

}
