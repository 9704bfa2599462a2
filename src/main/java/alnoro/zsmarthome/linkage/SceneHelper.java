/*
 * Keeps an ordered list of scenes plus two references into it: the selected scene, which link
 * edits apply to, and the last triggered scene. Scenes are matched by coding through Scene.equals,
 * so addScene keeps at most one scene per coding. Starting a scene marks it triggered, sets its
 * state to "3" and runs its trigger. TimingHelper reuses all of this for timings.
 */
package alnoro.zsmarthome.linkage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import alnoro.zsmarthome.device.Device;
import alnoro.zsmarthome.device.LinkedDevice;

public class SceneHelper {
	/**
	 * 当前选中的Scene
	 */
	private Scene selectScene;
	/**
	 * 已经触发的Scene
	 */
	private Scene triggeredScene;
	/**
	 * 触发点列表
	 */
	private List<Scene> listScene;

	public SceneHelper() {
	}

	/**
	 * 获得当前触发点
	 * 
	 * @return the selectScene
	 */
	public Scene getSelectScene() {
		// With nothing selected, the first scene is chosen. On an empty list the index check
		// leaves the selection null, so callers must expect null.
		if (selectScene == null) {
			setSelectScene(0);
		}
		return selectScene;
	}

	/**
	 * 设置当前触发点
	 * 
	 * @param selectScene
	 */
	public void setSelectScene(Scene selectScene) {
		this.selectScene = selectScene;
		selectScene.setState("3");
	}

	/**
	 * 设置当前触发点
	 * 
	 * @param index
	 */
	public void setSelectScene(int index) {
		// Out-of-range indices, including any index on an empty list, are ignored and leave the
		// selection unchanged.
		if (index >= 0 && index < getListScene().size()) {
			setSelectScene(getListScene().get(index));
		}
	}

	/**
	 * @return the triggeredScene
	 */
	public Scene getTriggeredScene() {
		return triggeredScene;
	}

	/**
	 * 设置触发过的场景
	 * 
	 * @param triggeredScene
	 */
	public void setTriggeredScene(Scene triggeredScene) {
		this.triggeredScene = triggeredScene;
		triggeredScene.setState("3");
	}

	/**
	 * @return the listScene
	 */
	public List<Scene> getListScene() {
		if (listScene == null) {
			listScene = new ArrayList<Scene>();
		}
		return listScene;
	}

	/**
	 * @param listScene
	 *            to set listScene
	 */
	public void setListScene(List<Scene> listScene) {
		this.listScene = listScene;
	}
	
	/**
	 * 添加一个触发点
	 * 
	 * @param scene
	 */
	public void addScene(Scene scene) {
		if (!getListScene().contains(scene)) {
			getListScene().add(scene);
		}
	}
	
	/**
	 * 向选定的触发联动添加设备
	 * 
	 * @param linkedDevice
	 */
	public void addLinkedDeviceoSelectedScene(LinkedDevice linkedDevice) {
		if( getSelectScene() != null) {
			getSelectScene().getTrigger().addLinkedDevice(linkedDevice);
		}
	}

	/**
	 * 移除触发节点
	 * 
	 * @param scene
	 */
	public void removeScene(Scene scene) {
		getListScene().remove(scene);
	}

	/**
	 * 从已选的触发联动移除链接设备
	 * 
	 * @param linkedDevice
	 */
	public void removeLinkedDeviceInSelectedScene(LinkedDevice linkedDevice) {
		if (getSelectScene() != null) {
			getSelectScene().getTrigger().removeLinkedDevice(linkedDevice);
		}
	}

	/**
	 * 移除选中的触发场景中的设备
	 * 
	 * @param device
	 */
	public void removeDeviceInSelectedScene(Device device) {
		if (getSelectScene() == null) {
			return;
		}
		// Only the first link to the device is removed. The break ends the loop at once, so
		// iteration never continues over the list it just changed.
		for (LinkedDevice linkedEle : getSelectScene()
				.getTrigger().getListLinkedDevice()) {
			if (linkedEle.getDevice().equals(device)) {
				getSelectScene().getTrigger()
						.getListLinkedDevice().remove(linkedEle);
				break;
			}
		}
	}

	/**
	 * 移除所有触发场景中的设备
	 * 
	 * @param device
	 */
	public void removeDeviceFromEveryScene(Device device) {
		// Each scene loses at most its first link to the device.
		for (Scene node : getListScene()) {
			for (LinkedDevice linkedEle : node.getTrigger()
					.getListLinkedDevice()) {
				if (linkedEle.getDevice().equals(device)) {
					node.getTrigger().getListLinkedDevice()
							.remove(linkedEle);
					break;
				}
			}
		}
	}

	/**
	 * 开始指定触发场景
	 * 
	 * @param scene
	 */
	public boolean startScene(Scene scene) {
		if(scene == null) {
			return false;
		}
		// The scene is recorded as both triggered and selected before its trigger runs, so later
		// link edits and startSelectedScene apply to it. It does not need to be in the list.
		setTriggeredScene(scene);
		setSelectScene(scene);
		scene.getTrigger().execute();
		return true;
	}

	/**
	 * 开始被包含的指定触发场景
	 * 
	 * @param scene
	 */
	public boolean startEqualsScene(Scene scene) {
		boolean started = false;
		if(scene == null) {
			return false;
		}
		for (Scene s : getListScene()) {
			if (s.equals(scene)) {
				// The stored scene, matched by coding, is recorded as triggered and its trigger runs.
				setTriggeredScene(s);
				s.getTrigger().execute();
				started = true;
				break;
			}
		}
		return started;
	}

	/**
	 * 开始当前触发场景
	 */
	public boolean startSelectedScene() {
		// Restarts the last triggered scene, not the selected one. If nothing has been triggered
		// yet, startScene gets null and returns false.
		Scene scene = getTriggeredScene();
		return startScene(scene);
	}
	
	/**
	 * Returns the first scene whose name equals the argument, or null; getName turns a null name
	 * into an empty string.
	 */
	public Scene getSceneByName(String name) {
		for(Scene s: getListScene()) {
			if(s.getName().equals(name)) {
				return s;
			}
		}
		return null;
	}
	
	public Scene getSceneByCoding(String coding) {
		for(Scene s: getListScene()) {
			if(s.getCoding().equals(coding)) {
				return s;
			}
		}
		return null;
	}
	/**
	 * 排序
	 */
	public void sortList() {
		Collections.sort(getListScene());
	}

}
