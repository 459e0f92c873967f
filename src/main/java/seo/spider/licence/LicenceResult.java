package seo.spider.licence;

/**
 * This class is a store for the result of trying to save a licence.
 */
public final class LicenceResult{
	
	/**
	 * whether the licence was saved or not
	 */
	public final boolean valid;
	
	/**
	 * descriptive string to explain the result
	 * 
	 * if valid == true then this will be bland
	 * if valid == false then it should indicate the reason of failure though may just be generic
	 */
	public final String message;
	
	/**
	 * constructor
	 * @param valid - whether the licence was saved or not
	 * @param message - descriptive string to explain the result
	 */
	public LicenceResult(boolean valid, String message){
		this.valid = valid;
		this.message = message;
	}
	
}
