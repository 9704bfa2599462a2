/*
 * Fills the name tables of the shared DefaultConfig singleton: address, device and electrical
 * names keyed by their code constants, action words keyed by DevState, curtain action words keyed
 * by ICurtain, and three default scenes keyed by two-digit codes. Each put overwrites any entry
 * with the same key and leaves other entries in place, so running it twice gives the same tables.
 * It has to run before any default name is looked up, which is why TestHome calls it first thing.
 */
package alnoro.zsmarthome;

import java.util.Map;

import alnoro.zsmarthome.address.AddressCodes;
import alnoro.zsmarthome.device.DevState;
import alnoro.zsmarthome.device.DeviceCodes;
import alnoro.zsmarthome.device.electrical.ElectricalCodes;
import alnoro.zsmarthome.device.electrical.ICurtain;

/**
 * 默认配置初始化：向DefaultConfig单例填入默认的名称表。
 * 需要其他名称表时，继承此类并重写initDefaultConfig。
 */
public class DefaultConfigIniter {

	public void initDefaultConfig() {
		DefaultConfig dc = DefaultConfig.getInstance();
		// 地址名称
		Map<String, String> map = dc.getMapAddressCode();
		map.put(AddressCodes.LIVING_ROOM, "客厅");
		map.put(AddressCodes.BED_ROOM, "卧室");
		map.put(AddressCodes.STADY_ROOM, "书房");
		map.put(AddressCodes.KITCHEN, "厨房");
		map.put(AddressCodes.DINING_ROOM, "餐厅");
		map.put(AddressCodes.BATH_ROOM, "卫生间");
		map.put(AddressCodes.BALCONY, "阳台");
		map.put(AddressCodes.CORRIDOR, "走廊");
		map.put(AddressCodes.GARAGE, "车库");
		map.put(AddressCodes.OUT_GATE, "大门");
		map.put(AddressCodes.OFFICE, "办公室");
		map.put(AddressCodes.MEETING_ROOM, "会议室");
		// 设备名称
		map = dc.getMapDeviceCode();
		map.put(DeviceCodes.COORDINATOR, "协调器");
		map.put(DeviceCodes.TWO_STATE, "两控");
		map.put(DeviceCodes.TWO_GATE_CONTROLLER, "两路窗帘控制器");
		map.put(DeviceCodes.THREE_GATE_CONTROLLER, "三路窗帘控制器");
		map.put(DeviceCodes.THREE_STATE, "三控");
		map.put(DeviceCodes.STUDY, "学习遥控");
		map.put(DeviceCodes.GuaGuaMouth, "呱呱嘴");
		map.put(DeviceCodes.COMPOUND_SECURITY, "综合安防");
		map.put(DeviceCodes.COMPOUND_SECURITY2, "综合安防2代");
		map.put(DeviceCodes.DOOR_SENSOR, "门磁");
		map.put(DeviceCodes.COMPOUND_COLLECTER, "综合采集");
		map.put(DeviceCodes.PRESSURE, "压力");
		map.put(DeviceCodes.SMOKE, "烟感");
		map.put(DeviceCodes.JACK, "插座");
		map.put(DeviceCodes.INFRARED, "红外");
		map.put(DeviceCodes.RF, "射频");
		map.put(DeviceCodes.TEMPERATURE, "温度");
		map.put(DeviceCodes.HUMIDITY, "湿度");
		map.put(DeviceCodes.COz, "二氧化碳");
		map.put(DeviceCodes.HCHO, "甲醛");
		map.put(DeviceCodes.BEAM, "光照度");
		map.put(DeviceCodes.UV, "紫外线");
		map.put(DeviceCodes.GAS, "甲烷");
		map.put(DeviceCodes.DOOR_CARD, "门口刷卡器");
		map.put(DeviceCodes.TEM_HUM, "温湿度");
		// 电器名称
		map = dc.getMapElectricalCode();
		map.put(ElectricalCodes.CURTAIN, "窗帘");
		map.put(ElectricalCodes.TV, "电视");
		map.put(ElectricalCodes.AIRCON, "空调");
		map.put(ElectricalCodes.PROJECTOR, "投影仪");
		map.put(ElectricalCodes.SCREEN, "幕布");
		map.put(ElectricalCodes.LIFTING_PLATFORM, "升降台");
		map.put(ElectricalCodes.CUSTOM_LAYOUT_ELECTRICAL, "自定义遥控");
		map.put(ElectricalCodes.LAMP, "灯");
		map.put(ElectricalCodes.WINDOW, "窗户");
		map.put(ElectricalCodes.VALVE, "阀门");
		// ElectricalCodes.JACK and DeviceCodes.JACK share the name 插座 but sit in separate tables,
		// so one never replaces the other.
		map.put(ElectricalCodes.JACK, "插座");
		map.put(ElectricalCodes.REFRIGERATOR, "冰箱");
		map.put(ElectricalCodes.WASHER, "洗衣机");
		map.put(ElectricalCodes.MICROWAVE, "微波炉");
		map.put(ElectricalCodes.STEREO, "音响");
		map.put(ElectricalCodes.TAP, "水龙头");
		// 操作文字
		map = dc.getMapActionText();
		// Codes absent from the action or curtain tables are not errors; DefaultConfigTest expects
		// 打开 back for unknown codes such as 9 and 99.
		map.put(DevState.ON, "打开");
		map.put(DevState.OFF, "关闭");
		map.put(DevState.STOP, "停止");
		// 窗帘操作文字
		map = dc.getMapCurtainAction();
		map.put(ICurtain.ON, "打开");
		map.put(ICurtain.OFF, "关闭");
		map.put(ICurtain.STOP, "停止");
		// 默认情景，编码00、01、02同时作为防备模式，02为离家（报警时拨打电话）
		map = dc.getMapDefaultScene();
		// Only these three codes are seeded, and DefaultConfigTest expects the scene table to hold
		// exactly three after the default file is loaded.
		map.put("00", "在家");
		map.put("01", "睡眠");
		map.put("02", "离家");
	}
}
