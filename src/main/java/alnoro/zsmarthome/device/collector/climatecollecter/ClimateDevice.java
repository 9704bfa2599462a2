/*
 * Models one climate reading with a unit and two threshold triggers. A reply reaches handle, which
 * parses a hex value and stores it through setValue, so listeners hear only real changes. It then
 * checks the triggers: the max trigger fires when the value rises above its threshold, the min
 * trigger when it falls below. linkedType remembers which one fired, so it does not fire again
 * until the value returns between the two thresholds. turnQueryOrder builds the query order into
 * queryOrder and sendQueryValueMessage sends it, so they must be called in that order.
 */
package alnoro.zsmarthome.device.collector.climatecollecter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import alnoro.zsmarthome.HomeMaster;
import alnoro.zsmarthome.address.Address;
import alnoro.zsmarthome.device.Device;
import alnoro.zsmarthome.device.collector.ClimateTrigger;
import alnoro.zsmarthome.device.collector.Collector;
import alnoro.zsmarthome.device.collector.Trigger;
import alnoro.zsmarthome.net.NetHelper;

public class ClimateDevice extends Collector {
    protected String unit;
    /**
     * Null until the first reading; canMaxTrigger and canMinTrigger unbox it, so they need a
     * reading first.
     */
    private Double value = null;
    private Double original = null;
    private ClimateTrigger triggerMax;
    private ClimateTrigger triggerMin;
    private ClimateTrigger selectedTrigger;
    /**
     * Devices of the last matched trigger that still need to act; rebuilt by
     * setListUnTriggeredDevice(Trigger) on each threshold hit.
     */
    private List<Device> listUnTriggeredDevice;
    /**
     * Which trigger has fired and not yet been reset; NULL means neither is active.
     */
    private ClimateTriggeredType linkedType = ClimateTriggeredType.NULL;
    private String queryOrder = "";

    /**
     * Used both as the channel code appended to the query order and as the leading character that
     * marks a value segment in a reply.
     */
    protected String QUERY_VALUE = "8";

    /**
     * A set, so a listener added twice is still called once per change.
     */
    private Set<OnValueChangedListener> stOnValueChangedListener = new HashSet<>();

    public interface OnValueChangedListener{
        public void onValueChanged(ClimateDevice cd, double value);
    }

    public Double getValue() {
        return value;
    }
    public String getValueString(){
        if(getValue() == null){
            return getUnit();
        }
        return getValue() + getUnit();
    }
    /**
     * Null readings are dropped and an equal reading leaves the value and listeners untouched;
     * e.g. 21.5 followed by 21.5 notifies once.
     */
    public void setValue(Double newValue) {
        if (newValue == null) {
            return;
        }
        if (value != null) {
            if (value.doubleValue() == newValue.doubleValue()) {
                return;
            }
        }
        value = newValue;
        for(OnValueChangedListener onValue : stOnValueChangedListener){
            onValue.onValueChanged(this, value);
        }
    }
    public Double getOriginal() {
        return original;
    }
    public void setOriginal(Double original) {
        this.original = original;
    }
    /**
     * Triggers are checked even when setValue saw no change, so a trigger can fire on a repeated
     * reading after its threshold or flag was altered.
     */
    public Trigger setValueAndCheckTrigger(double value){
        setValue(value);
        return checkAndExecuteTrigger();
    }

    public ClimateDevice(String code, String num) {
        super(code, num);
    }
    public ClimateDevice(Address address, String code, String num) {
        super(address, code, num);
    }
    public ClimateDevice(Address address, String code, String num, String state) {
        super(address, code, num, state);
    }

