/*
 * Models a device that owns a list of Electrical members and passes its changes down to them.
 * setNormal, setDeviceModel, turnOn and turnOff forward to every member as well as updating the
 * controller itself, and add stamps the controller's address on each new member. A selected member
 * plus a separate cursor index support cycling forward and backward. handle lets Device process
 * the reply, then marks every member as received with its send count reset.
 */
package alnoro.zsmarthome.device;

import java.util.ArrayList;
import java.util.List;

import alnoro.zsmarthome.address.Address;
import alnoro.zsmarthome.device.electrical.Electrical;

public class Controller extends Device implements IController
{
	/**
	 * The list is created lazily by getListElectrical. setNormal reads the field directly, so it
	 * skips the members when the list is still null.
	 */
	private List<Electrical> listElectrical;

	private Electrical selectedElectrical;
	/**
	 * This cursor is separate from selectedElectrical. setSelectedElectrical(Electrical) does not
	 * move it, so next and previous continue from the last index they used.
	 */
	private int iEleIndex;
	@Override
	public void setNormal(boolean normal)
	{
		// Returning early when the value is unchanged avoids pushing the same flag to every member
		// again.
		if (isNormal() == normal)
		{
			return;
		}
		if (listElectrical != null)
		{
			for (Electrical ele : listElectrical)
			{
				ele.setNormal(normal);
			}
		}
		super.setNormal(normal);
	}

	public Controller(String code, String num)
	{
		super(code, num);
	}

	public Controller(Address address, String code, String num)
	{
		super(address, code, num);
	}

	public List<Electrical> getListElectrical()
	{
		if (listElectrical == null)
		{
			listElectrical = new ArrayList<Electrical>();
		}
		return listElectrical;
	}

	public void setListElectrical(List<Electrical> listElectrical)
	{
		this.listElectrical = listElectrical;
	}

	@Override
	public void setDeviceModel(EDeviceModel deviceModel)
	{
		if (getDeviceModel() == deviceModel)
		{
			return;
		}
		super.setDeviceModel(deviceModel);
		for (Electrical ele : getListElectrical())
		{
			ele.setDeviceModel(deviceModel);
		}
	}

	@Override
	public boolean add(Electrical electrical)
	{
		// Duplicates are found with contains, which uses equals. A duplicate returns false and its
		// address is left as it was.
		if (!getListElectrical().contains(electrical))
		{
			electrical.setAddress(getAddress());
			getListElectrical().add(electrical);
			return true;
		}
		return false;
	}

	@Override
	public boolean remove(Electrical electrical)
	{
		// List.remove compares using the argument's equals. The fallback scans with each member's
		// equals instead, then removes the first match if one is found.
		boolean removed=getListElectrical().remove(electrical);
		if(!removed)
		{
			Electrical ele=getEqulesElectrical(electrical);
			removed=getListElectrical().remove(ele);
		}
		return removed;
	}
	
	@Override
	public Electrical getEqulesElectrical(Electrical electrical)
	{
		if(electrical==null)
		{
			return null;
		}
		Electrical ele=null;
		for(Electrical e:getListElectrical())
		{
			if(e.equals(electrical))
			{
				ele=e;
				break;
			}
		}
		return ele;
	}
	
	public Electrical getSelectedElectrical()
	{
		// When nothing is selected, the first member becomes selected. With an empty list, the
		// result is null.
		if (selectedElectrical == null && !getListElectrical().isEmpty())
		{
			selectedElectrical = getListElectrical().get(0);
		}
		return selectedElectrical;
	}

	public void setSelectedElectrical(Electrical electrical)
	{
		selectedElectrical = electrical;
	}

	public void setSelectedElectrical(int index)
	{
		// An index outside the list is ignored, and the selection stays as it was.
		if (index >= 0 && index < getListElectrical().size())
		{
			setSelectedElectrical(getListElectrical().get(index));
		}
	}

	public void nextElectrical()
	{
		// The cursor wraps around. With three members it goes 2 → 3 → 0. With an empty list it
		// becomes 0 and nothing is selected.
		iEleIndex++;
		if (iEleIndex >= getListElectrical().size())
		{
			iEleIndex = 0;
		}
		setSelectedElectrical(iEleIndex);
	}

	public void previousElectrical()
	{
		// Stepping back from 0 wraps to the last index. With an empty list the cursor becomes -1
		// and nothing is selected.
		iEleIndex--;
		if (iEleIndex < 0)
		{
			iEleIndex = getListElectrical().size() - 1;
		}
		setSelectedElectrical(iEleIndex);
	}

	@Override
	public String turnOn()
	{
		for (Electrical ele : getListElectrical())
		{
			ele.turnOn();
		}
		return super.turnOn();
	}

	@Override
	public String turnOff()
	{
		for (Electrical ele : getListElectrical())
		{
			ele.turnOff();
		}
		return super.turnOff();
	}

	@Override
	public String turnState()
	{
		// The toggle uses the controller's own state and ignores the states of its members.
		if (getState().equals(DevState.ON))
		{
			return turnOff();
		} else
		{
			return turnOn();
		}
	}

	public List<String> getListEleNames()
	{
		List<String> listEleStr = new ArrayList<String>();
		for (Device ele : getListElectrical())
		{
			listEleStr.add(ele.getName());
		}
		return listEleStr;
	}

	public String getStateAttr(String state)
	{
		String attr = null;
		if (state != null)
		{
			// The first character is the state head, for example "31" gives "3". A null input
			// gives null, and an empty string throws.
			attr = state.substring(0, 1);
		}
		return attr;
	}

	@Override
	public Electrical getElectrical(int num)
	{

		for (Electrical ele : getListElectrical())
		{
			// Each member's num must parse as an integer or a NumberFormatException is thrown. The
			// first match is returned, or null if there is none.
			if (Integer.parseInt(ele.getNum()) == num)
			{
				return ele;
			}
		}
		return null;
	}


	@Override
	public boolean handle(String strState)
	{
		// Every member is marked as received and the method returns true, whatever the parent's
		// handle returned.
		super.handle(strState);
		for (Electrical ele : getListElectrical())
		{
			ele.setSending(false);
			ele.setReceived(true);
			ele.setSendCount(0);
		}
		return true;
	}
}
