package seo.spider.spider;

/**
 * Error text for onSaveFailed. SavingState fills it from the exception's toString.
 */
public final class ErrorUpdateData {

	public String message;
	
	public ErrorUpdateData(String msg){
		this.message = msg;
	}
}