    public ClimateTrigger getTriggerMax() {
        if (triggerMax == null) {
            triggerMax = new ClimateTrigger();
        }
        return triggerMax;
    }
    public void setTriggerMax(ClimateTrigger triggerMax) {
        this.triggerMax = triggerMax;
    }
    public ClimateTrigger getTriggerMin() {
        if (triggerMin == null) {
            triggerMin = new ClimateTrigger();
        }
        return triggerMin;
    }
    public void setTriggerMin(ClimateTrigger triggerMin) {
        this.triggerMin = triggerMin;
    }
    public ClimateTrigger getSelectedTrigger() {
        // Defaults to the max trigger when none has been chosen.
        if(selectedTrigger == null){
            selectedTrigger = getTriggerMax();
        }
        return selectedTrigger;
    }
    public void setSelectedTrigger(ClimateTrigger selectedTrigger) {
        this.selectedTrigger = selectedTrigger;
    }
    public ClimateTriggeredType getLinkedType() {
        if(linkedType == null){
            linkedType = ClimateTriggeredType.NULL;
        }
        return linkedType;
    }
    public void setLinkedType(ClimateTriggeredType linkedType) {
       this.linkedType = linkedType;
    }
    public String getQueryOrder(){
        return queryOrder;
    }
    public synchronized void setQueryOrder(String queryOrder){
        this.queryOrder = queryOrder;
    }
    @Override
    public void setSendCount(int sendCount){
        // Counts above 1000 are pulled back to 11; whatever is stored, exceeding MAX_SEND_COUNT
        // marks the device as not normal. handle resets the count to 0 on each reply.
        if(sendCount > 1000){
            sendCount = 11;
        }
        super.sendCount = sendCount;
        if (super.sendCount > MAX_SEND_COUNT) {
            if (isNormal()) {
                setNormal(false);
            }
        }
    }

    /**
     * Returns a trigger only when it fires now. Example with max 30 and min 10: 32 fires max and
     * sets MAX; 33 returns null because max is already linked; 25 matches neither branch and
     * resets to NULL, so a later 31 fires max again. A value above max is never tested against
     * min.
     */
    public Trigger checkAndExecuteTrigger(){
        if(canMaxTrigger()) {
            setListUnTriggeredDevice(getTriggerMax());
            if (maxTriggerExecute()) {
                setSelectedTrigger(getTriggerMax());
                return getTriggerMax();
            }
        }else if(canMinTrigger()) {
            setListUnTriggeredDevice(getTriggerMin());
            if(minTriggerExecute()) {
                setSelectedTrigger(getTriggerMin());
                return getTriggerMin();
            }
        }else{
            setUnLinked();
        }
        return null;
    }
    public Trigger getDoneTrigger(){
        // Reports the trigger named by linkedType, or null when neither is active.
        if(isMaxLinked()){
            return getTriggerMax();
        }else if(isMinLinked()){
            return getTriggerMin();
        }
        return null;
    }
    public List<Device> getListUnTriggeredDevice() {
        return listUnTriggeredDevice;
    }
    public void setListUnTriggeredDevice(List<Device> listUnTriggeredDevice) {
        this.listUnTriggeredDevice = listUnTriggeredDevice;
    }
    public void setListUnTriggeredDevice(Trigger trigger) {
        if(trigger == null){
            return;
        }
        List<Device> listDevice = new ArrayList<>();
        // Runs before the trigger executes, so linkedType still holds the state from the previous
        // reading: with a trigger already active only devices not yet received are kept, otherwise
        // every device of the trigger is listed.
        if(getLinkedType() != ClimateTriggeredType.NULL) {
            for (Device device : trigger.getListDevice()) {
                if (!device.isReceived()) {
                    listDevice.add(device);
                }
            }
        }else{
            listDevice.addAll(trigger.getListDevice());
        }
        this.listUnTriggeredDevice = listDevice;
    }
    public boolean canMaxTrigger(){
        // Strictly greater, so a reading equal to the threshold does not fire; a disabled trigger
        // never fires.
        if (getTriggerMax().isTriggerAble() && getValue() > getTriggerMax().getTriggerValue()) {
            return true;
        }
        return false;
    }
    public boolean maxTriggerExecute(){
            // Re-tests the threshold so it can be called on its own; the linked check keeps the
            // trigger from executing twice in a row.
            if (canMaxTrigger()) {
                if (!isMaxLinked()) {
                    getTriggerMax().execute();
                    setLinkedType(ClimateTriggeredType.MAX);
                    return true;
                }
            }
        return false;
    }
    public boolean canMinTrigger(){
        if (getTriggerMin().isTriggerAble() && getValue() < getTriggerMin().getTriggerValue()) {
            return true;
        }
        return false;
    }
    public boolean minTriggerExecute(){
            if (canMinTrigger()) {
                if (!isMinLinked()) {
                    getTriggerMin().execute();
                    setLinkedType(ClimateTriggeredType.MIN);
                    return true;
                }
            }
        return false;
    }

