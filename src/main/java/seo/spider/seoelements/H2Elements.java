/*
 * Heading element group labelled H2 that takes each page's H2 headings, with HeadingColumns stores
 * from H2StoreFactory.
 */
package seo.spider.seoelements;

import java.util.List;

import seo.spider.data.SpiderData;

public final class H2Elements extends HeadingElements {

	public H2Elements() {
		super("H2", new H2StoreFactory());
	}
	
	@Override
	protected final List findMatches(SpiderData src) {
		return src.getH2s();
	}
}
