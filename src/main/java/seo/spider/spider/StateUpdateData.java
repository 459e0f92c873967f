/*
 * Carries a text message plus optional completed and total counts, which SavingState sends for
 * each seed URL and each page.
 */
package seo.spider.spider;

/**
 * A status message for onFileProgress. Only the three-argument form carries progress counts.
 */
public final class StateUpdateData {

	public String message;
	public int completed;
	public int total;
	/**
	 * Lets a receiver tell a plain message apart from "0 of 0" progress, since both leave the
	 * counts at zero.
	 */
	public boolean hasProgress;	
	
	public StateUpdateData(String msg, int completed, int total) {
		this.message = msg;
		this.completed = completed;
		this.total = total;
		this.hasProgress = true;
	}
	
	public StateUpdateData(String msg){
		this.message = msg;
		this.completed = 0;
		this.total = 0;
		this.hasProgress = false;
	}

	@Override
	public final String toString() {
		return "SpiderStateStoreUpdateData [mCompleted=" + this.completed
				+ ", mTotal=" + this.total + "]";
	}

}
