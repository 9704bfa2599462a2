/*
 * Keeps a list of linked devices, each added at most once, and runs every one's action when
 * execute is called. The list is created lazily as a synchronized list on first access, unless a
 * caller supplies its own through setListLinkDevice. The triggerAble flag is only stored here:
 * execute does not read it, so callers must check isTriggerAble themselves, as the climate devices
 * do before executing.
 */
package alnoro.zsmarthome.device.collector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import alnoro.zsmarthome.device.Device;
import alnoro.zsmarthome.device.LinkedDevice;

public class Trigger implements ITriggerAble {
    private List<LinkedDevice> listLinkedDevice;
    private boolean triggerAble = true;

    public boolean isTriggerAble() {
        return triggerAble;
    }

    public void setTriggerAble(boolean triggerAble) {
        this.triggerAble = triggerAble;
    }

    public List<LinkedDevice> getListLinkedDevice() {
        if (listLinkedDevice == null) {
            listLinkedDevice = Collections.synchronizedList(new ArrayList<LinkedDevice>());
        }
        return listLinkedDevice;
    }

    public void setListLinkDevice(List<LinkedDevice> listLinkedDevice) {
        this.listLinkedDevice = listLinkedDevice;
    }

    public void addLinkedDevice(LinkedDevice linkedDevice) {
        if (!getListLinkedDevice().contains(linkedDevice)) {
            getListLinkedDevice().add(linkedDevice);
        }
    }

    public void removeLinkedDevice(LinkedDevice linkedDevice) {
        getListLinkedDevice().remove(linkedDevice);
    }

    public void removeLinkedDevice(Device device) {
        // Stops after the first match, so only one entry per device is removed, and the break also
        // ends the for-each before its next step would see the list changed under it.
        for (LinkedDevice linkedDevice : getListLinkedDevice()) {
            if (linkedDevice.getDevice().equals(device)) {
                getListLinkedDevice().remove(linkedDevice);
                break;
            }
        }
    }

    public void removeLinkedDevice(int index) {
        // An index outside 0..size-1 is ignored rather than throwing.
        if (index >= 0 && index < getListLinkedDevice().size()) {
            getListLinkedDevice().remove(index);
        }
    }

    public List<Device> getListDevice() {
        // A fresh list, so callers may change it without touching the linked entries.
        List<Device> listDevice = new ArrayList<>();
        for (LinkedDevice linkedDevice : getListLinkedDevice()) {
            listDevice.add(linkedDevice.getDevice());
        }
        return listDevice;
    }

    @Override
    public void execute() {
        // Actions run in insertion order, whatever the triggerAble flag says.
        for (LinkedDevice linkedDevice : getListLinkedDevice()) {
            linkedDevice.action();
        }
    }

    public void sendMessage() {
        for (Device device : getListDevice()) {
            device.sendMessage();
        }
    }
}
