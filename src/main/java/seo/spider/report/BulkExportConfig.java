/*
 * Holds the settings for one bulk export: which link tab to export, the results to read, the
 * target file and the listener to notify. The tab is kept as an index into the fixed TAB_NAMES
 * list, and indexOfTab maps a name back to that index.
 */
package seo.spider.report;

import java.io.File;

import seo.spider.results.ResultsStore;

public final class BulkExportConfig
{

    public static final String TAB_NAMES[] = {
        "All Links", "No Response In Links", "Success (2xx) In Links", "Redirection (3xx) In Links", "Client Error (4xx) In Links", "Server Error (5xx) In Links", "All Out Links", "All Anchor Text", "All Image Alt Text"
    };
    private int tabIndex;
    private ResultsStore results;
    private File file;
    private ReportListener listener;

    public BulkExportConfig(int tabIndex, ResultsStore results, File file, ReportListener listener)
    {
        this.tabIndex = tabIndex;
        this.results = results;
        this.file = file;
        this.listener = listener;
    }

    public final String getName()
    {
        // Throws ArrayIndexOutOfBoundsException unless tabIndex is from 0 to 8.
        return TAB_NAMES[tabIndex];
    }

    public final int getTabIndex()
    {
        return tabIndex;
    }

    public final ResultsStore getResults()
    {
        return results;
    }

    public final File getFile()
    {
        return file;
    }

    public final ReportListener getListener()
    {
        return listener;
    }

    /**
     * Falls back to 0, All Links, when no name matches, including null, so an unknown tab exports
     * all links instead of failing.
     */
    public static int indexOfTab(String tabName)
    {
        int tabIndex = 0;
        for(int i = 0; i < TAB_NAMES.length; i++)
            if(TAB_NAMES[i].equals(tabName))
            {
                tabIndex = i;
                break;
            }

        return tabIndex;
    }
}
