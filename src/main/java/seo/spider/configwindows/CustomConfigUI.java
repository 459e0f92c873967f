/*
 * Builds a panel of ten custom filter rows, each a mode combo box plus a search text field, seeded
 * from the custom config inside the spider config's persistable state. Edits go straight back into
 * that config object. Any combo change rewrites the modes of all ten filters, and any text change
 * rewrites the text of all ten. Both depend on entry i of mComboBoxes and mTextFields belonging to
 * filter i. Every control is disabled unless the config is the full version, and nothing here
 * saves the config to disk.
 */
package seo.spider.configwindows;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import seo.spider.config.SpiderCustomConfig;
import seo.spider.config.SpiderCustomFilter;
import seo.spider.config.SpiderConfig;

/**
 * 
 * UI for configuring custom filters that search the source of internal HTML pages.
 * 
 */
public class CustomConfigUI extends JPanel implements ActionListener, DocumentListener {

    /** Generated Serial Version UID. */
    private static final long serialVersionUID = 1L;

    /**
     * The spider config.
     */
    private SpiderConfig mSpiderConfig;

    /** Text fields. */
    private Vector mTextFields;

    /** Combo boxes. */
    private Vector mComboBoxes;


    /**
     * Create the UI.
     * @param spiderConfig spider config
     */
    public CustomConfigUI(final SpiderConfig spiderConfig) {
        // BorderLayout puts the notice labels at PAGE_START and the grid of filters in CENTER.
        super(new BorderLayout());

        //we have to set the height / width of the user interface.
        setPreferredSize(new Dimension(800, 300));

        mSpiderConfig = spiderConfig;
        // Both vectors are filled in createLayout in filter order, so a vector index doubles as
        // the filter index.
        mTextFields = new Vector(10);
        mComboBoxes = new Vector(10);
        createLayout(this);
    }


    /**
     * Creates the UI and its layout.
     * @param parentPanel panel
     */
    private void createLayout(final JPanel parentPanel) {
        // This reference is only used to seed the controls; the listeners fetch persistableState
        // again on each event, so they write to whatever state object the config holds at that
        // moment.
        SpiderCustomConfig customConfig = mSpiderConfig.persistableState.mCustomConfig;

        // Ten rows, one for each filter built by the loop below.
        JPanel filterPanel = new JPanel(new GridLayout(10, 1));

        // Two rows are reserved, but when the licence is valid only the description label is
        // added.
        JPanel labelPanel = new JPanel(new GridLayout(2, 1));
        if (!mSpiderConfig.fullVersion) {
            JLabel noteText = new JLabel("Note: These options are only available to licenced users.");
            labelPanel.add(noteText);
        }
        JLabel lb = new JLabel("Search the source code of internal HTML pages.");
        labelPanel.add(lb);
        parentPanel.add(labelPanel, BorderLayout.PAGE_START);

        // The count of 10 must match the grid rows above and the number of filters getFilter can
        // return, since indexes 0 to 9 are requested.
        for (int i = 0; i < 10; i++) {
            JPanel filterPanelElem = new JPanel(new GridLayout(1, 2));
            lb = new JLabel("Filter " + (i + 1));
            lb.setToolTipText("Search is case insensitive");
            filterPanelElem.add(lb);

            // The stored mode is used directly as an index into MODES, so it must lie within that
            // array's range.
            JComboBox cb = new JComboBox(SpiderCustomFilter.MODES);
            cb.setSelectedIndex(customConfig.getFilter(i).getMode());
            // The listener is attached after setSelectedIndex, so setting the initial selection
            // does not fire actionPerformed while the panel is still being built.
            cb.addActionListener(this);
            cb.setEnabled(mSpiderConfig.fullVersion);
            filterPanelElem.add(cb);

            // The label and combo stay at their preferred width on the left, and the text field in
            // CENTER takes the rest of the row.
            JPanel elemCmb = new JPanel(new BorderLayout());
            elemCmb.add(filterPanelElem, BorderLayout.LINE_START);

            mComboBoxes.add(cb);

            JTextField text = new JTextField(customConfig.getFilter(
                    i).getText());
            // The text is already in place when the listener is attached, so seeding it fires no
            // update.
            text.getDocument().addDocumentListener(this);
            text.setToolTipText("Search is case insensitive");
            text.setEnabled(mSpiderConfig.fullVersion);
            elemCmb.add(text, BorderLayout.CENTER);
            mTextFields.add(text);

            filterPanel.add(elemCmb);
        }

        parentPanel.add(filterPanel, BorderLayout.CENTER);
    }

    /**
     * All three document callbacks lead to the same full copy of every text field, so it does not
     * matter which kind of change happened.
     */
    @Override
    public void changedUpdate(final DocumentEvent de) {
        updateFilterText();
    }

    @Override
    public void insertUpdate(final DocumentEvent de) {
        updateFilterText();
    }

    @Override
    public void removeUpdate(final DocumentEvent de) {
        updateFilterText();
    }

    /**
     * Update the text for any custom filters.
     */
    private void updateFilterText() {
        SpiderCustomConfig customConfig = mSpiderConfig.persistableState.mCustomConfig;
        // Every field is copied, not just the edited one, because the event is never mapped back
        // to a filter index.
        for (int i = 0; i < mTextFields.size(); i++) {
            customConfig.getFilter(i).setText(((JTextField) mTextFields.get(i)).getText());
        }
    }

    @Override
    public void actionPerformed(final ActionEvent ae) {
        SpiderCustomConfig customConfig = mSpiderConfig.persistableState.mCustomConfig;
        // Any combo's event resyncs all ten modes from their selected indexes.
        for (int i = 0; i < mComboBoxes.size(); i++) {
            customConfig.getFilter(i).setMode(((JComboBox) mComboBoxes.get(i)).getSelectedIndex());
        }
    }
}
//end CustomConfigUI.java
