/*
 * Remote whose buttons are user-defined CustomButton entries, each identified by a string id that
 * is also the button code. setButtonCode selects a listed button with a matching id, and
 * setSelectedCButton passes the chosen id to the base class, keeping the two in step. The lazily
 * created list also supplies display text and the action list.
 */
package alnoro.zsmarthome.device.electrical;

import java.util.ArrayList;
import java.util.List;

import alnoro.zsmarthome.device.Controller;

public class ECustomRemote extends SimpleRemote {
	private List<CustomButton> listCustomButtons;
	private CustomButton selectedCButton;

	public ECustomRemote(Controller eleHolder, String code, String num) {
		super(eleHolder, code, num);
	}

	public ECustomRemote(Controller eleHolder, String code, String num,
			String state) {
		super(eleHolder, code, num, state);
	}

	public List<CustomButton> getListCustomButtons() {
		if (listCustomButtons == null) {
			this.listCustomButtons = new ArrayList<CustomButton>();
		}
		return listCustomButtons;
	}

	public void setListCustomButtons(List<CustomButton> listCustomButtons) {
		this.listCustomButtons = listCustomButtons;
	}

	public CustomButton getSelectedCButton() {
		// With nothing selected, the first listed button becomes the selection, so getButtonCode
		// reports its id.
		if (selectedCButton == null && !getListCustomButtons().isEmpty()) {
			selectedCButton = getListCustomButtons().get(0);
		}
		return selectedCButton;
	}

	public void setSelectedCButton(CustomButton selectedCButton) {
		this.selectedCButton = selectedCButton;
		if (selectedCButton != null) {
			// Calls the base setter directly; the overridden setButtonCode would search the list
			// again.
			super.setButtonCode(selectedCButton.getId());
		}
	}

	public void addCustomButton(CustomButton cButton) {
		if (!getListCustomButtons().contains(cButton)) {
			getListCustomButtons().add(cButton);
		}
	}

	@Override
	public void setButtonCode(String studyCode) {
		for (CustomButton cb : getListCustomButtons()) {
			if (cb.getId().equals(studyCode)) {
				setSelectedCButton(cb);
				break;
			}
		}
		super.setButtonCode(studyCode);
	}

	@Override
	public String getButtonCode() {
		if (this.getSelectedCButton() != null) {
			return getSelectedCButton().getId();
		}
		return super.getButtonCode();
	}

	/**
	 * Returns the lowest free id from 1 to 98 as two digits, e.g. existing 01, 02 and 04 give
	 * "03", or null when all are taken; every existing id must parse as an integer.
	 */
	public static String createCustomButtonId(ECustomRemote customRemote){
		String strId = null;
		int iId;
		boolean have = false;
		for(int i=1;i<99;i++){
			have = false;
			for (CustomButton cb : customRemote.getListCustomButtons()) {
				iId = Integer.parseInt(cb.getId());
				if (i == iId) {
					have = true;
					break;
				}				
			}
			if(!have){
				strId = i<10?"0"+i:String.valueOf(i);
				break;
			}
		}
		return strId;
	}
	
	@Override
	public String getStateCh(String code) {
		for (CustomButton cb : getListCustomButtons()) {
			if (cb.getId().equals(code)) {
				return cb.getText();
			}
		}
		return super.getStateCh(code);
	}
	
	
	@Override
	public List<CustomButton> getElectricalActions() {
		List<CustomButton> listButtons = getListCustomButtons();
		return listButtons;
	}
}
