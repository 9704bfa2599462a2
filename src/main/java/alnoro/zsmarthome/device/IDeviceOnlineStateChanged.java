/*
 * Callback for online-state changes, either overall or for one device.
 */
package alnoro.zsmarthome.device;

public interface IDeviceOnlineStateChanged {

	public void changed();
	
	public void changed(Device dev);

}
