/*
 * Ultraviolet sensor element with unit uw/cm2 that defaults to code UV and state "1", and maps its
 * current value to a grade.
 */
package alnoro.zsmarthome.device.collector.climatecollecter;

import alnoro.zsmarthome.address.Address;
import alnoro.zsmarthome.device.DeviceCodes;

// 紫外线element类
public class UltravioletEle extends ClimateDevice{
	public UltravioletEle(String num) {
		this(new Address(), num);
	}
	
	public UltravioletEle(Address address, String num) {
		this(address, DeviceCodes.UV, num);
	}

	public UltravioletEle(Address address, String code, String num) {
		this(address, code, num, "1");
	}
	
	public UltravioletEle(Address address, String code, String num, String state) {
		super(address, code, num, state);
		setUnit("uw/cm2");
	}
	/**
	 * Uses half-open ranges: 0–3 WEAKER, 3–5 WEAK, 5–7 MIDDLE, 7–10 STRONG, 10 and up STRONGER;
	 * e.g. 6.2 gives MIDDLE. Negative values keep NULL, and getValue is unboxed, so it must not be
	 * null.
	 */
	public UltravioletGrade getUvGrade() {
		UltravioletGrade uVGrade = UltravioletGrade.NULL;
		if (getValue()>=0&&getValue()<3) {
			uVGrade = UltravioletGrade.WEAKER;
		}else if (getValue()>=3&&getValue()<5) {
			uVGrade = UltravioletGrade.WEAK;
		}else if (getValue()>=5&&getValue()<7) {
			uVGrade = UltravioletGrade.MIDDLE;
		}else if (getValue()>=7&&getValue()<10) {
			uVGrade = UltravioletGrade.STRONG;
		}else if (getValue()>=10) {
			uVGrade = UltravioletGrade.STRONGER	;
		}
		return uVGrade;
	}
}
