/*
 * Exports a table model to CSV: the export's name as a BOM title line, the model's column names as
 * the header, then one row per model row with each cell's toString. The listener gets a status
 * before writing and one per row with its position. It finishes with onComplete, or with onError
 * carrying the exception text on any failure.
 */
package seo.spider.report;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

import seo.spider.csv.CsvWriter;
import seo.spider.spider.StateUpdateData;

public class TableReportWriter
    implements Runnable
{

    private static final Logger logger = Logger.getLogger(seo.spider.report.TableReportWriter.class.getName());
    private ResponseCodeUtil exportConfig;
    private final String title;

    public TableReportWriter(ResponseCodeUtil exportConfig)
    {
        this.exportConfig = exportConfig;
        title = "Writing " + exportConfig.name + " to " + exportConfig.file.getName();
    }

    public void run()
    {
        try (CsvWriter csv = new CsvWriter(exportConfig.file.getAbsolutePath()))
        {
            StateUpdateData scd = new StateUpdateData(title);
            exportConfig.listener.onStatus(scd);
            csv.writeBomLine(exportConfig.name);
            List line = new LinkedList();
            for(int i = 0; i < exportConfig.model.getColumnCount(); i++)
                line.add(exportConfig.model.getColumnName(i));

            csv.writeCsvRow(line);
            writeRows(csv);
            csv.close();
            exportConfig.listener.onComplete();
            logger.info("Completed writing write report");
            return;
        } catch(Exception e)
        {
            // The stack trace goes to standard error as well as to the log and the listener.
            logger.warning("Failed to write report " + e.toString());
            e.printStackTrace();
            exportConfig.listener.onError(new ErrorMessage(e.toString()));
            return;
        }
    }

    private void writeRows(CsvWriter csv)
        throws IOException
    {
        for(int r = 0; r < exportConfig.model.getRowCount(); r++)
        {
            // Each row sends a status with its 1-based position and the row count, for example 3
            // of 50, so progress can be shown.
            StateUpdateData scd = new StateUpdateData(title, r + 1, exportConfig.model.getRowCount());
            exportConfig.listener.onStatus(scd);
            List line = new LinkedList();
            for(int c = 0; c < exportConfig.model.getColumnCount(); c++)
            {
                Object object = exportConfig.model.getValueAt(r, c);
                // A null cell becomes an empty field instead of the text null.
                if(object == null)
                    line.add("");
                else
                    line.add(object.toString());
            }

            csv.writeCsvRow(line);
        }

    }

}
