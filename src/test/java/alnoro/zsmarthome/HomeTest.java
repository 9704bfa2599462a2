/*
 * Exercises the in-memory home model built by TestHome: filing devices into the house keeper,
 * addresses and butlers, removing them from everything that refers to them, starting scenes,
 * switching security modes, learning alarm children, parsing text commands and notifying state
 * listeners. Each test builds a fresh TestHome, but DefaultConfig is a singleton and
 * FileHelper.ROOT_PATH a static field, so the test that saves files sets the root before building.
 */
package alnoro.zsmarthome;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import alnoro.zsmarthome.address.AddressAssistent;
import alnoro.zsmarthome.device.DefaultController;
import alnoro.zsmarthome.device.Device;
import alnoro.zsmarthome.device.DeviceAssistent;
import alnoro.zsmarthome.device.DeviceCodes;
import alnoro.zsmarthome.device.EDeviceModel;
import alnoro.zsmarthome.device.LinkedDevice;
import alnoro.zsmarthome.device.OneGateController;
import alnoro.zsmarthome.device.collector.AlarmDevice;
import alnoro.zsmarthome.device.collector.CompoundSecurity;
import alnoro.zsmarthome.device.collector.EAlarmStyle;
import alnoro.zsmarthome.device.collector.SecurityConfig;
import alnoro.zsmarthome.device.collector.SecurityModel;
import alnoro.zsmarthome.device.collector.climatecollecter.Pressure;
import alnoro.zsmarthome.device.electrical.Electrical;
import alnoro.zsmarthome.device.electrical.ElectricalAssistent;
import alnoro.zsmarthome.device.electrical.ElectricalCodes;
import alnoro.zsmarthome.linkage.Scene;
import alnoro.zsmarthome.linkage.SceneHelper;
import alnoro.zsmarthome.linkage.Timing;

/** The home model: building and removing devices, scenes, security modes, text commands and listeners. */
class HomeTest {

	/**
	 * Names come from the default tables: a controller is its device name plus number (两控0001),
	 * the first lamp on it is plain 灯 and a second one 灯2, and asking again for address 1 gives
	 * 客厅2, which stays off the address list because no device uses it.
	 */
	@Test
	void homeIsBuiltFiledAndFoundAgain() {
		TestHome h = new TestHome();
		HouseKeeper hk = h.hm.getHouseKeeper();
		assertEquals("客厅", h.room.getName());
		assertEquals("两控0001", h.ctrl.getName());
		assertEquals("灯", h.lamp.getName());
		assertEquals("客厅2", AddressAssistent.getAddress("1", h.hm).getName());
		Electrical tv = ElectricalAssistent.getElectrical(h.user, h.ctrl, "2");
		Electrical lamp2 = ElectricalAssistent.getElectrical(h.user, h.ctrl, "10");
		assertEquals("灯2", lamp2.getName());
		h.ctrl.add(tv);
		assertTrue(h.hm.addDevice(tv));
		// Filing the same electrical twice is refused the second time.
		assertFalse(h.hm.addDevice(tv));
		Device cc = h.add(DeviceCodes.COMPOUND_COLLECTER);

		// The top list keeps controllers and collectors in insertion order; electricals appear
		// only in the controllable lists of the home and of their room.
		assertEquals(List.of(h.ctrl, h.door, cc), hk.getListDevice());
		assertEquals(List.of(h.lamp, tv), hk.getListCtrlableDevice());
		assertEquals(List.of(h.room), hk.getListAddresses());
		assertEquals(List.of(h.lamp, tv), h.room.getListCtrlableDevice());
		SimpleButler sb = h.hm.getSimpleButler();
		// Butlers split devices by kind: the lamp goes to the lamp butler, the TV to the other
		// butler, the door sensor to security and the compound collector to climate.
		assertEquals(List.of(h.lamp), sb.getLampButler().getListDevice());
		assertEquals(List.of(tv), sb.getOtherButler().getListDevice());
		assertTrue(sb.getCurtainButler().getListDevice().isEmpty());
		assertEquals(List.of(h.door), h.hm.getSecurityButler().getListDevice());
		assertEquals(List.of(cc), h.hm.getClimateButler().getListDevice());

		// Lookups compare code and number, not identity, so a freshly built B1/0001 controller, or
		// a lamp numbered 1 on it, finds the filed objects.
		assertSame(h.ctrl, h.hm.getEqulasDevice(new DefaultController("B1", "0001")));
		assertSame(h.lamp, h.hm.getEqulasDevice(ElectricalAssistent.getElectrical(new DefaultController("B1", "0001"), "10", "1")));
		// In feedback only the part before the colon is matched: B10001 is the controller's code
		// B1 plus number 0001, and B10002 matches nothing.
		assertSame(h.ctrl, h.hm.getEqualsDeviceFromFeedback("B10001:711"));
		assertNull(h.hm.getEqualsDeviceFromFeedback("B10002:711"));
		assertSame(h.door, h.hm.getEqualsDeviceWithCoding("c10001"));
		// A full electrical coding joins the controller coding, the electrical code and its
		// number: B1 + 0001 + 10 + 1 gives B10001101, while a truncated B1000 finds nothing.
		assertSame(h.lamp, h.hm.getEqualsDeviceWithCoding("B10001101"));
		assertNull(h.hm.getEqualsDeviceWithCoding("B1000"));
		// The controllable-only house keeper holds the same lamp and TV and carries the 客厅
		// address.
		HouseKeeper ctrlable = h.hm.getCtrlableDeviceHouseKeeper();
		assertEquals(List.of(h.lamp, tv), ctrlable.getListCtrlableDevice());
		assertEquals("客厅", ctrlable.getListAddresses().get(0).getName());
	}

