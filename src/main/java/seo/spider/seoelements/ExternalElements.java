/*
 * Resource element group for non-internal URLs; accepts selects them and ExternalStoreFactory
 * supplies MetaColumns stores.
 */
package seo.spider.seoelements;

import seo.spider.data.SpiderData;

public final class ExternalElements extends ResourceElements {
	
	public ExternalElements() {
		super(new ExternalStoreFactory());
	}
	
	@Override
	public final boolean accepts(SpiderData page) {
		return !page.isInternal();
	}
		
	@Override
	public final String getLabel() {	
		return "External";
	}
	
	@Override
	public final String describe(String name) { 
		return "External URI";
	}
}
