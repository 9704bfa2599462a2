/*
 * Single-method contract for an object that can be executed.
 */
package alnoro.zsmarthome.device.collector;

public interface ITriggerAble {
    public void execute();
}
