/*
 * Controller that passes a state string to the matching electrical child before the normal
 * controller handling runs.
 */
package alnoro.zsmarthome.device;

import alnoro.zsmarthome.address.Address;
import alnoro.zsmarthome.device.electrical.Electrical;

public class StudyRemote extends Controller {

	public StudyRemote(String code, String num) {
		super(code, num);
	}

	public StudyRemote(Address address, String code, String num) {
		super(address, code, num);
	}

	@Override
	public boolean handle(String strState) {
		if (strState == null || strState.length() < 8) {

		} else {
			// Characters 1 and 2 select the child whose toString equals them; for example,
			// "A05xxxxx" selects "05". Only the first match is marked received and handled, and
			// strings shorter than 8 characters skip this step.
			String code = strState.substring(1, 3);
			for (Electrical ele : getListElectrical()) {
				if (ele.toString().equals(code)) {
					ele.setReceived(true);
					ele.handle(strState);
					break;
				}
			}
		}
		return super.handle(strState);
	}

}
