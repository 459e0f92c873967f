package seo.spider.columndata;

import java.util.LinkedList;
import java.util.List;

import seo.spider.data.SpiderData;
import seo.spider.results.CountRange;
import seo.spider.results.SequenceCounter;

/**
 * Adds H2 text and H2 length column pairs like the other groups. It also holds the platform checks
 * below.
 */
public class MacSupport {

    // set up the pool to start from 1, not that this is just setting the start point, it doesn't match
    // to spiderurl. its used for id mainly
    private SequenceCounter pool;

    private ColumnData first;
    private ColumnData last;

    public MacSupport(ColumnData first) {
        this.pool = new SequenceCounter(1);
        this.first = first;
        this.last = this.first;
    }

    public final void addColumns(final SpiderData spiderData, LinkedList visibleCols, LinkedList allCols) {
        List h2s = spiderData.getH2s();
        CountRange requiredCount = this.pool.advanceTo(h2s.size());
        int i = requiredCount.start;
        int added = 0;
        while (added < requiredCount.count) {

            // get last index for our current visible and all vars
            int lastIndex = 1 + visibleCols.indexOf(this.last);

            // add column
            H2TextColumn newH2TextColumn = new H2TextColumn(lastIndex, i);
            visibleCols.add(lastIndex, newH2TextColumn);
            allCols.addLast(newH2TextColumn);
            lastIndex++;

            // add length column
            H2LengthColumn newH2LengthColumn = new H2LengthColumn(lastIndex, i);
            visibleCols.add(lastIndex, newH2LengthColumn);
            allCols.addLast(newH2LengthColumn);
            this.last = newH2LengthColumn;

            // increment value
            added++;
            i ++;
        }
    }

    public final void reset() {
        this.pool.reset();
        this.last = this.first;
    }

    /**
     * Leaves pool, first and last null, so addColumns and reset need the other constructor.
     */
    public MacSupport() {
    }

    /**
     * True only when all three classes load. The first missing one returns false.
     */
    public static boolean isAppleAppAvailable() {
        try {
            Class.forName("com.apple.eawt.AboutHandler");
            Class.forName("com.apple.eawt.Application");
            Class.forName("com.apple.eawt.OpenFilesHandler");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isMacOs() {

        // Requires both an os.name containing "mac", in any case, and the classes above. Either
        // one alone gives false.
        if (System.getProperty("os.name").toLowerCase().indexOf("mac") >= 0 && isAppleAppAvailable()) {
            return true;
        } else {
            return false;
        }

    }
}
