/*
 * Drives the climate collectors by feeding raw reading strings to their handle methods and
 * checking the parsed values, value-change listeners, min/max triggers, pressure scaling, grade
 * lookups and the climate butler's device lists. The first test chains many calls on one
 * collector, so each step depends on the trigger state the steps before it left behind. Lamp
 * orders set by linked triggers are read back through the shared test home.
 */
package alnoro.zsmarthome.device;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import alnoro.zsmarthome.ClimateButler;
import alnoro.zsmarthome.TestHome;
import alnoro.zsmarthome.device.collector.climatecollecter.ClimateDevice;
import alnoro.zsmarthome.device.collector.climatecollecter.CompoundCollector;
import alnoro.zsmarthome.device.collector.climatecollecter.IlluminationEle;
import alnoro.zsmarthome.device.collector.climatecollecter.IlluminationGrade;
import alnoro.zsmarthome.device.collector.climatecollecter.Pressure;
import alnoro.zsmarthome.device.collector.climatecollecter.TemHumEle;
import alnoro.zsmarthome.device.collector.climatecollecter.TemperatureEle;
import alnoro.zsmarthome.device.collector.climatecollecter.UltravioletEle;
import alnoro.zsmarthome.device.collector.climatecollecter.UltravioletGrade;

/** Climate readings. */
class ClimateTest {

	@Test
	void readingsFireEachThresholdOncePerCrossing() {
		// A fresh test home per test keeps trigger, order and listener state from leaking between
		// tests.
		TestHome h = new TestHome();
		CompoundCollector cc = (CompoundCollector) h.add(DeviceCodes.COMPOUND_COLLECTER);
		TemperatureEle tem = cc.getTemperatureEle();
		// A max trigger at 30 linked with state "3" and a min trigger at 10 linked with state "4"
		// turn the lamp on and off; the expected orders "CB10001:31" and "CB10001:41" match turnOn
		// and turnOff in OrderTest.
		tem.getTriggerMax().setTriggerValue(30);
		tem.getTriggerMax().addLinkedDevice(TestHome.link(h.lamp, "3"));
		tem.getTriggerMin().setTriggerValue(10);
		tem.getTriggerMin().addLinkedDevice(TestHome.link(h.lamp, "4"));
		List<Double> heard = new ArrayList<Double>();
		// The listener records each new temperature; the list checked at the end shows that
		// repeating an unchanged value adds nothing.
		tem.addOnValueChangedListener((cd, value) -> heard.add(value));

		// Temperature parts are a '3' followed by hundredths in hex: A2B is 2603, so 26.03; later
		// BEA gives 30.5, C1C 31.0, 1F4 5.0 and 064 1.0.
		cc.handle("30A2B:41388:50064:6012C:x");
		assertEquals(26.03, tem.getValue());
		assertEquals("26.03℃", tem.getValueString());
		assertEquals(50.0, cc.getHumidityEle().getValue());
		assertEquals(0.12, cc.getFormaldehydeEle().getValue());
		assertEquals(300.0, cc.getIlluminationEle().getValue());
		// 26.03 lies between the limits, so no order has been set yet.
		assertNull(h.lamp.getOrder());
		// handle returns true here because 30.5 crosses the max of 30 and fires the linked lamp
		// order.
		assertTrue(cc.handle("30BEA"));
		assertEquals("CB10001:31", h.lamp.getOrder());
		assertTrue(tem.isMaxLinked());
		// The order is cleared so that a second firing would show up as a new order.
		h.lamp.setOrder(null);
		assertFalse(cc.handle("30C1C"), "still above: no second firing");
		assertNull(h.lamp.getOrder());
		// Dropping back inside the range fires nothing but clears the done trigger, which lets the
		// max trigger fire again on the next crossing.
		assertFalse(cc.handle("30A2B"));
		assertNull(tem.getDoneTrigger());
		assertTrue(cc.handle("30C1C"), "fires again after coming back");
		assertTrue(cc.handle("301F4"));
		assertEquals("CB10001:41", h.lamp.getOrder());
		assertSame(tem.getTriggerMin(), tem.getSelectedTrigger());
		// With the min trigger disabled, 1.0 is below the limit but handle reports no firing.
		tem.getTriggerMin().setTriggerAble(false);
		assertFalse(cc.handle("30064"));
		// The same value again raises no change event, so 1.0 appears only once in the list.
		cc.handle("30064");
		assertEquals(List.of(26.03, 30.5, 31.0, 26.03, 31.0, 5.0, 1.0), heard);
		tem.setToNoValue();
		assertTrue(tem.haveNoValue());

		// A plain climate device with its own coding and type parses a single part: 1A is 26, with
		// no division by 100 here.
		ClimateDevice plain = new ClimateDevice(h.room, "51", "0002");
		plain.handle("81A:x");
		assertEquals(26.0, plain.getValue());
		assertTrue(plain.isNormal());
		// A combined element sets both child elements from one call.
		TemHumEle th = new TemHumEle("1");
		th.setValue(21.5, 40.0);
		assertEquals(21.5, th.getTemperatureEle().getValue());
		assertEquals(40.0, th.getHumidityEle().getValue());
	}

