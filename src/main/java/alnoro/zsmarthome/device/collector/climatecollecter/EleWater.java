/*
 * A ClimateDevice whose unit is fixed at % by overriding getUnit, so setUnit cannot change what
 * getValueString shows; every constructor passes straight through.
 */
package alnoro.zsmarthome.device.collector.climatecollecter;

import alnoro.zsmarthome.address.Address;

public class EleWater extends ClimateDevice {
    public EleWater(String code, String num) {
        super(code, num);
    }
    public EleWater(Address address, String code, String num, String state) {
        super(address, code, num, state);
    }
    public EleWater(Address address, String code, String num) {
        super(address, code, num);
    }

    @Override
    public String getUnit() {
        return "%";
    }
}
