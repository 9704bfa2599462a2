/*
 * Two units a pressure reading can be shown in: kPa and cmH2O.
 */
package alnoro.zsmarthome.device.collector.climatecollecter;

public enum PressureUnit {
	KPA,//单位时的kPa
	CMH2O	//单位时的cmH2O
}
