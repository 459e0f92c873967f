/*
 * Keeps one InboundLinkEntry per URL string for a ResultsStore owner, creating each entry on first
 * lookup.
 */
package seo.spider.results;

import java.util.HashMap;
import java.util.Map;

public final class InboundLinksDatabase {
	final ResultsStore owner;
	final Map entries;
	
	public InboundLinksDatabase(ResultsStore owner) {
		this.owner = owner;
		entries = new HashMap();
	}
	
	/**
	 * Get-or-create: an unknown URL gets an empty entry stored under it, so callers can add links
	 * without a null check.
	 */
	InboundLinkEntry entryFor(String url) {
		InboundLinkEntry entry = (InboundLinkEntry) entries.get(url);
		if (entry == null) {
			entry = new InboundLinkEntry();
			entries.put(url, entry);	
		}
		
		return entry;
	}
	
	@Override
	public final String toString() {
		return "SpiderInboundlLinksDatabase [mInboundLinkDB=" + entries + "]";
	}
}