	/**
	 * The lamp is linked from a scene, a timing, a pressure collector's max trigger and the door's
	 * trigger, so one removeDevice call has to clear all four links besides the controller, the
	 * lists, the room and the lamp butler.
	 */
	@Test
	void removingADeviceRemovesItEverywhere() {
		TestHome h = new TestHome();
		User user = h.user;
		LinkedDevice link = TestHome.link(h.lamp, "3");
		Scene scene = user.getLinkageMaster().getSceneHelper().getListScene().get(0);
		scene.getTrigger().addLinkedDevice(link);
		Timing timing = new Timing("10");
		timing.getTrigger().addLinkedDevice(link);
		user.getLinkageMaster().getTimingHelper().addScene(timing);
		Pressure pressure = (Pressure) h.add(DeviceCodes.PRESSURE);
		pressure.getTriggerMax().addLinkedDevice(link);
		h.door.getTrigger().addLinkedDevice(link);
		user.getSecurityConfig().addAlarmDevice(h.door);
		Electrical tv = ElectricalAssistent.getElectrical(user, h.ctrl, "2");
		h.ctrl.add(tv);
		h.hm.addDevice(tv);

		assertTrue(h.hm.removeDevice(h.lamp, user));
		assertEquals(List.of(tv), h.ctrl.getListElectrical());
		assertEquals(List.of(tv), h.hm.getHouseKeeper().getListCtrlableDevice());
		assertEquals(List.of(tv), h.room.getListCtrlableDevice());
		assertTrue(h.hm.getSimpleButler().getLampButler().getListDevice().isEmpty());
		assertTrue(scene.getTrigger().getListLinkedDevice().isEmpty());
		assertTrue(timing.getTrigger().getListLinkedDevice().isEmpty());
		assertTrue(pressure.getTriggerMax().getListLinkedDevice().isEmpty());
		assertTrue(h.door.getTrigger().getListLinkedDevice().isEmpty());
		assertFalse(h.hm.removeDevice(h.lamp, user));
		// This controller is never filed in the home, yet removing its lamp still succeeds and
		// leaves the TV untouched.
		DefaultController loose = (DefaultController) DeviceAssistent.getDevice(h.room, DeviceCodes.TWO_STATE, "0002");
		Electrical lamp3 = ElectricalAssistent.getElectrical(user, loose, ElectricalCodes.LAMP);
		loose.add(lamp3);
		h.hm.addDevice(lamp3);
		assertTrue(h.hm.removeDevice(lamp3, user), "an electrical whose controller is not filed");
		assertEquals(List.of(tv), h.hm.getHouseKeeper().getListCtrlableDevice());
		assertEquals(List.of(tv), h.room.getListCtrlableDevice());

		// Removing the controller also takes its remaining electrical, the TV, out of every list
		// and out of the other butler.
		assertTrue(h.hm.removeDevice(h.ctrl, user));
		assertTrue(h.hm.getHouseKeeper().getListCtrlableDevice().isEmpty());
		assertTrue(h.room.getListCtrlableDevice().isEmpty());
		assertTrue(h.hm.getSimpleButler().getOtherButler().getListDevice().isEmpty());
		assertTrue(h.hm.removeDevice(h.door, user));
		assertTrue(h.hm.getSecurityButler().getListDevice().isEmpty());
		for (SecurityModel model : user.getSecurityConfig().getListSecurityModel()) {
			assertFalse(model.have(h.door));
		}
		assertTrue(h.hm.removeDevice(pressure, user));
		assertTrue(h.hm.getClimateButler().getListDevice().isEmpty());
		// Once no device is left in it, the room drops off the address list.
		assertTrue(h.hm.getHouseKeeper().getListAddresses().isEmpty());
	}

