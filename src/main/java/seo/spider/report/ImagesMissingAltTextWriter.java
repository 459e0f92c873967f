/*
 * Writes a CSV of every image the crawl found without alt text, one row per image with its source
 * page, destination and alt text. As a Runnable it first sends the listener its title, then writes
 * a BOM title line and a header. It ends with onComplete, or with onError carrying the exception
 * text if anything fails.
 */
package seo.spider.report;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

import seo.spider.csv.CsvWriter;
import seo.spider.data.Image;
import seo.spider.spider.StateUpdateData;

public class ImagesMissingAltTextWriter
    implements Runnable
{

    private static final Logger logger = Logger.getLogger(seo.spider.report.ImagesMissingAltTextWriter.class.getName());
    private FileNameUtil reportConfig;
    private final String title;

    public ImagesMissingAltTextWriter(FileNameUtil rc)
    {
        reportConfig = rc;
        title = "Writing Images Missing Alt Textreport to " + reportConfig.file.getName();
    }

    public void run()
    {
        try (CsvWriter csv = new CsvWriter(reportConfig.file.getAbsolutePath()))
        {
            StateUpdateData scd = new StateUpdateData(title);
            reportConfig.listener.onStatus(scd);
            csv.writeBomLine("Images Missing Alt Text");
            List line = new LinkedList();
            line.add("Source");
            line.add("Destination");
            line.add("Alt Text");
            csv.writeCsvRow(line);
            List images = reportConfig.results.getImagesElements().getMissingAltImages();
            // The header is written once above and each image once.
            for(Iterator it = images.iterator(); it.hasNext();)
            {
                Image image = (Image)it.next();
                line = new LinkedList();
                line.add(image.source);
                line.add(image.destination);
                line.add(image.altText);
                csv.writeCsvRow(line);
            }

            csv.close();
            // onComplete follows only after the file is closed, so a listener sees a finished
            // file.
            reportConfig.listener.onComplete();
            logger.info("Completed writing write report");
            return;
        } catch(Exception e)
        {
            // Any exception, including one from opening the file, is passed to onError instead of
            // leaving run.
            logger.warning("Failed to write report " + e.toString());
            reportConfig.listener.onError(new ErrorMessage(e.toString()));
            return;
        }
    }

}
