/*
 * Writes a redirect chain CSV by following each start URL's redirect target through the crawled
 * pages map until a target is not in the map or an address repeats. Mode 1 starts from the
 * Redirection (3xx) tab and writes each chain once per in-link, with the in-link's source in
 * front. Any other mode starts from the All tab and writes one row per level-0 start URL.
 */
package seo.spider.report;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import seo.spider.csv.CsvWriter;
import seo.spider.data.CSSLink;
import seo.spider.data.HyperLink;
import seo.spider.data.Image;
import seo.spider.data.JSLink;
import seo.spider.data.SWFLink;
import seo.spider.data.SpiderURL;
import seo.spider.results.SpiderURLList;
import seo.spider.spider.StateUpdateData;
import seo.spider.time.StopWatch;
import seo.spider.time.StopWatchResult;

public class RedirectChainReportWriter
    implements Runnable
{

    private static final Logger logger = Logger.getLogger(seo.spider.report.RedirectChainReportWriter.class.getName());
    private final FileNameUtil reportConfig;
    private final int mode;
    private final String title;

    public RedirectChainReportWriter(FileNameUtil rc, int m)
    {
        reportConfig = rc;
        mode = m;
        title = "Writing redirect chain report to " + reportConfig.file.getName() + ", in " + getModeName();
    }

    private String getModeName()
    {
        // Mode 1 is Crawl Mode and any other value is List Mode; writeHeader and writeChains
        // branch on the same test.
        return mode != 1 ? "List Mode" : "Crawl Mode";
    }

    public void run()
    {
        try
        {
            StateUpdateData event = new StateUpdateData(title);
            reportConfig.listener.onStatus(event);
            StopWatch sw = new StopWatch();
            sw.mStartTime = System.currentTimeMillis();
            try (CsvWriter csv = new CsvWriter(reportConfig.file.getAbsolutePath()))
            {
                csv.writeBomLine("Redirect Chain Report (" + getModeName() + ")");
                writeHeader(csv);
                writeChains(csv);
            }
            StopWatchResult swr = null;
            swr = sw.getElapsed();
            reportConfig.listener.onComplete();
            logger.info("Completed writing redirect chain report (" + getModeName() + ") in " + swr);
            return;
        } catch(Exception e)
        {
            logger.warning("Failed to write redirect chain report (" + getModeName() + ")" + e.toString());
            reportConfig.listener.onError(new ErrorMessage(e.toString()));
            return;
        }
    }

    private void writeHeader(CsvWriter csv)
        throws IOException
    {
        List line = new LinkedList();
        // The Source column exists only in mode 1, where writeRow puts each in-link's source
        // before the chain values.
        if(mode == 1)
            line.add("Source");
        line.add("Address");
        line.add("Number of Redirects");
        line.add("Redirect Loop");
        // Names ten hops of four columns each; rows are not cut to this width, so a longer chain
        // has more values than the header.
        for(int r = 1; r <= 10; r++)
        {
            line.add("Content " + r);
            line.add("Status Code " + r);
            line.add("Status " + r);
            line.add("Redirect URI " + r);
        }

        csv.writeCsvRow(line);
    }

    /**
     * Copies rowEnd into a new list after the source, so the row values shared by every in-link of
     * a chain are left unchanged.
     */
    private static void writeRow(CsvWriter csv, String source, List rowEnd)
        throws IOException
    {
        List line = new ArrayList();
        line.add(source);
        line.addAll(rowEnd);
        csv.writeCsvRow(line);
    }

    private void writeChains(CsvWriter csv)
        throws IOException
    {
        String tab = mode != 1 ? "All" : "Redirection (3xx)";
        SpiderURLList urls = reportConfig.results.getUrlList("Response Codes", tab);
        for(int i = 0; i < urls.size(); i++)
        {
            // Progress is reported per start URL with its 1-based position, for example 3 of 40.
            StateUpdateData event = new StateUpdateData(title, i + 1, urls.size());
            reportConfig.listener.onStatus(event);
            SpiderURL start = urls.getUrl(i);
            // Addresses met on this chain; the start goes in first so a redirect back to it is
            // caught as a loop.
            Set passed = new HashSet();
            passed.add(start.mUrl);
            // The walk ends when a redirect target is not a key of the crawled pages map.
            SpiderURL current = (SpiderURL)reportConfig.results.getResults().pages.get(start.mRedirect);
            List rowEnd = new LinkedList();
            // The start counts as a redirect only when ResponseCodeUtil.isRedirect accepts it;
            // otherwise counting begins at 0.
            int count = ResponseCodeUtil.isRedirect(start) ? 1 : 0;
            boolean loop = false;
            for(; current != null; current = (SpiderURL)reportConfig.results.getResults().pages.get(current.mRedirect))
            {
                if(ResponseCodeUtil.isRedirect(current))
                    count++;
                // A repeated address stops the walk, which also ends a cycle, and Loop Detected
                // takes the place of its four columns. It is counted before the check, so A to B
                // to A gives count 3.
                if(!passed.add(current.mUrl))
                {
                    loop = true;
                    rowEnd.add("Loop Detected");
                    break;
                }
                rowEnd.add(current.mContentType);
                rowEnd.add(Integer.toString(current.mResponseCode));
                rowEnd.add(current.mResponseMessage);
                rowEnd.add(current.mRedirect);
            }

            List list = new LinkedList();
            list.add(start.mUrl);
            list.add(Integer.toString(count));
            list.add(Boolean.toString(loop));
            list.add(start.mContentType);
            list.add(Integer.toString(start.mResponseCode));
            list.add(start.mResponseMessage);
            list.add(start.mRedirect);
            list.addAll(rowEnd);
            RedirectChainRow row = new RedirectChainRow(count, list);
            // Mode 1 writes a chain per in-link only when count is above 1, so a single redirect
            // to a final page is skipped; the other mode writes each level-0 start URL's row
            // whatever its count.
            if(mode == 1)
            {
                if(row.count > 1)
                {
                    boolean noLinks = true;

                    // Each loop writes one row per link, with that link's source placed before the
                    // shared row.
                    for(Iterator it = start.getCssInlinks().iterator(); it.hasNext();)
                    {
                        writeRow(csv, ((CSSLink)it.next()).mSource, row.values);
                        noLinks = false;
                    }

                    for(Iterator it = start.getImageInlinks().iterator(); it.hasNext();)
                    {
                        writeRow(csv, ((Image)it.next()).source, row.values);
                        noLinks = false;
                    }

                    for(Iterator it = start.getJsInlinks().iterator(); it.hasNext();)
                    {
                        writeRow(csv, ((JSLink)it.next()).mSource, row.values);
                        noLinks = false;
                    }

                    for(Iterator it = start.getSwfInlinks().iterator(); it.hasNext();)
                    {
                        writeRow(csv, ((SWFLink)it.next()).mSource, row.values);
                        noLinks = false;
                    }

                    for(Iterator it = start.getInlinks().iterator(); it.hasNext();)
                    {
                        writeRow(csv, ((HyperLink)it.next()).source, row.values);
                        noLinks = false;
                    }

                    // A qualifying chain with no in-links of any kind is still written once, with
                    // an empty source.
                    if(noLinks)
                        writeRow(csv, "", row.values);
                }
            } else
            if(start.mLevel == 0)
                csv.writeCsvRow(row.values);
        }

    }
}
