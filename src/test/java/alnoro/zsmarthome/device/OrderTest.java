/*
 * Checks the exact order strings that devices build: switch, query and set orders, coordinator and
 * voice orders, infrared remote button orders, custom remote button ids, and the framing that
 * wraps a body with a prefix, suffix and checksum. The number helpers and the checksum helpers on
 * Device and the send helper are compared against worked values. None of it touches the network;
 * each turn method returns or stores its order string.
 */
package alnoro.zsmarthome.device;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import alnoro.zsmarthome.BinHexOct;
import alnoro.zsmarthome.TestHome;
import alnoro.zsmarthome.device.electrical.AirCon;
import alnoro.zsmarthome.device.electrical.Curtain;
import alnoro.zsmarthome.device.electrical.CustomButton;
import alnoro.zsmarthome.device.electrical.ECustomRemote;
import alnoro.zsmarthome.device.electrical.ElectricalAssistent;
import alnoro.zsmarthome.device.electrical.Local;
import alnoro.zsmarthome.device.electrical.Projector;
import alnoro.zsmarthome.device.electrical.Television;
import alnoro.zsmarthome.device.electrical.ThreeStateEle;
import alnoro.zsmarthome.net.SendOrderHelper;

/** Protocol orders: control orders, infrared remotes, number conversions and checksums. */
class OrderTest {

	@Test
	void controlOrdersAreBuiltAndFramed() {
		TestHome h = new TestHome();
		assertEquals("CB10001:31", h.lamp.turnOn());
		assertEquals("CB10001:41", h.lamp.turnOff());
		// turnState turns the lamp off while its state is "3" and on while it is "5".
		h.lamp.setState("3");
		assertEquals("CB10001:41", h.lamp.turnState());
		h.lamp.setState("5");
		assertEquals("CB10001:31", h.lamp.turnState());
		assertEquals("QB10001:71", h.lamp.turnQueryStatus());
		assertEquals("QB10001:61", h.lamp.turnQueryOnKeepTime());
		assertEquals("SB10001:6105", h.lamp.turnSetOnKeepTime(5));
		assertEquals("SB10001:a1", h.lamp.turnToLocalModel());
		assertEquals("SB10001:a2", h.lamp.turnToRemoteModel());
		// The controller's own order ends in 0 where the lamp's ends in 1, and building it leaves
		// the lamp's stored order untouched.
		assertEquals("CB10001:30", h.ctrl.turnOn());
		assertEquals("CB10001:31", h.lamp.getOrder());
		assertEquals("SB10001:6012", h.ctrl.turnSetOnKeepTime(12));
		h.ctrl.turnAskState();
		assertEquals("QB10001:70", h.ctrl.getOrder());
		// Asking the controller for element type "11" gives a three-state element; stopping stores
		// both the order and the state "5".
		ThreeStateEle window = (ThreeStateEle) ElectricalAssistent.getElectrical(h.ctrl, "11", "2");
		window.turnStop();
		assertEquals("CB10001:52", window.getOrder());
		assertEquals("5", window.getState());

		Coordinator co = (Coordinator) h.add(DeviceCodes.COORDINATOR);
		co.turnQueryPanid();
		assertEquals("QA10001:4", co.getOrder());
		co.turnSetPanid("1F2E");
		assertEquals("SA10001:41F2E", co.getOrder());
		// A null panid builds no new order, so the previous set order stays.
		co.turnSetPanid(null);
		assertEquals("SA10001:41F2E", co.getOrder());
		co.turnReset();
		assertEquals("CA10001:3", co.getOrder());
		// A reply beginning with 4 sets the panid; "9" is not handled and returns false.
		assertTrue(co.handle("41F2E"));
		assertEquals("1F2E", co.getPanid());
		assertFalse(co.handle("9"));

		GuaGuaMouth mouth = (GuaGuaMouth) h.add(DeviceCodes.GuaGuaMouth);
		assertEquals("CR10001:你好", mouth.speak("你好"));
		mouth.setContent("早");
		assertEquals("CR10001:早", mouth.speak());
		// speak returns the order without storing it.
		assertNull(mouth.getOrder());

		// The checksum for "AB" is 0x41 plus 0x42, which is 0x83, written in lower-case hex after
		// the '#'.
		assertEquals("$AB#83", h.lamp.createFinalOrder("AB"));
		// A device with no order frames to "?".
		assertEquals("?", new Device("B1", "0002").getFinalOrder());
	}

