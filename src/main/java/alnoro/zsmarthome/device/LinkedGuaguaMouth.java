/*
 * A linked device that also holds a speak count, stored as given.
 */
package alnoro.zsmarthome.device;

public class LinkedGuaguaMouth extends LinkedDevice {

	private int speakCount;

	public int getSpeakCount() {
		return speakCount;
	}

	public void setSpeakCount(int speakCount) {
		this.speakCount = speakCount;
	}

}
