package seo.spider.urllist;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import seo.spider.spider.UrlUtils;

/**
 * Loads the urllist from a file
 * 
 */
public class UrlListLoader implements UrlSink {
	private final static Logger LOGGER = Logger.getLogger(UrlListLoader.class.getName());

	/** The url storage */
	private List urls;

	/** String builder for built string response */
	private StringBuilder lineBuffer;

	/** Listener */
	private UrlLoadListener listener;

	/**
	 * Constructor
	 */
	public UrlListLoader() {
		// getUrls returns this same list, so each loadFile clears what earlier callers hold.
		urls = new LinkedList<String>();
		lineBuffer = new StringBuilder();
		// Starts with a no-op listener so loadFile can call it before setListener is used.
		listener = new NoOpUrlLoadListener();
	}

	/**
	 * Sets the callback listener for messages
	 * 
	 * @param listener the listener
	 */
	public final void setListener(UrlLoadListener listener) {
		this.listener = listener;
	}

	/**
	 * Add a line to the urllist
	 * 
	 * @param line the line to process
	 * @param lineNumber the line number
	 * @param config the load configuration
	 */
	private void processLine(String line, int lineNumber, UrlListReaderConfig config) {
		LOGGER.fine("Line: " + lineNumber + " content:'" + line + "'");
		String trimmed = line.trim();

		// Splits on every single comma or whitespace character, e.g. `"a", "b"` gives `"a"`, an
		// empty token and `"b"`. Each token is handled alone.
		if (config.getFileType() == UrlListReaderConfig.FILE_TYPE_CSV) {
			// Using CSV so split the line into separate parts using either a
			// seperater or space
			String[] parts = trimmed.split("\\s|,");
			for (int i = 0; i < parts.length; i++) {
				// URL may or may not be encapsulated by quotation marks
				processToken(line, lineNumber, parts[i].replace("\"", ""));
			}
		} else {
			// Simple txt file so treat each line as a single URL
			processToken(line, lineNumber, trimmed);
		}
	}

	/**
	 * Store the url, ignoring malformed urls
	 * 
	 * @param line the line from the urllist
	 * @param lineNumber the line number
	 * @param token the substring to process
	 */
	private void processToken(String line, int lineNumber, String token) {
		// A malformed token is logged and skipped, so one bad entry never stops the load.
		try {
			storeUrl(token);
		} catch (MalformedURLException e) {
			LOGGER.fine("Ignoring token '" + token + "' on line: " + lineNumber + " : '" + line + "'");
		}
	}

	/**
	 * From the wrapped UrlSink
	 * 
	 * @see seo.spider.urllist.UrlSink#addUrl(java.lang.String)
	 */
	@Override
	public final void addUrl(String url) {
		try {
			storeUrl(url);
		} catch (MalformedURLException e) {
			LOGGER.fine("Failed to add url from site map " + url);
		}
	}

	/**
	 * Store url converted to a string, throws MalformedUrlException if url is invalid
	 * 
	 * @param url the url to store
	 * @throws MalformedURLException thrown if URL is invalid
	 */
	private void storeUrl(String url) throws MalformedURLException {
		// normalise the url, failing if it is malformed
		String normalised = UrlUtils.normaliseUrl(url);

		// Duplicates are kept. The list and the report text always grow together.
		urls.add(normalised);

		// Used when report the loaded urls
		if (lineBuffer.length() > 0) {
			// The separator goes only between entries, so two URLs give "a\nb" with no trailing
			// newline.
			lineBuffer.append("\n");
		}
		lineBuffer.append(normalised);
	}

	/**
	 * Loads all of the urls from the supplied file location
	 * 
	 * @param file the file to read
	 * @param config the config describes the file type and encoding to determine
	 *            how it is parsed
	 */
	public final void loadFile(File file, UrlListReaderConfig config) {
		LOGGER.info("Loading file '" + file.toString() + "' config: " + config.toString());

		// Tell the listener the load starts
		listener.onStarted();

		// reset the url storage
		urls.clear();

		// Fresh buffer so the report covers only this load.
		lineBuffer = new StringBuilder();

		try {
			if (config.getFileType() == UrlListReaderConfig.FILE_TYPE_XML) {
				// The handler calls back addUrl on this loader for each loc entry.
				SitemapHandler sitemapHandler = new SitemapHandler(this);
				
				SAXParserFactory factory = SAXParserFactory.newInstance();
				// sitemaps need no external entities
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		        SAXParser saxParser = factory.newSAXParser();
		        XMLReader xmlReader = saxParser.getXMLReader();
		        xmlReader.setContentHandler(sitemapHandler);

		        try (FileInputStream inputStream = new FileInputStream(file)) {
		        	xmlReader.parse(new InputSource(inputStream));
		        }
			} else {
				readLines(file, config);
			}

			// report result
			listener.onLoaded(urls.size(), lineBuffer.toString());
		} catch (Exception e) {
			String message = "File reading failed " + e.getMessage();

			LOGGER.warning(message);

			listener.onFailed(message, lineBuffer.toString());
		}

		LOGGER.info("Loaded file, found " + urls.size() + " urls");
	}

	private void readLines(File file, UrlListReaderConfig config) throws IOException {
		// The encoding comes only from the config. The detected BOM is logged and skipped but
		// never picks the charset.
		String encoding = config.isUnicode() ? "UTF-16LE" : "UTF-8";

		FileInputStream inputStream = new FileInputStream(file);
		BomInputStream bomInputStream = new BomInputStream(inputStream);

		LOGGER.info("Reading file as " + encoding + ", file has bom: " + bomInputStream.bomType.toString());
        
		// Skipping the BOM before decoding keeps it out of the first URL.
		DataInputStream in = new DataInputStream(bomInputStream.skipBom());
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in, encoding));
		String line;
    	int lineNum = 0;
    	
		while ((line = bufferedReader.readLine()) != null) {
			// Line numbers are 1-based.
			++lineNum;
			// remove padding from head and tail
			processLine(line, lineNum, config);
		}

		in.close();
	}

	/**
	 * @return the current list of loaded urls
	 */
	public final List getUrls() {
		return urls;
	}
}
