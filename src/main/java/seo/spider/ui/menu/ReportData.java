package seo.spider.ui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import seo.spider.ui.ExportCallback;
import seo.spider.ui.Resettable;

/**
 * Configure the type of analysis that the application performs
 */
public class ReportData implements ActionListener, ExportCallback {
    /**
     * ReportData is both the Mode menu and an export callback, so the mode items are locked while
     * the spider is busy.
     */
    private static final Logger logger = Logger.getLogger(ReportData.class.getName());
    
    private javax.swing.JMenu menu;
    private javax.swing.JRadioButtonMenuItem spiderItem;
    private javax.swing.JRadioButtonMenuItem listItem;

    private Resettable resettable;
    
    public ReportData(Resettable resettable) {
        this.resettable = resettable;
        
        menu = new javax.swing.JMenu("Mode");
        spiderItem = new javax.swing.JRadioButtonMenuItem("Spider");
        spiderItem.addActionListener(this);
        // Spider is the initial selection, so getMode returns 1 until List is chosen.
        spiderItem.setSelected(true);
        menu.add(spiderItem);

        listItem = new javax.swing.JRadioButtonMenuItem("List");
        listItem.addActionListener(this);

        menu.add(listItem);

    }

    @Override
    public void actionPerformed(ActionEvent e) {
        
        // The two items share no ButtonGroup, so each branch sets both by hand to keep exactly one
        // selected. Spider selects spider mode and List selects list mode.
        if (e.getActionCommand().equals("Spider")) {
            spiderItem.setSelected(true);
            listItem.setSelected(false);
            resettable.selectSpiderMode();
            
        } else if (e.getActionCommand().equalsIgnoreCase("List")) {
            spiderItem.setSelected(false);
            listItem.setSelected(true);
            resettable.selectListMode();
            
        } else {
            logger.warning("Unknown command received by configuration menu: "
                    + e.toString());
        }
    }

    // Get the mode: 2 for list mode, 1 for spider mode
    public final int getMode() {
        // Only the List item decides: 2 when it is selected, otherwise 1.
        if (listItem.isSelected()) {
            return 2;
        } else {
            return 1;
        }
    }

    //Get the menu
    public final javax.swing.JMenu getMenu() {
            return menu;
    }

    private void setItemsEnabled(boolean enabled) {
        spiderItem.setEnabled(enabled);
        listItem.setEnabled(enabled);
    }
    
    @Override
    public final void disableActions() {
        // While the spider is busy the mode cannot change; enableActions enables both items again.
        setItemsEnabled(false);
    }

    @Override
    public final void enableActions() {
        setItemsEnabled(true);
    }
}
