/*
 * One custom search filter over page HTML: a mode index into MODES and a text compiled as a
 * regular expression. applyFilter returns a match count in Contains mode and a 0-or-1 flag in Does
 * Not Contain mode.
 */
package seo.spider.config;

import java.io.Serializable;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpiderCustomFilter implements Serializable {

	private static final Logger LOGGER = Logger.getLogger(SpiderCustomFilter.class.getName());	
	
	private static final long serialVersionUID = 1L;

	public static final String[] MODES = new String[] {"Contains","Does Not Contain"};
	
	private int mMode = 0;
	private String mText = "";
	
	public SpiderCustomFilter() {
		
	}
	
	public final void setMode(int mode) {
		this.mMode = mode;
	}
	
	public final int getMode() {
		return this.mMode;
	}
	
	
	public final void setText(String text) {
		this.mText = text;
	}
	
	public final String getText() {
		return this.mText;
	}
	
	public final int applyFilter(String html) {
		int count = 0;
		
		// Empty text skips matching entirely, so both modes report 0.
		if(this.mText.length() > 0) {
			switch(this.mMode) {
				case 0:
					// count all matches of the lower-cased pattern in the html
					count = this.countMatches(html);
					break;
				case 1:
					// return 1 if the pattern does not match the html
					count = this.checkNotContains(html);
					break;
				default:
					LOGGER.warning("Unknown Custom Filter mode:" + mMode);
			}
		}
		
		return count;
	}
	
	public String toString() {
		return "SpiderCustomFilter [" +
				"mMode=" + SpiderCustomFilter.MODES[this.mMode] +
				", mText=" + this.mText +
				"]";
	}
	
	private int countMatches(String html) {
		int count = 0;
		
		try {
			// Only the pattern is lower-cased, and the html is matched as passed in. For example,
			// text Foo against html foo foo counts 2.
			Pattern p = Pattern.compile(mText.toLowerCase());
			
			Matcher matcher = p.matcher(html);
			while(matcher.find()) {
				++count;
			}
		} catch(Exception e) {
			LOGGER.warning(e.toString());
		}
		
		return count;
	}
	
	private int checkNotContains(String html) {
		int count = 0;
		
		try {
			Pattern p = Pattern.compile(mText.toLowerCase());
			
			Matcher matcher = p.matcher(html);
			if(!matcher.find()) {
				count = 1;
			}
		} catch(Exception e) {
			// As in countMatches, an invalid pattern yields 0, the same result as when the text is
			// found.
			LOGGER.warning(e.toString());
		}
		
		return count;
	}

}
