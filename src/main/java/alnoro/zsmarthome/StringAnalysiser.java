/*
 * Turns a free-text command into an action by substring matching against the user's scenes, rooms,
 * devices and device actions. analysis tries a scene first, starting it and running the security
 * mode tied to it; only when no scene name occurs does it fall back to getDevice. getDevice keeps
 * the last recognised room, device and state in public fields, so a later command that names only
 * part of them reuses the rest, and getState reads its actions from that remembered device. Scene,
 * room and device lookups return null while no user is set.
 */
package alnoro.zsmarthome;

import java.util.List;

import alnoro.zsmarthome.address.Address;
import alnoro.zsmarthome.device.Device;
import alnoro.zsmarthome.device.DeviceAssistent;
import alnoro.zsmarthome.device.electrical.CustomButton;
import alnoro.zsmarthome.linkage.Scene;
import alnoro.zsmarthome.linkage.SceneHelper;

public class StringAnalysiser {
    private User user;
    /**
     * Room from the latest command that named one; it stays set when later text names no room.
     */
    public Address ADDRESS;
    /**
     * Device the latest command resolved to; it starts as the device DeviceAssistent builds for
     * address "1"/"1" with arguments "1", "1", and getState reads actions from it.
     */
    public Device ELECTRICAL = DeviceAssistent.getDevice(new Address("1", "1"), "1", "1");
    /**
     * Action id from the latest command that matched one; it is reapplied to the device when a
     * command names none.
     */
    public String strState;

    public StringAnalysiser(User user) {
        setUser(user);
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Object analysis(String text) {
        Scene scene = getScene(text);
        if (scene != null) {
            SceneHelper sceneHelper = getUser().getLinkageMaster().getSceneHelper();
            sceneHelper.startScene(scene);
            // The mode applied is the coding of the helper's selected scene, read after startScene
            // has run.
            getUser().getSecurityConfig().runModelConfig(getUser().getLinkageMaster().getSceneHelper().getSelectScene().getCoding());
            return scene;
        } else {
            Device device = getDevice(text);
            return device;
        }
    }

    /**
     * When several scene names occur in the text, the one last in the helper's list wins, not the
     * longest; e.g. with names "night" then "good night" in that order, both match "good night"
     * and the later one is kept.
     */
    public Scene getScene(String strChinese) {
        if (getUser() == null) {
            return null;
        }
        Scene scene = null;
        SceneHelper sceneHelper = getUser().getLinkageMaster().getSceneHelper();
        for (Scene s : sceneHelper.getListScene()) {
            if (strChinese.contains(s.getName())) {
                scene = s;
            }
        }
        return scene;
    }

    /**
     * Same steps as the scene branch of analysis, but reports only whether a scene was found.
     */
    public boolean runScene(String strChinese) {
        Scene scene = getScene(strChinese);
        if (scene == null) {
            return false;
        }
        SceneHelper sceneHelper = getUser().getLinkageMaster().getSceneHelper();
        sceneHelper.startScene(scene);
        getUser().getSecurityConfig().runModelConfig(getUser().getLinkageMaster().getSceneHelper().getSelectScene().getCoding());
        return true;
    }

    /**
     * Picks the longest room name contained in the text; on equal lengths the earlier room is kept
     * because the test is strictly greater. E.g. with rooms "bed" and "main bed", "main bed light
     * on" matches both and returns "main bed".
     */
    public Address getAddress(String strChinese) {
        if (getUser() == null) {
            return null;
        }
        Address address = null;
        for (Address addr : getUser().getHomeMaster().getHouseKeeper().getListAddresses()) {
            if (strChinese.contains(addr.getName())) {
                if (address == null) {
                    address = addr;
                } else {
                    if (addr.getName().length() > address.getName().length()) {
                        address = addr;
                    }
                }
            }
        }
        return address;
    }

    public Device getDevice(String strChinese) {
        if (getUser() == null) {
            return null;
        }
        Device electrical = null;
        //根据strChinese获取室地址
        Address address = getAddress(strChinese);
        // Only a new match replaces ADDRESS, so text naming no room keeps searching the room
        // remembered from an earlier call.
        if (address != null) {
            ADDRESS = address;
        }
        //根据strChinese获取ADDRESS里面的设备
        if (ADDRESS != null) {
            for (Device ele : ADDRESS.getListCtrlableDevice()) {
                if (strChinese.contains(ele.getName())) {
                    if (electrical == null) {
                        electrical = ele;
                    } else {
                        if (ele.getName().length() > electrical.getName().length()) {
                            electrical = ele;
                        }
                    }
                }
            }
        }
        // No match in the remembered room falls back to every controllable device in the house,
        // again keeping the longest name.
        if (electrical == null) {
            //根据strChinese获取HouseKeeper里面的设备
            for (Device ele : getUser().getHomeMaster().getHouseKeeper().getListCtrlableDevice()) {
                if (strChinese.contains(ele.getName())) {
                    if (electrical == null) {
                        electrical = ele;
                    } else {
                        if (ele.getName().length() > electrical.getName().length()) {
                            electrical = ele;
                        }
                    }
                }
            }
        }
        if (electrical != null) {
            ELECTRICAL = electrical;
        }
        //根据strChinese获取设备状态，从本次识别的设备的动作中查找
        String state = getState(strChinese);
        if (state != null && !state.isEmpty()) {
            strState = state;
        }
        //地址、设备和状态都未识别时返回null
        if (electrical == null && address == null && state == null) {
            return null;
        }
        // strState may come from an earlier call, so naming a device alone re-sends the last state
        // to it.
        if (ELECTRICAL != null && strState != null && !strState.isEmpty()) {
            ELECTRICAL.handleLinked(strState);
        }

        return ELECTRICAL;
    }

    /**
     * Returns the id of the action whose text is the longest one contained in the input, or null
     * if none; e.g. actions "open" and "open half" both match "open half curtain" and the longer
     * one's id is returned. Ties keep the earlier action.
     */
    public String getState(String strChinese) {
        String stateZH = "";
        String state = null;
        List<CustomButton> listEleActs = ELECTRICAL.getElectricalActions();
        for (CustomButton eleAct : listEleActs) {
            String value = eleAct.getText();
            if (strChinese.contains(value)) {
                if (value.length() > stateZH.length()) {
                    stateZH = value;
                    state = eleAct.getId();
                }
            }
        }
        return state;
    }
}
