/*
 * An illumination reading in Lux, given the BEAM code by every constructor, that also sorts its
 * reading into a seven-step grade.
 */
package alnoro.zsmarthome.device.collector.climatecollecter;

import alnoro.zsmarthome.address.Address;
import alnoro.zsmarthome.device.DeviceCodes;

public class IlluminationEle extends ClimateDevice {
    public IlluminationEle(String num) {
        this(new Address(), num);
    }
    public IlluminationEle(Address address, String code, String num, String state) {
        this(address, code, num);
        setState(state);
    }
    public IlluminationEle(Address address, String code, String num) {
        this(address, num);
    }

    public IlluminationEle(Address address, String num) {
        super(address, DeviceCodes.BEAM, num);
        setUnit("Lux");
    }
    /**
     * Each band includes its lower bound and excludes its upper, and higher readings give weaker
     * grades: 12 is STRONG, 13 is MIDDLE, 29 and above WEAKEST. Negative readings stay NULL, and a
     * reading must exist since getValue is unboxed.
     */
    public IlluminationGrade getLightGrade(){
        IlluminationGrade illGrade = IlluminationGrade.NULL;
        if(getValue() >= 0 && getValue() < 5){
            illGrade = IlluminationGrade.STRONGEST;
        }else if(getValue() >= 5 && getValue() < 10){
            illGrade = IlluminationGrade.STRONGER;
        }else if(getValue() >= 10 && getValue() < 13){
            illGrade = IlluminationGrade.STRONG;
        }else if(getValue() >= 13 && getValue() < 21){
            illGrade = IlluminationGrade.MIDDLE;
        }else if(getValue() >= 21 && getValue() < 25){
            illGrade = IlluminationGrade.WEAK;
        }else if(getValue() >= 25 && getValue() < 29){
            illGrade = IlluminationGrade.WEAKER;
        }else if(getValue() >= 29){
            illGrade = IlluminationGrade.WEAKEST;
        }
        return illGrade;
    }
}
