/*
 * Declares one method that returns an implementor's coding string.
 */
package alnoro.zsmarthome;

public interface IHome {
	/**
	 * 获取编码
	 */
	public String getCoding();
}
