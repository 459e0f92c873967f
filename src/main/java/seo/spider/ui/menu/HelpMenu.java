/*
 * Builds the Help menu and dispatches its commands. Four items open documentation or support pages
 * in the browser, and another opens an update-check page with the current version appended. A
 * checkbox saves the auto-update setting to the ConfigFileStore, Debug shows log, memory and build
 * details, and About shows the application name. The checkbox starts from the stored
 * updatechecker.enabled value, which defaults to true when absent. The About item is added only
 * when MacSupport.isMacOs() returns false, while showAbout remains public.
 */
package seo.spider.ui.menu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import seo.spider.columndata.MacSupport;
import seo.spider.config.ConfigFileStore;
import seo.spider.report.MemoryStats;
import seo.spider.ui.BrowserLauncher;
import seo.spider.util.AppInfo;
import seo.spider.util.LogConfig;
import seo.spider.util.LogStatus;

public class HelpMenu implements ActionListener {
   private static final Logger LOGGER = Logger.getLogger(HelpMenu.class.getName());
   private Component parent;
   private ImageIcon icon;
   private ConfigFileStore config;
   private JMenu menu;
   /**
    * Kept as a field because actionPerformed reads its selection state when it is clicked.
    */
   private JCheckBoxMenuItem updateCheckItem;

   public HelpMenu(Component parent, ImageIcon icon, ConfigFileStore config) {
      this.parent = parent;
      this.icon = icon;
      this.config = config;
      this.menu = new JMenu("Help");
      JMenuItem item = new JMenuItem("User Guide");
      item.addActionListener(this);
      this.menu.add(item);
      JMenuItem faqItem = new JMenuItem("FAQ");
      faqItem.addActionListener(this);
      this.menu.add(faqItem);
      item = new JMenuItem("Support");
      item.addActionListener(this);
      this.menu.add(item);
      item = new JMenuItem("Feedback");
      item.addActionListener(this);
      this.menu.add(item);
      this.menu.addSeparator();
      item = new JMenuItem("Check For Updates");
      item.addActionListener(this);
      this.menu.add(item);
      this.updateCheckItem = new JCheckBoxMenuItem("Auto Check For Updates");
      this.updateCheckItem.addActionListener(this);
      // When no updatechecker.enabled value is stored, the checkbox starts selected.
      this.updateCheckItem.setSelected(config.getBoolean("updatechecker.enabled", true));
      this.menu.add(this.updateCheckItem);
      this.menu.addSeparator();
      item = new JMenuItem("Debug");
      item.addActionListener(this);
      this.menu.add(item);
      this.menu.addSeparator();
      // On macOS no About item is added, but showAbout can still be called directly.
      if (!MacSupport.isMacOs()) {
         item = new JMenuItem("About");
         item.addActionListener(this);
         this.menu.add(item);
      }

   }

   public final JMenu getMenu() {
      return this.menu;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      // Putting the constant first in each equals avoids a NullPointerException: a null command
      // matches no branch and reaches the warning as 'null'.
      if ("User Guide".equals(event.getActionCommand())) {
         BrowserLauncher.openInBrowser("http://www.vendor.example/seo-spider/user-guide/");
      } else if ("FAQ".equals(event.getActionCommand())) {
         BrowserLauncher.openInBrowser("http://www.vendor.example/seo-spider/faq/");
      } else if ("Support".equals(event.getActionCommand())) {
         BrowserLauncher.openInBrowser("http://www.vendor.example/seo-spider/support/");
      } else if ("Feedback".equals(event.getActionCommand())) {
         // Feedback opens the same page as Support.
         BrowserLauncher.openInBrowser("http://www.vendor.example/seo-spider/support/");
      } else if ("Check For Updates".equals(event.getActionCommand())) {
         // AppInfo.getVersion() is appended as the value of the version query parameter.
         BrowserLauncher.openInBrowser("http://www.vendor.example/seo-spider/check-updates/?version=" + AppInfo.getVersion());
      } else if ("Debug".equals(event.getActionCommand())) {
         LogStatus logStatus = LogConfig.getLogStatus();
         // The dialog message has four lines: log file, logging status, memory report and build.
         String message = "Log file: " + logStatus.logFile + "\n" + "Logging status: " + logStatus.status + "\n" + "Memory: " + MemoryStats.memoryReport() + "\n" + "Build: " + AppInfo.getBuild();
         // A null icon keeps the look-and-feel default.
         JOptionPane.showMessageDialog(this.parent, message, "Debug Information", JOptionPane.INFORMATION_MESSAGE, null);
      } else if ("About".equals(event.getActionCommand())) {
         this.showAbout();
      } else if ("Auto Check For Updates".equals(event.getActionCommand())) {
         // Swing toggles a JCheckBoxMenuItem before firing its action, so isSelected already
         // returns the new state being saved.
         this.config.setBoolean("updatechecker.enabled", this.updateCheckItem.isSelected());
      } else {
         LOGGER.warning("Unknown action performed '" + event.getActionCommand() + "'");
      }

   }

   /**
    * Uses the icon passed to the constructor, unlike the Debug dialog, which passes a null icon.
    */
   public final void showAbout() {
      String message = AppInfo.getDisplayName() + "\n" + "Copyright Example Software Co 2013";
      JOptionPane.showMessageDialog(this.parent, message, "About " + AppInfo.getName(), JOptionPane.INFORMATION_MESSAGE, this.icon);
   }
}