    public boolean haveNoValue() {
        if(getValue() == null){
            return true;
        }
        return false;
    }
    public void setToNoValue(){
        // Clears the reading without notifying listeners; the threshold checks need a new value
        // before they run again.
        value = null;
    }
    public boolean isMaxLinked() {
        if (getLinkedType() == ClimateTriggeredType.MAX) {
            return true;
        }
        return false;
    }
    public boolean isMinLinked() {
        if (getLinkedType() == ClimateTriggeredType.MIN) {
            return true;
        }
        return false;
    }
    public void setUnLinked() {
        setLinkedType(ClimateTriggeredType.NULL);
    }
    public void setUnit(String unit){
        this.unit = unit;
    }
    public String getUnit(){
        // A missing unit becomes the empty string so getValueString never prints "null".
        if(unit == null){
            unit = "";
        }
        return unit;
    }
    @Override
    public boolean handle(){
        return super.handle();
    }

    @Override
    public boolean handle(String strState) {
        // Any reply counts as contact: the device is marked normal and its send count reset before
        // parsing.
        if(!isNormal()){
            setNormal(true);
        }
        setSendCount(0);
        super.handle(strState);
        // Each ':'-separated segment starting with QUERY_VALUE holds a hex number after its first
        // character, e.g. "81A" gives 26.0; a non-hex tail throws NumberFormatException out of
        // handle. The loop returns at the first segment that fires a trigger, leaving later
        // segments unread.
        String[] arryState = strState.split(":");
        for(String str : arryState){
            if(str.startsWith(QUERY_VALUE)){
                String value = str.substring(1);
                double dValue = Integer.parseInt(value, 16);
                Trigger t = setValueAndCheckTrigger(dValue);//触发情况
                if(t != null){
                    return true;
                }
            }
        }
        return false;
    }

    public void turnQueryOrder(){
        // The order is only stored; sendQueryValueMessage sends whatever was stored last.
        setQueryOrder(QUERY_HEAD + getCoding() + HomeMaster.SEPARATOR + QUERY_VALUE);
    }
    public void sendQueryValueMessage(){
        NetHelper.getIns().send(createFinalOrder(getQueryOrder()));
    }

    public double scale(double value,int num){
        // new BigDecimal(double) keeps the exact binary value, so 2.675, stored just below itself,
        // becomes 2.67 at two places while 0.125 becomes 0.13.
        BigDecimal bd = new BigDecimal(value);
        // Rounds to num decimal places, halves away from zero.
        bd = bd.setScale(num, RoundingMode.HALF_UP);
        value = bd.doubleValue();
        return value;
    }

    public void addOnValueChangedListener(OnValueChangedListener onValueChangedListener){
        // Null listeners are ignored in both add and remove.
        if(onValueChangedListener != null){
            stOnValueChangedListener.add(onValueChangedListener);
        }
    }
    public void removeOnValueChangedListener(OnValueChangedListener onValueChangedListener){
        if(onValueChangedListener != null){
            stOnValueChangedListener.remove(onValueChangedListener);
        }
    }
}
