/*
 * Immutable x,y pair whose only output is toString, so Local(12, 40) prints 12,40.
 */
package alnoro.zsmarthome.device.electrical;

/**
 * 按钮在遥控器布局上的位置，文本形式为 x,y
 */
public class Local {
	private int x;
	private int y;

	public Local(int x, int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public String toString() {
		return x + "," + y;
	}
}
