/*
 * Round-trips the home's XML files through a temporary root: each test builds or hand-writes
 * state, saves it with FileHelper and reads it back into fresh objects, checking that links point
 * at the restored devices rather than the originals. Missing attributes, a missing root directory
 * and a reset scene file each fall back to defaults instead of failing.
 */
package alnoro.zsmarthome.configration;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import alnoro.zsmarthome.FileHelper;
import alnoro.zsmarthome.HomeMaster;
import alnoro.zsmarthome.SystemConfig;
import alnoro.zsmarthome.TestHome;
import alnoro.zsmarthome.User;
import alnoro.zsmarthome.address.AddressAssistent;
import alnoro.zsmarthome.device.DefaultController;
import alnoro.zsmarthome.device.Device;
import alnoro.zsmarthome.device.DeviceAssistent;
import alnoro.zsmarthome.device.DeviceCodes;
import alnoro.zsmarthome.device.EDeviceModel;
import alnoro.zsmarthome.device.GuaGuaMouth;
import alnoro.zsmarthome.device.LinkedDevice;
import alnoro.zsmarthome.device.LinkedGuaguaMouth;
import alnoro.zsmarthome.device.collector.AlarmDevice;
import alnoro.zsmarthome.device.collector.AlarmDeviceAndStyle;
import alnoro.zsmarthome.device.collector.CompoundSecurity;
import alnoro.zsmarthome.device.collector.EAlarmStyle;
import alnoro.zsmarthome.device.collector.SecurityConfig;
import alnoro.zsmarthome.device.collector.SecurityModel;
import alnoro.zsmarthome.device.collector.climatecollecter.CompoundCollector;
import alnoro.zsmarthome.device.collector.climatecollecter.Pressure;
import alnoro.zsmarthome.device.collector.climatecollecter.TemperatureEle;
import alnoro.zsmarthome.device.electrical.CustomButton;
import alnoro.zsmarthome.device.electrical.ECustomRemote;
import alnoro.zsmarthome.device.electrical.Electrical;
import alnoro.zsmarthome.device.electrical.ElectricalAssistent;
import alnoro.zsmarthome.device.electrical.Local;
import alnoro.zsmarthome.linkage.LinkageMaster;
import alnoro.zsmarthome.linkage.Scene;
import alnoro.zsmarthome.linkage.Timing;

/** The XML files: device, scene, security and system settings. */
class XmlTest {
	@TempDir
	Path dir;

	/**
	 * ROOT_PATH is static, so it is reset before every test; otherwise one test would read files
	 * left by another.
	 */
	@BeforeEach
	void root() {
		FileHelper.ROOT_PATH = dir.toString();
	}

