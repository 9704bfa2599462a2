/*
 * Models the network coordinator. It builds query, set and control orders for its PAN id and for a
 * reset, and parses the replies. Each order is a header, the coding, HomeMaster.SEPARATOR and a
 * command code, passed to setOrder. handle takes the first character of a reply as its head and
 * stores the remainder as the PAN id when the head is "4".
 */
package alnoro.zsmarthome.device;

import alnoro.zsmarthome.HomeMaster;
import alnoro.zsmarthome.address.Address;

public class Coordinator extends Device
{
	public Coordinator(String code, String num)
	{
		super(code, num);
	}

	public Coordinator(Address address, String code, String num)
	{
		super(address, code, num);
	}

	public Coordinator(Address address, String code, String num, String state)
	{
		super(address, code, num, state);
	}

	public static final String RESET="3";
	public static final String PANID="4";
	private String panid;
	public String getPanid()
	{
		// An unset PAN id is replaced by an empty string, so this getter never returns null.
		if(panid==null)
		{
			panid="";
		}
		return panid;
	}
	public void setPanid(String panid)
	{
		this.panid = panid;
	}
	public void turnQueryPanid()
	{
		String order=QUERY_HEAD+getCoding()+HomeMaster.SEPARATOR+PANID;
		setOrder(order);
	}
	public void turnSetPanid(String panid)
	{
		if(panid==null)
		{
			return;
		}
		// The new value follows the command code directly. For example, panid "1A2B" ends the
		// order with SEPARATOR + "41A2B".
		String order=SET_HEAD+getCoding()+HomeMaster.SEPARATOR+PANID+panid;
		setOrder(order);
	}
	public void turnReset()
	{
		String order=CTRL_HEAD+getCoding()+HomeMaster.SEPARATOR+RESET;
		setOrder(order);
	}
	@Override
	public boolean handle(String strState)
	{
		boolean handled=false;
		// An empty reply throws here. A head of "2" is accepted without any change, and any other
		// head except "4" returns false.
		String head = strState.substring(0, 1); // 状态头
		String value = strState.substring(1);
		switch (head)
		{
		case DevState.NORMAL:
			handled=true;
			break;
		case PANID:
			setPanid(value);
			handled=true;
			break;
		}
		return handled;
	}
	
}
