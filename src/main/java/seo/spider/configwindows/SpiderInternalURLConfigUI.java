/*
 * Shows an HTML help header and a text area holding the raw regex string for URLs to spider, taken
 * from the internal URL config in the persistable state. Every document event passes the area's
 * full text to setRawInternalString on that config object. The object is captured once in the
 * constructor, so later edits keep going to it even if the SpiderConfig's persistable state is
 * replaced. A "licenced users" note appears, and the text area is disabled, when the licence is
 * not valid.
 */
package seo.spider.configwindows;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import seo.spider.config.SpiderInternalURLConfig;
import seo.spider.config.SpiderConfig;
import seo.spider.ui.BrowserLauncher;

/**
 * 
 * UI for configuring spidering of internal URLs.
 * 
 */
public class SpiderInternalURLConfigUI extends JPanel implements DocumentListener, HyperlinkListener {

    /** Generated Serial Version UID. */
    private static final long serialVersionUID = 1L;

    /**
     * The spider config.
     */
    private SpiderInternalURLConfig mSpiderConfig;

    /**
     * The list of regexes to match URLs to spider.
     */
    private JTextArea mInternalRegexList;

    /** Spider config valid license. */
    private boolean mFullVersion = false;

    /**
     * Create the UI.
     * @param spiderConfig spider config
     */
    public SpiderInternalURLConfigUI(final SpiderConfig spiderConfig) {
        super(new GridLayout(0, 1));
        // Captured once here; unlike the other panels, the listeners do not look it up again
        // through SpiderConfig.
        this.mSpiderConfig = spiderConfig.persistableState.mInteralURLConfig;
        this.mFullVersion = spiderConfig.fullVersion;

        JPanel panel = new JPanel(new BorderLayout());

        JPanel internalRegex = new JPanel(new BorderLayout());
        JEditorPane htmlPane = new JEditorPane(
                "text/html",
                "<span style='font-family: arial; font-size: 12pt '>List of regular expressions for URLs to spider. One per line.<br/>See more in our <a href='http://www.crawler-maker.example/seo-spider/user-guide/configuration/#9'>user guide</a>. <br />e.g: http://www.crawler-maker.example/include-folder/.*</span>");
        // Not editable, so the pane can raise hyperlink events for the help link.
        htmlPane.setEditable(false);
        htmlPane.setBackground(this.getBackground());
        htmlPane.addHyperlinkListener(this);
        internalRegex.add(htmlPane, BorderLayout.PAGE_START);

        // Seeded from the raw string, so the user's own line layout is shown unchanged.
        mInternalRegexList = new JTextArea(mSpiderConfig.mRawInternalString);
        // Attached after the initial text is set, so building the area does not write back to the
        // config.
        mInternalRegexList.getDocument().addDocumentListener(this);
        mInternalRegexList.setAutoscrolls(true);
        mInternalRegexList.setEnabled(mFullVersion);
        JScrollPane spane = new JScrollPane(mInternalRegexList);
        spane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        Dimension size = new Dimension(300, 200);
        spane.setMaximumSize(size);
        spane.setPreferredSize(size);
        internalRegex.add(spane, BorderLayout.CENTER);

        // The note sits at PAGE_START of the outer panel, above the regex block; full-version
        // users get no note.
        if (!mFullVersion) {
            JLabel noteText = new JLabel("Note: These options are only available to licenced users.");
            panel.add(noteText, BorderLayout.PAGE_START);
        }
        panel.add(internalRegex, BorderLayout.CENTER);

        add(panel);
    }

    @Override
    public void changedUpdate(final DocumentEvent de) {
        // The whole text is handed over on each change; any parsing happens inside
        // setRawInternalString.
        mSpiderConfig.setRawInternalString(mInternalRegexList.getText());
    }

    @Override
    public void insertUpdate(final DocumentEvent de) {
        mSpiderConfig.setRawInternalString(mInternalRegexList.getText());
    }

    @Override
    public void removeUpdate(final DocumentEvent de) {
        mSpiderConfig.setRawInternalString(mInternalRegexList.getText());
    }

    @Override
    public void hyperlinkUpdate(final HyperlinkEvent event) {
        // Only a click opens the URL; hover events are ignored.
        if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            BrowserLauncher browserUtil = new BrowserLauncher();
            browserUtil.openInBrowser(event.getURL().toString());
        }
    }
}
//end SpiderInternalURLConfigUI.java
