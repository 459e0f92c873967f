/*
 * Picks the rule set for the first name in matchList that robotsFile has, comparing
 * case-insensitively; rules stays null when none match, which RobotsManager.deliver treats as
 * allowed.
 */
package seo.spider.robots;

import java.util.Iterator;
import java.util.LinkedList;

public final class RobotsLookup {
	
	private final RobotsTxt robotsFile;
	
	RobotRules rules =  null;
	
	public RobotsLookup(RobotsTxt robotsFile, LinkedList/*<String>*/ matchList) {
		this.robotsFile = robotsFile;
		selectRules(matchList);
	}
	

	private void selectRules(LinkedList/*<String>*/ matchList) {
		for (Iterator it = matchList.iterator(); it.hasNext();) {
			String name = (String)it.next();
			rules = robotsFile.findRulesFor(name);
			if (rules != null)
				break;
		}
	}

}
