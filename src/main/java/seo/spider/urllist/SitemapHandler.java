/*
 * SAX content handler that pulls URLs out of sitemap XML. Text inside each element named loc, with
 * the qualified name compared case-insensitively, is gathered and handed to the sink when the next
 * element end arrives. Every other callback does nothing.
 */
package seo.spider.urllist;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;

public final class SitemapHandler implements ContentHandler {

	private final UrlSink sink;

	private boolean inLoc;

	private StringBuilder sb;

	public SitemapHandler(UrlSink sink) {
		this.sink = sink;

		inLoc = false;
		sb = new StringBuilder();
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// The parser may split one text node over several calls, so the chunks are appended rather
		// than taken one at a time.
		if (inLoc) {
			String url = new String(ch, start, length);

			sb.append(url);
		}
	}

	@Override
	public void endDocument() {
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (inLoc) {
			sink.addUrl(sb.toString());

			inLoc = false;
		}
	}

	@Override
	public void endPrefixMapping(String prefix) {
	}

	@Override
	public void ignorableWhitespace(char[] ch, int start, int length) {
	}

	@Override
	public void processingInstruction(String target, String data) {
	}

	@Override
	public void setDocumentLocator(Locator locator) {
	}

	@Override
	public void skippedEntity(String name) {
	}

	@Override
	public void startDocument() {
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) {
		// only text inside <loc> elements is collected
		inLoc = qName.equalsIgnoreCase("loc");
		// Each new element starts an empty buffer, so text from an earlier loc cannot leak in.
		sb = new StringBuilder();
	}

	@Override
	public void startPrefixMapping(String prefix, String uri) {
	}

}