	/**
	 * Only the device file is saved here; initConfig on a fresh user reads it, and restored
	 * objects are found again by coding through getEqulasDevice.
	 */
	@Test
	void homeIsSavedAndRestored() {
		TestHome h = new TestHome();
		HomeMaster hm = h.hm;
		h.lamp.setAlias("台灯");
		h.lamp.setOnKeepTime(30);
		h.ctrl.setDeviceModel(EDeviceModel.REMOTE);
		ECustomRemote remote = (ECustomRemote) ElectricalAssistent.getElectrical(h.ctrl, "7", "2");
		CustomButton cb = new CustomButton();
		cb.setId("01");
		cb.setText("静音");
		cb.setLocal(new Local(12, 40));
		remote.addCustomButton(cb);
		h.ctrl.add(remote);
		hm.addDevice(remote);
		CompoundCollector cc = (CompoundCollector) DeviceAssistent.getDevice(AddressAssistent.getAddress("2", hm), "x1", "0001");
		hm.addDevice(cc);
		cc.getTemperatureEle().getTriggerMax().setTriggerValue(30);
		cc.getTemperatureEle().getTriggerMax().addLinkedDevice(TestHome.link(h.lamp, "3"));
		cc.getTemperatureEle().getTriggerMin().setTriggerAble(false);
		Pressure p = (Pressure) h.add(DeviceCodes.PRESSURE);
		p.setiMaxValueSet(800);
		p.getTriggerMin().setTriggerValue(50);
		h.door.setAlarmStyle(EAlarmStyle.MUTE);
		h.door.getTrigger().addLinkedDevice(TestHome.link(h.lamp, "4"));
		CompoundSecurity cs = (CompoundSecurity) h.add(DeviceCodes.COMPOUND_SECURITY);
		// The child is built directly with code ABCDE and number 1, giving coding ABCDE1 after the
		// round trip.
		AlarmDevice child = new AlarmDevice("ABCDE", "1");
		child.setName("窗磁");
		child.setAlarmStyle(EAlarmStyle.SEND);
		cs.add(child);
		FileHelper.saveDeviceXml(hm);

		User u2 = new User();
		FileHelper.initConfig(u2);
		HomeMaster r = u2.getHomeMaster();
		// Five top-level devices are filed: controller, compound collector, pressure, door sensor
		// and compound security; electricals and alarm children are not counted.
		assertEquals(5, r.getHouseKeeper().getListDevice().size());
		DefaultController rc = (DefaultController) r.getEqulasDevice(h.ctrl);
		assertEquals(EDeviceModel.REMOTE, rc.getDeviceModel());
		// Electricals are fetched by number: the lamp is 1, and the custom remote was numbered 2
		// when created.
		Electrical rl = rc.getElectrical(1);
		assertEquals("灯", rl.getName());
		assertEquals("台灯", rl.getAlias());
		assertEquals(30, rl.getOnKeepTime());
		assertEquals("1", rl.getState());
		// The restored lamp points back to the restored controller and is filed in the lamp butler
		// again.
		assertSame(rc, rl.getController());
		assertEquals(r.getSimpleButler().getLampButler().getListDevice().get(0), rl);
		CustomButton rb = ((ECustomRemote) rc.getElectrical(2)).getListCustomButtons().get(0);
		assertEquals("静音", rb.getText());
		assertEquals("12,40", rb.getLocal().toString());
		TemperatureEle rt = ((CompoundCollector) r.getEqulasDevice(cc)).getTemperatureEle();
		assertEquals(30.0, rt.getTriggerMax().getTriggerValue());
		// The link read from the file resolves to the restored lamp, not to h.lamp.
		assertSame(rl, rt.getTriggerMax().getListLinkedDevice().get(0).getDevice());
		assertFalse(rt.getTriggerMin().isTriggerAble());
		Pressure rp = (Pressure) r.getEqulasDevice(p);
		assertEquals(800, rp.getiMaxValueSet());
		assertEquals(50.0, rp.getTriggerMin().getTriggerValue());
		AlarmDevice rd = (AlarmDevice) r.getEqulasDevice(h.door);
		assertEquals(EAlarmStyle.MUTE, rd.getAlarmStyle());
		LinkedDevice rlink = rd.getTrigger().getListLinkedDevice().get(0);
		assertSame(rl, rlink.getDevice());
		// Action 4 is shown as 关闭 through the default action table.
		assertEquals("关闭", rlink.getActionText());
		CompoundSecurity rcs = (CompoundSecurity) r.getEqulasDevice(cs);
		AlarmDevice rchild = rcs.getListAlarmDevice().get(0);
		assertEquals("ABCDE1", rchild.getCoding());
		assertEquals("窗磁", rchild.getName());
		assertEquals(EAlarmStyle.SEND, rchild.getAlarmStyle());
		// A restored child shares its parent's address object.
		assertSame(rcs.getAddress(), rchild.getAddress());
		// The compound collector sat in address 2, whose default name is 卧室.
		assertEquals("卧室", r.getClimateButler().getListAddressName().get(0));
	}

