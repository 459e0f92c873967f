package seo.spider.urllist;

/**
 * The byte order marks a BomInputStream recognises, NONE when the stream has none.
 */
enum BomType {

	NONE(),
	UTF_8(0xEF, 0xBB, 0xBF),
	UTF_16LE(0xFF, 0xFE),
	UTF_16BE(0xFE, 0xFF),
	UTF_32LE(0xFF, 0xFE, 0x00, 0x00),
	UTF_32BE(0x00, 0x00, 0xFE, 0xFF);

	final byte[] bom;

	BomType(int... bytes) {
		bom = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			bom[i] = (byte) bytes[i];
		}
	}
}
