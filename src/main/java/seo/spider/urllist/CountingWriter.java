/*
 * Forwards characters to a wrapped Writer and adds up in count how many pass through. Writer's
 * string and single-character writes both end in the counted array write.
 */
package seo.spider.urllist;

import java.io.IOException;
import java.io.Writer;

public final class CountingWriter extends Writer {

	private Writer writer;
	public int count;
	
	public CountingWriter(Writer writer) {
		this.writer = writer;
		count = 0;
	}

	@Override
	public void close() throws IOException {
		this.writer.close();
	}

	@Override
	public void flush() throws IOException {
		this.writer.flush();
	}

	@Override
	public void write(char[] cbuf, int off, int len) throws IOException {
		count += len;
		this.writer.write(cbuf, off, len);
	}

}
