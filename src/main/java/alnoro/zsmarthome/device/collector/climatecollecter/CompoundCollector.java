/*
 * Combines four climate readings, temperature, humidity, formaldehyde and illumination, each held
 * in its own ClimateDevice element with the collector's address. One query order asks for channels
 * 3 to 6. handle splits the reply, routes each segment by its first character to the matching
 * element, converts the raw hex count to a reading and lets that element check its own triggers.
 * The collector's own value, triggers and send count are not updated by this handle.
 */
package alnoro.zsmarthome.device.collector.climatecollecter;

import alnoro.zsmarthome.HomeMaster;
import alnoro.zsmarthome.address.Address;
import alnoro.zsmarthome.device.DevState;
import alnoro.zsmarthome.device.DeviceCodes;
import alnoro.zsmarthome.device.collector.Trigger;

public class CompoundCollector extends ClimateDevice {
    private TemperatureEle temperatureEle;
    private HumidityEle humidityEle;
    private FormaldehydeEle formaldehydeEle;
    private IlluminationEle illominationEle;

    public CompoundCollector(String code, String num, String state) {
        this(new Address(), code, num, state);
    }

    /**
     * Elements share the collector's address and use number "1"; the labels set here name them,
     * and the setters below can replace them.
     */
    public CompoundCollector(Address address, String code, String num, String state) {
        super(address, code, num, state);
        temperatureEle = new TemperatureEle(address, DeviceCodes.TEMPERATURE, "1");
        temperatureEle.setName("TEM");
        humidityEle = new HumidityEle(address, DeviceCodes.HUMIDITY, "1");
        humidityEle.setName("HUM");
        formaldehydeEle = new FormaldehydeEle(address, DeviceCodes.HCHO, "1");
        formaldehydeEle.setName("HCHO");
        illominationEle = new IlluminationEle(address, DeviceCodes.BEAM, "1");
        illominationEle.setName("BEAM");
    }

    public CompoundCollector(Address address, String code, String num) {
        this(address, code, num, DevState.OFF);
    }

    public TemperatureEle getTemperatureEle() {
        // Recreated with the current address if a setter cleared it.
        if(temperatureEle == null){
            temperatureEle = new TemperatureEle(getAddress(),"1");
        }
        return temperatureEle;
    }

    public void setTemperatureEle(TemperatureEle temperatureEle) {
        this.temperatureEle = temperatureEle;
    }

    public HumidityEle getHumidityEle() {
        if(humidityEle == null){
            humidityEle = new HumidityEle(getAddress(),"1");
        }
        return humidityEle;
    }

    public void setHumidityEle(HumidityEle humidityEle) {
        this.humidityEle = humidityEle;
    }

    public FormaldehydeEle getFormaldehydeEle() {
        if(formaldehydeEle == null){
            formaldehydeEle = new FormaldehydeEle(getAddress(),"1");
        }
        return formaldehydeEle;
    }

    public void setFormaldehydeEle(FormaldehydeEle formaldehydeEle) {
        this.formaldehydeEle = formaldehydeEle;
    }

    public IlluminationEle getIlluminationEle() {
        if(illominationEle == null){
            illominationEle = new IlluminationEle(getAddress(),"1");
        }
        return illominationEle;
    }

    public void setIlluminationEle(IlluminationEle illuminationEle) {
        this.illominationEle = illuminationEle;
    }

    @Override
    public void turnQueryOrder(){
        // Requests all four channels at once, each code joined by SEPARATOR; the single-channel
        // methods below overwrite this order, so only the last one built is sent.
        setQueryOrder(QUERY_HEAD + getCoding() + HomeMaster.SEPARATOR + "3" + HomeMaster.SEPARATOR + "4" +
                HomeMaster.SEPARATOR + "5" + HomeMaster.SEPARATOR + "6");
    }

    public void turnQueryTemperatureOrder(){
        setQueryOrder(QUERY_HEAD + getCoding() + HomeMaster.SEPARATOR + "3");
    }

    public void turnQueryHumidityOrder(){
        setQueryOrder(QUERY_HEAD + getCoding() + HomeMaster.SEPARATOR + "4");
    }

    public void turnQueryFormaldehydeOrder(){
        setQueryOrder(QUERY_HEAD + getCoding() + HomeMaster.SEPARATOR + "5");
    }

    public void turnQueryIlluminationOrder(){
        setQueryOrder(QUERY_HEAD + getCoding() + HomeMaster.SEPARATOR + "6");
    }

    @Override
    public boolean handle(String strState) {
        boolean handled = false;
        String[] arryState = strState.split(":");
        for (String str : arryState) {
            // Segments of one character or less carry no value and are skipped.
            if(str.length() > 1) {
                String head = str.substring(0, 1);
                double dValue = 0.0;
                try {
                    String strValue = str.substring(1);
                    Trigger t = null;
                    // Example: "30A8C" has head "3" and 0x0A8C = 2700, giving a temperature of
                    // 27.0.
                    int iValue = Integer.parseInt(strValue, 16);
                    // Heads other than 3 to 6 fall through and are ignored.
                    switch (head) {
                        case "3":
                            // Division by a float carries float error, e.g. 2701 / 100f is about
                            // 27.0100002, which scale trims to 27.01.
                            dValue = iValue / 100f;
                            dValue = scale(dValue,2);
                            t = getTemperatureEle().setValueAndCheckTrigger(dValue);
                            if (t != null) {
                                handled = true;
                            }
                            break;
                        case "4":
                            dValue = iValue / 100f;
                            dValue = scale(dValue,2);
                            t = getHumidityEle().setValueAndCheckTrigger(dValue);
                            if (t != null) {
                                handled = true;
                            }
                            break;
                        case "5":
                            // Raw 100 (hex 64) gives about 0.12 after scaling.
                            dValue = iValue * 0.0012f;
                            dValue = scale(dValue,2);
                            t = getFormaldehydeEle().setValueAndCheckTrigger(dValue);
                            if (t != null) {
                                handled = true;
                            }
                            break;
                        case "6":
                            // Illumination uses the raw count as it is, with no scaling.
                            dValue = iValue;
                            t = getIlluminationEle().setValueAndCheckTrigger(dValue);
                            if (t != null) {
                                handled = true;
                            }
                            break;
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return handled;
    }
}
