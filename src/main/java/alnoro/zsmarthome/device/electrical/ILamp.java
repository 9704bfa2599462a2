/*
 * Empty marker interface for lamp devices; it declares no members.
 */
package alnoro.zsmarthome.device.electrical;

public interface ILamp{	
}