	@Test
	void infraredRemotesBuildButtonOrders() {
		TestHome h = new TestHome();
		StudyRemote study = (StudyRemote) h.add(DeviceCodes.STUDY);
		// Type codes choose the appliance class: "2" television, "3" air conditioner, "4"
		// projector, "1" curtain, "7" custom remote.
		Television tv = (Television) ElectricalAssistent.getElectrical(study, "2", "1");
		assertEquals("CD10001:32110:7", tv.turnOn());
		// On and off build the same order, and the trailing field picks the mode: 7 control, 4
		// study, 5 test, 6 save, 8 clean.
		assertEquals("CD10001:32110:7", tv.turnOff());
		assertEquals("CD10001:32111:7", tv.turnMute());
		assertEquals("CD10001:32111:4", tv.turnStudy());
		assertEquals("CD10001:32111:5", tv.turnTest());
		assertEquals("CD10001:32111:6", tv.turnSave());
		assertEquals("CD10001:32111:8", tv.turnClean());
		assertEquals("CD10001:32126:7", tv.turnSrogramSrc());
		AirCon ac = (AirCon) ElectricalAssistent.getElectrical(study, "3", "1");
		assertEquals("CD10001:331d:7", ac.turnCold());
		Projector pj = (Projector) ElectricalAssistent.getElectrical(study, "4", "1");
		assertEquals("CD10001:341a:7", pj.turnOff());
		assertEquals("CD10001:341j:7", pj.turnStandby());
		Curtain curtain = (Curtain) ElectricalAssistent.getElectrical(study, "1", "1");
		assertEquals("CD10001:31103:7", curtain.turnStop());
		assertEquals("停止", curtain.getStateCh("03"));
		List<CustomButton> actions = tv.getElectricalActions();
		assertEquals("01", actions.get(0).getId());
		assertEquals("关闭", actions.get(1).getText());

		// With no buttons the first free id is "01"; after 01, 02 and 04 the first gap, "03", is
		// returned.
		ECustomRemote remote = (ECustomRemote) ElectricalAssistent.getElectrical(study, "7", "1");
		assertEquals("01", ECustomRemote.createCustomButtonId(remote));
		for (String id : new String[] { "01", "02", "04" }) {
			CustomButton cb = new CustomButton();
			cb.setId(id);
			cb.setText("键" + id);
			cb.setLocal(new Local(1, 2));
			remote.addCustomButton(cb);
		}
		assertEquals("03", ECustomRemote.createCustomButtonId(remote));
		assertEquals("01", remote.getButtonCode());
		remote.setButtonCode("04");
		assertEquals("CD10001:37104:7", remote.turnCtrl());
		// An unknown button code is ignored, so the code stays "04".
		remote.setButtonCode("99");
		assertEquals("04", remote.getButtonCode());
		assertEquals("键02", remote.getStateCh("02"));
		assertSame(remote.getListCustomButtons(), remote.getElectricalActions());
		// A linked command both builds the order for button 02 and records 02 as the state.
		remote.handleLinked("02");
		assertEquals("CD10001:37102:7", remote.getOrder());
		assertEquals("02", remote.getState());
	}

	@Test
	void numberConversionsAndChecksums() {
		BinHexOct b = new BinHexOct();
		assertEquals("00000101", b.getBinary(5, 8));
		// 300 needs nine bits (100101100); only the lowest eight are kept.
		assertEquals("00101100", b.getBinary(300, 8));
		assertEquals("0a", b.getHex("1010"));
		assertEquals("ff", b.getHex("11111111"));
		// Each bit is inverted.
		assertEquals("1010", b.getUnCode("0101", 4));
		// A single character's checksum is its own code, 0x3f for '?', and a two-byte character
		// sums its bytes with only the low byte kept.
		assertEquals("3f", Device.getVerify("?"));
		assertEquals("a7", Device.getVerify("你"));
		assertNull(Device.getVerify(null));
		SendOrderHelper soh = SendOrderHelper.getInstance();
		// Two '0' characters sum to 0x60.
		assertEquals("$00#60", soh.getFinalOrder("00"));
		assertEquals(Device.getVerify("CB10001:31"), soh.getVerify("CB10001:31"));
	}
}
