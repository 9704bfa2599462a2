/*
 * Control modes; Device appends the numeric code to SET_MODEL commands.
 */
package alnoro.zsmarthome.device;

public enum EDeviceModel {
	LOCAL(1), REMOTE(2);

	public int code;

	private EDeviceModel(int code) {
		this.code = code;
	}
}
