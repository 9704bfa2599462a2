/*
 * Keeps a list of NetPots without equal duplicates, meaning the same ip and port, plus a selected
 * pot that defaults to the first entry when it is first read.
 */
package alnoro.zsmarthome.net;

import java.util.ArrayList;
import java.util.List;

public class NetPotHelper {
	private List<NetPot> listNetPot;
	private NetPot selectedNetpot;

	public NetPotHelper() {

	}

	public List<NetPot> getListNetPot() {
		if (listNetPot == null) {
			listNetPot = new ArrayList<NetPot>();
		}
		return listNetPot;
	}

	public void setListNetPot(List<NetPot> listNetPot) {
		this.listNetPot = listNetPot;
	}

	public boolean addNetPot(NetPot netPot) {
		// Returns false and keeps the stored pot when an equal one already exists.
		if (!getListNetPot().contains(netPot)) {
			getListNetPot().add(netPot);
			return true;
		}
		return false;
	}

	public boolean removeNetPot(NetPot netPot) {
		// Removing does not clear selectedNetpot, which may still refer to the removed pot.
		return getListNetPot().remove(netPot);
	}

	public NetPot removeNetPot(int index) {
		return getListNetPot().remove(index);
	}

	public NetPot getSelectedNetpot() {
		if (selectedNetpot == null) {
			if (!getListNetPot().isEmpty()) {
				setSelectedNetpot(0);
			}
		}
		return selectedNetpot;
	}

	public void setSelectedNetpot(NetPot selectedNetpot) {
		this.selectedNetpot = selectedNetpot;
	}

	public void setSelectedNetpot(int index) {
		// Out-of-range indexes are ignored and the previous selection stays.
		if (index >= 0 && index < getListNetPot().size()) {
			setSelectedNetpot(getListNetPot().get(index));
		}
	}

	/**
	 * Returns the stored instance, which may carry socket state the argument lacks, or null when
	 * none is equal.
	 */
	public NetPot getEqulesNetPot(NetPot np) {
		for (NetPot net : getListNetPot()) {
			if (net.equals(np)) {
				return net;
			}
		}
		return null;
	}
}
