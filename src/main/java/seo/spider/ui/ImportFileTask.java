/*
 * When run, asks the selector's urlListLoader to load the chosen file with the given reader
 * settings, with the load packaged as a Runnable.
 */
package seo.spider.ui;

import java.io.File;

import seo.spider.urllist.UrlListReaderConfig;

final class ImportFileTask implements Runnable {
    private File file;
    private UrlListReaderConfig readerConfig;
    private UrlListFileSelector fileSelector;

    ImportFileTask(UrlListFileSelector selector, File file, UrlListReaderConfig readerConfig) {
        super();
        this.fileSelector = selector;
        this.file = file;
        this.readerConfig = readerConfig;
    }

    @Override
    public final void run() {
        // getAbsoluteFile resolves a relative path against the current working directory at the
        // time the task runs.
        this.fileSelector.urlListLoader.loadFile(this.file.getAbsoluteFile(), this.readerConfig);
    }
}
