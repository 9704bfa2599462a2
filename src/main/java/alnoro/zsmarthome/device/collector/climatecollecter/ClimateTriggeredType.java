/*
 * Records which threshold of a ClimateDevice fired last, or NULL when neither is active.
 */
package alnoro.zsmarthome.device.collector.climatecollecter;

public enum ClimateTriggeredType {
    MAX, MIN, NULL
}
