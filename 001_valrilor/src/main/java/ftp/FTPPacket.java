package ftp;

import java.io.Serializable;

/**
 * One packet of a file: the file's name and size, where the packet starts, its bytes and
 * whether it is the last.
 */
public class FTPPacket implements Serializable {
	private String filename;
	private int size;
	private int offset;
	private byte[] data;
	private boolean eof;

	public FTPPacket(String filename, int size, int offset, byte[] data, boolean eof) {
		this.filename = filename;
		this.size = size;
		this.offset = offset;
		this.data = data;
		this.eof = eof;
	}

	public String getFilename() { return filename; }

	public int getSize() { return size; }

	public int getOffset() { return offset; }

	public byte[] getData() { return data; }

	public boolean isEOF() { return eof; }
}