	@Test
	void pressureIsScaledIntoItsRange() {
		// The query order asks for three parts at first and only one once a full reply has been
		// handled.
		TestHome h = new TestHome();
		Pressure p = (Pressure) h.add(DeviceCodes.PRESSURE);
		p.turnQueryOrder();
		assertEquals("Qy10001:8:9:A", p.getQueryOrder());
		// A lone part is refused before a full three-part reply has been handled.
		assertFalse(p.handle("8C8"));
		assertTrue(p.handle("8C8:964:A12C"));
		// After the full reply the value is 250.0 and the per value 50.0.
		assertEquals(250.0, p.getValue());
		assertEquals(50.0, p.getPerValue());
		p.turnQueryOrder();
		assertEquals("Qy10001:8", p.getQueryOrder());
		assertTrue(p.handle("8FFF"));
		assertEquals(500.0, p.getValue());
		assertTrue(p.handle("p40"));
		assertEquals(200.0, p.getValue());
		// "p140" leaves the value at 200.0, the result of "p40".
		assertTrue(p.handle("p140"));
		assertEquals(200.0, p.getValue());
		// scaleString2 pads to two decimals.
		assertEquals("3.50", p.scaleString2("3.5"));
		assertEquals("3.00", p.scaleString2("3"));
	}

	@Test
	void gradesAndTheButlersLists() {
		// The lux values are aligned by index with the grade enum order, so each array entry must
		// line up with the enum constant it expects; -1 maps to the last grade.
		IlluminationEle light = new IlluminationEle("1");
		double[] lux = { 4.9, 5, 12.9, 13, 21, 25, 29, -1 };
		IlluminationGrade[] grades = IlluminationGrade.values();
		for (int i = 0; i < lux.length; i++) {
			light.setValue(lux[i]);
			assertEquals(grades[i], light.getLightGrade(), "lux " + lux[i]);
		}
		UltravioletEle uv = new UltravioletEle("1");
		double[] values = { 10, 7, 5, 3, 0, -1 };
		UltravioletGrade[] uvGrades = UltravioletGrade.values();
		for (int i = 0; i < values.length; i++) {
			uv.setValue(values[i]);
			assertEquals(uvGrades[i], uv.getUvGrade(), "uv " + values[i]);
		}

		// Adding a compound collector registers four child climate elements with the butler, and
		// the pressure device adds a fifth.
		TestHome h = new TestHome();
		CompoundCollector cc = (CompoundCollector) h.add(DeviceCodes.COMPOUND_COLLECTER);
		ClimateButler butler = h.hm.getClimateButler();
		assertEquals(4, butler.getListChildDevice().size());
		Pressure p = (Pressure) h.add(DeviceCodes.PRESSURE);
		// Both devices share one room, so the address list holds it only once.
		assertEquals(List.of(h.room), butler.getListAddress());
		assertEquals(List.of("客厅"), butler.getListAddressName());
		assertEquals(List.of(cc.getTemperatureEle(), cc.getHumidityEle(), cc.getFormaldehydeEle(),
				cc.getIlluminationEle(), p), butler.getListChildDevice(h.room));
		assertEquals(5, butler.getListChildDevice().size());
		assertEquals(List.of(cc, p), butler.getListAddressDevice());
		// The first registered element, temperature, becomes the selected climate device.
		assertSame(cc.getTemperatureEle(), butler.getSelectedClimateDevice());
	}
}
