/*
 * Shows an HTML help header above a text area holding the raw exclude list, which is stored in the
 * spider config's persistable state. Each edit passes the whole text to
 * SpiderConfig.setExcludeList. That call stores the raw string and rebuilds the parsed list of
 * trimmed, non-empty lines. A link click in the header is handed to BrowserLauncher, and the text
 * area is editable only for the full version.
 */
package seo.spider.configwindows;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import seo.spider.config.SpiderConfigExcludeManager;
import seo.spider.config.SpiderConfig;
import seo.spider.ui.BrowserLauncher;

/**
 * 
 * UI for configure exclude list for the spider.
 * 
 */
public class ExcludeListConfigUI extends JPanel implements DocumentListener, HyperlinkListener {

    /** Generated Serial Version UID. */
    private static final long serialVersionUID = 1L;

    /**
     * The spider config.
     */
    private SpiderConfig mSpiderConfig;

    /**
     * Exclude list text area.
     */
    private JTextArea mExcludeList;

    /** Spider config valid license. */
    private boolean mFullVersion = false;

    /**
     * Create an exclude list config ui.
     * @param spiderConfig spider config
     */
    public ExcludeListConfigUI(final SpiderConfig spiderConfig) {
        // A single-column grid of any number of rows; only one panel is added, so it fills the
        // whole component.
        super(new GridLayout(0, 1));
        this.mSpiderConfig = spiderConfig;
        this.mFullVersion = spiderConfig.fullVersion;

        JPanel panel = new JPanel(new BorderLayout());
        JEditorPane htmlPane = new JEditorPane(
                "text/html",
                "<span style='font-family: arial; font-size: 12pt '>List of regular expressions for URLs to not be spidered.<br/>One per line. See more in our <a href='http://www.crawler-maker.example/seo-spider/user-guide/configuration/#10'>user guide</a>. <br />e.g: http://www.crawler-maker.example/exclude-folder/.*</span>");

        // A JEditorPane raises hyperlink events only while it is not editable, so this line is
        // what makes the help link work.
        htmlPane.setEditable(false);
        // Matching the panel background makes the header look like a label and not like an input
        // box.
        htmlPane.setBackground(this.getBackground());
        htmlPane.addHyperlinkListener(this);
        panel.add(htmlPane, BorderLayout.PAGE_START);


        SpiderConfigExcludeManager exManager = spiderConfig.persistableState.mExcludeManger;

        // It is seeded from the raw string and not from the parsed list, so the blank lines and
        // spacing the user typed come back as they were.
        mExcludeList = new JTextArea(exManager.mRawExcludeListString);
        // Attached after the initial text is set, so filling the area does not call
        // setExcludeList.
        mExcludeList.getDocument().addDocumentListener(this);
        mExcludeList.setAutoscrolls(true);
        mExcludeList.setEnabled(mFullVersion);
        JScrollPane spane = new JScrollPane(mExcludeList);
        spane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        Dimension size = new Dimension(300, 200);
        spane.setMaximumSize(size);
        spane.setPreferredSize(size);

        panel.add(spane, BorderLayout.CENTER);
        add(panel);
    }

    @Override
    public void changedUpdate(final DocumentEvent de) {
        // Each event parses the full text again; for example, "a\n\n  b " splits into "a", "" and
        // "  b ", which trim to "a", "" and "b", so the list becomes [a, b] while the raw string
        // keeps the text exactly as typed.
        mSpiderConfig.setExcludeList(mExcludeList.getText());
    }

    @Override
    public void insertUpdate(final DocumentEvent de) {
        mSpiderConfig.setExcludeList(mExcludeList.getText());
    }

    @Override
    public void removeUpdate(final DocumentEvent de) {
        mSpiderConfig.setExcludeList(mExcludeList.getText());
    }

    @Override
    public void hyperlinkUpdate(final HyperlinkEvent event) {
        // Only clicks open the browser; hover ENTERED and EXITED events are ignored.
        if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            BrowserLauncher util = new BrowserLauncher();
            util.openInBrowser(event.getURL().toString());
        }
    }
}
//end ExcludeListConfigUI.java
