/*
 * Holds the scene helper and the timing helper and lets callers reset, seed or prune them
 * together. Both getters create an empty helper on first use, so a field cleared to null simply
 * yields a fresh helper on the next access.
 */
package alnoro.zsmarthome.linkage;

import alnoro.zsmarthome.DefaultConfig;
import alnoro.zsmarthome.device.Device;

/**
 * 联动处理，包括Scene和Timing的管理与触发
 * 
 */
public class LinkageMaster {
	private SceneHelper sceneHelper;
	private TimingHelper timingHelper;

	public LinkageMaster() {
	}

	public void init() {
		setSceneHelper(null);
		setTimingHelper(null);
	}

	public SceneHelper getSceneHelper() {
		if(sceneHelper == null) {
			sceneHelper = new SceneHelper();
		}
		return sceneHelper;
	}

	/**
	 * @param sceneHelper
	 *            to set SceneHelper
	 */
	public void setSceneHelper(SceneHelper sceneHelper) {
		this.sceneHelper = sceneHelper;
	}

	/**
	 * @return the TimingHelper
	 */
	public TimingHelper getTimingHelper() {
		if(timingHelper == null) {
			timingHelper = new TimingHelper();
		}
		return timingHelper;
	}

	/**
	 * to set TimingHelper
	 * 
	 * @param timingHelper
	 */
	public void setTimingHelper(TimingHelper timingHelper) {
		this.timingHelper = timingHelper;
	}
	
	/**
	 * Removal runs over both helpers because a device may be linked into ordinary scenes and into
	 * timings alike.
	 */
	public void removeDevice(Device device) {
		getSceneHelper().removeDeviceFromEveryScene(device);
		getTimingHelper().removeDeviceFromEveryScene(device);
	}

	/**
	 * Builds a new helper with one scene per default-config key, taking the coding from the key
	 * and the name from its value. It then replaces the current helper together with its
	 * selection.
	 */
	public void initDefaultScene() {
		SceneHelper sh = new SceneHelper();
		Scene s = null;
		for (String key : DefaultConfig.getInstance().getMapDefaultScene().keySet()) {
			s = new Scene(key);
			s.setName(DefaultConfig.getInstance().getMapDefaultScene().get(key));
			sh.addScene(s);
		}
		setSceneHelper(sh);
	}

	/**
	 * to initialize Default LinkageMaster
	 */
	public void initDefaultLinkageMaster() {
		// init Scene manage
		initDefaultScene();
		// init Timing manage
		setTimingHelper(new TimingHelper());
	}
}