	/**
	 * Orders are C, the controller coding, a colon, the action and the electrical number, with 0
	 * for the controller itself: lamp action 3 gives CB10001:31 and controller action 4 gives
	 * CB10001:40.
	 */
	@Test
	void scenesStartTheirLinkedDevices() {
		TestHome h = new TestHome();
		SceneHelper sh = h.user.getLinkageMaster().getSceneHelper();
		assertEquals(3, sh.getListScene().size());
		Scene away = sh.getSceneByName("离家");
		assertEquals("02", away.getCoding());
		assertSame(away, sh.getSceneByCoding("02"));
		assertNull(sh.getSceneByName("聚会"));
		Scene party = new Scene("05", "聚会");
		sh.addScene(party);
		// A second scene with coding 05 is not added, so the count stays at four.
		sh.addScene(new Scene("05", "同编码"));
		assertEquals(4, sh.getListScene().size());
		sh.setSelectScene(party);
		sh.addLinkedDeviceoSelectedScene(TestHome.link(h.lamp, "3"));
		sh.addLinkedDeviceoSelectedScene(TestHome.link(h.ctrl, "4"));

		assertTrue(sh.startScene(party));
		assertEquals("CB10001:31", h.lamp.getOrder());
		assertEquals("CB10001:40", h.ctrl.getOrder());
		assertEquals("3", party.getState());
		assertSame(party, sh.getTriggeredScene());
		h.lamp.setOrder(null);
		assertTrue(sh.startSelectedScene());
		assertEquals("CB10001:31", h.lamp.getOrder());
		h.lamp.setOrder(null);
		// startEqualsScene matches by coding only, triggers the stored party scene rather than the
		// probe, and fails for an unknown coding; a helper with nothing selected cannot start.
		assertTrue(sh.startEqualsScene(new Scene("05")));
		assertEquals("CB10001:31", h.lamp.getOrder());
		assertSame(party, sh.getTriggeredScene(), "the stored scene is the one triggered");
		assertFalse(sh.startEqualsScene(new Scene("06")));
		assertFalse(new SceneHelper().startSelectedScene());
	}

