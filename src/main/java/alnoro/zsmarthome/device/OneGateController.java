/*
 * A controller that reads the curtain position from STATUS fields in its feedback and passes it to
 * setElectricalState for appliance 1, then runs the common handling.
 */
package alnoro.zsmarthome.device;

import alnoro.zsmarthome.address.Address;

/**
 * 一路窗帘控制器类，通过查询反馈获得窗帘高度
 * 
 * 
 */
public class OneGateController extends DefaultController {

	public OneGateController(String code, String num) {
		super(code, num);
	}

	public OneGateController(Address address, String code, String num) {
		super(address, code, num);
	}

	@Override
	public boolean handle(String strState) {
		// Each colon-separated part is checked by its first character, and parts with other heads
		// are ignored.
		String[] arryStr = strState.split(":");
		for (String str : arryStr) {
			String head = str.substring(0, 1);
			switch (head) {
			case DevState.STATUS:
				//获取窗帘位置
				String value = str.substring(1);
				// Hex values 00..ff are read. After the shift, "64" (100) becomes 50.
				int bValue = Integer.parseInt(value, 16);// 十六进制转十进制
				// "ff" gives 127, so two-digit values never overflow the byte cast.
				bValue = (byte) (bValue >> 1);
				// 设置窗帘高度
				setElectricalState(1, bValue);

				break;

			default:
				break;
			}
		}

		return super.handle(strState);
	}
}
