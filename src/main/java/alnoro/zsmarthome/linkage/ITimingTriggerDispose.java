/*
 * Callback that TimingChecker calls with each Timing that checkTime reports as fired.
 */
package alnoro.zsmarthome.linkage;

public interface ITimingTriggerDispose {
	public void excuteTriggeredTiming(Timing t);
}
