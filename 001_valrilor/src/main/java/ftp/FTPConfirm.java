package ftp;

import java.io.Serializable;

/**
 * Confirms the packets of a file received so far: the next packet starts at offset.
 */
public class FTPConfirm implements Serializable {
	private String filename;
	private int offset;
	private int size;
	private int code;

	public FTPConfirm(String filename, int offset, int size, int code) {
		this.filename = filename;
		this.offset = offset;
		this.size = size;
		this.code = code;
	}

	public String getFilename() { return filename; }

	public int getOffset() { return offset; }

	public int getSize() { return size; }
}
