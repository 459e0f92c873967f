package seo.spider.columndata;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import seo.spider.data.SpiderData;
import seo.spider.results.CountRange;
import seo.spider.results.SequenceCounter;

/**
 * Adds a keyword column and a keyword length column per meta keyword. The pair stays adjacent,
 * right after the group's last column.
 */
public class MetaKeywordColumnGroup {

    // set up the pool to start from 1, not that this is just setting the start point, it doesn't match
    // to spiderurl. its used for id mainly
    private SequenceCounter pool;

    private ColumnData first;
    private ColumnData last;

    public MetaKeywordColumnGroup(ColumnData first) {
        this.pool = new SequenceCounter(1);
        this.first = first;
        this.last = this.first;
    }

    public final void addColumns(final SpiderData spiderData, LinkedList visibleCols, LinkedList allCols) {
        List keywords = spiderData.getMetaKeywords();
        CountRange requiredCount = this.pool.advanceTo(keywords.size());

        int i = requiredCount.start;
        int added = 0;
        while (added < requiredCount.count) {

            // get last index for our current visible and all vars
            int lastIndex = 1 + visibleCols.indexOf(this.last);

            // add column
            MetaKeywordColumn newMetaColumn = new MetaKeywordColumn(lastIndex, i);
            visibleCols.add(lastIndex, newMetaColumn);
            allCols.addLast(newMetaColumn);
            lastIndex++;

            // add length column
            MetaKeywordsLengthColumn newMetaLengthColumn = new MetaKeywordsLengthColumn(lastIndex, i);
            visibleCols.add(lastIndex, newMetaLengthColumn);
            allCols.addLast(newMetaLengthColumn);
            this.last = newMetaLengthColumn;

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
    public MetaKeywordColumnGroup() {
    }

    // length of the address without its protocol name
    public static int getUrlLength(SpiderData spiderData) {
        int untypedLength = 0;
        try {
            URL uri = new URL(spiderData.getUrl());
            untypedLength = uri.toString().length() - uri.getProtocol().length();
        } catch (MalformedURLException e) {
        }
        return untypedLength;
    }
}
