/*
 * A ClimateDevice whose unit is fixed at pm2.5 by overriding getUnit, so setUnit cannot change
 * what getValueString shows; every constructor passes straight through.
 */
package alnoro.zsmarthome.device.collector.climatecollecter;

import alnoro.zsmarthome.address.Address;

public class EleDust extends ClimateDevice {
    public EleDust(String code, String num) {
        super(code, num);
    }
    public EleDust(Address address, String code, String num, String state) {
        super(address, code, num, state);
    }
    public EleDust(Address address, String code, String num) {
        super(address, code, num);
    }

    @Override
    public String getUnit() {
        return "pm2.5";
    }
}
