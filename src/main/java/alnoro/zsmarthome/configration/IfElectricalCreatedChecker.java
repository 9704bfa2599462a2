/*
 * Looks up existing device instances so that links refer to the same object already held by a
 * HomeMaster or a LinkageMaster.
 */
package alnoro.zsmarthome.configration;

import alnoro.zsmarthome.HomeMaster;
import alnoro.zsmarthome.device.Device;
import alnoro.zsmarthome.device.LinkedDevice;
import alnoro.zsmarthome.linkage.LinkageMaster;
import alnoro.zsmarthome.linkage.Scene;

/**
 * 该类包含对HomeMaster和LinkageMaster对象检查他们里面是否已经有相同的电器存在方法<br>
 * 在报警器里的触发电器要调用这边方法检查一下，如有则应用同一个对象实例
 *
 */
public class IfElectricalCreatedChecker
{
	/**
	 * 如果该实体在home里已存在，则返回该实例对象<br>
	 * 如果不存在则返回null；home为空时返回传入的对象
	 * @param hm
	 * @param device
	 * @return 已存在的实例、传入的实例或者null
	 */
	public static Device checkIfElectricalInHomeMaster(HomeMaster hm, Device device)
	{
		//home还没初始化
		if(hm == null)
		{
			// With no HomeMaster the caller's device is used as is; otherwise an unmatched device
			// yields null.
			return device;
		}
		
		Device dev = HomeMaster.getEqulasDevice(device, hm.getHouseKeeper().getListDevice());
		if(dev != null)
		{	
			return dev;
		}
		
		return null;
	}
	
	
	/**
	 * Scenes are searched before timings, and the first linked device equal to the argument wins;
	 * unlike the HomeMaster check, no match returns the argument itself, never null.
	 */
	public static Device checkIfElectricalInLinkageMaster(Device electrical, LinkageMaster linkageMaster)
	{
		//scene
		for(Scene scene : linkageMaster.getSceneHelper().getListScene() )
		{
			for(LinkedDevice linkedEle : scene.getTrigger().getListLinkedDevice())
			{
				if(linkedEle.getDevice().equals(electrical))
				{
					return linkedEle.getDevice();
				}
			}
		}
		
		//timing
		for(Scene timing : linkageMaster.getTimingHelper().getListScene())
		{
			for(LinkedDevice linkedEle : timing.getTrigger().getListLinkedDevice())
			{
				if(linkedEle.getDevice().equals(electrical))
				{
					return linkedEle.getDevice();
				}
			}
		}
		
		return electrical;
	}
	
}
