package seo.spider.csv;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Writes CSV to a file in the supplied location
 *  
 * 
 */
public final class CsvWriter implements Closeable {
	private final String filePath;
	
	public BufferedWriter writer;

	public CsvWriter(String filePath) throws FileNotFoundException, UnsupportedEncodingException {
		this.filePath = filePath;

		// Opening here creates or truncates the file at once.
		OutputStreamWriter output = new OutputStreamWriter(
				new FileOutputStream(this.filePath), "UTF-8");
		writer = new BufferedWriter(output);
	}

	/**
	 * Writes a file unique header line with BOM encoding
	 * @param line
	 * @throws IOException
	 */
	public void writeBomLine(String line) throws IOException {
		// U+FEFF is written as the UTF-8 BOM. It only works as the very first write.
		writer.write("\uFEFF");

		writer.write(line);

		writer.newLine();
	}

	public void writeCsvRow(List list) throws IOException {
		for (Object i : list) {
			// surround with double quotes
			writer.write("\"" + ((String) i).replace("\"", "\"\"") + "\",");
		}

		writer.newLine();
	}

	public void close() throws IOException {
		// close flushes first, and a second close does nothing
		writer.close();
	}
}
