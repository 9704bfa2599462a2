/*
 * A formaldehyde reading, which CompoundCollector fills with raw counts times 0.0012, rounded to
 * two places.
 */
package alnoro.zsmarthome.device.collector.climatecollecter;

import alnoro.zsmarthome.address.Address;
import alnoro.zsmarthome.device.DeviceCodes;

public class FormaldehydeEle extends ClimateDevice {
    public FormaldehydeEle(String num) {
        this(new Address(),DeviceCodes.HCHO, num);
    }
    public FormaldehydeEle(Address address, String code, String num, String state) {
        this(address, code, num);
        // State is applied after the chained constructors have set code and unit; the code
        // argument plays no part.
        setState(state);
    }
    public FormaldehydeEle(Address address, String code, String num) {
        this(address, num);
    }

    /**
     * Every constructor ends here, so the code is always HCHO and the unit mg/m³.
     */
    public FormaldehydeEle(Address address, String num) {
        super(address, DeviceCodes.HCHO, num);
        setUnit("mg/m³");
    }
}
