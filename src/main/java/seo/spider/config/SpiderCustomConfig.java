/*
 * Keeps ten custom filters, created empty in the constructor and padded back up to ten after
 * deserialization, so getFilter works for indexes 0 to 9.
 */
package seo.spider.config;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Vector;

public class SpiderCustomConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private Vector mFilters = new Vector(10);
	
	public SpiderCustomConfig() {
		for(int i = 0; i < 10; i++) {
			this.mFilters.add(new SpiderCustomFilter());
		}
	}
	
	private void readObject(ObjectInputStream in) throws IOException,ClassNotFoundException {
		in.defaultReadObject();
		
		// make sure we have 10 filters
		for(int i = mFilters.size(); i < 10; i++) {
			this.mFilters.add(new SpiderCustomFilter());
		}
	}
	
	public final SpiderCustomFilter getFilter(int index) {
		return (SpiderCustomFilter)this.mFilters.get(index);
	}
	
	public String toString() {
		return "SpiderCustomConfig [" +
				"mFilters=" + mFilters +
				"]";
	}

	
	
}
