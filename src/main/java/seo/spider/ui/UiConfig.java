package seo.spider.ui;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import seo.spider.config.ConfigFileStore;

/**
 * UI preferences kept in the ConfigFileStore: the open/save directory and recent-entry lists
 * stored as numbered keys.
 */
public final class UiConfig {

	private static final int RECENT_LIST_LENGTH = 10;

	private ConfigFileStore dataStore;

	public Refreshable refresher;

	public UiConfig(final ConfigFileStore aDataStore) {
		this.dataStore = aDataStore;
		this.refresher = null;
	}

	/**
	 * 
	 * @return the stored open/save directory, or the user.home property if
	 *         none is stored
	 */
	public final String getOpenSaveDir() {
		// With no stored value and no user.home property, this is an empty string.
		String value = dataStore.getString("ui.open_save_dir", System.getProperty("user.home", ""));
		return value;
	}

	/**
	 * 
	 * @param val
	 *            the open/save directory to store
	 */
	public final void setOpenSaveDir(final String val) {
		this.dataStore.setString("ui.open_save_dir", val);
	}

	/**
	 * 
	 * @return the recent crawls
	 */
	public final List getRecentCrawls() {
		List recentCrawls = loadRecentList(RECENT_LIST_LENGTH, "ui.recent_crawl_");
		return recentCrawls;
	}

	/**
	 * 
	 * @param recentFileName
	 *            file name to add to the recent file list
	 */
	public final void addRecentFile(final String recentFileName) {
		List recentFiles = getRecentFiles();
		addRecentEntry(recentFiles, RECENT_LIST_LENGTH, recentFileName);
		saveRecentList(recentFiles, "ui.recent_file_");
		this.refresher.refresh();
	}

	/**
	 * 
	 * @return the recent files
	 */
	public final List getRecentFiles() {

		List recentFiles = loadRecentList(RECENT_LIST_LENGTH, "ui.recent_file_");

		return recentFiles;
	}

	@Override
	public final String toString() {
		return "UIConfig [" + "getOpenSaveDir()=" + getOpenSaveDir() + "]";
	}

	/**
	 * Writes entries to base0, base1, and so on. Slots past the list's size are left as they were.
	 */
	void saveRecentList(final List recentEntries, final String base) {
		int i = 0;
		for (Iterator it = recentEntries.iterator(); it.hasNext();) {
			String crawl = (String) it.next();
			this.dataStore.setString(base + i, crawl);
			i++;
		}
	}

	/**
	 * Moves the target to the front. A duplicate is moved, not added twice, and the list is capped
	 * at RECENT_LIST_LENGTH. Example: with 10 entries, adding a new name gives 11 and the oldest
	 * is dropped.
	 */
	static void addRecentEntry(final List recentEntryList, final int maxLength, final String target) {
		int loc = recentEntryList.indexOf(target);
		if (loc != -1) {
			recentEntryList.remove(loc);
		}
		recentEntryList.add(0, target);
		if (recentEntryList.size() > RECENT_LIST_LENGTH) {
			// drop the oldest entry
			recentEntryList.remove(recentEntryList.size() - 1);
		}
	}

	/**
	 * Reset a recent list, removing all entries.
	 * 
	 * @param numEntries
	 *            Not used
	 * @param base
	 */
	public void clearRecentList(final int numEntries, final String base) {
		for (int i = 0; i < 10; i++) {
			String key = base + i;
			// An empty value marks a free slot, which loadRecentList skips.
			this.dataStore.setString(key, "");
		}
	}

	/**
	 * Reads slots 0 to 9 in order, so index 0 is the most recent. Empty slots are skipped, so gaps
	 * collapse.
	 */
	private List loadRecentList(final int numEntries, final String base) {
		List recentEntryList = new LinkedList();
		for (int i = 0; i < 10; i++) {
			String key = base + i;
			String val = this.dataStore.getString(key, "");
			if (val.length() > 0) {
				recentEntryList.add(val);
			}
		}
		return recentEntryList;
	}
}
