/*
 * Trigger subclass that adds one double threshold value with a plain getter and setter.
 */
package alnoro.zsmarthome.device.collector;

public class ClimateTrigger extends Trigger {
	private double triggerValue;

	public double getTriggerValue() {
		return triggerValue;
	}

	public void setTriggerValue(double triggerValue) {
		this.triggerValue = triggerValue;
	}

}
