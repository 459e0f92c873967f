/*
 * Writes one sitemap element per location into an XML stream that is already open. Each element
 * gets a loc child and a lastmod child, and entries are indented using the platform line
 * separator. The lastmod date is fixed when the writer is constructed, so every entry carries that
 * same day.
 */
package seo.spider.sitemap;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes the entries of a sitemap index.
 */
public final class SiteMapIndexEntryWriter {

	String mDate;
	
	public SiteMapIndexEntryWriter() {
		// Formatted in the JVM default time zone, so the day recorded depends on that zone.
		mDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * Writes only the entries; the caller must open the enclosing element before this call and
	 * close it afterwards. An empty list writes nothing, and each item must be a String or the
	 * cast throws.
	 */
	void writeEntries(XMLStreamWriter writer, List sitemapFileLocations)
			throws XMLStreamException {
		Iterator iterator = sitemapFileLocations.iterator();
		String url;
		while (iterator.hasNext()) {
			url = (String) iterator.next();
			
				writer.writeCharacters(System.getProperty("line.separator") + "  ");
				writer.writeStartElement("sitemap");
				writer.writeCharacters(System.getProperty("line.separator") + "    ");
				writer.writeStartElement("loc");
				writer.writeCharacters(url);
				writer.writeEndElement();
				writer.writeCharacters(System.getProperty("line.separator") + "    ");
				writer.writeStartElement("lastmod");
				writer.writeCharacters(mDate);
				writer.writeEndElement();
				writer.writeCharacters(System.getProperty("line.separator") + "  ");
				writer.writeEndElement();
		}
	}
}
