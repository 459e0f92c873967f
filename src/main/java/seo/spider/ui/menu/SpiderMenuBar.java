package seo.spider.ui.menu;

import java.awt.Component;
import java.io.File;

import javax.swing.ImageIcon;

import seo.spider.config.ConfigFileStore;
import seo.spider.config.SpiderConfig;
import seo.spider.ui.ExitConfirmer;
import seo.spider.ui.ReportExporter;
import seo.spider.ui.Resettable;
import seo.spider.ui.SpiderControlPanel;
import seo.spider.ui.UiConfig;
import seo.spider.ui.ViewNotifier;

/**
 * @brief Creates the Application Menu Bar
 */
public final class SpiderMenuBar {

   
    //This is the main menu object
    public javax.swing.JMenuBar menuBar;
    // This is the file menu
    public FileMenu fileMenu; 
    
    // Load a project file through the file menu
    public final void loadProject(File file) {
        // fileMenu is assigned only in the constructor; this just delegates to it.
        fileMenu.loadProject(file);
    }
    
    public HelpMenu helpMenu;
    
    /**
     * Constructor Makes us the menu bar
     * 
     * @parm reporter An implementation of the export interface
     * @parm config The application configuration
     * @param parent The parent UI element
     * @param icon The icon for the application
     * @param resettable Switches the input between spider and list mode
     * @param licensed A boolean indicating if we are licensed
     * @param controlPanel The SpiderController to attach to the menu
     * @param notifier ViewNotifier interface to notifiy our elements
     * @param confirmer ExitConfirmer Object that confirms exit operations
     */
    public SpiderMenuBar(ReportExporter reporter, 
            UiConfig config, 
            Component parent, 
            ImageIcon icon, 
            SpiderConfig spiderConf, 
            Resettable resettable, 
            boolean licensed,
            SpiderControlPanel controlPanel,
            ViewNotifier notifier,
            ExitConfirmer confirmer,
            final ConfigFileStore conf
        ) {

        fileMenu = new FileMenu(config, 
                parent, 
                licensed, 
                controlPanel, 
                notifier,
                confirmer,
                spiderConf
            );
        ConfigMenu configMenu = new ConfigMenu(parent, spiderConf);
        
        // One ReportData instance is shared: it supplies the Mode menu and is also handed to
        // ReportsMenu.
        ReportData reportData = new ReportData(resettable);
        
        AdvancedExportMenu advMenu = new AdvancedExportMenu(reporter);
        
        ReportsMenu reportsMenu = new ReportsMenu(reporter, reportData);
        
        LicenceMenu licenceMenu = new LicenceMenu(parent, licensed);
        
        // conf is used only by the help menu.
        helpMenu = new HelpMenu(parent,icon, conf);
        
        // Menus appear left to right in the order they are added below.
        menuBar = new javax.swing.JMenuBar();
        menuBar.setOpaque(true);
        menuBar.add(fileMenu.getMenu());
        menuBar.add(configMenu.getMenu());
        menuBar.add(reportData.getMenu());
        menuBar.add(advMenu.menu);
        menuBar.add(reportsMenu.menu);
        menuBar.add(licenceMenu.menu);
        menuBar.add(helpMenu.getMenu());
        // Only these three menus get the notifier's callbacks. ReportData uses them to disable the
        // mode items while the spider is busy and enable them again afterwards.
        notifier.addCallback(reportData);
        notifier.addCallback(reportsMenu);
        notifier.addCallback(advMenu);
    }

}
