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

/**
 * Follows each URL's redirect targets through the URL store and writes one CSV row per chain, or
 * one per linking source in crawl mode.
 */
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
        String msg = (new StringBuilder()).append("Writing redirect chain report to ").append(reportConfig.file.getName()).append(", in ").append(getModeName()).toString();
        title = msg;
    }

    private String getModeName()
    {
        // Only mode 1 is crawl mode; every other value is list mode.
        return mode != 1 ? "List Mode" : "Crawl Mode";
    }

    public void run()
    {
        try
        {
            StateUpdateData event = new StateUpdateData(title);
            reportConfig.config.onStatus(event);
            StopWatch sw = new StopWatch();
            sw.mStartTime = System.currentTimeMillis();
            try (CsvWriter csv = new CsvWriter(reportConfig.file.getAbsolutePath()))
            {
                csv.writeBomLine((new StringBuilder()).append("Redirect Chain Report (").append(getModeName()).append(")").toString());
                writeHeader(csv);
                writeChains(csv);
            }
            StopWatchResult swr = null;
            swr = sw.getElapsed();
            reportConfig.config.onComplete();
            logger.info((new StringBuilder()).append("Completed writing redirect chain report (").append(getModeName()).append(") in ").append(swr).toString());
            return;
        } catch(Exception e)
        {
            logger.warning((new StringBuilder()).append("Failed to write redirect chain report (").append(getModeName()).append(")").append(e.toString()).toString());
            reportConfig.config.onError(new ErrorMessage(e.toString()));
            return;
        }
    }

    private void writeHeader(CsvWriter csv)
        throws IOException
    {
        List line = new LinkedList();
        // Only crawl mode rows start with a Source column, which writeRow supplies.
        if(mode == 1)
            line.add("Source");
        line.add("Address");
        line.add("Number of Redirects");
        line.add("Redirect Loop");
        // The start URL fills group 1 and each followed hop the next group; rows longer than ten
        // groups are still written in full.
        for(int r = 1; r <= 10; r++)
        {
            line.add((new StringBuilder()).append("Content ").append(r).toString());
            line.add((new StringBuilder()).append("Status Code ").append(r).toString());
            line.add((new StringBuilder()).append("Status ").append(r).toString());
            line.add((new StringBuilder()).append("Redirect URI ").append(r).toString());
        }

        csv.writeCsvRow(line);
    }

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
        // Crawl mode reads the 3xx tab, and list mode reads every response code.
        String tab = mode != 1 ? "All" : "Redirection (3xx)";
        SpiderURLList urls = reportConfig.results.getUrlList("Response Codes", tab);
        for(int i = 0; i < urls.size(); i++)
        {
            StateUpdateData event = new StateUpdateData(title, i + 1, urls.size());
            reportConfig.config.onStatus(event);
            SpiderURL start = urls.getUrl(i);
            // Tracks visited URLs; adding one already present marks a loop.
            Set passed = new HashSet();
            passed.add(start.mUrl);
            SpiderURL current = (SpiderURL)reportConfig.results.getResults().pages.get(start.mRedirect);
            List rowEnd = new LinkedList();
            // The start counts as one redirect if it is one, and each followed hop that redirects
            // adds one more.
            int count = ResponseCodeUtil.isRedirect(start) ? 1 : 0;
            boolean loop = false;
            // The walk ends when the store has no entry for the current redirect target.
            for(; current != null; current = (SpiderURL)reportConfig.results.getResults().pages.get(current.mRedirect))
            {
                if(ResponseCodeUtil.isRedirect(current))
                    count++;
                // The revisited hop is counted before this check, so A to B and back to A gives a
                // count of 3 and a loop.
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
            // Crawl mode writes rows only for chains of more than one redirect. List mode writes
            // only level-0 URLs, whatever their count, without a Source column.
            if(mode == 1)
            {
                if(row.count > 1)
                {
                    List rowEnd2 = row.values;
                    // Stays true only while no link row has been written; in that case a single
                    // row with an empty source follows.
                    boolean didLink = true;

                    CSSLink cssLink;
                    // Each loop's update clause writes one row per link, with that link's source
                    // placed before the shared row.
                    for(Iterator it = start.getCssInlinks().iterator(); it.hasNext(); writeRow(csv, cssLink.mSource, rowEnd2))
                    {
                        cssLink = (CSSLink)it.next();
                        didLink = false;
                    }

                    Image image;
                    for(Iterator it = start.getImageInlinks().iterator(); it.hasNext(); writeRow(csv, image.source, rowEnd2))
                    {
                        image = (Image)it.next();
                        didLink = false;
                    }

                    JSLink jsLink;
                    for(Iterator it = start.getJsInlinks().iterator(); it.hasNext(); writeRow(csv, jsLink.mSource, rowEnd2))
                    {
                        jsLink = (JSLink)it.next();
                        didLink = false;
                    }

                    SWFLink swfLink;
                    for(Iterator it = start.getSwfInlinks().iterator(); it.hasNext(); writeRow(csv, swfLink.mSource, rowEnd2))
                    {
                        swfLink = (SWFLink)it.next();
                        didLink = false;
                    }

                    HyperLink link;
                    for(Iterator it = start.getInlinks().iterator(); it.hasNext(); writeRow(csv, link.source, rowEnd2))
                    {
                        link = (HyperLink)it.next();
                        didLink = false;
                    }

                    if(didLink)
                        writeRow(csv, "", rowEnd2);
                }
            } else
            if(start.mLevel == 0)
                csv.writeCsvRow(row.values);
        }

    }
}
