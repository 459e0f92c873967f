/*
 * Carries the text of a failed report's error to a ReportListener.
 */
package seo.spider.report;

public final class ErrorMessage
{

    public String message;

    public ErrorMessage(String message)
    {
        this.message = message;
    }
}