	/**
	 * Running a mode writes that mode's style onto each listed alarm device: 02 gives SEND, 00 and
	 * 01 give RING, even after turnMute changed the style by hand.
	 */
	@Test
	void securityModesKeepTheirOwnStyles() {
		TestHome h = new TestHome();
		SecurityConfig sc = h.user.getSecurityConfig();
		assertEquals(3, sc.getListSecurityModel().size());
		assertTrue(sc.addAlarmDevice(h.door));
		assertFalse(sc.addAlarmDevice(h.door));
		assertTrue(sc.runModelConfig("02"));
		assertEquals(EAlarmStyle.SEND, h.door.getAlarmStyle());
		assertTrue(sc.runModelConfig("00"));
		assertEquals(EAlarmStyle.RING, h.door.getAlarmStyle());
		h.door.turnMute();
		assertTrue(sc.runModelConfig("01"));
		assertEquals(EAlarmStyle.RING, h.door.getAlarmStyle());
		assertFalse(sc.runModelConfig("07"));
		sc.addSecurityModel(new SecurityModel("03", "缺省"));
		assertTrue(sc.runModelConfig("07"));
		h.door.turnCall();
		assertEquals(EAlarmStyle.SEND, h.door.getAlarmStyle());
		h.door.turnRing();
		assertEquals(EAlarmStyle.RING, h.door.getAlarmStyle());
		// Removing the door from every model empties each entry list, and init brings back the
		// three default modes.
		sc.removeDeviceFromEveryModel(h.door);
		for (SecurityModel model : sc.getListSecurityModel()) {
			assertTrue(model.getListAlarmAndStyle().isEmpty());
		}
		sc.init();
		assertEquals(3, sc.getListSecurityModel().size());
	}

	/**
	 * Learning a child saves the security and device files, so the temporary root is set before
	 * the home is built.
	 */
	@Test
	void compoundSecurityLearnsAChildSentTwice(@TempDir Path dir) {
		FileHelper.ROOT_PATH = dir.toString();
		TestHome h = new TestHome();
		User user = h.user;
		CompoundSecurity cs = (CompoundSecurity) h.add(DeviceCodes.COMPOUND_SECURITY);
		// Outside add mode a child message is accepted but nothing is learnt.
		assertTrue(cs.handle("3ABCDE", user));
		assertTrue(cs.getListAlarmDevice().isEmpty(), "outside add mode nothing is learnt");
		cs.startAddChildAlarm();
		// In add mode a code must arrive twice in a row: the first 3ABCDE is only held, and the
		// second adds child ABCDE1 (code plus number 1), selects it, ends add mode and puts it
		// into every security model.
		assertTrue(cs.handle("3ABCDE", user));
		assertTrue(cs.getListAlarmDevice().isEmpty());
		assertTrue(cs.handle("3ABCDE", user));
		AlarmDevice child = cs.getListAlarmDevice().get(0);
		assertEquals("ABCDE1", child.getCoding());
		assertSame(child, cs.getSelectedAlarmDevice());
		assertFalse(cs.isAddChildState());
		for (SecurityModel model : user.getSecurityConfig().getListSecurityModel()) {
			assertTrue(model.have(child));
		}
		assertTrue(Files.exists(dir.resolve(FileHelper.SECURITY_FILE_NAME)));
		assertTrue(Files.exists(dir.resolve(FileHelper.DEVICE_FILE_NAME)));

		cs.startAddChildAlarm();
		// After X1, X2, X2 the test expects no new child, relying on the change of code discarding
		// what was held.
		cs.handle("3X1", user);
		cs.handle("3X2", user);
		cs.handle("3X2", user);
		assertEquals(1, cs.getListAlarmDevice().size(), "a differing code clears the candidate");
		// A code already learnt is reported as known and selects nothing; after cancelling,
		// message 2 is rejected and the known code selects the existing child.
		cs.handle("3ABCDE", user);
		assertTrue(cs.isHaved());
		assertNull(cs.getSelectedAlarmDevice());
		cs.cancelAddChildAlarm();
		assertFalse(cs.handle("2", user));
		assertTrue(cs.handle("3ABCDE", user));
		assertSame(child, cs.getSelectedAlarmDevice());
	}

