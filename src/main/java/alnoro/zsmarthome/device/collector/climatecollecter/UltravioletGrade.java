/*
 * Ultraviolet intensity grades from strongest to weakest, plus NULL when ungraded.
 */
package alnoro.zsmarthome.device.collector.climatecollecter;

public enum UltravioletGrade {
	STRONGER, STRONG, MIDDLE, WEAK, WEAKER, NULL
}
