/*
 * Serializable bundle of per-filter URL lists keyed by filter name, plus the count of checked
 * pages.
 */
package seo.spider.seoelements;

import java.io.Serializable;
import java.util.HashMap;

public class CustomSEOElementPersistableState implements Serializable {
	private static final long serialVersionUID = 1L;	
	
	//
	// Results
	//
	
	public HashMap mMap = new HashMap();
	public int mAllCount;

}
