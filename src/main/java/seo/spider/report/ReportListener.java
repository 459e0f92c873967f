/*
 * Callbacks a report writer uses for progress, then success or failure.
 */
package seo.spider.report;

import seo.spider.spider.StateUpdateData;

public interface ReportListener
{
    public void onStatus(StateUpdateData data);

    public void onComplete();

    public void onError(ErrorMessage error);
}