	@Test
	void deviceFileDefaultsForMissingAttributes() throws Exception {
		Files.writeString(dir.resolve(FileHelper.DEVICE_FILE_NAME), "<home>"
				+ "<device code=\"B1\" num=\"0002\"><address code=\"2\" num=\"1\"/><electrical code=\"10\"/></device>"
				+ "<device code=\"c1\" num=\"0003\"/>"
				+ "<device code=\"y1\" num=\"0001\" ctrlModel=\"REMOTE\"><address code=\"2\" num=\"1\"/></device>"
				+ "</home>");
		HomeMaster r = FileHelper.getHomeMaster();
		// The c1 device has no address element and is dropped, so the y1 device, read as a
		// Pressure, is second.
		assertEquals(2, r.getHouseKeeper().getListDevice().size(), "a device without address is dropped");
		Electrical ele = ((DefaultController) r.getHouseKeeper().getListDevice().get(0)).getListElectrical().get(0);
		// An electrical with only a code gets number 0, state 0 and an empty name.
		assertEquals("0", ele.getNum());
		assertEquals("0", ele.getState());
		assertEquals("", ele.getName());
		Pressure p = (Pressure) r.getHouseKeeper().getListDevice().get(1);
		// A missing max becomes 1000, ctrlModel REMOTE is read, and both devices refer to address
		// 2 number 1, so they share one Address object.
		assertEquals(1000, p.getiMaxValueSet());
		assertEquals(EDeviceModel.REMOTE, p.getDeviceModel());
		assertSame(p.getAddress(), r.getHouseKeeper().getListDevice().get(0).getAddress());
		// Under a root that does not exist, reading gives an empty home and both saves return
		// false instead of throwing.
		FileHelper.ROOT_PATH = dir.resolve("missing").toString();
		assertTrue(FileHelper.getHomeMaster().getHouseKeeper().getListDevice().isEmpty());
		assertFalse(FileHelper.saveDeviceXml(r), "a failed save is reported");
		assertFalse(FileHelper.saveLinkageMasterXml(FileHelper.getLinkageMaster(r)));
	}

	/**
	 * Devices are saved first because the linkage file is read against the restored home r, and
	 * links are resolved to devices there.
	 */
	@Test
	void scenesAndTimingsAreSavedAndRestored() {
		TestHome h = new TestHome();
		LinkageMaster lm = h.user.getLinkageMaster();
		Scene home = lm.getSceneHelper().getSceneByCoding("00");
		home.getTrigger().addLinkedDevice(TestHome.link(h.lamp, "3"));
		GuaGuaMouth mouth = (GuaGuaMouth) h.add(DeviceCodes.GuaGuaMouth);
		LinkedGuaguaMouth speak = new LinkedGuaguaMouth();
		speak.setDevice(mouth);
		speak.setSpeakCount(2);
		home.getTrigger().addLinkedDevice(speak);
		// This link targets controller 0009, which is never filed, so it is dropped on reading.
		home.getTrigger().addLinkedDevice(TestHome.link(DeviceAssistent.getDevice("B1", "0009"), "3"));
		Timing t = new Timing("10");
		t.getTime().setTime(6, 45);
		t.getWeekHelper().setWeeks("12345");
		t.getTrigger().addLinkedDevice(TestHome.link(h.lamp, "4"));
		lm.getTimingHelper().addScene(t);
		lm.getTimingHelper().addScene(new Timing("11"));
		assertTrue(FileHelper.saveDeviceXml(h.hm));
		assertTrue(FileHelper.saveLinkageMasterXml(lm));

		HomeMaster r = FileHelper.getHomeMaster();
		LinkageMaster rl = FileHelper.getLinkageMaster(r);
		Device rlamp = r.getEqulasDevice(h.lamp);
		Scene rs = rl.getSceneHelper().getSceneByCoding("00");
		assertEquals("在家", rs.getName());
		assertEquals(2, rs.getTrigger().getListLinkedDevice().size(), "a link to a device not in the home is dropped");
		LinkedDevice rlink = rs.getTrigger().getListLinkedDevice().get(0);
		assertSame(rlamp, rlink.getDevice());
		assertEquals("打开", rlink.getActionText());
		assertEquals(2, ((LinkedGuaguaMouth) rs.getTrigger().getListLinkedDevice().get(1)).getSpeakCount());
		Timing rt = (Timing) rl.getTimingHelper().getSceneByCoding("10");
		// Time and week string come back inside the value: 6:45 and 12345 read as 06:45,12345,4.
		assertEquals("06:45,12345,4", rt.getValue());
		assertSame(rlamp, rt.getTrigger().getListLinkedDevice().get(0).getDevice());
		assertEquals("4", rt.getTrigger().getListLinkedDevice().get(0).getAction());
		// A timing whose time was never set comes back as 00:00, MyTime's zero fields formatted
		// with two digits each.
		assertEquals("00:00", ((Timing) rl.getTimingHelper().getSceneByCoding("11")).getTime().toString());

		// Writing the default linkage file resets to the three default scenes and no timings.
		LinkageMasterXmlWriter.writeDefaultLinkageMaster(FileHelper.getSceneXmlPath());
		rl = FileHelper.getLinkageMaster(r);
		assertEquals(3, rl.getSceneHelper().getListScene().size());
		assertTrue(rl.getTimingHelper().getListScene().isEmpty());
	}

