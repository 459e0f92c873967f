package seo.spider.auth;

/**
 * Receives the user name and password entered in the authentication prompt.
 */
public interface CredentialsReceiver {

	void setUsername(String pUserName);

	void setPassword(String pPassword);

}
