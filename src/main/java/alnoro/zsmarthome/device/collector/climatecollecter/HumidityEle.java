/*
 * A humidity reading in percent, which CompoundCollector fills with raw counts divided by 100.
 */
package alnoro.zsmarthome.device.collector.climatecollecter;

import alnoro.zsmarthome.address.Address;
import alnoro.zsmarthome.device.DeviceCodes;

public class HumidityEle extends ClimateDevice {
    public HumidityEle(Address address, String code, String num, String state) {
        this(address, code, num);
        // State is set only after the chained constructors fix code and unit; the passed code is
        // not used.
        setState(state);
    }
    public HumidityEle(Address address, String code, String num) {
        this(address, num);
    }
    public HumidityEle(String num) {
        this(new Address(), num);
    }

    /**
     * Every constructor ends here, so the code is always HUMIDITY and the unit %.
     */
    public HumidityEle(Address address, String num) {
        super(address, DeviceCodes.HUMIDITY, num);
        setUnit("%");
    }
}
