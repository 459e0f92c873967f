/*
 * Detects a byte order mark at the start of a stream without consuming it. The constructor reads
 * up to four bytes, matches them against the UTF-32, UTF-8 and UTF-16 marks, records the result in
 * bomType and pushes every read byte back. Reads then begin at the first byte again unless skipBom
 * is called first, which drops the mark's bytes once. Every other InputStream method delegates to
 * the pushback stream.
 */
package seo.spider.urllist;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * An InputStream over the readable bytesequence starting at the first byte after
 * the BOM sequence.
 * 
 */
public final class BomInputStream extends InputStream {

	private final PushbackInputStream stream;
    
	final BomType bomType;
	private boolean bomSkipped = false;
	
	/**
	 * Creates an instance of the BomInputStream.
	 * @param inputStream an InputStream containing a BOM.
	 * @throws IOException
	 */
	public BomInputStream(InputStream inputStream) throws IOException {
		if (inputStream == null) {
			throw new NullPointerException("invalid input stream: null is not allowed");
		}
		
		// A pushback capacity of four matches the longest mark, so all probed bytes can be
		// returned.
		stream = new PushbackInputStream(inputStream, 4);
		
		byte[] bomBuffer = new byte[4]; 
		int read = stream.read(bomBuffer);
		
		BomType resolvedBomType = BomType.NONE;
		
		// Cases fall through from longer to shorter marks when no match breaks out. An empty
		// stream gives -1, matches no case and stays NONE.
		switch(read) {
			
			case 4 :
				// UTF-32LE is tested before UTF-16LE because FF FE 00 00 also starts with the
				// UTF-16LE mark FF FE.
				if ((bomBuffer[0] == (byte)0xFF) && (bomBuffer[1] == (byte)0xFE) && (bomBuffer[2] == (byte)0x00) && (bomBuffer[3] == (byte)0x00)) {
					resolvedBomType = BomType.UTF_32LE;
					break;
				}
				
				if ((bomBuffer[0] == (byte)0x00) && (bomBuffer[1] == (byte)0x00) && (bomBuffer[2] == (byte)0xFE) && (bomBuffer[3] == (byte)0xFF)) {
					resolvedBomType = BomType.UTF_32BE;
					break;
				}
				
			case 3 :
				if ((bomBuffer[0] == (byte)0xEF) && (bomBuffer[1] == (byte)0xBB) && (bomBuffer[2] == (byte)0xBF)) {
					resolvedBomType = BomType.UTF_8;
					break;
				}
				
			case 2 :
				if ((bomBuffer[0] == (byte)0xFF) && (bomBuffer[1] == (byte)0xFE)) {
					resolvedBomType = BomType.UTF_16LE;
					break;
				}
				
				if ((bomBuffer[0] == (byte)0xFE) && (bomBuffer[1] == (byte)0xFF)) {
					resolvedBomType = BomType.UTF_16BE;
					break;
				}
		};
		
		this.bomType = resolvedBomType;
		
		if (read > 0) {
			// push all read bytes back into the stream
			stream.unread(bomBuffer, 0, read);
		}
	}
	
	/**
	 * Skips the BOM-section of the stream, if there is a BOM.
	 * @throws IOException
	 */
	public synchronized BomInputStream skipBom() throws IOException {
		if (!bomSkipped) {
			// Skips as many bytes as the detected type's mark holds, and the flag makes repeat
			// calls do nothing.
			stream.skip(this.bomType.bom.length);
			bomSkipped = true;
		}
		return this;
	}
	
	@Override
	public int read() throws IOException {
		return stream.read();
	}

	@Override
	public int read(byte b[]) throws IOException {
        return stream.read(b, 0, b.length);
    }

    @Override
	public int read(byte b[], int off, int len) throws IOException {
        return stream.read(b, off, len);
    }

    @Override
	public long skip(long n) throws IOException {
        return stream.skip(n);
    }

    @Override
	public int available() throws IOException {
        return stream.available();
    }

    @Override
	public void close() throws IOException {
        stream.close();
    }

    @Override
	public synchronized void mark(int readlimit) {
        stream.mark(readlimit);
    }

    @Override
	public synchronized void reset() throws IOException {
        stream.reset();
    }

    @Override
	public boolean markSupported() {
        return stream.markSupported();
    }
}
