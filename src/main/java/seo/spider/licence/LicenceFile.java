package seo.spider.licence;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Logger;

import seo.spider.util.AppDataDir;

/**
 * This class deals with reading and creating the user licence file.
 * 
 * The licence file is stored in platform independent location.
 * 
 */
public class LicenceFile {
	
	private static final Logger logger = Logger.getLogger(LicenceFile.class.getName());
	
	/**
	 * path of the licence file
	 */
	private String mLicenceFilePath;

	
	/**
	 * Constructor
	 */
	public LicenceFile(){
		AppDataDir dataDir = new AppDataDir();
		mLicenceFilePath = AppDataDir.getDataDirPath() + System.getProperty("file.separator") + "licence.txt";
		logger.info("Licence file location is: " + mLicenceFilePath);
	}
	
	/**
	 * save the data to the licence file
	 * 
	 * @param licence - licence object containing the data to write to the file
	 * @return whether the licence was saved or not
	 */
	public final LicenceResult saveLicence(LicenceDetails licence){
		LicenceResult result = new LicenceResult(true, "");
		try {
			BufferedWriter out = new BufferedWriter(new FileWriter(new File(mLicenceFilePath)));
			out.write(licence.name.trim());// do lineBreak!
			out.newLine();
			out.write(licence.key.trim());
			out.close();
		} catch (IOException e) {
			logger.warning("Failed to write licence file, " + e.toString());
			result = new LicenceResult(false, e.getMessage());
		}
		return result;
	}
	
	/**
	 * load the data to the licence file
	 * 
	 * @return licence - licence object created with the data from the file
	 */
	public final LicenceDetails loadLicence(){
		LicenceDetails licence = new LicenceDetails();
		try {
			BufferedReader in = new BufferedReader(new FileReader(new File(mLicenceFilePath)));
			String username = in.readLine();
			if(null != username){
				licence.name = username;
			}
			String key = in.readLine();
			if(null != key){
				licence.key = key;
			}
			in.close();
		} catch (FileNotFoundException e) {
			logger.fine("Licence file '" + mLicenceFilePath + "'  does not exist");
		} catch (IOException e) {
			logger.warning("Failed to read licence file, " + e.toString());
		}
		return licence;
	}
}
