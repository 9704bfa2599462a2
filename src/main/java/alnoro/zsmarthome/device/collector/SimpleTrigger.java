package alnoro.zsmarthome.device.collector;

/**
 * 简单的触发器,触发之后的动作,没有Trigger那么复杂
 *
 */
public class SimpleTrigger extends Trigger {

}
