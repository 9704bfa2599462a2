/*
 * Checks that the default name file, written into a temporary root, loads back into the shared
 * DefaultConfig and that its lookups give the expected names, suffixes and fallbacks.
 */
package alnoro.zsmarthome;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import alnoro.zsmarthome.address.AddressCodes;
import alnoro.zsmarthome.configration.DefaultConfigXmlWriter;
import alnoro.zsmarthome.device.DeviceCodes;
import alnoro.zsmarthome.device.electrical.ElectricalCodes;

/** Default name tables. */
class DefaultConfigTest {

	@Test
	void defaultTablesAreWrittenReadBackAndLookedUp(@TempDir Path dir) throws Exception {
		FileHelper.ROOT_PATH = dir.toString();
		DefaultConfigXmlWriter.writeDefautlConfigXml(FileHelper.getDefaultXmlPath());
		DefaultConfig dc = DefaultConfig.getInstance();
		// The tables are emptied first, so every name asserted below must come from the file that
		// getDefaultConfig reads, not from another test's initialisation.
		dc.getMapAddressCode().clear();
		dc.getMapDeviceCode().clear();
		dc.getMapElectricalCode().clear();
		dc.getMapActionText().clear();
		dc.getMapDefaultScene().clear();

		assertSame(dc, FileHelper.getDefaultConfig());
		assertNamed(AddressCodes.class, dc.getMapAddressCode());
		assertNamed(DeviceCodes.class, dc.getMapDeviceCode());
		assertNamed(ElectricalCodes.class, dc.getMapElectricalCode());
		assertEquals("客厅", dc.getDefaultAddressName("1"));
		// A second argument is appended to the name: address 1 with 2 gives 客厅2, and electrical 10
		// with 3 gives 灯3.
		assertEquals("客厅2", dc.getDefaultAddressName("1", "2"));
		assertEquals("两控", dc.getDefaultDeviceName("B1", "1"));
		assertEquals("灯3", dc.getDefaultElectricalName("10", "3"));
		assertEquals("关闭", dc.getDefaultActionText("4"));
		assertEquals("打开", dc.getDefaultActionText("9"));
		assertEquals("离家", dc.getDefaultSceneName("02"));
		assertEquals(3, dc.getMapDefaultScene().size());
		assertEquals("停止", dc.getDefaultCurtainAction("03"));
		assertEquals("打开", dc.getDefaultCurtainAction("99"));
	}

	/**
	 * Reads every public field of the codes class as a String key, so a code with no name fails
	 * with that field's name as the message.
	 */
	private static void assertNamed(Class<?> codes, Map<String, String> names) throws Exception {
		for (Field f : codes.getFields()) {
			assertNotNull(names.get((String) f.get(null)), f.getName());
		}
	}
}
