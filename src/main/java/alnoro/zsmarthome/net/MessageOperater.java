/*
 * Empty class with only a no-argument constructor and no state.
 */
package alnoro.zsmarthome.net;

public class MessageOperater {

	public MessageOperater() {
		super();
	}
}
