/*
 * Builds the fixture home the way an app would: default tables first, then the 客厅 address,
 * controller 0001 with one lamp, and a door sensor, each filed through HomeMaster.addDevice. The
 * lamp is put on its controller before the controller is filed, and filing the controller is
 * enough for the lamp to show up in the home's controllable lists.
 */
package alnoro.zsmarthome;

import alnoro.zsmarthome.address.Address;
import alnoro.zsmarthome.address.AddressAssistent;
import alnoro.zsmarthome.address.AddressCodes;
import alnoro.zsmarthome.device.DefaultController;
import alnoro.zsmarthome.device.Device;
import alnoro.zsmarthome.device.DeviceAssistent;
import alnoro.zsmarthome.device.DeviceCodes;
import alnoro.zsmarthome.device.LinkedDevice;
import alnoro.zsmarthome.device.collector.AlarmDevice;
import alnoro.zsmarthome.device.electrical.Electrical;
import alnoro.zsmarthome.device.electrical.ElectricalAssistent;
import alnoro.zsmarthome.device.electrical.ElectricalCodes;

/** Test home as an app builds it: default tables, a B1 controller in 客厅 with a lamp, a door sensor. */
public class TestHome {
	public final User user = new User();
	public final HomeMaster hm = user.getHomeMaster();
	public final Address room;
	public final DefaultController ctrl;
	public final Electrical lamp;
	public final AlarmDevice door;

	public TestHome() {
		// Names asserted in the tests, such as 客厅, 两控0001 and 灯, come from the tables this fills.
		new DefaultConfigIniter().initDefaultConfig();
		room = AddressAssistent.getAddress(AddressCodes.LIVING_ROOM, hm);
		ctrl = (DefaultController) DeviceAssistent.getDevice(room, DeviceCodes.TWO_STATE, "0001");
		lamp = ElectricalAssistent.getElectrical(user, ctrl, ElectricalCodes.LAMP);
		ctrl.add(lamp);
		hm.addDevice(ctrl);
		door = (AlarmDevice) add(DeviceCodes.DOOR_SENSOR);
	}

	/** Adds a device of this code, number 0001, in 客厅. */
	public Device add(String code) {
		Device device = DeviceAssistent.getDevice(room, code, "0001");
		hm.addDevice(device);
		return device;
	}

	/**
	 * The action is a code string; for example 3 on the lamp yields order CB10001:31 when a scene
	 * starts.
	 */
	public static LinkedDevice link(Device device, String action) {
		LinkedDevice ld = new LinkedDevice();
		ld.setDevice(device);
		ld.setAction(action);
		return ld;
	}
}