	/**
	 * Only the entry in mode 00 is muted; the other modes keep their defaults, SEND for 02 and
	 * RING otherwise, and every entry must point at the restored door.
	 */
	@Test
	void securityModesAreSavedAndRestored() {
		TestHome h = new TestHome();
		SecurityConfig sc = h.user.getSecurityConfig();
		sc.addAlarmDevice(h.door);
		for (SecurityModel model : sc.getListSecurityModel()) {
			if (model.getCoding().equals("00")) {
				model.getListAlarmAndStyle().get(0).setAlarmStyle(EAlarmStyle.MUTE);
			}
		}
		FileHelper.saveDeviceXml(h.hm);
		FileHelper.saveSecurityXml(sc);

		User u2 = new User();
		FileHelper.initConfig(u2);
		SecurityConfig r = u2.getSecurityConfig();
		assertEquals(3, r.getListSecurityModel().size());
		Device rdoor = u2.getHomeMaster().getEqulasDevice(h.door);
		for (SecurityModel model : r.getListSecurityModel()) {
			AlarmDeviceAndStyle entry = model.getListAlarmAndStyle().get(0);
			assertSame(rdoor, entry.getAlarmElectrical());
			EAlarmStyle expected = model.getCoding().equals("00") ? EAlarmStyle.MUTE
					: model.getCoding().equals("02") ? EAlarmStyle.SEND : EAlarmStyle.RING;
			assertEquals(expected, entry.getAlarmStyle(), model.getCoding());
		}
		// Running mode 00 on the restored config writes MUTE onto the restored door.
		r.runModelConfig("00");
		assertEquals(EAlarmStyle.MUTE, ((AlarmDevice) rdoor).getAlarmStyle());

		// With no file under the root the three default modes still exist, each with an empty
		// entry list.
		FileHelper.ROOT_PATH = dir.resolve("missing").toString();
		r = FileHelper.getSecurityConfig(u2.getHomeMaster());
		assertEquals(3, r.getListSecurityModel().size());
		assertTrue(r.getListSecurityModel().get(0).getListAlarmAndStyle().isEmpty());
	}

	/**
	 * SystemConfig fields are public and set directly; saving then reading returns the same
	 * values.
	 */
	@Test
	void systemSettingsAreSavedAndRestored() throws Exception {
		SystemConfig sc = new SystemConfig();
		sc.SPEECHABLE = false;
		sc.CLIMATE_QUERY_INTERVAL = 1234;
		FileHelper.saveSystemConfigXml(sc);
		SystemConfig r = FileHelper.getSystemConfig();
		assertFalse(r.SPEECHABLE);
		assertEquals(1234, r.CLIMATE_QUERY_INTERVAL);
		// A file with root string and only a queryInterval element yields the defaults true and
		// 5000; the 9 is not taken up.
		Files.writeString(dir.resolve(FileHelper.SYSTEM_CONFIG_FILE_NAME), "<string><queryInterval>9</queryInterval></string>");
		r = FileHelper.getSystemConfig();
		assertTrue(r.SPEECHABLE);
		assertEquals(5000, r.CLIMATE_QUERY_INTERVAL);
	}
}
