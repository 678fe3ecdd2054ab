package helliker.id3;

import java.io.File;
import java.io.IOException;

import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;

/**
 * Stand-in for the helliker.id3 library's MP3File: an mp3 file's artist, title and comment
 * tags, read and written by the mp3agic library (an ID3v2 tag; ID3v1 values are read when the
 * file has no ID3v2 tag).
 */
public class MP3File {

	private String filename;
	private Mp3File mp3;
	private ID3v2 tag;

	public MP3File(String filename) throws IOException {
		this.filename = filename;
		try {
			mp3 = new Mp3File(filename);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(filename + ": " + e.getMessage());
		}
		if (mp3.hasId3v2Tag()) {
			tag = mp3.getId3v2Tag();
		} else {
			tag = new ID3v24Tag();
			if (mp3.hasId3v1Tag()) {
				tag.setArtist(mp3.getId3v1Tag().getArtist());
				tag.setTitle(mp3.getId3v1Tag().getTitle());
				tag.setComment(mp3.getId3v1Tag().getComment());
			}
		}
	}

	public String getArtist() { return text(tag.getArtist()); }

	public String getTitle() { return text(tag.getTitle()); }

	public String getComment() { return text(tag.getComment()); }

	public void setComment(String comment) { tag.setComment(comment); }

	/** Writes the tags into the file. */
	public void writeTags() throws IOException {
		mp3.setId3v2Tag(tag);
		File saved = new File(filename + ".tmp");
		try {
			mp3.save(saved.getPath());
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(filename + ": " + e.getMessage());
		}
		if (!saved.renameTo(new File(filename)))
			throw new IOException("could not replace " + filename);
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}
}
