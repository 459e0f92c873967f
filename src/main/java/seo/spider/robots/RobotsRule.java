package seo.spider.robots;

import java.util.regex.Pattern;

/**
 * Stores a single robots rule such as a Disallow or Allow rule
 *
 */
public final class RobotsRule {

	
	String regex;
	String path;
	int lineNo;
	
	public RobotsRule(int lineNo, String path) {
		this.lineNo = lineNo;
		this.path = path;
		regex = toRegex(path);
	}


	/**
	 * Builds an anchored regex: each '*' matches any run of characters, a trailing '$' pins the
	 * end, otherwise it is a prefix match. Example: "/a*b$" gives (?s)^\Q/a\E.*\Qb\E$.
	 */
	private static String toRegex(String path) {
		boolean hasDollar = path.endsWith("$");
		if (hasDollar)
			path = new String(path.substring(0, path.length()-1));
		
		// (?s) lets .* also match across line breaks in the url.
		String newRegex = "(?s)^";
		String[] parts = path.split("\\*", -1);

		for (int i=0;i<parts.length;++i) {
			String str = parts[i];
			newRegex += Pattern.quote(str);
			if (i != parts.length - 1)
				newRegex += ".*"; // Look for anything in between the quoted bits
		}
		if (hasDollar)
			newRegex += "$"; // Find exact match rather than prefix
		else
			newRegex += ".*"; // Find a prefix, suffix thing
		return newRegex;
	}
	
	public final String toString() {
		return "line '" + lineNo + "', '" + path + "' + mRegex '" + regex + "'";
	}

}