	/**
	 * Text naming a room and a device resolves the lamp; 再关闭 reuses that last device, so only the
	 * action digit in the order changes, from 3 to 4.
	 */
	@Test
	void textCommandsRunScenesOrDriveDevices() {
		TestHome h = new TestHome();
		User user = h.user;
		user.getSecurityConfig().addAlarmDevice(h.door);
		assertSame(h.lamp, user.analysisText("打开客厅的灯"));
		assertEquals("CB10001:31", h.lamp.getOrder());
		assertSame(h.lamp, user.analysisText("再关闭"));
		assertEquals("CB10001:41", h.lamp.getOrder());
		h.lamp.setOrder(null);
		// Unrecognised text returns null and leaves the lamp's order null.
		assertNull(user.analysisText("你好"));
		assertNull(h.lamp.getOrder(), "unrecognised text sends nothing");
		Electrical tv = ElectricalAssistent.getElectrical(user, h.ctrl, "2");
		h.ctrl.add(tv);
		h.hm.addDevice(tv);
		assertSame(tv, user.analysisText("关闭电视"));
		assertEquals("02", tv.getState(), "the action is looked up in the named device's actions");
		// Scene text runs scene 02 together with the matching security mode, so the door switches
		// to SEND; running 在家 by name brings back RING.
		Object scene = user.analysisText("我要离家了");
		assertEquals("02", ((Scene) scene).getCoding());
		assertEquals(EAlarmStyle.SEND, h.door.getAlarmStyle());
		assertTrue(user.getStrAnalysiser().runScene("在家"));
		assertEquals(EAlarmStyle.RING, h.door.getAlarmStyle());
		assertFalse(user.getStrAnalysiser().runScene("你好"));
	}

	/**
	 * The same listener added twice is notified once per change.
	 */
	@Test
	void stateListenersHearChanges() {
		TestHome h = new TestHome();
		List<String> events = new ArrayList<String>();
		Device.OnStateChangedListener listener = new Device.OnStateChangedListener() {
			public void onStateChanged(Device dev, String state) {
				events.add(dev.getName() + ":state:" + state);
			}

			public void onGateChanged(Device dev, int gear) {
				events.add(dev.getName() + ":gear:" + gear);
			}

			public void onCtrlModelChanged(Device dev, EDeviceModel model) {
				events.add(dev.getName() + ":model:" + model);
			}
		};
		h.lamp.addStateChangedListener(listener);
		h.lamp.addStateChangedListener(listener);
		// Message 711 makes the lamp report state, gear and state in exactly the listed order.
		h.ctrl.handle("711");
		assertEquals(List.of("灯:state:3", "灯:gear:3", "灯:state:1"), events);
		events.clear();
		// Setting REMOTE twice notifies only once, and after removal a direct setState adds no
		// event.
		h.ctrl.setDeviceModel(EDeviceModel.REMOTE);
		h.ctrl.setDeviceModel(EDeviceModel.REMOTE);
		h.ctrl.handle("701");
		assertEquals(List.of("灯:model:REMOTE", "灯:state:4"), events);
		h.lamp.removeStateChangedListener(listener);
		h.lamp.setState("3");
		assertEquals(2, events.size());

		OneGateController curtainCtrl = new OneGateController(h.room, "B1", "0002");
		Electrical curtain = ElectricalAssistent.getElectrical(curtainCtrl, ElectricalCodes.CURTAIN, "1");
		curtainCtrl.add(curtain);
		assertTrue(curtainCtrl.handle("7C8"), "a position above 7f");
		assertEquals("3", curtain.getState());
	}
}
