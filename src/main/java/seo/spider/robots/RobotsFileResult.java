/*
 * Carries a finished robots fetch (site URL, site key and chosen rules) from RobotsFetchTask to
 * listeners such as RobotsManager. It also holds static helpers that turn a response stream into
 * text: readText unwraps gzip, takes the charset from the content type, or for html from a peek at
 * the first bytes, and then drains the whole reader.
 */
package seo.spider.robots;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.SequenceInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;

import seo.spider.connection.FetchResult;
import seo.spider.spider.ExecutorSpiderEvents;

/**
 * Packages up the results of a robots download
 *
 */
public class RobotsFileResult {

	/**
	 * RobotsManager.onResult uses siteKey to find the waiting queries, stores lookup for later
	 * queries, and names url in its warning.
	 */
	URL url;
	String siteKey;
	RobotsLookup lookup;

	public RobotsFileResult(URL url, String siteKey, RobotsLookup lookup) {
		this.url = url;
		this.siteKey = siteKey;
		this.lookup = lookup;
	}

	public RobotsFileResult() {

	}
	
	
	/* 
	 * Reads the whole stream as text. The charset comes from the content type,
	 * or for html from the start of the document, else UTF-8 is used.
	 */
	public static String readText(Logger logger, InputStream in, int contentLength, String contentType, String contentEncoding, String sUrl) throws IOException {
		InputStreamReader rdr;
		// contentLength only sets the initial buffer capacity; RobotsTxt.fetch passes 0.
		StringBuffer sb = new StringBuffer(contentLength);
	
		String charset = "";
		
		// Handle gzip encoding
		if (contentEncoding != null) {
		    if (contentEncoding.equalsIgnoreCase("gzip"))
		        in = new GZIPInputStream(in);
		    else {
		        logger.warning("Unsupported content encoding: " + contentEncoding);
		    }
		}

		// Per this header 
		charset = extractCharset(contentType);
		
		if (charset.length() == 0) {
	    	FetchResult finalRet = null;
	    	
			// Only html gets a peek; any other type without a header charset is read as UTF-8.
			if (ExecutorSpiderEvents.isHtmlContentType(contentType)) {
				logger.fine("No charset specified in html doc header (" + contentType + ") will peek at html for url " + sUrl);
				
				// Try and peek at doc to see if there's a charset
				FetchResult fr = new FetchResult();
				ByteArrayInputStream ba = peekHtmlHead(logger, in);
				if (ba != null) {
					InputStreamReader html_rdr = null;
				    html_rdr = new InputStreamReader(ba, "UTF-8");
				    StringBuffer sb3 = new StringBuffer(512);
				    drainReader(html_rdr, sb3);
				    String htmlPeek = sb3.toString();
				    fr.charset = extractCharset(htmlPeek);
				    // Draining consumed the peeked bytes; reset rewinds to the start so the
				    // SequenceInputStream below replays them before the rest of the stream.
				    ba.reset();
				    fr.stream = ba;
				}
				finalRet = fr;
				if (fr.charset.length() == 0) {
					logger.fine("Unable to find content type of html from the start of html document at url " + sUrl);
					fr.charset = "UTF-8";
				}
			}  else {
				finalRet = new FetchResult();
				finalRet.charset = "UTF-8";
			}
			
			charset = finalRet.charset;
			if (finalRet.stream != null) {
				in = new SequenceInputStream(finalRet.stream, in);
			}
		}
	
		try {
			// An unsupported charset name makes this constructor throw, and the text is then read
			// as UTF-8.
			rdr = new InputStreamReader(in, charset);
		} catch (UnsupportedEncodingException e) {
			logger.info("Unsupported Encoding '" + charset + "' reverting to '" + "UTF-8" + "' on page '" + sUrl + "' " + e.toString() + "'. This could be an error on the site or you may need to install an additional language pack.");
			rdr = new InputStreamReader(in, "UTF-8");
		}
		drainReader(rdr, sb);	
			
		return sb.toString();
	}

	/**
	 * Returns the smallest entry that is not -1, or Integer.MAX_VALUE when the list is empty or
	 * every entry is -1.
	 */
	public static int minValidIndex(LinkedList indexes) {
		int min = Integer.MAX_VALUE;
		
		for (Iterator it = indexes.iterator(); it.hasNext();) {
				Integer l = (Integer) it.next();
				if (l.intValue() != -1 && l.intValue() < min)
					min = l;
		}
		
		return min;
	}


	public static String extractCharset(String contentType)
	{
		String header_charset = contentType == null ? "" : contentType.toLowerCase();
		String tag = "charset="; // We're only interested in the charsets here
		int idx; // The last charset specifier is used
		String newCharset = "";
		// For "text/html; charset=ISO-8859-1" the text after the last charset= runs to the first
		// ';', '"' or the end, giving "iso-8859-1"; with no charset= or a null type the result is
		// "".
		if ((idx = header_charset.lastIndexOf(tag)) != -1) {
			int charset_start = idx + tag.length();
			LinkedList indexes = new LinkedList();
			indexes.add(new Integer(header_charset.indexOf(";", charset_start)));
			indexes.add(new Integer(header_charset.indexOf("\"", charset_start)));
			// Adding the length means an end is found even when no terminator follows.
			indexes.add(new Integer(header_charset.length()));
			int charset_end = minValidIndex(indexes);
			if (charset_end != -1)
				newCharset = header_charset.substring(charset_start, charset_end);
			else
				newCharset = "";
		}
		return newCharset;
	}


	
	public static void drainReader(InputStreamReader rdr, StringBuffer sb) throws IOException {
		int n;
		final int buf_size = 1000;
		char[] buf = new char[buf_size];
		// Reads up to 1000 chars at a time until the end of the stream, appending each chunk.
		while ((n = rdr.read(buf)) != -1) {
			sb.append(buf,0,n);
		}
	}

	public static ByteArrayInputStream peekHtmlHead(Logger logger, InputStream in) throws IOException {
		ByteArrayInputStream ba = null;
		final int peek_k_bytes = 512;
		int offset = 0;
		byte[] header_buf = new byte[peek_k_bytes];
		int n;
		// One read may return fewer bytes, so reading goes on until 512 bytes are held or the
		// stream ends, leaving the stream positioned just after them.
		while (offset < peek_k_bytes && (n = in.read(header_buf, offset, peek_k_bytes-offset)) != -1) {
			offset += n;
		}
		logger.fine("Read " + offset + " bytes");
		if (offset != -1) {
			ba = new ByteArrayInputStream(header_buf, 0, offset);
		} 
		return ba;
	}

}
