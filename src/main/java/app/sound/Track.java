/*
 * One music track of MusicPlayer: a resource file name and a priority. An embedded track keeps
 * its bytes in memory once loaded; the others are streamed from the jar on each play. A track
 * marked looping repeats without end (the background track).
 */
package app.sound;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Track {
	String fileName;
	int priority;
	private MusicPlayer owner;
	private boolean embedded;
	private boolean looping;
	private boolean loaded;
	private byte[] data;

	public Track(MusicPlayer owner, String fileName, boolean embedded) {
		this.owner = owner;
		this.fileName = fileName;
		this.embedded = embedded;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	/** Checks that the resource is there and reads an embedded track's bytes. */
	public void load() throws IOException {
		InputStream in = owner.getClass().getResourceAsStream("/" + fileName);
		if (in == null) {
			return;
		}
		if (embedded) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[512];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			data = out.toByteArray();
		}
		in.close();
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public boolean isEmbedded() {
		return embedded;
	}

	public byte[] getData() {
		return data;
	}

	static boolean isLooping(Track track) {
		return track.looping;
	}
}
