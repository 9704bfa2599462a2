/*
 * Factory for addresses: it fills in num from HomeMaster and the name from DefaultConfig's default
 * for that code and num when the caller does not supply them.
 */
package alnoro.zsmarthome.address;

import alnoro.zsmarthome.DefaultConfig;
import alnoro.zsmarthome.HomeMaster;

public class AddressAssistent{
    public static Address getAddress(String code,HomeMaster homeMaster){
        String num=HomeMaster.getAddressNum(code, homeMaster);
        return getAddress(code,num);
    }
    public static Address getAddress(String code,String num){
        String defaultName= DefaultConfig.getInstance().getDefaultAddressName(code,num);
        return getAddress(code,num,defaultName);
    }
    public static Address getAddress(String code, String num, String name){
        Address address=new Address(code,num,name);
        return address;
    }
}
