/*
 * Callbacks ClimateQueryThread makes on start, per device queried, on exceptions and on stop.
 */
package alnoro.zsmarthome.device.collector.climatecollecter;

public interface IClimateQueryProcess {
    public void started();
    public void queryDevice(ClimateDevice cd);
    public void catchException(String msg);
    public void stoped();
}
