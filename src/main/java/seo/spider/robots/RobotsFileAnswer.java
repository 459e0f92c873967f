package seo.spider.robots;

/**
 * Delivery class for the answer to a robots.txt query
 * 
 */
public final class RobotsFileAnswer {

	/**
	 * reason is "" when no rules apply to the agent, and "Not Disallowed" when rules exist but
	 * none matched.
	 */
	final boolean allowed;
	final String reason;


	public RobotsFileAnswer(boolean allowed, String reason) {
		this.allowed = allowed;
		this.reason = reason;
	}

	public final String toString() {
		return "RobotsFileAnswer [mAllowed=" + allowed + ", mReason="
				+ reason + "]";
	}
}
